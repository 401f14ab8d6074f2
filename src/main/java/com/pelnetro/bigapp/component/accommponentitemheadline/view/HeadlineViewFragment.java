/*
 * Home-page headline strip: one pinned headline plus a rolling BulletinView of the other items,
 * under a title that opens the full announcement list. getData resolves the position id, which the
 * selected area may override, and asks AppHeadlineAPI for the list. The success handler splits the
 * items, fills the views and shows or hides the whole strip; it can run twice per fetch, once from
 * cache and once from the network. Refreshes come from a reconnect broadcast, an area-change
 * router event, a MainPageModelEvent and updateData. The listeners for the first three are
 * registered in onCreateCustomView and released in onDestroyView.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accommponentitemheadline.AppHeadlineAPI;
import com.pelnetro.bigapp.component.accommponentitemheadline.R;
import com.pelnetro.bigapp.component.accommponentitemheadline.adapter.HeadlineViewAdapter;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadlineDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.event.MainPageModelEvent;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 头条快讯
 */
public class HeadlineViewFragment extends BaseFragment<HeadlineDTO> {
    private BulletinView mBulletinView;
    private HeadlineViewAdapter adapter;
    private LinearLayout ly_headline;
    /**
     * Items in the rolling view. Each successful load replaces this with a new list, and a
     * rolling-item click reads it by position.
     */
    private List<HeadLineBriefDTO> mHeadLineBriefDTOList = new ArrayList<>();

    private Activity activity;

    /**
     * Label shown on the strip and passed to the announcement screen. The configured title
     * replaces this default, and an area-specific title replaces that when one applies.
     */
    private String title = "权威资讯";
    /**
     * Set only when the config also has a non-empty title. When this is non-empty it replaces the
     * title text in the one-line cases below.
     */
    private String minTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the title click can open the announcement screen.
        activity = (Activity) context;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A stored value of 1 selects the layout for older users; any other value, including the
        // default 0, selects the normal layout.
        int modelType = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        if (modelType == 1) {//适老版
            view = inflater.inflate(R.layout.layout_headline_older, container, false);
        } else {//默认正常
            view = inflater.inflate(R.layout.layout_headline, container, false);
        }
        mBulletinView = (BulletinView) view.findViewById(R.id.bulletin_view);

        ly_headline = view.findViewById(R.id.ly_headline);

        mBulletinView.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
            @Override
            public void onBulletinItemClick(int position) {

                // Ignores clicks on a position beyond the current list, which is replaced on
                // reload, and ignores items without a url.
                if (mHeadLineBriefDTOList != null &&
                        mHeadLineBriefDTOList.size() > position &&
                        !TextUtils.isEmpty(mHeadLineBriefDTOList.get(position).getUrl())) {
                    LinkUtils.handleAdLinks(getActivity(), mHeadLineBriefDTOList.get(position).getUrl(),
                            mHeadLineBriefDTOList.get(position).getTitle());
                }
            }
        });
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            String title = getConfigDto().getOptions().getTitle();
            if (!StringUtil.isEmpty(title)) {
                this.title = title;

                minTitle=getConfigDto().getOptions().getMintitle();
            }
        }
        getData();
        // Each registration below is matched by an unregistration in onDestroyView, so a view
        // created again registers afresh.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect","AreaSelectChange", areaSelectChangeCallback);//注册区域切换广播
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mContext != null) {
            mContext.unregisterReceiver(netReceiver);
        }
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect","AreaSelectChange", areaSelectChangeCallback);//取消注册区域切换广播
    }

    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            // Refreshes only when the area-select component reports result code 0.
            if (result.getCode() == 0) {
                getData();
            }
        }
    };

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the reconnect action triggers a refetch, whatever the intent
            // carries.
            getData();
        }
    };

    private void getData() {
        // The strip is hidden at the start of every fetch and shown only when items arrive, so it
        // stays hidden when the config has no options.
        ly_headline.setVisibility(View.GONE);
        String serviceUrl = CommonConfig.getServiceUrl();
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            //获取标题
            if (getConfigDto() != null && getConfigDto().getOptions() != null) {
                String title = getConfigDto().getOptions().getTitle();
                if (!StringUtil.isEmpty(title)) {
                    this.title = title;
                }
            }

            String positionId = getConfigDto().getOptions().getPositionId();
            // Area override: the selection must have an area name, and its componentMap must hold
            // an entry keyed by the configured position id. That entry's position id is then
            // fetched instead, and its extra "title" param, if non-empty, replaces the title. For
            // example, a configured "p1" with a map entry "p1" pointing to "p7" fetches "p7".
            String cacheJson = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
            if (!TextUtils.isEmpty(cacheJson)) {
                AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(cacheJson, AreaSelectDTO.class);
                if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {//如果选择了区域
                    Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                    if (componentMap != null && componentMap.containsKey(positionId)) {
                        ComponentConfig componentConfig = componentMap.get(positionId);
                        positionId = componentConfig.getPositionId();//获取当前区域下该组件的配置数据
                        Map<String, String> extraParams = componentConfig.getExtraParams();
                        if (extraParams != null) {
                            String extraTitle = extraParams.get("title");
                            if (!TextUtils.isEmpty(extraTitle)) {
                                this.title = extraTitle;
                            }
                        }
                    }
                }
            }
            // The instanceId lets a system-level network failure be reported for this strip.
            AppHeadlineAPI.getInstance(serviceUrl).getBriefList(mContext, positionId, getConfigDto().getInstanceId(), new AppHeadlineAPI.AppResultHandler<List<HeadLineBriefDTO>>() {
                @Override
                public void onSuccess(List<HeadLineBriefDTO> result) {
                    // A null or empty list, or a view that is not bound yet, hides the strip.
                    if (mBulletinView == null || result == null || result.size() == 0) {
                        ly_headline.setVisibility(View.GONE);
                        return;
                    }

                    if (result != null) {
                        if (result.size() > 0) {
                            ly_headline.setVisibility(View.VISIBLE);

                            TextView headLineTv = ly_headline.findViewById(R.id.bulletin_headLine_tv);
                            HeadLineBriefDTO headLineBriefDTO = null;
                            // The first item flagged hasSetTop becomes the pinned headline. All
                            // other items, including flagged ones that come later, keep their
                            // order in the rolling list. For example, [A, B(top), C(top)] gives
                            // pinned B and rolling [A, C].
                            mHeadLineBriefDTOList = new ArrayList<>();
                            for (HeadLineBriefDTO headLineBriefDTOTemp : result) {
                                if (headLineBriefDTO == null) {
                                    if (headLineBriefDTOTemp.isHasSetTop()) {
                                        headLineBriefDTO = headLineBriefDTOTemp;
                                    } else {
                                        mHeadLineBriefDTOList.add(headLineBriefDTOTemp);
                                    }
                                } else {
                                    mHeadLineBriefDTOList.add(headLineBriefDTOTemp);
                                }

                            }

                            // The pinned row is shown only when a flagged item exists, and
                            // clicking it opens that item's url with its title.
                            if(headLineBriefDTO != null){
                                ly_headline.findViewById(R.id.bulletin_view_ll).setVisibility(View.VISIBLE);
                                headLineTv.setText(headLineBriefDTO.getTitle());
                                HeadLineBriefDTO finalHeadLineBriefDTO = headLineBriefDTO;
                                headLineTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LinkUtils.handleAdLinks(getActivity(), finalHeadLineBriefDTO.getUrl(),
                                                finalHeadLineBriefDTO.getTitle());
                                    }
                                });
                            }else{
                                ly_headline.findViewById(R.id.bulletin_view_ll).setVisibility(View.GONE);
                            }

                            // Old rolling items are cleared first. A new adapter is set only when
                            // there are rolling items; otherwise the view stays empty.
                            mBulletinView.removeAllViews();
                            if (mHeadLineBriefDTOList.size() > 0) {
                                mBulletinView.setVisibility(View.VISIBLE);
                                adapter = new HeadlineViewAdapter(mContext, mHeadLineBriefDTOList);
                                mBulletinView.setAdapter(adapter);
                            }

                            // Counts filled sections, not items: one for the pinned row and one
                            // for the rolling list, so the result is 0 to 2.
                            int totalSize = 0;
                            if (headLineBriefDTO != null) {
                                totalSize++;
                            }
                            if (mHeadLineBriefDTOList != null && mHeadLineBriefDTOList.size() > 0) {
                                totalSize++;
                            }

                            // With both sections filled, the title is split into two lines at half
                            // its length, so "权威资讯" (length 4) becomes "权威" over "资讯". Titles of
                            // length 2 or less stay on one line.
                            if (totalSize > 1) {
                                if (title.length() > 2) {
                                    String str1 = title.substring(0, (title.length() / 2));
                                    String str2 = title.substring((title.length() / 2));
                                    ((TextView) ly_headline.findViewById(R.id.news_title_tv))
                                            .setText(str1 + "\n" + str2);
                                } else {
                                    ((TextView) ly_headline.findViewById(R.id.news_title_tv))
                                            .setText(title);
                                    // A non-empty minTitle replaces the short title.
                                    if (!TextUtils.isEmpty(minTitle)) {
                                        ((TextView) ly_headline.findViewById(R.id.news_title_tv))
                                                .setText(minTitle);
                                    }
                                }
                            } else {
                                ((TextView) ly_headline.findViewById(R.id.news_title_tv))
                                        .setText(title);
                                // With one section the title stays on one line, and minTitle
                                // replaces it when non-empty.
                                if (!TextUtils.isEmpty(minTitle)) {
                                    ((TextView) ly_headline.findViewById(R.id.news_title_tv))
                                            .setText(minTitle);
                                }
                            }

                            ((TextView) ly_headline.findViewById(R.id.news_title_tv))
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reads the title field at click time, so it passes
                                            // the latest resolved title, not the split or minTitle
                                            // text on screen.
                                            AnnouncementActivity.startAction(activity, title);
                                        }
                                    });
                        } else {
                            ly_headline.setVisibility(View.GONE);
                        }
                    } else {
                        ly_headline.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail() {
                    // Also hides a strip that an earlier cached delivery in the same call had
                    // shown.
                    ly_headline.setVisibility(View.GONE);
                    super.onFail();
                }
            });

        }
    }

    /**
     * 从外部调用刷新数据
     */
    public void updateData() {
        getData();
    }

    /**
     * Refreshes only when an adapter exists, that is, after a rolling list has been shown at least
     * once in this fragment.
     */
    @Subscribe
    public void onEventMainThread(MainPageModelEvent event) {
        if (adapter != null) {
            getData();
        }
    }
}

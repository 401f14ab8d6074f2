/*
 * Builds a service page from separately routed modules. A search bar, a carousel, an image-text
 * block and a recommended-services block each land in their own container as child fragments. A
 * tab strip switches content fragments inside online_fl, and an offline button swaps in an
 * OfflineAndNearbyHandlingFragment that is created only once. Each routed module gets a fresh
 * instanceId whose JSON config is registered with ModuleManager before the route is invoked with
 * that same id. Every child fragment change goes through addFragmentContent, which adds or shows
 * by tag and commits at once.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SearchViewPagerAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.AffairsConfigDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.service.CommonServiceViewFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.tablayout.listener.OnTabSelectListener;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import wellijohn.org.scrollviewwithstickheader.ScrollViewWithStickHeader;

public class OfficeServiceFragment extends CommonFragment {
    private View mRootView;

    private SlidingTabLayout mTablayout;
    private ViewPager mContentVp;
    private View tabTgIV;
    private CoordinatorLayout coordinatorLayout;
    private FrameLayout online_fl;
    private FrameLayout fragment_ol;
    private LinearLayout mLLStickList;
    private ScrollViewWithStickHeader mStickScrollView;
    /**
     * Holds the real tab content fragments that onlineServiceSwitch shows in online_fl, indexed by
     * tab position; initViewPager appends to it.
     */
    List<Fragment> listFragments = new ArrayList<Fragment>();
    private OfflineAndNearbyHandlingFragment offlineAndNearbyHandlingFragment;

    /**当前显示的在线服务下标，-1 表示还未显示*/
    private int onlineServiceCueerntIndex = -1;
    /**
     * Static, so it is shared by every instance and written from
     * AffairsConfigResultHandler.onSuccess.
     */
    static AffairsConfigDTO affairsConfigDTO;

    public static AffairsConfigDTO getAffairsConfigDTO() {
        return affairsConfigDTO;
    }

    public static void setAffairsConfigDTO(AffairsConfigDTO affairsConfigDTO) {
        OfficeServiceFragment.affairsConfigDTO = affairsConfigDTO;
    }

    public static void openSearchPage(Activity activity, int type) {
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_affairs_service, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openSearchPage(mActivity, 0);
        initView();
    }

    /**
     * Order matters: the views used by the click listeners and by the routing callbacks are looked
     * up first, then the modules are requested, and the view pager is set up last through a posted
     * runnable.
     */
    private void initView() {
        mTablayout = mRootView.findViewById(R.id.m_tablayout);
        mContentVp = mRootView.findViewById(R.id.content_vp);
        tabTgIV = mRootView.findViewById(R.id.tab_bg_iv);
        coordinatorLayout = mRootView.findViewById(R.id.sercice_cdl);
        fragment_ol = mRootView.findViewById(R.id.fragment_ol);
        online_fl = mRootView.findViewById(R.id.online_fl);

        getSearchView();
        getSearchCarousel();
        getRecomendServiceView();
        getOneThings();

        TextView onlineView = mRootView.findViewById(R.id.online_view);
        TextView offlineView = mRootView.findViewById(R.id.offline_view);
        onlineView.setSelected(true);

        onlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlineView.setSelected(true);
                offlineView.setSelected(false);
                // A scale of 1 here and -1 for offline mirrors the tab background horizontally, so
                // its shape points at whichever side is selected.
                tabTgIV.setScaleX(1);
                fragment_ol.setVisibility(View.GONE);
                online_fl.setVisibility(View.VISIBLE);
                mTablayout.setVisibility(View.VISIBLE);
            }
        });
        offlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_ol.setVisibility(View.VISIBLE);
                online_fl.setVisibility(View.GONE);
                mTablayout.setVisibility(View.GONE);
                // The offline fragment is created and added only on the first offline click; later
                // clicks just toggle the visibility of the two containers.
                if (offlineAndNearbyHandlingFragment == null) {
                    offlineAndNearbyHandlingFragment = new OfflineAndNearbyHandlingFragment();
                    addFragmentContent(R.id.fragment_ol, offlineAndNearbyHandlingFragment,
                            "OfflineAndNearbyHandlingFragment");
                }
                onlineView.setSelected(false);
                offlineView.setSelected(true);
                tabTgIV.setScaleX(-1);
            }
        });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                mRootView.findViewById(R.id.recommend_service_fl)
                        .getLayoutParams();

        // Example: on a 1080 px wide screen, height is 108, so the recommend area gets a top
        // margin of -108 and overlaps the view above it by that much.
        int height = (int) (SystemUtils.getScreenWidth(mActivity) * 0.1);
        layoutParams.topMargin = -height;
        mRootView.findViewById(R.id.recommend_service_fl).setLayoutParams(layoutParams);

        // Defers initViewPager(1) until the root view runs its queued runnable, after
        // onViewCreated has returned.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                initViewPager(1);
            }
        });
    }

    /**
     * When position is 1, each of the three tabs adds a title, a PersonalServiceFragment keyed by
     * an id into listFragments, and a blank Fragment for the pager adapter. The blank pages mean
     * the pager only drives the tab strip, while the visible content is swapped in online_fl. Any
     * other position adds two titles and two content fragments.
     */
    private void initViewPager(int position) {
        List<String> titles = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();
        if (position == 1) {

            titles.add("按主题");
            listFragments.add(PersonalServiceFragment.getInstance("c20ded514f194759ba8dab5ea4776177"));
            mFragments.add(new Fragment());
            titles.add("按人生事");
            listFragments.add(PersonalServiceFragment.getInstance("c20ded514f194759ba8dab5ea4776178"));
            mFragments.add(new Fragment());
            titles.add("按部门");
            listFragments.add(PersonalServiceFragment.getInstance("c20ded514f194759ba8dab5ea4776179"));
            mFragments.add(new Fragment());
        } else {
            titles.add("按部门");
            listFragments.add(PersonalServiceFragment.getInstance("c20ded514f194759ba8dab5ea4776179"));
            titles.add("企业主题");
            listFragments.add(PersonalServiceFragment.getInstance("c20ded514f194759ba8dab5ea4776203"));
        }

        // With three tabs the limit is 2, so every pager page stays alive.
        mContentVp.setOffscreenPageLimit(titles.size() - 1);
        SearchViewPagerAdapter searchViewPagerAdapter = new SearchViewPagerAdapter(mFragments, titles, getChildFragmentManager());
        mContentVp.setAdapter(searchViewPagerAdapter);
        mTablayout.setViewPager(mContentVp);
        // The index is still -1 at this point, so the guard passes and the first tab's content is
        // shown without waiting for a tab click.
        onlineServiceSwitch(0);
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onlineServiceSwitch(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * 切换
     */
    private void onlineServiceSwitch(int currentIndex) {
        // Selecting the tab that is already shown does nothing, which keeps the same fragment from
        // being shown twice.
        if (onlineServiceCueerntIndex == currentIndex) {
            return;
        }

        Fragment currentFragment = null;
        if (onlineServiceCueerntIndex >= 0) {
            currentFragment = listFragments.get(onlineServiceCueerntIndex);
        }
        // Example: switching from 0 to 1 takes listFragments[0] as the fragment to hide, stores 1,
        // then shows listFragments[1] under its class name plus "1" and hides the old one in one
        // transaction.
        onlineServiceCueerntIndex = currentIndex;
        addFragmentContent(R.id.online_fl,
                currentFragment,
                listFragments.get(currentIndex),
                listFragments.get(currentIndex).getClass().getCanonicalName() + currentIndex);
    }

    /**
     * 获取搜索栏数据的方法
     */
    private void getSearchView() {
        // The instanceId is generated fresh on each call and links the config stored in
        // ModuleManager to the getView route and to the later notifyGradient calls.
        JsonObject object = new JsonObject();
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        object.addProperty("instanceId", instanceId);
        object.addProperty("moduleId", "ACComponentItemSearch");
        JsonObject options = new JsonObject();
        options.addProperty("positionId", "d1edb0acefe14e97be2f3f065d716507");
        options.addProperty("hotKeyword", true);
        options.addProperty("searchHistory", true);
        JsonArray searchScope = new JsonArray();
        searchScope.add("service");
        options.add("searchScope", searchScope);
        object.add("options", options);
        ModuleManager.setConfigStr(instanceId, object.toString());
        String url = "ACComponentItemSearch://method/getView?id=" + instanceId;
        //通过路由
        ACUri uri = new ACUri(url);
        ACRouter.getACRouter().getmClient().invoke(mActivity, uri, new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                // A null result or any nonzero code leaves search_fl empty; only a non-null
                // fragment is added.
                if (result == null || result.getCode() != 0) {
                    return;
                }
                Fragment fragment = result.getData();
                if (fragment != null) {
                    addFragmentContent(R.id.search_fl, fragment, "ACComponentItemSearch");
                }
            }
        });

        View search_fl = mRootView.findViewById(R.id.search_fl);
        ViewGroup.MarginLayoutParams cp = (ViewGroup.MarginLayoutParams) search_fl.getLayoutParams();
        // The height is dip2px(44) plus the status bar height, and that same status bar height
        // becomes the top padding, so the search content sits below the status bar.
        cp.height = SystemUtils.dip2px(mContext, 44) + getStatusBarHeight(mActivity);
        search_fl.setPadding(0, getStatusBarHeight(mActivity), 0, 0);
        search_fl.setLayoutParams(cp);

        View toolbar = mRootView.findViewById(R.id.tb_atf_toolbar);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // The toolbar is sized to the status bar height plus dip2px(55).
        marginLayoutParams.height = getStatusBarHeight(mActivity) + SystemUtils.dip2px(mContext, 55);
        toolbar.setLayoutParams(marginLayoutParams);

        AppBarLayout appBarLayout = mRootView.findViewById(R.id.service_appbarlayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                boolean titleBarIsTransparent;
                // An offset of 0 means the app bar is fully expanded, where the bar is
                // transparent; any scroll away from it turns it white. The listener fires on every
                // offset change, so a notifyGradient route is invoked with the same instanceId and
                // the current flag each time.
                if (verticalOffset == 0) {
                    titleBarIsTransparent = true;
                    //全透明
                    search_fl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                } else {
                    titleBarIsTransparent = false;
                    search_fl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                }
                String url = "ACComponentItemSearch://method/notifyGradient?instanceId=" + instanceId + "&titleBarIsTransparent=" + titleBarIsTransparent;
                ACUri acUri = new ACUri(url);
                ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result == null) {
                            return;
                        }
                        result.getCode();
                    }

                });
            }
        });
    }

    /**
     * 获取推荐服务数据的方法
     */
    private void getRecomendServiceView() {
        // Unlike the other modules, this fragment is obtained directly from ModuleManager under a
        // fresh id instead of through a router callback.
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        addFragmentContent(R.id.recommend_service_fl, ModuleManager.getModule(instanceId, CommonServiceViewFragment.class), "ACComponentItemNYRecommendService");
    }

    /**
     * 获取轮播图数据的方法
     */
    private void getSearchCarousel() {
        JsonObject object = new JsonObject();
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        object.addProperty("instanceId", instanceId);
        object.addProperty("moduleId", "ACComponentItemCarousel");
        JsonObject options = new JsonObject();
        // The ratio is passed as the string "0.64" and style as the number 1, exactly as the
        // carousel module's config receives them.
        options.addProperty("positionId", "c20ded514f194759ba8dab5ea4776171");
        options.addProperty("imageTextPositionId", "c20ded514f194759ba8dab5ea4776172");
        options.addProperty("hwRatio", "0.64");
        options.addProperty("style", 1);
        object.add("options", options);
        ModuleManager.setConfigStr(instanceId, object.toString());
        String url = "ACComponentItemCarousel://method/getView?instanceId=" + instanceId;
        //通过路由
        ACUri uri = new ACUri(url);
        ACRouter.getACRouter().getmClient().invoke(mActivity, uri, new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                // A missing result, a nonzero code or a null fragment each leave carousl_fl empty.
                if (result == null || result.getCode() != 0) {
                    return;
                }
                Fragment fragment = result.getData();
                if (fragment != null) {
                    addFragmentContent(R.id.carousl_fl, fragment, "ACComponentItemCarousel");
                }
            }
        });
    }

    /**
     * 获取 一事一办 数据的方法
     */
    private void getOneThings() {
        JsonObject object = new JsonObject();
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        object.addProperty("instanceId", instanceId);
        object.addProperty("moduleId", "ACComponentItemRecommendImageText");
        JsonObject options = new JsonObject();
        options.addProperty("positionId", "c20ded514f194759ba8dab5ea4776174");
        options.addProperty("style", 3);
        object.add("options", options);
        ModuleManager.setConfigStr(instanceId, object.toString());
        String url = "ACComponentItemRecommendImageText://method/getView?instanceId=" + instanceId;
        //通过路由
        ACUri uri = new ACUri(url);
        ACRouter.getACRouter().getmClient().invoke(mActivity, uri, new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                // A missing result, a nonzero code or a null fragment each leave onething_fl
                // empty.
                if (result == null || result.getCode() != 0) {
                    return;
                }
                Fragment fragment = result.getData();
                if (fragment != null) {
                    addFragmentContent(R.id.onething_fl, fragment, "ACComponentItemRecommendImageText");
                }
            }
        });
    }

    /**
     * 添加并显示Fragment，不隐藏其他Fragment
     */
    public void addFragmentContent(int layoutId, Fragment fragment, String name) {
        // Passing null as the fragment to hide makes the general method only add or show.
        addFragmentContent(layoutId, null, fragment, name);
    }


    /**
     * 对fragment进行隐藏显示
     *
     * @param layoutId        容器id
     * @param hide_fragment   被隐藏的fragment
     * @param show_fragment   被显示的fragment
     * @param fragment_Name   fragment标签
     */
    public void addFragmentContent(int layoutId, Fragment hide_fragment, Fragment show_fragment, String fragment_Name) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // 在Fragment管理者中该标记的Fragment没有被加载过
        // 加载并显示
        if (show_fragment.isAdded()) {
            transaction.show(show_fragment);
        } else {
            transaction.add(layoutId, show_fragment, fragment_Name).show(show_fragment);
        }

        // 需要隐藏
        if (hide_fragment != null && hide_fragment.isAdded()) {
            transaction.hide(hide_fragment);
        }

        // Committing now runs the transaction synchronously, so the next isAdded check already
        // sees this change. Allowing state loss keeps the commit from throwing if it happens after
        // the activity state has been saved.
        transaction.commitNowAllowingStateLoss();
    }
}

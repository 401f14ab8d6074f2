/*
 * Shows the search bar at the top of a component page and opens SearchPageActivity when tapped,
 * passing the loaded hint keyword, the instance id and the position id. The layout depends on the
 * stored main model and on the configured style. Style 2 adds weather, voice and old-mode controls
 * and fetches weather through the router. getInstance caches fragments per id in a static map, and
 * notifyGradient recolours the bar when the host's title bar changes transparency.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.SearchPageActivity;
import com.pelnetro.bigapp.component.accomponentsearch.bean.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.dto.KeywordDTO;
import com.pelnetro.bigapp.component.accomponentsearch.dto.NowWeatherResultDTo;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.MetaDataUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件首页搜索条
 */
public class SearchBarFragment extends BaseFragment<ComponentNavigationDTO> implements View.OnClickListener {
    /**
     * 无样式
     */
    private final int NONE_STYLE = 0;
    /**
     * 首页样式
     */
    private final int HOME_SYLE = 2;
    /**
     * 搜索条样式
     */
    private int style = 0;
    /**
     * The bar's root view with id top_bar; tapping it opens the search page, and notifyGradient
     * tints it.
     */
    LinearLayout mRelativtLayout;
    View mView;
    private Activity activity;
    private TextView home_banner_search_tv;
    /**
     * The last hint keyword returned by getData; it stays null until a request succeeds, and until
     * then no keyword is passed to the search page.
     */
    private KeywordDTO searchBarText;
    /**
     * Static: one map shared by every caller of getInstance.
     */
    private static Map<String, SearchBarFragment> mSearchViewMap = new HashMap<>();

    /**
     * Null until getWeatherData succeeds; startWeather does nothing while it is null.
     */
    private NowWeatherResultDTo nowWeatherResultDTo;
    /**
     * 天气温度
     */
    private TextView weatherTopTemperatureTV;
    /**
     * 天气图
     */
    private ImageView weatherTopPicIV;
    /**
     * 天气描述
     */
    private TextView weather_describe;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the back button, the host-class check and the old-mode launch.
        this.activity = activity;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout choice: the no-style layout by default, the old layout when KEY_MAIN_MODEL is 1,
        // and the home layout when the config style is 2, which overrides both; for example, model
        // 1 with style 2 inflates the home layout.
        int layoutId = R.layout.fragment_none_search_bar;
        int model = (int) SharedPreferencesUtil.get(mContext, "KEY_MAIN_MODEL", 0);
        if (model == 1) {
            layoutId = R.layout.fragment_old_search_bar;
        }
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            //获取不到就是0 走默认模式
            style = getConfigDto().getOptions().getStyle();
            if (isHomeStyle()) {
                layoutId = R.layout.search_item_homepage_top_bar;
            }
        }

        mView = inflater.inflate(layoutId, null);
        mRelativtLayout = (LinearLayout) mView.findViewById(R.id.top_bar);
        home_banner_search_tv = (TextView) mView.findViewById(R.id.home_banner_search_tv);
        mRelativtLayout.setOnClickListener(this);
        // getData writes to home_banner_search_tv, so it runs only after that view has been found.
        getData();
        // style keeps its default 0 when there are no config options, so this branch needs a
        // config with style 2, the same case that inflated the home layout where these views are
        // looked up.
        if (style == 2) {
            final View search_voice_iv = mView.findViewById(R.id.search_voice_iv);
            search_voice_iv.setVisibility(View.VISIBLE);
            search_voice_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(mContext, "建设中");
                }
            });
            weatherTopTemperatureTV = (TextView) mView.findViewById(R.id.weather_top_temperature);
            mView.findViewById(R.id.weather_top_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startWeather();
                }
            });
            weatherTopPicIV = (ImageView) mView.findViewById(R.id.weather_top_pic);
            weather_describe = (TextView) mView.findViewById(R.id.weather_describe);
            mView.findViewById(R.id.old_mode_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //前往老年人模式
                    ACRouter.getACRouter().getmClient().invoke(activity,new ACUri("ACComponentItemServiceTopic://method/startAction?id=14569b5cdf7844f19e3d12f38692f29d"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                        }
                    });
                }
            });
            try {
                //处理一下小米渠道的展示
                String mTemplate = MetaDataUtils.getAppMetaDataString(mContext, "UMENG_CHANNEL", "citizencloud");
                // For this one channel value the voice button is hidden again; a failure reading
                // the meta-data leaves it visible.
                if (TextUtils.equals(mTemplate, "xiaomi")) {
                    search_voice_iv.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
            getWeatherData();
        } else {
            View mCloseView = mView.findViewById(R.id.backBtn);
            // The back button appears only when the layout has one, an activity is attached, and
            // that activity's class name does not contain MainActivity.
            if (mCloseView != null && activity != null && !activity.getClass().getName().contains("MainActivity")) {
                mCloseView.setVisibility(View.VISIBLE);
                mCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
            }
        }
        return mView;
    }

    /**
     * 根据工程样式，走首页样式
     *
     * @return
     */
    private boolean isHomeStyle() {
        return style == HOME_SYLE;
    }

    /**
     * 启动天气
     */
    private void startWeather() {
        // Does nothing until weather data has arrived; the city name from that data is appended to
        // the router URL.
        if (nowWeatherResultDTo == null) {
            return;
        }
        String url = "ACComponentItemWeather://method/startAction?city=" + nowWeatherResultDTo.getLocation().getName();
        ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(url), new RouterCallback<String>() {

            @Override
            public void callback(Result<String> result) {
            }
        });
    }

    /**
     * 获取天气数据
     */
    public void getWeatherData() {
        ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri("ACComponentItemWeather://method/getData"), new RouterCallback<String>() {
            @Override
            public void callback(Result<String> result) {
                // Code 0 means the router delivered weather JSON; the three views filled here are
                // assigned only in the style-2 branch of onCreateCustomView, so this needs that
                // branch to have run first.
                if (result != null && result.getCode() == 0) {
                    nowWeatherResultDTo = GsonUtil.jsonToBean(result.getData(), NowWeatherResultDTo.class);
                    UniversalImageLoaderUtils.displayImage(nowWeatherResultDTo.getNow().getPicUrl(), weatherTopPicIV, R.drawable.icon_weather_icon_1);
                    weatherTopTemperatureTV.setText(nowWeatherResultDTo.getNow().getTemperature() + "℃");
                    weather_describe.setText(nowWeatherResultDTo.getNow().getText());
                }
            }
        });
    }

    @Override
    public ViewGroup.LayoutParams getRootViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A non-empty id returns the cached fragment for that id and creates and stores it on first
     * use; a null or empty id returns a new, uncached fragment on every call.
     */
    public static SearchBarFragment getInstance(String id) {
        if (!TextUtils.isEmpty(id)) {
            SearchBarFragment mView = mSearchViewMap.get(id);
            if (mView == null) {
                mView = getFragment(id);
                mSearchViewMap.put(id, mView);
            }
            return mView;
        }
        return getFragment(id);
    }

    private static SearchBarFragment getFragment(String id) {
        SearchBarFragment mSearchBarFragment = new SearchBarFragment();
        Bundle bundle = new Bundle();
        // The id travels in the arguments under "id", which Android keeps when it recreates the
        // fragment.
        bundle.putString("id", id);
        mSearchBarFragment.setArguments(bundle);
        return mSearchBarFragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_bar) {
            Intent intent = new Intent(getActivity(), SearchPageActivity.class);
            // The keyword is passed only after getData has loaded one, and positionId only when
            // config options exist; the instance id is always added.
            if (searchBarText != null) {
                intent.putExtra("keyword", searchBarText.getKeyword());
            }
            intent.putExtra("KEY_INSTANCE_ID", getInstanceId());
            if (getConfigDto() != null && getConfigDto().getOptions() != null) {
                intent.putExtra("positionId", getConfigDto().getOptions().getPositionId());
            }
            startActivity(intent);
        }
    }

    public void getData() {
        // Without config options no request is made, and the hint text keeps the layout's default.
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }

        getConfigDto().getOptions().getSearchScope();
        // A fixed placeholder is shown first; a successful response replaces it with the returned
        // keyword, while a null body or a parse failure leaves the placeholder.
        home_banner_search_tv.setText("搜索感兴趣的内容");
        // The URL is the service base, then the keyword path, then the configured position id
        // appended after positionId=.
        AppHttpUtils.getJson(getActivity(), ContactsUrl.SEARCH_HEAD + ContactsUrl.SEARCH_TEXT + getConfigDto().getOptions().getPositionId(), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object object, JsonObject jsonObject) {
                if (object == null) {
                    return;
                }
                try {
                    searchBarText = GsonUtil.jsonToBean(object.toString(), KeywordDTO.class);
                    home_banner_search_tv.setText(searchBarText.getKeyword());
                } catch (Exception ignored) {
                }
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                //屏蔽错误提示
                return true;
            }
        });
    }

    public void notifyGradient(Boolean titleBarIsTransparent) {
        // In home style, the weather icon is tinted textDark when the title bar is opaque and
        // keeps its own colours when it is transparent; weatherTopPicIV is assigned only in that
        // style.
        if (isHomeStyle()) {
            if (titleBarIsTransparent) {
                weatherTopPicIV.clearColorFilter();
            } else {
                weatherTopPicIV.setColorFilter(ContextCompat.getColor(mContext, R.color.textDark), PorterDuff.Mode.SRC_IN);
            }
        }
        // The bar's background is tinted white over a transparent title bar and grey over an
        // opaque one; a null flag throws when it is unboxed.
        if (titleBarIsTransparent) {
            ColorStateList backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorWhite));
            mRelativtLayout.setBackgroundTintList(backgroundTintList);
        } else {
            ColorStateList backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.fillColorGrey));
            mRelativtLayout.setBackgroundTintList(backgroundTintList);
        }
    }
}

/*
 * Serves the recommend-news component's router calls: it applies a received component config,
 * returns the fragment for an instance, asks it to reload and passes hide/show changes to it.
 * onReceiveConfigData parses the JSON config and hands it to the instance's fragment. It then
 * saves the options style under the shared-preferences key RECOMMEND_NEWS_STYLE and starts a data
 * request. getView and hiddenIsChanged read that saved style back to choose between the two
 * fragment classes, parsing the instance's stored config only when nothing was saved. The style-2
 * test must therefore stay the same in all three places.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.RecommendNewsDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.RecommendNewsOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.BaseRecommendNewsViewFragment;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragment;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragmentNew;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.util.List;

public class ImplementMethod {

    public void onReceiveConfigData(Context context, final RouterCallback callback, String componentConfig) {
        // 存储组件配置项
        ComponentConfigLoader.handleAppConfig(componentConfig);
        // The parsed DTO supplies both the instanceId used to look up the fragment and the options
        // read below.
        RecommendNewsDTO recommendNewsDTO = GsonUtil.jsonToBean(componentConfig, RecommendNewsDTO.class);
        BaseRecommendNewsViewFragment recommendNewsViewFragment;
        // Style 2 in the options gets the new fragment, as getView picks it; otherwise the classic one.
        if (recommendNewsDTO.getOptions() != null && recommendNewsDTO.getOptions().getStyle() == 2) {
            recommendNewsViewFragment = ModuleManager.getModule(recommendNewsDTO.getInstanceId(), RecommendNewsViewFragmentNew.class);
        } else {
            recommendNewsViewFragment = ModuleManager.getModule(recommendNewsDTO.getInstanceId(), RecommendNewsViewFragment.class);
        }
        // The fragment receives the whole DTO, options included, before the data request below is
        // started.
        recommendNewsViewFragment.setConfigDto(recommendNewsDTO);
        RecommendNewsOptionsDTO recommendNewsOptionsDTO = recommendNewsDTO.getOptions();
        if(recommendNewsOptionsDTO!=null){
            // The key carries no instanceId, so each received config overwrites the style that
            // getView and hiddenIsChanged later read for every instance; with no options nothing
            // is saved and an earlier value stays.
            SharedPreferencesUtil.save(context, "RECOMMEND_NEWS_STYLE", recommendNewsOptionsDTO.getStyle());
        }
        initData(context, recommendNewsDTO);
    }

    /**
     * Does nothing for a null context, a null DTO or a DTO without options; otherwise it requests
     * recommendations for the configured positionId and instanceId from the API at CommonConfig's
     * service URL.
     */
    private void initData(Context context, RecommendNewsDTO recommendNewsDTO){
        if(context==null){
            return;
        }
        if (recommendNewsDTO != null && recommendNewsDTO.getOptions()!=null) {
            AppRecommendNewsAPI.getInstance(CommonConfig.getServiceUrl())
                    .getData(context, false, recommendNewsDTO.getOptions().getPositionId(), recommendNewsDTO.getInstanceId(), new AppResultHandler<List<ArticleCategoryRcmdDTO>>() {
                        @Override
                        public void onSuccess(List<ArticleCategoryRcmdDTO> articleCategoryRcmdDTOList) {
                        }
                    });
        }
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException; the category id and title go straight to the list screen.
     */
    public void startMoreAction(Context context, RouterCallback<Boolean> callback, String categoryId, String title){
        RecommendNewsListActivity.startAction((Activity) context, categoryId, title);
    }

    /**
     * Answers through routerCallback with code 0 and the fragment, or with code 1, the exception
     * message and no fragment if anything in the lookup throws.
     */
    public void getView(Context context, RouterCallback<Fragment> routerCallback, String instanceId) {
        RouterCallback.Result result;
        try {
            // -1 means no style has been saved yet. Example: saved 2 gives
            // RecommendNewsViewFragmentNew; nothing saved and a config options style of 3 gives
            // RecommendNewsViewFragment; nothing saved and no options leaves -1, which also falls
            // through to RecommendNewsViewFragment.
            int style = (int) SharedPreferencesUtil.get(context, "RECOMMEND_NEWS_STYLE", -1);
            if(style == -1){
                RecommendNewsDTO recommendNewsDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr(instanceId), RecommendNewsDTO.class);
                RecommendNewsOptionsDTO recommendNewsOptionsDTO = recommendNewsDTO.getOptions();
                if(recommendNewsOptionsDTO!=null){
                    style = recommendNewsOptionsDTO.getStyle();
                }
            }
            Fragment fragment;
            if(style ==2){
                 fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragmentNew.class);
            }else {
                 fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragment.class);
            }
            result = new RouterCallback.Result<>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        routerCallback.callback(result);
    }

    /**
     * Looks the fragment up by the base class instead of choosing a style the way getView does,
     * then asks it to reload its data.
     */
    public void updateData(String instanceId) {
        BaseRecommendNewsViewFragment fragment = ModuleManager.getModule(instanceId, BaseRecommendNewsViewFragment.class);
        fragment.updateData();
    }

    /**
     * Chooses the fragment class with the same saved-style rule as getView, then passes the hidden
     * flag to it; any exception is caught and its stack trace printed.
     */
    public void hiddenIsChanged(Context context, RouterCallback<Fragment> routerCallback, String instanceId, boolean hidden) {
        RouterCallback.Result result;
        try {
            int style = (int) SharedPreferencesUtil.get(context, "RECOMMEND_NEWS_STYLE", -1);
            if(style == -1){
                RecommendNewsDTO recommendNewsDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr(instanceId), RecommendNewsDTO.class);
                RecommendNewsOptionsDTO recommendNewsOptionsDTO = recommendNewsDTO.getOptions();
                if(recommendNewsOptionsDTO!=null){
                    style = recommendNewsOptionsDTO.getStyle();
                }
            }
            BaseRecommendNewsViewFragment fragment;
            if(style ==2){
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragmentNew.class);
            }else {
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragment.class);
            }
            fragment.setHidden(hidden);
        } catch (Exception e) {
            e.printStackTrace();
             result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
    }
}

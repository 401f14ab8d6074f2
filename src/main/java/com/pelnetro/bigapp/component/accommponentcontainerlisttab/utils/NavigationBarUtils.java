/*
 * Builds navigation bars from a ComponentNavigationDTO into either the main toolbar or the
 * floating (suspend) toolbar of a host fragment. addNavagationBar inflates a search or title
 * layout, then places each configured item left or right of the title. Title text and icons are
 * set directly; other items are built by asking the router for a module fragment, which is added
 * as a child of the host fragment into a container with a generated id. hasToolbar and
 * hasToolbarSuspend record which bar was filled and gate the show and hide calls. update and
 * notifyGradient only reach items with an instance id, which addNavagationBar assigns, so they
 * should follow it with the same DTO objects.
 */
package com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.NavigationItemDTO;
import com.pelnetro.bigapp.component.accomponentcontainerlisttab.R;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.EUExUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UUIDGeneratorNew;

/**
 * 导航栏辅助类
 */
public class NavigationBarUtils {


    private ViewGroup toolbarAll;//在共同fragment中的布局 如 标题 标题按钮等
    private ViewGroup toolbarAllSuspend;
    private Activity activity;
    private Fragment fragment;
    private boolean hasToolbar = false;// 是否有标题
    private boolean hasToolbarSuspend = false;//是否有悬浮标题
    /**
     * Target chosen by the last addNavagationBar call; it is read only inside that call.
     */
    private boolean suspend = false;

    /**
     * Either toolbar may be null; the matching branch of addNavagationBar then does nothing and
     * its flag stays false.
     */
    public NavigationBarUtils(Fragment fragment, ViewGroup toolbarAll, ViewGroup toolbarAllSuspend) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.toolbarAll = toolbarAll;
        this.toolbarAllSuspend = toolbarAllSuspend;
    }

    /**
     * 导航栏赋值
     *
     * @param navigation  导航对象
     * @param isSuspendTv 是否添加到悬浮标题栏
     */
    public void addNavagationBar(ComponentNavigationDTO navigation, boolean isSuspendTv) {
        // Each call appends another inflated bar to the chosen inner layout, so calling it twice
        // for the same toolbar shows two bars; the flag is set even when no view was built.
        suspend = isSuspendTv;
        // 动态添加标题栏和标题按钮 "title" 之前的标题按钮添加到左边，之后的添加到右边
        if (suspend) {
            if (toolbarAllSuspend != null) {
                toolbarAllSuspend.setVisibility(View.VISIBLE);
                // The suspend container must hold a view with id toolbar_ll_suspend, and the main
                // one a view with id toolbar_ll, or adding the built view fails.
                ViewGroup toolbar = toolbarAllSuspend.findViewById(R.id.toolbar_ll_suspend);
                View navigationItems = getNavigationItems(toolbar, navigation);
                if (navigationItems != null) {
                    toolbar.addView(navigationItems);
                }
                hasToolbarSuspend = true;
            }
        } else {
            if (toolbarAll != null) {
                toolbarAll.setVisibility(View.VISIBLE);
                ViewGroup toolbar = toolbarAll.findViewById(R.id.toolbar_ll);
                View navigationItems = getNavigationItems(toolbar, navigation);
                if (navigationItems != null) {
                    toolbar.addView(navigationItems);
                }
                hasToolbar = true;
            }
        }
    }


    /**
     * Builds the bar view without attaching it. A first pass picks the layout: scanning in order,
     * the first title item picks the title layout and the first of the four AC-prefixed search ids
     * picks the search layout; with neither, the title layout is used. For example, [weather,
     * search, title] gives the search layout, but [weather, title, search] gives the title layout
     * and the search item is then skipped. A second pass configures and places every item with a
     * module id.
     */
    private View getNavigationItems(ViewGroup toolbar, ComponentNavigationDTO navigation) {
        // Items before the title or a search view go to the left slots; once one of those is
        // placed, later items go to the right.
        boolean isLeft = true; // 是否为左边添加
        // A null item list yields no view, so the caller adds nothing.
        if (navigation.getAddFunction() == null) {
            return null;
        }
        boolean hasSearchView = false;
        for (NavigationItemDTO navigationItemDTO : navigation.getAddFunction()) {
            String moduleId = navigationItemDTO.getModuleId();
            String instanceId = navigationItemDTO.getInstanceId();
            if (StringUtil.isEmpty(moduleId)) {
                continue;
            }
            if (moduleId.equals("title")) {
                hasSearchView = false;
                break;
            }
            if ((moduleId.equals("ACComponentItemSearch")
                    || moduleId.equals("ACComponentItemSearchGov")
                    || moduleId.equals("ACComponentItemSearchFuHaiTong")
                    || moduleId.equals("ACComponentItemSearchFengZe"))) {
                hasSearchView = true;
                break;
            }

        }
        View view = null;
        if (hasSearchView) {
            // Inflated without attaching; the caller adds it to the toolbar.
            view = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_search, toolbar, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_title, toolbar, false);
        }

        if (navigation.getAddFunction() != null) {
            for (NavigationItemDTO navigationItemDTO : navigation.getAddFunction()) {
                String moduleId = navigationItemDTO.getModuleId();
                String instanceId = navigationItemDTO.getInstanceId();
                if (StringUtil.isEmpty(moduleId)) {
                    continue;
                }
                ModuleManager.removeModule(moduleId);
                // An item without an instance id gets a new one stored on the DTO, and its whole
                // config is sent as JSON to the module's onReceiveConfigData. Items that already
                // have an id are not sent their config again. The stored id is what update and
                // notifyGradient use later.
                if (StringUtil.isEmpty(instanceId)) {
                    instanceId = new UUIDGeneratorNew().getUUID();
                    navigationItemDTO.setInstanceId(instanceId);  // instanceId存入实例
                    String data = GsonUtil.getJsonStr(navigationItemDTO);
                    // 初始化传递配置参数
                    String url = navigationItemDTO.getModuleId() + "://method/onReceiveConfigData?componentConfig=" + data;
                    ACUri acUri = new ACUri(url);
                    // Invoked without an activity, and the result is not checked.
                    ACRouter.getACRouter().getmClient().invoke(acUri, new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                        }
                    });
                }

                // Plain search modules fill the fixed ll_bar container of the search layout; in
                // the title layout they are skipped.
                if (moduleId.equals("ACComponentItemSearch") || moduleId.equals("ComponentItemSearch")) {
                    if (hasSearchView) {
                        addNacigationItems(moduleId + "://method/getView?id=" + instanceId, R.id.ll_bar);
                        isLeft = false;
                    }
                } else if ((moduleId.equals("ACComponentItemSearchGov") || moduleId.equals("ComponentItemSearchGov"))) {
                    if (hasSearchView) {
                        addNacigationItems(moduleId + "://method/getView?id=" + instanceId, R.id.ll_bar);
                        isLeft = false;
                    }
                } else if (moduleId.equals("ACComponentItemSearchFuHaiTong")
                        || moduleId.equals("ComponentItemSearchFuHaiTong")
                        || moduleId.equals("ACComponentItemSearchFengZe")) {
                    if (hasSearchView) {
                        String url = null;
                        if ("ACComponentItemSearchFengZe".equals(moduleId)) {
                            // FengZe uses getView when its options carry the one positionId
                            // matched here, otherwise getButtonView; options must hold a string
                            // positionId or this line throws.
                            boolean isSearch = "91a4d6c8666c4335a7eaef726b6cc695".equals(navigationItemDTO.getOptions().get("positionId").getAsString());
                            if (isSearch) {
                                url = moduleId + "://method/getView?id=" + instanceId;
                            } else {
                                url = moduleId + "://method/getButtonView?id=" + instanceId;

                            }
                        } else {
                            url = moduleId + "://method/getView?id=" + instanceId;
                        }
                        // These search modules sit in an item slot on the right, and everything
                        // after them goes right too.
                        isLeft = false;
                        View viewFuHaiTong = addToNavigation(view, isLeft);
                        // A fresh id lets the router callback find this slot and add the module
                        // fragment into it.
                        int id = IdiUtils.generateViewId();
                        viewFuHaiTong.setId(id);
                        addNacigationItems(url, id);
                    }
                } else if (moduleId.equals("ACComponentItemWeather") || moduleId.equals("ComponentItemWeather")) {
                    String url = moduleId + "://method/getView?id=" + instanceId;
                    // Weather, like the other routed items, lands left or right depending on
                    // whether the title or a search view came first.
                    View viewWeather = addToNavigation(view, isLeft);
                    int id = IdiUtils.generateViewId();
                    viewWeather.setId(id);
                    addNacigationItems(url, id);
                } else if (moduleId.equals("ACComponentItemQrcodeScan") || moduleId.equals("ComponentItemQrcodeScan")) {
                    String url = moduleId + "://method/getView?id=" + instanceId;
                    View viewQRCode = addToNavigation(view, isLeft);
                    int id = IdiUtils.generateViewId();
                    viewQRCode.setId(id);
                    addNacigationItems(url, id);
                } else if (moduleId.equals("ACComponentItemMessage") || moduleId.equals("ComponentItemMessage")) {
                    // Message and setting modules are asked for getButtonView rather than getView.
                    String url = moduleId + "://method/getButtonView?id=" + instanceId;
                    View viewMessage = addToNavigation(view, isLeft);
                    int id = IdiUtils.generateViewId();
                    viewMessage.setId(id);
                    addNacigationItems(url, id);
                } else if (moduleId.equals("ACComponentItemSetting") || moduleId.equals("ComponentItemSetting")) {
                    String url = moduleId + "://method/getButtonView?id=" + instanceId;
                    View viewSetting = addToNavigation(view, isLeft);
                    int id = IdiUtils.generateViewId();
                    viewSetting.setId(id);
                    addNacigationItems(url, id);
                } else if (moduleId.equals("title")) {
                    // 默认系统标题 不需要走路由 直接设置标题文字
                    isLeft = false;
                    try {
                        // If the layout has no text_navi_title view, the resulting exception is
                        // caught and the title stays unset.
                        TextView title = view.findViewById(R.id.text_navi_title);
                        title.setText(navigation.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (moduleId.equals("icon")) {
                    // 添加Icon 不需要走路由 直接把图标显示在导航栏上
                    LinearLayout llLayout = view.findViewById(isLeft ? R.id.layout_left_views : R.id.layout_right_views);
                    // The icon comes from the navigation-level iconId, not from the item; it is
                    // hidden when that id is empty.
                    View iconView = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_icon, llLayout, false);
                    llLayout.addView(iconView);
                    ImageView imageView = iconView.findViewById(R.id.img_navigation_left);
                    if (imageView != null) {
                        if (!StringUtil.isEmpty(navigation.getIconId())) {
                            imageView.setVisibility(View.VISIBLE);
                            EUExUtil.init(activity);
                            try {
                                // An unknown resource name fails silently and leaves the image as
                                // inflated.
                                int drawable = EUExUtil.getResDrawableID(navigation.getIconId());
                                imageView.setImageResource(drawable);
                            } catch (Exception e) {
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any other module id gets a generic getView slot.
                    String url = moduleId + "://method/getView?id=" + instanceId;
                    View viewMain = addToNavigation(view, isLeft);
                    int id = IdiUtils.generateViewId();
                    viewMain.setId(id);
                    addNacigationItems(url, id);
                }
            }
        }

        return view;
    }

    /**
     * Asks each routed item to refresh through updateData. Title and icon items, and items without
     * a module or instance id, are skipped; router results and exceptions are ignored.
     */
    public void update(ComponentNavigationDTO navigation) {
        if (navigation.getAddFunction() == null) {
            return;
        }

        if (navigation.getAddFunction() != null) {
            for (NavigationItemDTO navigationItemDTO : navigation.getAddFunction()) {
                String moduleId = navigationItemDTO.getModuleId();
                String instanceId = navigationItemDTO.getInstanceId();
                if (StringUtil.isEmpty(moduleId) || StringUtil.isEmpty(instanceId)) {
                    continue;
                }

                if (moduleId.equals("title")) {
                    // 默认系统标题 不需要走路由
                    continue;
                } else if (moduleId.equals("icon")) {
                    // icon 不需要走路由
                    continue;
                }

                try {
                    String url = moduleId + "://method/updateData?instanceId=" + instanceId;
                    ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Boolean>() {

                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result != null) {
                                result.getCode();
                            }
                        }
                    });
                } catch (Exception e) {
                    // 忽略
                }
            }
        }
    }


    /**
     * Inflates an empty item container into the left or right slot layout and returns it so the
     * caller can give it an id.
     */
    private View addToNavigation(View view, boolean isLeft) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(isLeft ? R.id.layout_left_views : R.id.layout_right_views);
        View viewItem = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_item, linearLayout, false);
        linearLayout.addView(viewItem);
        return viewItem;
    }

    /**
     * 添加其他组件到navigationbar上
     */
    private void addNacigationItems(String url, final int resId) {
        // The router returns a module fragment; on code 0 it is added into the container resId
        // through the host's child fragment manager, and the container is made visible. Other
        // codes and null results add nothing.
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Fragment>() {

            @Override
            public void callback(Result<Fragment> result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        {
                            Fragment fragment = result.getData();
                            // The host fragment may have left before the callback runs, and
                            // has no view yet when it runs during the host's onCreateView.
                            if (!NavigationBarUtils.this.fragment.isAdded()) {
                                return;
                            }
                            addFragmentContent(NavigationBarUtils.this.fragment, resId, fragment);
                            View view = NavigationBarUtils.this.fragment.getView();
                            if (view != null) {
                                // The container is looked up in the host fragment's view, so it
                                // must be part of that view hierarchy.
                                view.findViewById(resId).
                                        setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * A fragment that is already added is left alone, so repeated callbacks do not add it twice.
     * commitAllowingStateLoss lets the commit run even after the host's state is saved, at the
     * cost of the change being lost if that state is restored.
     */
    public void addFragmentContent(Fragment parent, int contentId, Fragment fragment) {
        if (fragment.isAdded()) {
            return;
        }
        FragmentTransaction transation = parent.getChildFragmentManager().beginTransaction();
        transation.add(contentId, fragment);
        transation.commitAllowingStateLoss();
    }

    // 滑动时显示悬浮头部
    public void showToolbarSuspend() {
        // Shown only if the floating bar was filled by addNavagationBar and is not already
        // visible.
        if (toolbarAllSuspend != null && toolbarAllSuspend.getVisibility() != View.VISIBLE && hasToolbarSuspend) {
            toolbarAllSuspend.setVisibility(View.VISIBLE);
        }
    }

    // 处于顶部时隐藏悬浮头部
    public void hideToolbarSuspend() {
        // Mirrors showToolbarSuspend; does nothing once hideToolBarView has cleared the flag.
        if (toolbarAllSuspend != null && toolbarAllSuspend.getVisibility() == View.VISIBLE && hasToolbarSuspend) {
            toolbarAllSuspend.setVisibility(View.GONE);
        }
    }


    // 隐藏标题
    public void hideToolBarView() {
        // Clearing both flags makes isHasToolbar false and stops showToolbarSuspend from bringing
        // the floating bar back until addNavagationBar runs again.
        hasToolbarSuspend = false;
        hasToolbar = false;
        if (toolbarAllSuspend != null) {
            toolbarAllSuspend.setVisibility(View.GONE);
        }
        if (toolbarAll != null) {
            toolbarAll.setVisibility(View.GONE);
        }
    }

    /*
    判断是否有标题栏
     */
    public boolean isHasToolbar() {
        // True if either bar was filled and has not been hidden since.
        return hasToolbar || hasToolbarSuspend;
    }

    /**
     * 获取顶部悬浮标题栏
     */
    public View getToolbarAllSuspend() {
        return toolbarAllSuspend;
    }

    /**
     * 通知渐变
     *
     * @param navigation               导航对象
     * @param titleBarIsTransparent    titleBar是否透明
     */
    public void notifyGradient(ComponentNavigationDTO navigation,
                               final boolean titleBarIsTransparent) {
        // Same filtering as update: only routed items with a module id and an instance id receive
        // the transparency flag, and results and exceptions are ignored.
        if (navigation.getAddFunction() == null) {
            return;
        }

        if (navigation.getAddFunction() != null) {
            for (NavigationItemDTO navigationItemDTO : navigation.getAddFunction()) {
                String moduleId = navigationItemDTO.getModuleId();
                String instanceId = navigationItemDTO.getInstanceId();
                if (StringUtil.isEmpty(moduleId) || StringUtil.isEmpty(instanceId)) {
                    continue;
                }

                if (moduleId.equals("title")) {
                    // 默认系统标题 不需要走路由
                    continue;
                } else if (moduleId.equals("icon")) {
                    // icon 不需要走路由
                    continue;
                }

                try {
                    String url = moduleId + "://method/notifyGradient?instanceId=" + instanceId
                            + "&titleBarIsTransparent=" + titleBarIsTransparent;
                    ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Boolean>() {

                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result != null) {
                                result.getCode();
                            }
                        }
                    });
                } catch (Exception e) {
                    // 忽略
                }
            }
        }
    }
}

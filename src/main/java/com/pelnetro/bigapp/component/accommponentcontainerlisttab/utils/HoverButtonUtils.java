/*
 * Places module-supplied floating buttons over a parent layout and forwards the title bar's
 * transparency to the same modules. For each hover item with a module id, showHoverButton asks the
 * router for that module's button view by positionId. It applies an icon from a drawable resource
 * name when one is given, and adds the button to the parent in a slot fixed by the item's list
 * index. The activity is read from the fragment at construction, so the helper should be built
 * once the fragment is attached, since getActivity is null before that.
 */
package com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.HoverItemDTO;
import com.pelnetro.common.utils.EUExUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.common.view.DragFloatActionButton;

import java.util.List;

public class HoverButtonUtils {

    private Activity activity;
    private Fragment fragment;

    public HoverButtonUtils(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public void showHoverButton(final List<HoverItemDTO> hoverButton, final ViewGroup fl_parent) {
        if (hoverButton != null && hoverButton.size() > 0) {
            for (int i = 0; i < hoverButton.size(); i++) {
                final HoverItemDTO hoverItemDTO = hoverButton.get(i);
                String moduleId = hoverItemDTO.getModuleId();
                String iconId = hoverItemDTO.getIconId();
                String positionId = hoverItemDTO.getPositionId();
                if (!TextUtils.isEmpty(moduleId)) {
                    String url = moduleId + "://method/getHoverBtn?positionId=" + positionId;
                    // The index is captured for the asynchronous callback and fixes the vertical
                    // slot, so an item skipped for an empty module id still leaves its slot empty.
                    final int finalI = i;
                    ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<View>() {

                        @Override
                        public void callback(Result<View> result) {
                            if (result != null) {
                                // Only code 0 adds a button; a null result, any other code or null
                                // data adds nothing.
                                if (result.getCode() == 0) {
                                    // The module must return a DragFloatActionButton; any other
                                    // View type makes this cast throw.
                                    DragFloatActionButton dragFloatActionButton = (DragFloatActionButton) result.getData();
                                    if (dragFloatActionButton != null) {
                                        if (!TextUtils.isEmpty(iconId)) {
                                            // 初始化 EUExUtil
                                            EUExUtil.init(activity);
                                            // 获取图标ID
                                            int drawable = EUExUtil.getResDrawableID(iconId);
                                            dragFloatActionButton.setImageBitmap(UniversalImageLoaderUtils.readBitMap(activity, drawable));
                                        }
                                        // 添加到fl_parent中,处理布局参数
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // These alignment rules only take effect when fl_parent is
                                        // a RelativeLayout.
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        layoutParams.rightMargin = SystemUtils.dip2px(activity, 12);
                                        // Buttons are 48dp with an 8dp gap, stacked up from 85dp:
                                        // index 0 sits 85dp above the bottom, index 1 at 85+48+8 =
                                        // 141dp, and index 2 at 197dp.
                                        layoutParams.bottomMargin = SystemUtils.dip2px(activity, (85 + finalI * 48 + finalI * 8));
                                        layoutParams.width = SystemUtils.dip2px(activity, 48);
                                        layoutParams.height = SystemUtils.dip2px(activity, 48);
                                        // Views are added as callbacks arrive, so the add order
                                        // may differ from the list order, while positions still
                                        // follow the index.
                                        fl_parent.addView(dragFloatActionButton, layoutParams);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends each routed item its positionId as the instanceId, plus the transparency flag; a null
     * Boolean is sent as the text null, and results are not acted on.
     */
    public void notifyGradient(List<HoverItemDTO> hoverButton, final Boolean titleBarIsTransparent) {
        if (hoverButton != null && hoverButton.size() > 0) {

            for (int i = 0; i < hoverButton.size(); i++) {
                final HoverItemDTO hoverItemDTO = hoverButton.get(i);
                String moduleId = hoverItemDTO.getModuleId();
                String positionId = hoverItemDTO.getPositionId();

                if (!TextUtils.isEmpty(moduleId)) {
                    String url = moduleId + "://method/notifyGradient?instanceId=" + positionId
                            + "&titleBarIsTransparent=" + titleBarIsTransparent;
                    ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Boolean>() {

                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result != null) {
                                result.getCode();
                            }
                        }
                    });
                }
            }
        }
    }
}

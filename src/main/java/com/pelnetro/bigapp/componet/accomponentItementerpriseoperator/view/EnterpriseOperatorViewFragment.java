/*
 * Renders a clickable entry tile with an icon and a label, configured through
 * CommonModuleDTO<OptionsDTO>. The tile starts with the default label "企业经办人" and a bundled icon.
 * Each one is replaced only when the config supplies a non-empty icon or name. Tapping the tile
 * asks the login component through the router. Only a true result opens OperatorListActivity,
 * titled "经办人管理".
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.R;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator.OperatorListActivity;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.utils.EUExUtil;
import com.pelnetro.common.utils.StringUtil;

/**
 * <p>
 *     企业经办人入口
 * </p>
 */

public class EnterpriseOperatorViewFragment extends BaseFragment<CommonModuleDTO<OptionsDTO>> {

    /**
     * Captured while the view is created, so the asynchronous login callback can start the list
     * screen with it.
     */
    private Activity activity;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_pic_wrapper, container, false);

        ImageView icon = view.findViewById(R.id.text_wrapper_icon);
        TextView name = view.findViewById(R.id.text_wrapper_name);
        //设置默认
        name.setText("企业经办人");
        icon.setImageResource(R.drawable.accomponentitementerpriseoperator_icon_1);
        //从配置文件拿内容
        if ( getConfigDto()!=null && getConfigDto().getOptions()!=null){
            OptionsDTO optionsDTO= getConfigDto().getOptions();
            String iconR = optionsDTO.getIcon();
            // The icon option is a drawable resource name. EUExUtil is initialized with the
            // activity before it turns that name into a resource id.
            if (!StringUtil.isEmpty(iconR)){
                EUExUtil.init(getActivity());
                int resId = EUExUtil.getResDrawableID(iconR);
                icon.setImageResource(resId);
            }
            // The name override is checked independently of the icon. A config can change either
            // one alone.
            String nameR = optionsDTO.getName();
            if (!StringUtil.isEmpty(nameR)) {
                name.setText(nameR);
            }
        }

        activity = getActivity();

        view.findViewById(R.id.layout_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        Boolean isLogin = result.getData();
                        // Only a true result opens the management screen. A false result leaves
                        // the tile as it is.
                        if(isLogin){
                            //企业经办人管理界面
                            OperatorListActivity.startAction(activity,"经办人管理");
                        }
                    }
                });
            }
        });
        return view;
    }
}

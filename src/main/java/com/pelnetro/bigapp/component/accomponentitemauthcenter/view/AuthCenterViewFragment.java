/*
 * Tile fragment that labels itself from its module config and, on tap, asks the router to run the
 * auth centre's startAction with the current activity.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthCenterOptionsDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.dto.CommonModuleDTO;

/** The auth centre's tile: opens the auth centre, after login when needed. */
public class AuthCenterViewFragment extends BaseFragment<CommonModuleDTO<AuthCenterOptionsDTO>> {

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_pic_wrapper, container, false);
        TextView name = view.findViewById(R.id.text_wrapper_name);
        // The fixed title stays unless the config, its options and a non-empty option name all
        // exist, so a missing or blank name never blanks the tile.
        name.setText("认证中心");
        if (getConfigDto() != null && getConfigDto().getOptions() != null && !TextUtils.isEmpty(getConfigDto().getOptions().getName())) {
            name.setText(getConfigDto().getOptions().getName());
        }
        // getActivity() is read at tap time, and the router gets null as its callback, so nothing
        // is reported back to this fragment.
        view.findViewById(R.id.layout_wrapper).setOnClickListener(v -> ACRouter.getACRouter().getmClient()
                .invoke(getActivity(), new ACUri("ACComponentItemAuthCenter://method/startAction"), null));
        return view;
    }
}

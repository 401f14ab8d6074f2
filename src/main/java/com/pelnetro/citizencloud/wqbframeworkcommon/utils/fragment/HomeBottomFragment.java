/*
 * Inflates the home bottom view chosen by the fragment's config. A style of 2 picks the old-style
 * layout and wires its close button to a router call asking the tabbar container to set the main
 * mode to 0. A missing config, missing options or any other style keeps the default layout.
 */
package com.pelnetro.citizencloud.wqbframeworkcommon.utils.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.citizencloud.wqbframeworkcommon.R;
import com.pelnetro.citizencloud.wqbframeworkcommon.utils.dto.WqbFrameworkCommonDTO;
import com.pelnetro.common.activity.BaseFragment;

public class HomeBottomFragment extends BaseFragment<WqbFrameworkCommonDTO> {
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the attaching context, though the click handler below passes the base class's
        // mContext.
        this.context = context;
    }


    /**
     * Set during view creation and read right after it to decide whether to wire the close button.
     * Once true, it stays true for this instance.
     */
    private boolean isOldStyle = false;
    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int fragment_home_buttom = R.layout.fragment_home_buttom ;

        // Each part is null-checked, so an absent config or options falls back to the default
        // layout. For example, style 1 keeps fragment_home_buttom.
        if (getConfigDto()!=null&&getConfigDto().getOptions()!=null&&getConfigDto().getOptions().getStyle()==2){
            fragment_home_buttom = R.layout.fragment_home_old_buttom;
            isOldStyle = true;
        }

        // Inflated with a null parent, so the view is not attached here.
        View view = inflater.inflate(fragment_home_buttom,null);

        if (isOldStyle){
            view.findViewById(R.id.close_old_mode_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result of the mode change is ignored, because the callback body is
                    // empty.
                    ACRouter.getACRouter().getmClient()
                            .invoke(mContext,
                            new ACUri("ACComponentTabbarContainer://method/changeMainMode?mode=0"),
                            new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {

                        }
                    });
                }
            });
        }

        return view;
    }
}

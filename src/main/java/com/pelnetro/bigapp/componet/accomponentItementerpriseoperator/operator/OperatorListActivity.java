/*
 * Hosts the operator list screen. The title comes from the "KEY_DATA" extra. A right-hand "添加"
 * button opens AddOperatorActivity with request code 8000, and a list fragment is configured
 * through ListParams. The fragment is added only when the fragment manager holds none. Results
 * come back through onActivityResult. An OK result for 8000 or 8100 refreshes the list. Any other
 * result for 8000 closes this screen, and any other result for 8100 is ignored.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.InnochinaServiceConfig;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.core.entity.params.base.IDAppPageParams;

import java.util.List;

public class OperatorListActivity extends CommonActivity {
    Button rightMenu;
    OperatorListFragment operatorListFragment;

    /**
     * The title travels as the "KEY_DATA" string extra, and onCreate shows it as the centered
     * title.
     */
    public static void startAction(Activity activity, String title) {
        Intent intent = new Intent(activity, OperatorListActivity.class);
        intent.putExtra("KEY_DATA", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);
        // bindView must run before the right menu is made visible and labelled below, because it
        // is what looks up rightMenu.
        bindView();
        setCenterTitle(getIntent().getStringExtra("KEY_DATA"));
        initView();
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setText("添加");
    }

    public void bindView() {
        rightMenu = findViewById(R.id.right_menu);
        rightMenu.setOnClickListener(new onClick());
    }


    private void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List fragments = supportFragmentManager.getFragments();
        // The fragment is only created when the manager has no fragments yet, for example on the
        // first launch. When the activity is recreated, the manager already holds the restored
        // fragment, so adding another would give two lists.
        if (fragments == null || fragments.size() == 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            operatorListFragment = new OperatorListFragment();
            Bundle bundle = new Bundle();
            // The list config is passed as a Serializable under the key "params". It points at the
            // AGENT_LIST service and the item_operator row layout.
            bundle.putSerializable("params", getListParams(InnochinaServiceConfig.OPERATOR.AGENT_LIST, R.layout.item_operator));
            operatorListFragment.setArguments(bundle);
            transaction.add(R.id.fl_content, operatorListFragment);
            transaction.commit();
        }

    }

    /**
     * Builds the list config from R.id, the row layout and the service URL. The default request
     * parameters are the JSON form of an IDAppPageParams. Its id is set to the logged-in user's id
     * only when a session exists; otherwise the id is left unset.
     */
    public ListParams getListParams(String url, int layoutId) {
        ListParams listParams = new ListParams();
        listParams.setrClass(R.id.class);
        listParams.setItemLayoutId(layoutId);
        listParams.setServiceUrl(url);
        IDAppPageParams idAppPageParams = new IDAppPageParams();
        if (AppSessionUtils.getInstance().isLogin(this)) {
            idAppPageParams.setId(AppSessionUtils.getInstance().getLoginInfo(this).getUserId());
        }
        listParams.setDefaultVisitorParams(GsonUtil.getJsonStr(idAppPageParams));

        return listParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8000 is the code used by the add button. Coming back without RESULT_OK closes this list
        // as well.
        if (requestCode == 8000) {
            if (resultCode == Activity.RESULT_OK) {
                if (operatorListFragment != null) {
                    operatorListFragment.autoRefresh();
                }
            } else {
                finish();
            }
        } else if (requestCode == 8100) {
            if (resultCode == Activity.RESULT_OK) {
                if (operatorListFragment != null) {
                    operatorListFragment.autoRefresh();
                }
            }
        }
    }

    /**
     * The only view it reacts to is right_menu, which starts the add screen and expects the result
     * under request code 8000.
     */
    public class onClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.right_menu) {
                AddOperatorActivity.startAction(OperatorListActivity.this.mCommonActivity,8000);
            }
        }
    }
}

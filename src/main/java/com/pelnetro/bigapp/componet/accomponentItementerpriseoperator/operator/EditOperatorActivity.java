/*
 * Shows one agent's details and lets the user switch to edit mode, save the agent or delete it,
 * driven by a mode string passed in the launching Intent. startAction packs the title, mode and id
 * into the Intent. onCreate reads them back, binds the views and requests the agent detail, and
 * the response fills the header views through updateDetail. The mode field is shared state:
 * updateType relabels the commit button from it, the edit button changes it from look to edit, and
 * doCommit reads it to choose between a confirmed DELETE request and a POST update. A successful
 * delete or save closes the screen with RESULT_OK.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.InnochinaServiceConfig;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.R;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.dto.EnterpriseAgentDetailDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.innochina.core.entity.params.base.IDParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

// 编辑经办人
public class EditOperatorActivity extends CommonActivity {
    /**
     * Request code a caller can hand to startAction; any positive code makes the launch return a
     * result.
     */
    public static final int EDIT_OPERATOR_CODE = 8100;
    String title;
    /**
     * Holds one of the OperatorEditAdapter TYPE_ constants; a null or empty value makes updateType
     * and doCommit do nothing.
     */
    String type;
    String agentId;

    CircleImageView imgIcon;    // 头像
    TextView tvName;            // 名字
    TextView tvPhone;           // 手机号
    View btnEdit;               // 编辑按钮
    TextView tvTime;            // 时间
    LinearLayout lineTime;      // 时间容器
    Button btnCommit;           // 提交

    OperatorEditFragment operatorEditFragment;

    /**
     * Filled by initData and handed to the fragment through setList.
     */
    List<MyData> list = new ArrayList<>();
    /**
     * Stays null until the detail request succeeds, so updateDetail returns early before then.
     */
    EnterpriseAgentDetailDTO info;

    public class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_edit) {
                // The selected state marks that edit mode is already on; nothing here clears it,
                // so every tap after the first is ignored.
                if (view.isSelected())
                    return;
                view.setSelected(true);
                // 变成编辑模式
                type = OperatorEditAdapter.TYPE_EDIT;
                updateType();
                // The fragment is only set when initEditFragment created it in this instance, so
                // the check keeps the tap from failing when it was never assigned.
                if (operatorEditFragment != null) {
                    operatorEditFragment.updateType(type);
                }
            } else if (view.getId() == R.id.btn_commit) {
                doCommit();
            }
        }
    }

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void startAction(Activity context, String title, String type, String agentId, int requestCode) {
        Intent intent = new Intent(context, EditOperatorActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        intent.putExtra("ID", agentId);

        // A requestCode of 0 or less starts the screen without a result, so the RESULT_OK set in
        // doFinishAct reaches no caller; passing EDIT_OPERATOR_CODE (8100) takes the for-result
        // branch.
        if (requestCode > 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public void bindView() {
        imgIcon = (CircleImageView) findViewById(R.id.imgIcon);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnEdit = findViewById(R.id.btn_edit);
        lineTime = (LinearLayout) findViewById(R.id.line_time);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        // Both buttons share one listener class, which tells them apart by view id.
        btnEdit.setOnClickListener(new MyClickListener());
        btnCommit.setOnClickListener(new MyClickListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_manage, R.layout.layout_toolbar_normal);
        title = getIntent().getStringExtra("TITLE");
        type = getIntent().getStringExtra("TYPE");
        agentId = getIntent().getStringExtra("ID");
        setCenterTitle(title);
        // Views must be bound before the detail request, because its success handler writes into
        // them through updateDetail.
        bindView();
        getAgentDetail();
    }

    // 初始化编辑的详情
    private void initEditFragment() {
        // Builds the list and applies the mode to the buttons before the fragment receives them.
        initData();
        updateType();

        FragmentManager fm = getSupportFragmentManager();
        // A fragment is only added when the manager holds none; after the activity is recreated,
        // the restored fragment is kept and operatorEditFragment stays null.
        if (fm.getFragments() == null || fm.getFragments().size() == 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            operatorEditFragment = new OperatorEditFragment();
            operatorEditFragment.setList(list);
            operatorEditFragment.setType(type);
            transaction.add(R.id.fl_content, operatorEditFragment);
            transaction.commit();
        }
    }

    private void updateType() {
        // Without a mode, the buttons keep their layout defaults.
        if (StringUtil.isEmpty(type))
            return;
        switch (type) {
            // Add mode leaves the buttons as laid out, and any value outside the three constants
            // matches no case and also changes nothing.
            case OperatorEditAdapter.TYPE_ADD:
                break;
            // Look mode shows the edit button and the creation time and labels the commit button
            // for deletion.
            case OperatorEditAdapter.TYPE_LOOK:
                btnEdit.setVisibility(View.VISIBLE);
                lineTime.setVisibility(View.VISIBLE);
                btnCommit.setText("删除经办人");
                break;
            // Edit mode hides the edit button and the time row and labels the commit button for
            // saving.
            case OperatorEditAdapter.TYPE_EDIT:
                btnEdit.setVisibility(View.GONE);
                lineTime.setVisibility(View.GONE);
                btnCommit.setText("保存");
                break;
        }
    }

    // 初始化数据
    private void initData() {
        // Clearing first means a repeated call still leaves exactly 11 entries, named "aa0"
        // through "aa10".
        list.clear();
        for (int i = 0; i < 11; i++) {
            MyData data = new MyData();
            data.setName("aa" + i);
            list.add(data);
        }
    }

    // 获取经办人详情
    private void getAgentDetail() {
        // With no id there is nothing to fetch, and the header views keep their layout content.
        if (StringUtil.isEmpty(agentId))
            return;
        // The id is appended directly to the detail endpoint path.
        AppHttpUtils.getJson(mCommonActivity, InnochinaServiceConfig.OPERATOR.AGENT_DETAIL + agentId, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                // A null payload leaves info and the views untouched.
                if (o == null) {
                    return;
                }
                // The payload is turned back into JSON text and parsed by Gson into the detail
                // DTO.
                info = (EnterpriseAgentDetailDTO) GsonUtil.jsonToBean(o.toString(), new TypeToken<EnterpriseAgentDetailDTO>() {
                }.getType());

                updateDetail();
            }

            // These failure overrides only delegate, so errors get the base handler's default
            // treatment.
            @Override
            public void onFail(String failCode) {
                super.onFail(failCode);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return super.onSysFail(jsonObject);
            }
        });
    }

    // 更新经办人详情
    private void updateDetail() {
        if (info == null)
            return;
        // The avatar is only loaded when a photo path exists; otherwise imgIcon keeps its current
        // image.
        if (!TextUtils.isEmpty(info.getPhoto())) {
            UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(info.getPhoto(), 80),
                    imgIcon, R.drawable.icon);
        }
        // Shows the nickname followed by the real name in parentheses, in the form "A(B)".
        tvName.setText(info.getNickName() + "(" + info.getRealName() + ")");
        tvPhone.setText("手机号: " + info.getPhone());
        tvTime.setText(info.getCreateTimeStr());
    }

    // 删除经办人
    private void getDelAgent() {
        if (StringUtil.isEmpty(agentId))
            return;
        // Sends an HTTP DELETE to the delete endpoint with the id appended to the path.
        AppHttpUtils.deleteJson(mCommonActivity, InnochinaServiceConfig.OPERATOR.AGENT_DELETE + agentId, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                if (jsonObject != null) {
                    // Success requires the response's "content" field to be true; a false value
                    // leaves the screen open with no message.
                    if (jsonObject.get("content").getAsBoolean()) {
                        ToastUtils.show(mCommonActivity, "删除成功");
                        doFinishAct();
                    }
                }
            }

            @Override
            public void onFail(String failCode) {
                // The failure text is shown to the user before the base handler runs.
                ToastUtils.show(mCommonActivity, failCode);
                super.onFail(failCode);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return super.onSysFail(jsonObject);
            }
        });
    }


    // 保存经办人
    private void getUpdateAgent() {
        if (StringUtil.isEmpty(agentId))
            return;
        // The update request carries only the agent id.
        IDParams params = new IDParams();
        params.setId(agentId);

        // Posts to the update endpoint; success is judged by the same "content" flag as deletion
        // and likewise ends the screen.
        AppHttpUtils.postJson(mCommonActivity, InnochinaServiceConfig.OPERATOR.AGENT_UPDATE, params,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        super.onSuccess(o, jsonObject);

                        if (jsonObject != null) {
                            if (jsonObject.get("content").getAsBoolean()) {
                                ToastUtils.show(mCommonActivity, "保存成功");
                                doFinishAct();
                            }
                        }
                    }

                    @Override
                    public void onFail(String failCode) {
                        ToastUtils.show(mCommonActivity, failCode);
                        super.onFail(failCode);
                    }

                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        return super.onFail(jsonObject);
                    }

                    @Override
                    public boolean onSysFail(JsonObject jsonObject) {
                        return super.onSysFail(jsonObject);
                    }
                }, "真正保存");
    }

    // 提交
    private void doCommit() {
        // Without a mode, the commit button does nothing.
        if (StringUtil.isEmpty(type))
            return;

        switch (type) {
            // In look mode, the commit button deletes, but only after the user confirms in a
            // dialog; the negative button's handler does nothing itself.
            case OperatorEditAdapter.TYPE_LOOK:
                CustomDialog.Builder builder = new CustomDialog.Builder(mCommonContext);
                builder.setTitle("是否删除经办人?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDelAgent();
                            }
                        })
                        .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.create().show();
                break;

            // Edit mode saves at once, with no confirmation; add mode and unknown values match no
            // case and take no action.
            case OperatorEditAdapter.TYPE_EDIT:
                getUpdateAgent();
                break;
        }
    }

    // 编辑之后，结束回复到列表页面
    private void doFinishAct() {
        // The returned Intent carries no extras; only the RESULT_OK code tells the caller that
        // something changed.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}

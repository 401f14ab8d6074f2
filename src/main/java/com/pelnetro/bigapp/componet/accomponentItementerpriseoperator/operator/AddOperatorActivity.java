/*
 * Screen for adding an operator by phone number plus SMS verification code. onCreate sets the
 * layout and title, then bindView looks up the views and fills two tip texts with the app name.
 * initView then wires the verification-code widget: requesting a code validates the phone, calls
 * the widget's getVertifyCode, and on success shows which number the SMS goes to. The submit
 * button runs doCommit, which validates both fields and posts an EnterpriseAgentParams to
 * AGENT_SAVE. When the response content is true, doCommit returns RESULT_OK to the caller and
 * finishes. bindView must run before initView, because initView reads mVerifyCodeCusLL and
 * editText.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.InnochinaServiceConfig;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.R;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.view.VerifyCodeLinearLayout;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class AddOperatorActivity extends CommonActivity {
    public static final int ADDOPERATOR_CODE = 8000;
    EditText editText;
    TextView tvHint;
    private Button submit_button;
    //验证码控件
    VerifyCodeLinearLayout mVerifyCodeCusLL;
    /**
     * Filled with 11 placeholder items by initData and handed to the edit fragment in
     * initEditFragment.
     */
    List<MyData> list = new ArrayList<>();
    /**
     * 验证码ET
     */
    private EditText mVerifyCodeET;
    /**
     * 获取验证码BT
     */
    private Button mGetVerifyCodeBT;

    /**
     * A successful add ends with RESULT_OK, which reaches the caller's onActivityResult under
     * requestCode.
     */
    public static void startAction(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddOperatorActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void bindView() {
        mVerifyCodeCusLL = findViewById(R.id.register_verifycode);
        editText=findViewById(R.id.edit_phone);
        tvHint=findViewById(R.id.tv_hint);
        submit_button=findViewById(R.id.submit_button);
        // A single OnClick instance filters by view id, so only the submit button triggers
        // doCommit.
        submit_button.setOnClickListener(new OnClick());

        //设置提示文字
        TextView add_operrator_tip= (TextView) findViewById(R.id.add_operrator_tip);
        TextView app_accounts= (TextView) findViewById(R.id.app_accounts);
        String appName=StaticApplication.getAppName();


        String add_operrator_tip_before_str= getString(R.string.add_operrator_tip);
        String app_accounts_before_str=getString(R.string.app_accounts);

        // Both resource strings are used as String.format patterns, with appName as the only
        // argument.
        add_operrator_tip.setText(String.format(add_operrator_tip_before_str,appName));
        app_accounts.setText(String.format(app_accounts_before_str,appName));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_operator, R.layout.layout_toolbar_normal);
        setCenterTitle("添加经办人");
        bindView();
        // initView reads fields that bindView assigns, so this call order must be kept.
        initView();
    }

    private void initView() {
        mVerifyCodeET = mVerifyCodeCusLL.getVerifyCodeET();
        mGetVerifyCodeBT = mVerifyCodeCusLL.getGetVerifyCodeBT();

        // The button is enabled on entry, so a code can be requested before anything is typed; the
        // click handler then validates the phone.
        mGetVerifyCodeBT.setEnabled(true);

        mVerifyCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the hint naming the SMS target whenever the phone field gains focus; it
                // reappears only after another successful code request.
                if (b){
                    tvHint.setVisibility(View.GONE);
                }
            }
        });




        mGetVerifyCodeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("OPERATIR", "点击获取验证码");
                String phone = editText.getText().toString();
                // Same empty and format checks as doCommit; on failure the field is focused, a
                // toast is shown and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    showErrorTip(editText, "请输入经办人注册手机号");
                    return;
                } else if (!ValidUtils.isPhoneValid(phone)) {
                    showErrorTip(editText, "请输入正确的经办人注册手机号");
                    return;
                }

                mVerifyCodeCusLL.getVertifyCode(InnochinaServiceConfig.OPERATOR.GET_VERITIFY_CODE, phone, new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        // handler is built on the thread that constructs the activity, normally
                        // the main thread, so the hint update runs there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvHint.setVisibility(View.VISIBLE);
                                tvHint.setText("短信将发至："+phone);
                            }
                        });

                    }
                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        if (jsonObject!=null){
                            // The failure body is expected to carry code and message strings;
                            // 10002 and 10001 get titled dialogs, and any other code gets a toast
                            // with the message.
                            String code = jsonObject.get("code").getAsString();
                            if (code.equals("10002")){//返回码为10002  账号不存在
                                showErrorDialog("账号不存在", jsonObject.get("message").getAsString());
                            }else if (code.equals("10001")){//返回码为10001  经办人未认证
                                showErrorDialog("经办人未认证", jsonObject.get("message").getAsString());
                            }else{
                                ToastUtils.show(mCommonContext,jsonObject.get("message").getAsString());
                            }
                        }
                        // true is returned on every path, including a null body, where nothing is
                        // shown.
                        return true;
                    }
                }, "获取验证码");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shows a modal dialog whose only button dismisses it.
     */
    private void showErrorDialog(String title, String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mCommonContext);
        builder.setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void initEditFragment() {
        // initData runs first so the list is filled before the fragment receives it.
        initData();
        FragmentManager manager = this.getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        // The fragment is added only when the manager holds none, so repeated calls do not stack
        // copies; type "0" marks the add flow.
        if (fragments==null||fragments.size()==0){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            OperatorEditFragment operatorFragment = new OperatorEditFragment();
            operatorFragment.setList(list);
            operatorFragment.setType("0");//0为添加经办人
            transaction.add(R.id.fl_content, operatorFragment);
            transaction.commit();
        }
    }

    private void initData() {
        list.clear();
        // The loop bound 11 yields items named aa0 through aa10.
        for (int i = 0; i <11; i++) {
            MyData data = new MyData();
            data.setName("aa" + i);
            list.add(data);
        }
    }

    /**
     * 显示msg错误提示框
     *
     * @param textView
     * @param msgId    提示内容id
     */
    private void showErrorTip(EditText textView, int msgId) {
        // Resolves the resource to text, then takes the same focus-and-toast path as the String
        // overload.
        String msg = getString(msgId);
        showErrorTip(textView, msg);
    }

    /**
     * 显示msg错误提示框
     *
     * @param textView
     * @param msg      提示内容
     */
    private void showErrorTip(EditText textView, String msg) {
        // Focus moves to the field with the problem before the toast, so the user lands where
        // input is needed.
        textView.requestFocus();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查输入并提交
     */
    private void doCommit() {

        //获取电话号码数据EditText
        String phone = editText.getText().toString().trim();
        // The phone is trimmed before both checks, so surrounding spaces are neither rejected nor
        // sent.
        if (TextUtils.isEmpty(phone)) {
            showErrorTip(editText, "请输入经办人注册手机号");
            return;
        } else if (!ValidUtils.isPhoneValid(phone)) {
            showErrorTip(editText, "请输入正确的经办人注册手机号");
            return;
        }

        // The code is sent as typed, without trimming; only emptiness is checked.
        String verifyCode = mVerifyCodeET.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            showErrorTip(mVerifyCodeET, R.string.hint_validate_code);
            return;
        }
        EnterpriseAgentParams param = new EnterpriseAgentParams();
        param.setPhone(phone);
        param.setVertifyCode(verifyCode);
        // The request is asynchronous; the screen stays open until onSuccess confirms the add.
        AppHttpUtils.postJson(mCommonActivity, InnochinaServiceConfig.OPERATOR.AGENT_SAVE, param, new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                if (jsonObject != null) {
                    // content must be present and a JSON boolean; false leaves the screen open
                    // with no message, and only true finishes with RESULT_OK.
                    boolean is = jsonObject.get("content").getAsBoolean();
                    if (is) {
                        ToastUtils.show(mCommonActivity,"添加成功");
                        doFinishAct();
                    }
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }


        }, "");

    }


    /**
     * 结束自身Activity
     */
    private void doFinishAct() {
        // The result intent carries no extras; the caller learns of success only from RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    public class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.submit_button) {
                doCommit();
            }
        }
    }

    @Override
    public void goBack() {
        // The keyboard is hidden before the base class's back handling runs.
        SystemUtils.hideSoftInput(this, 0);
        super.goBack();
    }


    /**
     * Created as a field during construction, so it posts to the constructing thread's looper; the
     * verification-code success callback routes its UI update through it.
     */
    Handler handler = new Handler();
}

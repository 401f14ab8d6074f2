package com.pelnetro.bigapp.component.accomponentlogin;

import android.content.Intent;

import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import view.VerifyCodeLinearLayout;

/** The login page the app opened, used as a person does: phone, SMS code, agreement, login; then it closes. */
public final class LoginPage {

    public static void signIn(Intent page, StubServer server, String phone) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, page).setup();
        LoginActivity login = controller.get();
        ((BaseInputLinearLayout) login.findViewById(R.id.login_et_name_ll)).getEditText().setText(phone);
        ((VerifyCodeLinearLayout) login.findViewById(R.id.login_verifycode_cus_ll)).getGetVerifyCodeBT().performClick();
        AccountTest.waitFor(() -> server.data().lastCode(phone) != null);
        ((BaseInputLinearLayout) login.findViewById(R.id.login_verifycode_cus_ll)).getEditText().setText(server.data().lastCode(phone));
        if (!login.findViewById(R.id.agreement_cb).isSelected()) {
            login.findViewById(R.id.agreement_cb).performClick();
        }
        login.findViewById(R.id.login_bt).performClick();
        AccountTest.waitFor(login::isFinishing);
        controller.pause().stop().destroy();
    }
}

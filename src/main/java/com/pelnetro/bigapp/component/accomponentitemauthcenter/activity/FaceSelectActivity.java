/*
 * Offers two ways to check a face, both routed to the ACComponentItemAuthFaceAli module with
 * requestCode 30. One reports back through onActivityResult, the other through a router callback.
 * Either path closes this page when it finishes.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.ToastUtils;

/** Choice of face verification: through Alipay or the in-app liveness check. */
public class FaceSelectActivity extends CommonActivity {

    /**
     * The auth info rides in the KEY_DATA extra. No request code is used.
     */
    public static void startAction(Activity activity, String authInfo) {
        activity.startActivity(new Intent(activity, FaceSelectActivity.class).putExtra("KEY_DATA", authInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_face_select, R.layout.layout_toolbar_normal);
        setCenterTitle("人脸认证");
        // With a null callback, this option's outcome is expected through onActivityResult under
        // request code 30.
        findViewById(R.id.face_ali).setOnClickListener(v -> ACRouter.getACRouter().getmClient().invoke(this,
                new ACUri("ACComponentItemAuthFaceAli://method/startValidateAuth?requestCode=30"), null));
        findViewById(R.id.face_live).setOnClickListener(v -> ACRouter.getACRouter().getmClient().invoke(this,
                new ACUri("ACComponentItemAuthFaceAli://method/validateFaceAuth?requestCode=30"), new RouterCallback<Object>() {
                    @Override
                    public void callback(Result<Object> result) {
                        // Only code 1 closes the page. Any other code leaves the choice open.
                        if (result.getCode() == 1) {
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without KEY_DATA, for example a cancelled flow, keeps the page open.
        if (requestCode == 30 && data != null && data.hasExtra("KEY_DATA")) {
            // Only the exact string "true" counts as success. Anything else shows the failure
            // toast.
            ToastUtils.show(this, "true".equals(data.getStringExtra("KEY_DATA")) ? "人脸认证成功" : "人脸认证失败");
            finish();
        }
    }
}

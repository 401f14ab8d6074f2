/*
 * Drives face verification under Robolectric, with each page built from the intent its predecessor
 * queued. A routed notice opens the failure page. Its retry leads through the method chooser to
 * the Alipay validation page. That page's return through the app's own URI scheme is handed back
 * to the chooser as an activity result. A second test routes startFaceAuth directly and checks
 * that the validation page is started for a result under the requested code.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.uri.ACUri;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.FaceAuthFailActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.FaceSelectActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.PersonalAuthValidateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A face-check notice opens the failure page; its retry verifies the face in Alipay, which returns through the app's scheme. */
public class AlipayFaceTest extends TestApp {

    @Test
    public void faceNoticeRetryVerifiesInAlipay() throws Exception {
        signIn("13900000001");
        JsonObject user = server.data().user("13900000001");
        // The user record gets status "3" and a reason keyed "2". The failure page must show
        // exactly that reason text, and the last assertion expects the status to end as "1".
        user.addProperty("faceAuthStatus", "3");
        user.add("failReasons", new JsonObject());
        user.getAsJsonObject("failReasons").addProperty("2", "活体检测未通过，请重新认证");
        // The auth centre's startPageFromNotify route for the face module is invoked with the app
        // as context, so the failure page is the next activity the app started.
        ACRouter.getACRouter().getmClient().invoke(app,
                new ACUri("ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=ACComponentItemAuthFace"), null);
        FaceAuthFailActivity fail = Robolectric.buildActivity(FaceAuthFailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> text(fail.findViewById(R.id.fail_reason)).equals("活体检测未通过，请重新认证")));
        fail.findViewById(R.id.retry_bt).performClick();

        // The Alipay package is registered with the shadow package manager before the chooser page
        // is built, so the chooser runs with that app installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        FaceSelectActivity select = Robolectric.buildActivity(FaceSelectActivity.class, shadowOf(fail).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.face_ali).performClick();
        ShadowActivity.IntentForResult validate = shadowOf(select).getNextStartedActivityForResult();
        // The validation page is built from the intent the chooser started for a result, so its
        // finish can later be returned to the chooser under that intent.
        ActivityController<PersonalAuthValidateActivity> page = Robolectric.buildActivity(PersonalAuthValidateActivity.class, validate.intent).setup();
        // the page's own start stays queued as a plain start too: wait for the one into Alipay
        assertTrue(waitFor(() -> shadowOf(page.get()).peekNextStartedActivity().getData() != null));
        assertTrue(shadowOf(page.get()).getNextStartedActivity().getDataString().startsWith("alipays://platformapi/startapp?appId=20000067&url="));

        // The return from Alipay is a VIEW intent on the package-name-prefixed scheme. The next
        // line checks that the manifest resolves it to the validation page before it is delivered
        // through newIntent.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPackageName() + ".accomponentitemauthfacealivalidate://method/authResult"));
        assertEquals(PersonalAuthValidateActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        page.newIntent(back);
        assertTrue(waitFor(page.get()::isFinishing));
        // Robolectric does not pass results between separately built activities, so the finished
        // page's code and intent are handed to the chooser here. The toast and the stored status
        // show that the chooser processed them.
        shadowOf(select).receiveResult(validate.intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        assertEquals("人脸认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user.get("faceAuthStatus").getAsString());
    }

    @Test
    public void startFaceAuthOpensTheSignedInUsersAlipayCheck() {
        // The chooser page serves only as the Activity that starts the validation page. The
        // requestCode query parameter, 31 here, must come back as the request code of that start.
        FaceSelectActivity from = Robolectric.buildActivity(FaceSelectActivity.class).setup().get();
        route(from, "ACComponentItemAuthFaceAli://method/startFaceAuth?requestCode=31");
        ShadowActivity.IntentForResult validate = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(PersonalAuthValidateActivity.class.getName(), validate.intent.getComponent().getClassName());
        assertEquals(31, validate.requestCode);
    }
}

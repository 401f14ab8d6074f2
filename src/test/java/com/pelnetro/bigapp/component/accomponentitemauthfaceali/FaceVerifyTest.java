package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.netease.nis.alivedetected.AliveDetector;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.AuthTestBase;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.MainActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.WangyiFaceExcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Face verification as a service's face check asks for it (validateFaceAuth): liveness check, then the server's verdict. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTest extends AuthTestBase {
    private final List<RouterCallback.Result<Object>> results = new ArrayList<>();

    private void verify(Activity host) throws Exception {
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemAuthFaceAli://method/validateFaceAuth?requestCode=785"),
                new RouterCallback<Object>() {
                    @Override
                    public void callback(Result<Object> result) {
                        results.add(result);
                    }
                });
        Intent excess = shadowOf(host).getNextStartedActivity();
        ActivityController<WangyiFaceExcessActivity> step = Robolectric.buildActivity(WangyiFaceExcessActivity.class, excess).setup();
        Robolectric.buildActivity(MainActivity.class, shadowOf(step.get()).getNextStartedActivity()).setup();
        until(step.get()::isFinishing);
        step.destroy();
    }

    @Test
    public void notPassedLivenessIsNotVerifiedAndAPassedOneIs() throws Exception {
        login("13900000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        verify(host);
        assertEquals(0, results.get(0).getCode());
        assertEquals("false", results.get(0).getData());
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());

        AliveDetector.setNextResult(true, "live-token-1");
        verify(host);
        assertEquals(1, results.get(1).getCode());
        assertEquals("true", results.get(1).getData());
        assertEquals("人脸认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.data().user("13900000001").get("faceAuthStatus").getAsString());
    }
}

/*
 * Covers face verification requested through the router. verify routes validateFaceAuth from a
 * plain host activity and builds WangyiFaceExcessActivity from the start that routing queued. It
 * then builds MainActivity from the excess page's next start, waits for the excess page to finish,
 * destroys it, and returns the route's answers. The first run uses AliveDetector's default outcome
 * and must answer code 0 with "false" and a failure toast. After AliveDetector.setNextResult(true,
 * token), the second run must answer 1 with "true", and the server must store faceAuthStatus "1".
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melverio.router.RouterCallback;
import com.netease.nis.alivedetected.AliveDetector;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.MainActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.WangyiFaceExcessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Face verification as a service's face check asks for it (validateFaceAuth): liveness check, then the server's verdict. */
public class FaceVerifyTest extends TestApp {

    /** The answers of the face check. */
    private List<RouterCallback.Result<Object>> verify(Activity host) {
        // The answers list is returned without reading it. The test reads it only after the excess
        // page has finished.
        List<RouterCallback.Result<Object>> answers = route(host, "ACComponentItemAuthFaceAli://method/validateFaceAuth?requestCode=785");
        Intent excess = shadowOf(host).getNextStartedActivity();
        ActivityController<WangyiFaceExcessActivity> step = Robolectric.buildActivity(WangyiFaceExcessActivity.class, excess).setup();
        Robolectric.buildActivity(MainActivity.class, shadowOf(step.get()).getNextStartedActivity()).setup();
        assertTrue(waitFor(step.get()::isFinishing));
        // The excess page is destroyed before the next run builds a new one from a fresh route.
        step.destroy();
        return answers;
    }

    @Test
    public void notPassedLivenessIsNotVerifiedAndAPassedOneIs() throws Exception {
        signIn("13900000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<RouterCallback.Result<Object>> first = verify(host);
        // Only the first answer is checked. Its code and its data string both carry the verdict,
        // and the toast repeats it.
        assertEquals(0, first.get(0).getCode());
        assertEquals("false", first.get(0).getData());
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());

        AliveDetector.setNextResult(true, "live-token-1");
        List<RouterCallback.Result<Object>> second = verify(host);
        assertEquals(1, second.get(0).getCode());
        assertEquals("true", second.get(0).getData());
        assertEquals("人脸认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.data().user("13900000001").get("faceAuthStatus").getAsString());
    }
}

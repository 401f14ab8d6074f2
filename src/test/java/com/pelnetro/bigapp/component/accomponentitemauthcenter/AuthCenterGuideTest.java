/*
 * Checks the guard the identity chooser applies to a service that needs personal certification.
 * chooseIdentity opens IdentifySelectActivity with a service URL and title, then picks the
 * personal identity. For the default uncertified account, a dialog explains the requirement, and
 * its OK button starts AuthCenterActivity while the chooser stays open. For the certified account,
 * the chooser finishes and no dialog is ever shown.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.service.IdentifySelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A service needing a certified identity asks the auth centre's guide first (showGuideDialog?moduleId=...). */
public class AuthCenterGuideTest extends TestApp {

    private IdentifySelectActivity chooseIdentity() {
        IdentifySelectActivity activity = Robolectric.buildActivity(IdentifySelectActivity.class, new Intent()
                .putExtra("KEY_URL", "https://example.invalid/s2").putExtra("KEY_TITLE", "社保卡挂失")).setup().get();
        // Clicking the personal identity is what triggers the certification check in both tests.
        activity.findViewById(R.id.identify_personal).performClick();
        return activity;
    }

    @Test
    public void uncertifiedUserIsOfferedTheAuthCentre() throws Exception {
        signIn(PHONE);
        IdentifySelectActivity activity = chooseIdentity();
        // The dialog does not necessarily exist right after the click, so the test waits for it
        // rather than reading it at once.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该服务需完成个人实名认证后使用", text(dialog.findViewById(R.id.pop_dialog_content)));
        dialog.findViewById(R.id.pop_dialog_ok).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthCenterActivity.class.getName(), next.getComponent().getClassName());
        AuthCenterActivity centre = Robolectric.buildActivity(AuthCenterActivity.class, next).setup().get();
        // The auth centre is built from the intent the dialog's OK queued, and its personal row
        // must read as uncertified.
        assertTrue(waitFor(() -> text(centre.findViewById(R.id.authcenter_personal)).equals("个人实名认证：未认证")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void certifiedUserGoesAheadWithoutTheGuide() throws Exception {
        signIn("13900000001");
        IdentifySelectActivity activity = chooseIdentity();
        assertTrue(waitFor(activity::isFinishing));
        // Robolectric clears dialogs between tests, so null here means no dialog was shown during
        // this test at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

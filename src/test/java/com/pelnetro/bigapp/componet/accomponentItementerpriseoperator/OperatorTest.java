/*
 * Drives the enterprise operator screens under Robolectric, building each activity by hand from
 * the intent the previous screen asked to start, since nothing is launched on its own. openList
 * signs in the enterprise owner, taps the operators tile on the home page, builds the list from
 * the started intent and waits for its single seeded row. requestCode then opens the add screen
 * from the list's right menu, types a phone and taps the get-code button. Both helpers share the
 * list and rows fields, so openList must run first in every test. Results from child screens are
 * passed back to the list with receiveResult, because Robolectric does not deliver them itself.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melverio.activity.MainActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator.AddOperatorActivity;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator.EditOperatorActivity;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator.OperatorListActivity;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.view.EnterpriseOperatorViewFragment;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.view.VerifyCodeLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The operators of a certified enterprise (owner 13700000000, seeded with operator a1 小王). */
public class OperatorTest extends TestApp {

    /**
     * Set by openList and read by requestCode and the test bodies, so they are only valid after
     * openList has run in the same test.
     */
    private OperatorListActivity list;
    private RecyclerView rows;

    /** The list as the home page's operators tile opens it. */
    private void openList() throws Exception {
        signIn("13700000000");
        MainActivity main = openMain().get();
        module(main, EnterpriseOperatorViewFragment.class).getView().findViewById(R.id.layout_wrapper).performClick();
        // getNextStartedActivity returns the intent the tile tap asked for, and setup drives the
        // new list through create, start and resume before it is used.
        list = Robolectric.buildActivity(OperatorListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        rows = find(list.getWindow().getDecorView(), RecyclerView.class);
        // The count is polled with waitFor rather than read once; 1 is the seeded operator only,
        // the base that the add test turns into 2.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
    }

    private AddOperatorActivity requestCode(String phone) {
        // The right menu starts the add screen for a result, so its intent is taken from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        list.findViewById(R.id.right_menu).performClick();
        AddOperatorActivity add = Robolectric.buildActivity(AddOperatorActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) add.findViewById(R.id.edit_phone)).setText(phone);
        ((VerifyCodeLinearLayout) add.findViewById(R.id.register_verifycode)).getGetVerifyCodeBT().performClick();
        return add;
    }

    @Test
    public void operatorIsAddedWithTheSmsCode() throws Exception {
        openList();
        AddOperatorActivity add = requestCode("13900000001");
        // The hint turning visible is the sign that a code was sent; the text must name the exact
        // phone that was typed.
        assertTrue(waitFor(() -> add.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE));
        assertEquals("短信将发至：13900000001", text(add.findViewById(R.id.tv_hint)));
        ((VerifyCodeLinearLayout) add.findViewById(R.id.register_verifycode)).getVerifyCodeET()
                .setText(server.data().lastCode("13900000001"));
        add.findViewById(R.id.submit_button).performClick();
        assertTrue(waitFor(add::isFinishing));
        // The add screen's own result code and data are handed to the list as if Android had
        // delivered them; the list then reloads and shows the new operator as a second row.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
    }

    @Test
    public void onlyCertifiedUsersWithTheRightCodeBecomeOperators() throws Exception {
        openList();
        // The first phone is expected to be refused with the uncertified-operator dialog; no add
        // screen is kept from this call.
        requestCode("13900000002");
        // the latest dialog: the home page may have asked for the location first
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "经办人未认证".equals(text(ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.pop_dialog_title)))));

        AddOperatorActivity add = requestCode("13900000001");
        // Once a code was sent, one that cannot match is typed: 000000, or 111111 when the issued
        // code is itself 000000, so the check never passes by chance.
        assertTrue(waitFor(() -> add.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE));
        ((VerifyCodeLinearLayout) add.findViewById(R.id.register_verifycode)).getVerifyCodeET().setText("000000".equals(
                server.data().lastCode("13900000001")) ? "111111" : "000000");
        add.findViewById(R.id.submit_button).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the add screen open, so nothing is returned to the list.
        assertFalse(add.isFinishing());
    }

    @Test
    public void operatorIsSavedThenDeletedFromItsDetail() throws Exception {
        openList();
        // The RecyclerView makes no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        // The row opens the detail for a result under EDIT_OPERATOR_CODE; the same intent is
        // reused below to open the detail twice.
        assertEquals(EditOperatorActivity.EDIT_OPERATOR_CODE, detail.requestCode);

        EditOperatorActivity edit = Robolectric.buildActivity(EditOperatorActivity.class, detail.intent).setup().get();
        assertTrue(waitFor(() -> text(edit.findViewById(R.id.tvName)).equals("小王(王五)")));
        // Edit then commit with no field changed, so the save sends back the loaded values and the
        // screen finishes with RESULT_OK.
        edit.findViewById(R.id.btn_edit).performClick();
        edit.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        EditOperatorActivity look = Robolectric.buildActivity(EditOperatorActivity.class, detail.intent).setup().get();
        assertTrue(waitFor(() -> text(look.findViewById(R.id.tvName)).equals("小王(王五)")));
        // Outside edit mode the same commit button deletes the operator instead of saving.
        assertEquals("删除经办人", text(look.findViewById(R.id.btn_commit)));
        look.findViewById(R.id.btn_commit).performClick();
        // The delete waits for the confirmation dialog's OK; only then is the request sent.
        ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.pop_dialog_ok).performClick();
        assertTrue(waitFor(look::isFinishing));
        // The owner's agents array held only the seeded operator, so 0 shows the deletion reached
        // the server.
        assertEquals(0, server.data().user("13700000000").getAsJsonArray("agents").size());
    }
}

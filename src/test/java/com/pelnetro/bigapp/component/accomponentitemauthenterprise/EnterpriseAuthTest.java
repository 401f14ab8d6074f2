/*
 * Covers enterprise certification, opened from the auth centre's enterprise row. open() waits
 * until that row ends in "未认证", clicks it, and builds EnterpriseAuthActivity from the start the
 * centre queued. submit() fills a fixed company name and the given credit code, then presses
 * submit. One test submits twice on the same page: the first code is rejected with its reason
 * shown in tv_auth_info, and the second passes. The other test shows that an account without
 * personal certification is refused by a toast, and that its stored authStatus stays "0".
 */
package com.pelnetro.bigapp.component.accomponentitemauthenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivity;
import com.pelnetro.bigapp.component.accomponentitemauthenterprise.activity.EnterpriseAuthActivity;
import com.pelnetro.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Enterprise certification from the auth centre: the credit code is checked, a failure shows why. */
public class EnterpriseAuthTest extends TestApp {

    private EnterpriseAuthActivity open() throws Exception {
        AuthCenterActivity centre = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        // The row text must be loaded before the click, because its content comes from the
        // account's status.
        assertTrue(waitFor(() -> text(centre.findViewById(R.id.authcenter_enterprise)).endsWith("未认证")));
        centre.findViewById(R.id.authcenter_enterprise).performClick();
        return Robolectric.buildActivity(EnterpriseAuthActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    private void submit(EnterpriseAuthActivity page, String creditCode) {
        ((EditText) page.findViewById(R.id.edit_company)).setText("福州榕城贸易有限公司");
        ((EditText) page.findViewById(R.id.edit_credit_code)).setText(creditCode);
        page.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void wrongCreditCodeFailsWithItsReasonAndARightOnePasses() throws Exception {
        signIn("13900000001");
        EnterpriseAuthActivity page = open();
        // The two credit codes differ only in their last character. The server rejects this one
        // and accepts the next.
        submit(page, "91350100MA2Y000010");
        assertTrue(waitFor(() -> text(page.findViewById(R.id.tv_auth_info)).equals("认证未通过：统一社会信用代码校验未通过，请核对后重新提交")));
        // The same page is resubmitted. tv_auth_info then goes from the failure reason to the
        // certified company name.
        submit(page, "91350100MA2Y00001H");
        assertTrue(waitFor(() -> text(page.findViewById(R.id.tv_auth_info)).equals("已认证：福州榕城贸易有限公司")));
    }

    @Test
    public void enterpriseNeedsThePersonalCertificationFirst() throws Exception {
        signIn(PHONE);
        submit(open(), "91350100MA2Y00001H");
        assertTrue(waitFor(() -> "请先完成个人实名认证".equals(ShadowToast.getTextOfLatestToast())));
        // Besides the toast, the user record held by the stub server must still show authStatus
        // "0", so nothing was certified.
        assertEquals("0", server.data().user("13800000000").get("authStatus").getAsString());
    }
}

/*
 * Walks the forgotten-password view through its input checks and a successful reset against the
 * local server. It then logs in with the new password to prove the server stored it. The view is
 * reached through login's forget-password link and filled through its public fields. The
 * saved-accounts drop-down supplies the account before the final reset.
 */
package com.taltanor.sdkcore.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.ui.activity.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SqyxResetPasswordViewTest extends SdkTestBase {

    /**
     * Fills all three fields and submits. A refusal leaves the view open, so the same view is
     * reused for each row.
     */
    private static void fill(SqyxResetPasswordView view, String account, String password, String again) {
        view.etAccount.setText(account);
        view.etPassword.setText(password);
        view.etPasswordAgain.setText(again);
        click(view, R.id.sqyx_sdk_btn_confirm);
    }

    @Test
    public void resetRefusesThenChangesThePasswordAndLoginUsesIt() throws Exception {
        register("dave01", "oldpw77");
        dao().saveUserLoginInfo("dave01", "oldpw77");
        UserActivity activity = launch();
        SqyxLoginView login = activity.getSqyxLoginView();
        // The view appears only after an asynchronous step. Its customer-service text matches the
        // server's customerService answer.
        click(login, R.id.sqyx_sdk_tv_login_submit_forget_pwd);
        await(() -> top() instanceof SqyxResetPasswordView);
        SqyxResetPasswordView view = (SqyxResetPasswordView) top();
        assertEquals("客服QQ：800800800\n客服电话：400-800-8000", view.tvCustomer.getText().toString());

        // Each row breaks one rule while passing the ones before it, so the toasts fix the order
        // of checks. For example, n8 fails on length first, and aaaaaa passes length but counts as
        // a simple password.
        String[][] refused = {
                {"stranger1", "newpw88", "newpw88", activity.getString(R.string.sqyx_sdk_contact_customer_service)},
                {"dave01", "n8", "n8", activity.getString(R.string.sqyx_sdk_password_six)},
                {"dave01", "aaaaaa", "aaaaaa", activity.getString(R.string.sqyx_sdk_password)},
                {"dave01", "new-pw88", "new-pw88", activity.getString(R.string.sqyx_sdk_password_six_to_sixteen)},
                {"dave01", "dave01", "dave01", activity.getString(R.string.sqyx_sdk_account_password_same)},
                {"dave01", "newpw88", "newpw89", activity.getString(R.string.sqyx_sdk_toast_password_not_equal)},
        };
        for (String[] input : refused) {
            fill(view, input[0], input[1], input[2]);
            assertTrue(input[3], toasted(input[3]));
        }

        view.etAccount.setText("");
        click(view, R.id.sqyx_sdk_ib_login_user_select);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sqyx_sdk_lv_pw);
        // Row 0 is the one saved account, dave01, which fills the account field.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("dave01", view.etAccount.getText().toString());
        fill(view, "dave01", "newpw88", "newpw88");
        // On success the reset view leaves the stack, login is on top again, and the saved
        // password becomes the new one.
        await(() -> top() == login);
        assertTrue(toasted(activity.getString(R.string.sqyx_sdk_reset_password_success)));
        assertNull(view.getParent());
        assertEquals("newpw88", dao().getUserInfoLast().password);

        login.cbAgreement.setChecked(true);
        login.etLoginAccount.setText("dave01");
        login.etSdkLoginPwd.setText("newpw88");
        click(login, R.id.sqyx_sdk_btn_login_submit);
        // Logging in with the new password succeeds, so the server changed it; login stays the top
        // view while the activity finishes.
        await(activity::isFinishing);
        assertSame(login, top());
    }
}

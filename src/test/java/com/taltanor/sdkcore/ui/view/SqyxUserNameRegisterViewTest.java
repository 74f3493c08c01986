/*
 * Tests the registration view in both of its modes. Username mode is reached from login's register
 * link; it shows the repeat-password row and refuses bad input in a fixed order before asking the
 * server. Fast mode opens by itself when no account is saved; it gets a generated account and
 * password from the server and hides the repeat row. Fast mode writes a file under sqyx_sdk on
 * external storage only once the write permission is granted. The back links return to login and
 * take the view off the stack.
 */
package com.taltanor.sdkcore.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.ui.activity.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class SqyxUserNameRegisterViewTest extends SdkTestBase {

    /**
     * Fills the three fields and taps confirm; after a refusal the view stays on top, so it is
     * reused.
     */
    private static void fill(SqyxUserNameRegisterView view, String account, String password, String again) {
        view.etAccount.setText(account);
        view.etPwd.setText(password);
        view.etPwdAgain.setText(again);
        click(view, R.id.sqyx_sdk_btn_confirm);
    }

    @Test
    public void usernameRegistrationChecksInOrderThenRegisters() throws Exception {
        register("taken01", "takenpw1");
        // A saved account makes launch open login instead of fast registration, so the register
        // link can be used.
        dao().saveUserLoginInfo("someone1", "other77");
        UserActivity activity = launch();
        click(activity.getSqyxLoginView(), R.id.sqyx_sdk_tv_register);
        SqyxUserNameRegisterView view = (SqyxUserNameRegisterView) top();
        assertEquals(View.VISIBLE, view.llPwdAgain.getVisibility());

        // The input is valid but the agreement box is unticked, and that check comes first.
        fill(view, "bob2024", "pass77x", "pass77x");
        assertTrue(toasted(activity.getString(R.string.sqyx_sdk_agree_user_agreement)));
        view.cbAgreement.setChecked(true);
        // Each row breaks one rule and passes the earlier ones, so the toast order pins the view's
        // order of checks, from account form and length through password rules to the mismatch of
        // the two passwords.
        String[][] refused = {
                {"13812345678", "pass77x", "pass77x", activity.getString(R.string.sqyx_sdk_letter_and_number)},
                {"bob", "pass77x", "pass77x", activity.getString(R.string.sqyx_sdk_account_six)},
                {"bob2024", "p7x", "p7x", activity.getString(R.string.sqyx_sdk_password_six)},
                {"bob2024", "123456", "123456", activity.getString(R.string.sqyx_sdk_password)},
                {"bob2024", "pass-77x", "pass-77x", activity.getString(R.string.sqyx_sdk_password_six_to_sixteen)},
                {"bob2024", "bob2024", "bob2024", activity.getString(R.string.sqyx_sdk_account_password_same)},
                {"bob2024", "pass77x", "pass77y", activity.getString(R.string.sqyx_sdk_toast_password_not_equal)},
        };
        for (String[] input : refused) {
            fill(view, input[0], input[1], input[2]);
            assertTrue(input[3], toasted(input[3]));
        }

        // Input that passes every local check reaches the server; a taken name comes back as the
        // server's error toast, and the activity stays open.
        fill(view, "taken01", "pass77x", "pass77x");
        await(() -> toasted("账号已存在"));
        assertFalse(activity.isFinishing());

        // A free name finishes the activity and is saved with its password as the newest account.
        fill(view, "bob2024", "pass77x", "pass77x");
        await(activity::isFinishing);
        assertEquals("bob2024", dao().getUserInfoLast().username);
        assertEquals("pass77x", dao().getUserInfoLast().password);
    }

    @Test
    public void fastRegistrationFillsAccountRegistersAndSavesPicture() throws Exception {
        // Runs twice in one test, first without and then with the storage write permission. Each
        // pass deletes its saved account at the end, so the next launch again finds none and opens
        // fast registration.
        for (boolean granted : new boolean[]{false, true}) {
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            assertNull(dao().getUserInfoLast());
            UserActivity activity = launch();
            SqyxUserNameRegisterView view = (SqyxUserNameRegisterView) top();
            // The account and password are filled from the server's fast-registration answer, so
            // they are awaited.
            await(() -> view.etAccount.length() > 0);
            String account = view.etAccount.getText().toString();
            String password = view.etPwd.getText().toString();
            assertEquals(View.GONE, view.llPwdAgain.getVisibility());
            assertTrue(password.length() >= 6);

            view.cbAgreement.setChecked(true);
            click(view, R.id.sqyx_sdk_btn_confirm);
            await(activity::isFinishing);
            assertEquals(account, dao().getUserInfoLast().username);
            assertEquals(password, dao().getUserInfoLast().password);
            // listFiles gives null when the folder does not exist.
            File[] pictures = new File(Environment.getExternalStorageDirectory(), "sqyx_sdk").listFiles();
            if (granted) {
                assertEquals(1, pictures.length);
                assertTrue(pictures[0].length() > 0);
            } else {
                // Without the permission, the activity requests WRITE_EXTERNAL_STORAGE and creates
                // no folder, yet registration still completes.
                assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
                assertNull(pictures);
            }
            dao().deleteUserLoginByName(account);
        }
    }

    @Test
    public void backLinksReturnToLoginAndLeaveTheStack() {
        dao().saveUserLoginInfo("alice01", "secret9");
        UserActivity activity = launch();
        SqyxLoginView login = activity.getSqyxLoginView();

        click(login, R.id.sqyx_sdk_tv_register);
        View register = top();
        // The register view's login link removes it and leaves login on top.
        click(register, R.id.sqyx_sdk_tv_login);
        assertSame(login, top());
        assertNull(register.getParent());

        // The reset view is pushed by hand because its link shows it only after an asynchronous
        // step.
        View reset = activity.getSqyxForgetPasswordView();
        ViewStackManager.getInstance().addView(reset);
        click(reset, R.id.sqyx_sdk_tv_back);
        assertSame(login, top());
        assertNull(reset.getParent());
        // After both back links, only login is left on the stack.
        assertEquals(1, ViewStackManager.getInstance().size());
    }
}

/*
 * Drives the account-and-password login view of UserActivity end to end, covering its toast-based
 * input checks and a login round trip against the local server. It also covers prefill from saved
 * accounts, the show-password boxes, the saved-accounts drop-down, the agreement link and the
 * switch to phone login. Each test seeds saved accounts through dao() before launch(), because the
 * activity reads them as it starts. Steps that reach the server end with await rather than idle.
 */
package com.taltanor.sdkcore.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.SqyxSdkManager;
import com.taltanor.sdkcore.ui.activity.UserActivity;
import com.taltanor.sdkcore.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SqyxLoginViewTest extends SdkTestBase {

    /**
     * Works for EditText ids too, since EditText extends TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void loginRefusesThenLogsInAndSavesTheAccount() throws Exception {
        // The server knows carol01, but the saved account is another name, so launch opens login
        // and the fields start with someone1's values until they are typed over.
        register("carol01", "goodpw7");
        dao().saveUserLoginInfo("someone1", "other77");
        UserActivity activity = launch();
        SqyxLoginView login = activity.getSqyxLoginView();
        type(login, R.id.sqyx_sdk_et_loginAccount, "carol01");
        type(login, R.id.sqyx_sdk_et_login_pwd, "goodpw7");

        // The agreement box starts unticked, so this first submit is refused before the password
        // is looked at.
        click(login, R.id.sqyx_sdk_btn_login_submit);
        assertTrue(toasted(activity.getString(R.string.sqyx_sdk_agree_user_agreement)));

        login.cbAgreement.setChecked(true);
        type(login, R.id.sqyx_sdk_et_login_pwd, "");
        click(login, R.id.sqyx_sdk_btn_login_submit);
        assertTrue(toasted(activity.getString(R.string.sqyx_sdk_password_not_empty)));

        type(login, R.id.sqyx_sdk_et_login_pwd, "badpw77");
        click(login, R.id.sqyx_sdk_btn_login_submit);
        // A wrong password passes every local check and reaches the server. A ProgressDialog stays
        // up while the call runs, so its closing marks the arrival of the answer.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        await(() -> !progress.isShowing());
        // The toast shows the server's error message text as returned, and the activity stays
        // open.
        assertTrue(toasted("账号或密码错误"));
        assertFalse(activity.isFinishing());

        type(login, R.id.sqyx_sdk_et_login_pwd, "goodpw7");
        click(login, R.id.sqyx_sdk_btn_login_submit);
        // A successful login finishes the activity and stores the account, as the newest saved one
        // and as SqyxSdkManager's current user.
        await(activity::isFinishing);
        assertEquals("carol01", dao().getUserInfoLast().username);
        assertEquals("goodpw7", dao().getUserInfoLast().password);
        assertEquals("carol01", SqyxSdkManager.getInstance().getUser().username);
    }

    @Test
    public void fillsTheNewestAccountAndHidesShowPasswordForGuestPassword() {
        // Saved in this order, guest01 is the newest, and it is the one that gets prefilled.
        dao().saveUserLoginInfo("older01", "olderpw1");
        dao().saveUserLoginInfo("guest01", "###x9y8");
        SqyxLoginView login = launch().getSqyxLoginView();
        assertEquals("guest01", text(login, R.id.sqyx_sdk_et_loginAccount));
        assertEquals("###x9y8", text(login, R.id.sqyx_sdk_et_login_pwd));
        // With this saved password, which begins with ###, the show-password box is gone.
        assertEquals(View.GONE, login.cbSdkShowPwd.getVisibility());
    }

    @Test
    public void eachShowPasswordBoxShowsAndMasksItsPassword() {
        UserActivity activity = launch();
        View login = activity.getSqyxLoginView();
        View register = activity.getSqyxUserNameRegisterView(SqyxUserNameRegisterView.TYPE_USERNAME_REGISTER);
        View reset = activity.getSqyxForgetPasswordView();
        // Each row holds a view, a show-password box and the field it controls; the register and
        // reset views have a second pair for the repeated password.
        Object[][] pairs = {
                {login, R.id.sqyx_sdk_cb_show_pwd, R.id.sqyx_sdk_et_login_pwd},
                {register, R.id.sqyx_sdk_cb_show_pwd, R.id.et_pwd},
                {register, R.id.sqyx_sdk_cb_show_pwd_again, R.id.et_pwd_again},
                {reset, R.id.sqyx_sdk_cb_show_pwd, R.id.sqyx_sdk_et_login_pwd},
                {reset, R.id.sqyx_sdk_cb_show_pwd_again, R.id.sqyx_sdk_et_login_pwd_again},
        };
        for (Object[] pair : pairs) {
            View root = (View) pair[0];
            CheckBox box = root.findViewById((Integer) pair[1]);
            EditText password = root.findViewById((Integer) pair[2]);
            box.setChecked(true);
            // Checked shows plain text through HideReturnsTransformationMethod; unchecked masks
            // the field again with PasswordTransformationMethod.
            assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            box.setChecked(false);
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    @Test
    public void savedAccountsDropDownPicksAndDeletes() {
        dao().saveUserLoginInfo("first01", "firstpw1");
        dao().saveUserLoginInfo("second02", "secondpw2");
        UserActivity activity = launch();
        SqyxLoginView login = activity.getSqyxLoginView();

        click(login, R.id.sqyx_sdk_ib_login_user_select);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.sqyx_sdk_lv_pw);
        // Both saved accounts are listed. Clicking row 1 gives first01, so the rows run newest
        // first, with second02 at row 0.
        assertEquals(2, list.getCount());
        // Picking a row closes the popup and fills both the account and password fields.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(popup.isShowing());
        assertEquals("first01", text(login, R.id.sqyx_sdk_et_loginAccount));
        assertEquals("firstpw1", text(login, R.id.sqyx_sdk_et_login_pwd));

        click(login, R.id.sqyx_sdk_ib_login_user_select);
        // The same PopupWindow and ListView are shown again, as the later asserts on popup show,
        // and idle lets the rows settle before they are read.
        idle();
        // Deleting first01, the account shown in the fields, clears both fields and its database
        // row. The popup stays open while one account is left.
        list.getChildAt(1).findViewById(R.id.sqyx_sdk_iv_delete).performClick();
        assertEquals("", text(login, R.id.sqyx_sdk_et_loginAccount));
        assertEquals("", text(login, R.id.sqyx_sdk_et_login_pwd));
        assertEquals(1, dao().getUserLoginInfo().size());
        assertTrue(popup.isShowing());
        idle();
        // Deleting the last account leaves no saved account and closes the popup.
        list.getChildAt(0).findViewById(R.id.sqyx_sdk_iv_delete).performClick();
        assertNull(dao().getUserInfoLast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void agreementTextTicksTheBoxAndLinkOpensTheAgreement() throws Exception {
        UserActivity activity = launch();
        for (View view : new View[]{activity.getSqyxLoginView(), activity.getSqyxUserNameRegisterView(SqyxUserNameRegisterView.TYPE_USERNAME_REGISTER)}) {
            // Pushed onto ViewStackManager so the view is on the stack when its links are used.
            ViewStackManager.getInstance().addView(view);
            CheckBox agreement = view.findViewById(R.id.cb_agreement);
            // Tapping the agreement text toggles the box both ways, not only on.
            click(view, R.id.tv_agreement);
            assertTrue(agreement.isChecked());
            click(view, R.id.tv_agreement);
            assertFalse(agreement.isChecked());

            click(view, R.id.tv_goto_agreement);
            Intent[] started = new Intent[1];
            // The intent comes only after asynchronous work, so it is awaited. The one-slot array
            // keeps what the lambda found, because getNextStartedActivity removes the intent from
            // the queue.
            await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
            // Both the title and the HTML match the server's agreement answer, so they reach
            // WebViewActivity from it.
            assertEquals("用户协议", text(web.getWindow().getDecorView(), R.id.sqyx_sdk_tv_title));
            WebView webView = web.findViewById(R.id.sqyx_sdk_web_view);
            assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<h1>用户协议</h1>"));
        }
    }

    @Test
    public void phoneLoginLinksShowThePhoneLoginView() {
        UserActivity activity = launch();
        SqyxLoginView login = activity.getSqyxLoginView();
        ViewStackManager.getInstance().addView(login);
        // The link puts the phone login view on top.
        click(login, R.id.sqyx_sdk_tv_phone_login);
        assertSame(activity.getSqyxPhoneLoginView(), top());

        SqyxUserNameRegisterView register = activity.getSqyxUserNameRegisterView(SqyxUserNameRegisterView.TYPE_USERNAME_REGISTER);
        ViewStackManager.getInstance().addView(register);
        click(register, R.id.sqyx_sdk_tv_phone_login);
        assertSame(activity.getSqyxPhoneLoginView(), top());
        // From the register view the link also takes register off the stack, so back goes straight
        // to login.
        assertNull(register.getParent());
        activity.onBackPressed();
        assertSame(login, top());
    }
}

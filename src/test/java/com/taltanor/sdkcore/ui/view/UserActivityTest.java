/*
 * Checks UserActivity's start screen, its back-key handling and the ButterKnife bindings of its
 * three account views. With no saved account the activity opens fast registration, and with one it
 * opens login. Back pops one view off the stack, and it finishes the activity when only one view
 * is left.
 */
package com.taltanor.sdkcore.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.widget.EditText;

import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.ui.activity.UserActivity;

import org.junit.Test;

import butterknife.Unbinder;

public class UserActivityTest extends SdkTestBase {

    /**
     * Sends a full down-then-up back key through dispatchKeyEvent, as a device would, instead of
     * calling onBackPressed, then idles so the result shows.
     */
    private static void pressBack(UserActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void startsOnFastRegistrationWithoutSavedAccountAndBackFinishes() throws Exception {
        UserActivity activity = launch();
        assertSame(activity.getSqyxUserNameRegisterView(SqyxUserNameRegisterView.TYPE_FAST_REGISTER), top());
        EditText account = top().findViewById(R.id.et_account);
        // Waits for the generated account, so the pending server call has answered before back is
        // pressed.
        await(() -> account.length() > 0);

        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsOnLoginWithSavedAccountAndBackPopsTheStack() {
        dao().saveUserLoginInfo("alice01", "secret9");
        UserActivity activity = launch();
        SqyxLoginView login = activity.getSqyxLoginView();
        assertSame(login, top());

        click(login, R.id.sqyx_sdk_tv_register);
        assertTrue(top() instanceof SqyxUserNameRegisterView);
        pressBack(activity);
        assertSame(login, top());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unbindClearsFieldsAndListenersOnceOnly() {
        UserActivity activity = launch();
        SqyxLoginView login = activity.getSqyxLoginView();
        SqyxUserNameRegisterView register = activity.getSqyxUserNameRegisterView(SqyxUserNameRegisterView.TYPE_USERNAME_REGISTER);
        SqyxResetPasswordView reset = activity.getSqyxForgetPasswordView();
        // Building each _ViewBinding binds the view again. Its unbind then nulls the view's fields
        // and removes its click listeners, which the asserts below check.
        Unbinder[] bindings = {new SqyxLoginView_ViewBinding(login),
                new SqyxUserNameRegisterView_ViewBinding(register), new SqyxResetPasswordView_ViewBinding(reset)};
        for (Unbinder binding : bindings) {
            binding.unbind();
            try {
                // A second unbind on the same binding throws IllegalStateException with
                // ButterKnife's message.
                binding.unbind();
                fail("second unbind");
            } catch (IllegalStateException expected) {
                assertEquals("Bindings already cleared.", expected.getMessage());
            }
        }
        assertNull(login.etLoginAccount);
        assertNull(register.etAccount);
        assertNull(reset.etAccount);
        assertFalse(login.findViewById(R.id.sqyx_sdk_btn_login_submit).hasOnClickListeners());
        assertFalse(register.findViewById(R.id.sqyx_sdk_btn_confirm).hasOnClickListeners());
        assertFalse(reset.findViewById(R.id.sqyx_sdk_btn_confirm).hasOnClickListeners());
    }
}

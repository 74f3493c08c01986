/*
 * Sets up Robolectric tests of the SDK's account screens. Before each test it points
 * SdkConfig.BASE_URL at one shared local account server and clears the static instance fields of
 * NetworkApi and UserLoginInfodao. It also gives helpers that launch UserActivity, run the main
 * looper, click views and wait for server answers. Tests seed data through dao() or register
 * before calling launch. Every helper that changes the UI ends with idle, so posted work runs
 * before the test reads state.
 */
package com.taltanor.sdkcore.ui.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.taltanor.game.sdk.db.impl.UserLoginInfodao;
import com.taltanor.sdkcore.SdkConfig;
import com.taltanor.sdkcore.domain.NetworkApi;
import com.taltanor.sdkcore.domain.pojo.Mem;
import com.taltanor.sdkcore.ui.activity.UserActivity;
import com.taltanor.stubs.AccountServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against the stand-in account server, with a new saved-accounts database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Static, so one server and its in-memory accounts serve every test that shares this class; an
     * account registered in one test stays registered for the later ones.
     */
    private static AccountServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = AccountServer.start();
        }
        // Each test has a new Application, as a new process would.
        Utils.init(RuntimeEnvironment.getApplication());
        // Set on every test, not only when the server starts, and followed by clearing
        // NetworkApi's instance, so no instance cached by an earlier test is kept.
        SdkConfig.BASE_URL = server.url();
        ReflectionHelpers.setStaticField(NetworkApi.class, "instance", null);
        ReflectionHelpers.setStaticField(UserLoginInfodao.class, "instance", null);
    }

    protected static UserLoginInfodao dao() {
        return UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Registers an account at the server, as another device would have.
     */
    protected static void register(String account, String password) throws Exception {
        // execute() runs the reg call synchronously on the test thread, so the account exists
        // before launch; the answer is never checked, so a name that is already taken passes
        // silently.
        NetworkApi.getInstance().reg(new Mem(account, password)).execute();
    }

    protected static UserActivity launch() {
        // setup() drives create, start and resume; the idle that follows runs main-looper work
        // posted during setup.
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static View top() {
        return ViewStackManager.getInstance().getTopView();
    }

    protected static void idle() {
        // Advances the paused main looper's clock by 250 ms and runs everything due in that span,
        // so delayed posts up to that length fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Waits for a server answer to reach the main thread.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Checks once before any sleep, then polls up to 250 times with 20 ms sleeps (about 5 s of
        // real time). Each round idles, because an answer from the HTTP thread only reaches the UI
        // once the main looper runs.
        boolean answered = done.getAsBoolean();
        for (int i = 0; i < 250 && !answered; i++) {
            Thread.sleep(20);
            idle();
            answered = done.getAsBoolean();
        }
        assertTrue("no answer in time", answered);
    }

    protected static boolean toasted(String text) {
        idle();
        // showedCustomToast matches the TextView with id android.R.id.message inside a toast's
        // view, so it also finds toasts built with a custom layout.
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }
}

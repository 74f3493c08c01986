/*
 * Runs the SDK as a host would under Robolectric. It points BASE_URL at AccountServer, builds
 * UserActivity, runs queued main-thread work and prints the class of the top view.
 */
package com.taltanor.sdkcore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltanor.sdkcore.ui.activity.UserActivity;
import com.taltanor.sdkcore.ui.view.ViewStackManager;
import com.taltanor.stubs.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part under Robolectric. It starts the stand-in account server,
 * points SdkConfig.BASE_URL at it, launches UserActivity and prints which view shows.
 * Not part of the test run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Set before anything touches NetworkApi, which reads BASE_URL only once.
        SdkConfig.BASE_URL = AccountServer.start().url();
        Robolectric.buildActivity(UserActivity.class).setup();
        // Runs tasks posted to the main looper, where request callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("UserActivity shows " + ViewStackManager.getInstance().getTopView().getClass().getSimpleName());
    }
}

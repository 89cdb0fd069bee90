/*
 * Checks the first-start flag on a new application: it reads true at first, and false once
 * setFirstStart has been called.
 */
package net.ralmevio.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The app's own Application class joins the build with the start chain; until then the plain one.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpUtilsTest {

    /** SplashActivity opens the guide while this flag says first start, and the app's home after. */
    @Test
    public void firstStartFlagHoldsUntilSet() {
        // Robolectric sets up a new application for each test, so no earlier test has set the
        // flag.
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SpUtils.isFirstStart(context));
        SpUtils.setFirstStart(context);
        assertFalse(SpUtils.isFirstStart(context));
    }
}

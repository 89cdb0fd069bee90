/*
 * Robolectric tests of the launch_app deep-link key. The router is run from a page opened on
 * SchemeErrorFragment, with a signed-in user whose brandType is "0". With no app tasks, the router
 * starts MainActivity with launch_from and the brand type. With a recent task whose base activity
 * is SplashActivity, it starts nothing.
 */
package net.belrivo.cjr.android.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.SplashActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.discover.SchemeErrorFragment;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

/** The deep-link key launch_app (MainScheme): opens the main screen only when the app is not running. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAppTest {
    /**
     * The params are an empty JSON object, URL-encoded. launch_app reads nothing from them in
     * these tests.
     */
    private static final String LINK = "bqzkcjr://launch_app.com?params=" + Uri.encode("{}");

    @Before
    public void loggedIn() throws Exception {
        // A user with brandType "0" is saved here. That value comes back as the type_brand_type
        // extra on the started MainActivity.
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    private static FragmentHolderActivity openPage() {
        Intent intent = new Intent().putExtra("fragment_name", SchemeErrorFragment.class.getName());
        // setup() drives the activity through create, start and resume before the router uses it
        // as the context.
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    @Test
    public void launchAppOpensMainWhenTheAppIsNotRunning() {
        FragmentHolderActivity page = openPage();
        SchemeRouter.route(page, LINK);
        // The router's work is posted to the main looper; idling it lets the activity start happen
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("launch_from_scheme", main.getStringExtra("launch_from"));
        assertEquals("0", main.getStringExtra("type_brand_type"));
    }

    @Test
    public void launchAppLeavesARunningAppAsItIs() {
        FragmentHolderActivity page = openPage();
        // A fake recent task whose base activity is SplashActivity is registered with the
        // ActivityManager shadow. This is what makes the app count as already running, so no
        // activity is started.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = new ComponentName(page, SplashActivity.class);
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        SchemeRouter.route(page, LINK);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

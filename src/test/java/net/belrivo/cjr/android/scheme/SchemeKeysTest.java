/*
 * A Robolectric sweep of every registered deep-link key. Each key is routed from a fresh page with
 * one shared params object, and the class that opens is recorded. Keys that open nothing, the
 * error page or the login page are collected and fail the test. A key-to-target table is written
 * to disk. Separate tests cover an unknown key, login with ignore_cache and permission_changed,
 * and toastText reads the app's custom toast view.
 */
package net.belrivo.cjr.android.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;

import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.discover.SchemeErrorFragment;
import net.belrivo.cjr.android.login.LoginFragment;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Each registered deep-link key, routed from an open page the way FragmentHolderActivity routes its data. */
@RunWith(RobolectricTestRunner.class)
public class SchemeKeysTest {
    /** Every parameter any handler reads, so each key has what it needs. */
    private static final String PARAMS = "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"course_id\":\"k1\",\"sign_id\":\"s1\","
            + "\"topic_id\":\"t1\",\"topic_title\":\"T\",\"question_id\":\"q1\",\"url\":\"http://127.0.0.1/x\",\"title\":\"T\","
            + "\"message_id\":\"m1\",\"rid\":\"r1\",\"segment_index\":\"0\",\"section_id\":\"\",\"course_type\":\"1\","
            + "\"comment_id\":\"cm1\",\"reply_id\":\"\",\"uid\":\"u2\",\"single_segmentIndex\":\"0\",\"item_id\":\"i1\","
            + "\"select_topic_id\":\"\",\"examId\":\"e1\",\"exam_type\":\"1\",\"resourcesId\":\"l1\",\"playback_id\":\"pb1\","
            + "\"vid\":\"v1\",\"type\":\"2\",\"live_id\":\"lv1\",\"sign_type\":\"1\",\"desc\":\"D\",\"icon\":\"\","
            + "\"certificate_code\":\"cc1\",\"select_column_id\":\"\",\"column_id\":\"col1\",\"answer_id\":\"a1\","
            + "\"select_tab_index\":\"0\",\"sub_tab_index\":\"0\"}";

    @Test
    public void everyKeyOpensItsTargetAndNoneTheErrorPage() throws Exception {
        // A user is saved first, so that a key opening LoginFragment can be counted as broken
        // rather than as expected.
        loggedIn();
        List<String> broken = new ArrayList<>();
        StringBuilder table = new StringBuilder();
        // A TreeSet walks the keys in sorted order, so the table written to disk has a stable
        // order from run to run.
        for (String key : new TreeSet<>(SchemeRegistry.routes.keySet())) {
            if (key.equals("login") || key.equals("permission_changed") || key.equals("share") || key.equals("launch_app")) {
                continue; // no page of their own: covered below and in ShareMenuTest
            }
            FragmentHolderActivity page = openPage();
            // Toasts are cleared for each key, so a toast from one key is not read for the next.
            ShadowToast.reset();
            SchemeRouter.route(page, "bqzkcjr://" + key + ".com?params=" + Uri.encode(PARAMS));
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(page).getNextStartedActivity();
            // The target is the fragment_name extra when the started intent has one, otherwise the
            // started component's class name. It is null when nothing started.
            String target = opened == null ? null
                    : opened.getStringExtra("fragment_name") != null ? opened.getStringExtra("fragment_name")
                    : opened.getComponent().getClassName();
            table.append(key).append(" -> ").append(target).append('\n');
            if (target == null || target.equals(SchemeErrorFragment.class.getName())
                    || target.equals(LoginFragment.class.getName())) {
                broken.add(key + " -> " + target);
            }
        }
        // The table is written as UTF-8 to target/scheme-keys.txt. The write throws if the target
        // directory does not exist.
        java.nio.file.Files.write(java.nio.file.Paths.get("target/scheme-keys.txt"), table.toString().getBytes("UTF-8"));
        // There is one table line per key that was not skipped. The count is the registry size
        // minus 4, which holds only while all four skipped keys are registered.
        assertEquals(SchemeRegistry.routes.size() - 4, table.toString().split("\n").length);
        assertTrue("keys that open nothing or the error page: " + broken, broken.isEmpty());
    }

    @Test
    public void unknownKeySaysTheVersionIsTooOld() {
        SchemeRouter.route(openPage(), "bqzkcjr://no_such_page.com?params=" + Uri.encode("{}"));
        // A key with no registered route shows the "版本过低" toast.
        assertEquals("版本过低", toastText());
    }

    @Test
    public void loginKeyWithIgnoreCacheLogsOutAndOpensLogin() {
        loggedIn();
        FragmentHolderActivity page = openPage();
        SchemeRouter.route(page, "bqzkcjr://login.com?params=" + Uri.encode("{\"ignore_cache\":\"1\"}"));
        // ignore_cache "1" clears the saved login before LoginFragment is started.
        assertFalse(LoginUtils.isLoggedIn());
        assertEquals(LoginFragment.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("fragment_name"));
    }

    @Test
    public void permissionChangedToastsAndClosesTheCurrentPage() {
        FragmentHolderActivity page = openPage();
        SchemeRouter.route(page, "bqzkcjr://permission_changed.com?params="
                + Uri.encode("{\"title\":\"权限已变更\",\"alert_type\":\"0\",\"action_type\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The title param becomes the toast text, and the page that routed the link is finished.
        assertEquals("权限已变更", toastText());
        assertTrue(page.isFinishing());
    }

    /** The app's toasts carry their own view (ToastUtils), so the text is read from it. */
    public static String toastText() {
        // Returns null when no toast was shown. Otherwise it reads text_error_toast from the
        // toast's own view.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()
                .findViewById(net.belrivo.cjr.android.R.id.text_error_toast)).getText().toString();
    }

    private static FragmentHolderActivity openPage() {
        Intent intent = new Intent().putExtra("fragment_name", SchemeErrorFragment.class.getName());
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // The looper is idled after setup, so the page's own start-up work is done before a link
        // is routed.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Saves a user with uid u1, token tk1 and brand b1 of brandType "0", which makes LoginUtils
     * report a login.
     */
    private static void loggedIn() {
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }
}

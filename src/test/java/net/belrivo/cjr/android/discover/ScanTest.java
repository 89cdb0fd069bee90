/*
 * Checks that a scan reaches the right page by feeding QR images straight into the scanner's
 * CaptureFragment instead of using a camera. A bqzkcjr link goes through the same router as other
 * deep links and ends on the page it names. Any other text opens the scheme error page. A fresh
 * scanner activity is built for each scan, because the first one finishes after routing.
 */
package net.belrivo.cjr.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import net.belrivo.cjr.android.project.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scan (find_scan): a scanned bqzkcjr code is routed (here to the class sign-in), any other code opens the error page. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AreaScreens {

    @Test
    public void scannedCodeIsRoutedAndAForeignCodeOpensTheErrorPage() throws Exception {
        // find_scan resolves to an activity intent for CustomScanActivity rather than to a
        // fragment holder.
        Intent intent = route("find_scan", "{}");
        assertEquals(CustomScanActivity.class.getName(), intent.getComponent().getClassName());

        CustomScanActivity scan = scanner(intent);
        // The sign-in params are URI-encoded into a bqzkcjr sign link, drawn as a 400×400 QR image
        // and passed to analyze as if it had been scanned.
        capture(scan).analyze(CodeUtils.createImage("bqzkcjr://sign.com?params=" + Uri.encode(
                "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"course_id\":\"k1\",\"sign_id\":\"s1\"}"), 400, 400, null));
        Intent signIn = next(scan);
        assertEquals(SignInFragment.class.getName(), signIn.getStringExtra("fragment_name"));
        assertEquals("s1", signIn.getBundleExtra("args").getString("sign_id"));
        // Routing a scan starts the sign-in page, with sign_id "s1" in its args, and finishes the
        // scanner.
        assertTrue(scan.isFinishing());

        // A new scanner is built because the first is already finishing.
        CustomScanActivity again = scanner(intent);
        // A plain web link is not a bqzkcjr code, so it is routed to SchemeErrorFragment.
        capture(again).analyze(CodeUtils.createImage("https://example.com/x", 400, 400, null));
        assertEquals(SchemeErrorFragment.class.getName(), next(again).getStringExtra("fragment_name"));
    }

    /**
     * Builds and sets up the scanner from the intent, then settles so its fragments are attached
     * before capture searches for them.
     */
    private static CustomScanActivity scanner(Intent intent) throws InterruptedException {
        CustomScanActivity scan = Robolectric.buildActivity(CustomScanActivity.class, intent).setup().get();
        settle();
        return scan;
    }

    /**
     * Returns the first CaptureFragment held by the scanner's fragment manager, and fails the test
     * with an AssertionError when there is none.
     */
    private static CaptureFragment capture(CustomScanActivity scan) {
        for (Fragment fragment : scan.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaptureFragment) {
                return (CaptureFragment) fragment;
            }
        }
        throw new AssertionError("no capture fragment");
    }
}

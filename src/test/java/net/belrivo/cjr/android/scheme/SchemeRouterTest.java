/*
 * Robolectric tests of SchemeRouter called from a MainActivity that is built but never set up.
 * With a saved user, a web link opens WebViewFragment with the URL and title in its args. With no
 * saved user, the same link opens LoginFragment, and a link whose scheme is not bqzkcjr opens
 * SchemeErrorFragment.
 */
package net.belrivo.cjr.android.scheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.discover.SchemeErrorFragment;
import net.belrivo.cjr.android.login.LoginFragment;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Deep links bqzkcjr://<key>.x?params=<json>, routed the way MainActivity routes its intent data. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {
    /**
     * The url and title params are the values the web route is expected to copy into the
     * fragment's args.
     */
    private static final String WEB_LINK = "bqzkcjr://web.com?params="
            + Uri.encode("{\"url\":\"http://127.0.0.1/page\",\"title\":\"T\"}");

    @Test
    public void webLinkOpensThePageForALoggedInUser() {
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
        Intent opened = route(WEB_LINK);
        assertEquals(WebViewFragment.class.getName(), opened.getStringExtra("fragment_name"));
        Bundle args = opened.getBundleExtra("args");
        // The url param arrives under h5_url and the title param under h5_title.
        assertEquals("http://127.0.0.1/page", args.getString("h5_url"));
        assertEquals("T", args.getString("h5_title"));
    }

    @Test
    public void loggedOutLinkOpensLoginAndForeignSchemeOpensTheErrorPage() {
        // No user is saved in this test, so the web link is expected to lead to login instead of
        // the page.
        assertEquals(LoginFragment.class.getName(), route(WEB_LINK).getStringExtra("fragment_name"));
        assertEquals(SchemeErrorFragment.class.getName(),
                route("http://web.com?params=" + Uri.encode("{}")).getStringExtra("fragment_name"));
    }

    private static Intent route(String link) {
        // The activity is only built, not set up. It serves as the router's context, and its
        // shadow records the started intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, link);
        return shadowOf(main).getNextStartedActivity();
    }
}

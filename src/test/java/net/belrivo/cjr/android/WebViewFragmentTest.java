/*
 * Tests WebViewFragment hosted in FragmentHolderActivity against a per-test BackendServer. open
 * builds the host from a fragment name and an args bundle. systemWebView finds the WebView in the
 * decor tree. The tests then read what the shadow WebView recorded and call its chrome and view
 * clients directly. They cover title handling, routing of app-scheme links, and appending query
 * parameters fetched from the server.
 */
package net.belrivo.cjr.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The in-app web page, opened as NavigationUtils.openFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    /**
     * Points the app at a fresh server for each test, before any page is opened.
     */
    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0, folder.getRoot());
        UrlConfig.environment = server.getBaseUrl();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void pageLoadsItsUrlUnderTheGivenTitleAndRoutesAppLinks() throws Exception {
        Bundle args = new Bundle();
        // The page should load this URL as given.
        args.putString("h5_url", "http://127.0.0.1/help");
        // A title passed in args; the test expects it to win over the page's own title.
        args.putString("h5_title", "帮助");
        FragmentHolderActivity page = open(args);
        WebView web = systemWebView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1/help", shadowOf(web).getLastLoadedUrl());
        // Simulates the page reporting its own title, which must not replace the given one.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page title");
        assertEquals("帮助", ((TextView) page.findViewById(R.id.text_title_name)).getText().toString());
        // An app-scheme link whose host is a page the app does not know.
        android.net.Uri link = android.net.Uri.parse("bqzkcjr://no_such_page.com?params=%7B%7D");
        // A request for the main frame with a user gesture, carrying only the link that matters to
        // the routing.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        // An unknown app page is answered with this toast, read through the helper in
        // SchemeKeysTest.
        assertEquals("版本过低", net.belrivo.cjr.android.scheme.SchemeKeysTest.toastText());
    }

    @Test
    public void extraTypeAsksTheServerForQueryParameters() throws Exception {
        // Stages the server's response for this path; the token is what the page appends to its
        // URL.
        server.writeData("v1/user/webExtra", "{\"token\":\"tk9\"}");
        Bundle args = new Bundle();
        args.putString("h5_url", "http://127.0.0.1/rules");
        // With an extra type set, the page asks the server for parameters before loading.
        args.putString("h5_extra_type", "2");
        FragmentHolderActivity page = open(args);
        WebView web = systemWebView(page.getWindow().getDecorView());
        // The server replies on another thread, so the loop waits in real time and then advances
        // the main looper. It gives up after 40 rounds of 50 ms sleep plus 100 ms of looper time,
        // and the assertions below then report what was loaded.
        for (int i = 0; i < 40 && !"http://127.0.0.1/rules?token=tk9".equals(shadowOf(web).getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The request body must carry the extra type, shown with all requests when it fails.
        assertTrue(server.requests().toString(), server.requests().toString().contains("\"type\":\"2\""));
        assertEquals("http://127.0.0.1/rules?token=tk9", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Builds the host the way openFragment does: the fragment's class name under "fragment_name"
     * and its arguments under "args".
     */
    private static FragmentHolderActivity open(Bundle args) {
        Intent intent = new Intent().putExtra("fragment_name", WebViewFragment.class.getName()).putExtra("args", args);
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // Lets the fragment transaction and the WebView setup run before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none.
     */
    private static WebView systemWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

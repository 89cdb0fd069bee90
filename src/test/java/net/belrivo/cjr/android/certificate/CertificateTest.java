/*
 * Tests the certificate list and detail pages using the AreaScreens helper. It owns the backend
 * server, opens fragments in FragmentHolderActivity, waits for text and looks up recorded
 * requests. Each test stages a server response, opens a page, waits for the staged text to appear,
 * and checks both the request the page sent and what it shows or starts. The list test also taps
 * the first row and checks the detail intent it starts.
 */
package net.belrivo.cjr.android.certificate;

import net.belrivo.cjr.android.Tap;
import static net.belrivo.cjr.android.exam.AreaScreens.args;
import static net.belrivo.cjr.android.exam.AreaScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.exam.AreaScreens;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Certificates: the list (scheme study_certificate_list) and a certificate drawn from its template. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AreaScreens app;

    /**
     * A new AreaScreens per test, rooted in this test's temporary folder.
     */
    @Before
    public void setUp() throws Exception {
        app = new AreaScreens(folder.getRoot());
    }

    /**
     * Stops the server AreaScreens started, even when the test failed.
     */
    @After
    public void tearDown() {
        app.server.stop();
    }

    @Test
    public void listShowsCertificatesAndAnItemOpensItsDetail() throws Exception {
        // One certificate, whose code the detail intent must carry.
        app.server.writeData("v1/certificate/list",
                "{\"list\":[{\"code\":\"C-7\",\"certificateName\":\"Safety Level 1\",\"status\":\"1\"}]}");
        // The list page needs no arguments, so null is passed.
        FragmentHolderActivity host = app.open(CertificateListFragment.class, null);
        // Waits until the row's text is shown; null means it never appeared.
        TextView name = waitForText(host, "Safety Level 1");
        assertNotNull("certificate row not shown", name);
        BackendServer.Request request = app.request("v1/certificate/list");
        // The list asks for page 1 on first load.
        assertTrue(request.body, request.body.contains("\"page\":\"1\""));

        RecyclerView list = host.findViewById(R.id.recycler_view_certificate_list);
        // Taps the view holder at adapter position 0, the only row.
        Tap.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = AreaScreens.nextStarted(host);
        assertEquals(CertificateDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        // The row's code is passed on as "certificate_id".
        assertEquals("C-7", detail.getBundleExtra("args").getString("certificate_id"));
    }

    @Test
    public void detailRequestsByCodeAndDrawsTheTemplateText() throws Exception {
        // A template with a 300 by 200 background and one text sub-view; the detail page must draw
        // that text.
        app.server.writeData("v1/certificate/detail", "{\"certificateName\":\"Safety\",\"status\":\"1\","
                + "\"template\":{\"background\":{\"width\":\"300\",\"height\":\"200\"},"
                + "\"subViews\":[{\"type\":\"1\",\"text\":\"Awarded to Li\",\"color\":\"#333333\",\"fontSize\":\"14\","
                + "\"layout\":{\"top\":\"20\",\"left\":\"10\"}}]}}");
        FragmentHolderActivity host = app.open(CertificateDetailFragment.class, args("certificate_id", "C-7"));
        assertNotNull("template text not drawn", waitForText(host, "Awarded to Li"));
        BackendServer.Request request = app.request("v1/certificate/detail");
        // The id from the arguments is sent as "certificateCode".
        assertTrue(request.body, request.body.contains("\"certificateCode\":\"C-7\""));
        // With this data the title bar's send image is shown.
        assertEquals(View.VISIBLE, host.findViewById(R.id.image_title_send).getVisibility());
    }
}

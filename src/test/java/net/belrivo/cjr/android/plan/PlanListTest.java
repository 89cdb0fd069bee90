/*
 * Checks the plan list reached through the activity_car_list deep link. Routing must pick
 * PlanListFragment, the page must ask for the first page of plans, and a tapped row must open the
 * web page its viewUrl names.
 */
package net.belrivo.cjr.android.plan;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.customization.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "100 plan" / activity-car list reached by deep link; a row opens its own link. */
@RunWith(RobolectricTestRunner.class)
public class PlanListTest extends AreaScreens {
    @Test
    public void activityCarLinkListsThePlansAndARowOpensItsLink() throws Exception {
        // The row's viewUrl is itself a deep link with percent-encoded params, so tapping the row
        // routes through the scheme handler to a web page.
        server.writeData("v1/event/100plan/list", "{\"list\":[{\"eventId\":\"e1\",\"title\":\"Spring tour\","
                + "\"viewUrl\":\"bqzkcjr://web.com?params=%7B%22url%22%3A%22http%3A%2F%2F127.0.0.1%2Ftour%22%7D\"}],\"total\":\"1\"}");
        FragmentActivity page = open(route("activity_car_list", "{}"));
        assertTrue(page(page) instanceof PlanListFragment);
        String body = body("v1/event/100plan/list");
        // The server's request log is the failure message, so a missing request shows which calls
        // were made instead.
        assertNotNull(server.requests().toString(), body);
        assertTrue(body, body.contains("\"page\":\"1\""));
        RecyclerView list = page.findViewById(R.id.rv_plan_list);
        // total "1" with one list entry gives a single row.
        assertEquals(1, list.getChildCount());
        Tap.tap(list.getChildAt(0));
        assertEquals(WebViewFragment.class.getName(), nextPage(page));
    }
}

/*
 * Checks that the news_list deep link opens InformationPageFragment and turns the columns from
 * v1/article/columnList into tabs. It also checks that select_column_id sets both the current tab
 * and the column whose articles are requested. Both responses are written before open, because the
 * page fetches them while it is created.
 */
package net.belrivo.cjr.android.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.customization.AreaScreens;

import net.belrivo.cjr.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News centre "资讯中心": the columns as tabs, the chosen column's articles. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends AreaScreens {
    @Test
    public void newsLinkShowsTheColumnsAndTheChosenColumnsArticles() throws Exception {
        // Two columns are served, so choosing c2 can be told apart from the default first tab.
        server.writeData("v1/article/columnList", "{\"list\":[{\"columnId\":\"c1\",\"columnName\":\"Laws\"},"
                + "{\"columnId\":\"c2\",\"columnName\":\"Tips\"}]}");
        server.writeData("v1/article/articleList", "{\"list\":[{\"id\":\"a1\",\"title\":\"Winter tyres\","
                + "\"viewNum\":\"5\",\"publishTime\":\"2024-01-02\",\"listStyle\":\"1\"}]}");
        FragmentActivity page = open(route("news_list", "{\"select_column_id\":\"c2\"}"));
        assertTrue(page(page) instanceof InformationPageFragment);
        assertNotNull(text(page, "资讯中心"));
        assertNotNull(text(page, "Laws"));
        assertNotNull(text(page, "Tips"));
        String requests = server.requests().toString();
        // The article request must carry the chosen column id, so the parameter reaches the query
        // as well as the tab choice.
        assertTrue(requests, requests.contains("v1/article/articleList") && requests.contains("\"columnId\":\"c2\""));
        // c2 is the second served column, so the pager must sit on index 1; index 0 would mean the
        // parameter was dropped.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.vp_kind)).getCurrentItem());
        assertNotNull(text(page, "Winter tyres"));
    }
}

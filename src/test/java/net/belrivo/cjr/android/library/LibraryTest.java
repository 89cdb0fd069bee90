/*
 * Exercises the library screens through the AreaScreens helpers. server.writeData stubs an
 * endpoint's answer, open(route(...)) opens a screen from a deep link, and open(pageIntent(...))
 * opens a fragment page directly. Helpers such as text, clickRow, nextPage and body read back the
 * rows shown, the page started and the request bodies sent. The tests cover the home list and its
 * sort by views, the category pages, a resource's detail, search with retrying a failed page, and
 * loading a row's cover.
 */
package net.belrivo.cjr.android.library;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.customization.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Library "学习资料": its home with sorting, categories and a resource's detail. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AreaScreens {
    /**
     * A single-row first page (r7) that several tests share; with one row against a size of 10, it
     * is never a full page.
     */
    private static final String LIST = "{\"page\":\"1\",\"size\":\"10\",\"list\":[{\"resourcesId\":\"r7\","
            + "\"title\":\"Engine manual\",\"createTime\":\"2024-01-01\",\"size\":\"2M\"}]}";

    @Test
    public void homeListsResourcesSortsByViewsAndOpensADetail() throws Exception {
        server.writeData("v1/resources/resourcesList", LIST);
        FragmentActivity page = open(route("file_manager_index", "{}"));
        assertTrue(page(page) instanceof LibraryPageFragment);
        assertNotNull(server.requests().toString(), text(page, "Engine manual"));

        // The views-sort button asks for the list again; after settling, the resourcesList body
        // carries type "2".
        Tap.tap(page.findViewById(R.id.btn_library_look_num));
        settle();
        assertTrue(body("v1/resources/resourcesList"), body("v1/resources/resourcesList").contains("\"type\":\"2\""));

        // Tapping a row starts the detail page, and nextPage returns the fragment name of the page
        // it started.
        clickRow(text(page, "Engine manual"));
        assertEquals(LibraryDetailFragment.class.getName(), nextPage(page));
    }

    @Test
    public void kindButtonOpensTheCategoriesWhichListThePrimaryOnes() throws Exception {
        server.writeData("v1/resources/resourcesList", LIST);
        server.writeData("v1/resources/primaryList", "{\"list\":[{\"cateId\":\"k1\",\"name\":\"Manuals\"}]}");
        FragmentActivity page = open(route("file_manager_index", "{}"));
        Tap.tap(page.findViewById(R.id.btn_data_kind));
        // The kind button starts the category page, which is then opened to check that it asked
        // for and listed the primary kinds.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LibraryKindFragment.class.getName(), next.getStringExtra("fragment_name"));
        FragmentActivity kinds = open(next);
        assertNotNull(server.requests().toString(), body("v1/resources/primaryList"));
        assertNotNull(text(kinds, "Manuals"));
    }

    @Test
    public void aSecondaryKindOpensItsResourceList() throws Exception {
        server.writeData("v1/resources/primaryList", "{\"list\":[{\"cateId\":\"k1\",\"name\":\"Manuals\"}]}");
        server.writeData("v1/resources/subordinateList", "{\"page\":\"1\",\"size\":\"20\",\"list\":"
                + "[{\"secondCateId\":\"s1\",\"name\":\"Brakes\"}]}");
        server.writeData("v1/resources/resourcesList", LIST);
        // The category page is opened directly rather than through a deep link; it loads the
        // primary kinds and then the subordinate list that holds Brakes.
        FragmentActivity kinds = open(pageIntent(LibraryKindFragment.class));
        clickRow(text(kinds, "Brakes"));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(kinds).getNextStartedActivity();
        assertEquals(LibraryListFragment.class.getName(), next.getStringExtra("fragment_name"));
        // The secondary kind's id travels to the list page in the args bundle under sec_kind_id.
        assertEquals("s1", next.getBundleExtra("args").getString("sec_kind_id"));
        FragmentActivity list = open(next);
        assertNotNull(server.requests().toString(), text(list, "Engine manual"));
        // The list page sends that id as secondCateId and also shows the kind name Brakes.
        assertTrue(body("v1/resources/resourcesList"), body("v1/resources/resourcesList").contains("\"secondCateId\":\"s1\""));
        assertNotNull(text(list, "Brakes"));
    }

    @Test
    public void detailLinkShowsTheResource() throws Exception {
        server.writeData("v1/resources/resourcesDetail", "{\"resourcesId\":\"r7\",\"title\":\"Engine manual\","
                + "\"format\":\"pdf\",\"description\":\"All about engines\",\"size\":\"2M\"}");
        // The detail deep link's resourcesId (r7) is forwarded unchanged in the detail request.
        FragmentActivity page = open(route("file_manager_detail", "{\"resourcesId\":\"r7\"}"));
        assertTrue(page(page) instanceof LibraryDetailFragment);
        assertTrue(body("v1/resources/resourcesDetail").contains("\"resourcesId\":\"r7\""));
        assertNotNull(text(page, "Engine manual"));
    }

    @Test
    public void searchSendsTheKeyword() throws Exception {
        server.writeData("v1/resources/resourcesList", LIST);
        search("engine");
        String body = body("v1/resources/resourcesList");
        assertNotNull(server.requests().toString(), body);
        assertTrue(body, body.contains("\"search\":\"engine\""));
    }

    /** A search page that fails to load is asked for again, the same page, from the list's retry footer. */
    @Test
    public void aFailedSearchPageIsAskedForAgainFromTheFooter() throws Exception {
        // Builds ten rows, r1 to r10, with a comma before every row except the first; ten rows
        // fill the page size of 10, so scrolling to the end asks for page 2.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{\"resourcesId\":\"r").append(i).append("\",\"title\":\"Engine ").append(i).append("\"}");
        }
        server.writeData("v1/resources/resourcesList", "{\"page\":\"1\",\"size\":\"10\",\"list\":[" + rows + "]}");
        FragmentActivity page = search("engine");
        // Only after the first page has loaded is the stub switched to a 400 envelope with "null"
        // data, so the next page fails.
        server.writeEnvelope("v1/resources/resourcesList", 400, "网络异常", "null");
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rv_search_list);
        // Scrolling to the last row triggers loading more, which asks for page 2 and gets the
        // failure.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertTrue(body("v1/resources/resourcesList"), body("v1/resources/resourcesList").contains("\"page\":\"2\""));

        // Page 2 now succeeds with the single row r11.
        server.writeEnvelope("v1/resources/resourcesList", 200, "", "{\"page\":\"2\",\"size\":\"10\",\"list\":[{\"resourcesId\":\"r11\",\"title\":\"Engine 11\"}]}");
        // The retry footer asks again for page 2, not page 3, because the failed page was never
        // counted.
        Tap.tap(text(page, "加载失败，点击重试"));
        settle();
        assertTrue(body("v1/resources/resourcesList"), body("v1/resources/resourcesList").contains("\"page\":\"2\""));
        // Scrolls again so that the appended r11 row is laid out and its text can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertNotNull(text(page, "Engine 11"));
    }

    /**
     * Opens the search page, types the keyword and fires the keyboard's search action, then
     * settles so the first page has loaded before the page is returned.
     */
    private FragmentActivity search(String keyword) throws InterruptedException {
        FragmentActivity page = open(pageIntent(LibrarySearchFragment.class));
        android.widget.EditText input = page.findViewById(R.id.ext_search);
        input.setText(keyword);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        return page;
    }

    /** A resource row loads its cover from the resource's iconUrl, not from its file format. */
    @Test
    public void homeRowLoadsItsCoverFromTheIconUrl() throws Exception {
        // The row has format "pdf" but an iconUrl on the stub server, so a request for
        // covers/r7.png shows that the cover comes from the iconUrl.
        server.writeData("v1/resources/resourcesList", "{\"page\":\"1\",\"size\":\"10\",\"list\":[{\"resourcesId\":\"r7\","
                + "\"title\":\"Engine manual\",\"format\":\"pdf\",\"iconUrl\":\"" + server.getBaseUrl() + "covers/r7.png\"}]}");
        FragmentActivity page = open(route("file_manager_index", "{}"));
        assertNotNull(server.requests().toString(), text(page, "Engine manual"));
        // The cover loads asynchronously, so the loop settles up to ten times and stops as soon as
        // the request appears; the assertion below fails if it never does.
        for (int i = 0; i < 10 && !server.requests().toString().contains("GET covers/r7.png"); i++) {
            settle();
        }
        assertTrue(server.requests().toString(), server.requests().toString().contains("GET covers/r7.png"));
    }
}

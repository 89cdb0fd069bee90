/*
 * Robolectric tests that start MainActivity on its Home or Kind tab, or open the search and
 * open-course pages, against a fake backend. Each test first writes canned JSON replies with
 * server.writeData for the paths the screen will ask for, then starts the screen and calls settle.
 * It then checks three things: the texts shown, the request bodies the screen sent, and the Intent
 * it starts next. A started page is recognised by its "fragment_name" extra and its "args" bundle.
 * The server, settle, text, open, route and body helpers come from AreaScreens.
 */
package net.belrivo.cjr.android.customization;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;


import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.CourseKindFragment;
import net.belrivo.cjr.android.customization.home.CourseListFragment;
import net.belrivo.cjr.android.customization.home.HomeFragment;
import net.belrivo.cjr.android.customization.search.HomeSearchFragment;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.course.LivePageFragment;
import net.belrivo.cjr.android.medal.MedalListFragment;
import net.belrivo.cjr.android.mine.MessagePageFragment;
import net.belrivo.cjr.android.mine.SelectBrandFragment;
import net.belrivo.cjr.android.mine.dialog.MindMedalDialog;
import net.belrivo.cjr.android.response.bean.BrandItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home and Kind tabs of MainActivity, global search and the open-course list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AreaScreens {

    /**
     * Starts MainActivity with "type_brand_type" set to "0" and drives it through setup to the
     * resumed state. It then calls settle and hands the activity to passFirstRun with the tab
     * index. The tests pass 0 for Home and 2 for Kind.
     */
    private MainActivity main(int tab) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type_brand_type", "0")).setup().get();
        settle();
        passFirstRun(main, tab);
        return main;
    }

    @Test
    public void homeShowsSearchHintFeedAndUnreadBadgeAndOpensMessagesAndSearch() throws Exception {
        // Replies are written before main() starts the activity, so the requests it makes while
        // starting find them.
        server.writeData("v1/home/brandHome", "{\"search\":\"Find brakes\",\"list\":[]}");
        server.writeData("v1/home/learning", "{\"list\":[{\"item_id\":\"i1\",\"title\":\"Gearbox basics\"}],\"total\":\"1\"}");
        // totalUnreadNum is "2", not zero, and the VISIBLE check on img_unread_tips below depends
        // on that.
        server.writeData("v1/message/unread", "{\"totalUnreadNum\":\"2\",\"system\":\"2\",\"fans\":\"0\"}");
        MainActivity main = main(0);
        assertNotNull(text(main, "Find brakes"));
        // The request log is the failure message, so a failing run shows what the screen actually
        // asked for.
        assertNotNull(server.requests().toString(), text(main, "Gearbox basics"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_unread_tips).getVisibility());

        Tap.tap(main.findViewById(R.id.btn_home_msg));
        assertEquals(MessagePageFragment.class.getName(), nextPage(main));
        // Lets the message-page start complete before the search tap, so the started Intent read
        // next belongs to the search tap.
        settle();
        Tap.tap(main.findViewById(R.id.ll_home_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeSearchFragment.class.getName(), search.getStringExtra("fragment_name"));
        // The "search" value from brandHome is passed on as "hint_text". The search test below
        // fills that same key by hand.
        assertEquals("Find brakes", search.getBundleExtra("args").getString("hint_text"));
    }

    @Test
    public void kindTabListsCategoriesAndOpensTheChosenTopic() throws Exception {
        // Category cateId "7" has to reach both the topicsList request and the started page's
        // channel_id. Topic "71" from the second reply has to come back as select_topic_id.
        server.writeData("v1/topics/classifyTopList", "{\"list\":[{\"cateId\":\"7\",\"name\":\"Engines\"}]}");
        server.writeData("v1/topics/topicsList", "{\"list\":[{\"topics_id\":\"71\",\"title\":\"Diesel\"}]}");
        MainActivity main = main(2);
        assertNotNull(server.requests().toString(), text(main, "Engines"));
        View diesel = text(main, "Diesel");
        assertNotNull(diesel);
        // The topicsList body is also the message, so a failure prints what was sent.
        assertTrue(body("v1/topics/topicsList"), body("v1/topics/topicsList").contains("7"));
        clickRow(diesel);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseKindFragment.class.getName(), next.getStringExtra("fragment_name"));
        assertEquals("7", next.getBundleExtra("args").getString("channel_id"));
        assertEquals("Engines", next.getBundleExtra("args").getString("column_title"));
        assertEquals("71", next.getBundleExtra("args").getString("select_topic_id"));
    }

    @Test
    public void searchSendsTheKeywordAndShowsTheResults() throws Exception {
        server.writeData("v1/tools/search", SEARCH_RESULT);
        // The hint is put in "args" under the same key the home tab uses when it opens this page.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("hint_text", "Find brakes");
        FragmentActivity page = open(pageIntent(HomeSearchFragment.class).putExtra("args", args));
        // The search box is found by walking the window's views rather than by id.
        android.widget.EditText input = findEdit(page.getWindow().getDecorView());
        input.setText("brake");
        // IME_ACTION_SEARCH plays the keyboard's search key; settle then lets the reply come back
        // before the body and results are checked.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        String body = body("v1/tools/search");
        assertNotNull(server.requests().toString(), body);
        assertTrue(body, body.contains("brake"));
        assertNotNull(text(page, SEARCH_TITLE));
    }

    @Test
    public void openCourseLinkListsTheFreeZone() throws Exception {
        server.writeData("v1/column/openCourse/list", "{\"list\":[{\"courseId\":\"c1\",\"courseName\":\"Free tyres\","
                + "\"type\":\"1\",\"courseRule\":\"1\"}]}");
        // Builds the page intent from the "open_course_list" scheme with empty params, the way a
        // link would.
        FragmentActivity page = open(route("open_course_list", "{}"));
        assertTrue(page(page) instanceof CourseListFragment);
        // The free zone is requested with model_type "2" in the body.
        assertTrue(body("v1/column/openCourse/list").contains("\"model_type\":\"2\""));
        assertNotNull(text(page, "Free tyres"));
    }

    @Test
    public void modulesOpenTheirCourseOrLinkAndTheLogoOffersTheBrands() throws Exception {
        // Brand options: brand_current is b2, out of the list b1 and b2. Modules: display_type 4
        // is a live module whose row carries a scheme, and display_type 5 is a course module with
        // courseId c3. The brand-tips check and the two-brand list with index 1 current both
        // follow from these options.
        server.writeData("v1/home/brandHome", "{\"brand_options\":{\"hasMutliBrand\":\"1\",\"brand_current\":{\"brand_id\":\"b2\"},"
                + "\"selectlist\":[{\"brand_id\":\"b1\",\"name\":\"Alpha\"},{\"brand_id\":\"b2\",\"name\":\"Beta\"}]},\"list\":["
                + "{\"display_type\":\"4\",\"model_name\":\"On air\",\"model_list\":[{\"title\":\"Live tuning\","
                + "\"scheme\":\"bqzkcjr://live_index.com?params=%7B%7D\"}]},"
                + "{\"display_type\":\"5\",\"model_name\":\"Picks\",\"model_list\":[{\"courseId\":\"c3\",\"title\":\"Torque\"}]}]}");
        main(0); // the first start shows the newbie guide, which holds the list's taps
        MainActivity main = main(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_brand_tips).getVisibility());
        View list = main.findViewById(R.id.rv_home_list); // tall enough to lay out every row
        // Measuring and laying out at exactly 480 by 4000 pixels makes the RecyclerView bind both
        // module rows before text() searches for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // The tap goes to the row's root view, reached through the text's parent, because that
        // root is the view checked for the click.
        Tap.tap(((View) text(main, "Torque").getParent()).findViewById(R.id.cl_home_recommend_root));
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsFragment.class.getName(), course.getStringExtra("fragment_name"));
        assertEquals("c3", course.getBundleExtra("args").getString("course_id"));
        settle();
        // The live module's bqzkcjr scheme is expected to open LivePageFragment.
        Tap.tap(((View) text(main, "Live tuning").getParent()).findViewById(R.id.cl_home_live_root));
        assertEquals(LivePageFragment.class.getName(), nextPage(main));
        settle();
        Tap.tap(main.findViewById(R.id.img_home_logo));
        Intent brands = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectBrandFragment.class.getName(), brands.getStringExtra("fragment_name"));
        java.util.ArrayList<BrandItem> brandList = brands.getBundleExtra("args").getParcelableArrayList("brand_list");
        assertEquals(2, brandList.size());
        // Index 1 is b2, the brand_current in the reply, so it is the one flagged current.
        assertTrue(brandList.get(1).isCurrent);
    }

    @Test
    public void newMedalPopsUpOnceAndOpensTheMedalWall() throws Exception {
        // An empty module list leaves the unread reply as the only source of the medal.
        server.writeData("v1/home/brandHome", "{\"list\":[]}");
        server.writeData("v1/message/unread", "{\"totalUnreadNum\":\"0\",\"medal\":{\"medalId\":\"m1\",\"medalTitle\":\"Ace\","
                + "\"medalIcon\":\"http://127.0.0.1/m.png\"}}");
        MainActivity main = main(0);
        MindMedalDialog dialog = null;
        // The dialog is looked up by tag in the child fragment manager of the HomeFragment tab. It
        // stays null if no HomeFragment is attached, and the next assert then fails.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                dialog = (MindMedalDialog) tab.getChildFragmentManager().findFragmentByTag("MindMedalDialog");
            }
        }
        assertNotNull(dialog);
        assertEquals("Ace", ((android.widget.TextView) dialog.getView().findViewById(R.id.tv_medal_name)).getText().toString());
        Tap.tap(dialog.getView().findViewById(R.id.tv_to_medal_list));
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(MedalListFragment.class.getName(), wall.getStringExtra("fragment_name"));
        // The medal wall is opened for the logged-in user, whose id comes from UserDataUtils.
        assertEquals(net.ralmevio.android.utils.UserDataUtils.getUid(), wall.getBundleExtra("args").getString("user_id"));
    }

    /** The home notice shows its titles unpadded in colorBlack4, and after leaving and returning it rolls on. */
    @Test
    public void homeNoticeIsStyledAndRollsOnAfterLeavingAndReturning() throws Exception {
        // A display_type 7 notice module with roll_time "60" and two titles.
        server.writeData("v1/home/brandHome", "{\"list\":[{\"display_type\":\"7\",\"roll_time\":\"60\",\"model_list\":["
                + "{\"title\":\"Notice A\"},{\"title\":\"Notice B\"}]}]}");
        // The controller is kept, unlike in main(), so the test can drive pause, stop and restart
        // itself.
        org.robolectric.android.controller.ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type_brand_type", "0")).setup();
        settle();
        passFirstRun(app.get(), 0);
        android.widget.TextView notice = text(app.get(), "Notice A");
        assertNotNull(notice);
        assertEquals(0, notice.getPaddingTop());
        assertEquals(androidx.core.content.ContextCompat.getColor(app.get(), R.color.colorBlack4), notice.getCurrentTextColor());

        app.pause().stop(); // the user leaves the app and comes straight back
        app.restart().start().resume();
        settle();
        assertNull(text(app.get(), "Notice A")); // the notice has rolled on
    }

    /**
     * SEARCH_TITLE must equal the courseName in SEARCH_RESULT; change one and the search test must
     * change the other.
     */
    static final String SEARCH_TITLE = "Brake pads";
    static final String SEARCH_RESULT = "{\"page\":\"1\",\"size\":\"10\",\"list\":[{\"courseId\":\"c9\",\"courseName\":\"Brake pads\",\"type\":\"1\"}]}";

    /**
     * Depth-first walk over children in index order. It returns the first EditText whose isShown()
     * is true, meaning it and every ancestor are visible and it is attached. It returns null if no
     * such view exists.
     */
    private static android.widget.EditText findEdit(View root) {
        if (root instanceof android.widget.EditText && root.isShown()) {
            return (android.widget.EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.EditText e = findEdit(((ViewGroup) root).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}

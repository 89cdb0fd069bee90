/*
 * Opens the original series page through the deep-link router with course_type "3" and hosts the
 * resulting intent with CourseScreenRule. The first test checks that the detail, comment list and
 * play URL requests name the series and its current episode. A second test builds the holder
 * directly, opens the introduction sheet and recreates the activity to see the sheet restored
 * under its fragment tag.
 */
package net.belrivo.cjr.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.Tap;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** C24: the original series opened by course_comment_detail (type 3): episodes, play URL, comments, favourite. */
@RunWith(RobolectricTestRunner.class)
public class CourseOriginalTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void seriesShowsEpisodesPlaysTheCurrentOneAndFavourites() throws Exception {
        // currentId "a2" selects the second episode, so the player must ask for that episode's vid
        // "v2", not the first episode's.
        app.data("v1/column/interestDetail", "{\"columnId\":\"o1\",\"title\":\"Garage stories\",\"favorite\":\"0\",\"visitors\":\"321\","
                + "\"currentId\":\"a2\",\"currentTime\":\"0\",\"list\":["
                + "{\"fileId\":\"a1\",\"vid\":\"v1\",\"title\":\"Pilot\",\"sort\":\"1\"},"
                + "{\"fileId\":\"a2\",\"vid\":\"v2\",\"title\":\"Second\",\"sort\":\"2\"}]}");
        app.data("v1/video/playurl", "{\"playurl\":\"http://127.0.0.1/v.mp4\"}");
        app.data("v1/comment/columnList", "{\"total\":\"1\",\"list\":[{\"comment_id\":\"m1\",\"comment\":\"Fun to watch\","
                + "\"user_info\":{\"uid\":\"u2\",\"nickname\":\"Zhao\"}}]}");
        app.data("v1/attention/addCollect", "{}");
        // MainActivity is only built, not set up. It serves as the context the router starts from,
        // and the start is read from its shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://course_comment_detail.x?params="
                + Uri.encode("{\"course_id\":\"o1\",\"course_type\":\"3\",\"comment_id\":\"\"}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseOriginalDetailFragment.class.getName(), opened.getStringExtra("fragment_name"));
        // app.open is given the routed intent, so the page runs on the arguments the router put in
        // it.
        FragmentHolderActivity host = app.open(opened);

        assertTrue(app.request("v1/column/interestDetail").body.contains("\"columnId\":\"o1\""));
        // The comment list request names the series as column_id, while the detail request uses
        // columnId.
        assertTrue(app.request("v1/comment/columnList").body.contains("\"column_id\":\"o1\""));
        List<String> texts = CourseScreenRule.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Garage stories") && texts.contains("Second") && texts.contains("Fun to watch"));
        assertTrue(app.request("v1/video/playurl").body.contains("\"vid\":\"v2\""));
        // the page opens at its top, the series title shown under the player
        androidx.recyclerview.widget.RecyclerView list = host.findViewById(R.id.rv_course_detail);
        assertEquals(0, list.computeVerticalScrollOffset());
        assertNotNull(CourseScreenRule.findShown(host.getWindow().getDecorView(), "Garage stories"));

        // btn_right_sec is the favourite control, and the collect request must carry o1.
        Tap.tap(host.findViewById(R.id.btn_right_sec));
        app.settle();
        assertTrue(app.request("v1/attention/addCollect").body.contains("o1"));

        Tap.tap(host.findViewById(R.id.iv_back));
        // No settling is needed here: the back arrow's click finishes the activity within Tap's
        // own idle.
        assertTrue("the back arrow closes the page", host.isFinishing());
    }

    /** The introduction sheet opened from the series header is shown again, with its title, after the page is recreated. */
    @Test
    public void introductionSheetSurvivesRecreation() throws Exception {
        // Only one episode, which is also the current one, and an empty comment list are staged.
        app.data("v1/column/interestDetail", "{\"columnId\":\"o1\",\"title\":\"Garage stories\",\"favorite\":\"0\",\"visitors\":\"321\","
                + "\"currentId\":\"a1\",\"currentTime\":\"0\",\"list\":[{\"fileId\":\"a1\",\"vid\":\"v1\",\"title\":\"Pilot\",\"sort\":\"1\"}]}");
        app.data("v1/video/playurl", "{\"playurl\":\"http://127.0.0.1/v.mp4\"}");
        app.data("v1/comment/columnList", "{\"total\":\"0\",\"list\":[]}");
        // The holder is built directly with column_id o1 and made visible, so its views are laid
        // out with a size that Tap accepts.
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                        .putExtra("fragment_name", CourseOriginalDetailFragment.class.getName())
                        .putExtra("args", CourseScreenRule.args("column_id", "o1")))
                .setup().visible();
        app.settle();
        Tap.tap(controller.get().findViewById(R.id.btn_introduce));
        app.settle();

        // recreate destroys the activity and builds a new one from saved state. The fragment
        // manager must then restore the sheet under tag dialog_introduce and show it with the
        // series title.
        controller.recreate();
        app.settle();
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog_introduce");
        assertNotNull("the sheet is rebuilt", sheet);
        assertTrue(sheet.getDialog().isShowing());
        assertNotNull(CourseScreenRule.find(sheet.getDialog().getWindow().getDecorView(), "Garage stories"));
    }
}

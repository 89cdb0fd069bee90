/*
 * Tests the catalogue tab of the course detail page and its rule that sections open only in order.
 * The staged menu holds one open section and one locked section in a single chapter. rowOf maps a
 * title to its list row so the tap lands on the row's clickable area. The test then checks that
 * the locked row shows a toast and starts nothing, and that the open row starts the section page.
 */
package net.belrivo.cjr.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.Tap;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** C7: the catalogue tab of the course detail page, with its sequential lock. */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void catalogueListsSectionsOpensAnOpenOneAndLocksTheNext() throws Exception {
        // The detail page loads its description as well as the menu, so both need responses.
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes\",\"studyStatus\":\"1\",\"courseStatus\":\"1\"}");
        // Section s1 has status "1" and s2 has status "0"; the test expects s1 to open and s2 to
        // be locked.
        app.data("v1/course/view/detailMenu", "{\"studyStatus\":\"1\",\"current\":{\"current_chapter_id\":\"0\",\"current_section_id\":\"s1\"},"
                + "\"list\":[{\"chapterId\":\"ch1\",\"chapterName\":\"Chapter 1\",\"sectionList\":["
                + "{\"sectionId\":\"s1\",\"sort\":\"1\",\"name\":\"Pads\",\"sectionStatus\":\"1\",\"type\":\"1\"},"
                + "{\"sectionId\":\"s2\",\"sort\":\"2\",\"name\":\"Discs\",\"sectionStatus\":\"0\",\"type\":\"1\"}]}]}");
        // "segment_index" 1 opens the page on the tab the catalogue is read from.
        FragmentHolderActivity host = app.open(CourseDetailsFragment.class,
                CourseScreenRule.args("course_id", "c1", "segment_index", "1"));
        assertTrue(app.request("v1/course/view/detailMenu").body.contains("\"course_id\":\"c1\""));
        View root = host.getWindow().getDecorView();
        assertTrue(CourseScreenRule.texts(root).toString(), CourseScreenRule.texts(root).contains("Discs"));

        Tap.tap(rowOf(root, "Discs"));
        ShadowLooper.idleMainLooper();
        // A locked section starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
        // The toast uses a custom view, so its text is read from that view rather than from the
        // toast's message.
        assertEquals("请按顺序学习", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_error_toast)).getText().toString());

        Tap.tap(rowOf(root, "Pads"));
        ShadowLooper.idleMainLooper();
        Intent section = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseSectionNewFragment.class.getName(), section.getStringExtra("fragment_name"));
        assertEquals("s1", section.getBundleExtra("args").getString("section_id"));
    }

    /**
     * Climbs from the view holding the title to the view that is a direct child of the
     * RecyclerView, then prefers the item's inner container if present. Throws AssertionError when
     * no view shows the title.
     */
    private static View rowOf(View root, String title) {
        View found = CourseScreenRule.find(root, title);
        if (found == null) {
            throw new AssertionError("no row " + title);
        }
        View row = found;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View container = row.findViewById(R.id.constraint_layout_item_course_catalog);
        return container != null ? container : row;
    }
}

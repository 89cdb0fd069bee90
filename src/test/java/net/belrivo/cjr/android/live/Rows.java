/*
 * Finds and reads text in the RecyclerView rows of a view tree by scrolling each shown list to
 * every adapter position in turn. Each public helper first calls settlePagers, so pager scrolls
 * finish before any list is collected. lists then walks the tree for shown lists with a visible
 * rect, and show scrolls one list and idles the main looper so the row at that position is bound
 * before it is read. Every list is left scrolled to its last position.
 */
package net.belrivo.cjr.android.live;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.course.CourseScreenRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the lists on screen, each list scrolled to every row in turn. The pagers' page-change scroll runs on
 * animation frames, which this host does not draw, so the helpers let every pager finish its scroll first, as a
 * user waits for the page to slide in. Lists of pages off screen (a pager's neighbours) are left out.
 */
public final class Rows {
    private Rows() {
    }

    /**
     * Starts with the texts already on screen and then adds each list's texts after every scroll,
     * so a row's text can appear more than once; callers test only containment.
     */
    public static List<String> texts(View root) {
        settlePagers(root);
        List<String> out = new ArrayList<>(CourseScreenRule.texts(root));
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            // The adapter is read again on each pass, so a list without an adapter contributes
            // nothing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                show(list, i);
                out.addAll(CourseScreenRule.texts(list));
            }
        }
        return out;
    }

    /** The view showing text, its list scrolled to it. */
    public static View find(View root, String text) {
        settlePagers(root);
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                show(list, i);
                View hit = CourseScreenRule.find(list, text);
                // isShown rules out a match that sits in a hidden part of the list's tree.
                if (hit != null && hit.isShown()) {
                    return hit;
                }
            }
        }
        // Falls back to the whole tree for text outside any list; the error message then lists
        // every text found, list rows included.
        View hit = CourseScreenRule.find(root, text);
        if (hit == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        return hit;
    }

    /** The list row holding text. */
    public static View row(View root, String text) {
        View row = find(root, text);
        // Climbs from the matched view until its direct parent is a RecyclerView, so the result is
        // the row itself: a TextView inside a row's layout returns that layout.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Runs the frames of every pager's running page scroll until it has settled. */
    public static void settlePagers(View root) {
        // Draws 60 frames through Tap.drawFrames; that frame count bounds how far a pager's
        // page-change scroll can run before the lists are gathered.
        net.belrivo.cjr.android.Tap.drawFrames(root, 60);
    }

    private static void show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 100 ms of main-looper time lets the layout posted by the scroll run, so the row at
        // position is bound before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        // A shown list with a visible on-screen rect is taken whole and its children are not
        // searched. A shown list with no visible rect, such as one on a neighbouring pager page,
        // falls to the second branch, and only lists nested in it that have a visible rect are
        // collected.
        if (view.isShown() && view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect())) {
            out.add((RecyclerView) view);
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

/*
 * Helpers shared by the Q&A tests. openLink routes a deep link from a bare MainActivity and hosts
 * the page that SchemeRouter starts. started reads the intent a page started last. dialog finds a
 * dialog fragment by tag among the first fragment's children. shown searches the visible view tree
 * for a text, and topWindow returns the last window root the window manager holds. Each helper
 * reads state Robolectric keeps for the test, so it must be called after the taps that produce
 * that state.
 */
package net.qa.android.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.robolectric.Robolectric;

import java.util.List;

/** Q&A pages opened by their deep links, and the pages, dialogs and popup menus they show. */
final class QaScreens {
    private QaScreens() {
    }

    /** Routes bqzkcjr://key.com?params=json from the main page and opens the page it starts. */
    static FragmentHolderActivity openLink(CourseScreenRule app, String key, String json, Class<?> expected) {
        // get() without setup only constructs the activity; it serves as the context the router
        // starts pages from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The JSON is URI-encoded so its quotes and braces survive as the params query value.
        SchemeRouter.route(main, "bqzkcjr://" + key + ".com?params=" + Uri.encode(json));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), opened.getStringExtra("fragment_name"));
        // The intent is checked to name the expected fragment before app.open hosts it.
        return app.open(opened);
    }

    /** The args of the page host started last, checked to be fragment. */
    static android.os.Bundle started(FragmentActivity host, Class<?> fragment) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be read
        // only once.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(fragment.getName(), intent.getStringExtra("fragment_name"));
        return intent.getBundleExtra("args");
    }

    /** The view of the dialog the page in host shows under tag. */
    static View dialog(FragmentActivity host, String tag) {
        // Dialogs are shown through the child manager of the first hosted fragment; a missing
        // dialog fails with the tag as its message.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.requireView();
    }

    /** The shown text view with this text (find also looks in hidden pages), once the pagers have settled. */
    static View shown(View view, String text) {
        // Pagers are settled first, so the page on screen is the one whose views are visible.
        net.belrivo.cjr.android.live.Rows.settlePagers(view);
        return shownNow(view, text);
    }

    private static View shownNow(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there; a matching text inside
        // a GONE page gives null.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search goes depth-first and the first match in child order wins; for a view that is
        // not a group the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = shownNow(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The root of the window added last (a popup menu). */
    @SuppressWarnings("unchecked")
    static View topWindow() throws Exception {
        // Reflection reads the window manager's private list of roots, which holds popup windows
        // that are outside the activity's tree.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        // The last root is the window added most recently; an empty list throws.
        return roots.get(roots.size() - 1);
    }
}

/*
 * Gives each Mine-area test its own backend server, built on a copied data folder, plus a saved
 * logged-in user, and then drives the app through Robolectric as a user would. Pages are reached
 * by building MainActivity, tapping the Mine tab, and following each tap's started intent into a
 * new FragmentHolderActivity. Every helper that opens a page ends in settle() so the main looper
 * runs the page's posted work. Tests prime responses with server.writeData before the tap that
 * triggers a request, then read what the app sent through awaitRequest or request(). The helpers
 * that reach the shared server field are instance methods, not static ones.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import net.belrivo.cjr.android.BackendData;
import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.backend.BackendServer;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** Shared set-up for the Mine-area tests: a backend stand-in on a fresh data folder and a logged-in user. */
public abstract class MineTestSupport {
    /**
     * Each test gets a fresh folder, so the backend data copied into it starts from the defaults
     * every time.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set in startBackendAndLogIn and stopped in stopBackend; the instance helpers prime responses
     * and read requests through it.
     */
    protected BackendServer server;

    @Before
    public void startBackendAndLogIn() throws Exception {
        // The data is copied rather than used in place, so whatever a test changes never reaches
        // the defaults.
        File data = BackendData.copyDefaultDataTo(folder.newFolder("data"));
        // The port passed is 0; the address the app uses is read back from getBaseUrl below rather
        // than fixed here.
        server = BackendServer.start(0, data);
        // ButterKnife takes the next click only after a posted runnable re-enables it; a test that
        // ended right after a click would leave the next test's clicks ignored.
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        // Pages opened later in the test send their requests to this server's address.
        UrlConfig.environment = server.getBaseUrl();
        Gson gson = new Gson();
        // Saves a logged-in user (uid u1 with a token) together with brand b1 of brandType 0;
        // mineTab later opens MainActivity with the same brand type "0".
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\",\"nickname\":\"Me\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    @After
    public void stopBackend() {
        // Each test started its own server, so each test must also stop it.
        server.stop();
    }

    /** Opens a page the way NavigationUtils.openFragment does. */
    protected static FragmentHolderActivity open(Class<? extends Fragment> type, Bundle args) throws Exception {
        // A null args becomes an empty Bundle, so the page always finds an "args" extra.
        Intent intent = new Intent().putExtra("fragment_name", type.getName()).putExtra("args", args == null ? new Bundle() : args);
        // setup() takes the activity through create, start and resume; settle then lets the page's
        // posted work and first requests be handled.
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    protected static Intent opened(android.app.Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // gives the next started page or null; tests that tap several views read each tap's intent
        // right after it.
        return shadowOf(from).getNextStartedActivity();
    }

    protected BackendServer.Request request(String path) {
        // Scans every request and keeps the last match, so the latest request for the path wins;
        // null if the app never called it.
        BackendServer.Request found = null;
        for (BackendServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Brings a list's row on screen the way the user scrolls to it, and returns its view. */
    protected static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // The scroll is laid out only once the main looper runs, so the looper idles 100 ms before
        // the holder is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row not bound yet gets one full settle (about a second of looper time) before the
        // retry.
        if (holder == null) {
            settle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) {
            // The message names the position asked for and the item count, e.g. "no row at 5 of
            // 3".
            throw new AssertionError("no row at " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /**
     * Starts the app's main page after login and opens the Mine tab by tapping it, after tapping away any
     * first-start guide that lies over the page, as a user does.
     */
    protected static MineFragment mineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type_brand_type", "0")).setup().get();
        settle();
        // A guide lies on top of the page and would take the tab tap, so it is dismissed first.
        dismissGuides(main);
        android.view.ViewGroup tabs = main.findViewById(R.id.fl_tab_container);
        java.util.List<View> tabViews = new java.util.ArrayList<>();
        // collect walks the container depth first, so tabViews holds the QMUI tab views in layout
        // order.
        collect(tabs, com.qmuiteam.qmui.widget.tab.QMUITabView.class, tabViews);
        // Index 3, the fourth tab, is taken as Mine; the loop below fails if no MineFragment shows
        // after the tap.
        Tap.tap(tabViews.get(3));
        settle();
        // Switching tabs can bring up another guide, so guides are dismissed again.
        dismissGuides(main);
        // getFragments() lists every added fragment, so isVisible() picks the one on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("the Mine tab shows no MineFragment");
    }

    /**
     * Taps the content frame's last child while that child is a GuideLayout (matched by class
     * name) and is not the only child; at most 5 guides are tapped, so a guide that stays cannot
     * loop the test forever.
     */
    private static void dismissGuides(android.app.Activity page) throws InterruptedException {
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        for (int i = 0; i < 5 && content.getChildCount() > 1
                && content.getChildAt(content.getChildCount() - 1).getClass().getName().equals("com.app.hubert.guide.core.GuideLayout"); i++) {
            Tap.tap(content.getChildAt(content.getChildCount() - 1));
            settle();
        }
    }

    /**
     * Depth-first and pre-order; a matching view is added without looking inside it, so views of
     * the type nested in a match are not collected.
     */
    private static void collect(View view, Class<?> type, java.util.List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The Mine tab's row with this title. */
    protected static View mineRow(MineFragment mine, String title) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = mine.getView().findViewById(R.id.rv_mine);
        // Starts at 1, skipping row 0, which profileEdit uses as the header; every other row is
        // read through its btn_mine_item text.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (title.equals(((android.widget.TextView) row.findViewById(R.id.btn_mine_item)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a Mine row and shows the page it opens. */
    protected static FragmentHolderActivity openMineRow(String title) throws Exception {
        MineFragment mine = mineTab();
        Tap.tap(mineRow(mine, title));
        return follow(mine.requireActivity());
    }

    /** Taps a view of a page and shows the page it opens. */
    protected static FragmentHolderActivity tapAndFollow(android.app.Activity page, View view) throws Exception {
        Tap.tap(view);
        return follow(page);
    }

    /** Shows the page the last tap on a page started, as the system would start it. */
    protected static FragmentHolderActivity follow(android.app.Activity from) throws Exception {
        // Reads the intent the tap started from the page tapped, so this must run after the tap
        // and before anything else takes that page's started intents.
        Intent intent = opened(from);
        if (intent == null) {
            throw new AssertionError("the tap opened no page");
        }
        // Every followed intent is built as a FragmentHolderActivity, so this fits only pages
        // opened that way.
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        settle();
        // A guide on the new page would catch the test's next taps.
        dismissGuides(controller.get());
        return controller.get();
    }

    /** Opens settings by the Mine tab's icon, once the tab has the user (whose e-mail, phone and password state it passes). */
    protected FragmentHolderActivity settingsPage(String userInfo) throws Exception {
        // Primed before the tab opens, because the tab requests personalUserInfo as it starts.
        server.writeData("v1/user/personalUserInfo", "{\"userInfo\":" + userInfo + "}");
        MineFragment mine = mineTab();
        // Waits for the tab to fetch the user, so the settings page gets the details passed here.
        awaitRequest("v1/user/personalUserInfo");
        return tapAndFollow(mine.requireActivity(), mine.getView().findViewById(R.id.image_mine_setting));
    }

    /** Opens the message centre by the Mine tab's message icon. */
    protected static FragmentHolderActivity messageCentre() throws Exception {
        MineFragment mine = mineTab();
        return tapAndFollow(mine.requireActivity(), mine.getView().findViewById(R.id.image_mine_msg));
    }

    /**
     * Opens my profile by the Mine tab's header and there its edit page (the field list), for a user
     * whose details the backend holds.
     */
    protected FragmentHolderActivity profileEdit(String userInfo) throws Exception {
        // Both the tab's user request and the profile's details request answer with the same user,
        // so the field list shows what the test passed.
        server.writeData("v1/user/personalUserInfo", "{\"userInfo\":" + userInfo + "}");
        server.writeData("v1/user/userDetails", "{\"userInfo\":" + userInfo + "}");
        MineFragment mine = mineTab();
        androidx.recyclerview.widget.RecyclerView list = mine.getView().findViewById(R.id.rv_mine);
        // Row 0 is the header; its first child is the view tapped to open the user's own profile
        // page.
        FragmentHolderActivity own = tapAndFollow(mine.requireActivity(), ((android.view.ViewGroup) row(list, 0)).getChildAt(0));
        return tapAndFollow(own, own.findViewById(R.id.iv_edit_msg));
    }

    /** Opens the editor of one field from my profile's edit page. */
    protected FragmentHolderActivity profileField(String userInfo, String title) throws Exception {
        FragmentHolderActivity edit = profileEdit(userInfo);
        return tapAndFollow(edit, profileRow(edit, title));
    }

    /** The row of the profile's field list with this title. */
    protected static View profileRow(FragmentHolderActivity edit, String title) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = edit.findViewById(R.id.rv_profile_list);
        // Starts at 0 and passes over rows without a tv_info_title.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            View name = row.findViewById(R.id.tv_info_title);
            if (name != null && title.equals(((android.widget.TextView) name).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Lets the screen draw frames for about half a second, as the display does: scrolls that animate in
     * computeScroll (a ViewPager moving to the tapped tab) advance only while the window draws.
     */
    protected static void drawFrames(android.app.Activity page) {
        Tap.drawFrames(page.getWindow().getDecorView(), 40);
    }

    /** Taps a text field, as a user does before typing, and enters the text. */
    protected static void type(android.widget.EditText field, String text) {
        // Tapping first gives the field the click a user's typing starts with; setText then runs
        // the field's text watchers as typing would.
        Tap.tap(field);
        field.setText(text);
    }

    /** Drags a row to the left with the finger, which opens its swipe menu (delete). */
    protected static void swipeLeft(View row) throws InterruptedException {
        View root = row.getRootView();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        // The drag runs along the row's vertical middle and starts at 80 % of its width, in window
        // coordinates because the events go to the root view.
        float from = at[0] + row.getWidth() * 0.8f;
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, from, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        // Ten moves 10 ms apart, each 6 % of the width further left: for a 1000 px row at x 0, the
        // finger goes from 800 to 740, 680, … 200.
        for (int i = 1; i <= 10; i++) {
            event = android.view.MotionEvent.obtain(down, down + i * 10, android.view.MotionEvent.ACTION_MOVE, from - i * row.getWidth() * 0.06f, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // The finger lifts at 120 ms on the last move's x, 60 % of the width left of the start.
        event = android.view.MotionEvent.obtain(down, down + 120, android.view.MotionEvent.ACTION_UP, from - row.getWidth() * 0.6f, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    protected static String text(android.app.Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    /**
     * The view must be a TextView; EditText ids work too, since EditText extends TextView.
     */
    protected static String text(android.view.View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the backend has received a request for the path (at most about 10 s). */
    protected BackendServer.Request awaitRequest(String path) throws InterruptedException {
        // Each round idles the main looper 100 ms and sleeps 100 ms of real time, so work off the
        // main thread, such as the network call, can go on; 100 rounds give about 10 s.
        for (int i = 0; i < 100 && request(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Lets the app handle the response before the test checks the screen.
        settle();
        // Null after the timeout, otherwise the latest matching request.
        return request(path);
    }

    /** The latest toast's text; the app's toasts carry their own view (ToastUtils). */
    protected static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the text is read by text_error_toast from the
        // toast's own view.
        return toast == null ? null : text(toast.getView(), net.belrivo.cjr.android.R.id.text_error_toast);
    }

    /** The dialog of a type shown by the page or one of its fragments, or null. */
    protected static androidx.fragment.app.DialogFragment dialog(FragmentHolderActivity page, Class<?> type) {
        // Searches a copy breadth first, appending each fragment's children as it is checked, so
        // nested dialogs are found; indexing by position lets the list grow during the loop.
        java.util.List<Fragment> all = new java.util.ArrayList<>(page.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                // The first match is cast to DialogFragment, so type must name a DialogFragment
                // class.
                return (androidx.fragment.app.DialogFragment) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    protected static String dialogText(FragmentHolderActivity page, Class<?> type, int id) {
        // The dialog must be showing; its text is read from the dialog window's views, not the
        // page's.
        return text(dialog(page, type).getDialog().getWindow().getDecorView(), id);
    }

    /** Taps a view and lets the page answer (ButterKnife takes the next click only after that). */
    protected static void tap(android.app.Activity page, int id) throws InterruptedException {
        Tap.tap(page.findViewById(id));
        settle();
    }

    /** Taps a view of a shown dialog. */
    protected static void tapInDialog(FragmentHolderActivity page, Class<?> type, int id) throws InterruptedException {
        Tap.tap(dialog(page, type).getDialog().findViewById(id));
        settle();
    }

    /**
     * Ten rounds of 100 ms looper time plus 50 ms sleep: about a second of posted and delayed work
     * runs, and other threads get about half a second.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}

package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import net.belrivo.cjr.android.BackendData;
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
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected BackendServer server;

    @Before
    public void startBackendAndLogIn() throws Exception {
        File data = BackendData.copyDefaultDataTo(folder.newFolder("data"));
        server = BackendServer.start(0, data);
        // ButterKnife takes the next click only after a posted runnable re-enables it; a test that
        // ended right after a click would leave the next test's clicks ignored.
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        UrlConfig.environment = server.getBaseUrl();
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\",\"nickname\":\"Me\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens a page the way NavigationUtils.openFragment does. */
    protected static FragmentHolderActivity open(Class<? extends Fragment> type, Bundle args) throws Exception {
        Intent intent = new Intent().putExtra("fragment_name", type.getName()).putExtra("args", args == null ? new Bundle() : args);
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    protected static Intent opened(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected BackendServer.Request request(String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Lays a list out on a tall screen so that its rows have views, and returns the row at a position. */
    protected static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    protected static String text(android.app.Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    protected static String text(android.view.View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the backend has received a request for the path (at most about 10 s). */
    protected BackendServer.Request awaitRequest(String path) throws InterruptedException {
        for (int i = 0; i < 100 && request(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        settle();
        return request(path);
    }

    /** The latest toast's text; the app's toasts carry their own view (ToastUtils). */
    protected static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), net.belrivo.cjr.android.R.id.text_error_toast);
    }

    /** The dialog of a type shown by the page or one of its fragments, or null. */
    protected static androidx.fragment.app.DialogFragment dialog(FragmentHolderActivity page, Class<?> type) {
        java.util.List<Fragment> all = new java.util.ArrayList<>(page.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (androidx.fragment.app.DialogFragment) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    protected static String dialogText(FragmentHolderActivity page, Class<?> type, int id) {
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

    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}

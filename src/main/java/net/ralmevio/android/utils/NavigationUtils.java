package net.ralmevio.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import net.belrivo.cjr.android.base.BaseActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

/**
 * Opens pages. A fragment page is a FragmentHolderActivity started with the extras it reads:
 * "fragment_name" (the fragment's class name) and "args" (the fragment's arguments, may be null).
 * An activity page is started with its extras. Also keeps the resumed activity, once init() has
 * registered the lifecycle callbacks.
 */
public class NavigationUtils {

    /**
     * The resumed activity; cleared when it pauses or is destroyed.
     */
    private static WeakReference<Activity> currentActivity;

    private NavigationUtils() {
    }

    /**
     * Registers the lifecycle callbacks that getCurrentActivity() reads. Call once from the
     * application's start.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                clearIfCurrent(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                clearIfCurrent(activity);
            }
        });
    }

    private static void clearIfCurrent(Activity activity) {
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }

    /**
     * @return the resumed activity, or null when none is resumed or init() was not called
     */
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public static void openFragment(Context context, String fragmentName) {
        openFragment(context, fragmentName, null);
    }

    /**
     * Opens the fragment in a new FragmentHolderActivity. A context that is not an activity
     * starts it in a new task.
     */
    public static void openFragment(Context context, String fragmentName, Bundle args) {
        Intent intent = fragmentIntent(context, fragmentName, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openFragment(Context context, Class<?> fragmentClass) {
        openFragment(context, fragmentClass.getName(), null);
    }

    public static void openFragment(Context context, Class<?> fragmentClass, Bundle args) {
        openFragment(context, fragmentClass.getName(), args);
    }

    /**
     * Like openFragment, but always in a new task.
     */
    public static void openFragmentNewTask(Context context, String fragmentName, Bundle args) {
        Intent intent = fragmentIntent(context, fragmentName, args);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Replaces the page inside the current BaseActivity (BaseActivity.replaceFragment: on its back
     * stack, so back returns to the page before). Any other context opens a new page instead.
     */
    public static void replaceFragment(Context context, String fragmentName, Bundle args) {
        if (context instanceof BaseActivity) {
            Fragment fragment = Fragment.instantiate(context, fragmentName, args);
            ((BaseActivity) context).replaceFragment(fragment);
        } else {
            openFragment(context, fragmentName, args);
        }
    }

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Starts the activity with the given extras (may be null). A context that is not an activity
     * starts it in a new task.
     */
    public static void startActivity(Context context, Class<? extends Activity> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent fragmentIntent(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        intent.putExtra("fragment_name", fragmentName);
        intent.putExtra("args", args);
        return intent;
    }
}

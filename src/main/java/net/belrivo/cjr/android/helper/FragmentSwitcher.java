/*
 * Shows one fragment at a time in a container, choosing it by integer index from tabs registered
 * with addTab. On its first selection, a tab's fragment is built through the FragmentFactory and
 * added with its class name as the tag. Later switches hide the old fragment and show the new one
 * rather than replacing it, so instances keep their state. The listener is told after each commit,
 * and picking the current tab again does nothing.
 */
package net.belrivo.cjr.android.helper;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment切换器
 */
public class FragmentSwitcher<T> {

    static public interface OnSwitchListener<T> {
        public void onTabChanged(Tab<T> tab, Tab<T> oldTab);
    }

    static public class Tab<T> {
        public T extra;
        public Class<?> tabClass;
        /**
         * Null until the tab is first selected; kept so later switches can show or hide the same
         * instance.
         */
        Fragment fragment;

        public Tab(Class<?> tabClass, T extra) {
            this.tabClass = tabClass;
            this.extra = extra;
        }
    }

    private final Context context;
    private final OnSwitchListener<T> listener;
    private final int containerId;
    private final FragmentManager fragmentManager;
    /**
     * Keyed by the index given to addTab; a repeated index replaces the earlier tab.
     */
    private final SparseArray<Tab<T>> tabs = new SparseArray<>();
    private Tab<T> current;
    /**
     * Last transaction begun; clear() does nothing until at least one switch has happened.
     */
    private FragmentTransaction transaction;

    public FragmentSwitcher(Context context, int containerId, FragmentManager fragmentManager, OnSwitchListener<T> listener) {
        this.context = context;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    public FragmentSwitcher<T> addTab(int index, Tab<T> tab) {
        tabs.put(index, tab);
        return this;
    }

    public void clear() {
        if (tabs.size() > 0 && transaction != null) {
            for (int i = 0; i < tabs.size(); i++) {
                // Looks tabs up by key i from 0 to size-1, which matches the entries when indexes
                // were added as 0, 1, 2 and so on.
                Tab<T> tab = tabs.get(i);
                if (tab == null || tab.fragment == null) {
                    continue;
                }
                // Each fragment is removed in its own commit.
                transaction = fragmentManager.beginTransaction();
                transaction.remove(tab.fragment);
                transaction.commitAllowingStateLoss();
            }
            tabs.clear();
            current = null;
        }
    }

    public boolean selectTab(int index) {
        Tab<T> tab = tabs.get(index);
        if (tab != null) {
            switchTo(tab);
            return true;
        }
        return false;
    }

    private void switchTo(Tab<T> targetTab) {
        Tab<T> oldTab = null;

        if (current != null) {
            // Reselecting the current tab leaves the fragments as they are and does not notify the
            // listener.
            if (current == targetTab) {
                onTabDeselected(targetTab);
                return;
            }
            oldTab = current;
        }

        current = targetTab;
        performSwitch(targetTab, oldTab);
    }

    private void performSwitch(Tab<T> newTab, Tab<T> oldTab) {
        transaction = fragmentManager.beginTransaction();

        if (oldTab != null) {
            if (oldTab.fragment != null) {
                transaction.hide(oldTab.fragment);
            }
        }

        if (newTab != null) {
            if (newTab.fragment == null) {
                // Built from the class name with the context's class loader, so the class needs a
                // public no-argument constructor.
                newTab.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), newTab.tabClass.getName());
                transaction.add(containerId, newTab.fragment, newTab.tabClass.getName());
            } else {
                transaction.show(newTab.fragment);
            }
        }

        // Allows state loss, so a switch after state is saved still runs but may not survive a
        // restore.
        transaction.commitAllowingStateLoss();

        notifyListener(newTab, oldTab);
    }

    private void notifyListener(Tab<T> newTab, Tab<T> oldTab) {
        if (listener != null) {
            listener.onTabChanged(newTab, oldTab);
        }
    }

    private void onTabDeselected(Tab<T> tab) {

    }
}

/*
 * Binds a CoordinatorLayout screen that holds an app bar, an ask button, a navigation header, a
 * tab strip and a question pager, plus a nested top section wrapped in its own
 * ItemTopicDetailTopBinding. The static bind method resolves every child by resource id and checks
 * each for null in a fixed order. Only after all six are found does it call the private
 * constructor. getRoot then hands back the outer view that was passed to bind.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentTopicDetailBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final AppCompatTextView btnAsk;
    public final NavigationView navView;
    public final ViewPager pagerQuestion;
    /**
     * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout
     * rather than a plain View.
     */
    private final CoordinatorLayout rootView;
    public final SlidingTabLayout tabView;
    /**
     * Holds a binding for the included top section rather than a raw View, so callers reach that
     * section's children through the nested binding's fields.
     */
    public final ItemTopicDetailTopBinding topicTop;

    /**
     * Private so that instances come only from bind, after every required child has been found
     * non-null; each final field is set once here.
     */
    private FragmentTopicDetailBinding(CoordinatorLayout rootView, AppBarLayout appBar, AppCompatTextView btnAsk, NavigationView navView, ViewPager pagerQuestion, SlidingTabLayout tabView, ItemTopicDetailTopBinding topicTop) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnAsk = btnAsk;
        this.navView = navView;
        this.pagerQuestion = pagerQuestion;
        this.tabView = tabView;
        this.topicTop = topicTop;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up app_bar, btn_ask, nav_view, pager_question, tab_view and topic_top in that order
     * and stops at the first one findViewById returns null for. For example, if app_bar and
     * btn_ask are found but nav_view is not, missingId becomes "navView" and the later ids are
     * never searched.
     */
    public static FragmentTopicDetailBinding bind(View view) {
        String missingId;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            AppCompatTextView btnAsk = (AppCompatTextView) view.findViewById(R.id.btn_ask);
            if (btnAsk != null) {
                NavigationView navView = (NavigationView) view.findViewById(R.id.nav_view);
                if (navView != null) {
                    ViewPager pagerQuestion = (ViewPager) view.findViewById(R.id.pager_question);
                    if (pagerQuestion != null) {
                        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_view);
                        if (slidingTabLayout != null) {
                            // Fetched as a plain View because it is the root of an included
                            // layout, which ItemTopicDetailTopBinding.bind then turns into a
                            // nested binding instead of a cast.
                            View findViewById = view.findViewById(R.id.topic_top);
                            if (findViewById != null) {
                                ItemTopicDetailTopBinding inflate = ItemTopicDetailTopBinding.bind(findViewById);
                                // The outer view itself is cast to CoordinatorLayout, so a root of
                                // any other type fails here with ClassCastException even when
                                // every child was found.
                                return new FragmentTopicDetailBinding((CoordinatorLayout) view, appBarLayout, btnAsk, navView, pagerQuestion, slidingTabLayout, inflate);
                            }
                            missingId = "topicTop";
                        } else {
                            missingId = "tabView";
                        }
                    } else {
                        missingId = "pagerQuestion";
                    }
                } else {
                    missingId = "navView";
                }
            } else {
                missingId = "btnAsk";
            }
        } else {
            missingId = "appBar";
        }
        // Every failing branch falls through to this one throw; the message names the field, not
        // the resource id, e.g. "Missing required view with ID: tabView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

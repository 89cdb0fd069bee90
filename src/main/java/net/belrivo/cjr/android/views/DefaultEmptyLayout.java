/*
 * Builds one footer whose four state views are stacked in a FrameLayout, and answers
 * BaseLoadMoreView's four lookups by child index. The INDEX_ constants tie the building in
 * getRootView to those lookups. Only visibility differs between states, and all texts share
 * createText's grey, centred 13sp style.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 功能 : 列表默认的加载更多底部
 * <p>
 * The footer a list shows while it loads more: a spinner with "正在加载..." while loading,
 * "点击加载更多" when a page has come in, "没有更多了" at the end and "加载失败，点击重试" after an
 * error (the list reloads on a tap). BaseLoadMoreView shows the one that fits the state.
 */
public class DefaultEmptyLayout extends BaseLoadMoreView {

    /**
     * These are child positions in the root. Each getter finds its view by this index, so the add
     * order in getRootView must match them.
     */
    private static final int INDEX_LOADING = 0;
    private static final int INDEX_COMPLETE = 1;
    private static final int INDEX_END = 2;
    private static final int INDEX_FAIL = 3;

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        // A fixed 48dp row across the full width of the list.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        // The loading state is a spinner with its text beside it, centred as one group. The other
        // states are each a single text.
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        int size = dp(context, 18);
        loading.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView loadingText = createText(context, "正在加载...");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(context, 8);
        loading.addView(loadingText, textParams);

        // The views are added in index order 0 to 3 and each fills the root, so all four overlap
        // and only the one left visible is seen.
        root.addView(loading, INDEX_LOADING, matchParent());
        root.addView(createText(context, "点击加载更多"), INDEX_COMPLETE, matchParent());
        root.addView(createText(context, "没有更多了"), INDEX_END, matchParent());
        root.addView(createText(context, "加载失败，点击重试"), INDEX_FAIL, matchParent());
        return root;
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return child(holder, INDEX_LOADING);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return child(holder, INDEX_COMPLETE);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return child(holder, INDEX_END);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return child(holder, INDEX_FAIL);
    }

    private static View child(BaseViewHolder holder, int index) {
        // holder.itemView is the root built in getRootView. With any other root, the cast or the
        // index lookup would not find these views.
        return ((ViewGroup) holder.itemView).getChildAt(index);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The result is truncated to whole pixels: 18dp at density 2.75 is 49.5, which gives 49.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

/*
 * Pull-to-refresh container that reads optional prompt texts from XML attributes and installs its
 * own header and footer built from them. Both are LinearLayouts holding a spinner, an arrow, a
 * spacer and a label; the refresh layout drives them through state callbacks, which switch label
 * and icons, and through onStartAnimator and onFinish, which start and stop the spinner and show
 * the success or failure text. Any text left unset or empty falls back to a built-in default
 * inside the header or footer constructor. The footer also keeps a no-more-data flag that freezes
 * it on the end-of-content text.
 */
package com.zenlenix.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlenix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 自定义的刷新组件
 * 支持加载更多
 * 支持显示提示语
 */
public class CustomRefreshLayout extends SmartRefreshLayout{
    //下拉刷新
    private String textPullingDown;
    //释放刷新
    private String textReleaseDown;
    //正在刷新
    private String textRefreshing;
    //刷新完成
    private String textRefreshFinish;
    //刷新失败
    private String textRefreshFailed;

    //上拉加载更多
    private String textPullingUp;
    //释放加载或刷新更多
    private String textReleaseUp;
    //正在加载
    private String textLoading;
    //加载完成
    private String textLoadFinish;
    //加载失败
    private String textLoadFailed;
    //已显示全部内容
    private String textNothing;

    //是否显示加载完成
    private boolean showTextLoadFinish = true;
    /**
     * Used by XML inflation; the custom attributes are read only after SmartRefreshLayout's own
     * constructor has run.
     */
    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomRefreshLayout(Context context) {
        this(context,null);
    }


    private void initAttributes(Context context,AttributeSet attrs) {
        // Null attrs, as from the single-argument constructor, leaves every text field null, which
        // the header and footer constructors replace with defaults; showTextLoadFinish then keeps
        // its true initializer.
        if(null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomRefreshLayout);
            textPullingDown = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextPullingDown);
            textReleaseDown = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextReleaseDown);
            textRefreshing = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextRefreshing);
            textRefreshFinish = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextRefreshFinish);
            textRefreshFailed = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextRefreshFailed);

            textPullingUp = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextPullingUp);
            textReleaseUp = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextReleaseUp);
            textLoading = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextLoading);
            textLoadFinish = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextLoadFinish);
            textLoadFailed = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextLoadFailed);
            textNothing = typedArray.getString(R.styleable.CustomRefreshLayout_crlTextNothing);

            // Defaults to true when the attribute is absent; the footer consults it only to decide
            // whether the end-of-content text is visible after setNoMoreData(true).
            showTextLoadFinish = typedArray.getBoolean(R.styleable.CustomRefreshLayout_crlShowTextLoadFinish,true);
            // The TypedArray goes back to the shared pool here, so every value must already be
            // copied into fields before this call.
            typedArray.recycle();
        }


        //设置下拉刷新的头部
        this.setRefreshHeader(new CustomHeader(context,textPullingDown,
                textReleaseDown,textRefreshing,textRefreshFinish,textRefreshFailed));
        //设置上拉加载更多的尾部
        this.setRefreshFooter(new CustomFooter(context,textPullingUp,
                textReleaseUp,textLoading,textLoadFinish,textLoadFailed,textNothing,showTextLoadFinish));


        // With auto load-more off, loading starts only when the user drags the footer up and
        // releases it, not when the list merely scrolls to its end.
        this.setEnableAutoLoadMore(false);
    }


    /**
     * internal class for standard header widget
     */
    public static class CustomHeader extends LinearLayout implements RefreshHeader {
        //刷新完成
        private String refreshFinishText;
        //刷新失败
        private String refreshFailedText;

        /**
         * Set only by the text constructor; a header built through the view-only constructors
         * leaves these null.
         */
        private String pullingDownText;
        private String releaseDownText;
        private String refreshingText;

        //the header text
        private TextView textView;
        //the header indicator
        private com.scwang.smartrefresh.layout.internal.ProgressDrawable spinnerDrawable;
        //the header progress
        private ImageView progressView;
        //the header arrow
        private ImageView arrowView;

        /**
         * Builds the child views first through this(context), then fills each label, substituting
         * a default when the given text is null or empty, so an empty textRefreshing becomes the
         * built-in refreshing prompt.
         */
        public CustomHeader(Context context, String textPullingDown, String textReleaseDown, String textRefreshing, String textRefreshFinish, String textRefreshFailed) {
            this(context);

            this.pullingDownText = TextUtils.isEmpty(textPullingDown) ? "下拉可以刷新" : textPullingDown;

            this.releaseDownText = TextUtils.isEmpty(textReleaseDown) ? "释放立即刷新" : textReleaseDown;

            this.refreshingText = TextUtils.isEmpty(textRefreshing) ? "正在刷新数据中..." : textRefreshing;

            this.refreshFinishText = TextUtils.isEmpty(textRefreshFinish) ?"刷新完成" : textRefreshFinish;

            this.refreshFailedText = TextUtils.isEmpty(textRefreshFailed) ? "刷新失败" : textRefreshFailed;
        }

        public CustomHeader(Context context) {
            this(context, null);
        }

        /**
         * Creates the row in this order: spinner image, arrow image, blank spacer, label; spinner
         * and arrow share the row, and state changes toggle which one is visible.
         */
        public CustomHeader(Context context, AttributeSet attrs) {
            super(context, attrs, 0);
            setGravity(Gravity.CENTER);

            textView = new TextView(context);
            textView.setTextColor(ContextCompat.getColor(context, R.color.standardBlack));

            spinnerDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
            arrowView = new ImageView(context);
            progressView = new ImageView(context);
            progressView.setImageDrawable(spinnerDrawable);
            arrowView.setImageDrawable(new com.scwang.smartrefresh.layout.internal.ArrowDrawable());

            // Each icon and the spacer are a fixed 20 dp square, converted to pixels by
            // SmartUtil.dp2px.
            this.addView(progressView, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20));
            this.addView(arrowView, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20));
            this.addView(new Space(context), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20));
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the label sizes to its text in both
            // directions.
            this.addView(textView, -2, -2);

            // A 60 dp minimum keeps the header tall enough for the row even before any label text
            // is set.
            setMinimumHeight(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(60));
        }

        @Override
        public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
            // Translate style moves the header together with the content as it is pulled, rather
            // than stretching it or leaving it fixed behind.
            return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
        }

        /**
         * Theme colors from the refresh layout are ignored, so the label keeps the standardBlack
         * color set in the constructor.
         */
        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
            // The spinner animates from this call until onFinish stops it.
            spinnerDrawable.start();
        }

        @Override
        public void onHorizontalDrag(float percent, int offset, int height) {

        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

        }

        @Override
        public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            // Stops and hides the spinner, then replaces the label with the success or failure
            // text chosen by the flag.
            spinnerDrawable.stop();
            progressView.setVisibility(GONE);
            if (success) {
                textView.setText(refreshFinishText);
            } else {
                textView.setText(refreshFailedText);
            }
            // The 500 returned is reported to the refresh layout as the finish duration in
            // milliseconds, so the result text stays visible that long before the header retracts.
            return 500;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
            // Only label and icons change here; the spinner keeps whatever animation state
            // onStartAnimator or onFinish left it in.
            switch (newState) {
                case None:
                case PullDownToRefresh://下拉可以刷新
                    textView.setText(pullingDownText);
                    arrowView.setVisibility(VISIBLE);
                    progressView.setVisibility(GONE);
                    // None shares this branch, so returning to the idle state also resets the
                    // arrow to its starting direction before the next pull.
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing://正在刷新
                    textView.setText(refreshingText);
                    progressView.setVisibility(VISIBLE);
                    arrowView.setVisibility(GONE);
                    break;
                case ReleaseToRefresh://释放立即刷新
                    textView.setText(releaseDownText);
                    // States not listed fall to default and keep the current label and icons, so
                    // the text written by onFinish is not overwritten.
                    arrowView.animate().rotation(180);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        }
    }


    /**
     * internal class for standard footer widget
     *
     */
    public static class CustomFooter extends LinearLayout implements RefreshFooter {
        //是否显示加载完成
        private boolean showTextLoadFinish = true;

        private String pullingUpText;
        private String releaseUpText;
        private String loadingText;
        private String loadFinishText;
        private String loadFailedText;
        private String nothingText;

        //the footer text
        private TextView textView;
        //the footer indicator
        private com.scwang.smartrefresh.layout.internal.ProgressDrawable spinnerDrawable;
        //the footer progress
        private ImageView progressView;
        //the footer arrow
        private ImageView arrowView;
        //the footer space
        private Space spaceView;
        /**
         * While true, onStateChanged ignores every state, so only setNoMoreData can change the
         * footer's display.
         */
        private boolean noMoreData = false;

        /**
         * Builds the same spinner, arrow, spacer and label row as the header, but keeps the spacer
         * in a field so setNoMoreData can hide it, and colors the label with color_9b9b9b.
         */
        public CustomFooter(Context context, AttributeSet attrs) {
            super(context, attrs, 0);
            setGravity(Gravity.CENTER);

            textView = new TextView(context);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));

            spinnerDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
            arrowView = new ImageView(context);
            progressView = new ImageView(context);

            progressView.setImageDrawable(spinnerDrawable);
            arrowView.setImageDrawable(new com.scwang.smartrefresh.layout.internal.ArrowDrawable());

            spaceView = new Space(context);
            addView(progressView, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20));
            addView(arrowView, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20));
            addView(spaceView, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20));
            addView(textView, -2, -2);

            setMinimumHeight(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(60));
        }

        /**
         * Runs the view-building constructor first, then stores each label with a default
         * substituted for null or empty input, and records whether the end-of-content text may be
         * shown.
         */
        public CustomFooter(Context context, String textPullingUp, String textReleaseUp, String textLoading, String textLoadFinish, String textLoadFailed,String textNothing,boolean showTextLoadFinish) {
            this(context);
            this.pullingUpText = TextUtils.isEmpty(textPullingUp) ? "上拉加载更多" : textPullingUp;

            this.releaseUpText = TextUtils.isEmpty(textReleaseUp) ? "松开即可刷新" : textReleaseUp;

            this.loadingText = TextUtils.isEmpty(textLoading) ? "数据加载中..." : textLoading;

            this.loadFinishText = TextUtils.isEmpty(textLoadFinish) ? "加载完成" : textLoadFinish;

            this.loadFailedText = TextUtils.isEmpty(textLoadFailed) ? "加载失败" : textLoadFailed;

            this.nothingText = TextUtils.isEmpty(textNothing) ? "已显示全部内容" : textNothing;

            this.showTextLoadFinish = showTextLoadFinish;

        }

        public CustomFooter(Context context) {
            this(context, null);
        }

        @Override
        public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
            // Translate style, as in the header: the footer moves with the content when pulled up.
            return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
        }

        /**
         * Theme colors are ignored here too, keeping the fixed label color.
         */
        @Override
        public void setPrimaryColors(int... colors) {

        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
            // Started when loading begins; stopped again in onFinish.
            spinnerDrawable.start();
        }

        @Override
        public void onHorizontalDrag(float percent, int offset, int height) {

        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

        }

        @Override
        public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            spinnerDrawable.stop();
            progressView.setVisibility(GONE);
            if (success) {
                textView.setText(loadFinishText);
            } else {
                textView.setText(loadFailedText);
            }
            // Returns the same 500 ms finish duration as the header, after showing the load
            // success or failure text with the spinner hidden.
            return 500;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
            // Returning early keeps state changes from replacing the end-of-content text or
            // bringing the arrow back.
            if(noMoreData) {
                return;
            }
            //按状态的序号区分
            switch (newState.ordinal()) {
                // Cases match the position of newState in the RefreshState enum, not its name, so
                // reordering or inserting constants in that enum would change which branch runs.
                case 0:
                    arrowView.setVisibility(View.VISIBLE);
                    break;
                case 2://上拉加载更多
                    textView.setVisibility(VISIBLE);
                    textView.setText(pullingUpText);
                    arrowView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    // The arrow rotations here are the reverse of the header's: 180 while pulling
                    // up and 0 once a release would start loading.
                    arrowView.animate().rotation(180);
                    break;
                case 12://正在加载中
                // Two states share the loading branch, which shows the spinner in place of the
                // arrow.
                case 10:
                    textView.setVisibility(VISIBLE);
                    textView.setText(loadingText);
                    progressView.setVisibility(View.VISIBLE);
                    arrowView.setVisibility(View.GONE);
                    break;
                case 6://释放加载或刷新更多
                    textView.setVisibility(VISIBLE);
                    textView.setText(releaseUpText);
                    arrowView.animate().rotation(0);
                    break;
                // showTextLoadFinish is not consulted here; it governs only the end-of-content
                // label in setNoMoreData.
                case 15://加载完成
                    textView.setVisibility(VISIBLE);
                    textView.setText(loadFinishText);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            // Acts only on a real change, so repeated calls with the same value do not touch
            // visibility again.
            if(this.noMoreData != noMoreData) {
                this.noMoreData = noMoreData;
                if(noMoreData) {
                    // With showTextLoadFinish false the label is hidden too, leaving no visible
                    // child, since arrow, spacer and spinner are all hidden.
                    textView.setVisibility(showTextLoadFinish ? VISIBLE : GONE);
                    textView.setText(nothingText);
                    arrowView.setVisibility(GONE);
                    spaceView.setVisibility(GONE);
                    progressView.setVisibility(GONE);
                } else {
                    // Clearing the flag restores the pull-up text and makes all four children
                    // visible, spinner included; later state branches hide the spinner or arrow as
                    // each requires.
                    textView.setText(pullingUpText);
                    textView.setVisibility(VISIBLE);
                    arrowView.setVisibility(VISIBLE);
                    spaceView.setVisibility(VISIBLE);
                    progressView.setVisibility(VISIBLE);
                }
            }
            // Returns true in both cases, telling the refresh layout that the footer handles the
            // no-more-data display itself.
            return true;
        }
    }
}

/*
 * Bottom sheet that shows a course's title, number, play count and HTML detail. The constructor
 * stores the values as arguments, onCreate copies them into fields, and onCreateView inflates the
 * layout, finds its views and wires the close button. In onStart the dialog window is undimmed and
 * the sheet's height and peek height are set from the screen size. Once the view is attached, a
 * posted task finds the BottomSheetBehavior, registers the drag callback and makes the parent
 * transparent; after that the texts are filled in.
 */
package net.belrivo.cjr.android.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenlenix.weight.NoScrollWebView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.ScreenUtils2;

/**
 * Bottom sheet that shows a course's title, number, play count and HTML detail. The values come
 * through the constructor, are kept in the arguments and are written to the views every time
 * onStart runs.
 */
public class IntroduceDialog extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and used both to build the dialog and to measure the screen; it is null
     * until the fragment is attached, so onCreateDialog's requireNonNull throws if it runs
     * earlier.
     */
    private Context context;
    private String title, number, playNum, detailHtml;
    private TextView tvCourseTitle, tvNumber, tvPlayNum;
    private NoScrollWebView webView;

    /**
     * Used when the fragment manager rebuilds the dialog; the values come back from its arguments.
     */
    public IntroduceDialog() {
    }

    /**
     * Values go into the arguments bundle rather than straight into fields, so a dialog rebuilt
     * through the no-argument constructor reads them back in onCreate.
     */
    public IntroduceDialog(String title, String number, String playNum, String detailHtml) {
        super();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("number", number);
        args.putString("play_num", playNum);
        args.putString("detail_html", detailHtml);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no bundle was set, for example when the no-argument
        // constructor is called directly without setArguments.
        Bundle args = requireArguments();
        this.title = args.getString("title");
        this.number = args.getString("number");
        this.playNum = args.getString("play_num");
        this.detailHtml = args.getString("detail_html");
    }

    /**
     * When the user starts dragging, the sheet is set back to collapsed, so it keeps sitting at
     * the peek height instead of following the finger.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                    // bottomSheetBehavior is non-null here, because this callback is registered
                    // only inside the posted task, right after the field is assigned.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Assigned only inside the task posted from onStart; until that task runs it stays null.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(Objects.requireNonNull(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the content view into its own sheet
        // container.
        View contentView = inflater.inflate(R.layout.dialog_introduce, container, false);
        tvCourseTitle = contentView.findViewById(R.id.tv_course_title);
        tvNumber = contentView.findViewById(R.id.tv_number);
        tvPlayNum = contentView.findViewById(R.id.tv_play_num);
        webView = contentView.findViewById(R.id.web_view_detail);

        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        //计算了dialog的高度
        double screenHeight = ScreenUtils2.getRealScreenHeight(context);
        double screenWidth = ScreenUtils2.getScreenWidth(context);
        // Worked example: a screen height of 2340, width of 1080 and status bar of 80 give 2340 -
        // 1080 / 1.78 - 80 = 2340 - 606.74 - 80 = 1653.26, which the int cast truncates to 1653.
        final int peekHeight = (int) (screenHeight - (screenWidth / 1.78) - ScreenUtils2.getStatusBarHeight(context));
        //设置dialog的高度
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    //去除dialog背景色
                    params.dimAmount = 0.0f;
                    window.setAttributes(params);
                }
            }

            // design_bottom_sheet is the sheet container that the material BottomSheetDialog
            // creates; giving it the same height as the peek height makes the collapsed sheet show
            // all of its content.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = peekHeight;
        }
        //初始化behavior
        final View contentView = getView();
        // The work is posted because the content view has no sheet parent with CoordinatorLayout
        // params until the dialog lays it out; the cast below requires that parent to sit in a
        // CoordinatorLayout.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                //获取到父类布局
                View parent = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent.getLayoutParams());
                //获取到behavior
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                bottomSheetBehavior = (BottomSheetBehavior) behavior;
                // The behavior may be missing, in which case no callback or peek height is set and
                // the sheet keeps its default dragging.
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
                    bottomSheetBehavior.setPeekHeight(peekHeight);
                }
                //设置背景色为透明
                parent.setBackgroundColor(0x00000000);
            }
        });

        // 更新view
        updateViews();
    }

    /**
     * 更新弹框展示
     */
    private void updateViews() {
        tvCourseTitle.setText(title);
        tvNumber.setText(number);
        tvPlayNum.setText(playNum);
        // The HTML is handed to the web view only when it is neither null nor empty; otherwise the
        // web view is left untouched.
        if (!TextUtils.isEmpty(detailHtml)) {
            webView.a(detailHtml);
        }
    }
}

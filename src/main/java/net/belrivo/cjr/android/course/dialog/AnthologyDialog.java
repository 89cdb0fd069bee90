/*
 * Bottom sheet that lists episodes, scrolls toward the current one and, on a tap, hands the
 * position and video id to the listener and closes. The list, index and listener come through the
 * constructor, not through arguments. Each onStart sizes the sheet, sets the peek height after
 * layout and builds a fresh adapter. The skin manager is registered in onStart and unregistered in
 * onStop.
 */
package net.belrivo.cjr.android.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.qmuiteam.qmui.skin.QMUISkinManager;

import java.util.List;
import java.util.Objects;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.adapter.AnthologyDialogListAdapter;
import net.belrivo.cjr.android.response.bean.AnthologyItem;
import net.ralmevio.android.utils.ScreenUtils2;

public class AnthologyDialog extends BottomSheetDialogFragment {
    private RecyclerView episodeList;
    /**
     * Saved in onAttach and used for the dialog, the sizing and the layout manager.
     */
    private Context context;
    private List<AnthologyItem> episodes;
    private int selectedIndex;
    private OnVideoSelectListener selectListener;
    private BottomSheetBehavior behavior;
    private QMUISkinManager windowHelper;

    public AnthologyDialog(int index, List<AnthologyItem> data, OnVideoSelectListener listener) {
        selectedIndex = index;
        episodes = data;
        selectListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not yet attached.
        return new BottomSheetDialog(Objects.requireNonNull(context));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowHelper = QMUISkinManager.defaultInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_anthology_list, container, false);
        episodeList = view.findViewById(R.id.rv_anthology_list);
        // Tapping the top tips view closes the sheet.
        view.findViewById(R.id.tv_top_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (windowHelper != null) {
            windowHelper.register(this);
        }
        Dialog dialog = getDialog();
        // Sheet height: screen height minus the video area and the status bar
        final int dp457Dimen = (int) (ScreenUtils2.getRealScreenHeight(context) - ScreenUtils2.getScreenWidth(context) / 1.78 - ScreenUtils2.getStatusBarHeight(context));
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    // dimAmount 0 leaves the screen behind the sheet undimmed.
                    lp.dimAmount = 0f;
                    window.setAttributes(lp);
                }
            }
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // design_bottom_sheet is the Material sheet container, so its height is fixed to the
            // computed value.
            bottomSheet.getLayoutParams().height = dp457Dimen;
        }
        final View contentView = getView();
        // Posted so it runs after layout, when the parent has CoordinatorLayout params. A peek
        // height equal to the sheet height shows the whole sheet at once, and the parent
        // background is made transparent.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                AnthologyDialog.this.behavior = (BottomSheetBehavior) behavior;
                if (AnthologyDialog.this.behavior != null) {
                    AnthologyDialog.this.behavior.setPeekHeight(dp457Dimen);
                }
                parent.setBackgroundColor(0);
            }
        });
        // Runs on every onStart, so each start builds a new adapter and refills it.
        setupEpisodeList();
    }

    private void setupEpisodeList() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        AnthologyDialogListAdapter adapter1 = new AnthologyDialogListAdapter(R.layout.item_anthology_vertical);
        episodeList.setLayoutManager(manager);
        episodeList.setAdapter(adapter1);
        if (episodes != null && episodes.size() > 0) {
            adapter1.addData(episodes);
        }
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (adapter.getItem(position) != null) {
                    AnthologyItem item = (AnthologyItem) adapter.getItem(position);
                    if (item != null) {
                        // The sheet closes only when a listener exists.
                        if (selectListener != null) {
                            selectListener.onSelect(position, item.videoId);
                            dismiss();
                        }
                    }
                }
            }
        });
        // Scrolls toward the selected episode's row.
        episodeList.smoothScrollToPosition(selectedIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (windowHelper != null) {
            windowHelper.unRegister(this);
        }
    }

    /**
     * Receives the adapter position and the item's videoId.
     */
    public interface OnVideoSelectListener {
        void onSelect(int position, String id);
    }
}

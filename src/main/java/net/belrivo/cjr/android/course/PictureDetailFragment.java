/*
 * Shows a titled series of images, passed in arguments, as a vertical list, and reports the
 * section complete through the presenter when the view is set up. Each non-null attachment becomes
 * a GalleryItem added both to the adapter and to galleryItems, so list positions match preview
 * indices. Tapping an image records the screen bounds of the items on screen and opens
 * GalleryPreviewFragment at that position. A scroll-to-top button appears once the list can scroll
 * up. It hides when scrolling stops at the top or when it is tapped.
 */
package net.belrivo.cjr.android.course;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.adapter.PictureDetailAdapter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.project.GalleryPreviewFragment;
import net.belrivo.cjr.android.response.bean.course.AttachmentItem;
import net.belrivo.cjr.android.response.bean.project.GalleryItem;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

/**
 * 图文详情
 */
public class PictureDetailFragment extends IBaseFragment<CourseContract.CourseStatusPresenter> implements OnItemChildClickListener, CourseContract.CourseStatusView {


    @BindView(R.id.img_list)
    RecyclerView mImgList;
    @BindView(R.id.btn_scroll_top)
    ImageView mBtnScrollTop;
    /**
     * Created only when addImages has a title and images; otherwise it stays null.
     */
    private PictureDetailAdapter adapter;

    /**
     * Same items in the same order as the adapter; the whole list goes to the preview along with
     * the bounds saved in it.
     */
    private ArrayList<GalleryItem> galleryItems = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_detail;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            String sectionId = getArguments().getString("section_id");
            ArrayList<AttachmentItem> imgList = getArguments().getParcelableArrayList("img_list");
            addImages(title, imgList);
            // The section is reported complete even when nothing is shown.
            presenter.completeSection(sectionId);
        }
    }

    private void addImages(String title, ArrayList<AttachmentItem> imgList) {
        // Without both a title and at least one image, the list is never set up.
        if (!TextUtils.isEmpty(title) && imgList != null && imgList.size() > 0) {
            initRecyclerView();
            for (int i = 0; i < imgList.size(); i++) {
                AttachmentItem attachmentItem = imgList.get(i);
                if (attachmentItem != null) {
                    GalleryItem item = new GalleryItem();
                    int width = StringUtils.safeParseInt(attachmentItem.width);
                    int height = StringUtils.safeParseInt(attachmentItem.height);
                    // Only the first attachment carries the title; if it is null, no item gets the
                    // title.
                    if (i == 0) {
                        item.setText(title);
                    }
                    item.setCoverPath(attachmentItem.url);
                    // Scale is height over width; for example 1080 wide and 720 high gives 720 /
                    // 1080 ≈ 0.67.
                    item.setScale(height * 1f / width);
                    adapter.addData(item);
                    galleryItems.add(item);
                }
            }
        }

    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getBaseActivity());
        adapter = new PictureDetailAdapter(R.layout.item_picture_layout);
        mImgList.setVerticalScrollBarEnabled(true);
        mImgList.setScrollBarStyle(RecyclerView.SCROLLBARS_OUTSIDE_OVERLAY);
        mImgList.setLayoutManager(layoutManager);
        mImgList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // onScrolled shows the button as soon as the list can scroll up. The idle check hides it
        // again once the list rests at the top.
        mImgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 不能向上滚动
                    if (!recyclerView.canScrollVertically(-1)) {
                        if (mBtnScrollTop != null && mBtnScrollTop.getVisibility() == View.VISIBLE)
                            mBtnScrollTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mBtnScrollTop != null && mBtnScrollTop.getVisibility() == View.GONE) {
                    // 能向上滚动
                    if (recyclerView.canScrollVertically(-1)) {
                        mBtnScrollTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onSectionCompleted() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            if (adapter.getItem(position) != null) {
                // Bounds are refreshed from the first visible item onward before the preview
                // opens.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                updateImageBounds(firstPosition);
                GalleryItem item = (GalleryItem) adapter.getItem(position);
                if (view.getId() == R.id.image_view && item != null) {
                    Bundle arguments = new Bundle();
                    // The index is sent as a string under "cur_index", with the full item list
                    // under "image_list".
                    arguments.putString("cur_index", String.valueOf(position));
                    arguments.putParcelableArrayList("image_list", galleryItems);
                    NavigationUtils.openFragment(getBaseActivity(), GalleryPreviewFragment.class.getName(), arguments);
                }
            }
        }
    }

    private void updateImageBounds(int start) {
        // Items with no attached view (off screen) get an empty Rect. Items before start keep any
        // bounds saved earlier.
        for (int i = start; i < galleryItems.size(); i++) {
            View view = layoutManager.findViewByPosition(i);
            Rect rect = new Rect();
            if (view != null) {
                ((ImageView) view.findViewById(R.id.image_view)).getGlobalVisibleRect(rect);
            }
            galleryItems.get(i).setMBounds(rect);
        }
    }

    @OnClick({R.id.img_back, R.id.btn_scroll_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                exitHost();
                break;

            case R.id.btn_scroll_top:
                scrollToPosition(mImgList, 0);
                mBtnScrollTop.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Picks a scroll strategy by where n sits among the attached children. For first 4 and last 9:
     * n = 0 is above them and uses smoothScrollToPosition, while n = 6 is attached and scrolls by
     * its top offset to bring it to the top.
     */
    private void scrollToPosition(RecyclerView rv, int n) {
        int firstItem = rv.getChildLayoutPosition(rv.getChildAt(0));
        int lastItem = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
        if (n < firstItem) {
            rv.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = n - firstItem;
            if (top >= 0 && top < rv.getChildCount()) {
                rv.smoothScrollBy(0, rv.getChildAt(top).getTop());
            }
        } else {
            rv.smoothScrollToPosition(n);
        }
    }

    @Override
    public void setPresenter(CourseContract.CourseStatusPresenter presenter) {
        // Ignores the argument and builds a SectionStatusModel bound to this view.
        this.presenter = new net.belrivo.cjr.android.course.presenter.SectionStatusModel(this);
    }


}

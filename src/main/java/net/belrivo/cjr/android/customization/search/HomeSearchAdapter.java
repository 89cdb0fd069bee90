/*
 * Renders the home search list as a multi-type RecyclerView adapter: each SearchItem's type picks
 * one of three row layouts, and convert fills a row from the item's keyword or course. Clicks on
 * the child views registered in the constructor are not handled here. They go to whichever
 * OnItemChildClickListener is set, which branches on the item type and the view id.
 */
package net.belrivo.cjr.android.customization.search;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CourseItemBean;

/**
 * <des>首页搜索Adapter</des>
 **/
public class HomeSearchAdapter extends BaseMultiItemQuickAdapter<SearchItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Each SearchItem type constant needs a layout registered here. The child ids listed are the
     * only views whose clicks reach the listener.
     */
    public HomeSearchAdapter(List<SearchItem> datas) {
        super(datas);
        addItemType(SearchItem.LIBRARY_TIPS, R.layout.item_library_search_history_tips);
        addItemType(SearchItem.LIBRARY_SECOND, R.layout.item_search_history);
        addItemType(SearchItem.LIBRARY_THIRD, R.layout.item_home_recommend_list);
        addChildClickViewIds(R.id.btn_clear, R.id.cl_search_item_root, R.id.btn_delete_history_word, R.id.cl_home_recommend_root);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {
        bindItem(helper,  item);
    }

    /**
     * Tips rows carry no data and get no binding. A result row whose course is null is left as
     * inflated.
     */
    protected void bindItem(BaseViewHolder helper, SearchItem item){
        if (item != null) {
            int itemType = item.getItemType();
            String keyword = item.getKeyword();
            CourseItemBean course = item.getCourse();
            if (itemType == SearchItem.LIBRARY_SECOND) {
                helper.setText(R.id.txt_search, keyword);
            } else if (itemType == SearchItem.LIBRARY_THIRD && course != null) {
                ImageView ivCourseCover = helper.getView(R.id.img_home_course_cover);
                // The certificate badge shows only when certificateStatus is exactly the string
                // "2".
                helper.setVisible(R.id.iv_certificate, TextUtils.equals(course.certificateStatus, "2"));
                // The placeholder mipmap shows while the cover loads, and 4 is passed as the
                // rounding value.
                GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, course.cover, 4, ivCourseCover);
                helper.setText(R.id.txt_home_course_title, course.courseName);
                helper.setText(R.id.txt_home_course_teacher, course.teacher);
                // The teacher line is hidden when the name is empty, so no blank text view is left
                // in the row.
                helper.setVisible(R.id.txt_home_course_teacher, !TextUtils.isEmpty(course.teacher));
                helper.setText(R.id.txt_home_course_study_num, String.format(getContext().getString(R.string.str_course_study_num), course.studyNum));
            }
        }
    }
}

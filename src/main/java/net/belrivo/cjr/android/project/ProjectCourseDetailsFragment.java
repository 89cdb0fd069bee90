/*
 * Shows one course's details as a three-row vertical list: a header with cover, title and learner
 * count, a row of teacher cards, and an HTML description. loadData reads the course id from the
 * arguments and asks the presenter for the course. The presenter answers through
 * showCourseIntroduce, which hands the data to the inner adapter and so makes the rows appear. A
 * scroll listener fades the fixed title bar in as the header scrolls away, and a FlowerEvent
 * received from the event bus closes the screen.
 */
package net.belrivo.cjr.android.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlenix.utils.GlideUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.profile.ProfileFragment;
import net.belrivo.cjr.android.project.classlist.CourseIntroducePresenterImpl;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.response.bean.CourseIntroduceData;
import net.ralmevio.android.utils.HtmlUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NumberUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StatusBarUtils;
import net.belrivo.cjr.android.views.BaseListAdapter;
import net.belrivo.cjr.android.views.ListLayout;
import net.belrivo.cjr.android.views.ListViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectCourseDetailsFragment extends IBaseFragment<ProjectContract.CourseIntroducePresenter>
        implements ProjectContract.CourseIntroduceView {

    @BindView(R.id.recycler_project_details)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_project_details_back)
    ImageView mImageBack;
    @BindView(R.id.relative_project_details_title)
    RelativeLayout mRelativeTitle;
    /**
     * This is created in initView. showCourseIntroduce dereferences it without a check, so it
     * relies on initView having run first.
     */
    private ProjectCourseDetailsAdapter adapter;
    /**
     * Comes from the "course_id" argument. It becomes an empty string when the bundle lacks the
     * key and stays null when there are no arguments at all.
     */
    private String courseId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enabling the event bus is what lets flowerToEveryQA receive FlowerEvent posts; it is
        // requested before super.onCreate runs.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("course_id", "");
        }
        // The presenter's result comes back through showCourseIntroduce, not as a return value.
        presenter.loadCourseIntroduce(courseId);
    }

    @Override
    protected void initView(View view) {
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, the notifyDataSetChanged in setData swaps rows without change
        // animations.
        mRecyclerView.setItemAnimator(null);

        // Adds a 5 dp divider in colorGrayFA between the rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseActivity()).color(getResources().getColor(R.color.colorGrayFA))
                .size((int) ScreenUtils2.dpToPx(5.0F)).build());

        adapter = new ProjectCourseDetailsAdapter();
        mRecyclerView.setAdapter(adapter);

        // Fades the title bar in as the first item scrolls out of view
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Pixels of header scroll over which the title bar goes from transparent to fully
            // opaque.
            int scrollThreshold = 100;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only row 0 is measured. Once it leaves the screen, findViewByPosition returns
                // null and the last alpha stays in place.
                View view1 = linearLayoutManager.findViewByPosition(0);
                if (view1 != null) {
                    float h = Math.abs(view1.getTop());
                    // Example: a header top of -50 px gives alpha 0.5 and a transparent status
                    // bar. At -150 px alpha is 1.5, so the bar turns opaque, the back image shows
                    // and alpha is clamped to 1. At exactly -100 px alpha is 1, which is not above
                    // 1, so the transparent branch still runs.
                    float alpha = 1 * h / scrollThreshold;
                    if (alpha > 1) {
                        StatusBarUtils.setOpaqueStyle(getBaseActivity());
                        mImageBack.setVisibility(View.VISIBLE);
                        alpha = 1;
                    } else {
                        StatusBarUtils.setTransparentStyle(getBaseActivity());
                        mImageBack.setVisibility(View.INVISIBLE);
                    }
                    ScreenUtils2.setViewsAlpha(alpha, mRelativeTitle);
                }
            }
        });


    }

    @Override
    public void showCourseIntroduce(CourseIntroduceData introduceData) {
        // A null result is ignored; any data already shown stays, and before the first result the
        // list has zero rows.
        if (introduceData != null) {
            adapter.setData(introduceData);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_course_details;
    }

    @Override
    public void setPresenter(ProjectContract.CourseIntroducePresenter contractPresenter) {
        // The passed presenter is not used; each call builds a new CourseIntroducePresenterImpl
        // tied to this view.
        presenter = new CourseIntroducePresenterImpl(this);
    }


    /**
     * Fixed-shape adapter: position 0 is the header, 1 the teacher list, and every later position
     * the HTML description. It shows nothing until setData supplies data, and three rows after
     * that.
     */
    class ProjectCourseDetailsAdapter extends RecyclerView.Adapter {
        private CourseIntroduceData introduceData;
        private ArrayList<CourseIntroduceData.TeachersBean> teachers;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View types come from getItemViewType, and 0, 1 and 2 each map to one holder class
            // and its layout.
            switch (viewType) {
                case 0:
                    return new ProjectCourseInfoViewHolder(inflater.inflate(R.layout.item_project_course_details_info, parent, false));
                case 1:
                    return new ProjectCourseTeacherViewHolder(inflater.inflate(R.layout.item_project_course_details_teacher, parent, false));
                case 2:
                    return new ProjectCourseIntroductionViewHolder(inflater.inflate(R.layout.item_project_course_details_introduction, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The type here is derived from the same position as in onCreateViewHolder, so each
            // cast matches the holder built for that type.
            if (getItemViewType(position) == 0) {
                ((ProjectCourseInfoViewHolder) holder).bind(introduceData);
            } else if (getItemViewType(position) == 1) {
                ((ProjectCourseTeacherViewHolder) holder).bind(teachers, position);
            } else {
                ((ProjectCourseIntroductionViewHolder) holder).bindHtml(introduceData.getCourseDesc());
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until setData runs, so onBindViewHolder is never reached while
            // introduceData is null.
            if (introduceData == null) {
                return 0;
            } else {
                return 3;
            }
        }

        public void setData(CourseIntroduceData data) {
            introduceData = data;
            // The cast requires getTeachers to return an ArrayList; any other List type throws
            // ClassCastException here.
            teachers = (ArrayList<CourseIntroduceData.TeachersBean>) data.getTeachers();
            // Redraws all three rows, since every row reads the new data.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else if (position == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Holder for row 0, showing cover, title, learner count and a back image.
         */
        class ProjectCourseInfoViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_item_project_course_details_bg)
            ImageView mImageView;
            @BindView(R.id.text_item_project_course_details_title)
            TextView mTextTitle;
            @BindView(R.id.text_item_project_course_details_people)
            TextView mTextPeople;
            @BindView(R.id.image_item_project_course_back)
            ImageView mImageBack;
            private View itemView;

            public ProjectCourseInfoViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            void bind(CourseIntroduceData data) {
                // Passes icon_course_holder together with the cover URL to GlideUtils for
                // mImageView.
                GlideUtils.loadIfViewPresent(itemView.getContext(), R.mipmap.icon_course_holder, data.getCoverImageUrl(), mImageView);
                mTextTitle.setText(data.getName());
                // The learner count goes through NumberUtils.formatCount and is then inserted as
                // the first argument of the label template.
                mTextPeople.setText(String.format("%1$s人在学", NumberUtils.formatCount(data.getPeoples())));
                mImageBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The header's own back image closes the fragment. It is separate from the
                        // fragment's mImageBack, which only shows once the title bar is opaque.
                        exitHost();
                    }
                });
            }
        }

        class ProjectCourseTeacherViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_course_teacher_info_list_layout)
            ListLayout mListLayout;

            private View itemView;

            public ProjectCourseTeacherViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            /**
             * listNum is not read. Each bind builds a fresh BaseListAdapter over the whole teacher
             * list and replaces the ListLayout's adapter.
             */
            void bind(ArrayList<CourseIntroduceData.TeachersBean> teacherList, int listNum) {
                BaseListAdapter<CourseIntroduceData.TeachersBean> adapter = new BaseListAdapter<CourseIntroduceData.TeachersBean>(itemView.getContext(),
                        teacherList, R.layout.item_list_layout_teach_info) {
                    @Override
                    public void convert(ListViewHolder holder, CourseIntroduceData.TeachersBean item, int position) {
                        CardView card_teacher_info = (CardView) holder.getView(R.id.card_teacher_info);
                        ImageView image_teacher_info_avatar = (ImageView) holder.getView(R.id.image_teacher_info_avatar);
                        TextView text_teacher_info_name = (TextView) holder.getView(R.id.text_teacher_info_name);
                        TextView text_teacher_info_awards = (TextView) holder.getView(R.id.text_teacher_info_awards);

                        // Each card is 40 dp narrower than the screen. For example, on a 1080 px
                        // screen where 40 dp is 120 px, the width becomes 960 px.
                        int screenWidth = ScreenUtils2.getScreenWidth(itemView.getContext());
                        // The cast requires the card's parent in item_list_layout_teach_info to be
                        // a FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) card_teacher_info.getLayoutParams();
                        layoutParams.width = (int) (screenWidth - ScreenUtils2.dpToPx(40.0F));
                        card_teacher_info.setLayoutParams(layoutParams);

                        GlideUtils.loadCircle(itemView.getContext(), R.mipmap.icon_circle_big_hold, item.getAvatar(), image_teacher_info_avatar);
                        text_teacher_info_name.setText(item.getName());
                        text_teacher_info_awards.setText(item.getDesc());

                        image_teacher_info_avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                // Tapping an avatar opens that teacher's profile. The same
                                // user_type value "0" is sent for every teacher.
                                bundle.putString("user_id", item.getTeacherId());
                                bundle.putString("user_type", "0");
                                NavigationUtils.openFragment(getBaseActivity(), ProfileFragment.class.getName(), bundle);
                            }
                        });
                    }
                };

                mListLayout.setAdapter(adapter);
            }

        }

        class ProjectCourseIntroductionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_view_html_course_introduction)
            TextView mTextHtml;

            public ProjectCourseIntroductionViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            void bindHtml(String strHtml) {
                // HtmlUtils renders the course description into mTextHtml, with the host activity
                // as context.
                HtmlUtils.setHtmlText(getBaseActivity(), mTextHtml, strHtml);
            }
        }


    }

    /**
     * Runs on the main thread for each FlowerEvent while the bus is enabled, and closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowerToEveryQA(FlowerEvent event) {
        exitHost();
    }
}

/*
 * Shows the classes of one project and lets the user sign up for one of them. loadData reads the
 * project id from the fragment arguments and asks the presenter for the list. The presenter
 * answers through showClassList, which picks the title from the sign-up status and hands the data
 * to the adapter. In each row, the phone icon opens the dialer, and the apply text opens a confirm
 * dialog whose callback asks the presenter again, this time with the chosen class id. showError
 * and showMessage show dialogs, and the callback of the showError dialog reloads the list.
 */
package net.belrivo.cjr.android.project;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.project.classlist.ClassListPresenter;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.response.bean.ClassListData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.ScreenUtils2;

public class SelectorClassFragment extends IBaseFragment<ProjectContract.ClassListPresenter>
    implements ProjectContract.ClassListView {

  /**
   * Holds one ClassListData and draws a row for each entry of its list. The data's shared
   * signupStatus and each entry's status together decide what the apply controls show.
   */
  static class SelectorClassAdapter extends RecyclerView.Adapter {
    private interface ClassActionListener {
      void onCallPhone(String phone);

      void onApply(String classId);
    }

    /**
     * Null until setData is called; each setData replaces the whole object.
     */
    private ClassListData classData;
    private ClassActionListener listener;

    /**
     * Must be set before any row is clicked, because the click handlers call listener directly.
     */
    public void setListener(ClassActionListener listener) {
      this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_selector_class, parent, false);
      return new SelectorClassViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SelectorClassViewHolder albumViewHolder = (SelectorClassViewHolder) holder;
      albumViewHolder.bind(classData, position);
    }

    @Override public int getItemCount() {
      // Null data gives zero rows; otherwise the count is the list size, or zero when
      // CollectionUtils reports the list empty.
      return classData == null || CollectionUtils.isEmpty(classData.list) ? 0 : classData.list.size();
    }

    public void setData(ClassListData classData) {
      this.classData = classData;
      // A full refresh is used because the whole data object, including signupStatus, may have
      // changed.
      notifyDataSetChanged();
    }

    class SelectorClassViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.image_selector_class_apply)
      ImageView mImageApply;
      @BindView(R.id.text_selector_class_name)
      TextView mTextClassName;
      @BindView(R.id.image_selector_class_teacher_avatar)
      ImageView mImageAva;
      @BindView(R.id.text_selector_class_teacher_name)
      TextView mTextTeacherName;
      @BindView(R.id.text_selector_class_time)
      TextView mTextTime;
      @BindView(R.id.text_selector_class_address)
      TextView mTextAddress;
      @BindView(R.id.text_selector_class_service)
      TextView mTextService;
      @BindView(R.id.image_selector_phone)
      ImageView mImagePhone;
      @BindView(R.id.text_selector_class_people)
      TextView mTextPeople;
      @BindView(R.id.text_selector_class_apply)
      TextView mTextApply;

      @BindDrawable(R.drawable.gray_shape_27)
      Drawable gray;
      @BindDrawable(R.drawable.green_shape_27)
      Drawable green;
      private View rootView;

      public SelectorClassViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // Fills the annotated views and drawables through the matching _ViewBinding class.
        ButterKnife.bind(this, itemView);
      }

      /**
       * Holders are reused for other rows, so visibility, text and click listeners are set again
       * on every bind. data.signupStatus and item.status must be non-null, or equals throws
       * NullPointerException.
       */
      void bind(ClassListData data, int pos) {
        final ClassListData.ListBean item = data.list.get(pos);

        // signupStatus "0" shows the apply text and hides the image. Any other value hides the
        // apply text, which leaves the status branch below to decide about the image.
        if (data.signupStatus.equals("0")) {
          mImageApply.setVisibility(View.GONE);
          mTextApply.setVisibility(View.VISIBLE);
        } else {
          mTextApply.setVisibility(View.GONE);
        }
        mTextClassName.setText(String.format("%1$s班", item.classNum));
        GlideUtils.loadCircleNoPlaceholder(rootView.getContext(), item.teacherAvatar, mImageAva);
        mTextTeacherName.setText(item.teacherName);
        String time = String.format("时间: %1$s-%2$s", item.startDate, item.endDate);
        mTextTime.setText(time);
        String address = String.format("地点: %1$s", item.localtion);
        mTextAddress.setText(address);
        String serv = String.format("咨询: %1$s", item.consult);
        mTextService.setText(serv);
        // For example, totalEnrolmentNum 12 and totalClassNum 30 give "人数: 12/30人".
        String people = String.format("人数: %1$s/%2$s人", item.totalEnrolmentNum, item.totalClassNum);
        mTextPeople.setText(people);

        // Only status "1" leaves the apply text clickable; status "2" and "3" show a disabled
        // label.
        mTextApply.setEnabled(item.status.equals("1"));

        if (item.status.equals("1")) {
          mTextApply.setText("报 名");
          mImageApply.setVisibility(View.GONE);
        } else if (item.status.equals("2")) {
          mTextApply.setText("报名(已满)");
          mImageApply.setVisibility(View.GONE);
        } else if (item.status.equals("3")) {
          mTextApply.setText("已报名");

          // For status "3", the image is shown only when signupStatus is not "0".
          if (data.signupStatus.equals("0")) {
            mImageApply.setVisibility(View.GONE);
          } else {
            mImageApply.setVisibility(View.VISIBLE);
          }
        }

        // item is final, so each new listener captures this row's entry and replaces the listener
        // left by the row that used this holder before.
        mImagePhone.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            listener.onCallPhone(item.teacherPhone);
          }
        });

        mTextApply.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            listener.onApply(item.classId);
          }
        });
      }
    }
  }

  @BindView(R.id.text_main_title)
  TextView mTextTitle;
  @BindView(R.id.recycler_selector_class)
  RecyclerView mRecyclerView;

  private SelectorClassAdapter adapter;
  private String projectId;

  @Override protected int getLayoutId() {
    return R.layout.fragment_selector_class;
  }

  /**
   * With no arguments, projectId stays null and null is still passed to the presenter; with
   * arguments that lack the key, it becomes the empty string.
   */
  @Override protected void loadData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      projectId = bundle.getString("project_id", "");
    }
    presenter.loadClassList(projectId);
  }

  @Override protected void initView(View parentView) {
    mTextTitle.setText("选择班级");
    mRecyclerView.setHasFixedSize(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    linearLayoutManager.setAutoMeasureEnabled(true);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    // With no item animator, setData's full refresh redraws the rows without change animations.
    mRecyclerView.setItemAnimator(null);
    adapter = new SelectorClassAdapter();
    mRecyclerView.setAdapter(adapter);
    // Adds a 5 dp divider between rows; dpToPx gives pixels as a float, and the cast truncates it
    // toward zero.
    mRecyclerView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.colorGrayFA))
            .size((int) ScreenUtils2.dpToPx(5.0F)).build());

    adapter.setListener(new SelectorClassAdapter.ClassActionListener() {
      @Override public void onCallPhone(String phone) {
        // ACTION_DIAL only puts the number into the dialer; the user still has to place the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialIntent);
      }

      // Asks the user to confirm, since the chosen class can't be changed later. The dialog
      // reports the button index to confirmClassChange.
      @Override public void onApply(final String classId) {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
            "选择班级后无法更改,请谨慎选择", "取消", "确定", which -> confirmClassChange(classId, which));
      }

      private void confirmClassChange(String classId, int which) {
        // Only which == 1 does anything: it calls the two-argument loadClassList with this class
        // id. Any other value does nothing.
        switch (which) {
          case 1:
            presenter.loadClassList(projectId, classId);
            break;
        }
      }
    });
  }

  /**
   * Null data is ignored and leaves the list as it was. signupStatus "0" sets the choosing title
   * and "1" the viewing title; any other value keeps the current title. TextUtils.equals accepts a
   * null status without throwing.
   */
  @Override public void showClassList(ClassListData classData) {
    if (classData != null) {
      if (TextUtils.equals(classData.signupStatus, "0")) {
        mTextTitle.setText("选择班级");
      } else if (TextUtils.equals(classData.signupStatus, "1")) {
        mTextTitle.setText("查看班级");
      }
      adapter.setData(classData);
    }
  }

  /**
   * The dialog's callback reloads the class list for the same projectId.
   */
  @Override public void showError(String info) {
    SelectorClassFragment fragment = this;
    DialogManager.getInstance()
        .showCommonIconDialog(getFragmentManager(), R.mipmap.icon_success, "报名成功", "老师会尽快给您联系,请保持电话通畅", "确定",
            fragment::reloadClasses);
  }

  /**
   * The button index is ignored, so any dialog result reloads the list.
   */
  private void reloadClasses(int i) {
    presenter.loadClassList(projectId);
  }

  // Closing the error dialog needs no further action.
  private static void onDialogResult(int which) {
  }

  /**
   * Shows tip in an error dialog; the callback does nothing when the dialog closes.
   */
  @Override public void showMessage(String tip) {
    DialogManager.getInstance()
        .showCommonIconDialog(getFragmentManager(), R.mipmap.icon_error, "错误提示", tip, "确定",
            SelectorClassFragment::onDialogResult);
  }

  @Override public void setPresenter(ProjectContract.ClassListPresenter presenter) {
    this.presenter = new ClassListPresenter(this);
  }

  /**
   * Only the back image is routed here by the binding, and a click on it calls exitHost.
   */
  @OnClick(R.id.image_main_title_back) void onClick(View v) {
    switch (v.getId()) {
      case R.id.image_main_title_back:
        exitHost();
        break;

      default:
        break;
    }
  }
}

/*
 * Holds typed references to a ConstraintLayout root and five child views: a list, a navigation
 * header, an image, a refresh layout and a text view. The private constructor only stores them, so
 * the static bind method is the one way to get an instance. bind looks each child up by ID in a
 * fixed order and builds the binding only when all five are found. Otherwise it throws, naming the
 * first view that is absent.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentColumnDetailBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final RecyclerView columnList;

  public final NavigationView header;

  public final AppCompatImageView topImage;

  public final CustomRefreshLayout refreshView;

  public final AppCompatTextView topicQaNumTips;

  private FragmentColumnDetailBinding(ConstraintLayout rootLayout,
      RecyclerView columnList, NavigationView header,
      AppCompatImageView topImage, CustomRefreshLayout refreshView,
      AppCompatTextView topicQaNumTips) {
    this.rootLayout = rootLayout;
    this.columnList = columnList;
    this.header = header;
    this.topImage = topImage;
    this.refreshView = refreshView;
    this.topicQaNumTips = topicQaNumTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FragmentColumnDetailBinding bind(View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // Each step records a name in missingId before its lookup and breaks out of this block on
    // null, so the throw reports exactly that view. A full pass returns from inside the block and
    // never reaches the throw.
    missing: {
      missingId = "columnList";
      RecyclerView columnList = rootView.findViewById(R.id.column_list);
      if (columnList == null) {
        break missing;
      }

      missingId = "header";
      NavigationView header = rootView.findViewById(net.belrivo.cjr.android.R.id.header);
      if (header == null) {
        break missing;
      }

      missingId = "imgColumnTop";
      AppCompatImageView topImage = rootView.findViewById(R.id.img_column_top);
      if (topImage == null) {
        break missing;
      }

      missingId = "refreshView";
      CustomRefreshLayout refreshView = rootView.findViewById(R.id.refresh_view);
      if (refreshView == null) {
        break missing;
      }

      missingId = "txtTopicQaNumTips";
      AppCompatTextView topicQaNumTips = rootView.findViewById(R.id.txt_topic_qa_num_tips);
      if (topicQaNumTips == null) {
        break missing;
      }

      return new FragmentColumnDetailBinding((ConstraintLayout) rootView, columnList, header,
          topImage, refreshView, topicQaNumTips);
    }
    // The names follow the ID style, not the field names: if img_column_top is absent, the message
    // ends with "imgColumnTop" rather than "topImage".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

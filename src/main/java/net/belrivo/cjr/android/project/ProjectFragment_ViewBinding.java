/*
 * Binds ProjectFragment to its layout and routes its clicks. The constructor stores four required
 * views in the fragment and attaches debouncing click listeners to the back image and the status
 * text, both forwarding to the fragment's onClick. The two clicked views are kept so unbind can
 * detach their listeners as well as null the fragment's fields.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ProjectFragment_ViewBinding
  implements Unbinder
{
  private ProjectFragment target;
  /**
   * Held only so unbind can remove the listener; the fragment's own field is nulled separately.
   */
  private View imageBackView;
  private View statusView;
  
  public ProjectFragment_ViewBinding(final ProjectFragment target, View paramView)
  {
    this.target = target;
    target.mRecyclerView = ((RecyclerView)Utils.findRequiredViewAsType(paramView, R.id.recycler_project, "field 'mRecyclerView'", RecyclerView.class));
    View view = Utils.findRequiredView(paramView, R.id.image_project_back, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = ((ImageView)Utils.castView(view, R.id.image_project_back, "field 'mImageBack'", ImageView.class));
    imageBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // processed the current one, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        target.onClick(paramAnonymousView);
      }
    });
    target.mRelativeTitle = ((RelativeLayout)Utils.findRequiredViewAsType(paramView, R.id.relative_project_title, "field 'mRelativeTitle'", RelativeLayout.class));
    // paramView is reassigned to the status text here, so any lookup added after this line would
    // search that view instead of the root.
    paramView = Utils.findRequiredView(paramView, R.id.text_project_status, "field 'mTextStatus' and method 'onClick'");
    target.mTextStatus = ((TextView)Utils.castView(paramView, R.id.text_project_status, "field 'mTextStatus'", TextView.class));
    statusView = paramView;
    paramView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        target.onClick(paramAnonymousView);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    ProjectFragment localProjectFragment = this.target;
    if (localProjectFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localProjectFragment.mRecyclerView = null;
    localProjectFragment.mImageBack = null;
    localProjectFragment.mRelativeTitle = null;
    localProjectFragment.mTextStatus = null;
    // Listeners are removed before the references are dropped, so the views stop calling into the
    // unbound fragment.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    statusView.setOnClickListener(null);
    statusView = null;
  }
}

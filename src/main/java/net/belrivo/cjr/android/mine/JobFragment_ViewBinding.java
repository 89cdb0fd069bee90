/*
 * Extends the base list binding so it also fills JobFragment's colorMain with the colorMain
 * resource, resolved from the layout's context.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;

import androidx.core.content.ContextCompat;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment_ViewBinding;

public class JobFragment_ViewBinding extends IBaseListFragment_ViewBinding {
  public JobFragment_ViewBinding(JobFragment target, View source) {
    super(target, source);

    target.colorMain = ContextCompat.getColor(source.getContext(), R.color.colorMain);
  }
}

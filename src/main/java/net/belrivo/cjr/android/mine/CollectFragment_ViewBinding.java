/*
 * Extends the shared list-fragment binding. After the superclass binds the common list views, this
 * resolves six colour resources through ContextCompat.getColor, using the source view's context,
 * and writes them into CollectFragment's @BindColor int fields. CollectFragment later uses those
 * fields for its title and delete-button styling.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment_ViewBinding;

/**
 * 收藏列表
 *
 */
public class CollectFragment_ViewBinding extends IBaseListFragment_ViewBinding {


    public CollectFragment_ViewBinding(CollectFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        target.colorBlack4 = ContextCompat.getColor(context, R.color.colorBlack4);
        target.colorGray9B = ContextCompat.getColor(context, R.color.colorGray9B);
        target.colorGrayFA = ContextCompat.getColor(context, R.color.colorGrayFA);
        target.colorGrayCC = ContextCompat.getColor(context, R.color.colorGrayCC);
        target.colorRed3B = ContextCompat.getColor(context, R.color.colorRed3B);
        target.standardWhite = ContextCompat.getColor(context, R.color.standardWhite);

    }

}

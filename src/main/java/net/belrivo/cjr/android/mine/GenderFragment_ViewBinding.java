/*
 * Binds GenderFragment's title, save text and two gender buttons from the source layout, and
 * resolves its colorMain field from resources. Clicks on the save text, both gender buttons and
 * the back image all go to onViewClicked with the clicked view, so the fragment can switch on its
 * id. Each click passes through a debouncing listener, which drops repeat clicks that arrive
 * before it resets. A missing id or wrong view type throws IllegalStateException. unbind may run
 * once: it nulls the view fields, detaches all four listeners and throws if called again.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class GenderFragment_ViewBinding implements Unbinder {
    private GenderFragment target;

    private View viewImageBack;

    private View viewTextTitleOther;

    private View viewBtnGenderMale;

    private View viewBtnGenderFemale;

    public GenderFragment_ViewBinding(final GenderFragment target, View source) {
        this.target = target;

        View view;
        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        // The save text is both a field and a click target, so it is found once as a plain View,
        // cast to TextView for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
        target.mTextTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
        viewTextTitleOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gender_male, "field 'mBtnGenderMale' and method 'onViewClicked'");
        target.mBtnGenderMale = Utils.castView(view, R.id.btn_gender_male, "field 'mBtnGenderMale'", TextView.class);
        viewBtnGenderMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gender_female, "field 'mBtnGenderFemale' and method 'onViewClicked'");
        target.mBtnGenderFemale = Utils.castView(view, R.id.btn_gender_female, "field 'mBtnGenderFemale'", TextView.class);
        viewBtnGenderFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back image has no field, only a listener, so it is kept in viewImageBack alone.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // colorMain is resolved as a color int using the source view's context.
        Context context = source.getContext();
        target.colorMain = ContextCompat.getColor(context, R.color.colorMain);
    }

    @Override
    public void unbind() {
        GenderFragment target = this.target;
        // colorMain is left as it is, because an int field cannot be nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitleName = null;
        target.mTextTitleOther = null;
        target.mBtnGenderMale = null;
        target.mBtnGenderFemale = null;

        viewTextTitleOther.setOnClickListener(null);
        viewTextTitleOther = null;
        viewBtnGenderMale.setOnClickListener(null);
        viewBtnGenderMale = null;
        viewBtnGenderFemale.setOnClickListener(null);
        viewBtnGenderFemale = null;
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
    }
}

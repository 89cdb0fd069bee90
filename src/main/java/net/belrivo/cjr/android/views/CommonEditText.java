/*
 * Builds a horizontal row out of an EditText, which takes the spare width, and a clear button,
 * both created in code rather than inflated. Layout attributes are read once in the constructor
 * and applied to the inner EditText, and the clear icon falls back to a grey system icon. A single
 * TextWatcher keeps the clear button's visibility in step with the text and forwards every change,
 * including those made by clearText and setText2Edit.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 带清除按钮的输入框
 * <p>
 * An EditText with a clear button at its end that shows while there is text. Every text change
 * is reported to the OnTextChangeListener. The layout's android:hint, inputType, maxLength,
 * textSize, textColor and textColorHint go to the inner EditText.
 */
public class CommonEditText extends LinearLayout {

    private final EditText editText;
    private final ImageView clearView;
    /**
     * Optional; it is read on every change, so it can be set or replaced at any time.
     */
    private OnTextChangeListener textChangeListener;

    public CommonEditText(Context context) {
        this(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine();
        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the EditText all the space the clear button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearView = new ImageView(context);
        // 6 dp in pixels, e.g. 18 px at a density of 3, as padding around the icon.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        clearView.setPadding(padding, padding, padding, padding);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        editText.setHint(a.getString(R.styleable.CommonEditText_android_hint));
        // TYPE_NULL stands for an unset attribute, so an explicit inputType of none is ignored and
        // the EditText keeps its default.
        int inputType = a.getInt(R.styleable.CommonEditText_android_inputType, InputType.TYPE_NULL);
        if (inputType != InputType.TYPE_NULL) {
            editText.setInputType(inputType);
        }
        int maxLength = a.getInt(R.styleable.CommonEditText_android_maxLength, -1);
        if (maxLength >= 0) {
            // setFilters replaces any filters the EditText already had; a negative or missing
            // maxLength leaves them alone.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // getDimension returns pixels, so the size is set in PX; the 15 sp default is converted
        // first, e.g. to 45 px at a scaled density of 3.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.CommonEditText_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics())));
        editText.setTextColor(a.getColor(R.styleable.CommonEditText_android_textColor, 0xFF333333));
        editText.setHintTextColor(a.getColor(R.styleable.CommonEditText_android_textColorHint, 0xFFBBBBBB));
        Drawable clearIcon = a.getDrawable(R.styleable.CommonEditText_cet_clearIcon);
        a.recycle();
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // mutate gives this view its own drawable state, so the grey tint does not change the
            // shared system icon elsewhere.
            clearIcon.mutate().setTint(Color.GRAY);
        }
        clearView.setImageDrawable(clearIcon);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (textChangeListener != null) {
                    // The listener receives the untrimmed text, unlike getContent.
                    textChangeListener.onTextChange(s.toString());
                }
            }
        });
    }

    /**
     * 输入的内容，去掉首尾空格
     */
    public String getContent() {
        return editText.getText().toString().trim();
    }

    /**
     * Puts text in the box with the cursor after it.
     */
    public void setText2Edit(String text) {
        editText.setText(text);
        // The cursor goes to the length of what the EditText now holds, not the length of text, so
        // it stays in range when maxLength has shortened the input or text was null.
        editText.setSelection(editText.getText().length());
    }

    public void clearText() {
        // Goes through the TextWatcher, so the clear button hides and the listener receives an
        // empty string.
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}

/*
 * Lays out adapter views as a grid by nesting one horizontal LinearLayout per row inside this
 * vertical layout. The constructor reads column count, spacing and equal-width mode from XML
 * attributes, and setters can change them afterwards. setAdapter reads them each time it builds
 * rows, so a setter takes effect on the next setAdapter call. setAdapter removes all children and
 * rebuilds from scratch; nothing observes later data changes in the adapter.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import net.belrivo.cjr.android.R;

/**
 * <p>
 *      此GridLinearLayout是通过使用LinearLayout嵌套的方式来实现网格
 * </p>
 *
 */
public class GridLinearLayout extends LinearLayout {

    /**
     * 列数
     */
    private int columnCount;

    /**
     * 水平方向间距
     */
    private int horizontalSpacing;

    /**
     * 垂直方向间距
     */
    private int verticalSpacing;

    /**
     * 等宽
     */
    private boolean equalWidth;

    public GridLinearLayout(Context context) {
        this(context, null);
    }

    public GridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置为垂直布局
        setOrientation(LinearLayout.VERTICAL);

        // attrs may be null when the one-argument constructor is used; the defaults below then
        // apply.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GridLinearLayout, 0, 0);
        try {
            //读取列数、横向间距、纵向间距、是否等宽属性值
            columnCount = typedArray.getInteger(1, 1);
            // The attribute indices are positions in the GridLinearLayout styleable array.
            // Defaults are one column, zero spacing and natural widths. getDimension returns
            // pixels as a float, and the cast truncates it.
            horizontalSpacing = (int) typedArray.getDimension(2, 0);
            verticalSpacing = (int) typedArray.getDimension(3, 0);
            equalWidth = typedArray.getBoolean(0, false);
        } finally {
            // Recycling in finally releases the array even if one of the reads throws.
            typedArray.recycle();
        }
    }

    public void setColumnCount(int columnCount) {
        // Only stored here; the existing rows stay as they are until setAdapter rebuilds them.
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // The row count rounds up. For example, 7 items in 3 columns gives ceil(2.33) = 3 rows,
        // and the last row holds one item.
        int count = (int) Math.ceil(adapter.getCount() * 1.0f / columnCount);

        for (int i = 0; i < count; i++) {
            //外部容器大小
            LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            //行容器
            LinearLayout rowLinearLayout = new LinearLayout(getContext());
            rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < columnCount; j++) {
                // The item index is row times columns plus column. In the example, row 2 column 0
                // is position 6; column 1 would be 7, which is past the end, so the loop breaks.
                int position = i * columnCount + j;

                if (position > adapter.getCount() - 1) {
                    break;
                }

                LayoutParams columnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                if (equalWidth) {
                    // Width 0 with weight 1 shares the row width evenly among the items present,
                    // so a short last row spreads fewer items across the full width.
                    columnLayoutParams.width = 0;
                    columnLayoutParams.weight = 1;
                }

                // Only columns before the last get a right margin. A short last row therefore
                // keeps that margin on its final item: position 6 in the example still gets one.
                if (j < columnCount - 1) {
                    columnLayoutParams.rightMargin = horizontalSpacing;
                }

                // Each view is built fresh with a null convertView, and the row is passed as its
                // parent.
                rowLinearLayout.addView(adapter.getView(position, null, rowLinearLayout),
                        columnLayoutParams);
            }

            // Vertical spacing goes above every row except the first.
            if (i > 0) {
                rowLayoutParams.topMargin = verticalSpacing;
            }

            rowLinearLayout.setLayoutParams(rowLayoutParams);
            addView(rowLinearLayout);
        }
    }
}

/*
 * On every measure, passes RecyclerView an AT_MOST height spec with a very large limit, so the
 * layout manager sizes the list to its content. All three constructors turn nested scrolling off.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that always measures to the height of all its rows, for lists inside a scrolling
 * page. It does not scroll by itself.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting by 2 keeps the size within MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. Only the height limit is replaced, so a fixed
        // height from the parent is ignored.
        super.onMeasure(widthSpec, expandSpec);
    }
}

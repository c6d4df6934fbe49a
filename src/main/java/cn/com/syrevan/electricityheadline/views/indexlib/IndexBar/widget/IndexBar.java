/*
 * Keeps the letters to draw in indexes and divides its padded height evenly among them. onDraw and
 * onTouchEvent use the same division, so a touch maps to the letter drawn there. The data list is
 * kept by reference after it is sorted in place, and scrollTo searches it for the first entry with
 * the touched tag, so the list's adapter must show that same list in the same order. In real-index
 * mode, setRealIndex and setData recompute the shown letters from the data held at that moment.
 */
package cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.helper.IIndexBarDataHelper;
import cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

/**
 * A vertical A–Z (and "#") side bar for a list. setData sorts the list in place by index letter
 * and fills each entry's letter; touching a letter shows it in the hint view and scrolls the list
 * to the first entry under it. With real index on, only the letters that occur are shown.
 */
public class IndexBar extends View {

    private static final String[] ALL_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final IIndexBarDataHelper dataHelper = new IndexBarDataHelperImpl();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced, never mutated, by updateIndexes.
     */
    private List<String> indexes = new ArrayList<>(Arrays.asList(ALL_INDEXES));
    private List<? extends BaseIndexPinyinBean> data;
    private boolean realIndex;
    private TextView hintTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The view that shows the touched letter while a finger is on the bar. */
    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        // Hidden at once, so the hint appears only while the bar is being touched.
        if (hintTextView != null) {
            hintTextView.setVisibility(GONE);
        }
        return this;
    }

    /** True shows only the letters the data holds; false shows A–Z and #. */
    public IndexBar setRealIndex(boolean realIndex) {
        this.realIndex = realIndex;
        updateIndexes();
        return this;
    }

    /** The list's layout manager, scrolled when a letter is touched. */
    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Sorts the data in place by index letter and shows its letters. */
    public IndexBar setData(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        if (data != null) {
            // sortSourceDatas repeats the conversion and tagging before sorting, so the list ends
            // sorted, with every entry's tag filled and the '#' entries last.
            dataHelper.convert(data).fillIndexTag(data).sortSourceDatas(data);
        }
        updateIndexes();
        requestLayout();
        return this;
    }

    private void updateIndexes() {
        // In real-index mode the letters come from the sorted data's tags in order of first
        // appearance. With null data the list stays empty, so nothing is drawn and touches are
        // consumed without effect.
        if (realIndex) {
            List<String> real = new ArrayList<>();
            dataHelper.getSortedIndexDatas(data, real);
            indexes = real;
        } else {
            indexes = new ArrayList<>(Arrays.asList(ALL_INDEXES));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float centerX = getWidth() / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Subtracting the average of ascent (negative) and descent moves the baseline so that
            // the glyph's vertical middle sits on centerY.
            canvas.drawText(indexes.get(i), centerX, centerY - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexes.isEmpty()) {
                    return true;
                }
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
                // Example: a height of 540 with no padding and all 27 letters gives 20px each, so
                // a touch at y = 45 maps to index 2, "C". The clamp maps moves above or below the
                // bar to the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                String letter = indexes.get(index);
                if (hintTextView != null) {
                    hintTextView.setVisibility(VISIBLE);
                    hintTextView.setText(letter);
                }
                scrollTo(letter);
                // Returning true for DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hintTextView != null) {
                    hintTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(String letter) {
        if (data == null || layoutManager == null) {
            return;
        }
        // The data index is used as the list position. In full A–Z mode, a letter with no entries
        // leaves the list where it is.
        for (int i = 0; i < data.size(); i++) {
            if (letter.equals(data.get(i).getBaseIndexTag())) {
                // Offset 0 puts that entry's row at the top of the list.
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}

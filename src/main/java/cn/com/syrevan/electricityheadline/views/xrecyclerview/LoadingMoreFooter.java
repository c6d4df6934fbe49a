/*
 * A footer row whose look is set only through setState: loading shows the spinner and a loading
 * text, no-more hides the spinner and shows an end text, and any other state collapses the row.
 * XRecyclerView owns one instance, switches it as loading starts and ends, and keeps it as the
 * wrapped adapter's last item.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of XRecyclerView, built in code: a spinner and a text. Collapsed to height 0
 * while idle; shown while loading and when there is no more data.
 */
class LoadingMoreFooter extends LinearLayout {

    /**
     * setState treats any value other than LOADING and NO_MORE as COMPLETE.
     */
    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NO_MORE = 2;

    private final ProgressBar progressBar;
    private final TextView text;
    private int state = STATE_COMPLETE;

    LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is 10 dp rounded to the nearest pixel: at density 2.75, 27.5 + 0.5 gives 28 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextSize(14);
        text.setTextColor(Color.GRAY);
        text.setPadding(padding, 0, 0, 0);
        addView(text);
        // RecyclerView layout params are set up front, so the setState call below can change the
        // height before the footer is ever attached.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    int getState() {
        return state;
    }

    void setState(int newState) {
        state = newState;
        ViewGroup.LayoutParams lp = getLayoutParams();
        switch (newState) {
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                text.setText("正在加载...");
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setVisibility(VISIBLE);
                break;
            case STATE_NO_MORE:
                progressBar.setVisibility(GONE);
                text.setText("没有更多了");
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setVisibility(VISIBLE);
                break;
            default:
                // Height 0 together with INVISIBLE keeps the footer in the list while it takes no
                // space; the spinner and text keep their last values.
                lp.height = 0;
                setVisibility(INVISIBLE);
                break;
        }
        // Setting the params again requests a layout, so the new height applies.
        setLayoutParams(lp);
    }
}

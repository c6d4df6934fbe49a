/*
 * A refresh header whose own layout height is the amount pulled, while its content row keeps a
 * fixed 60 dp height at the bottom, so a pull uncovers the row from the bottom up. XRecyclerView
 * feeds finger moves to onMove, calls releaseAction when the finger lifts and refreshComplete when
 * loading ends. These methods set the height and move the state between normal, release-to-refresh
 * and refreshing. setState alone updates the image or spinner and the status text.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XRecyclerView, built in code: an optional image, a spinner and
 * two lines of text. Its visible height follows the pull; 0 hides it.
 */
class RefreshHeaderView extends LinearLayout implements BaseRefreshHeader {

    private final LinearLayout content;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView statusText;
    private final TextView timeText;
    /**
     * Full height of the content row in pixels; pulling past it arms the refresh, and refreshing
     * holds the header at exactly this height.
     */
    private final int contentHeight;
    private int state = STATE_NORMAL;
    /**
     * Drawable resource ids, where 0 means unset; while both are 0 the spinner is used instead of
     * images.
     */
    private int idleImageRes;
    private int refreshingImageRes;

    RefreshHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        contentHeight = dp(60);

        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);

        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        content.addView(imageView, new LayoutParams(dp(36), dp(36)));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        content.addView(progressBar, new LayoutParams(dp(20), dp(20)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(dp(10), 0, 0, 0);
        statusText = new TextView(context);
        statusText.setTextSize(14);
        statusText.setTextColor(Color.GRAY);
        texts.addView(statusText);
        timeText = new TextView(context);
        timeText.setTextSize(12);
        timeText.setTextColor(Color.GRAY);
        timeText.setVisibility(GONE);
        texts.addView(timeText);
        content.addView(texts);

        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        // Starts at height 0, so the header takes no space until it is pulled.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 36 dp gives 108 px at density 3 and 54 px at density 1.5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    int getState() {
        return state;
    }

    int getContentHeight() {
        return contentHeight;
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Negative layout heights such as WRAP_CONTENT read as 0.
        return lp == null ? 0 : Math.max(lp.height, 0);
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Clamped at 0, so a strong upward move cannot produce a negative height, which the layout
        // would read as one of its special values.
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    /**
     * Shows the first image while pulling and the second (an animation-list is started) while
     * refreshing, in place of the spinner.
     */
    void setImages(int idleImageRes, int refreshingImageRes) {
        this.idleImageRes = idleImageRes;
        this.refreshingImageRes = refreshingImageRes;
        // Reapplies the current state, so the new images show at once.
        setState(state);
    }

    void setRefreshTime(String time) {
        if (TextUtils.isEmpty(time)) {
            timeText.setVisibility(GONE);
        } else {
            timeText.setText("上次更新：" + time);
            timeText.setVisibility(VISIBLE);
        }
    }

    void setState(int newState) {
        state = newState;
        boolean refreshing = newState == STATE_REFRESHING;
        // Images are used when either id is set: a refreshing header shows the refreshing image,
        // or the idle one when that id is 0, and the image is hidden when the chosen id is 0.
        boolean useImages = idleImageRes != 0 || refreshingImageRes != 0;
        if (useImages) {
            int res = refreshing && refreshingImageRes != 0 ? refreshingImageRes : idleImageRes;
            imageView.setImageResource(res);
            imageView.setVisibility(res == 0 ? GONE : VISIBLE);
            Drawable drawable = imageView.getDrawable();
            // An animation-list drawable runs only while refreshing and is stopped in every other
            // state.
            if (drawable instanceof AnimationDrawable) {
                if (refreshing) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    ((AnimationDrawable) drawable).stop();
                }
            }
            progressBar.setVisibility(GONE);
        } else {
            imageView.setVisibility(GONE);
            progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        }
        switch (newState) {
            case STATE_RELEASE_TO_REFRESH:
                statusText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusText.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusText.setText("刷新完成");
                break;
            default:
                statusText.setText("下拉刷新");
                break;
        }
    }

    /**
     * Shows the header at full height in the refreshing state (used by XRecyclerView.refresh()).
     */
    void startRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(contentHeight);
    }

    @Override
    public void onMove(float delta) {
        // Moves are ignored from the refreshing state on (and in any state numbered above it), so
        // a drag cannot resize the header mid-refresh.
        if (state >= STATE_REFRESHING) {
            return;
        }
        // An upward move on a hidden header does nothing; the header reacts only once it is shown
        // or the finger moves down.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            // Example: with a 165 px content height, a visible height of 170 arms
            // release-to-refresh, and shrinking back to 160 disarms it.
            setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }
    }

    @Override
    public boolean releaseAction() {
        boolean startRefresh = false;
        // A release after arming refreshes at full height and returns true so the caller starts
        // the load; a release while refreshing leaves the header alone; any other release hides
        // the header.
        if (state == STATE_RELEASE_TO_REFRESH) {
            startRefreshing();
            startRefresh = true;
        } else if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }
        return startRefresh;
    }

    @Override
    public void refreshComplete() {
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}

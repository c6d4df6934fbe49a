/*
 * Forwards a click to onNoDoubleClick only when more than one second has passed since the last
 * forwarded click.
 */
package gfq.home.utils.listener;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener
{

    public static final int MIN_CLICK_INTERVAL_MS = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view)
    {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Clicks at t, t+900 and t+1001 ms forward the first and the third.
        if (currentTime - lastClickTime > MIN_CLICK_INTERVAL_MS)
        {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View view);
}

/*
 * Runs short property animations on tip views. showTipText picks a message by page type and count,
 * then fades and slides it in and back out; the flash helpers grow a view from zero scale. Each
 * method builds its own AnimatorSet with a linear interpolator and a listener that logs on start.
 * Only flashImageAndHide acts when its set ends, by hiding its view.
 */
package cn.com.syrevan.environment.util.image;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.util.Logger;

/*
 * 推荐页,收藏页提示动画,历史记录页提示动画
 */
public final class TipAnimationHelper {

    /**
     * Several _SECOND constants hold the same text as their first versions.
     */
    public static final String BRAND_PREFIX = "环保头条";
    public static final String RECOMMEND_PREFIX = "环保头条为您推荐";
    public static final String RECOMMEND_PREFIX_SECOND = "环保头条为您推荐";
    public static final String LOADING_PREFIX = "环保头条为您加载";
    public static final String LOADING_PREFIX_SECOND = "环保头条为您加载";
    public static final String UPDATE_SUFFIX = "条更新!";
    public static final String UPDATE_SUFFIX_SECOND = "条更新!";
    public static final String FAVORITE_SUFFIX = "条收藏!";
    public static final String HISTORY_SUFFIX = "条历史记录!";
    public static final String EMPTY_RECOMMEND_TEXT = "暂无推荐新闻,可歇歇再刷哦!";
    public static final String EMPTY_RECOMMEND_TEXT_SECOND = "暂无推荐新闻,可歇歇再刷哦!";
    public static final String EMPTY_FAVORITE_TEXT = "暂无新的收藏!";
    public static final String EMPTY_HISTORY_TEXT = "暂无新的浏览记录!";

    /**
     * type must not be null, since a switch on a null String throws NullPointerException; unknown
     * types get the same texts as NewsTabFragment and FocusFragment.
     */
    public static void showTipText(final TextView top_tip, int addNum, String type) {
        String new_part = null;
        String suffix = null;
        String show_text = null;
        switch (type) {
            case "NewsTabFragment":
                new_part = RECOMMEND_PREFIX;
                suffix = UPDATE_SUFFIX;
                show_text = EMPTY_RECOMMEND_TEXT;
                break;
            case "CollectionFragment":
                // CollectionFragment and HistoryActivity share LOADING_PREFIX and differ only in
                // suffix and empty text.
                new_part = LOADING_PREFIX;
                suffix = FAVORITE_SUFFIX;
                show_text = EMPTY_FAVORITE_TEXT;
                break;
            case "HistoryActivity":
                new_part = LOADING_PREFIX;
                suffix = HISTORY_SUFFIX;
                show_text = EMPTY_HISTORY_TEXT;
                break;
            case "FocusFragment":
                new_part = RECOMMEND_PREFIX;
                suffix = UPDATE_SUFFIX;
                show_text = EMPTY_RECOMMEND_TEXT;
                break;
            default:
                new_part = RECOMMEND_PREFIX;
                suffix = UPDATE_SUFFIX;
                show_text = EMPTY_RECOMMEND_TEXT;
                break;
        }
        // A count of 0 shows the empty-state text. Any other count, negatives included, goes
        // between prefix and suffix; HistoryActivity with 3 gives LOADING_PREFIX, then 3, then
        // HISTORY_SUFFIX.
        if (addNum == 0) {
            top_tip.setText(show_text);
        } else {
            top_tip.setText(new_part + addNum + suffix);
        }

        ObjectAnimator fadeInHeadLine = get(top_tip);
        AnimatorSet animSet = new AnimatorSet();
        // Returns its input unchanged, which gives linear timing for the whole set.
        animSet.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.log("ContentValues", "animator--->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The text is already set while the set waits 500 ms before the 2000 ms animation starts.
        animSet.setStartDelay(500);
        animSet.play(fadeInHeadLine);
        animSet.start();
    }

    /**
     * Four evenly spaced keyframes over 2000 ms give three steps of about 667 ms each. The view
     * fades in while moving from y -70 to 0, holds fully visible at 0, then fades out while moving
     * back to -70. y is the absolute position in the parent, and visibility is left unchanged.
     */
    private static ObjectAnimator get(TextView view) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder
                .ofFloat("alpha", 0f, 1f, 1f, 0f), PropertyValuesHolder
                .ofFloat("y", -70.0f, 0.0f, 0.0f, -70.0f))
                .setDuration(2000);
    }

    /**
     * Length in milliseconds of both flash animations.
     */
    private final static int DURATION = 500;

    /**
     * Makes the view visible, scales it from 0 through 0.5 to 1 over DURATION, then sets it GONE
     * when the set ends.
     */
    public static void flashImageAndHide(final ImageView flash_bg) {
        flash_bg.setVisibility(View.VISIBLE);
        ObjectAnimator flashImage = flashImage(flash_bg);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.log("ContentValues", "animator--->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding here means the image shows only for the 500 ms pop.
                flash_bg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.play(flashImage);
        animSet.start();
    }

    /**
     * Same pop as flashImageAndHide for a TextView, but its end callback is empty, so the view
     * stays visible at full scale afterwards.
     */
    public static void flashTextAndHide(final TextView flash_bg) {
        flash_bg.setVisibility(View.VISIBLE);
        ObjectAnimator flashImage = flashText(flash_bg);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.log("ContentValues", "animator--->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.play(flashImage);
        animSet.start();
    }

    /**
     * Both axes scale together, so the view keeps its aspect ratio and is at half size halfway
     * through.
     */
    private static ObjectAnimator flashImage(ImageView view) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder
                .ofFloat("scaleX", 0f, 0.5f, 1f), PropertyValuesHolder
                .ofFloat("scaleY", 0f, 0.5f, 1f))
                .setDuration(DURATION);
    }

    /**
     * Same values as flashImage, applied to a TextView.
     */
    private static ObjectAnimator flashText(TextView view) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder
                .ofFloat("scaleX", 0f, 0.5f, 1f), PropertyValuesHolder
                .ofFloat("scaleY", 0f, 0.5f, 1f))
                .setDuration(DURATION);
    }
}

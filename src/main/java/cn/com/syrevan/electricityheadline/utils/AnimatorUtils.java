/*
 * Holds the tip texts for refresh results and three view animations. launchTipAnimator picks a
 * prefix, suffix and empty message by screen tag, sets the text, then slides and fades the tip in
 * and out. plusOneAnimator pops a view in by scaling and then hides it, while scaleAnimator pops a
 * view in and leaves it shown. Each animation runs through an AnimatorSet with a linear
 * interpolator.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

public final class AnimatorUtils {

    /**
     * Read from App's context when the class is first loaded, so App.getContext() must already
     * return a context before any member here is touched.
     */
    public static final String APP_NAME = App.getContext().getString(R.string.app_name);

    //上/下拉刷新
    public static final String PREFIX_NEWS = APP_NAME + "为您推荐";
    public static final String SUFFIX_NEWS = "条更新!";
    //关注
    public static final String PREFIX_FOCUS = APP_NAME + "为您推荐";
    public static final String SUFFIX_FOCUS = "条更新!";
    //收藏
    public static final String PREFIX_COLLECTION = APP_NAME + "为您加载";
    public static final String SUFFIX_COLLECTION = "条收藏!";
    //浏览记录
    public static final String PREFIX_HISTORY = APP_NAME + "为您加载";
    public static final String SUFFIX_HISTORY = "条历史记录!";

    //空数据
    //新闻频道/关注
    public static final String EMPTY_NEWS = "暂无推荐新闻,可歇歇再刷哦!";
    public static final String EMPTY_FOCUS = "暂无推荐新闻,可歇歇再刷哦!";
    //收藏
    public static final String EMPTY_COLLECTION = "暂无新的收藏!";
    //浏览记录
    public static final String EMPTY_HISTORY = "暂无新的浏览记录!";

    //fragment/activity TAG
    public static final String NEWS_TAB_FRAGMENT = "NewsTabFragment";
    public static final String FOCUS_FRAGMENT = "FocusFragment";
    /**
     * SEARCH_ACTIVITY has no case in launchTipAnimator, so it gets the news texts.
     */
    public static final String SEARCH_ACTIVITY = "SearchActivity";
    public static final String COLLECTION_ACTIVITY = "CollectionActivity";
    public static final String HISTORY_ACTIVITY = "HistoryActivity";

    /**
     * 下拉刷新动画
     */
    public static void launchTipAnimator(TextView tip, int tipSize, String tag) {
        // These defaults cover any tag not listed in the switch. The tag must not be null, because
        // switching on a null String throws NullPointerException.
        String prefix = PREFIX_NEWS;
        String suffix = SUFFIX_NEWS;
        String empty = EMPTY_NEWS;
        switch (tag) {
            case NEWS_TAB_FRAGMENT:
                prefix = PREFIX_NEWS;
                suffix = SUFFIX_NEWS;
                empty = EMPTY_NEWS;
                break;
            case FOCUS_FRAGMENT:
                prefix = PREFIX_FOCUS;
                suffix = SUFFIX_FOCUS;
                empty = EMPTY_FOCUS;
                break;
            case COLLECTION_ACTIVITY:
                prefix = PREFIX_COLLECTION;
                suffix = SUFFIX_COLLECTION;
                empty = EMPTY_COLLECTION;
                break;
            case HISTORY_ACTIVITY:
                prefix = PREFIX_HISTORY;
                suffix = SUFFIX_HISTORY;
                empty = EMPTY_HISTORY;
                break;
        }

        // Zero shows the empty message; otherwise the count sits between prefix and suffix, e.g. 5
        // with the collection tag gives APP_NAME + "为您加载5条收藏!".
        if (tipSize == 0) {
            tip.setText(empty);
        } else {
            tip.setText(prefix + tipSize + suffix);
        }

        // Four keyframes over 2000 ms give three even steps of about 667 ms. The tip fades to 0.8
        // while moving from y = -70 to 0, holds, then fades out while rising back to -70. The y
        // property is the view's absolute position in its parent, in pixels.
        PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofFloat("alpha", 0.0f,
                0.8f, 0.8f, 0.0f);
        PropertyValuesHolder yPVH = PropertyValuesHolder.ofFloat("y",
                -70, 0, 0, -70);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tip, alphaPVH, yPVH).setDuration(2000);
        AnimatorSet set = new AnimatorSet();
        // An AnimatorSet interpolator applies to its child animations; returning input keeps every
        // step linear instead of the default ease.
        set.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        // The tip starts 500 ms after the call, so the whole effect ends 2500 ms after it.
        set.setStartDelay(500);
        set.play(animator);
        set.start();
    }


    /**
     * 增加一条的特效
     *
     * @param vm 动画view
     */
    public static void plusOneAnimator(final View vm) {
        // Made visible before starting, since the view is hidden again when the animation ends.
        vm.setVisibility(View.VISIBLE);
        // Scale grows from 0 through 0.5 to 1 in two even 250 ms steps on both axes.
        PropertyValuesHolder xPVH = PropertyValuesHolder.ofFloat("scaleX",
                0f, 0.5f, 1F);
        PropertyValuesHolder yPVH = PropertyValuesHolder.ofFloat("scaleY",
                0F, 0.5F, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(vm, xPVH, yPVH).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding with GONE also frees the view's layout space until a later call shows it
                // again.
                vm.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.play(animator);
        set.start();
    }

    /**
     * 缩放显示动画
     *
     * @param vm 动画view
     */
    public static void scaleAnimator(View vm) {
        // Same pop-in as plusOneAnimator but with no end listener, so the view stays visible at
        // full scale.
        vm.setVisibility(View.VISIBLE);
        PropertyValuesHolder xPVH = PropertyValuesHolder.ofFloat("scaleX",
                0f, 0.5f, 1F);
        PropertyValuesHolder yPVH = PropertyValuesHolder.ofFloat("scaleY",
                0F, 0.5F, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(vm, xPVH, yPVH).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        set.play(animator);
        set.start();
    }
}

/*
 * First-run guide built from a ViewPager of three inflated layouts and a row of dot indicators.
 * The last page holds a two-column topic list and a start button. initPages must run before
 * bindStartExperience, because the start button and topic adapter exist only once the last page is
 * inflated. Page changes move the selected dot. Pressing start joins the IDs of the checked
 * topics, saves them under GUIDE_NEWS_TYPE_IDS when any are checked, and opens MainActivity.
 */
package cn.com.syrevan.environment.controller.activity.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.model.bean.item.GuideTopicItem;
import cn.com.syrevan.environment.model.utils.common.PreferenceUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.SharedPrefsHelper;
import cn.com.syrevan.environment.view.adapter.GuideTypeAdapter;

import com.jakewharton.rxbinding.b.f;

import d.d.c_2;
import d.o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GuideActivity extends BaseActivity {

    private static final String TAG = "GuideActivity";

    private ViewPager viewPager;

    private List<View> pages;

    private GuidePagerAdapter pagerAdapter;

    /**
     * The three page layouts; their count also sets how many dots are built and the valid range
     * checked in updateIndicator.
     */
    private static final int[] pageLayouts = new int[]{
            R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3};

    /**
     * Index of the page whose dot is shown as selected; initIndicator sets it to 0.
     */
    private int currentPosition;

    private LinearLayout indicatorLayout;

    private ImageView startButton;

    private GuideTypeAdapter topicAdapter;

    private RecyclerView topicRecycler;

    private o startSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Switches the open_push preference on each time the guide is created.
        PreferenceUtils.getInstance(MyApplication.getInstance()).saveParam("open_push", true);


        viewPager = (ViewPager) findView(R.id.vp_guide);
        indicatorLayout = (LinearLayout) findView(R.id.ll_guide_circle);

        initIndicator();
        initPages();
        bindStartExperience();
    }

    private void initIndicator() {

        // 初始化选择的点点
        for (int index = 0; index < pageLayouts.length; index++) {
            // Each dot starts as circle_normal with 10 pixels of margin on both sides; after the
            // loop, dot 0 is switched to selected.
            ImageView image = new ImageView(this);
            image.setImageResource(R.mipmap.circle_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置每个ImageView左右两边的间隔
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setLayoutParams(layoutParams);
            indicatorLayout.addView(image);
        }
        // 初始化选择的项
        currentPosition = 0;
        ((ImageView) indicatorLayout.getChildAt(0))
                .setImageResource(R.mipmap.circle_selected);
    }

    private void initPages() {
        pages = new ArrayList<>();
        View pageView;
        for (int index = 0; index < pageLayouts.length; index++) {
            pageView = LayoutInflater.from(this).inflate(pageLayouts[index],
                    null);
            // Only the last page carries the topic list and the start button, so those fields and
            // the list setup are filled in here alone; with three layouts this is index 2.
            if (index == pageLayouts.length - 1) {
                topicRecycler = (RecyclerView) pageView.findViewById(R.id.elec_guide_rv);
                startButton = (ImageView) pageView.findViewById(R.id.start_experience_iv);

                // 给recyclerView进行初始化
                initTopicList();
            }
            pages.add(pageView);
        }

        pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        // onPageSelected hands the new position to updateIndicator; the scroll callbacks are left
        // empty.
        viewPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void updateIndicator(int selectedPosition) {

        // Ignores out-of-range positions and reselection of the current page. Otherwise, moving
        // from 0 to 2 marks dot 2 selected, resets dot 0 to normal and stores 2.
        if (selectedPosition < 0 || selectedPosition > pageLayouts.length - 1
                || currentPosition == selectedPosition) {
            return;
        }
        ((ImageView) indicatorLayout.getChildAt(selectedPosition))
                .setImageResource(R.mipmap.circle_selected);
        ((ImageView) indicatorLayout.getChildAt(currentPosition))
                .setImageResource(R.mipmap.circle_normal);
        currentPosition = selectedPosition;
    }

    @Override
    protected void onPause() {
        // Every pause also runs the back-press path, including the one that follows starting
        // MainActivity from the start button, so the guide does not stay under the next screen.
        onBackPressed();
        super.onPause();
    }

    private void initTopicList() {
        // The topic list uses two vertical columns, a fixed size and the adapter's own item
        // decoration.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean h() {
                return false;
            }
        };
        topicRecycler.setHasFixedSize(true);
        topicRecycler.setLayoutManager(manager);

        GuideTypeAdapter.GuideTypeItemDecoration mDecoration = new GuideTypeAdapter.GuideTypeItemDecoration();
        topicRecycler.addItemDecoration(mDecoration);

        topicAdapter = new GuideTypeAdapter(GuideActivity.this);
        topicRecycler.setAdapter(topicAdapter);
    }

    private void bindStartExperience() {
        startSubscription = f.d(startButton)
                .n(2L, TimeUnit.SECONDS)
                .g(new c_2<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Builds a comma-separated string of checked topic IDs. A comma follows
                        // each checked item except the last one in the whole list; for example,
                        // IDs 5, 7, 9 with 5 and 9 checked give '5,9'.
                        List<GuideTopicItem> topics = topicAdapter.getTopics();
                        StringBuilder builder = new StringBuilder();

                        for (int index = 0, size = topics.size(); index < size; index++) {
                            GuideTopicItem guideTopicItem = topics.get(index);
                            if (guideTopicItem.isCheck()) {
                                if (index == size - 1) {
                                    builder.append(guideTopicItem.getTopicId());
                                } else {
                                    builder.append(guideTopicItem.getTopicId() + ",");
                                }
                            }
                        }
                        Logger.debug(TAG, "Guide==>mStartExperienceSub===>" + builder.toString());
                        // Saved only when at least one topic is checked; otherwise any earlier
                        // saved selection is left untouched.
                        if (!TextUtils.isEmpty(builder.toString())) {
                            SharedPrefsHelper.putPref("GUIDE_NEWS_TYPE_IDS",
                                    "guide_news_type_ids",
                                    builder.toString());
                        }

                        // finish is not called here; leaving is handled by onPause.
                        MainActivity.start(GuideActivity.this, null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (startSubscription != null && !startSubscription.isUnsubscribed()) {
            startSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Serves the prebuilt page views. Each page's own View is its key, which is why
     * isViewFromObject compares by identity, and destroyItem removes that same View from the
     * container.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }
    }
}

/*
 * Runs a four-page, swipeable introduction built from asset images, chosen by whether the device
 * has a status bar and how tall the screen is. onCreate records the guide flag through SPUtil,
 * fills imageUrls, then builds the pages and the dot indicator, both counted from that list.
 * GuidePagerAdapter hands out the prebuilt page views, and GuideIndicatorListener keeps one
 * checked dot in step with the current page. Tapping the image on the last page opens MainActivity
 * and closes this screen.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

import cn.com.syrevan.electricityheadline.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled by loadGuideImages. Its size sets the page count and the number of indicator
	 * dots.
	 */
	private ArrayList<String> imageUrls;
	/**
	 * Holds one inflated page per entry of imageUrls, in the same order. The adapter serves these
	 * same view objects and never inflates new ones.
	 */
	private List<View> pageViews;
	/**
	 * Background given to every dot; the dots show the current page only through their checked
	 * state.
	 */
	private final int indicatorDrawable = R.drawable.selector_indicator_dl;

	public static void start(Context context) {
		Intent starter = new Intent(context, GuideActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide);
		setStatusBarColor(R.color.transparent);
		// Writes false under key first in the guide store as soon as the screen opens, before any
		// page is seen, so the value is stored even if the user leaves early.
		SPUtil.setModePrivate("guide", "first", false);
		// Must run before initPager, which iterates imageUrls.
		loadGuideImages();
		initPager();
	}

	public void loadGuideImages() {
		imageUrls = new ArrayList<>();
		boolean has_status = StatusBarUtils.hasStatusBar((Context) this);
		int w = ScreenUtils.getScreenWidth(this);
		int h = ScreenUtils.getScreenHeight(this);

		if (has_status) {
			// 高宽比大于 2:1 的屏幕
			if (h / 2 > w) {
				imageUrls.add("file:///android_asset/guide_first2.png");
				imageUrls.add("file:///android_asset/guide_second2.png");
				imageUrls.add("file:///android_asset/guide_third2.png");
				imageUrls.add("file:///android_asset/guide_forth2.png");
			} else {
				imageUrls.add("file:///android_asset/guide_first1.png");
				imageUrls.add("file:///android_asset/guide_second1.png");
				imageUrls.add("file:///android_asset/guide_third1.png");
				imageUrls.add("file:///android_asset/guide_forth1.png");
			}
		} else {
			imageUrls.add("file:///android_asset/guide_first.png");
			imageUrls.add("file:///android_asset/guide_second.png");
			imageUrls.add("file:///android_asset/guide_third.png");
			imageUrls.add("file:///android_asset/guide_forth.png");
		}
	}

	private void initPager() {
		ViewPager pager = (ViewPager) findViewById(R.id.vp);
		pageViews = new ArrayList<>();
		for (int i = 0; i < imageUrls.size(); i++) {
			// Inflated with no parent because the adapter adds each view to the pager itself.
			View view = LayoutInflater.from(this).inflate(R.layout.guide_view_dl, null);
			ImageView ivGuideImg = (ImageView) view.findViewById(R.id.ivGuideImg);
			TextView tvStartExperience = (TextView) view.findViewById(R.id.tvStartExperience);
			ImageLoader2.getInstance().loadImage(imageUrls.get(i), ivGuideImg);

			// Only the final page's image reacts to taps; earlier pages can only be swiped.
			if (i == imageUrls.size() - 1) {
				ivGuideImg.setOnClickListener(this);
			}
			pageViews.add(view);
		}
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		pager.setAdapter(adapter);
		// Must come after the adapter is set and after imageUrls is filled, since the listener
		// builds one dot per URL in its constructor.
		initIndicator(pager);
	}

	private void initIndicator(ViewPager pager) {
		LinearLayout vgIndicator = (LinearLayout) findViewById(R.id.vgIndicator);
		GuideIndicatorListener listener = new GuideIndicatorListener(vgIndicator);
		pager.addOnPageChangeListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivGuideImg:
			case R.id.tvStartExperience:
				MainActivity.start(this);
				// Finishing removes the guide from the back stack, so pressing back from
				// MainActivity does not return here.
				finish();
				break;
		}
	}

	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes by position from the stored list. instantiateItem returns the view itself,
			// so this is the same view that was added, and isViewFromObject can compare by
			// identity.
			container.removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}
	}

	public class GuideIndicatorListener implements ViewPager.OnPageChangeListener {

		private int indicatorSize = 15;
		private LinearLayout indicatorLayout; //指示器容器布局
		private List<CheckedTextView> indicatorViews = new ArrayList<>(); //指示器集合

		GuideIndicatorListener(LinearLayout layout) {
			indicatorLayout = layout;
			CheckedTextView indicatorView;
			LinearLayout.LayoutParams layoutParams;
			for (int i = 0; i < imageUrls.size(); i++) {
				indicatorView = new CheckedTextView(GuideActivity.this);
				layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				indicatorView.setBackgroundResource(indicatorDrawable);
				// Sizes and margins are raw pixels, so each dot is 15 px square with 10 px on each
				// side at any screen density.
				layoutParams.width = indicatorSize;
				layoutParams.height = indicatorSize;
				layoutParams.leftMargin = 10;
				layoutParams.rightMargin = 10;
				// The pager opens on page 0, so the first dot starts checked to match before any
				// page change is reported.
				indicatorView.setChecked(i == 0);
				indicatorViews.add(indicatorView);
				indicatorLayout.addView(indicatorView, layoutParams);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < imageUrls.size(); i++) {
				// Exactly one dot ends up checked. imageUrls and indicatorViews have the same
				// size, so this loop bound fits both lists.
				indicatorViews.get(i).setChecked(i == position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}

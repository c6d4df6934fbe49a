/*
 * Shows a five-page asset-image introduction in which the dot for the current page is drawn wider
 * than the rest. onCreate stores the guide flag through SPUtil, fills imageUrls by screen shape
 * and status bar, then builds one page and one dot per URL, so imageUrls must be filled first.
 * GuideHbPagerAdapter returns the prebuilt views, and GuideHbIndicatorListener resizes and
 * rechecks the dots on each page change. Only the last page's image leaves the guide, opening
 * MainActivity and finishing this screen.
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
public class GuideHbActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page views built once in initPager, one per URL, and reused by the adapter.
	 */
	private List<View> pageViews;
	/**
	 * Holds five asset paths after loadGuideImages. The page and dot counts follow its size.
	 */
	private ArrayList<String> imageUrls;
	/**
	 * Dot background; the current dot differs from the others by checked state and by width.
	 */
	private final int indicatorDrawable = R.drawable.selector_indicator_hb;

	public static void start(Context context) {
		Intent starter = new Intent(context, GuideHbActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide);
		setStatusBarColor(R.color.transparent);
		// Written as false each time the screen opens, before any page is viewed.
		SPUtil.setModePrivate("guide", "first", false);
		loadGuideImages();
		initPager();
	}

	private void initPager() {
		ViewPager pager = (ViewPager) findViewById(R.id.vp);
		pageViews = new ArrayList<>();
		for (int i = 0; i < imageUrls.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.guide_view_hb, null);
			ImageView ivGuideImg = (ImageView) view.findViewById(R.id.ivGuideImg);
			TextView tvStartExperience = (TextView) view.findViewById(R.id.tvStartExperience);
			ImageLoader2.getInstance().loadImage(imageUrls.get(i), ivGuideImg);

			// Only the fifth page's image gets a listener, so taps on earlier pages do nothing.
			if (i == imageUrls.size() - 1) {
				ivGuideImg.setOnClickListener(this);
			}
			pageViews.add(view);
		}
		GuideHbPagerAdapter adapter = new GuideHbPagerAdapter();
		pager.setAdapter(adapter);
		// A limit of 5 covers the at most four pages beside any page, so once all five exist, no
		// page view is removed while swiping.
		pager.setOffscreenPageLimit(5);
		// Comes after the adapter and after imageUrls is filled, since the listener's constructor
		// adds one dot per URL.
		initIndicator(pager);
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
				imageUrls.add("file:///android_asset/guide_five2.png");
			} else {
				imageUrls.add("file:///android_asset/guide_first1.png");
				imageUrls.add("file:///android_asset/guide_second1.png");
				imageUrls.add("file:///android_asset/guide_third1.png");
				imageUrls.add("file:///android_asset/guide_forth1.png");
				imageUrls.add("file:///android_asset/guide_five1.png");
			}
		} else {
			imageUrls.add("file:///android_asset/guide_first.png");
			imageUrls.add("file:///android_asset/guide_second.png");
			imageUrls.add("file:///android_asset/guide_third.png");
			imageUrls.add("file:///android_asset/guide_forth.png");
			imageUrls.add("file:///android_asset/guide_five.png");
		}
	}

	private void initIndicator(ViewPager pager) {
		LinearLayout vgIndicator = (LinearLayout) findViewById(R.id.vgIndicator);
		GuideHbIndicatorListener listener = new GuideHbIndicatorListener(vgIndicator);
		pager.addOnPageChangeListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivGuideImg:
				// Only ivGuideImg is handled here; finish() keeps the guide off the back stack.
				MainActivity.start(this);
				finish();
				break;
		}
	}

	public class GuideHbPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removal by position finds the same view that instantiateItem added, because pages
			// are never re-inflated.
			container.removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check; it holds because instantiateItem uses the view itself as the key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}
	}

	public class GuideHbIndicatorListener implements ViewPager.OnPageChangeListener {

		private int indicatorSize = 15;
		/**
		 * Width in pixels of the selected dot. Its height stays at indicatorSize, so the selected
		 * dot is a 30×15 px bar against 15×15 px for the others.
		 */
		private int selectedSize = 30;
		private LinearLayout indicatorLayout; //指示器容器布局
		private List<CheckedTextView> indicatorViews = new ArrayList<>(); //指示器集合

		GuideHbIndicatorListener(LinearLayout layout) {
			indicatorLayout = layout;
			CheckedTextView indicatorView;
			LinearLayout.LayoutParams layoutParams;
			for (int i = 0; i < imageUrls.size(); i++) {
				indicatorView = new CheckedTextView(GuideHbActivity.this);
				layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				indicatorView.setBackgroundResource(indicatorDrawable);
				// Dot 0 starts wide and checked to match the pager's first page.
				layoutParams.width = i == 0 ? selectedSize : indicatorSize;
				layoutParams.height = indicatorSize;
				layoutParams.leftMargin = 10;
				layoutParams.rightMargin = 10;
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
				CheckedTextView indicatorView = indicatorViews.get(i);
				ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
				if (i == position) {
					// Example: moving to page 2 sets dot 2 to 30 px and sets dots 0, 1, 3 and 4
					// back to 15 px.
					layoutParams.width = selectedSize;
				} else {
					layoutParams.width = indicatorSize;
				}
				// Setting the params again is what makes the dot lay itself out anew; changing the
				// width field alone does not resize it on screen.
				indicatorView.setLayoutParams(layoutParams);
				indicatorView.setChecked(i == position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}

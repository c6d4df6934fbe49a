/*
 * Renders one news list item with one optional cover image, and the whole bind is guarded against
 * a null item. create inflates the row and the constructor caches child views. The static bind
 * then fills the author header or source label, cover, title colour, tag icon, comment count and
 * relative date from an ItemsBean. Two click listeners capture the item and position: the header
 * opens the author's media page, and the body marks the item read in the bean, on screen and in
 * NewsCacheDb, logs it, and navigates by jump type.
 */
package cn.com.syrevan.environment.view.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.mine.MediaPageActivity;
import cn.com.syrevan.environment.controller.activity.mine.MediaPageVisitActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.controller.activity.news.WebViewActivity;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.storage.NewsCacheDb;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

public class TemplateZeroViewHolder extends BaseViewHolder {

	private static final String TAG = "TemplateZeroViewHolder";

	public LinearLayout templateContainer;

	public RelativeLayout userHeaderLayout;
	public SimpleDraweeView userHeadImg;
	public TextView nicknameTv;
	public ImageView vipIcon;
	public TextView introduceTv;

	public RelativeLayout newsListContent;
	public SimpleDraweeView headImg;
	public TextView titleTv;
	private ImageView iconView;
	private TextView sourceTv;
	private TextView commentCountTv;
	private TextView indateTv;

	public TemplateZeroViewHolder(View convertView) {
		super(convertView);

		templateContainer = findView(convertView, R.id.template_zero);

		userHeaderLayout = convertView.findViewById(R.id.template_user_header);
		userHeadImg = findView(convertView, R.id.userHeadImg);
		nicknameTv = convertView.findViewById(R.id.nicknameTv);
		vipIcon = convertView.findViewById(R.id.isVipImg);
		introduceTv = convertView.findViewById(R.id.introduceTv);

		newsListContent = convertView.findViewById(R.id.newsListContent);
		headImg = convertView.findViewById(R.id.headImg);
		titleTv = convertView.findViewById(R.id.title);
		iconView = convertView.findViewById(R.id.icon);
		sourceTv = convertView.findViewById(R.id.source);
		commentCountTv = convertView.findViewById(R.id.commentCount);
		indateTv = convertView.findViewById(R.id.indate);
	}

	public static TemplateZeroViewHolder create(ViewGroup viewGroup) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_zero_vh, viewGroup, false);
		return new TemplateZeroViewHolder(convertView);
	}

	/**
	 * A null item returns without touching the holder, so a recycled row keeps the views of its
	 * previous item.
	 */
	public static void bind(final Context context,final TemplateZeroViewHolder holder,final ItemsBean item,final int position) {
		if (item != null) {
			//  基本信息显示判断
			if (item.getUser() == null) {
				// With no user the header block is hidden. Its click listener below is still
				// attached, but it checks for a user before acting.
				holder.userHeaderLayout.setVisibility(View.GONE);
			} else {
				holder.userHeaderLayout.setVisibility(View.VISIBLE);
				UserBean user = item.getUser();
				holder.userHeadImg.setImageURI(Uri.parse(user.getHeadImg() == null ? "" : user.getHeadImg()));
				holder.nicknameTv.setText(user.getNickname() == null ? "" : user.getNickname());
				holder.vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
				holder.introduceTv.setText(user.getIntroduce() == null ? "" : user.getIntroduce());
			}
			// Null or empty cover URLs hide the image view; any other string is passed to
			// ImageLoader.
			if (item.getHeadImg() == null || TextUtils.isEmpty(item.getHeadImg())) {
				holder.headImg.setVisibility(View.GONE);
			} else {
				holder.headImg.setVisibility(View.VISIBLE);
				ImageLoader.setDraweeImageUri(holder.headImg, item.getHeadImg());
			}
			holder.titleTv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
			holder.titleTv.setTextColor(item.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) :
					ContextCompat.getColor(context, R.color.black));

			//如果置顶就是用显示置顶标签
			if (item.getShowTempate() >= 10) {
				// A showTempate of 10 or above shows the pinned icon whatever newType is. For
				// example, 12 with newType 1 still shows the pinned icon, not the ad icon.
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.mipmap.login_top_normal);
			} else {
				//显示广告或者投稿论文
				switch (item.getNewType()) {
					// 0 means no tag, 1 the ad tag and 2 the dissertation tag. Unknown values
					// hide the icon.
					case 0:
						holder.iconView.setVisibility(View.GONE);
						break;
					case 1:
						holder.iconView.setVisibility(View.VISIBLE);
						holder.iconView.setImageResource(R.mipmap.login_ad_normal);
						break;
					case 2:
						holder.iconView.setVisibility(View.VISIBLE);
						holder.iconView.setImageResource(R.mipmap.login_dissertation_normal);
						break;
					default:
						holder.iconView.setVisibility(View.GONE);
						break;
				}

			}


			//存在资讯来源的话,显示它的来源
			if (item.getSource() != null && item.getUser() == null) {
				// The source label needs a non-null source and no user, so it and the author
				// header never show together.
				holder.sourceTv.setVisibility(View.VISIBLE);
				holder.sourceTv.setText(item.getSource());
			} else {
				holder.sourceTv.setVisibility(View.GONE);
			}
			// A count of 12 shows "12评论"; only exactly zero hides the view.
			holder.commentCountTv.setText(item.getComment() + "评论");
			holder.commentCountTv.setVisibility(item.getComment() != 0 ? View.VISIBLE : View.GONE);
			// parseDateToMillis converts the date to a String, and formatRelativeTime then renders
			// it as a relative time.
			String date = CommonUtils.parseDateToMillis(item.getIndate());
			holder.indateTv.setText(CommonUtils.formatRelativeTime(date));

			holder.userHeaderLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item != null && item.getUser() != null) {
						// Compares the author id with the stored id of the logged-in user to
						// choose your own page or the visitor page.
						if (item.getUser().getId() == Integer.valueOf(UserPrefs.getId())) {
							MediaPageActivity.start(context, item.getUser().getId());
						} else {
							MediaPageVisitActivity.start(context, item.getUser().getId(), "");
						}
					}
				}
			});

			holder.newsListContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item != null) {
						// Logs the whole bean on every tap, before the read state changes.
						Logger.log(TAG, item.toString());
						// Only an unread item is marked. The flag is set first so the recolour
						// below picks grey, then NewsCacheDb stores the id together with the list
						// position.
						if (!item.isRead()) {
							item.setRead(true);    //make a read mark local
							holder.titleTv.setTextColor(item.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) :
									ContextCompat.getColor(context, R.color.black));
							NewsCacheDb.markAsRead(item.getId(), position);
						}
						// Type 0 opens the news detail by id, and type 1 opens the web view when a
						// URL exists. Other types only mark the item read.
						switch (item.getJumpType()) {
							case 0:
								NewsDetailActivity.startNewsDetailBySource(context, R.string.news_tab, "", String.valueOf(item.getId()));
								break;
							case 1:
								if (item.getUrl() != null) {
									WebViewActivity.startFromBean(context, item);
								}
								break;
						}

					}

				}
			});
		}
	}

}

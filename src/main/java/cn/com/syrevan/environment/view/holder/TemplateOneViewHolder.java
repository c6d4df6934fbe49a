/*
 * Renders one news list item with a single optional cover image: create inflates the row, the
 * constructor caches child views, and the static bind fills them from an ItemsBean. bind shows
 * either an author header, when the item has a user, or a plain source label. It also picks a tag
 * icon, greys the title once the item is read, and attaches two click listeners. The header click
 * opens the author's media page. The body click records the read mark in the bean, on screen and
 * in NewsCacheDb, then navigates by jump type.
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

public class TemplateOneViewHolder extends BaseViewHolder {

	private static final String TAG = "TemplateOneViewHolder";

	public LinearLayout templateContainer;

	public RelativeLayout userHeaderLayout;
	public SimpleDraweeView userHeadImg;
	public TextView nicknameTv;
	public ImageView vipIcon;
	public TextView introduceTv;

	public RelativeLayout newsListContent;
	public TextView titleTv;
	public SimpleDraweeView headImg;
	public ImageView iconView;
	public TextView sourceTv;
	public TextView commentCountTv;
	public TextView indateTv;

	public TemplateOneViewHolder(View convertView) {
		super(convertView);

		templateContainer = convertView.findViewById(R.id.template_one);

		userHeaderLayout = convertView.findViewById(R.id.template_user_header);
		userHeadImg = findView(convertView, R.id.userHeadImg);
		nicknameTv = convertView.findViewById(R.id.nicknameTv);
		vipIcon = convertView.findViewById(R.id.isVipImg);
		introduceTv = convertView.findViewById(R.id.introduceTv);

		newsListContent = convertView.findViewById(R.id.newsListContent);
		titleTv = convertView.findViewById(R.id.title);
		headImg = findView(convertView, R.id.headImg);
		iconView = convertView.findViewById(R.id.icon);
		sourceTv = findView(convertView, R.id.source);
		commentCountTv = convertView.findViewById(R.id.commentCount);
		indateTv = convertView.findViewById(R.id.indate);
	}

	public static TemplateOneViewHolder create(ViewGroup viewGroup) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_one_vh, viewGroup, false);
		return new TemplateOneViewHolder(convertView);
	}

	/**
	 * Static, so all state flows through holder and item. item must be non-null because it is
	 * dereferenced at once. The listeners capture item and position, so a later bind of this
	 * holder replaces them with the new row's values.
	 */
	public static void bind(final Context context, final TemplateOneViewHolder holder, final ItemsBean item, final int position) {
		if (item.getUser() == null){
			holder.userHeaderLayout.setVisibility(View.GONE);
		}else{
			holder.userHeaderLayout.setVisibility(View.VISIBLE);
			UserBean user = item.getUser();
			holder.userHeadImg.setImageURI(Uri.parse(user.getHeadImg() == null ? "" : user.getHeadImg()));
			holder.nicknameTv.setText(user.getNickname() == null ? "" : user.getNickname());
			holder.vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
			holder.introduceTv.setText(user.getIntroduce() == null ? "" : user.getIntroduce());
		}
		// Hides the cover for null or empty URLs; any other value is handed to ImageLoader.
		if (item.getHeadImg() == null || TextUtils.isEmpty(item.getHeadImg())){
			holder.headImg.setVisibility(View.GONE);
		}else{
			holder.headImg.setVisibility(View.VISIBLE);
			ImageLoader.setDraweeImageUri(holder.headImg, item.getHeadImg());
		}
		holder.titleTv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
		// Read items get a grey title and unread ones a black title. The same rule runs again in
		// the click handler, so the colour changes as soon as the item is tapped.
		holder.titleTv.setTextColor(item.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) :
				ContextCompat.getColor(context, R.color.black));

			//如果置顶就是用显示置顶标签
			if (item.getShowTempate()>=10){
				// A showTempate of 10 or more wins over newType: a pinned ad with showTempate 10
				// and newType 1 shows the pinned icon, not the ad icon.
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.mipmap.login_top_normal);
			}
			else{
				//显示广告或者投稿论文
				switch (item.getNewType()){
					// newType 0 shows no tag, 1 shows the ad tag and 2 shows the dissertation tag.
					// Other values hide the icon.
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
		if (item.getSource()!=null&&item.getUser()==null){
			// The source label appears only when there is no user, so a row never shows both the
			// author header and the source.
			holder.sourceTv.setVisibility(View.VISIBLE);
			holder.sourceTv.setText(item.getSource());
		}else{
			holder.sourceTv.setVisibility(View.GONE);
		}
		// The text is the count followed by a fixed suffix, so 5 gives "5评论". A count of exactly
		// zero hides the view; any other value, negative ones included, is shown.
		holder.commentCountTv.setText(item.getComment() + "评论");
		holder.commentCountTv.setVisibility(item.getComment()!=0 ? View.VISIBLE : View.GONE);
		// parseDateToMillis returns a String, and formatRelativeTime turns it into the relative
		// time shown.
		String date = CommonUtils.parseDateToMillis(item.getIndate());
		holder.indateTv.setText(CommonUtils.formatRelativeTime(date));

		holder.userHeaderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item!=null && item.getUser()!=null){
					// Tapping your own header opens MediaPageActivity; any other user opens
					// MediaPageVisitActivity with an empty third argument.
					if (item.getUser().getId() == Integer.valueOf(UserPrefs.getId())){
						MediaPageActivity.start(context,item.getUser().getId());
					}else{
						MediaPageVisitActivity.start(context, item.getUser().getId(),"");
					}
				}
			}
		});

		holder.newsListContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item!=null){
					Logger.log(TAG,"bean.isRead()---before--->"+item.isRead());

					// Only the first tap on an unread item writes the mark. The bean flag is set
					// before the recolour, so the title turns grey without a rebind, and
					// NewsCacheDb.markAsRead stores the item id together with the list position.
					if (!item.isRead()){
						item.setRead(true);	//make a read mark local
						holder.titleTv.setTextColor(item.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) :
								ContextCompat.getColor(context, R.color.black));
						NewsCacheDb.markAsRead(item.getId(),position);
					}
					Logger.log(TAG,"bean.isRead()---after--->"+item.isRead());
					// Jump type 0 opens the news detail, using the item id as a string. Type 1
					// opens the web view only when a URL exists. Any other value does nothing
					// beyond the read mark.
					switch (item.getJumpType()){
						case 0:NewsDetailActivity.startNewsDetailBySource(context, R.string.news_tab,"", String.valueOf(item.getId()));break;
						case 1:
							if (item.getUrl()!=null)
							WebViewActivity.startFromBean(context,item);

							break;
					}

				}

			}
		});
	}

}

/*
 * Renders one news list item that may carry up to three images taken from a '|'-separated image
 * list: create inflates the row, the constructor caches child views, and the static bind fills
 * them from an ItemsBean. Apart from the image strip, bind follows the same steps as the
 * single-image template. It sets the author header or source label, tag icon, read colour, comment
 * count and relative date, then attaches header and body clicks. The body click marks the item
 * read in the bean, on screen and in NewsCacheDb before opening the page chosen by jump type.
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
import cn.com.syrevan.environment.util.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

public class TemplateThreeViewHolder extends BaseViewHolder {

	public LinearLayout templateContainer;

	public RelativeLayout userHeaderLayout;
	public SimpleDraweeView userHeadImg;
	public TextView nicknameTv;
	public ImageView vipIcon;
	public TextView introduceTv;

	public RelativeLayout newsListContent;
	public TextView titleTv;
	public SimpleDraweeView headImg;
	public SimpleDraweeView headImg2;
	public SimpleDraweeView headImg3;
	private ImageView iconView;
	private TextView sourceTv;
	private TextView commentCountTv;
	private TextView indateTv;

	public TemplateThreeViewHolder(View convertView) {
		super(convertView);

		templateContainer = convertView.findViewById(R.id.template_three);

		userHeaderLayout = convertView.findViewById(R.id.template_user_header);
		userHeadImg = findView(convertView, R.id.userHeadImg);
		nicknameTv = convertView.findViewById(R.id.nicknameTv);
		vipIcon = convertView.findViewById(R.id.isVipImg);
		introduceTv = convertView.findViewById(R.id.introduceTv);

		newsListContent = convertView.findViewById(R.id.newsListContent);
		titleTv = convertView.findViewById(R.id.title);
		headImg = findView(convertView, R.id.headImg);
		headImg2 = findView(convertView, R.id.headImg2);
		headImg3 = findView(convertView, R.id.headImg3);
		iconView = convertView.findViewById(R.id.icon);
		sourceTv = convertView.findViewById(R.id.source);
		commentCountTv = convertView.findViewById(R.id.commentCount);
		indateTv = convertView.findViewById(R.id.indate);
	}

	public static TemplateThreeViewHolder create(ViewGroup viewGroup) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_three_vh, viewGroup, false);
		return new TemplateThreeViewHolder(convertView);
	}

	/**
	 * item must be non-null because it is read before any check. The click callbacks capture item,
	 * holder and position from this call.
	 */
	public static void bind(final Context context, final TemplateThreeViewHolder holder, final ItemsBean item, final int position) {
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
		// The null guard avoids calling split on null. String.split drops trailing empty entries,
		// so "a|b|c" gives three URLs, "a||" gives one and "||" gives none.
		String[] urls = item.getImageList() == null ? new String[0] : item.getImageList().split("\\|");
		// Any of these cases hides all three image views. The "||" test and urls.length == 0 both
		// catch a list made only of separators.
		if (item.getImageList() == null
				|| TextUtils.isEmpty(item.getImageList())
				|| item.getImageList().equals("||")
				|| urls.length == 0){
			holder.headImg.setVisibility(View.GONE);
			holder.headImg2.setVisibility(View.GONE);
			holder.headImg3.setVisibility(View.GONE);
		}else{
			// The first image is shown whenever at least one entry exists.
			holder.headImg.setVisibility(View.VISIBLE);
			ImageLoader.setDraweeImageUri(holder.headImg, urls[0]);
			// The second and third images appear only for exactly three entries. "a|b" (two) or
			// "a|b|c|d" (four) show just the first image.
			if (urls.length == 3){
				holder.headImg2.setVisibility(View.VISIBLE);
				holder.headImg3.setVisibility(View.VISIBLE);
				ImageLoader.setDraweeImageUri(holder.headImg2, urls[1]);
				ImageLoader.setDraweeImageUri(holder.headImg3, urls[2]);
			}else{
				holder.headImg2.setVisibility(View.GONE);
				holder.headImg3.setVisibility(View.GONE);
			}
		}

		holder.titleTv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
		// Grey for read items and black otherwise; the click handler computes this again after it
		// sets the read flag.
		holder.titleTv.setTextColor(item.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) :
				ContextCompat.getColor(context, R.color.black));

			//如果置顶就是用显示置顶标签
			if (item.getShowTempate()>=10){
				// The pinned case (showTempate 10 or more) takes priority, so newType is consulted
				// only below 10. For example, showTempate 3 with newType 2 shows the dissertation
				// icon.
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.mipmap.login_top_normal);
			}
			else{
				//显示广告或者投稿论文
				switch (item.getNewType()){
					// newType 0 has no tag, 1 is an ad and 2 is a dissertation. Other values hide
					// the icon.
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
			// Shown only for sourced items without a user, so the author header and the source
			// never appear together.
			holder.sourceTv.setVisibility(View.VISIBLE);
			holder.sourceTv.setText(item.getSource());
		}else{
			holder.sourceTv.setVisibility(View.GONE);
		}
		// Shows the count with a fixed suffix and hides it only when the count is exactly zero.
		holder.commentCountTv.setText(item.getComment() + "评论");
		holder.commentCountTv.setVisibility(item.getComment()!=0 ? View.VISIBLE : View.GONE);
		String date = CommonUtils.parseDateToMillis(item.getIndate());
		holder.indateTv.setText(CommonUtils.formatRelativeTime(date));

		holder.userHeaderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item !=null && item.getUser()!=null){
					// The logged-in user's id from UserPrefs decides between your own media page
					// and the visitor page for other users.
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
				if (item !=null){
					// The mark is written once, and later taps go straight to navigation. Setting
					// the bean flag first lets the title recolour at once; markAsRead records the
					// id together with the list position.
					if (!item.isRead()){
						item.setRead(true);	//make a read mark local
						holder.titleTv.setTextColor(item.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) :
								ContextCompat.getColor(context, R.color.black));
						NewsCacheDb.markAsRead(item.getId(),position);
					}
					// Jump types other than 0 and 1 leave the tap with only the read mark. Type 1
					// also needs a non-null URL.
					switch (item.getJumpType()){
						case 0:NewsDetailActivity.startNewsDetailBySource(context,R.string.news_tab,"", String.valueOf(item.getId()));break;
						case 1:
							if (item.getUrl()!=null){
								WebViewActivity.startFromBean(context,item);
							}
							break;
					}

				}

			}
		});
	}

}

/*
 * Binds one comment bean into a reusable list row: create inflates the row layout, the constructor
 * looks up its child views, and bind fills them from a CommentBean and wires the reply and praise
 * clicks. Clicks are not handled here. They are forwarded to a CommentActionListener with the row
 * position, an action code and the bean, so a listener must be set before any click arrives. The
 * praise +1 animation is driven by a one-shot flag on the bean that bind clears after playing.
 */
package cn.com.syrevan.environment.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.DrawableUtil;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.util.image.TipAnimationHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommentViewHolder extends BaseViewHolder {

	/**
	 * Action code sent to the listener when the reply area is clicked; ACTION_PRAISE below is sent
	 * for a tap on the praise count.
	 */
	public static final int ACTION_REPLY = 1;
	
	public static final int ACTION_PRAISE = 2;
	
	private static final String TAG = "CommentViewHolder";

	/**
	 * Read by both click callbacks when the click happens, not captured at bind time, so the
	 * listener set on this instance at that moment receives the event.
	 */
	private CommentActionListener actionListener;

	public RelativeLayout commentContainer;
	public RelativeLayout replyContainer;
	public SimpleDraweeView headImg;
	public TextView nicknameTv;
	public TextView contentTv;
	public TextView timeTv;
	public TextView replyTv;
	public RelativeLayout praiseContainer;
	public TextView praiseNumTv;
	public ImageView praisePlusOne;
	
	public CommentViewHolder(View convertView) {
		super(convertView);

		commentContainer = findView(convertView, R.id.comment_container);
		replyContainer = findView(convertView, R.id.replyContainer);
		headImg = findView(convertView, R.id.headImg);
		nicknameTv = findView(convertView, R.id.nickname_tv);
		contentTv = findView(convertView, R.id.content_tv);
		timeTv = findView(convertView, R.id.time_tv);
		replyTv = findView(convertView, R.id.reply_tv);
		praiseContainer = findView(convertView,R.id.praiseContainer);
		praiseNumTv = findView(convertView,R.id.praiseNumTv);
		praisePlusOne = findView(convertView,R.id.praisePlusOne);
	}

	public static CommentViewHolder create(ViewGroup viewGroup) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.universal_comment_vh, viewGroup, false);
		return new CommentViewHolder(convertView);
	}

	/**
	 * Does nothing when comment is null. The click callbacks read actionListener from the instance
	 * bind is called on, while the listener is stored through holder; the two are the same object
	 * when bind is called on holder itself. When the comment has no user, the avatar and nickname
	 * keep whatever an earlier bind set.
	 */
	public void bind(final Context context,final CommentViewHolder holder,final CommentBean comment,final int position,CommentActionListener listener) {

		if (comment != null) {
			holder.setActionListener(listener);
			
			UserBean user = comment.getUser();
			if (user != null){
				ImageLoader.setDraweeImageUri(holder.headImg,user.getHeadImg());
				holder.nicknameTv.setText(user.getNickname()==null ? "" :user.getNickname());
			}
			holder.contentTv.setText(comment.getBody() ==null ? "" :comment.getBody());
			holder.timeTv.setText(CommonUtils.getRelativeTimeFromDate(comment.getDateCreated()));

			//评论赞数+1动画效果的判定
			if (comment.isExecuteAnim()){
				// The flag lives on the bean rather than the holder, so it follows the comment
				// even when this holder is recycled for another row.
				TipAnimationHelper.flashImageAndHide(holder.praisePlusOne);
				TipAnimationHelper.flashTextAndHide(holder.praiseNumTv);
				comment.setExecuteAnim(false);//避免重复执行
			}

			holder.replyContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actionListener.onCommentAction(v, position, ACTION_REPLY, comment);
				}
			});

			// Shows the raw praise count; a count of 0, for example, renders as "0".
			holder.praiseNumTv.setText(String.valueOf(comment.getPointPraise()));
			DrawableUtil.setPraiseState(holder.praiseNumTv,comment.getIspointpraise(),36);
			Logger.log(TAG,"bean.getIsPointPraise---->"+comment.getIspointpraise());
			holder.praiseNumTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bean is checked when the tap happens, so once the bean is marked praised
					// a second tap only shows the warning toast, with no rebind needed. Values of
					// 0 or below send ACTION_PRAISE to the listener.
					if (comment.getIspointpraise()>0){
						CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, "您已经赞过");

					}
					else{
						actionListener.onCommentAction(v, position, ACTION_PRAISE, comment);
					}
				}
			});


		}

	}
	public void setActionListener(CommentActionListener listener){
		this.actionListener = listener;
	}
	public interface CommentActionListener {
		void onCommentAction(View view, int position, int action, CommentBean comment);
	}
}

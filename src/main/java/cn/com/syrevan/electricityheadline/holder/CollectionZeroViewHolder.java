/*
 * Binds one item of the collection page into a row that can be swiped to reveal a delete button,
 * and that also has a multi-select edit mode. An adapter calls bind for each item and says whether
 * edit mode is on. In edit mode the row shows its checkbox and swiping is off; otherwise swiping
 * is on and the checkbox is hidden. bind stores the bean as the tag of the checkbox and of the
 * three clickable areas, and onClick and onCheckedChanged read it back from there, so bind must
 * run before any click arrives. Removals and check changes go out through listeners set with
 * setRemoveListener and setCheckListener; taps on the content or the author header open other
 * screens directly.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.SelfMediaActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.activity.others.WebViewActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.listener.OnSwipItemClickLitener;
import cn.com.syrevan.electricityheadline.listener.ItemsCheckedListener;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.SwipeMenuLayout;

import com.bumptech.glide.Glide;

/**
 * 收藏页面
 */

public class CollectionZeroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Row container whose swipe menu holds removeLayout. bind turns its swiping on or off from
     * isEdit, and onClick closes its menu before reporting a removal.
     */
    private SwipeMenuLayout swipeLayout;
    /**
     * Shown only in edit mode. Its tag holds the bound bean so onCheckedChanged can report which
     * item changed.
     */
    private CheckBox deleteCheckBox;
    /**
     * The caller's context. It loads images, resolves colours and strings, and starts the
     * activities opened on a click.
     */
    private Context context;

    private LinearLayout removeLayout;
    private TextView deleteText;

    public RelativeLayout userHeaderLayout;
    public CircleImageView userHeadImg;
    public TextView nickname;
    public ImageView vipIcon;
    public TextView introduce;

    public RelativeLayout newsListContent;
    public ImageView headImg;
    public TextView title;
    private ImageView icon;
    private TextView source;
    private TextView commentCount;
    private TextView indate;

    /**
     * Both listeners may stay null; a removal tap or a check change is then not reported to
     * anyone.
     */
    private OnSwipItemClickLitener removeListener;
    private ItemsCheckedListener checkListener;

    /**
     * Inflates the row into parent without attaching it, as RecyclerView requires, and looks up
     * each child view once so every bind can reuse them.
     */
    public CollectionZeroViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_zero_vh, parent, false));

        this.context = context;
        swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipeLayout);
        removeLayout = (LinearLayout) itemView.findViewById(R.id.layoutRemove);
        deleteText = (TextView) itemView.findViewById(R.id.tvDelete);
        deleteCheckBox = (CheckBox) itemView.findViewById(R.id.cbDelete);

        //---user header---
        userHeaderLayout = (RelativeLayout) itemView.findViewById(R.id.template_user_header);
        userHeadImg = (CircleImageView) itemView.findViewById(R.id.ivUserHeadImg);
        nickname = (TextView) itemView.findViewById(R.id.tvNickname);
        vipIcon = (ImageView) itemView.findViewById(R.id.ivIsVip);
        introduce = (TextView) itemView.findViewById(R.id.tvIntroduce);

        //---content---
        newsListContent = (RelativeLayout) itemView.findViewById(R.id.newsListContent);
        headImg = (ImageView) itemView.findViewById(R.id.ivHeadImg);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        icon = (ImageView) itemView.findViewById(R.id.ivIcon);
        source = (TextView) itemView.findViewById(R.id.tvSource);
        commentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
        indate = (TextView) itemView.findViewById(R.id.tvIndate);
    }

    /**
     * Sets the visibility of each optional view in both branches, so a recycled row keeps nothing
     * from its previous item. A null bean returns at once and leaves the old contents, tags and
     * listeners in place.
     */
    public void bind(ItemsBean bean, boolean isEdit) {
        if (null == bean) return;
        if (isEdit) {
            deleteCheckBox.setVisibility(View.VISIBLE);
            // The tag is set before the listener and before setChecked because onCheckedChanged
            // reads it back. With the listener already attached, setChecked calls onChecked for
            // this bean whenever the box's state differs from bean.isCheck().
            deleteCheckBox.setTag(bean);
            deleteCheckBox.setOnCheckedChangeListener(this);
            deleteCheckBox.setChecked(bean.isCheck());

            // With swiping off, the delete menu cannot be opened while items are being selected.
            swipeLayout.setSwipeEnable(false);
        } else {
            swipeLayout.setSwipeEnable(true);

            deleteCheckBox.setVisibility(View.GONE);
            deleteCheckBox.setChecked(false);
        }

        //---user header start---
        if (bean.getUser() != null && bean.getUser().getId() != 0) {
            userHeaderLayout.setVisibility(View.VISIBLE);
            UserBean user = bean.getUser();
            Glide.with(context)
                    .load(TextUtils.isEmpty(user.getHeadImg()) ? "" : user.getHeadImg())
                    .into(userHeadImg);
            nickname.setText(user.getNickname() == null ? "" : user.getNickname());
            // Only an isVip of 1 shows the badge; any other value hides it.
            vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
            introduce.setText(user.getIntroduce() == null ? "" : user.getIntroduce());
        } else {
            userHeaderLayout.setVisibility(View.GONE);
        }

        if (bean.getHeadImg() != null && !TextUtils.isEmpty(bean.getHeadImg())) {
            headImg.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(bean.getHeadImg(), headImg, R.drawable.image_placeholder);
        } else {
            headImg.setVisibility(View.GONE);
        }

        title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        title.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.c898989) : ContextCompat.getColor(context, R.color.black));
        // A showTempate of 10 or more takes priority over newType. For example, showTempate 12
        // with newType 2 shows icon_top, not icon_dissertation. Below 10, newType 0 and any value
        // other than 1 or 2, such as 3, hide the icon.
        if (bean.getShowTempate() >= 10) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.icon_top);
        } else {
            switch (bean.getNewType()) {
                case 0:
                default:
                    icon.setVisibility(View.GONE);
                    break;
                case 1:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.mipmap.icon_advertisement);
                    break;
                case 2:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.mipmap.icon_dissertation);
                    break;
            }
        }
        // The source appears only when the bean has no user object at all. A user whose id is 0
        // hides the header above and the source here, so neither is shown.
        if (bean.getSource() != null && bean.getUser() == null) {
            source.setVisibility(View.VISIBLE);
            source.setText(bean.getSource());
        } else {
            source.setVisibility(View.GONE);
        }

        // The count is joined to the comment label, so 5 comments gives "5" followed by
        // R.string.comment. A count of 0 hides the view instead.
        commentCount.setText(bean.getComment() + context.getResources().getString(R.string.comment));
        commentCount.setVisibility(bean.getComment() != 0 ? View.VISIBLE : View.GONE);

        // This row always derives its time from indate, passing it through formatIndate and then
        // formatDisplayTime; it has no loadDate shortcut.
        String loadDate = DateUtils2.formatIndate(bean.getIndate());
        indate.setText(DateUtils2.formatDisplayTime(loadDate));

        // The tags are refreshed on every bind so that onClick acts on the current bean of a
        // recycled row. The holder itself is the click listener for all three views.
        removeLayout.setTag(bean);
        userHeaderLayout.setTag(bean);
        newsListContent.setTag(bean);

        removeLayout.setOnClickListener(this);
        userHeaderLayout.setOnClickListener(this);
        newsListContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ItemsBean bean = (ItemsBean) v.getTag();
        switch (v.getId()) {
            case R.id.template_user_header:
                if (null != bean && null != bean.getUser()) {
                    SelfMediaActivity.start(context, bean.getUser().getId());
                }
                break;

            case R.id.newsListContent:
                //（跳转新闻详情页）
                if (null != bean) {
                    // jumpType 0 opens the item itself: newType 4 or 5 goes to DateUtils.openHtml
                    // with the item's html, and any other newType goes to the detail screen by id.
                    // jumpType 1 opens WebViewActivity only when a url is present. Other jumpType
                    // values do nothing.
                    switch (bean.getJumpType()) {
                        case 0: {
                            if (bean.getNewType() != 4 && bean.getNewType() != 5) {
                                NewsDetailActivity.start(context, bean.getId());
                            } else {
                                DateUtils.openHtml(context, bean.getHtml());
                            }
                            break;
                        }

                        case 1: {//跳转内部链接
                                if (null != bean.getUrl()) {
                                    WebViewActivity.launchActivity(context, bean);
                                }
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;

            //---移除item---
            case R.id.layoutRemove:
                // With no remove listener the tap does nothing and the menu stays open.
                if (removeListener != null) {
                    swipeLayout.closeMenu();
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the data
                    // has changed and layout has not run yet. The listener also receives the bean
                    // itself.
                    removeListener.onDeleteClick(bean, getAdapterPosition());
                }
                break;
            default:
                break;
        }
    }

    public void setRemoveListener(OnSwipItemClickLitener listener) {
        removeListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (checkListener != null) {
            checkListener.onChecked((ItemsBean) compoundButton.getTag(), isChecked);
        }
    }

    public void setCheckListener(ItemsCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * This holds only until the next bind, which sets swiping again from isEdit.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeLayout.setSwipeEnable(enabled);
    }
}

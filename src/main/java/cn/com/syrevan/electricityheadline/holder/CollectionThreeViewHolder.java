/*
 * Shows one three-picture item of the favourites list inside a swipe-to-reveal row and routes its
 * taps. bind runs for each position with a list-wide check-mode flag. In check mode a checkbox
 * wired to onCheckedChanged appears and swiping is off; otherwise swiping can reveal the remove
 * area. bind then splits the item's image list on "|" and fills the author header, title, badge
 * icon, source, comment count and date. It also tags the remove area, header and content view with
 * the bean, so onClick works on whatever item the holder now shows. Remove and check events reach
 * the adapter only through listeners set with the setters.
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
 * 我的收藏 三图条目
 */
public class CollectionThreeViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Caller-supplied context for Glide, colours, strings and starting activities. The parent's
     * context is used only to inflate.
     */
    private Context context;
    /**
     * Gets the item and adapter position when the remove area is tapped. While it is null, such
     * taps do nothing.
     */
    private OnSwipItemClickLitener deleteListener;
    /**
     * Gets checkbox changes. While it is null, they are dropped.
     */
    private ItemsCheckedListener checkListener;

    private SwipeMenuLayout swipeLayout;
    private LinearLayout removeLayout;
    private TextView deleteView;
    private CheckBox deleteCheckBox;

    public RelativeLayout userHeaderLayout;
    public CircleImageView userHeadImg;
    public TextView nicknameView;
    public ImageView vipIcon;
    public TextView introduceView;

    public View contentView;
    public TextView titleView;
    public ImageView headImgView;
    public ImageView headImg2View;
    public ImageView headImg3View;


    private ImageView iconView;
    private TextView sourceView;
    private TextView commentCountView;
    private TextView indateView;

    public CollectionThreeViewHolder(Context context,ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_three_vh,parent,false));
        swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipeLayout);
        removeLayout = (LinearLayout) itemView.findViewById(R.id.layoutRemove);
        deleteView = (TextView) itemView.findViewById(R.id.tvDelete);
        deleteCheckBox = (CheckBox) itemView.findViewById(R.id.cbDelete);
        this.context = context;
        userHeaderLayout = (RelativeLayout)itemView.findViewById(R.id.template_user_header);
        userHeadImg = (CircleImageView)itemView.findViewById(R.id.ivUserHeadImg);
        nicknameView = (TextView)itemView.findViewById(R.id.tvNickname);
        vipIcon = (ImageView)itemView.findViewById(R.id.ivIsVip);
        introduceView = (TextView)itemView.findViewById(R.id.tvIntroduce);

        contentView = itemView.findViewById(R.id.newsListContent);
        titleView = (TextView)itemView.findViewById(R.id.tvTitle);
        headImgView = (ImageView)itemView.findViewById(R.id.ivHeadImg);
        headImg2View = (ImageView)itemView.findViewById(R.id.headImg2);
        headImg3View = (ImageView)itemView.findViewById(R.id.headImg3);

        iconView  = (ImageView)itemView.findViewById(R.id.ivIcon);
        sourceView = (TextView)itemView.findViewById(R.id.tvSource);
        commentCountView = (TextView)itemView.findViewById(R.id.tvCommentCount);
        indateView = (TextView)itemView.findViewById(R.id.tvIndate);

    }
    /**
     * isChecked is the list's check mode, not the item's state, which is read from bean.isCheck().
     * A null bean leaves the row as it was.
     */
    public void bind(ItemsBean bean,boolean isChecked){
        if(bean != null){
            /** 是否选中样式 */
            if(isChecked){
                deleteCheckBox.setVisibility(View.VISIBLE);
                // The bean travels on the tag to onCheckedChanged. Because the listener is
                // attached first, setChecked already notifies checkListener when it changes the
                // box.
                deleteCheckBox.setTag(bean);
                deleteCheckBox.setOnCheckedChangeListener(this);
                deleteCheckBox.setChecked(bean.isCheck());
                // Swiping is off while items are being ticked, so the remove menu cannot open in
                // check mode.
                swipeLayout.setSwipeEnable(false);
            }else{
                swipeLayout.setSwipeEnable(true);
                deleteCheckBox.setVisibility(View.GONE);
                // A reused row loses any tick left over from check mode.
                deleteCheckBox.setChecked(false);
            }
            /** 用户部分 */
            if (bean.getUser()!= null && bean.getUser().getId()!=0) {
                // The header appears only for a non-null user with a non-zero id. An item whose
                // user has id 0 gets no header, and because of the null-user check on source, no
                // source line either.
                userHeaderLayout.setVisibility(View.VISIBLE);
                UserBean user = bean.getUser();
                // Glide receives "" instead of a null or empty URL.
                Glide.with(context).load(TextUtils.isEmpty(user.getHeadImg()) ? "" : user.getHeadImg()).into(userHeadImg);
                nicknameView.setText(user.getNickname()==null?"" : user.getNickname());
                vipIcon.setVisibility(user.getIsVip()==1 ? View.VISIBLE : View.GONE);
                introduceView.setText(user.getIntroduce() == null ? "" : user.getIntroduce());

            } else {
                userHeaderLayout.setVisibility(View.GONE);
            }
            /** 文章部分 */
            String[] ss = bean.getImageList() == null ? new String[0] : bean.getImageList().split("\\|");
            // A null list becomes an empty array, so split is never called on null. String.split
            // drops trailing empty strings, so "a|b|c" gives three parts and "a|b" gives two.
            // "a||" gives one part and "||" gives none, and an empty result lands in the else
            // branch.
            if (bean.getImageList() != null && !TextUtils.isEmpty(bean.getImageList()) && !bean.getImageList().equals("||") && ss.length!= 0) {

                headImgView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(ss[0], headImgView, R.drawable.image_placeholder);

                // All three pictures appear only for exactly three parts. Any other non-zero count
                // shows just the first picture and hides the other two.
                if(ss.length == 3){
                    headImg2View.setVisibility(View.VISIBLE);
                    headImg3View.setVisibility(View.VISIBLE);

                    ImageLoader2.getInstance().loadImage(ss[1], headImg2View, R.drawable.image_placeholder);
                    ImageLoader2.getInstance().loadImage(ss[2], headImg3View, R.drawable.image_placeholder);
                } else {
                    headImg2View.setVisibility(View.GONE);
                    headImg3View.setVisibility(View.GONE);
                }

            } else {
                // Every picture view is hidden when the list is null, empty, "||" or splits into
                // nothing, so a recycled row keeps no old images.
                headImgView.setVisibility(View.GONE);
                headImg2View.setVisibility(View.GONE);
                headImg3View.setVisibility(View.GONE);
            }

            titleView.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            // Grey for read items and black otherwise, reset on every bind.
            titleView.setTextColor(
                    bean.isRead() ? ContextCompat.getColor(context, R.color.c898989) : ContextCompat.getColor(context, R.color.black)
            );
            // A showTempate of 10 or more always shows the top icon. Below that, newType 1 and 2
            // pick the icon, and 0 or any other value hides it.
            if (bean.getShowTempate() >= 10) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.mipmap.icon_top);
            } else {
                switch (bean.getNewType()) {
                    case 0:
                    default:
                        iconView.setVisibility(View.GONE);
                        break;
                    case 1:
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.icon_advertisement);
                        break;
                    case 2:
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.icon_dissertation);
                        break;
                }
            }
            // The source appears only when there is no user object, so an item with a user shows
            // the header instead.
            if (bean.getSource() != null && bean.getUser()== null) {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(bean.getSource());
            } else {
                sourceView.setVisibility(View.GONE);
            }
            // A count of 12 prints "12" followed by the comment string. A count of 0 hides the
            // view on the next line.
            commentCountView.setText(bean.getComment() + context.getResources().getString(R.string.comment));

            commentCountView.setVisibility(bean.getComment() == 0 ? View.GONE : View.VISIBLE);
            // formatIndate's output is passed into formatDisplayTime.
            String indate = DateUtils2.formatIndate(bean.getIndate());
            indateView.setText(DateUtils2.formatDisplayTime(indate));
            /** 删除、用户头像和文章点击事件*/
            removeLayout.setTag(bean);
            // Tags are refreshed on each bind, which keeps taps tied to the item this reused
            // holder currently shows.
            userHeaderLayout.setTag(bean);
            contentView.setTag(bean);
            removeLayout.setOnClickListener(this);
            userHeaderLayout.setOnClickListener(this);
            contentView.setOnClickListener(this);

        }
    }
    @Override
    public void onClick(View view) {
        // Read from the tapped view's tag. It is null until a non-null bean has been bound.
        ItemsBean bean = (ItemsBean)view.getTag();
        switch (view.getId()){
            case R.id.newsListContent:
                if (bean != null) {
                    // For jumpType 0, a newType of 4 or 5 passes the bean's html to
                    // DateUtils.openHtml and any other newType opens NewsDetailActivity by id. For
                    // jumpType 1, WebViewActivity opens only if a URL is set. Any other jumpType
                    // does nothing.
                    switch (bean.getJumpType()) {
                        case 0: {
                            int newType = bean.getNewType();
                            if (newType == 4 || newType == 5) {
                                DateUtils.openHtml(context, bean.getHtml());
                            } else {
                                NewsDetailActivity.start(context, bean.getId());
                            }
                        }
                        break;
                        case 1: {
                            if (bean.getUrl() != null) {
                                WebViewActivity.launchActivity(context, bean);
                            }
                        }
                        break;
                    }
                }
                break;
            case R.id.layoutRemove:
                if (deleteListener != null) {
                    // Closing the menu first leaves the row collapsed. getAdapterPosition can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    swipeLayout.closeMenu();
                    deleteListener.onDeleteClick(bean, getAdapterPosition());
                }
                break;
            case R.id.template_user_header:
                if (bean!=null && bean.getUser()!=null){
                    // Reachable only while the header is visible, which needs a non-zero user id.
                    SelfMediaActivity.start(context,bean.getUser().getId());
                }
                break;
        }
    }

    public void setDeleteListener(OnSwipItemClickLitener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(checkListener != null){

            // Reports the tagged item and the new state, for user taps and for bind's own
            // setChecked calls alike.
            checkListener.onChecked((ItemsBean)compoundButton.getTag(),b);
        }
    }

    public void setCheckListener(ItemsCheckedListener checkListener){
        this.checkListener = checkListener;
    }

    /**
     * Overridden by the isChecked value of the next bind.
     */
    public void setSwipeEnable(boolean enable){
        swipeLayout.setSwipeEnable(enable);
    }
}

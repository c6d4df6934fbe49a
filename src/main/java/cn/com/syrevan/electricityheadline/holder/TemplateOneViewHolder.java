/*
 * Binds a news item that has one large image, plus an optional author header, a label icon, a
 * source, a comment count and a time, and highlights an optional search keyword in the title. bind
 * first looks the item up in the Realm returned by ChannelStore.getRealm, matching tid and tag.
 * When a stored copy exists, bind shows that copy instead of the passed bean, so a read flag saved
 * earlier shows through. onClick repeats the lookup, saves the read flag inside a Realm
 * transaction, and then opens the detail screen, a web page or the author's page. setKeyword must
 * be called before bind and setPosition before a click for their values to take effect.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.SelfMediaActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.activity.others.WebViewActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import com.bumptech.glide.Glide;

import gfq.home.utils.DensityUtils;

import io.realm.Realm;

/**
 * 一键式模板:只有大图
 */

public class TemplateOneViewHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Log tag for the read-state debug message in onClick.
     */
    private static final String TAG = "TemplateOneViewHolder";
    private Context context;
    /**
     * Search term to highlight in the title; null or empty means no highlight. It is read only
     * during bind.
     */
    private String keyword;
    /**
     * Passed to NewsDetailActivity.startWithSource on a click. It stays 0 until setPosition is
     * called.
     */
    private int position;

    public LinearLayout templateLayout;
    public RelativeLayout userHeaderLayout;
    public CircleImageView userHeadImg;
    public TextView nickname;
    public ImageView vipIcon;
    public TextView introduce;

    public ViewGroup newsListContent;
    public TextView title;
    public ImageView headImg;
    public ImageView icon;
    public TextView source;
    public TextView commentCount;
    public TextView indate;

    public TemplateOneViewHolder(Context context, ViewGroup parent) {
        // Inflates into parent without attaching it, as RecyclerView requires; the children are
        // then looked up once with findView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_one_vh, parent, false));
        this.context = context;
        templateLayout = (LinearLayout) findView(itemView, R.id.template_one);
        //---user header start---
        userHeaderLayout = (RelativeLayout) findView(itemView, R.id.template_user_header);
        userHeadImg = (CircleImageView) findView(itemView, R.id.ivUserHeadImg);
        nickname = (TextView) findView(itemView, R.id.tvNickname);
        vipIcon = (ImageView) findView(itemView, R.id.ivIsVip);
        introduce = (TextView) findView(itemView, R.id.tvIntroduce);
        //---user header end---
        newsListContent = (ViewGroup) findView(itemView, R.id.newsListContent);
        title = (TextView) findView(itemView, R.id.tvTitle);
        headImg = (ImageView) findView(itemView, R.id.ivHeadImg);
        icon = (ImageView) findView(itemView, R.id.ivIcon);
        source = (TextView) findView(itemView, R.id.tvSource);
        commentCount = (TextView) findView(itemView, R.id.tvCommentCount);
        indate = (TextView) findView(itemView, R.id.tvIndate);
    }

    /**
     * Fills the row from the item. A null bean returns at once and leaves the previous contents.
     */
    public void bind(ItemsBean bean) {
        if (null == bean) return;

        // tid and tag together identify the stored row. findFirst returns null when nothing
        // matches, and the passed bean is then used as it is.
        ItemsBean itemsBean = ChannelStore.getRealm().where(ItemsBean.class)
                .equalTo("tid", bean.getTid())
                .equalTo("tag", bean.getTag()).findFirst();
        if (itemsBean != null) {
            bean = itemsBean;
        }

        if (bean.getUser() != null && bean.getUser().getId() != 0) {
            userHeaderLayout.setVisibility(View.VISIBLE);
            UserBean user = bean.getUser();
            Glide.with(context)
                    .load(TextUtils.isEmpty(user.getHeadImg()) ? "" : user.getHeadImg())
                    .into(userHeadImg);
            nickname.setText(user.getNickname() == null ? "" : user.getNickname());
            vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
            introduce.setText(user.getIntroduce() == null ? "" : user.getIntroduce());
        } else {
            userHeaderLayout.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats a null URL and an empty one the same, and both hide the image.
        if (TextUtils.isEmpty(bean.getHeadImg())) {
            headImg.setVisibility(View.GONE);
        } else {
            // The cast requires the image's parent to be a LinearLayout. Ads get a 111dp image and
            // other items 190dp, converted to pixels for the screen density. setLayoutParams is
            // what makes the new height take effect in layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headImg.getLayoutParams();
            if (bean.isAd()) {
                layoutParams.height = DensityUtils.dp2px(context, 111);
            } else {
                layoutParams.height = DensityUtils.dp2px(context, 190);
            }
            headImg.setLayoutParams(layoutParams);
            headImg.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance()
                    .loadImage(bean.getHeadImg(), headImg, R.drawable.image_placeholder);
        }
        String newTitle = bean.getTitle();
        if (!TextUtils.isEmpty(newTitle)) {
            // Pattern.quote makes the keyword match literally, so '.' or '+' in it are not regex
            // syntax. Matcher.quoteReplacement stops '$' or '\' from being read as group
            // references. Matching is case-sensitive. For example, the title "Grid power" with the
            // keyword "power" becomes "Grid <font color='N'>power</font>", where N is the colour's
            // int value in decimal.
            if (!TextUtils.isEmpty(keyword)) {
                //关键字高亮显示
                int color = context.getResources().getColor(R.color.nav_color_s);
                newTitle = newTitle.replaceAll(Pattern.quote(keyword),
                        Matcher.quoteReplacement("<font color='" + color + "'>" + keyword + "</font>"));
            }
            // Html.fromHtml renders the inserted font tag, and also any markup already present in
            // the title.
            title.setText(Html.fromHtml(newTitle));
        }
        title.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.c898989) : ContextCompat.getColor(context, R.color.black));
        //---显示标签---
        if (bean.getShowTempate() >= 10) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(bean.isAd() ? R.mipmap.icon_top : R.mipmap.icon_hot);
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
                case 3:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.mipmap.icon_live);
                    break;
            }
        }
        // The source shows only when the item has no user object at all. A user with id 0 hides
        // both the header and the source.
        if (bean.getSource() != null && bean.getUser() == null) {
            source.setVisibility(View.VISIBLE);
            source.setText(bean.getSource());
        } else {
            source.setVisibility(View.GONE);
        }

        // The count is followed by the comment label, so 5 gives "5" plus R.string.comment. The
        // view is hidden when the count is 0.
        commentCount.setText(bean.getComment() + context.getResources().getString(R.string.comment));
        commentCount.setVisibility(bean.getComment() != 0 ? View.VISIBLE : View.GONE);

        // A non-empty loadDate is used as it is; otherwise a value is built from indate. Either
        // way, formatDisplayTime produces the text that is shown.
        String loadDate = TextUtils.isEmpty(bean.getLoadDate()) ?
                DateUtils2.formatIndate(bean.getIndate()) : bean.getLoadDate();
        indate.setText(DateUtils2.formatDisplayTime(loadDate));

        // The tags carry the bean actually displayed, which may be the Realm copy, so onClick
        // starts from the same object.
        userHeaderLayout.setTag(bean);
        userHeaderLayout.setOnClickListener(this);
        newsListContent.setTag(bean);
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
                    // The item is looked up again because a managed Realm object may only be
                    // changed inside a write transaction. An item that is not in the store is
                    // marked read only on the in-memory bean.
                    final ItemsBean itemsBean = ChannelStore.getRealm().where(ItemsBean.class)
                            .equalTo("tid", bean.getTid())
                            .equalTo("tag", bean.getTag()).findFirst();
                    if (itemsBean != null) {
                        ChannelStore.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                itemsBean.setRead(true);
                            }
                        });
                    } else {
                        bean.setRead(true);
                    }
                    // Greys the title at once, in the colour bind uses for read items, without
                    // waiting for a rebind.
                    title.setTextColor(ContextCompat.getColor(context, R.color.c898989));
                    LogUtils.debug(TAG, "bean.isRead()---after--->" + bean.isRead());

                    // jumpType 0 opens the item: newType 4 or 5 goes through DateUtils.openHtml
                    // with its html, and any other newType opens the detail screen with the stored
                    // position and the id. jumpType 1 opens WebViewActivity only when url is not
                    // null. Other values do nothing.
                    switch (bean.getJumpType()) {
                        case 0: {
                            if (bean.getNewType() != 4 && bean.getNewType() != 5) {
                                NewsDetailActivity.startWithSource(context, position, bean.getId());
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
            default:
                break;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The value is kept until it is changed, so a recycled holder passes on the last position it
     * was given.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}

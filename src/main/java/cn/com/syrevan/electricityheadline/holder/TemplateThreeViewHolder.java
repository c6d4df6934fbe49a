/*
 * Binds a news item that can show up to three images in a row, plus an optional author header, a
 * label icon, a source, a comment count and a time, and highlights an optional search keyword in
 * the title. As in the single-image template, bind swaps the passed bean for its stored Realm copy
 * when one matches tid and tag. onClick saves the read flag through a Realm transaction before
 * navigating. The image URLs come from a single '|'-separated imageList string. The first image
 * shows whenever there is at least one entry, and the second and third only when there are exactly
 * three. setKeyword feeds bind and setPosition feeds onClick.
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
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import com.bumptech.glide.Glide;

import io.realm.Realm;

/**
 * 一键模板：三图
 */

public class TemplateThreeViewHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Inflates the row, loads images, resolves colours and strings, and starts the activities
     * opened on a click.
     */
    private Context context;
    /**
     * Search term to highlight in the title; null or empty turns the highlight off. It is read
     * only in bind.
     */
    private String keyword;
    /**
     * Position handed to NewsDetailActivity.startWithSource; it is 0 until setPosition is called.
     */
    private int position;

    public LinearLayout templateLayout;
    public RelativeLayout userHeaderLayout;
    public CircleImageView userHeadImg;
    public TextView nickname;
    public ImageView vipIcon;
    public TextView introduce;

    public View newsListContent;
    public TextView title;
    public ImageView headImg;
    public ImageView secondHeadImg;
    public ImageView thirdHeadImg;
    private ImageView icon;
    private TextView source;
    private TextView commentCount;
    private TextView indate;

    public TemplateThreeViewHolder(Context context, ViewGroup parent) {
        // Inflated with the caller's context and not attached to parent, as RecyclerView requires.
        super(LayoutInflater.from(context).inflate(R.layout.template_three_vh, parent, false));
        this.context = context;
        templateLayout = (LinearLayout) itemView.findViewById(R.id.template_three);
        //---user header start---
        userHeaderLayout = (RelativeLayout) itemView.findViewById(R.id.template_user_header);
        userHeadImg = (CircleImageView) findView(itemView, R.id.ivUserHeadImg);
        nickname = (TextView) itemView.findViewById(R.id.tvNickname);
        vipIcon = (ImageView) itemView.findViewById(R.id.ivIsVip);
        introduce = (TextView) itemView.findViewById(R.id.tvIntroduce);
        //---user header end---
        newsListContent = itemView.findViewById(R.id.newsListContent);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        headImg = (ImageView) findView(itemView, R.id.ivHeadImg);
        secondHeadImg = (ImageView) findView(itemView, R.id.headImg2);
        thirdHeadImg = (ImageView) findView(itemView, R.id.headImg3);
        icon = (ImageView) itemView.findViewById(R.id.ivIcon);
        source = (TextView) itemView.findViewById(R.id.tvSource);
        commentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
        indate = (TextView) itemView.findViewById(R.id.tvIndate);
    }

    /**
     * A null bean returns at once and leaves the row showing its previous item.
     */
    public void bind(ItemsBean bean) {
        if (null == bean) return;

        // findFirst returns null when no stored row has this tid and tag; the passed bean is then
        // shown as it is.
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

        // split takes a regex, which is why '|' is escaped, and it drops trailing empty entries.
        // "a.jpg|b.jpg|c.jpg" gives 3 entries and shows all three images. "a.jpg|b.jpg|" gives 2
        // and shows only the first. A null or empty list gives an empty array.
        String bi = bean.getImageList();
        String[] imArr = TextUtils.isEmpty(bi) ? new String[0] : bi.split("\\|");
        // A missing list, the literal "||" or a list that splits into nothing hides all three
        // image views.
        if (!TextUtils.isEmpty(bean.getImageList()) && !bean.getImageList().equals("||") && imArr.length != 0) {
            headImg.setVisibility(View.VISIBLE);
            // A leading empty entry still counts: for "|b.jpg|c.jpg" the first image is loaded
            // from an empty string.
            ImageLoader2.getInstance().loadImage(imArr[0], headImg, R.drawable.image_placeholder);
            // The second and third slots need exactly three entries. Two, four or more entries
            // hide them, and only the first image is shown.
            if (imArr.length == 3) {
                secondHeadImg.setVisibility(View.VISIBLE);
                thirdHeadImg.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(imArr[1], secondHeadImg, R.drawable.image_placeholder);
                ImageLoader2.getInstance().loadImage(imArr[2], thirdHeadImg, R.drawable.image_placeholder);
            } else {
                secondHeadImg.setVisibility(View.GONE);
                thirdHeadImg.setVisibility(View.GONE);
            }
        } else {
            headImg.setVisibility(View.GONE);
            secondHeadImg.setVisibility(View.GONE);
            thirdHeadImg.setVisibility(View.GONE);
        }

        String newTitle = bean.getTitle();
        if (!TextUtils.isEmpty(newTitle)) {
            // Pattern.quote and Matcher.quoteReplacement keep regex characters in the keyword
            // literal. Matching is case-sensitive, so "Power" is not highlighted for the keyword
            // "power".
            if (!TextUtils.isEmpty(keyword)) {
                //关键字高亮显示
                int color = context.getResources().getColor(R.color.nav_color_s);
                newTitle = newTitle.replaceAll(Pattern.quote(keyword),
                        Matcher.quoteReplacement("<font color='" + color + "'>" + keyword + "</font>"));
            }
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
                default:
                    icon.setVisibility(View.GONE);
                    break;
            }
        }
        // The source shows only when there is no user object at all. A user with id 0 hides both
        // the header and the source.
        if (bean.getSource() != null && bean.getUser() == null) {
            source.setVisibility(View.VISIBLE);
            source.setText(bean.getSource());
        } else {
            source.setVisibility(View.GONE);
        }

        // For example, 12 comments gives "12" followed by R.string.comment; zero comments hides
        // the view.
        commentCount.setText(bean.getComment() + context.getResources().getString(R.string.comment));
        commentCount.setVisibility(bean.getComment() != 0 ? View.VISIBLE : View.GONE);

        // A stored loadDate takes priority; only when it is empty is the time built from indate.
        String loadDate = TextUtils.isEmpty(bean.getLoadDate()) ?
                DateUtils2.formatIndate(bean.getIndate()) : bean.getLoadDate();
        indate.setText(DateUtils2.formatDisplayTime(loadDate));

        // The tags hold the bean actually shown, which may be the Realm copy, so onClick starts
        // from the same object.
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
                    // A managed Realm object can only be changed inside a write transaction, so a
                    // stored item is updated there. An item that is not in the store is marked
                    // read only in memory.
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
                    // Greys the title straight away, in the colour bind uses for read items.
                    title.setTextColor(ContextCompat.getColor(context, R.color.c898989));
                    // jumpType 0 opens the item: newType 4 or 5 goes through DateUtils.openHtml,
                    // and any other newType opens the detail screen with position and id. jumpType
                    // 1 needs a non-null url. Other values do nothing.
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

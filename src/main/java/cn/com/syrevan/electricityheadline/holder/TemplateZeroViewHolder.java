/*
 * Fills one row of a news list: an optional author header, an optional lead image, a title with an
 * optional highlighted keyword, a badge icon, the source, the comment count and the date, and it
 * routes taps to an article, web or author screen. bind first looks in Realm for a stored
 * ItemsBean with the same tid and tag and uses it in place of the passed bean when one exists, so
 * the read state comes from storage. It then stores the chosen item as the tag of both clickable
 * views. onClick reads that tag, marks the item read, greys the title and opens a target chosen by
 * jumpType and newType. setKeyword must be called before bind for highlighting to apply, and
 * setSourceType before a tap for the detail screen to receive it.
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

import io.realm.Realm;

public class TemplateZeroViewHolder extends BaseViewHolder implements View.OnClickListener {

    private static final String TAG = "TemplateZeroViewHolder";

    public LinearLayout templateZero;
    public RelativeLayout userHeader;
    public ImageView headImg;
    private ImageView icon;
    public TextView title;
    public RelativeLayout newsListContent;
    public CircleImageView userHeadImg;
    public TextView nickname;
    public ImageView vipIcon;
    public TextView introduce;
    private TextView source;
    private TextView commentCount;
    private TextView indate;
    private Context context;

    /**
     * Text to highlight in the title during bind; while it is null or empty the title is shown
     * unchanged.
     */
    private String keyword;

    /**
     * Passed as is to NewsDetailActivity.startWithSource when an ordinary item is tapped; it stays
     * 0 until setSourceType is called.
     */
    private int sourceType;

    /**
     * The layout is inflated with the parent's context, but the given context is kept for Glide,
     * colours, strings and starting activities; the false flag leaves attaching the row to the
     * list.
     */
    public TemplateZeroViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_zero_vh, parent, false));
        this.context = context;
        initViews();
    }

    /**
     * Looks up every child view once so that bind and onClick can reuse the references on each
     * rebind.
     */
    private void initViews() {
        templateZero = (LinearLayout) findView(itemView, R.id.template_zero);

        userHeader = (RelativeLayout) itemView.findViewById(R.id.template_user_header);
        userHeadImg = (CircleImageView) findView(itemView, R.id.ivUserHeadImg);
        nickname = (TextView) itemView.findViewById(R.id.tvNickname);
        vipIcon = (ImageView) itemView.findViewById(R.id.ivIsVip);
        introduce = (TextView) itemView.findViewById(R.id.tvIntroduce);

        newsListContent = (RelativeLayout) itemView.findViewById(R.id.newsListContent);
        headImg = (ImageView) itemView.findViewById(R.id.ivHeadImg);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        icon = (ImageView) itemView.findViewById(R.id.ivIcon);
        source = (TextView) itemView.findViewById(R.id.tvSource);
        commentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
        indate = (TextView) itemView.findViewById(R.id.tvIndate);

    }

    /**
     * A null bean changes nothing, so the row keeps the views, tags and listeners from its
     * previous bind.
     */
    public void bind(ItemsBean itemBean) {

        if (itemBean != null) {

            // prefer the locally stored copy so that the read state is kept
            ItemsBean item = ChannelStore.getRealm().where(ItemsBean.class)
                    .equalTo("tid", itemBean.getTid())
                    .equalTo("tag", itemBean.getTag())
                    .findFirst();
            // With no stored row matching both tid and tag, the passed bean is used and its own
            // read flag decides the title colour.
            if (item == null) {
                item = itemBean;
            }

            // A user whose id is 0 is treated as no author, and the header is hidden.
            if (item.getUser() != null && item.getUser().getId() != 0) {
                userHeader.setVisibility(View.VISIBLE);
                UserBean user = item.getUser();
                Glide.with(context)
                        .load(TextUtils.isEmpty(user.getHeadImg()) ? "" : user.getHeadImg())
                        .into(userHeadImg);
                nickname.setText(user.getNickname() == null ? "" : user.getNickname());
                // Only isVip == 1 shows the badge; any other value hides it.
                vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
                introduce.setText(user.getIntroduce() == null ? "" : user.getIntroduce());
            } else {
                userHeader.setVisibility(View.GONE);
            }

            // Rows are reused, so each branch sets visibility explicitly; otherwise an image
            // hidden or shown for an earlier item would carry over.
            if (TextUtils.isEmpty(item.getHeadImg())) {
                headImg.setVisibility(View.GONE);
            } else {
                headImg.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(item.getHeadImg(), headImg, R.drawable.image_placeholder);
            }

            // This local shadows the title field, which is why the view is reached through
            // this.title below.
            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                String content = title;
                // Matching is case-sensitive, and quoteReplacement keeps a $ or backslash in the
                // keyword from being read as a group reference; the colour is inserted as the int
                // that getColor returns.
                if (!TextUtils.isEmpty(keyword)) {
                    // highlight the keyword as literal text
                    content = title.replaceAll(Pattern.quote(keyword), Matcher.quoteReplacement("<font color='"
                            + context.getResources().getColor(R.color.nav_color_s) + "'>" + keyword + "</font>"));
                }
                // When the title is null or empty, the view's text is left as it was.
                this.title.setText(Html.fromHtml(content));
            }
            // The colour is set even when the title is empty: grey for read items, black
            // otherwise.
            this.title.setTextColor(item.isRead() ?
                    ContextCompat.getColor(context, R.color.c898989) :
                    ContextCompat.getColor(context, R.color.black));

            // A showTempate of 10 or more overrides newType: ads get the top icon and every other
            // item the hot icon.
            if (item.getShowTempate() >= 10) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(item.isAd() ? R.mipmap.icon_top : R.mipmap.icon_hot);
            } else {
                // Any newType other than 1 to 3 falls to the default, which shares case 0 and
                // hides the icon; the html types 4 and 5 therefore show no badge.
                switch (item.getNewType()) {
                    default:
                    case 0://不显示图标
                        icon.setVisibility(View.GONE);
                        break;
                    case 1://如果是广告则显示广告标识
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.mipmap.icon_advertisement);
                        break;
                    case 2://如果是论文标识则显示论文标识
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.mipmap.icon_dissertation);
                        break;
                    case 3://如果是直播则显示直播标识
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.mipmap.icon_live);
                        break;
                }
            }

            // The source shows only when there is no user object at all, so a user with id 0 hides
            // both the header and the source.
            if (item.getSource() != null && item.getUser() == null) {
                source.setVisibility(View.VISIBLE);
                source.setText(item.getSource());
            } else {
                source.setVisibility(View.GONE);
            }

            // For example, 12 comments shows "12" followed by the comment string; a count of 0
            // hides the view.
            commentCount.setText(String.valueOf(item.getComment()) + context.getResources().getString(R.string.comment));
            commentCount.setVisibility(item.getComment() != 0 ? View.VISIBLE : View.GONE);

            // loadDate is preferred; otherwise indate is converted by formatIndate, and either
            // value then goes through formatDisplayTime.
            String date = TextUtils.isEmpty(item.getLoadDate()) ? DateUtils2.formatIndate(item.getIndate()) : item.getLoadDate();
            indate.setText(DateUtils2.formatDisplayTime(date));

            // The tags hold the stored object when one was found, and the listeners are set again
            // on every bind.
            userHeader.setTag(item);
            userHeader.setOnClickListener(this);
            newsListContent.setTag(item);
            newsListContent.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // This is the tag set in bind; it is null if the view is tapped before any non-null bind.
        final ItemsBean item = (ItemsBean) v.getTag();
        switch (v.getId()) {
            case R.id.newsListContent:
                if (item != null) {
                    LogUtils.debug(TAG, item.toString());

                    // The row is queried again so that a stored row is changed inside a
                    // transaction, which Realm needs for managed objects; a bean that is not
                    // stored is only changed in memory.
                    final ItemsBean cachedItem = ChannelStore.getRealm().where(ItemsBean.class)
                            .equalTo("tid", item.getTid())
                            .equalTo("tag", item.getTag())
                            .findFirst();

                    if (cachedItem != null) {
                        ChannelStore.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                cachedItem.setRead(true);
                            }
                        });
                    } else {
                        item.setRead(true);
                    }
                    // The title is greyed at once instead of waiting for the next bind.
                    this.title.setTextColor(ContextCompat.getColor(context, R.color.c898989));

                    // A jumpType other than 0 or 1 only marks the item read and greys the title.
                    switch (item.getJumpType()) {
                        case 0:
                            int type = item.getNewType();
                            // newType 4 or 5 opens the item's html through DateUtils.openHtml;
                            // every other type opens the detail screen with sourceType and the
                            // item id.
                            if (type == 4 || type == 5) {
                                DateUtils.openHtml(context, item.getHtml());
                            } else {
                                NewsDetailActivity.startWithSource(context, sourceType, item.getId());
                            }
                            break;
                        case 1:
                            // An item with a null url opens nothing.
                            if (item.getUrl() != null) {
                                WebViewActivity.launchActivity(context, item);
                            }
                            break;
                    }
                }
                break;
            case R.id.template_user_header:
                // Tapping the header opens the author's page by user id.
                if (item != null && item.getUser() != null) {
                    SelfMediaActivity.start(context, item.getUser().getId());
                }
                break;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}

/*
 * Shows one news article as a single vertical list of rows in a fixed order: a title or author
 * block, one row per content paragraph or image, a hidden HTML row, the praise/trample row, an ad
 * banner, a keyword strip, a related-news header and its items, then a comments header and the
 * comments. Call setData or setDetail first. They store the article and turn missing lists into
 * empty ones, and every later update changes that state and calls notifyDataSetChanged.
 * getItemCount, getItemViewType and onBindViewHolder all work out each row's kind from the same
 * offsets built on contents.size() and relatedNews.size(), so they must change together. Taps are
 * forwarded to OnItemClickListener with a string resource id that names the action, and comment
 * rows pass their actions to the CommentActionListener.
 */
package cn.com.syrevan.environment.view.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.mine.MediaPageActivity;
import cn.com.syrevan.environment.controller.activity.mine.MediaPageVisitActivity;
import cn.com.syrevan.environment.model.api.elec.ElecString;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.model.bean.base.NewsListItem;
import cn.com.syrevan.environment.model.bean.base.Pager;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.model.bean.item.DetailContentModel;
import cn.com.syrevan.environment.model.bean.item.NewsDetailItem;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.DrawableUtil;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.view.holder.CommentViewHolder;

import com.mcxtzhang.layoutmanager.flow.FlowLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情页RecyclerView适配器
 */

public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ElecNewsDetailRvAdapter";

    /**
     * The article being shown. It is null until setData or setDetail runs, and most bind paths and
     * update methods use it without a null check.
     */
    private NewsDetailItem newsDetail;
    /**
     * Source for the ad row: when null the ad layout is hidden, otherwise its head image, url and
     * title feed the banner and its click.
     */
    private NewsListItem newsItem;
    /**
     * Comment rows in display order; new single comments go to the front and fetched pages go to
     * the end.
     */
    private List<CommentBean> comments;
    private OnItemClickListener onItemClickListener;
    private CommentViewHolder.CommentActionListener callback;
    /**
     * Filled by readScreenMetrics each time the keyword row is bound.
     */
    private int screenWidth;
    private int screenHeight;
    private boolean hasContents;
    /**
     * Decides whether getItemCount adds the comments header row and the comment rows after the
     * related news.
     */
    private boolean hasComments;
    /**
     * Used for dp conversion, image requests and starting activities. readScreenMetrics casts it
     * to Activity, so the adapter must be built with an Activity.
     */
    private Context context;

    /**
     * Static, so it is shared by every keyword-strip holder and every adapter instance: the strip
     * that detached last writes its offset here and the next bound strip replays it.
     */
    private static int savedScrollX = 0;

    /**
     * Static so that the static TitleViewHolder can read it; true when the article has a UserBean.
     * It picks the title layout when the holder is created and the bind path later, so the two
     * agree only while the flag keeps the same value between them.
     */
    private static boolean hasUser = false;
    /**
     * Never null after setData or setDetail; each entry becomes one row starting at position 1.
     */
    public List<DetailContentModel> contents;
    public List<NewsDetailItem.KeysRelatedNewsBean> relatedNews;


    /**
     * The one outlet for row taps. viewID is a string resource id naming the action (photo viewer,
     * advertisement, praise, trample, related article, keyword search, follow), id carries the
     * payload such as an image url, keyword or article id, and source is an extra string. It is
     * called without a null check, so it must be set before the user can tap.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position, int viewID, String id, String source);
    }


    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct. Comment rows use the literal 0x0000000A in both places instead of a
     * constant, so those two literals must stay equal.
     */
    private static final int TYPE_TITLE = 0x00000001;
    private static final int TYPE_CONTENT_TEXT = 0x00000002;
    private static final int TYPE_CONTENT_IMAGE = 0x00000015;
    private static final int TYPE_HTML = 0x00000003;
    private static final int TYPE_INNER_RECYCLER = 0x00000004;
    private static final int TYPE_LIKE = 0x00000007;
    private static final int TYPE_ADS = 0x00000008;
    private static final int TYPE_STATIC_TEXT = 0x00000005;
    public static final int TYPE_RELATED_NEWS = 0x00000006;

    /**
     * Stores the context and the comment callback only; the list stays empty until setData or
     * setDetail provides an article.
     */
    public NewsDetailAdapter(Context context,CommentViewHolder.CommentActionListener commentHolderCallback) {
        this.context = context;
        this.callback = commentHolderCallback;
    }

    /**
     * Replaces the article, the ad source and the comments together, then redraws everything.
     * newsDetail must not be null.
     */
    public void setData(NewsDetailItem newsDetail, NewsListItem newsItem, List<CommentBean> comments) {

        this.newsDetail = newsDetail;
        // Written through this, but the field is static, so the value applies to every instance
        // and to title holders created from now on.
        this.hasUser = newsDetail.getUserBean() != null;
        this.contents = newsDetail.getContents();
        this.hasContents = newsDetail.getContents() != null;
        this.relatedNews = newsDetail.getKeysRelatedNews();
        this.newsItem = newsItem;

        if (this.contents == null) {
            this.contents = new ArrayList<>();
        }

        if (this.relatedNews == null) {
            this.relatedNews = new ArrayList<>();
        }

        // A null argument becomes an empty list here. hasComments below therefore ends true, and
        // the comments header row is counted even when there are no comments.
        if (comments == null) {
            comments = new ArrayList<>();
        }

        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }

        this.comments = comments;
        this.hasComments = this.comments == null ? false : true;

        notifyDataSetChanged();

    }

    /**
     * Replaces only the article; the comments and newsItem set earlier are kept.
     */
    public void setDetail(NewsDetailItem newsDetail) {

        this.newsDetail = newsDetail;
        this.hasUser = newsDetail.getUserBean() != null;
        // As in setData, missing contents becomes an empty list.
        this.contents = newsDetail.getContents();
        this.hasContents = newsDetail.getContents() != null;
        this.relatedNews = newsDetail.getKeysRelatedNews();

        if (this.contents == null) {
            this.contents = new ArrayList<>();
        }

        if (this.relatedNews == null) {
            this.relatedNews = new ArrayList<>();
        }

        notifyDataSetChanged();
    }


    /**
     * Swaps the ad source; a null hides the ad row on the next bind.
     */
    public void setNewsItem(NewsListItem newsItem) {
        this.newsItem = newsItem;
        notifyDataSetChanged();
    }

    /**
     * Appends one page to the end of the list. An empty or null item list changes nothing and
     * skips the refresh. The page object itself must not be null.
     */
    public void addComments(Pager<CommentBean> comment) {

        if (comments == null) {
            comments = new ArrayList<>();
        }

        if (comment.getItems() != null && comment.getItems().size() != 0) {
            comments.addAll(comment.getItems());
            hasComments = comments == null ? false : true;
            LogUtils.i(TAG, "comment.getItems().size--->" + comment.getItems().size());
            notifyDataSetChanged();
        }

    }

    /**
     * 评论列表添加一条新评论
     *
     * @param c
     */
    public void addComment(CommentBean c) {

        if (comments == null) {
            comments = new ArrayList<>();
        }

        // Index 0 puts the new comment at the first comment position, directly under the comments
        // header.
        comments.add(0, c);
        hasComments = comments == null ? false : true;
        notifyDataSetChanged();

    }


    public NewsDetailItem getNewsDetail() {
        return newsDetail;
    }

    /**
     * Requires newsDetail. The title row rebinds, and the follow button's label and background
     * follow the new flag.
     */
    public void setFollowed(boolean b) {
        newsDetail.setIsFollows(b);
        notifyDataSetChanged();
    }

    /**
     * Ispointpraise has three states for the article: 1 praised, 0 trampled, any other value means
     * no vote. Only a praise raises the count; a trample records the state without touching it,
     * and any other argument just refreshes. For example, a count of 12 becomes 13 with 1 and
     * stays 12 with 0.
     */
    public void updatePraise(int isPointPraise) {

        switch (isPointPraise) {

            case 0:
                newsDetail.setIspointpraise(0);
                break;
            case 1:
                newsDetail.setIspointpraise(1);
                newsDetail.setPointPraise(newsDetail.getPointPraise() + 1);
                break;
            default:
                break;

        }
        notifyDataSetChanged();
    }

    /**
     * 更新评论点赞的状态
     *
     * @param id
     */
    public void updateCommentPraise(long id) {

        // Linear search by id. Only the first match is changed: its count rises by one, its
        // animation flag is set and the loop stops. With no match nothing is refreshed. comments
        // must already be non-null.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == id) {
                comments.get(i).setIspointpraise(1);
                comments.get(i).setPointPraise((comments.get(i).getPointPraise() + 1));
                comments.get(i).setExecuteAnim(true);
                notifyDataSetChanged();
                break;
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Row count is 1 title + contents + 3 (html, like, ads) + 2 (keywords, related header) +
     * related news, plus 1 header + comments when hasComments is set. For example, 2 contents, 3
     * related items and 4 comments give 1+2+3+2+3+1+4 = 16. Without an article only comment rows
     * are counted, or none.
     */
    @Override
    public int getItemCount() {

        // setData and both add methods leave this true, so after setData this branch is the one
        // taken.
        if (hasComments == true) {

            if (newsDetail != null) {
                return 1 +
                        contents.size() +
                        3 +
                        2 +
                        relatedNews.size() + 1 +
                        comments.size();


            } else {
                return 0 + comments.size();
            }

        } else {
            if (newsDetail != null) {
                return 1 +
                        contents.size() +
                        3 +
                        2 +
                        relatedNews.size();
            } else {
                return 0;
            }
        }

    }

    /**
     * Maps a position onto the fixed order. With 2 contents and 3 related items: 0 title, 1-2
     * contents, 3 html, 4 like, 5 ads, 6 keywords, 7 related header, 8-10 related news, 11
     * comments header, 12 onward comments.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else if (contents == null) {
            return TYPE_STATIC_TEXT;
        } else if (position <= contents.size()) {

            // Content type 0 is text and 1 is an image. Any other type leaves the switch and drops
            // to the static-text fallback at the end.
            switch (contents.get(position - 1).getType()) {

                case 0:
                    return TYPE_CONTENT_TEXT;

                case 1:
                    return TYPE_CONTENT_IMAGE;


            }


        } else if (position == contents.size() + 1) {
            return TYPE_HTML;
        } else if (position == contents.size() + 2) {
            return TYPE_LIKE;
        } else if (position == contents.size() + 3) {
            return TYPE_ADS;
        } else if (position == contents.size() + 4) {
            return TYPE_INNER_RECYCLER;
        } else if (position == contents.size() + 5) {
            return TYPE_STATIC_TEXT;
        } else if (position <= contents.size() + 5 + relatedNews.size()) {
            return TYPE_RELATED_NEWS;
        } else if (position == contents.size() + 5 + relatedNews.size() + 1) {
            return TYPE_STATIC_TEXT;
        } else if (position <= contents.size() + 5 + relatedNews.size() + 1 + comments.size()) {
            return 0x0000000A;
        }

        // Positions past every range, and content items of an unknown type, render as a static
        // text row.
        return TYPE_STATIC_TEXT;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * When the keyword strip leaves the screen, its running offset is saved into the static
     * savedScrollX so that the next bound strip can restore it.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof InnerRecyclerViewHolder) {
            ((InnerRecyclerViewHolder) holder).resetScroll();
        }
    }

    /**
     * Row that hosts the keyword list. It is a non-static inner class, so it can use the adapter's
     * savedScrollX. scrollX adds up horizontal movement since the last bind, and scrollInitialized
     * makes the restore run once per bind.
     */
    public class InnerRecyclerViewHolder extends BaseViewHolder {

        private int scrollX;
        private boolean scrollInitialized = false;
        private RecyclerView innerRecyclerView;

        public InnerRecyclerViewHolder(View itemView) {
            super(itemView);
            innerRecyclerView = findView(itemView, R.id.inner_rv);
            // The restore waits for the first onScrolled callback instead of running at bind time.
            // The scrollBy it issues fires further onScrolled calls whose dx is also added to
            // scrollX.
            innerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // restore the previous horizontal offset on the first scroll event
                    if (!scrollInitialized) {
                        scrollInitialized = true;
                        innerRecyclerView.scrollBy(savedScrollX, 0);
                    }
                    // Adds every horizontal delta, positive or negative; moves of +30 and then -10
                    // leave 20.
                    scrollX += dx;
                }
            });
        }

        public void resetScroll() {
            // This runs on detach. The running offset becomes the value to restore after the next
            // bind; a row returning from the cache keeps its own position and count.
            savedScrollX = scrollX;
        }
    }

    /**
     * Used when the article has no keywords: a flow layout over a KeysAdapter that reports zero
     * items, with the row set to 120dp high. A new layout manager and adapter are installed on
     * every bind.
     */
    private void bindFlowKeys(InnerRecyclerViewHolder holder) {
        readScreenMetrics();
        FlowLayoutManager manager = new FlowLayoutManager();
        holder.innerRecyclerView.setLayoutManager(manager);
        holder.innerRecyclerView.setAdapter(new KeysAdapter());
        ViewGroup.LayoutParams layoutParams = holder.innerRecyclerView.getLayoutParams();
        layoutParams.height = OkUtils.dp2px(context, 120);
        holder.innerRecyclerView.setLayoutParams(layoutParams);
    }


    /**
     * Used when keywords exist: a single horizontal scrolling line, 56dp high, with a new manager
     * and adapter on each bind.
     */
    private void bindLinearKeys(InnerRecyclerViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.innerRecyclerView.getLayoutParams();
        readScreenMetrics();
        layoutParams.height = OkUtils.dp2px(context, 56);
        holder.innerRecyclerView.setLayoutParams(layoutParams);
        holder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.innerRecyclerView.setAdapter(new KeysAdapter());
    }

    /**
     * Stores the display's pixel width and height. The cast throws ClassCastException if context
     * is not an Activity.
     */
    private void readScreenMetrics() {
        DisplayMetrics dm;
        dm = OkUtils.getScreenDisplayMetrics((Activity) context);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    /**
     * Builds one holder kind per view type, and unknown types get a static text row, so a holder
     * is always returned. The title holder's layout depends on hasUser at this moment.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case TYPE_TITLE:
                holder = TitleViewHolder.create(parent);
                break;
            case TYPE_CONTENT_TEXT:
                holder = ContentTextViewHolder.create(parent);
                break;
            case TYPE_CONTENT_IMAGE:
                holder = ContentImageViewHolder.create(parent);
                break;
            case TYPE_HTML:
                holder = HtmlViewHolder.create(parent);
                break;
            case TYPE_ADS:
                holder = AdsViewHolder.create(parent);
                break;
            case TYPE_INNER_RECYCLER:
                holder = new InnerRecyclerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.elec_rv_inner_rv, parent, false));
                break;
            case TYPE_STATIC_TEXT:
                holder = StaticTextViewHolder.create(parent);
                break;
            case TYPE_LIKE:
                holder = LikeViewHolder.create(parent);
                break;
            case TYPE_RELATED_NEWS:
                holder = RelatedNewsViewHolder.create(parent);
                break;
            case 0x0000000A:
                holder = CommentViewHolder.create(parent);
                break;

            default:
                holder = StaticTextViewHolder.create(parent);
                break;

        }

        return holder;
    }

    /**
     * Picks the bind path by the holder's class rather than the view type. It then rebuilds
     * indexes with the same offsets as getItemViewType: contents at position-1, related news
     * counted back from the end of their block, and comments counted from
     * contents.size()+relatedNews.size()+7.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            Logger.log(TAG, "hasUser-->" + hasUser);
            //有data才进行以下操作
            if (newsDetail != null) {
                // Article without a user: source and indate are trimmed without a null check, so
                // both must be present. A missing title shows "Title" and a missing editor name
                // shows blank.
                if (hasUser == false) {
                    titleHolder.titleText.setText((newsDetail.getTitle() == null ? "Title" : newsDetail.getTitle().trim()));
                    titleHolder.sourceText.setText((newsDetail.getSource().trim()));
                    titleHolder.editorName.setText(newsDetail.getEditorName() == null ? "" : newsDetail.getEditorName().trim());
                    titleHolder.dateText.setText(CommonUtils.formatParsedDate(newsDetail.getIndate().trim()));
                    titleHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });


                } else {
                    bindTitleViewHolder(position, titleHolder);
                }
            }
        } else if (holder instanceof ContentTextViewHolder) {

            ContentTextViewHolder contentTextViewHolder = (ContentTextViewHolder) holder;
            // Content rows start one after the title, hence the -1.
            DetailContentModel contentModel = contents.get(position - 1);
            contentTextViewHolder.contentText.setText(contentModel.getContent().trim());

        } else if (holder instanceof ContentImageViewHolder) {
            ContentImageViewHolder contentImageViewHolder = (ContentImageViewHolder) holder;
            final String imageUrl = contents.get(position - 1).getContent().trim();

            // An empty url leaves the image view as it was, with no click handler installed on
            // this bind.
            if (TextUtils.isEmpty(imageUrl) == false) {
                final ImageView imageView = new WeakReference<ImageView>(contentImageViewHolder.contentImage).get();
                if (null != imageView) {
                    com.a.a.l.c(MyApplication.getInstance())
                            .a(imageUrl.trim())
                            .d()
                            .f()
                            .d(R.drawable.gray_bg_radius_3dp)
                            .a(imageView);
                    imageView.setBackgroundColor(Color.WHITE);

                    // A tap forwards the trimmed url under the photo-viewer action id, together
                    // with the position captured at bind.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListener.onClick(imageView, position, R.string.news_detail_to_photoViewer,
                                    imageUrl.trim(),"");
                        }
                    });
                }
            }


            contentImageViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (holder instanceof HtmlViewHolder) {
            ((HtmlViewHolder) holder).cardView.setVisibility(View.GONE);
        } else if (holder instanceof InnerRecyclerViewHolder) {
            InnerRecyclerViewHolder innerHolder = (InnerRecyclerViewHolder) holder;
            // Binding installs a fresh list at offset 0, so the saved offset is replayed once.
            innerHolder.scrollInitialized = false;
            innerHolder.scrollX = 0;
            // A null key list and an empty one both get the flow layout; only a non-empty list
            // gets the horizontal line.
            if (newsDetail.getKeys() == null) {
                bindFlowKeys(innerHolder);
            } else if (newsDetail.getKeys().size() == 0) {
                bindFlowKeys(innerHolder);
            } else {
                bindLinearKeys(innerHolder);
            }
        } else if (holder instanceof LikeViewHolder) {
            bindLikeViewHolder(position, (LikeViewHolder) holder);
        } else if (holder instanceof AdsViewHolder) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            // No newsItem means the ad row stays in place but its layout is hidden.
            if (newsItem == null) {
                adsViewHolder.adsLayout.setVisibility(View.GONE);
            } else {
                adsViewHolder.adsLayout.setVisibility(View.VISIBLE);
                com.a.a.l.c(context).a(newsItem.getHeadImg())
                        .j(R.drawable.default_image)
                        .d(R.drawable.default_image)
                        .a(adsViewHolder.adsImage);
                // The click sends the ad's url as id and its title as source, under the
                // advertisement action id.
                adsViewHolder.adsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onClick(v, position, R.string.advertisement,
                                newsItem.getUrl(),
                                newsItem.getTitle());
                    }
                });
            }

        } else if (holder instanceof StaticTextViewHolder) {
            StaticTextViewHolder staticTextViewHolder = (StaticTextViewHolder) holder;

            // Position contents.size()+5 is the related-content header. Every other static row,
            // including the comments header and any fallback row, gets the comment heading.
            if (contents != null) {

                if (position == contents.size() + 5) {
                    staticTextViewHolder.staticText.setText(R.string.releated_content);
                } else {
                    staticTextViewHolder.staticText.setText(R.string.releated_comment);
                }
            }


        } else if (holder instanceof RelatedNewsViewHolder) {

            final RelatedNewsViewHolder relatedNewsViewHolder = (RelatedNewsViewHolder) holder;
            // Reads the list from the article instead of the relatedNews field. These rows exist
            // only when that list is non-null, so the two hold the same entries here.
            List<NewsDetailItem.KeysRelatedNewsBean> keysRelatedNewsBeen =
                    newsDetail.getKeysRelatedNews();

            // Holds the position of the last related-news row, contents.size()+5+count. Counting
            // back from it gives the list index: with 2 contents and 3 related items, position 8
            // yields 3-1-(10-8) = 0 and position 10 yields 2.
            int beforeRelatedNewsStartPos = contents.size() + 5 +
                    keysRelatedNewsBeen.size();
            final NewsDetailItem.KeysRelatedNewsBean bean = keysRelatedNewsBeen.
                    get(keysRelatedNewsBeen.size() - 1 - (beforeRelatedNewsStartPos - position));


            relatedNewsViewHolder.titleText.setText(bean.getTitle());
            relatedNewsViewHolder.sourceText.setText(bean.getSource());
            // The stored date string is converted to milliseconds and shown as relative time.
            String millis = CommonUtils.parseDateToMillis(bean.getIndate());
            relatedNewsViewHolder.dateText.setText(CommonUtils.formatRelativeTime(millis));

            // The article id is captured at bind and sent as a string, with ElecString.TYPE_ZERO
            // as the source.
            final int id = bean.getId();

            relatedNewsViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(v, position, R.string.content_detial,
                            String.valueOf(id), ElecString.TYPE_ZERO);
                }
            });

        } else if (holder instanceof CommentViewHolder) {

            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

            // First comment position: contents + html, like, ads + keywords, related header +
            // related news + comments header + 1. With 2 contents and 3 related items that is 12,
            // so position 12 maps to comment 0.
            int startPos = contents.size() + 3 + 2 + relatedNews.size() + 1 + 1;
            LogUtils.i("RelevantCommentViewHolder", "startPos-->" + startPos);

            CommentBean c = comments.get(position - startPos);
            ((CommentViewHolder) holder).bind(context, commentViewHolder, c, position, callback);

        }

    }

    //点赞or踩
    private void bindLikeViewHolder(int positon, LikeViewHolder likeViewHolder) {
        final int finalPositon = positon;
        final LikeViewHolder finalLikeViewHolder = likeViewHolder;
        // The vote state is captured at bind, and both click handlers compare against this
        // snapshot. updatePraise refreshes it by forcing a rebind.
        final int isPointPraise = newsDetail.getIspointpraise();
        int pointPraiseCount = newsDetail.getPointPraise();

        //设置图片
        DrawableUtil.setDrawableAt(
                likeViewHolder.praiseButton,
                R.drawable.selector_praise,
                40,
                40,
                0);

        DrawableUtil.setDrawableAt(
                likeViewHolder.trampleButton,
                R.drawable.selector_trample,
                40,
                40,
                0);
        Logger.log(TAG, "isPointPraise====>" + isPointPraise + "==PointPraiseCount====>" + pointPraiseCount);
        //设置文本
        likeViewHolder.praiseButton.setText((newsDetail.getPointPraise() + ""));

        // 1 checks praise, 0 checks trample, and any other value clears both. Only the praise
        // button shows the count.
        if (isPointPraise == 1 || isPointPraise == 0) {
            likeViewHolder.praiseButton.setChecked(isPointPraise == 1);
            likeViewHolder.trampleButton.setChecked(isPointPraise == 0);
        } else {
            likeViewHolder.praiseButton.setChecked(false);
            likeViewHolder.trampleButton.setChecked(false);
        }

        // With a vote already recorded, either button just re-checks the matching button and shows
        // the matching warning toast, so the recorded vote is not changed from here. With no vote,
        // the tap is forwarded under the praise action id.
        likeViewHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPointPraise == 1) {
                    finalLikeViewHolder.praiseButton.setChecked(true);
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.you_already_praised);

                } else if (isPointPraise == 0) {
                    finalLikeViewHolder.trampleButton.setChecked(true);
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.you_already_trampled);

                } else {
                    onItemClickListener.onClick(finalLikeViewHolder.praiseButton,
                            finalPositon,
                            R.string.praise, "",
                            "");
                }


            }
        });
        // Same as the praise handler, except for the trample action id sent when no vote exists.
        likeViewHolder.trampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isPointPraise == 1) {
                    finalLikeViewHolder.praiseButton.setChecked(true);
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.you_already_praised);
                } else if (isPointPraise == 0) {
                    finalLikeViewHolder.trampleButton.setChecked(true);
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.you_already_trampled);
                } else {
                    onItemClickListener.onClick(finalLikeViewHolder.trampleButton,
                            finalPositon,
                            R.string.trample, "",
                            "");
                }


            }
        });
    }

    /**
     * Title binding for articles with a user: title, avatar, VIP mark, nickname, date and follow
     * state, plus handlers for the user area and the follow button. It needs getUserBean and
     * getIndate to be non-null.
     */
    private void bindTitleViewHolder(int position, TitleViewHolder titleViewHolder) {
        //设置标题
        if (!TextUtils.isEmpty(newsDetail.getTitle())) {
            titleViewHolder.titleText.setText(newsDetail.getTitle());
        } else {
            titleViewHolder.titleText.setText("Title");
        }
        //设置用户信息
        UserBean user = newsDetail.getUserBean();
        com.a.a.l.c(context)
                .a(user.getHeadImg())
                .d(R.mipmap.my_head_normal)
                .j(R.mipmap.my_head_normal)
                .a(com.a.a.d.b.c_2.SOURCE)
                .a(new com.a.a.d.g[]{new b.a.a.a.d_2(context)})
                .a(titleViewHolder.headImage);

        // The VIP mark shows only when getIsVip equals 1; the nickname goes into the source text
        // view.
        titleViewHolder.vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        titleViewHolder.sourceText.setText(user.getNickname());
        titleViewHolder.dateText.setText(CommonUtils.formatParsedDate(newsDetail.getIndate().trim()));

        // Label and background both follow isFollows, so setFollowed changes them together on the
        // next bind.
        titleViewHolder.attentionButton.setText(newsDetail.isFollows() ? R.string.already_attention : R.string.attention);
        titleViewHolder.attentionButton.setBackgroundResource(newsDetail.isFollows() ? R.drawable.shape_rect_bg_lightblue_radius_14px : R.drawable.shape_rect_bg_darkblue_radius_14px);

        titleViewHolder.userContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares the stored user id with the author's id as strings. The author's own id
                // opens the owner's media page; any other id opens the visitor page.
                String newsDetailUserId = String.valueOf(newsDetail.getUserBean().getId());
                String userId = UserPrefs.getId();
                boolean equals = TextUtils.equals(userId, newsDetailUserId);

                if (equals) {
                    MediaPageActivity.start(context, newsDetail.getUserBean().getId());
                } else {
                    MediaPageVisitActivity.start(context, newsDetail.getUserBean().getId(), "");
                }


            }
        });

        titleViewHolder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch depends on the label set above: the literal must equal the rendered
                // text of R.string.attention for the attention action to be sent, and any other
                // label sends already_attention.
                if (TextUtils.equals(titleViewHolder.attentionButton.getText().toString(), "关注")) {
                    onItemClickListener.onClick(view, position, R.string.attention, "", "");
                } else {
                    onItemClickListener.onClick(view, position, R.string.already_attention, "", "");
                }
            }
        });
    }

    /**
     * One holder class for both title layouts. Which fields it can find depends on hasUser at
     * construction time; the others stay null.
     */
    private static class TitleViewHolder extends BaseViewHolder {
        private TextView titleText;
        private ImageView headImage;
        private ImageView vipIcon;
        private TextView sourceText;
        private TextView dateText;
        private TextView attentionButton;
        private CardView cardView;

        private ViewGroup userContainer;

        private TextView editorName;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = findView(itemView, R.id.title);
            sourceText = findView(itemView, R.id.source);
            dateText = findView(itemView, R.id.indate);
            cardView = findView(itemView, R.id.elec_rv_newsdetail_content_cv);

            if (hasUser == true) {
                userContainer = findView(itemView, R.id.userBean);
                headImage = findView(itemView, R.id.head_img);
                vipIcon = findView(itemView, R.id.isVip);
                attentionButton = findView(itemView, R.id.attention);
            } else {
                editorName = findView(itemView, R.id.editorName);
            }


        }

        /**
         * The layout is picked from the static hasUser flag at creation, so the article must be
         * set before the title row is first created.
         */
        private static TitleViewHolder create(ViewGroup parent) {

            TitleViewHolder titleViewHolder =
                    hasUser ? new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_title_1, parent, false)) :
                            new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_title_2, parent, false));
            return titleViewHolder;
        }


    }

    private static class ContentTextViewHolder extends BaseViewHolder {
        private TextView contentText;
        private CardView cardView;

        public ContentTextViewHolder(View itemView) {
            super(itemView);
            contentText = findView(itemView, R.id.content_tv);
            cardView = findView(itemView, R.id.elec_rv_newsdetail_content_cv);
        }

        private static ContentTextViewHolder create(ViewGroup parent) {
            return new ContentTextViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_news_detail_content_tv, parent, false));
        }
    }

    private static class ContentImageViewHolder extends BaseViewHolder {
        private ImageView contentImage;
        private CardView cardView;

        public ContentImageViewHolder(View itemView) {
            super(itemView);
            contentImage = findView(itemView, R.id.content_img);
            cardView = findView(itemView, R.id.elec_rv_newsdetail_content_cv);
        }

        private static ContentImageViewHolder create(ViewGroup parent) {
            return new ContentImageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_news_detail_content_img, parent, false));
        }
    }

    /**
     * Its views are looked up, but binding only hides its card; the row still takes its position
     * so later offsets stay fixed.
     */
    private static class HtmlViewHolder extends BaseViewHolder {

        private TextView htmlText;
        private TextView originalText;
        private CardView cardView;

        public HtmlViewHolder(View itemView) {
            super(itemView);
            htmlText = findView(itemView, R.id.elec_rv_proto_web_tv);
            originalText = findView(itemView, R.id.elec_rv_view_original_text_tv);
            cardView = findView(itemView, R.id.elec_rv_newsdetail_content_cv);
        }

        private static HtmlViewHolder create(ViewGroup parent) {
            return new HtmlViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_news_detail_html, parent, false));
        }
    }

    /**
     * Holds the two vote buttons; bindLikeViewHolder sets their checked state and text directly.
     */
    private static class LikeViewHolder extends BaseViewHolder {
        private RadioButton praiseButton;
        private RadioButton trampleButton;
        private RadioGroup likeGroup;

        public LikeViewHolder(View itemView) {
            super(itemView);
            likeGroup = findView(itemView, R.id.like_or_not_rg);
            praiseButton = findView(itemView, R.id.praise);
            trampleButton = findView(itemView, R.id.trample);
        }

        private static LikeViewHolder create(ViewGroup parent) {
            return new LikeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_detail_like_or_not, parent, false));
        }

    }

    /**
     * Looks views up with plain findViewById and casts; adsLayout is the part shown or hidden
     * depending on newsItem.
     */
    private static class AdsViewHolder extends BaseViewHolder {
        private RelativeLayout adsLayout;
        private ImageView adsImage;
        private ImageView adsIcon;

        public AdsViewHolder(View itemView) {
            super(itemView);
            adsLayout = (RelativeLayout) itemView.findViewById(R.id.news_detail_ads);
            adsImage = (ImageView) itemView.findViewById(R.id.ads_img);
            adsIcon = (ImageView) itemView.findViewById(R.id.ads_icon);
        }

        private static AdsViewHolder create(ViewGroup parent) {
            return new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_ads, parent, false));
        }
    }

    /**
     * Used for both section headers and as the fallback for unknown view types. Its text is chosen
     * by position at bind.
     */
    private static class StaticTextViewHolder extends BaseViewHolder {
        private TextView staticText;
        private CardView cardView;

        public StaticTextViewHolder(View itemView) {
            super(itemView);
            staticText = findView(itemView, R.id.orange_tv);
            cardView = findView(itemView, R.id.elec_rv_newsdetail_content_cv);
        }

        private static StaticTextViewHolder create(ViewGroup parent) {
            return new StaticTextViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_news_detail_static_tv, parent, false));
        }
    }

    private static class RelatedNewsViewHolder extends BaseViewHolder {

        private TextView titleText;
        private TextView sourceText;
        private TextView dateText;
        private CardView cardView;

        public RelatedNewsViewHolder(View itemView) {
            super(itemView);
            titleText = findView(itemView, R.id.title);
            sourceText = findView(itemView, R.id.source);
            dateText = findView(itemView, R.id.indate);
            cardView = findView(itemView, R.id.elec_rv_newsdetail_content_cv);
        }

        private static RelatedNewsViewHolder create(ViewGroup parent) {
            return new RelatedNewsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_news_detail_releated_news, parent, false));
        }


    }

    /**
     * Non-static so that KeysAdapter, also an inner class, can build it; holds one keyword label.
     */
    private class KeyViewHolder extends BaseViewHolder {

        private TextView keyText;

        public KeyViewHolder(View itemView) {
            super(itemView);
            keyText = findView(itemView, R.id.key);
        }
    }

    /**
     * Lists the article's keywords, reading the adapter's current newsDetail on every call rather
     * than a copy. Every item shares one view type and one layout.
     */
    public class KeysAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindKeyViewHolder((KeyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createKeyViewHolder(parent, viewType);

        }

        public KeyViewHolder createKeyViewHolder(ViewGroup parent, int viewType) {
            return new KeyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_item_tv, parent, false));
        }


        public void bindKeyViewHolder(KeyViewHolder holder, final int position) {
            // Position indexes directly into getKeys, which getItemCount limits to its size.
            holder.keyText.setText(newsDetail.getKeys().get(position));
            holder.keyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A keyword tap sends the keyword itself as id under the search action id.
                    onItemClickListener.onClick(v, position,
                            R.string.news_detail_key_to_search,
                            newsDetail.getKeys().get(position),
                            "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null keys count as zero, which lets the flow layout host this adapter with no items.
            return newsDetail.getKeys() == null ? 0 : newsDetail.getKeys().size();
        }
    }




    /**
     * Spacing counted from the end of the host adapter: the item five from the end and the last
     * three get a 1dp bottom inset, and every other item keeps the rect it was given.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void a(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.a(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).h();
            int px = OkUtils.dp2px(parent.getContext(), 1);
            // With 16 items, positions 11, 13, 14 and 15 get the gap and 12 does not.
            if (childPosition == parent.getAdapter().getItemCount() - 5) {
                outRect.set(0, 0, 0, px);
            } else if (childPosition == parent.getAdapter().getItemCount() - 3
                    || childPosition == parent.getAdapter().getItemCount() - 2
                    || childPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, px);
            }

        }
    }

}

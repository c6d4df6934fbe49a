/*
 * Renders one news detail screen as a single RecyclerView list. The rows run in order: a title
 * header, the article body blocks (HTML in WebViews or single images), an original-page row, a
 * keyword strip, a like/trample row, a share label, share buttons, an ad, related articles, and
 * then either the comments or a no-comments placeholder. bindDetail supplies the data,
 * appendComments and prependComment grow the comment tail, and the update* methods change the
 * beans and notify with an "attention" payload for a partial rebind. getItemViewType records the
 * positions of the fixed rows in fields that onBindViewHolder later reads, so binding relies on
 * getItemViewType having run first. Taps leave through ItemActionListener.onItemAction, with a
 * string-resource id naming the action.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.SelfMediaActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.DetailContentModel;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.NewsDetailBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.dialog.ImgViewerDialog;
import cn.com.syrevan.electricityheadline.holder.CommentViewHolder;
import cn.com.syrevan.electricityheadline.utils.ContentParser;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.NetworkUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import com.mcxtzhang.layoutmanager.flow.FlowLayoutManager;

import gfq.home.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final String TAG = NewsDetailAdapter.class.getSimpleName();
  /**
   * Body blocks shown at positions 1 to contents.size(). bindDetail replaces a null list with an
   * empty one, so the position arithmetic below can read size() once a detail is bound.
   */
  public List<DetailContentModel> contents;
  public List<NewsDetailBean.KeysRelatedNewsBean> relatedNews;

  /**
   * View type ids returned by getItemViewType. Their numeric values carry no order; the row order
   * comes only from the position checks in getItemViewType.
   */
  private static final int TYPE_TITLE = 1;//标题 //来源 //时间

  private static final int TYPE_HTML = 3;//原始网页 //去看原文

  private static final int TYPE_WEB_CONTENT = 2;//文章内容
  private static final int TYPE_CONTENT_IMAGE = 21;//文章内容_图片

  private static final int TYPE_INNER_LIST = 4;//关键字列表
  private static final int TYPE_STATIC_TEXT = 5;//纯文本
  private static final int TYPE_RELATED_NEWS = 6;//推荐阅读
  private static final int TYPE_LIKE_OR_NOT = 7;
  private static final int TYPE_ADS = 8;//广告
  private static final int TYPE_SHARE = 9;//分享到
  private static final int TYPE_COMMENT = 10;
  /**
   * Handed unchanged to every comment holder in setupWithCommentBean, so comment taps bypass
   * actionListener.
   */
  private final CommentViewHolder.OnCommentClickListener commentListener;
  /**
   * Row positions written as a side effect of getItemViewType. onBindViewHolder compares against
   * them or offsets from them, and each one stays 0 until its row's type has been asked for at
   * least once.
   */
  private int noCommentsPosition;
  private int staticTextPosition;
  private int adsPosition;
  private int sharePosition;

  /**
   * Returns the last ad-row position recorded by getItemViewType, which is 0 until that row's type
   * has been computed.
   */
  public int getAdsPosition() {
    return adsPosition;
  }

  private NewsDetailBean detail;
  private List<CommentBean> comments;
  private boolean hasContents;
  private boolean hasComments;
  private int likeOrNotPosition;
  private ItemActionListener actionListener;
  /**
   * Static so that the static nested TitleViewHolder can read it when choosing its layout and
   * views. It is shared by every adapter instance and is overwritten by each bindDetail call with
   * a non-null detail.
   */
  private static boolean hasUserBean;

  private Context context;
  /**
   * Never null after bindDetail with a non-null detail, because a null item is replaced by a fresh
   * ItemsBean.
   */
  private ItemsBean adItem;
  /**
   * Filled by updateScreenMetrics on every keyword-strip bind.
   */
  private int screenWidth;
  private int screenHeight;

  public NewsDetailAdapter(Context context, CommentViewHolder.OnCommentClickListener listener) {
    this.context = context;
    this.commentListener = listener;
  }

  /**
   * Does nothing, not even a refresh, when detail is null. Otherwise it forces the follow flag to
   * false for logged-out users and normalises null comments, contents and related news to empty
   * lists so every size() below is safe. Before notifying it sets hasUserBean, which picks the
   * title layout for holders created afterwards.
   */
  public void bindDetail(NewsDetailBean detail, ItemsBean item, List<CommentBean> comments) {
    this.detail = detail;
    if (detail != null) {
      if(!UserSession.isLogin()) {
        this.detail.setIsFollows(false);
      }
      adItem = item == null ? new ItemsBean() : item;
      this.comments = comments == null ? new ArrayList<>() : comments;
      hasUserBean = detail.getUserBean() != null;

      contents = detail.getContents();
      hasContents = detail.getContents() != null;
      relatedNews = detail.getKeysRelatedNews();
      if (contents == null) {
        contents = new ArrayList<>();
      }
      if (relatedNews == null) {
        relatedNews = new ArrayList<>();
      }
      hasComments = comments != null && comments.size() != 0;
      notifyDataSetChanged();
    }
  }

  /**
   * Creates the comment list if needed before the empty check. An empty or null page therefore
   * leaves a non-null list but triggers no refresh. A non-empty page is added at the end and the
   * whole list is redrawn, because the row count and the placeholder row both change.
   */
  public void appendComments(Pager<CommentBean> commentBeanPager) {
    if (comments == null) {
      comments = new ArrayList<>();
    }
    if (commentBeanPager.getItems() == null || commentBeanPager.getItems().size() == 0) return;
    comments.addAll(commentBeanPager.getItems());
    hasComments = comments != null && comments.size() != 0;
    notifyDataSetChanged();
  }

  /**
   * Inserts at index 0, so the new comment becomes the first comment row at position
   * contents.size() + relatedNews.size() + 7. The full refresh also replaces the no-comments
   * placeholder when this is the first comment.
   */
  public void prependComment(CommentBean comment) {
    if (comments == null) {
      comments = new ArrayList<>();
    }
    comments.add(0, comment);
    hasComments = comments != null && comments.size() != 0;
    notifyDataSetChanged();
  }

  public NewsDetailBean getDetail() {
    return detail;
  }

  /**
   * Refreshes the row at the given position (the list view itself shifts it past its refresh
   * header). The "attention" payload sends it through the partial bind.
   */
  public void updateFollowState(int position, boolean isFollowed) {
    detail.setIsFollows(isFollowed);
    notifyItemChanged(position, "attention");
  }

  /**
   * A value of 0 marks the article trampled and leaves the count alone. A value of 1 marks it
   * praised and raises the count by one, for example 12 to 13. Any other value changes nothing but
   * still refreshes the row. The "attention" payload routes a like/trample holder to bindLikeOrNot
   * only, so its click listeners are not set up again.
   */
  public void updatePraiseState(int isPointPraise, int position) {
    switch (isPointPraise) {
      case 0:
        detail.setIspointpraise(0);
        break;
      case 1:
        detail.setIspointpraise(1);
        detail.setPointPraise(detail.getPointPraise() + 1);
        break;
      default:
        break;
    }
    notifyItemChanged(position, "attention");
  }

  /**
   * Linear search by id that updates only the first match and sets its animation flag. The row at
   * the given position is refreshed only when a match is found; the caller must pass that
   * comment's adapter position.
   */
  public void updateCommentPraise(long commentId, int position) {
    for (int i = 0; i < comments.size(); i++) {
      if (comments.get(i).getId() == commentId) {
        comments.get(i).setIspointpraise(1);
        comments.get(i).setPointPraise(comments.get(i).getPointPraise() + 1);
        comments.get(i).setExecuteAnim(true);
        notifyItemChanged(position, "attention");
        break;
      }
    }
  }

  /**
   * onItemAction gets the view tapped, an adapter position, a string-resource id naming the
   * action, and up to two string arguments whose meaning depends on the action. onWebPageFinished
   * fires each time a body WebView finishes loading a page.
   */
  public interface ItemActionListener {
    void onItemAction(View view, int position, int actionId, String value1, String value2);

    void onWebPageFinished();
  }

  public void setActionListener(ItemActionListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Example with a detail bound, 3 body blocks, 2 related articles and 4 comments: 3 + 1 + 6 + 2 +
   * 4 = 16 rows. With no comments it is 3 + 1 + 6 + 2 + 1 = 13, the extra row being the
   * placeholder. When there are comments but no detail, only the comment count is returned.
   */
  @Override
  public int getItemCount() {
    //如果有评论
    return hasComments ?
        //如果存在新闻详情 contents.size()+1+6
        detail != null ? contents.size() + 1 + 6 +
            //+关联新闻列表
            relatedNews.size() + comments.size()
            : comments.size() //评论列表
        : detail != null ? contents.size() + 1 + 6 +
            //+关联新闻列表
            relatedNews.size() +
            //+无评论
            1
            //默认size
            : 0;
  }

  /**
   * Maps a position to a row type by comparing it against offsets from contents.size(), and
   * records fixed-row positions along the way. With 3 body blocks and 2 related articles: 0 title,
   * 1–3 body, 4 original page, 5 keywords, 6 like/trample, 7 share label, 8 share buttons, 9 ad,
   * 10–11 related, 12 onward comments or the placeholder.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == 0) {//0
      return TYPE_TITLE;
    } else if (contents == null) {
      return TYPE_STATIC_TEXT;
    } else if (position <= contents.size()) {//1—xx
      // Body types other than 0 (HTML) and 1 (image) return nothing here and fall through to the
      // final TYPE_STATIC_TEXT return.
      switch (contents.get(position - 1).getType()) {
        case 0:
          return TYPE_WEB_CONTENT;
        case 1:
          return TYPE_CONTENT_IMAGE;
      }
    } else if (position == contents.size() + 1) {//xx+1
      htmlPosition = position;
      return TYPE_HTML;
    } else if (position == contents.size() + 2) {//xx+2
      innerRvPosition = position;
      return TYPE_INNER_LIST;
    }
    //xx+3
    else if (position == contents.size() + 3) {
      likeOrNotPosition = position;
      return TYPE_LIKE_OR_NOT;
    }
    //xx+4
    else if (position == contents.size() + 4) {
      staticTextPosition = position;
      return TYPE_STATIC_TEXT;
    }
    //xx+5
    else if(position == contents.size() + 5) {
      sharePosition = position;
      return TYPE_SHARE;
    }
    //xx+6
    else if (position == contents.size() + 6) {
      adsPosition = position;
      return TYPE_ADS;
    }
    //xx+6+xxx
    else if (position <= contents.size() + 6 + relatedNews.size()) {
      return TYPE_RELATED_NEWS;
    }
    //xx+6+xxx+1
    else if (position == contents.size() + 6 + relatedNews.size() + 1) {
      // The first row after the related articles is the placeholder when there are no comments.
      // Recording its position lets the static-text bind tell it apart from the share label.
      if (!hasComments) {
        noCommentsPosition = position;
        return TYPE_STATIC_TEXT;
      }
      return TYPE_COMMENT;
    }
    //xx+6+xxx+y (all comments)
    else if (position <= contents.size() + 6 + relatedNews.size() + comments.size()) {
      return TYPE_COMMENT;
    }
    return TYPE_STATIC_TEXT;
  }

  @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
  }

  /**
   * The keyword strip's horizontal offset is stored in a static field on detach, so the next
   * keyword strip to scroll replays it. That holds even if the next strip belongs to another
   * adapter instance.
   */
  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    //saves InnerRecyclerView scrolledX
    if(holder instanceof InnerRvViewHolder)
      ((InnerRvViewHolder)holder).saveScrollOffset();
  }

  /** 流动 */
  private void bindFlowKeys(InnerRvViewHolder holder) {
    updateScreenMetrics();
    // Used when the article has no keywords. The height is fixed at 120dp and the inner adapter
    // then reports zero items.
    FlowLayoutManager manager = new FlowLayoutManager();
    ViewGroup.LayoutParams params = holder.innerRecycler.getLayoutParams();
    params.height = NetworkUtils.dp2px(context, 120.0F);
    holder.innerRecycler.setLayoutParams(params);
    holder.innerRecycler.setLayoutManager(manager);
    holder.innerRecycler.setAdapter(new KeywordAdapter());
  }

  /** 横向linearyL */
  private void bindLinearKeys(InnerRvViewHolder holder) {
    updateScreenMetrics();
    ViewGroup.LayoutParams params = holder.innerRecycler.getLayoutParams();
    params.height = NetworkUtils.dp2px(context, 56.0F);
    holder.innerRecycler.setLayoutParams(params);
    holder.innerRecycler.setLayoutManager(new LinearLayoutManager(context,
        LinearLayoutManager.HORIZONTAL, false));
    holder.innerRecycler.setAdapter(new KeywordAdapter());
  }

  /**
   * Requires the adapter's context to be an Activity, because of the cast.
   */
  private void updateScreenMetrics() {
    DisplayMetrics dm = NetworkUtils.getDisplayMetrics((Activity)context);
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
  }


  /**
   * Each type id maps to one holder class. Any unknown id also gets a static-text holder, which
   * matches the fallback in getItemViewType.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    BaseViewHolder holder;
    switch (viewType) {
      case TYPE_TITLE:
        // The layout is fixed here from hasUserBean at creation time. A recycled title holder
        // keeps its layout even if a later bindDetail flips the flag.
        holder = TitleViewHolder.create(parent);
        break;
      case TYPE_WEB_CONTENT:
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.news_detail_content_tv, parent, false);
        holder = new WebContentViewHolder(itemView);
        break;
      case TYPE_CONTENT_IMAGE:
        holder = ContentImageViewHolder.create(parent);
        break;
      case TYPE_HTML:
        holder = HtmlViewHolder.create(parent);
        break;
      case TYPE_INNER_LIST:
        holder = new InnerRvViewHolder(parent);
        break;
      case TYPE_STATIC_TEXT:
        holder = StaticTextViewHolder.create(parent);
        break;
      case TYPE_RELATED_NEWS:
        holder = RelatedNewsViewHolder.create(parent);
        break;
      case TYPE_LIKE_OR_NOT:
        holder = new LikeOrNotViewHolder(parent);
        break;
      case TYPE_ADS:
        holder = AdsViewHolder.create(parent);
        break;
      case TYPE_SHARE:
        holder = new ShareToViewHolder(parent);
        break;
      case TYPE_COMMENT:
        holder = new CommentViewHolder(context,parent);
        break;
      default:
        holder = StaticTextViewHolder.create(parent);
        break;
    }
    return holder;
  }

  /**
   * With a payload the title and like/trample rows are rebound, and comment rows get a full bind.
   * Any other holder receives nothing here.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    } else {
      // For the title holder this repeats the full title bind without the debug log. The
      // like/trample row only refreshes its checked state and count, and comment rows get a full
      // bind so changed praise data is shown.
      if (holder instanceof TitleViewHolder) {
        TitleViewHolder holder1 = (TitleViewHolder) holder;
        if (detail != null) {
          // A holder created with the author layout has headImage set; one created without it does
          // not. The author branch runs only when both agree, and the else branch guards
          // editorNameView, which exists only in the non-author layout.
          if (hasUserBean && holder1.headImage != null) {
            bindTitle(position, holder1);
          } else {
            holder1.titleView.setText(detail.getTitle() == null ? context.getString(R.string.none) : detail.getTitle().trim());
            holder1.sourceView.setText(detail.getSource() == null ? context.getString(R.string.none) : detail.getSource().trim());
            if (holder1.editorNameView != null)
              holder1.editorNameView.setText(detail.getEditorName() == null ? context.getString(R.string.none) : detail.getEditorName().trim());
            holder1.dateView.setText(DateUtils2.formatDate(detail.getIndate().trim()));
            holder1.contentContainer.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            });
          }
        }
      } else if (holder instanceof LikeOrNotViewHolder) {
        LikeOrNotViewHolder holder1 = (LikeOrNotViewHolder) holder ;
        bindLikeOrNot(position, holder1);
      } else if (holder instanceof CommentViewHolder) {
        onBindViewHolder(holder, position);
      }
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof TitleViewHolder) {//【标题】
      final TitleViewHolder holder1 = (TitleViewHolder) holder;
      LogUtils.debug(TAG, "hasUser-->" + hasUserBean);
      if (detail != null) {
        // Same layout check as in the payload bind. Title, source and editor fall back to the
        // "none" string when null, and the date text is whatever DateUtils2.formatDate returns for
        // the trimmed date.
        if (hasUserBean && holder1.headImage != null) {
          bindTitle(position, holder1);
        } else {
          holder1.titleView.setText(detail.getTitle() == null ? context.getString(R.string.none) : detail.getTitle().trim());
          holder1.sourceView.setText(detail.getSource() == null ? context.getString(R.string.none) : detail.getSource().trim());
          if (holder1.editorNameView != null)
            holder1.editorNameView.setText(detail.getEditorName() == null ? context.getString(R.string.none) : detail.getEditorName().trim());
          holder1.dateView.setText(DateUtils2.formatDate(detail.getIndate().trim()));
          holder1.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          });
        }
      }
    } else if (holder instanceof WebContentViewHolder) {//【文字】
      Logger.log(NewsDetailAdapter.class, "tag:" + ((WebContentViewHolder) holder).webView.getTag());
      final WebContentViewHolder holder1 = (WebContentViewHolder) holder;
      // The tag marks a WebView as set up, so its settings and clients run once per holder and
      // not on every rebind. It then holds the loaded HTML, which reloads only when it changes.
      DetailContentModel contentModel = contents.get(position - 1);
      if (holder1.webView.getTag() == null) {
        holder1.webView.setTag(holder1.webView);
        WebSettings settings = holder1.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Renders text at 115% of normal size. Single-column layout keeps the article within the
        // row's width.
        settings.setTextZoom(115);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setDefaultTextEncodingName("UTF -8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        holder1.webView.setWebChromeClient(new WebChromeClient());
        holder1.webView.setWebViewClient(new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean flag = true;
            // URLs that DateUtils.interceptUrl claims are consumed, and the WebView does not load
            // them.
            if (DateUtils.interceptUrl(context, url)) return flag;
            WebSettings settings = view.getSettings();
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // 如果是超链接
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
              // When the hit-test result is null, the link is loaded in this same body WebView and
              // the override reports it as handled.
              view.loadUrl(url);
              flag = true;
            } else {
              flag = super.shouldOverrideUrlLoading(view, url);
            }
            return flag;
          }

          @Override
          public void onPageFinished(WebView view, String url) {
            Logger.log(NewsDetailAdapter.class, "测试webview：加载完成onPageFinished" + view.getHeight());
            // After each load, the first script sets an onclick on every img element that passes
            // its src to the "imagelistener" JavaScript object. The second script hands
            // document.body.scrollHeight to that same object.
            super.onPageFinished(view, url);
            //获取页面内图片集合
            view.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "    objs[i].onclick=function()  " + "    {  "
                + "        window.imagelistener.openImage(this.src);  " + "    }  "
                + "}" + "})()");
            //设置webview的高度
            view.loadUrl("javascript:window.imagelistener.resizeWebView(document.body.scrollHeight)");
            if(actionListener != null) actionListener.onWebPageFinished();
          }
        });
      }
      // On first bind the tag still holds the WebView itself, so it never equals the content
      // string and the content always loads.
      if (!contentModel.getContent().trim().equals(holder1.webView.getTag())) {
        holder1.webView.setTag(contentModel.getContent().trim());
        ArrayList<String> allImgUrl = null;
        if (!TextUtils.isEmpty(contentModel.getContent().trim())) {
          String content = contentModel.getContent().trim();
          allImgUrl = ContentParser.extractImageUrls(content);
          // The name "imagelistener" must match the object the injected page script calls. A new
          // bridge with this block's image URLs is registered each time the content changes,
          // before loadData.
          holder1.webView.addJavascriptInterface(new ImageJsBridge(context,allImgUrl), "imagelistener");
          holder1.webView.loadData(content, "text/html;charset=UTF-8", null);
        } else
          holder1.webView.loadData("", "text/html;charset=UTF-8", null);
      }
    } else if (holder instanceof ContentImageViewHolder) {
      //【图片】
      final ContentImageViewHolder holder1 = (ContentImageViewHolder) holder;
      final String imageUrl = contents.get(position - 1).getContent().trim();
      // Blank URLs and URLs ending in ".gif" are not handed to the image loader. The tap listener
      // below is still set and reports the trimmed URL.
      if (!TextUtils.isEmpty(imageUrl.trim()) && !imageUrl.trim().endsWith(".gif")) {
        ImageLoader2.getInstance().loadImage(imageUrl.trim(), holder1.contentImage, R.drawable.shape_gray_bg_radius_3dp);
      }
      holder1.contentImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          actionListener.onItemAction(v, position, R.string.image_browse, imageUrl.trim(),"");
        }
      });
    } else if (holder instanceof HtmlViewHolder) {
      //【去看原文】
      HtmlViewHolder holder1 = (HtmlViewHolder) holder;
      // The original-page row always keeps its position in the list, but its content is hidden on
      // every bind.
      holder1.contentContainer.setVisibility(View.GONE);
    } else if (holder instanceof InnerRvViewHolder) {
      //【关键字列表】
      InnerRvViewHolder holder1 = (InnerRvViewHolder) holder;
      // The layout manager is chosen by whether there are keywords: a horizontal line when there
      // are any, a flow layout otherwise.
      if (detail.getKeys() != null && detail.getKeys().size() != 0) {
        bindLinearKeys(holder1);
      } else {
        bindFlowKeys(holder1);
      }
    } else if (holder instanceof StaticTextViewHolder) {
      //【静态文字】分享到：
      StaticTextViewHolder holder1 = (StaticTextViewHolder) holder;
      if (contents != null) {
        int strId = R.string.share_to;
        // The label text defaults to share_to, so any static-text row matching neither recorded
        // position also reads "share to". That includes an unknown body type or a position past
        // the end.
        if (position == staticTextPosition) {
          strId = R.string.share_to;
        } else if (position == noCommentsPosition) {
          strId = R.string.no_comments_click_rob_sofa;
        }
        holder1.textView.setText(strId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder1.textView.getLayoutParams();
        switch (strId) {
          //无评论
          case R.string.no_comments_click_rob_sofa:
            // The placeholder spans the width, is 200 px high with 15sp text and no divider, and a
            // tap reports no_comments_click_rob_sofa. The default branch restores wrap_content,
            // 12sp and the divider, because holders are recycled between the two uses.
            holder1.divider.setVisibility(View.GONE);
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = 200;
            holder1.textView.setLayoutParams(params);
            holder1.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder1.container.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                actionListener.onItemAction(v, position, R.string.no_comments_click_rob_sofa,"","");
              }
            });
            break;
          default:
            holder1.divider.setVisibility(View.VISIBLE);
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder1.textView.setLayoutParams(params);
            holder1.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            break;
        }
      }
    } else if (holder instanceof ShareToViewHolder) {
      //【分享到】
      ShareToViewHolder holder1 = (ShareToViewHolder) holder;
    } else if (holder instanceof AdsViewHolder) {
      //【广告模块】
      final AdsViewHolder holder1 = (AdsViewHolder) holder;
      // The ad is shown only for an item with a non-zero id; otherwise the layout is hidden but
      // the row stays.
      if (adItem != null && adItem.getId() != 0) {
        holder1.adsLayout.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadImage(adItem.getHeadImg(), holder1.adsImage, R.drawable.default_image);
        holder1.adsInfo.setText(TextUtils.isEmpty(adItem.getTitle()) ? "" : adItem.getTitle());
        holder1.adsLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Jump type 0 opens the ad's id as a related article, with "0" as the second value.
            // Type 1 passes the ad URL and title. Other jump types do nothing on tap.
            switch (adItem.getJumpType()) {
              //相关新闻
              case 0:
                actionListener.onItemAction(v, position, R.string.related_news, "" + adItem.getId(), "" + 0);
                break;
              //广告详情
              case 1:
                actionListener.onItemAction(v, position, R.string.advertisement, adItem.getUrl(), adItem.getTitle());
                break;
            }
          }
        });
      } else {
        holder1.adsLayout.setVisibility(View.GONE);
      }
    } else if (holder instanceof RelatedNewsViewHolder) {
      //【推荐阅读】
      final RelatedNewsViewHolder holder1 = (RelatedNewsViewHolder) holder;
      List<NewsDetailBean.KeysRelatedNewsBean> relatedNews = detail.getKeysRelatedNews();
      // Related rows start right after the recorded ad position. With an ad at 9, position 10 maps
      // to index 0 and position 11 to index 1.
      final NewsDetailBean.KeysRelatedNewsBean newsBean = relatedNews.get(position - (adsPosition + 1));
      // The divider is hidden only under the last related article, where the index equals size −
      // 1.
      holder1.divider.setVisibility(position - (adsPosition+1) == relatedNews.size() - 1? View.GONE:View.VISIBLE);
      holder1.titleView.setText(newsBean.getTitle());
      final int relaId = newsBean.getId();
      holder1.contentContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          actionListener.onItemAction(v, position, R.string.related_news, relaId + "", "0");
        }
      });
    } else if (holder instanceof CommentViewHolder) {
      final CommentViewHolder holder1 = (CommentViewHolder) holder;
      // The first comment row comes after the ad and the related rows. With an ad at 9 and 2
      // related articles, startPos is 12, so position 15 shows comments[3].
      int startPos = adsPosition + relatedNews.size() + 1;
      LogUtils.debug("RelevantCommentViewHolder","startPos-->" + startPos);
      holder1.setupWithCommentBean(comments.get(position - startPos), position, commentListener);
    }
    //likeOrNot
    else if (holder instanceof LikeOrNotViewHolder) {
      final LikeOrNotViewHolder holder1 = (LikeOrNotViewHolder) holder;
      bindLikeOrNot(position, holder1);
      holder1.praiseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A state of 1 means praised and 0 means trampled; any other value means neither. The
          // RadioGroup checks the tapped button before this listener runs, so a refused tap puts
          // the checks back to match the saved state. Only a neutral state forwards the action.
          if(detail.getIspointpraise() == 1) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.you_already_praised);
          } else if(detail.getIspointpraise() == 0) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.you_already_trampled);
            holder1.praiseButton.setChecked(false);
            holder1.trampleButton.setChecked(true);
          } else {
            actionListener.onItemAction(holder1.praiseButton, position, R.string.praise,"","");
          }
        }
      });
      holder1.trampleButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(detail.getIspointpraise() == 1) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.you_already_praised);
            holder1.praiseButton.setChecked(true);
            holder1.trampleButton.setChecked(false);
          } else if(detail.getIspointpraise() == 0) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.you_already_trampled);
          } else {
            actionListener.onItemAction(holder1.trampleButton, position, R.string.trample,"","");
          }
        }
      });
    }
  }

  /**
   * The praise button shows the count, or the "praise" label when the count is 0; a count of 12
   * shows "12". States 1 and 0 check exactly one button, and any other state clears both.
   */
  private void bindLikeOrNot(int position, LikeOrNotViewHolder holder1) {
    int isPointPraise = detail.getIspointpraise();
    int PointPraiseCount = detail.getPointPraise();
    LogUtils.debug(TAG, "isPointPraise====>" + isPointPraise +
        "==PointPraiseCount====>" + PointPraiseCount);
    //点赞
    holder1.praiseButton.setText(detail.getPointPraise() == 0? context.getString(R.string.praise)
        : String.valueOf(detail.getPointPraise()));
    if(isPointPraise == 1 || isPointPraise == 0) {
        holder1.praiseButton.setChecked(isPointPraise == 1);
        holder1.trampleButton.setChecked(isPointPraise != 1);
    } else {
      holder1.praiseButton.setChecked(false);
      holder1.trampleButton.setChecked(false);
    }
  }

  /**
   * Fills the author layout: avatar, VIP badge (shown only when isVip is 1), nickname as source,
   * date, and a follow button whose colour, text and background reflect isFollows.
   */
  private void bindTitle(final int position, final TitleViewHolder holder1) {
    holder1.titleView.setText(TextUtils.isEmpty(detail.getTitle()) ? "" : detail.getTitle());
    UserBean userBean = detail.getUserBean();
    if (userBean != null) {
      ImageLoader2.getInstance().loadImage(userBean.getHeadImg(),holder1.headImage,R.mipmap.ic_circle_head);
      holder1.vipIcon.setVisibility(userBean.getIsVip() == 1?View.VISIBLE:View.GONE);
      holder1.sourceView.setText(userBean.getNickname());
      holder1.dateView.setText(DateUtils2.formatDate(detail.getIndate().trim()));
      holder1.attentionButton.setTextColor(detail.isFollows() ? ContextCompat.getColor(context, R.color.c9a9a9a) : ContextCompat.getColor(context, R.color.white));
      holder1.attentionButton.setText(detail.isFollows() ? R.string.already_attention : R.string.attention);
      holder1.attentionButton.setBackgroundResource(detail.isFollows() ? R.drawable.shape_rect_bg_lightblue_radius_7dp : R.drawable.shape_rect_bg_darkblue_radius_7dp);
      holder1.userBeanContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //进入自媒体页面
          SelfMediaActivity.start(context, detail.getUserBean().getId());
        }
      });
      final TextView attentionButton = holder1.attentionButton;
      holder1.attentionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The action is chosen from the button's visible text rather than the bean. It reports
          // "attention" when the button reads the follow label and "already_attention" otherwise.
          if(TextUtils.equals(attentionButton.getText().toString(), context.getString(R.string.attention))) {
            actionListener.onItemAction(v , position , R.string.attention,"","");
          } else {
            actionListener.onItemAction(v , position , R.string.already_attention,"","");
          }
        }
      });
    }
  }

  /**
   * Does nothing for an empty id. Otherwise it starts the job screen with the id under
   * "key_job_id".
   */
  private void openJobDetails(String jobId) {
    if (!TextUtils.isEmpty(jobId)) {
      Intent intent = new Intent(context, CompJobDetailsActivity.class);
      intent.putExtra("key_job_id", "" + jobId);
      context.startActivity(intent);
    }
  }

  /**
   * Does nothing for an empty id; otherwise it opens the company screen with false as the third
   * argument.
   */
  private void openCompanyDetails(String companyId) {
    if (!TextUtils.isEmpty(companyId)) {
      CompanyDetailsActivity.start(context, "" + companyId, false);
    }
  }

  /** 分享到  */
  private class ShareToViewHolder extends BaseViewHolder implements View.OnClickListener{
    /**
     * Looked up by id like the buttons below, but no listener is attached to it here.
     */
    private ViewGroup container = findView(itemView, R.id.container);
    //微信
    private ImageView wechatButton = findView(itemView, R.id.ivShareWechat);
    //朋友圈
    private ImageView friendsCircleButton = findView(itemView, R.id.ivShareFriendsCircle);
    //qq
    private ImageView qqButton = findView(itemView, R.id.ivShareQQ);
    //新浪微博
    private ImageView sinaButton = findView(itemView, R.id.ivShareSina);
    private ImageView openBoardButton = findView(itemView ,R.id.ivShareOpenBoard);


    /**
     * One click handler serves all five share buttons and tells them apart by view id.
     */
    public ShareToViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_share_to, parent, false));
      wechatButton.setOnClickListener(this);
      friendsCircleButton.setOnClickListener(this);
      qqButton.setOnClickListener(this);
      sinaButton.setOnClickListener(this);
      openBoardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.ivShareWechat:
          // contents.size() + 5 is the share row's position in the layout from getItemViewType;
          // for 3 body blocks that is 8.
          actionListener.onItemAction(v, contents.size() + 5, R.string.wechat,"","");
          break;
        case R.id.ivShareFriendsCircle:
          actionListener.onItemAction(v, contents.size() + 5, R.string.friends_circle,"","");
          break;
        case R.id.ivShareQQ:
          actionListener.onItemAction(v, contents.size() + 5, R.string.qq,"","");
          break;
        case R.id.ivShareSina:
          actionListener.onItemAction(v, contents.size() + 5, R.string.sina,"","");
          break;
        case R.id.ivShareOpenBoard:
          actionListener.onItemAction(v, contents.size() + 5, R.string.open_board,"","");
          break;
      }
    }

  }

  /** 赞/踩 */
  private class LikeOrNotViewHolder extends BaseViewHolder {
    /**
     * The group makes praise and trample mutually exclusive on screen; bindLikeOrNot and the click
     * listeners keep both checks in line with the bean.
     */
    private RadioGroup likeOrNotGroup = findView(itemView, R.id.rgLikeOrNot);
    private RadioButton praiseButton = findView(itemView, R.id.praise);
    private RadioButton trampleButton = findView(itemView, R.id.trample);

    public LikeOrNotViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.news_detail_like_or_not, parent, false));
    }

  }

  private class KeywordViewHolder extends BaseViewHolder {
    private TextView keywordView = findView(itemView, R.id.key);

    public KeywordViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.horizontal_item_tv, parent, false));
    }
  }

  /** 内嵌的rv */
  public class InnerRvViewHolder extends BaseViewHolder {
    /**
     * scrollRestored is false after construction or after a save, so the first later scroll event
     * replays the stored offset once. scrollX then sums each dx until the next detach saves it.
     */
    private RecyclerView innerRecycler;
    private boolean scrollRestored = false;
    private int scrollX;

    public void saveScrollOffset() {
      NewsDetailAdapter.savedScrollOffset = scrollX;
      scrollRestored = false;
      scrollX = 0;
    }

    public InnerRvViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.elec_rv_inner_rv, parent, false));
      innerRecycler = findView(itemView, R.id.inner_rv);
      innerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          // On the first scroll callback the strip is moved by savedScrollOffset. That scrollBy
          // fires onScrolled again with its own dx, which is added to scrollX so the restored
          // offset is counted.
          if(!scrollRestored) {
            scrollRestored = true;
            innerRecycler.scrollBy(savedScrollOffset, 0);
          }
          scrollX += dx;
        }
      });
    }
  }

  /**
   * Shared by every adapter instance and every keyword strip; it is written on detach and read on
   * the next restoring scroll.
   */
  private static int savedScrollOffset = 0;

  /**
   * Reads the keywords straight from detail on every call, so it reflects whatever detail is bound
   * when it binds.
   */
  public class KeywordAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindKeyword((KeywordViewHolder) holder, position);
    }

    public void bindKeyword(KeywordViewHolder holder, final int position) {
      holder.keywordView.setText(detail.getKeys().get(position));
      holder.keywordView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position passed is the keyword's index within the strip, not an outer-list
          // position. value1 carries the keyword text.
          actionListener.onItemAction(v,position,R.string.keyword_search,detail.getKeys().get(position),"");
        }
      });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createKeywordHolder(parent, viewType);
    }

    public KeywordViewHolder createKeywordHolder(ViewGroup parent, int viewType) {
      return new KeywordViewHolder(parent);
    }

    /**
     * Returns 0 when the keyword list is null, which is the case where the flow layout is used.
     */
    @Override
    public int getItemCount() {
      return detail.getKeys() == null ? 0 : detail.getKeys().size();
    }
  }

  /**
   * Recorded by getItemViewType like the other row positions.
   */
  private int htmlPosition;
  private int innerRvPosition;

  /** 【文字view】 */
  private class WebContentViewHolder extends BaseViewHolder {
    private WebView webView;

    public WebContentViewHolder(View itemView) {
      super(itemView);
      webView = findView(itemView, R.id.content_wv);
      // Overrides the layout's params so the WebView spans the row width and its height follows
      // its content.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      webView.setLayoutParams(params);
    }
  }

  /** 广告及推荐阅读位置不设置分割线间距 */
  public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public SpacingItemDecoration() {

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      super.onDraw(c, parent, state);
    }

    /**
     * Positions are counted back from the end of the list. With 16 rows, rows 11, 13, 14 and 15
     * get zero offsets, and all other rows leave outRect unchanged.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
      //当前Item的Position
      int curItemLastPos = params.getViewLayoutPosition();
      NetworkUtils.dp2px(parent.getContext(), 1F);
      if (curItemLastPos == parent.getAdapter().getItemCount() - 5) {
        //到广告模块时禁用掉默认的分割线
        outRect.set(0, 0, 0, 0);
      } else if (curItemLastPos == parent.getAdapter().getItemCount() - 3
          || curItemLastPos == parent.getAdapter().getItemCount() - 2
          || curItemLastPos == parent.getAdapter().getItemCount() - 1) {
        //推荐阅读不设置分割线
        outRect.set(0, 0, 0, 0);
      }
    }
  }

  private static class AdsViewHolder extends BaseViewHolder{

    private RelativeLayout adsLayout;
    private ImageView adsImage;
    private ImageView adsIcon;
    private TextView adsInfo;
    public AdsViewHolder(View itemView) {
      super(itemView);
      adsLayout = findView(itemView,R.id.news_detail_ads);
      adsImage = findView(itemView,R.id.ads_img);
      adsIcon = findView(itemView,R.id.ads_icon);
      adsInfo = findView(itemView,R.id.tvAdsInfo);
      ViewGroup.LayoutParams params = adsImage.getLayoutParams();
      // The image width is the screen width minus a 20dp margin, and the height is 35% of that,
      // rounded down by integer division. If the margin comes to 60 px on a 1080 px screen, the
      // width is 1020 and the height is 35 × 1020 / 100 = 357.
      int screenW = App.screenWidth;
      int margin = NetworkUtils.dp2px(App.getContext(), 20.0f);
      int width = screenW - margin;
      int height = 35 * width / 100;
      params.width = width;
      params.height = height;
      adsImage.setLayoutParams(params);
    }
    private static AdsViewHolder create(ViewGroup parent){
      return new AdsViewHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.news_detail_ads,parent,false));
    }
  }

  /** 【原始网页】 */
  private static class HtmlViewHolder extends BaseViewHolder {
    private TextView protoWebText;
    private TextView originalTextView;
    private ViewGroup contentContainer;
    /**
     * Keeps both text views, but the adapter's bind only hides contentContainer.
     */
    public HtmlViewHolder(View itemView) {
      super(itemView);
      protoWebText = findView(itemView, R.id.elec_rv_proto_web_tv);
      originalTextView = findView(itemView, R.id.elec_rv_view_original_text_tv);
      contentContainer = findView(itemView, R.id.vgNewsDetailContent);
    }

    private static HtmlViewHolder create(ViewGroup parent) {
      return new HtmlViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.news_detail_html, parent, false));
    }
  }

  /** 相关新闻排行 */
  private static class RelatedNewsViewHolder extends BaseViewHolder {
    private View divider;
    private TextView titleView;
    private ViewGroup contentContainer;

    public RelatedNewsViewHolder(View itemView) {
      super(itemView);
      divider = findView(itemView, R.id.horDivider);
      titleView = findView(itemView, R.id.title);
      contentContainer = findView(itemView, R.id.vgNewsDetailContent);
    }
    private static RelatedNewsViewHolder create(ViewGroup parent) {
      return new RelatedNewsViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.news_detail_releated_news, parent, false));
    }
  }

  /** 纯文本：分享到 & 没有评论,快来抢沙发~ */
  private static class StaticTextViewHolder extends BaseViewHolder {
    private TextView textView;
    private View divider;
    private LinearLayout container;

    public StaticTextViewHolder(View itemView) {
      super(itemView);
      container = findView(itemView, R.id.container);
      textView = findView(itemView, R.id.tvStaticText);
      divider = findView(itemView, R.id.vHorizontalDivider);
    }

    private static StaticTextViewHolder create(ViewGroup parent) {
      return new StaticTextViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.news_detail_static_tv, parent, false));
    }

  }

  /** 【标题+源+时间】 头部 */
  private static class TitleViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView sourceView;
    private TextView dateView;
    private ViewGroup contentContainer;
    private ViewGroup userBeanContainer;
    private CircleImageView headImage;
    private ImageView vipIcon;
    private TextView attentionButton;
    private TextView editorNameView;

    public TitleViewHolder(View itemView) {
      super(itemView);
      titleView = findView(itemView, R.id.title);
      sourceView = findView(itemView, R.id.source);
      dateView = findView(itemView, R.id.indate);
      contentContainer = findView(itemView, R.id.vgNewsDetailContent);
      // Only the views of the layout picked in create are looked up, so the other group stays
      // null. The bind code checks headImage or editorNameView before using them.
      if (hasUserBean) {
        userBeanContainer = findView(itemView, R.id.userBean);
        headImage = findView(itemView, R.id.head_img);
        vipIcon = findView(itemView, R.id.isVip);
        attentionButton = findView(itemView, R.id.attention);
      } else {
        editorNameView = findView(itemView, R.id.editorName);
      }
    }

    /**
     * Reads the shared hasUserBean at creation time: news_detail_title_1 for the author header,
     * news_detail_title_2 otherwise.
     */
    private static TitleViewHolder create(ViewGroup parent) {
      if (hasUserBean) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.news_detail_title_1, parent, false));
      } else {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.news_detail_title_2, parent, false));
      }
    }
  }

  /** 【文章内容图片】 */
  private static class ContentImageViewHolder extends BaseViewHolder {
    private ImageView contentImage;
    public ContentImageViewHolder(View itemView) {
      super(itemView);
      contentImage = findView(itemView, R.id.content_img);
    }
    private static ContentImageViewHolder create(ViewGroup parent) {
      return new ContentImageViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.news_detail_content_img, parent, false));
    }
  }

  /**
   * Exposed to page JavaScript as "imagelistener". It holds the image URLs parsed from one body
   * block's HTML.
   */
  public class ImageJsBridge { //Js调用Java类
    private Context context;
    private ArrayList<String> imageUrls;
    public ImageJsBridge(Context context ,ArrayList<String> imageUrls) {
      this.context = context;
      this.imageUrls = imageUrls;
    }

    /**
     * Called by the injected onclick script with the tapped image's src. It shows nothing when the
     * URL list is null or empty; otherwise it opens the viewer on the full list with the tapped
     * URL selected. It needs an Activity context for the fragment manager.
     */
    @JavascriptInterface
    public void openImage(String url) {
      if ((imageUrls != null && imageUrls.size() > 0)) {
        ImgViewerDialog viewerDialog = new ImgViewerDialog();
        viewerDialog.setImages(imageUrls, url);
        viewerDialog.show(((Activity)context).getFragmentManager(), "image_viewer");
      }
    }
  }

}

/*
 * Shows one news article with its author bar, an ad, related items and a paged comment list, and
 * handles the reader's actions on it. onCreate reads the article id from the Intent and starts
 * four requests at once: detail, ad, first comment page and collection status. Each request
 * reports to checkAllLoaded on success or failure, and the fourth report hands the collected data
 * to NewsDetailAdapter in one bind. After that, clicks from the header and footer, adapter
 * callbacks and comment rows lead to follow, praise, collect, comment and share requests. Most of
 * these first check the login state through handleLoginState. Results are written back into the
 * shared fields and the adapter row recorded in clickedPosition.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.mine.SelfMediaActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.activity.others.WebViewActivity;
import cn.com.syrevan.electricityheadline.activity.search.SearchActivity;
import cn.com.syrevan.electricityheadline.adapter.NewsDetailAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.NewsDetailBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ImgViewerDialog;
import cn.com.syrevan.electricityheadline.dialog.ReplyDialog;
import cn.com.syrevan.electricityheadline.holder.CommentViewHolder;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ActivityResultHandler;
import cn.com.syrevan.electricityheadline.utils.ContentParser;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.LoginManager;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import gfq.home.event.CollectRemoveEvent;
import gfq.home.common.Logger;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.dialog.DDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@RuntimePermissions
public class NewsDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        NewsDetailAdapter.ItemActionListener, ReplyDialog.SendCallback, ReplyDialog.DismissCallback,
        CommentViewHolder.OnCommentClickListener, ActivityResultHandler.ReplyInputListener,
        XRecyclerView.LoadingListener {

    /**
     * Intent extra keys written by launch and read back by readIntentExtras; the two methods must
     * use the same three keys.
     */
    private static final String KEY_NEWS_ID = "newsId";
    private static final String KEY_NEWS_CHANNEL = "newsChannel";
    private static final String KEY_PAGE_SOURCE = "pageSource";
    /**
     * Per-instance tag that labels every request in this class except refreshToken, so onDestroy
     * can cancel them together.
     */
    private String TAG = NewsDetailActivity.class.getSimpleName();

    private int newsChannel;
    private long newsId;
    /**
     * Holds a string resource id naming the calling screen, not a text value; initViews compares
     * it with R.string.search_activity.
     */
    private int pageSource;
    private NewsDetailBean newsDetail;
    private ItemsBean adItem;
    /**
     * First comment page only; loadMoreComments hands later pages straight to the adapter, so this
     * list is not extended.
     */
    private List<CommentBean> comments;
    /**
     * Image list of the article, set from the detail response and passed to the image viewer as
     * the full gallery.
     */
    private List<String> imageUrls;
    /**
     * Author user id sent to the follow endpoints; it stays 0 when the article has no author bean.
     */
    private long authorId;
    /**
     * Paging cursor for comments. It starts at 0 for the first page, is replaced by each page's
     * maxid, and is raised by postComment when a new comment has a higher id.
     */
    private long maxCommentId;
    /**
     * Collection state as last confirmed by the server. Back navigation publishes it in a
     * CollectRemoveEvent.
     */
    private boolean collected;
    private ActivityResultHandler shareHandler;
    private ShareHelper shareHelper;
    private ReplyDialog replyDialog;
    /**
     * Static, so drafts outlive this activity. A half-written comment is restored the next time
     * any instance opens the same newsId in the same process.
     */
    private static HashMap<Long, String> commentDrafts = new HashMap<>();
    /**
     * Set by bindAuthorInfo; the author click handler opens the self-media page only while this is
     * true.
     */
    private boolean hasAuthor;
    /**
     * Adapter position of the last item or comment action. Follow and praise callbacks use it to
     * update that row when the response arrives.
     */
    private int clickedPosition;
    private String shareUrl;
    private String shareThumb;
    private String shareTitle;
    private String shareDescription;

    /**
     * Flags recording which XRecyclerView spinner is active, so finishLoading stops only that
     * spinner.
     */
    private boolean refreshRequested;
    private boolean loadMoreRequested;
    private LinearLayoutManager layoutManager;
    private NewsDetailAdapter adapter;
    /**
     * Counts how many of the four initial requests have reported; checkAllLoaded resets it after
     * binding.
     */
    private int pendingRequestCount;

    private RelativeLayout rootLayout;
    private ViewGroup headerView;
    private TextView backView;
    private ViewGroup selfMediaContainer;
    private CircleImageView portraitView;
    private ImageView vipIcon;
    private TextView selfMediaNameView;
    private CheckedTextView attentionView;
    private ImageView shareHeaderView;
    private LinearLayout footerView;
    private TextView writeCommentView;
    private RelativeLayout commentCountContainer;
    private ImageView commentScrollIcon;
    private TextView commentCountView;
    private ImageView collectIcon;
    private ImageView shareFooterView;
    private XRecyclerView recyclerView;

    /**
     * Opens an article tagged with the news_second_fragment source and channel 1001, without a new
     * task.
     */
    public static void start(Context context, long newsId) {
        launch(context, R.string.news_second_fragment, 1001, newsId, false);
    }

    /**
     * Same as start, but the caller names its own source resource id, which can change the back
     * label.
     */
    public static void startWithSource(Context context, int pageSource, long newsId) {
        launch(context, pageSource, 1001, newsId, false);
    }

    /**
     * Builds the Intent for this activity. newTask adds FLAG_ACTIVITY_NEW_TASK, which a caller
     * needs when context is not an Activity.
     */
    public static void launch(Context context, int pageSource, int newsChannel, long newsId, boolean newTask) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_NEWS_CHANNEL, newsChannel);
        intent.putExtra(KEY_NEWS_ID, newsId);
        intent.putExtra(KEY_PAGE_SOURCE, pageSource);
        context.startActivity(intent);
    }

    /**
     * Wires the list and then fires the initial load. The adapter and layout manager are created
     * before loadAllData, because the response callbacks bind through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setStatusBarColor(R.color.transparent);
        // Extras must be read before initViews, which uses pageSource to choose the back label.
        readIntentExtras();
        initViews();
        adapter = new NewsDetailAdapter(this, this);
        adapter.setActionListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewsDetailAdapter.SpacingItemDecoration());
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is turned off, so onRefresh is normally not reached and only loading
        // more comments drives the spinner.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Updates the footer hint on each full adapter change. An empty but non-null first comment
        // page gets the rob-sofa prompt; a null list or any comments get the plain write-comment
        // prompt.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (comments != null && comments.size() == 0) {
                    writeCommentView.setText(R.string.rob_sofa_3dot);
                } else {
                    writeCommentView.setText(R.string.write_comment_3dot);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The author bar in the header is hidden while the first visible position is
                // exactly 1 and shown at every other position.
                selfMediaContainer.setVisibility(layoutManager.findFirstVisibleItemPosition() == 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.debug(TAG,"findFirstVisibleItemPosition===>" + layoutManager.findFirstVisibleItemPosition());
            }
        });
        // Resets the comment cursor so the first request asks for the newest page before
        // loadAllData runs.
        maxCommentId = 0L;
        loadAllData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the shared toast kept by ToastUtils so it does not stay on screen over the next
        // page.
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to both the Umeng share SDK and the reply-input handler; each
        // receiver checks the request codes it cares about.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        shareHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the share helper adjust its own UI after a rotation or other configuration change.
        shareHelper.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests started under TAG. refreshToken uses another tag and is not covered here.
        HttpClient.cancelTag(TAG);
        UMShareAPI.get(this).release();
    }

    /**
     * A missing extra falls back to 0, so an Intent without KEY_NEWS_ID loads article id 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        newsChannel = intent.getIntExtra(KEY_NEWS_CHANNEL, 0);
        newsId = intent.getLongExtra(KEY_NEWS_ID, 0L);
        pageSource = intent.getIntExtra(KEY_PAGE_SOURCE, 0);
    }

    private void initViews() {
        // Created first because the write-comment click later calls its showReplyInput, which
        // calls back into showReplyDialog.
        shareHandler = new ActivityResultHandler(this, this);
        rootLayout = (RelativeLayout) findView(R.id.container);
        headerView = (ViewGroup) findView(R.id.vgHeader);
        // Pads the header by the status bar height; onCreate made the status bar transparent, so
        // content would otherwise sit under it.
        headerView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backView = (TextView) findView(R.id.tvBack);
        backView.setOnClickListener(this);
        selfMediaContainer = (ViewGroup) findView(R.id.vgSelfMediaContainer);
        portraitView = (CircleImageView) findView(R.id.civPortrait);
        vipIcon = (ImageView) findView(R.id.ivVip);
        selfMediaNameView = (TextView) findView(R.id.tvSelfMediaName);
        attentionView = (CheckedTextView) findView(R.id.ctvAttention);
        shareHeaderView = (ImageView) findView(R.id.ivShareHeader);
        footerView = (LinearLayout) findView(R.id.vgFooter);
        writeCommentView = (TextView) findView(R.id.tvWriteComment);
        commentCountContainer = (RelativeLayout) findView(R.id.vgCommentIconAndCount);
        commentScrollIcon = (ImageView) findView(R.id.ivCommentScroll);
        commentCountView = (TextView) findView(R.id.tvCommentCount);
        collectIcon = (ImageView) findView(R.id.ivCollect);
        shareFooterView = (ImageView) findView(R.id.ivShareFooter);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);

        portraitView.setOnClickListener(this);
        selfMediaNameView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        writeCommentView.setOnClickListener(this);
        // Only a search source changes the back label; every other source keeps the layout's text.
        switch (pageSource) {
            case R.string.search_activity:
                backView.setText(R.string.search);
                break;
        }
        shareHelper = new ShareHelper(this);
    }

    /**
     * Central click handler. Actions that need an account first ask LoginManager for the state and
     * return on EXCEPTION or INVALID, after handleLoginState has shown the relogin dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Posts the final collected flag before finishing, so a list screen can drop or
                // keep this article; onKeyDown does the same for the hardware back key.
                EventBus.getDefault().post(new CollectRemoveEvent(newsId, collected));
                finish();
                break;
            case R.id.tvWriteComment:
                LoginManager.LoginState state0 = LoginManager.getLoginState();
                handleLoginState(state0);
                if (state0 == LoginManager.LoginState.EXCEPTION || state0 == LoginManager.LoginState.INVALID) {
                    return;
                }
                // Opens the input only through shareHandler; the dialog itself is built in
                // showReplyDialog.
                shareHandler.showReplyInput("comment");
                break;
            case R.id.ivCollect:
                // A logged-out user goes straight to login. The state check below runs only for
                // logged-in users.
                if (!UserSession.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                LoginManager.LoginState state1 = LoginManager.getLoginState();
                handleLoginState(state1);
                if (state1 == LoginManager.LoginState.EXCEPTION || state1 == LoginManager.LoginState.INVALID) {
                    return;
                }
                // The spinner shown here is dismissed in refreshCollectionIcon, which every
                // add/remove callback path calls.
                showLoading();
                // The icon tag, written by refreshCollectionIcon, decides whether this click
                // removes or adds the collection.
                if (TextUtils.equals(getString(R.string.already_collection), (CharSequence) collectIcon.getTag())) {
                    removeCollection();
                } else {
                    addCollection();
                }
                break;
            case R.id.ivShareHeader:
            case R.id.ivShareFooter:
                // API 23 and up needs the runtime storage grant through the dispatcher; older
                // versions share directly. Action 0 makes shareToPlatform open the general share
                // board.
                if (Build.VERSION.SDK_INT >= 23) {
                    NewsDetailActivityPermissionsDispatcher.writeExternalWithCheck(this, 0);
                } else {
                    shareToPlatform(0);
                }
                break;
            case R.id.civPortrait:
            case R.id.tvSelfMediaName:
                if (hasAuthor) {
                    SelfMediaActivity.start(this, newsDetail.getUserBean().getId());
                }
                break;
            case R.id.ctvAttention:
                LoginManager.LoginState state2 = LoginManager.getLoginState();
                handleLoginState(state2);
                if (state2 == LoginManager.LoginState.EXCEPTION || state2 == LoginManager.LoginState.INVALID) {
                    return;
                }
                // The checked state mirrors the follow status, so a checked view means the click
                // unfollows.
                if (attentionView.isChecked()) {
                    unfollowAuthor();
                } else {
                    followAuthor();
                }
                break;
            case R.id.vgCommentIconAndCount:
                // Without adapter contents or related news there is no known comment position to
                // jump to.
                if (adapter.contents == null || adapter.relatedNews == null) {
                    return;
                }
                // Index of the comment section start. For example, an ad position of 5 and 3
                // related items give 5 + 3 - 1 = 7.
                int offset = adapter.getAdsPosition() + adapter.relatedNews.size() - 1;
                // The button toggles between views: from the top (position 1) it jumps to the
                // comments, from anywhere else it returns to position 1.
                if (layoutManager.findFirstVisibleItemPosition() == 1) {
                    layoutManager.scrollToPositionWithOffset(offset, 0);
                    layoutManager.setStackFromEnd(true);
                    // With an empty comment list, reaching the comments also opens the writer, as
                    // if the footer prompt had been tapped.
                    if (comments != null && comments.size() == 0) {
                        writeCommentView.performClick();
                    }
                } else {
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    layoutManager.setStackFromEnd(true);
                }
                break;
        }
    }

    /**
     * Adapter callback; action is a string resource id naming the tapped element, and data1/data2
     * carry its payload.
     */
    @Override
    public void onItemAction(View item, int position, int action, String data1, String data2) {
        // Stored before dispatch so the follow and praise response handlers can update the right
        // row later.
        clickedPosition = position;
        switch (action) {
            case R.string.related_news:
                // data1 must hold a numeric id; a non-number makes Long.parseLong throw
                // NumberFormatException.
                NewsDetailActivity.start(this, Long.parseLong(data1));
                break;
            case R.string.keyword_search:
                SearchActivity.launch(this, R.string.news_detail_activity, data1);
                break;
            case R.string.image_browse:
                ImgViewerDialog dialog = new ImgViewerDialog();
                // Passes the whole image list with data1 as the image to open on, so the viewer
                // can page through the article.
                dialog.setImages(imageUrls, data1);
                dialog.show(getFragmentManager(), "image_viewer");
                break;
            case R.string.advertisement:
                WebViewActivity.launchActivity(this, data2, data1, "", "");
                break;
            case R.string.sina:
            case R.string.qq:
            case R.string.wechat:
            case R.string.friends_circle:
                if (Build.VERSION.SDK_INT >= 23) {
                    // Same permission gate as the header share button, but the platform action is
                    // passed through to pick the target.
                    NewsDetailActivityPermissionsDispatcher.writeExternalWithCheck(this, action);
                } else {
                    shareToPlatform(action);
                }
                break;
            case R.string.open_board:
                // Reuses the header share path, and so the same permission check, for the general
                // share board.
                shareHeaderView.performClick();
                break;
            case R.string.no_comments_click_rob_sofa:
                LoginManager.LoginState state = LoginManager.getLoginState();
                handleLoginState(state);
                // Only valid states go on to the footer click, which runs its own login check
                // again.
                if (state != LoginManager.LoginState.EXCEPTION && state != LoginManager.LoginState.INVALID) {
                    writeCommentView.performClick();
                }
                break;
            case R.string.praise:
                // Type 1001 marks the article as the target; the last argument is 1 for praise and
                // 0 for a thumbs-down.
                sendPraise(newsId, 1001, 1);
                break;
            case R.string.trample:
                sendPraise(newsId, 1001, 0);
                break;
            case R.string.attention:
                LoginManager.LoginState state3 = LoginManager.getLoginState();
                handleLoginState(state3);
                if (state3 == LoginManager.LoginState.EXCEPTION || state3 == LoginManager.LoginState.INVALID) {
                    return;
                }
                followAuthor();
                break;
            case R.string.already_attention:
                LoginManager.LoginState state4 = LoginManager.getLoginState();
                handleLoginState(state4);
                if (state4 == LoginManager.LoginState.EXCEPTION || state4 == LoginManager.LoginState.INVALID) {
                    return;
                }
                unfollowAuthor();
                break;
        }
    }

    @Override
    public void onWebPageFinished() {
        dismissLoading();
    }

    /**
     * Comment row callback. Action 1 opens the comment's detail page; action 2 praises it with
     * type 1002, the comment type.
     */
    @Override
    public void onCommentClick(View item, int position, int action, CommentBean comment) {
        clickedPosition = position;
        switch (action) {
            case 1:
                CommentDetailActivity.start(this, comment);
                break;
            case 2:
                sendPraise(comment.getId(), 1002, 1);
                break;
        }
    }

    /**
     * Shows one spinner and starts four independent requests whose callbacks may arrive in any
     * order; checkAllLoaded joins them.
     */
    private void loadAllData() {
        showLoading();
        loadNewsDetail();
        loadAds();
        loadComments();
        loadCollectionStatus();
    }

    // Binds the page once all four initial requests have finished.
    private void checkAllLoaded() {
        // Each loader calls this exactly once per load, on success or error, so the count reaches
        // 4 even when requests fail. Fields of failed requests stay null and are passed to
        // bindDetail as they are.
        pendingRequestCount++;
        if (pendingRequestCount == 4) {
            bindAuthorInfo();
            adapter.bindDetail(newsDetail, adItem, comments);
            pendingRequestCount = 0;
            // Also closes any pending list spinner; the page spinner is dismissed separately by
            // onWebPageFinished or refreshCollectionIcon.
            finishLoading();
        }
    }

    /**
     * Fills the header author bar from newsDetail; nothing happens if the detail request failed
     * and newsDetail is null.
     */
    private void bindAuthorInfo() {
        if (newsDetail != null) {
            hasAuthor = newsDetail.getUserBean() != null;
            if (hasAuthor) {
                portraitView.setVisibility(View.VISIBLE);
                // Shown first and then corrected by the isVip check below, so only VIP authors
                // keep the badge.
                vipIcon.setVisibility(View.VISIBLE);
                attentionView.setVisibility(View.VISIBLE);
                UserBean author = newsDetail.getUserBean();
                ImageLoader2.getInstance().loadImage(author.getHeadImg(), portraitView, R.mipmap.ic_circle_head);
                vipIcon.setVisibility(author.getIsVip() == 1 ? View.VISIBLE : View.GONE);
                selfMediaNameView.setText(author.getNickname());
                // Follow status is shown only to logged-in users; a logged-out reader always sees
                // the unfollowed state.
                if (UserSession.isLogin()) {
                    if (newsDetail.isFollows()) {
                        attentionView.setChecked(true);
                        attentionView.setText(R.string.already_attention);
                    } else {
                        attentionView.setChecked(false);
                        attentionView.setText(R.string.attention);
                    }
                } else {
                    attentionView.setChecked(false);
                    attentionView.setText(R.string.attention);
                }
            } else {
                portraitView.setVisibility(View.GONE);
                vipIcon.setVisibility(View.GONE);
                attentionView.setVisibility(View.GONE);
                // Without an author, the source name takes the author slot, with R.string.none
                // shown when the source is empty.
                selfMediaNameView.setText(TextUtils.isEmpty(newsDetail.getSource()) ? getString(R.string.none) : newsDetail.getSource());
            }
        }
    }

    /**
     * Requests the article by id and, on status 200, fills newsDetail, authorId, imageUrls, the
     * comment counter and the share parameters. Any other result leaves them unset but still
     * reports to checkAllLoaded.
     */
    private void loadNewsDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(newsId));
        HttpClient.request(this, "https://api.news.example/api/News/GetNewsDetailV2", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{NewsDetailBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtils.debug(TAG, "https://api.news.example/api/News/GetNewsDetailV2");
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() != 200) {
                        showToast(bean.getStatus().getMessage());
                    } else {
                        newsDetail = (NewsDetailBean) bean.getData();
                        // Parses the article body before anything reads its images or content.
                        newsDetail.parseContent();
                        if (newsDetail.getUserBean() != null) {
                            authorId = newsDetail.getUserBean().getId();
                        } else {
                            authorId = 0;
                        }
                        // A zero count hides the badge but still writes "0". postComment parses
                        // this text to increment it, so it must stay numeric.
                        if (newsDetail.getComment() == 0) {
                            commentCountView.setVisibility(View.GONE);
                            commentCountView.setText("0");
                        } else {
                            commentCountView.setVisibility(View.VISIBLE);
                            commentCountView.setText(String.valueOf(newsDetail.getComment()));
                        }
                        imageUrls = newsDetail.getImgs();
                        updateShareParams();
                    }
                }
                checkAllLoaded();
            }
        });
    }

    private void loadAds() {
        Map<String, String> params = new HashMap<>();
        params.put("newsid", String.valueOf(newsId));
        // The ad is optional; on error or a non-200 status adItem stays null.
        HttpClient.request(this, "https://api.news.example/api/Ad/NewsDetilsAd", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{ItemsBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.i(TAG,"https://api.news.example/api/Ad/NewsDetilsAd");
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() != 200) {
                        showToast(bean.getStatus().getMessage());
                    } else {
                        adItem = (ItemsBean) bean.getData();
                    }
                }
                checkAllLoaded();
            }
        });
    }

    /**
     * Requests the first comment page: cursor maxCommentId (0 here) and a page size of 15.
     */
    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("aticleid", String.valueOf(newsId));
        params.put("maxid", String.valueOf(maxCommentId));
        params.put("pagesize", String.valueOf(15));
        HttpClient.request(this, "https://api.news.example/api/Comments/GetAticleCommnent", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, new Type[]{CommentBean.class}))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                checkAllLoaded();
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.i(TAG,"https://api.news.example/api/Comments/GetAticleCommnent");
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() != 200) {
                        showToast(bean.getStatus().getMessage());
                    } else {
                        // Saves the page's maxid as the cursor that loadMoreComments sends next.
                        maxCommentId = ((Pager) bean.getData()).getMaxid();
                        comments = ((Pager) bean.getData()).getItems();
                    }
                }
                checkAllLoaded();
            }
        });
    }

    /**
     * Loads the next 15 comments from the saved cursor. It does not go through checkAllLoaded, and
     * it ends the footer spinner first on both success and error.
     */
    private void loadMoreComments() {
        Map<String, String> params = new HashMap<>();
        params.put("aticleid", String.valueOf(newsId));
        params.put("maxid", String.valueOf(maxCommentId));
        params.put("pagesize", String.valueOf(15));
        HttpClient.request(this, "https://api.news.example/api/Comments/GetAticleCommnent", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, new Type[]{CommentBean.class}))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                finishLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                finishLoading();
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() != 200) {
                        showToast(bean.getStatus().getMessage());
                    } else {
                        maxCommentId = ((Pager) bean.getData()).getMaxid();
                        // The whole Pager goes to the adapter, which appends its items below the
                        // existing comments.
                        adapter.appendComments((Pager) bean.getData());
                    }
                }
            }
        });
    }

    /**
     * Logged-out users count as finished at once with collected left false; otherwise the server
     * is asked whether this article is collected.
     */
    private void loadCollectionStatus() {
        if (!UserSession.isLogin()) {
            checkAllLoaded();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("newsid", String.valueOf(newsId));
            HttpClient.request(this, "https://api.news.example/api/Collection/ExistCollection", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    checkAllLoaded();
                }

                @Override
                public void onResponse(Object response, int id) {
                    Log.i(TAG,"https://api.news.example/api/Collection/ExistCollection");
                    CommonBean bean = (CommonBean) response;
                    if (bean != null && bean.getStatus() != null) {
                        if (bean.getStatus().getCode() != 200) {
                            showToast(bean.getStatus().getMessage());
                        } else {
                            collected = (Boolean) bean.getData();
                            // Redraws the icon and also calls dismissLoading, which can close the
                            // page spinner before the other requests finish.
                            refreshCollectionIcon();
                        }
                    }
                    checkAllLoaded();
                }
            });
        }
    }

    /**
     * Asks the server to collect the article. A true result means it was added, a false result
     * sets collected false, and a non-200 status leaves collected unchanged. Every path ends in
     * refreshCollectionIcon, which closes the spinner opened in onClick.
     */
    private void addCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("newsid", String.valueOf(newsId));
        HttpClient.request(this, "https://api.news.example/api/Collection/AddCollection", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.add_collection_fail);
                refreshCollectionIcon();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() == 200) {
                        if ((Boolean) bean.getData()) {
                            collected = true;
                            ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.add_collection_success);
                        } else {
                            collected = false;
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.add_collection_fail);
                        }
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                    }
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);
                }
                refreshCollectionIcon();
            }
        });
    }

    /**
     * Mirror of addCollection: a true result means the article was removed, so collected becomes
     * false; a false result keeps it true.
     */
    private void removeCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("newsid", String.valueOf(newsId));
        HttpClient.request(this, "https://api.news.example/api/Collection/DelCollection", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.del_collection_fail);
                refreshCollectionIcon();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() == 200) {
                        if ((Boolean) bean.getData()) {
                            collected = false;
                            ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.del_collection_success);
                        } else {
                            collected = true;
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.del_collection_fail);
                        }
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                    }
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);
                }
                refreshCollectionIcon();
            }
        });
    }

    /**
     * Follows authorId. The login check here covers callers that bypass onClick's checks; a
     * logged-out user is sent to login with no request.
     */
    private void followAuthor() {
        if(!UserSession.isLogin()){
            LoginActivity.start(NewsDetailActivity.this);
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(authorId));
        HttpClient.request(this, "https://api.news.example/api/Follows/AddFollows", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() == 200) {
                        if ((Boolean) bean.getData()) {
                            attentionView.setText(R.string.already_attention);
                            // The button, its label and the adapter row at clickedPosition are all
                            // set from the same true result, so header and list agree.
                            attentionView.setChecked((Boolean) bean.getData());
                            adapter.updateFollowState(clickedPosition, (Boolean) bean.getData());
                            showToast("关注成功");
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.attention_fail);
                        }
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                    }
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);
                }
            }
        });
    }

    /**
     * Unfollows authorId. A true result means the unfollow worked, so the view is unchecked by
     * negating it.
     */
    private void unfollowAuthor() {
        if(!UserSession.isLogin()){
            LoginActivity.start(NewsDetailActivity.this);
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(authorId));
        HttpClient.request(this, "https://api.news.example/api/Follows/DelFollows", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() == 200) {
                        if ((Boolean) bean.getData()) {
                            attentionView.setText(R.string.attention);
                            attentionView.setChecked(!(Boolean) bean.getData());
                            adapter.updateFollowState(clickedPosition, !(Boolean) bean.getData());
                            showToast("取消关注成功");
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.cancel_attention_fail);
                        }
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                    }
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);
                }
            }
        });
    }

    /**
     * Posts a praise or thumbs-down. Articles use type 1001 and comments 1002, and isPraise is 1
     * or 0. The result goes to the article or comment row at clickedPosition.
     */
    private void sendPraise(final long resourceId, final int typeId, final int isPraise) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ObjId", "" + resourceId);
        params.put("TypeId", "" + typeId);
        params.put("IsPraise", "" + isPraise);
        HttpClient.request(this, "https://api.news.example/api/PointPraises/Add", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() != 200) {
                        showToast(bean.getStatus().getMessage());
                    } else {
                        if ((Boolean) bean.getData()) {
                            // The update target is chosen by comparing resourceId with newsId: a
                            // match updates the article's praise state, anything else is taken as
                            // a comment id.
                            if (resourceId == newsId) {
                                adapter.updatePraiseState(isPraise, clickedPosition);
                            } else {
                                adapter.updateCommentPraise(resourceId, clickedPosition);
                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, bean.getStatus().getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a comment on the article with type 1001. On success it updates the cursor and the
     * counter and puts the comment at the top of the list.
     */
    private void postComment(final String content) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ObjectId", "" + newsId);
        params.put("TypeId", "1001");
        params.put("Body", content);
        HttpClient.request(this, "https://api.news.example/api/Comments/AddCommnent", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{CommentBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.comment_fail);
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean bean = (CommonBean) response;
                if (bean != null && bean.getStatus() != null) {
                    if (bean.getStatus().getCode() != 200) {
                        showToast(bean.getStatus().getMessage());
                    } else {
                        CommentBean comment = (CommentBean) bean.getData();
                        // Keeps the cursor at the highest known id. With cursor 120 and a new
                        // comment 135 it becomes 135; with a new comment 110 it stays 120.
                        maxCommentId = comment.getId() > maxCommentId ? comment.getId() : maxCommentId;
                        commentCountView.setVisibility(View.VISIBLE);
                        // Reads the badge back as a number. The badge shows 4, so 5 is written;
                        // this relies on loadNewsDetail having put a numeric string there.
                        int currentNum = Integer.parseInt(commentCountView.getText().toString());
                        commentCountView.setText(String.valueOf(currentNum + 1));
                        adapter.prependComment(comment);
                    }
                }
            }
        });
    }

    /**
     * Builds the share link, title, description and thumbnail from newsDetail and hands them to
     * shareHelper; it does nothing before the detail has loaded.
     */
    public void updateShareParams() {
        if (newsDetail != null) {
            shareUrl = newsDetail.getUrl().trim();
            // Images found in the HTML body replace the article's image list only when at least
            // one is found.
            ArrayList<String> imgs = ContentParser.extractImageUrls(newsDetail.getContent());
            if (imgs != null && imgs.size() != 0) {
                newsDetail.setImgs(imgs);
            }
            // The first image becomes the thumbnail; an article with no images shares an empty
            // thumbnail string.
            shareThumb = newsDetail.getImgs().size() == 0 ? "" : newsDetail.getImgs().get(0).trim();
            shareTitle = newsDetail.getTitle().trim();
            shareDescription = ContentParser.buildShareContent(newsDetail.getContent(), newsDetail.getTitle());
            LogUtils.debug(TAG, "initShareParam===>shareWebUrl====>" + shareUrl +
                    "\nshareThumb====>" + shareThumb +
                    "\nshareTitle====>" + shareTitle +
                    "\nshareDescription====>" + shareDescription +
                    "\n");
            shareHelper.setShareParams(shareUrl, shareTitle, shareDescription, shareThumb);
        }
    }

    /**
     * Returns true unless the status is 200 and data is non-null. A toast appears only when data
     * is present and the status is not 200.
     */
    private boolean hasResponseError(CommonBean bean) {
        boolean hasError = true;
        if (bean != null && bean.getStatus() != null) {
            if (bean.getData() != null) {
                if (bean.getStatus().getCode() != 200) {
                    showToast(bean.getStatus().getMessage());
                } else {
                    hasError = false;
                }
            }
        }
        return hasError;
    }

    /**
     * Syncs the collect icon with collected and writes the matching label into its tag. onClick
     * reads that tag to choose add or remove, so the two must stay in step.
     */
    private void refreshCollectionIcon() {
        if (collected) {
            collectIcon.setImageResource(R.mipmap.ic_collected);
            collectIcon.setTag(getString(R.string.already_collection));
        } else {
            collectIcon.setImageResource(R.mipmap.ic_collect);
            collectIcon.setTag(getString(R.string.no_yet_collection));
        }
        // Closes the spinner opened by the collect click; the status load also reaches it.
        dismissLoading();
    }

    @Override
    public void onRefresh() {
        refreshRequested = true;
    }

    @Override
    public void onLoadMore() {
        // The flag must be set before the request so finishLoading, called from its callback,
        // knows to stop the footer spinner.
        loadMoreRequested = true;
        loadMoreComments();
    }

    /**
     * Stops only the spinners that were started and clears both flags, so repeated calls are
     * harmless.
     */
    public void finishLoading() {
        if (refreshRequested) {
            recyclerView.refreshComplete();
        }
        if (loadMoreRequested) {
            recyclerView.loadMoreComplete();
        }
        refreshRequested = loadMoreRequested = false;
    }

    /**
     * Empty text keeps the dialog open with a warning. Other text closes and drops the dialog
     * before the length check, so text over 500 characters is rejected after the input has closed.
     */
    @Override
    public void onReplySent(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.comment_info_cannot_empty);
        } else {
            if (replyDialog != null) {
                replyDialog.dismiss();
            }
            replyDialog = null;
            if (content.length() > 500) {
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.send_content_can_not_over_500);
            } else {
                postComment(content);
            }
        }
    }

    /**
     * Clearing the draft removes its entry, so a later showReplyDialog opens with an empty field.
     */
    @Override
    public void onReplyDraftChanged(String draft) {
        if (TextUtils.isEmpty(draft)) {
            commentDrafts.remove(newsId);
        } else {
            commentDrafts.put(newsId, draft);
        }
    }

    /**
     * Runs after the storage permission is granted, or directly below API 23. Known platform ids
     * map to a Umeng target; action 0 and any other value open the general share board.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void shareToPlatform(int action) {
        switch (action) {
            case R.string.wechat:
                shareHelper.share(SHARE_MEDIA.WEIXIN);
                break;
            case R.string.friends_circle:
                shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.string.sina:
                shareHelper.share(SHARE_MEDIA.SINA);
                break;
            case R.string.qq:
                shareHelper.share(SHARE_MEDIA.QQ);
                break;
            default:
                shareHelper.share();
                break;
        }
    }

    /**
     * Explains the storage need before the system prompt. The dialog cannot be dismissed, so one
     * of the two buttons must resume or cancel the pending request.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteExternalDenied() {
        showToast(getString(R.string.permission_write_external_denied));
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_never_ask)
                .setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the dispatcher, which calls shareToPlatform or one of the
        // denial handlers above.
        NewsDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Publishes the collected state as tvBack does; returning super.onKeyDown keeps
                // the normal back behaviour that closes the page.
                EventBus.getDefault().post(new CollectRemoveEvent(newsId, collected));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by ActivityResultHandler for the requested input kind; only "comment" is handled. The
     * saved draft for this newsId is prefilled, and this activity receives both the send and the
     * dismiss events.
     */
    @Override
    public void showReplyDialog(String action) {
        switch (action) {
            case "comment":
                replyDialog = ReplyDialog.newInstance("", TextUtils.isEmpty(commentDrafts.get(newsId)) ? "" : commentDrafts.get(newsId));
                replyDialog.setCallback(this);
                replyDialog.setDismissCallback(this);
                replyDialog.show(getFragmentManager(), "NewsDetailActivity");
                break;
        }
    }

    /**
     * EXCEPTION and INVALID build the relogin dialog and log the user out right away, before any
     * button is pressed. UPDATE refreshes the token in the background, and every other state
     * passes through silently.
     */
    private void handleLoginState(LoginManager.LoginState state) {
        switch (state) {
            case EXCEPTION:
            case INVALID:
                new DDialog(this)
                        .setTitle("温馨提示")
                        .setContent("您的登录已过期，请重新登录")
                        .setLeftButtonText("重新登录")
                        .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(final DDialog dialog) {
                                dialog.dismiss();
                                LoginActivity.start(NewsDetailActivity.this);
                            }
                        }).create();
                UserSession.logout();
                break;
            case UPDATE:
                refreshToken();
                break;
        }
    }

    /**
     * Requests a new token with no parameters and saves it only on status 200 with non-null data.
     * Errors are only logged, and the caller's action has already continued.
     */
    private void refreshToken() {
        Map<String, String> params = new HashMap<>();
        HttpClient.request(this, "https://api.news.example/api/User/UpdateToken", GfListDetailActivity.class.getSimpleName(), params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.log(SplashActivity.class, "onError" + e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean b = (CommonBean) response;
                if (b.getStatus().getCode() == 200 && b.getData() != null) {
                    String newToken = (String) b.getData();
                    UserSession.saveToken(newToken);
                    Logger.log(SplashActivity.class, "newToken saved");
                }
            }
        });
    }
}

/*
 * Shows one news item's detail screen. It reads the id, type and source from the launching Intent
 * and fills a pull-to-refresh list through NewsDetailPresenter. Taps on list rows, the bottom bar
 * and the header go to presenters for praise, follow, collection and comments. Their results come
 * back through listeners registered in initListeners, which update the adapter or show toasts. An
 * image popup pages through the article's pictures and saves the current one to external storage
 * on a background thread. onCreate must call readIntentExtras before initViews, because the
 * presenter parses newsId, and initViews before initListeners, which attach to views and
 * presenters built there.
 */
package cn.com.syrevan.environment.controller.activity.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.SwipeBackActivity;
import cn.com.syrevan.environment.presenter.FollowsPresenter;
import cn.com.syrevan.environment.presenter.NewsDetailPresenter;
import cn.com.syrevan.environment.presenter.PointPraisePresenter;
import cn.com.syrevan.environment.controller.activity.mine.CommentDetailsActivity;
import cn.com.syrevan.environment.controller.activity.mine.LoginActivity;
import cn.com.syrevan.environment.controller.activity.search.SearchActivity;
import cn.com.syrevan.environment.util.UserSession;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.util.image.ShareUtil;
import cn.com.syrevan.environment.util.image.ToastUtil;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.item.DetailContentModel;
import cn.com.syrevan.environment.model.bean.item.NewsDetailItem;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.view.holder.CommentViewHolder;
import cn.com.syrevan.environment.view.newsdetail.adapter.NewsDetailAdapter;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.umeng.socialize.UMShareAPI;

import e.a.a.a.e_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * - 新闻详情
 */

public class NewsDetailActivity extends SwipeBackActivity implements View.OnClickListener, CommentViewHolder.CommentActionListener, PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = "NewsDetailActivity";
    public static final int REQUEST_CODE_LOGIN = 345;
    /**
     * Keys shared by both start methods and readIntentExtras; a caller must fill them under these
     * exact names.
     */
    private static final String EXTRA_NEWS_SOURCE = "newsSource";
    private static final String EXTRA_NEWS_ID = "newsId";
    private static final String EXTRA_NEWS_TYPE = "newsType";

    private static final int CONTENT_LIMIT = 110;

    /**
     * Created in initViews; shown in onCreate and before follow requests, dismissed by the follow
     * callbacks, on back press and on destroy.
     */
    public Dialog loadingDialog6;


    /**
     * Handed to the presenter's addComment so the comment count on screen can be updated there.
     */
    public TextView commentAmountView;
    private RelativeLayout commentBox;
    private RelativeLayout commentLayout;
    private TextView commentText;
    private ImageView praiseView;
    /**
     * Its String tag is compared with "already_collection" in onClick to choose between removing
     * and adding the collection.
     */
    public ImageView collectView;
    private ImageView shareView;
    private RelativeLayout bottomLayout;

    private RelativeLayout selfCommentLayout;
    private EditText commentEdit;
    private Button confirmButton;

    private PopupWindow popupWindow;
    private ViewPager viewPager;
    /**
     * Holds one view per article image, in image order; each tag is "true" or "false" and sets
     * whether the save button is enabled on that page.
     */
    private ArrayList<e_2> photoViews;
    /**
     * Index of the page shown in the popup; updated while paging and read by the save thread to
     * pick the image URL.
     */
    private int currentImageIndex;
    private View popupView;
    private ImageView rightImage;


    private List<String> imageUrls;


    private String newsId;
    private String newsType;
    private String thumbUrl, shareTitle, shareUrl, shareDescription;

    private int newsSource;

    private ShareUtil shareHelper;

    private PullToRefreshLayout refreshLayout;
    private PullRecyclerView recyclerView;
    private NewsDetailAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * These two flags record which gesture is pending, so finishRefresh closes only that gesture's
     * indicator.
     */
    private boolean canRefresh = true;
    private boolean loadingMore = false;

    private NewsDetailPresenter newsController;
    private PointPraisePresenter praiseController;
    private FollowsPresenter attentionController;

    /**
     * onPraiseResult reads the values 0 and 1 as a vote on the article and any other value as the
     * id of a praised comment.
     */
    private long pendingVote;//1 赞、0 踩，或被点赞评论的ID

    /**
     * Null until the item is loaded; onWindowFocusChanged uses null as the sign to ask the
     * presenter again.
     */
    public NewsDetailItem newsItem;

    /**
     * 跳转到当前Activity
     */
    public static void startNewsDetail(Context c, String newsType, String newsID, int newsSource) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        Intent intent = new Intent(c, NewsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_NEWS_TYPE, newsType);
        intent.putExtra(EXTRA_NEWS_ID, newsID);
        intent.putExtra(EXTRA_NEWS_SOURCE, newsSource);
        c.startActivity(intent);
    }

    /**
     * Takes the source before type and id, unlike startNewsDetail, and adds no task flag.
     */
    public static void startNewsDetailBySource(Context c, int source, String newsType, String newsId) {
        Intent intent = new Intent(c, NewsDetailActivity.class);
        intent.putExtra(EXTRA_NEWS_ID, newsId);
        intent.putExtra(EXTRA_NEWS_TYPE, newsType);
        intent.putExtra(EXTRA_NEWS_SOURCE, source);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setStatusBarColor(R.color.white);
        // Must run before initViews, which parses newsId for the presenter.
        readIntentExtras();
        initHeader();
        initViews();
        initListeners();
        shareHelper = new ShareUtil(this);
        // The dialog shows straight away, before any detail data has arrived.
        loadingDialog6.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "LifeCircle-->onResume--->");
        // Runs on every resume, so returning to the screen retries the network load.
        newsController.ensureNetwork();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (CommonUtils.toast != null) {
            CommonUtils.toast.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.debug(TAG, "LifeCircle-->onWindowFocusChanged--->" + hasFocus + "item==>" + newsItem);
        // Retries only while no item is loaded, so regaining focus after a failed first load tries
        // again.
        if (hasFocus && newsItem == null) {
            newsController.ensureNetwork();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        newsId = intent.getStringExtra(EXTRA_NEWS_ID);
        newsType = intent.getStringExtra(EXTRA_NEWS_TYPE);
        // Falls back to 0 when no source was passed; initHeader then keeps the default back label.
        newsSource = intent.getIntExtra(EXTRA_NEWS_SOURCE, 0);
        Logger.debug(TAG, "newsDetail--->onCreate--->newsId--->" + newsId + "   newsType--->" + newsType);
    }

    private void initViews() {
        commentLayout = (RelativeLayout) findViewById(R.id.news_detail_commnent_RelativeLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.news_detail_bottom_RelativeLayout);
        commentText = (TextView) findViewById(R.id.news_detail_commnent_TextView);
        praiseView = (ImageView) findViewById(R.id.news_detail_commnent_details_praise);
        collectView = (ImageView) findViewById(R.id.news_detail_commnent_details_collect);
        shareView = (ImageView) findViewById(R.id.news_detail_commnent_details_share);
        // Wraps the comment input; it is shown on tapping the comment text and hidden again when
        // the keyboard closes or the background is tapped.
        commentBox = (RelativeLayout) findViewById(R.id.temp_news_detail_RelativeLayout);
        selfCommentLayout = (RelativeLayout) findViewById(R.id.news_detail_selfdom_commnent_RelativeLayout);
        commentEdit = (EditText) findViewById(R.id.news_detail_selfdom_commnent_Edit);
        confirmButton = (Button) findViewById(R.id.news_detail_ascertain_Btn);
        commentAmountView = (TextView) findViewById(R.id.commnent_amount_tv);

        // All six views route to this activity's onClick, which switches on the view id.
        commentText.setOnClickListener(this);
        commentBox.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        LogUtils.e(TAG, "newsId-->" + newsId);

        //---新闻详情
        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.elec_act_news_detail_recycler_view);
        adapter = new NewsDetailAdapter(this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new NewsDetailAdapter.SpacingDecoration());
        refreshLayout.setOnRefreshListener(this);
        // Pull-down is switched off, so only pull-up works here, and it loads more comments.
        recyclerView.setCanPullDown(false);
        recyclerView.setAdapter(adapter);

        // Long.parseLong throws NumberFormatException if the id extra is missing or not numeric,
        // so every start must pass a numeric id.
        newsController = new NewsDetailPresenter(subscriptions, this, adapter, Long.parseLong(newsId));
        // All three presenters share the same subscriptions, created before this point.
        praiseController = new PointPraisePresenter(subscriptions, this);
        attentionController = new FollowsPresenter(subscriptions, this);

        loadingDialog6 = CommonUtils.createLoadingDialog(this);
    }

    private void initListeners() {
        // Watches the comment box's bottom edge to tell when the soft keyboard opens or closes.
        // For example, oldBottom 1200 and bottom 1900 give a rise of 700; if that is more than
        // keyboardThreshold, the keyboard is taken as closed and the box is hidden.
        commentBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Logger.debug(TAG, "oldBottom+bottom+keyHeight--" + oldBottom + "===" + bottom + "===" + keyboardThreshold);

                // The zero checks skip the first layout pass, when there is no earlier bottom to
                // compare with.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
                    // 软键盘弹出
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
                    // 软键盘收起，隐藏评论框
                    commentBox.setVisibility(View.GONE);
                }
            }
        });


        adapter.setOnItemClickListener(new NewsDetailAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, int type, String content, String sourceUrl) {
                // The adapter sends a string resource id as the action code, and content or
                // sourceUrl mean different things for each action.
                switch (type) {
                    case R.string.news_detail_to_original_text:
                        Logger.debug(TAG, "sourceUrl--->" + sourceUrl.trim());
                        // Both strings are trimmed, so null values from the adapter would throw
                        // here.
                        BrowserActivity.start(NewsDetailActivity.this, sourceUrl.trim(), content.trim());
                        break;
                    case R.string.news_detail_key_to_search:
                        SearchActivity.start(NewsDetailActivity.this, type, content);
                        break;
                    case R.string.news_detail_to_photoViewer:
                        showPhotoPopup(content);
                        // The popup is rebuilt by showPhotoPopup before each showing; the status
                        // bar turns black only if it is actually showing.
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        if (popupWindow.isShowing()) {
                            applyStatusBarColor(NewsDetailActivity.this, R.color.black);
                        }
                        break;
                    case R.string.advertisement:
                        WebViewActivity.start(NewsDetailActivity.this, content, sourceUrl);
                        break;
                    case R.string.content_detial:
                        // Reopens this screen for a related item: sourceUrl goes in as the news
                        // type and content as the news id, with source 0.
                        startNewsDetailBySource(NewsDetailActivity.this, 0, sourceUrl, content);
                        break;
                    case R.string.praise:
                        pendingVote = 1;
                        // An article vote sends 1001 as the second argument, while onCommentAction
                        // sends 1002 for comment votes.
                        praiseController.addPraise(Long.parseLong(newsId), 1001, (int) pendingVote);
                        break;
                    case R.string.trample:
                        pendingVote = 0;
                        praiseController.addPraise(Long.parseLong(newsId), 1001, (int) pendingVote);
                        break;
                    case R.string.attention:
                        loadingDialog6.show();
                        // The followed user's id comes from the news presenter, so it has to be
                        // loaded before this works.
                        attentionController.addFollow(newsController.userId);
                        break;
                    case R.string.already_attention:
                        loadingDialog6.show();
                        attentionController.deleteFollow(newsController.userId);
                        break;
                }
            }
        });

        praiseController.setListener(new PointPraisePresenter.PraiseResultListener() {
            @Override
            public void onPraiseResult(GsonObjectResult<Boolean> result) {
                // A true result updates the matching praise in the adapter; false shows the
                // server's status message.
                if (result.getData()) {
                    if (pendingVote == 0 || pendingVote == 1) {
                        adapter.updatePraise((int) pendingVote);
                    } else {
                        adapter.updateCommentPraise(pendingVote);
                    }
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, result.getStatus().getMessage());
                }
            }
        });

        attentionController.setAddListener(new FollowsPresenter.AddListener() {
            @Override
            public void onAdded(GsonObjectResult<Boolean> result) {
                loadingDialog6.dismiss();
                if (result.getData()) {
                    // The data is true on this branch, so the adapter is marked as followed.
                    adapter.setFollowed(result.getData());
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.attentionFail);
                }
            }
        });

        attentionController.setDeleteListener(new FollowsPresenter.DeleteListener() {
            @Override
            public void onDeleted(GsonObjectResult<Boolean> result) {
                loadingDialog6.dismiss();
                if (result.getData()) {
                    // Negates the true result, which marks the adapter as no longer followed.
                    adapter.setFollowed(!result.getData());
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, R.string.cancelAttentionFail);
                }
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the text without trimming, so spaces alone turn the button blue even
                // though submitting rejects them.
                if (!TextUtils.isEmpty(s.toString())) {
                    confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_blue);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        if (CommonUtils.toast != null) {
            CommonUtils.toast.cancel();
        }
        // The dialog is dismissed before finishing so it does not outlive the window.
        loadingDialog6.dismiss();
        super.onBackPressed();
    }

    private void initHeader() {
        TextView backView = (TextView) findView(R.id.elec_rv_head_left_tv);
        TextView titleView = (TextView) findView(R.id.elec_rv_head_mid_tv);
        rightImage = (ImageView) findView(R.id.elec_rv_head_right_img_1);
        rightImage.setVisibility(View.GONE);
        ImageView shareImage = (ImageView) findView(R.id.elec_rv_head_right_img_2);

        // Compares the int source with a string resource id: only a caller that passed
        // R.string.search as the source gets "search" as the back label.
        switch (newsSource) {
            case R.string.search:
                backView.setText(R.string.search);
                break;
        }
        backView.setOnClickListener(this);
        titleView.setText(R.string.content_detial);
        rightImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
    }

    @Override
    public void onPullDown(PullToRefreshLayout pullRecyclerView) {
        // Only sets the flag and loads nothing; pull-down is switched off in initViews in any
        // case.
        canRefresh = true;
    }

    @Override
    public void onPullUp(PullToRefreshLayout pullRecyclerView) {
        // The flag tells finishRefresh to close the load-more indicator once the presenter has
        // fetched more comments.
        loadingMore = true;
        newsController.loadMoreComments();
    }

    /**
     * Closes the indicator of whichever gesture is flagged, then clears both flags so a second
     * call does nothing.
     */
    public void finishRefresh() {
        if (canRefresh) {
            refreshLayout.refreshFinish(0);
        }
        if (loadingMore) {
            refreshLayout.loadMoreFinish(0);
        }
        canRefresh = false;
        loadingMore = false;
    }


    public void initShareParams(NewsDetailItem newsItem) {
        if (newsItem == null) {
            return;
        }

        // The URL and title are trimmed without null checks, so the item must carry both.
        shareUrl = newsItem.getUrl().trim();
        // Uses the first image as the share thumbnail, or an empty string when there are none.
        thumbUrl = newsItem.getImgs().size() == 0 ? "" : newsItem.getImgs().get(0).trim();
        shareTitle = newsItem.getTitle().trim();
        List<DetailContentModel> contents = newsItem.getContents();
        // Takes the description from the first text block only (type 0), ignoring every block
        // after it.
        for (int i = 0; i < contents.size(); i++) {
            DetailContentModel model = contents.get(i);
            if (model.getType() == 0/*文字*/) {
                String content = model.getContent();
                // Text of 30 characters or more is cut to its first 28; for example, 50 characters
                // give 28, while 29 characters are kept whole.
                shareDescription = content.length() >= 30 ? content.substring(0, 28) : content;
                break;
            }
        }
        // When no text block was found, the description is still null and isEmpty is true, so a
        // fixed promotional text cut to 28 characters is used instead.
        shareDescription = TextUtils.isEmpty(shareDescription) ? "示例资讯站创立于1999年12月，一直专注于电力领域，为电力行业人士提供最新最全的行业资讯、政策解读、技术交流、人才招聘和电子商务等服务。-----来自示例新闻".substring(0, 28).trim() : shareDescription.trim();

        Logger.debug(TAG, "initShareParam===>shareWebUrl====>" + shareUrl + "\n" +
                "shareThumb====>" + thumbUrl + "\n" +
                "shareTitle====>" + shareTitle + "\n" +
                "shareDescription====>" + shareDescription + "\n");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_detail_commnent_TextView:
                //----- 评论框的点击事件
                if (!(UserSession.UserPrefs.isLoggedIn())) {
                    ToastUtil.showToastRes(R.mipmap.toast_warn_icon, R.string.login_can_comment);
                    LoginActivity.start(this, "");
                } else {
                    commentBox.setVisibility(View.VISIBLE);
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    // The edit box must be focusable and focused before showSoftInput, or the
                    // keyboard will not open for it.
                    commentEdit.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentEdit, 0);
                }
                break;
            //---------- 点赞按钮：滚动列表到指定位置
            case R.id.news_detail_commnent_details_praise:
                if (adapter.contents != null && adapter.relatedNews != null) {
                    // Adds one row, the contents, five rows, the related news and one more row to
                    // find the target. For example, 10 content rows and 3 related items give
                    // 1+10+5+3+1 = 20. Both lists must be non-null.
                    int toPosition = 1 + adapter.contents.size() + 5 + adapter.relatedNews.size() + 1;
                    layoutManager.b(toPosition, 0);
                    layoutManager.a(true);
                }
                break;
            //---------- 收藏
            case R.id.news_detail_commnent_details_collect:
                if (!(UserSession.UserPrefs.isLoggedIn())) {
                    ToastUtil.showToastRes(R.mipmap.toast_warn_icon, R.string.login_can_collect);
                    LoginActivity.startForResult(this, new Bundle());
                } else {
                    // Checks the network before calling the presenter, so nothing is sent while
                    // offline.
                    if (!OkUtils.checkNetState(MyApplication.getInstance())) {
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
                        return;
                    }

                    // A missing tag counts as not collected, so the click adds the collection.
                    boolean isCollected = TextUtils.equals((String) collectView.getTag(), "already_collection");

                    if (isCollected) {
                        newsController.bulkRemoveCollections();
                    } else {
                        newsController.addCollection();
                    }
                }
                break;
            //---------- 分享
            case R.id.news_detail_commnent_details_share:
            case R.id.elec_rv_head_right_img_2://右侧分享按钮
                // Uses whatever initShareParams last stored; before its first call, these fields
                // are null.
                shareHelper.shareWebWithImageUrl(shareTitle, shareUrl, thumbUrl, shareDescription);
                break;
            //---------评论框的虚拟事件
            case R.id.temp_news_detail_RelativeLayout:
                //隐藏虚拟键盘
                commentBox.setVisibility(View.GONE);
                commentEdit.setText("");
                confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                hideSoftKeyboard();
                break;
            //-----评论框的完成点击事件
            case R.id.news_detail_ascertain_Btn:
                // Trims before the empty check, so a comment of spaces alone is rejected.
                String currCommentContent = commentEdit.getText().toString().trim();
                //----------检验评论内容是否为空
                if (TextUtils.isEmpty(currCommentContent)) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.info_cannotEmpty);
                } else {
                    // Sends the comment, then clears and hides the input at once, without waiting
                    // for the server's answer.
                    newsController.addComment(commentAmountView, currCommentContent);
                    commentBox.setVisibility(View.GONE);
                    commentEdit.setText("");
                    confirmButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                    CommonUtils.hideSoftInput(this);
                }
                break;
            case R.id.elec_rv_head_left_tv:
                onBackPressed();
                break;
        }
    }

    /**
     * Scrolls in one of three cases: at or above firstItem, or beyond lastItem, it jumps straight
     * to the position; between them, it scrolls by that child's top so the row lands at the top.
     * For example, firstItem 4, lastItem 9 and position 6 use child index 2.
     */
    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        int firstItem = layoutManager.s();
        int lastItem = layoutManager.u();

        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI so that share flows started here can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, with 345; the login screen must return
        // 345 as its result code for the collection to be retried.
        if (resultCode == REQUEST_CODE_LOGIN) {
            newsController.addCollection();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        shareHelper.close();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity before it goes away.
        UMShareAPI.get(this).release();
        if (loadingDialog6 != null) {
            loadingDialog6.dismiss();
        }
    }

    // ----------------------------------- 图片浏览 -------------------------------------------

    private void showPhotoPopup(String content) {
        // Builds the popup and page views fresh on every call, with none kept from the last time.
        photoViews = new ArrayList<>();
        imageUrls = newsController.item.getImgs();
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout_photoview, null);
        // Made focusable, touchable outside and given a transparent background, so a tap outside
        // the popup closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(createPopupBackground());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup sets the status bar back to master_tone.
                applyStatusBarColor(NewsDetailActivity.this, R.color.master_tone);
            }
        });

        viewPager = (ViewPager) popupView.findViewById(R.id.viewPager);
        final TextView numText = (TextView) popupView.findViewById(R.id.img_num);
        final ImageView saveImageView = (ImageView) popupView.findViewById(R.id.img_save);
        // The pages come from newsItem, so it must be loaded before any image is tapped.
        final List<String> imgs = newsItem.getImgs();
        currentImageIndex = 0;
        for (int i = 0; i < imgs.size(); i++) {

            Logger.debug(TAG, "initPopupWindow===>" + imgs.get(i));
            e_2 photoView = new e_2(this);
            ImageLoader.loadImageWithScale(this, photoView, imgs.get(i), "centerInside");
            photoViews.add(photoView);


            photoView.setTag("true");
            // The page whose URL matches the tapped image becomes the starting page; with no
            // match, it stays at 0.
            if (TextUtils.equals(content.trim(), imgs.get(i).trim())) {
                currentImageIndex = i;
            }
        }


        viewPager.setAdapter(new PhotoPagerAdapter(this));
        viewPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentImageIndex = position;
                if (TextUtils.equals((CharSequence) photoViews.get(currentImageIndex).getTag(), "false")) {
                    saveImageView.setImageResource(R.mipmap.save_over_gray);
                    saveImageView.setClickable(false);
                } else {
                    saveImageView.setImageResource(R.mipmap.save_begin_white);
                    saveImageView.setClickable(true);
                }
                numText.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });

        //----------  保存单张图片到本地
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The success toast and disabled state come before the save runs; the "false" tag
                // keeps this page's save button off when the user pages back to it.
                CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.img_save_success);
                saveImageView.setImageResource(R.mipmap.save_over_gray);
                v.setClickable(false);
                photoViews.get(currentImageIndex).setTag("false");
                // Fetches the bitmap by its URL on a new thread to keep the UI thread free; if
                // that fails, the launcher icon is saved instead.
                new Thread() {
                    @Override
                    public void run() {
                        Bitmap mBitmap;
                        try {
                            mBitmap = com.a.a.l.c(MyApplication.getInstance())
                                    .a(imgs.get(currentImageIndex).trim())
                                    .j()
                                    .f(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.launcher);
                        }
                        saveImage(NewsDetailActivity.this, mBitmap);
                    }
                }.start();
            }
        });
        // Set after the adapter is attached, so the pager opens on the tapped image.
        viewPager.setCurrentItem(currentImageIndex);
    }

    /**
     * 保存图片 到手机
     */
    private void saveImage(Context context, Bitmap bitmap) {

        // Saves into an "ElecPower" folder at the root of external storage, creating it first if
        // needed.
        File file = new File(Environment.getExternalStorageDirectory(), "ElecPower");
        if (!file.exists())
            file.mkdirs();
        // Names the file by the current time in milliseconds.
        String imgName = System.currentTimeMillis() + ".jpg";
        File f = new File(file, imgName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            // Writes JPEG at quality 100, which is the top quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The media scanner broadcast makes the file show up in gallery apps; it is sent even when
        // the write failed.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(f.getPath())));
        context.sendBroadcast(intent);
    }


    private Drawable createPopupBackground() {
        // A transparent drawable that draws nothing and exists only to serve as the popup's
        // background.
        ShapeDrawable bg = new ShapeDrawable(new OvalShape());
        bg.getPaint().setColor(Color.TRANSPARENT);
        return bg;
    }

    /**
     * Pages over the views already built in photoViews instead of making new ones.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own view, so pages are matched by identity.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view for this position and returns that same view as the page key.
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(photoViews.get(position));
        }
    }

    @Override
    public void onCommentAction(View view, int position, int type, CommentBean item) {
        // Type 1 opens the comment's details; type 2 praises the comment, storing its id first so
        // onPraiseResult updates that comment.
        switch (type) {
            case 1:
                CommentDetailsActivity.start(this, item.getId());
                break;
            case 2:
                pendingVote = item.getId();
                // Comment votes send 1002 as the second argument and always 1 as the vote.
                praiseController.addPraise(item.getId(), 1002, 1);
                break;
        }
    }

    private void hideSoftKeyboard() {
        // peekDecorView returns null if the window has no decor view yet, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}

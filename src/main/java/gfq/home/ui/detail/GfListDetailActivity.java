/*
 * Shows one community post with its comments in a scrolling list and handles the post's collect,
 * praise, share, follow and comment actions. On start it reads the object id from the launching
 * intent and requests the detail. When the detail arrives, it fills the praise count and buttons,
 * asks the server for the collect state (logged-in users only), requests the first comment page
 * and builds the share parameters. Every network reply comes back through onResponse, which
 * branches on the request URL. Comment pages set cacheKey and advance pageIndex, while loadType
 * decides whether a page replaces the list (with the post inserted as item 0) or is appended.
 * Returning from the comment editor reloads everything, and leaving the screen hands the post's
 * counts back to the caller.
 */
package gfq.home.ui.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ImgViewerDialog;
import cn.com.syrevan.electricityheadline.utils.ContentParser;
import cn.com.syrevan.electricityheadline.utils.LoginManager;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.common.Logger;
import gfq.home.entity.GFQHomeDatailBean;
import gfq.home.entity.GFQHomeDetailBean;
import gfq.home.entity.GFQHomeDetailCommentBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.send.GfEditActivity;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.utils.CommentHelper;
import gfq.home.utils.FavoriteManager;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.type.ContentType;
import gfq.home.utils.type.LoadType;
import gfq.home.utils.http.HttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 内容详情页
 */
public class GfListDetailActivity extends DBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Bottom-bar buttons; their icon and colour are swapped by the showCollected, showUncollected,
     * showPraised and showUnpraised methods.
     */
    private TextView commentButton, collectButton, praiseButton, shareButton;
    private TextView praiseCountView;

    /**
     * Holds -1 when the intent carries no id, and then nothing is ever requested.
     */
    private long objectId;

    /**
     * Next comment page to request: it starts at 1, grows by one after each non-empty page and is
     * reset to 1 when the editor's result triggers a reload.
     */
    private int pageIndex = 1;
    /**
     * Key returned with the last non-empty comment page; loadComments sends it with every page
     * after the first, and onLoadMore stops paging while it is empty.
     */
    private String cacheKey;
    /**
     * Set just before each praise request so the PRAISE response can tell a post praise from a
     * comment praise.
     */
    private ContentType actionType;
    private RelativeLayout commentEntry;
    private XRecyclerView listView;
    private LinearLayout bottomBar;
    private CommentAdapter commentAdapter;
    private ShareHelper shareHelper;
    private GFQHomeDatailBean detail;
    /**
     * Author follow state before the click; followUser sends UNFOLLOW when true and FOLLOW when
     * false, and the follow responses update it.
     */
    private boolean followed;
    /**
     * Non-zero means the first comment page should scroll past the post; it comes from the intent
     * or is set to 1 after the editor returns.
     */
    private int scrollToComment;
    /**
     * TYPE_NEW makes the next comment page replace the list; TYPE_LOADMORE appends it. Only
     * onLoadMore and onActivityResult change it.
     */
    private LoadType loadType = LoadType.TYPE_NEW;
    private CommentHelper commentHelper;
    private LinearLayoutManager layoutManager;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gfq_home_list_detail;
    }

    @Override
    public void initViews() {
        // The back arrow returns the counts through finishWithResult; the share icon does nothing
        // until the detail response has created shareHelper.
        getTitleBar().initTitleWithImages(R.mipmap.ic_gf_back_white, "内容详情", R.mipmap.ic_gfq_share).setCenterTextColor(R.color.cffffff)
                .setBarColor(cn.com.syrevan.hb.R.color.rc_theme_color).setLineVisibility(View.GONE).setLeftClickListener(new DTitle
                        .LeftClickListener() {
                    @Override
                    public void onClick() {
                        finishWithResult();
                    }
                }).setRightClickListener(new DTitle.RightClickListener() {
                    @Override
                    public void onClick() {
                        if (shareHelper != null) {
                            shareHelper.share();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        listView = (XRecyclerView) findViewById(R.id.rv_gfq_home_list_detail);
        commentEntry = (RelativeLayout) findViewById(R.id.rl_gfq_detail_all_comment);

        bottomBar = (LinearLayout) findViewById(R.id.ll_detail_bomton);

        commentButton = (TextView) findViewById(R.id.tv_gfq_detail_comment);
        collectButton = (TextView) findViewById(R.id.tv_gfq_detail_collent);
        praiseButton = (TextView) findViewById(R.id.tv_gfq_detail_dianzan);
        shareButton = (TextView) findViewById(R.id.tv_gfq_detail_share);
        praiseCountView = (TextView) findViewById(R.id.tv_gfq_all_zan);

        // Only load-more paging is used, through onLoadMore; pull-to-refresh stays off.
        listView.setPullRefreshEnabled(false);

        commentButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        // The list set up here uses the listView that initData found.
        commentHelper = new CommentHelper(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        listView.setLoadingListener(this);

        commentAdapter = new CommentAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.addOnScrollListener(new ScrollListener());
        commentAdapter.setListener(new CommentItemListener());

        // Both extras are read here; a missing scroll flag defaults to 0 and a missing id to -1.
        scrollToComment = getIntent().getIntExtra("GFQ_SCROLL_COMMENT", 0);
        objectId = getIntent().getLongExtra("GFQ_GFQ_OBJECT_ID", -1);
        if (objectId != -1) {
            // The loading indicator is dismissed later, when the comment page or its empty case is
            // handled, or by onError.
            showLoading();
            loadDetail();
        }
    }

    @Override
    public void onResponse(int requestCode, String url, String result) {
        if (url.equals(ApiUrls.DETAIL)) {
            // Parses the reply into CommonBean<GFQHomeDatailBean> through a runtime-built generic
            // type, because Gson cannot infer the nested type.
            CommonBean<GFQHomeDatailBean> detailBean =
                    new Gson().fromJson(result, TypeUtils.newParameterizedType(CommonBean.class,
                            TypeUtils.newParameterizedType(GFQHomeDatailBean.class, new Type[0])));
            // Any status other than 200 shows a toast and closes the screen.
            if (detailBean.getStatus().getCode() != 200) {
                ToastUtils.showToast(this, "加载失败");
                this.finish();
                dismissLoading();
                return;
            }
            // The bottom bar stays hidden until a valid detail exists, so its buttons always act
            // on a loaded post.
            bottomBar.setVisibility(View.VISIBLE);
            detail = detailBean.getData();
            // The count is followed by the 赞 character; for example, 12 praises shows "12赞".
            praiseCountView.setText(detail.getPointpraises() + "赞");
            if (detailBean.getData().isPoint()) {
                showPraised();
            } else {
                showUnpraised();
            }
            // Guests skip the collect check, so their collect button keeps its layout default.
            if (UserSession.isLogin()) {
                praiseDetail();
            }
            // Comments are requested only after detail is set, because prependDetailItem reads it
            // to build the first row.
            loadComments(pageIndex);
            // The first image URL in the content becomes the share cover; with no images the cover
            // is an empty string.
            ArrayList<String> images = ContentParser.extractImageUrls(detail.getContent());

            String coverUrl = "";
            if (images != null && images.size() != 0) {
                coverUrl = images.get(0);
            }
            shareHelper = new ShareHelper(this);
            shareHelper.setShareParams(shareHelper.buildUrl(this, objectId), "社区：" + detail.getTitle(), ContentParser
                    .buildShareContent(detail.getContent(), detail.getTitle()), coverUrl);
        }
        if (url.equals(ApiUrls.COMMENTS)) { //comments
            // A first pass with Object as the data type checks the status and null data before the
            // reply is parsed into the typed comment bean.
            final CommonBean<Object> detailBean2 = new Gson().fromJson(result, TypeUtils.newParameterizedType(CommonBean
                    .class, TypeUtils.newParameterizedType(Object.class, new Type[0])));
            if (detailBean2.getStatus().getCode() != 200 || detailBean2.getData() == null) {
                // During load-more, a failed or empty page just marks the list as having no more
                // items.
                if (loadType == LoadType.TYPE_LOADMORE) {
                    listView.setNoMore(true);
                    return;
                }
                // On a first load with no comments, the post still shows, as the only item.
                prependDetailItem(new ArrayList<GFQHomeDetailCommentBean>());
                dismissLoading();
                return;
            }

            CommonBean<GFQHomeDetailBean> detailBean = new Gson().fromJson(result, TypeUtils.newParameterizedType
                    (CommonBean.class, TypeUtils.newParameterizedType(GFQHomeDetailBean.class, new Type[0])));
            if (detailBean.getStatus().getCode() != 200 || detailBean.getData() == null) {
                if (loadType == LoadType.TYPE_LOADMORE) {
                    listView.setNoMore(true);
                    return;
                }
                prependDetailItem(new ArrayList<GFQHomeDetailCommentBean>());
                dismissLoading();
                return;
            } else {
                // A page whose list is null or empty counts as the end of the comments, handled
                // the same way as a failed status.
                if (detailBean.getData().getList() == null || detailBean.getData().getList().size() == 0) {
                    if (loadType == LoadType.TYPE_LOADMORE) {
                        listView.setNoMore(true);
                        return;
                    }
                    prependDetailItem(new ArrayList<GFQHomeDetailCommentBean>());
                    dismissLoading();
                    return;
                }
            }
            // For example, after page 1 arrives pageIndex becomes 2, and the next onLoadMore sends
            // pageindex 2 together with this cacheKey.
            cacheKey = detailBean.getData().getCachekey();
            pageIndex++;
            switch (loadType) {
                case TYPE_NEW:
                    prependDetailItem(detailBean.getData().getList());
                    if (scrollToComment > 0) {
                        // prependDetailItem inserts the post into this same list, so a size above
                        // 1 means at least one comment is present to scroll to.
                        if (detailBean.getData().getList() != null && detailBean.getData().getList().size() > 1) {
                            scrollToComment();
                        }
                    }
                    dismissLoading();
                    break;
                case TYPE_LOADMORE:
                    // Appended pages are not preceded by another post row; the spinner is then
                    // closed.
                    commentAdapter.appendItems(detailBean.getData().getList());
                    commentAdapter.notifyDataSetChanged();
                    listView.loadMoreComplete();
                    break;
            }
        }
        // The COLLECT reply body is not parsed; the id is recorded in FavoriteManager under 1005,
        // and the collect click reads that record to choose COLLECT or UNCOLLECT.
        if (url.equals(ApiUrls.COLLECT)) {
            FavoriteManager.getInstance().add(1005, objectId);
            ToastUtils.showToast(this, "收藏成功");
            showCollected();
        }
        if (url.equals(ApiUrls.UNCOLLECT)) {
            FavoriteManager.getInstance().remove(1005, objectId);
            ToastUtils.showToast(this, "取消收藏");
            showUncollected();
        }

        if (url.equals(ApiUrls.PRAISE)) {
            // A comment praise changes nothing on this screen. A post praise turns the button red
            // and adds one to the count.
            if (actionType == ContentType.COMMENT) {
                return;
            }
            showPraised();
            updatePraiseCount();
        }
        if (url.equals(ApiUrls.FOLLOW)) {
            dismissLoading();
            CommonBean<Boolean> responseBean = new Gson().fromJson(result, TypeUtils.newParameterizedType(CommonBean
                    .class, TypeUtils.newParameterizedType(Boolean.class, new Type[0])));
            // Boolean.TRUE.equals treats null data the same as false, so a missing result shows
            // the error toast.
            if (Boolean.TRUE.equals(responseBean.getData())) {
                ToastUtils.showToast(this, "已关注");
                // Item 0 is the row prependDetailItem built from the post, so its user is the
                // post's author.
                if (commentAdapter.getItems().get(0).getUser() != null) {
                    commentAdapter.getItems().get(0).getUser().setIsFollows(true);
                    // Item 0 is notified (the list shifts it past its header itself) with a
                    // payload so that only its follow button rebinds.
                    commentAdapter.notifyItemChanged(0, ContentType.FOLLOWED);
                    followed = true;
                }
            } else {
                ToastUtils.showToast(this, "请求异常");
            }
        }
        if (url.equals(ApiUrls.UNFOLLOW)) {
            dismissLoading();
            CommonBean<Boolean> responseBean = new Gson().fromJson(result, TypeUtils.newParameterizedType(CommonBean
                    .class, TypeUtils.newParameterizedType(Boolean.class, new Type[0])));
            if (Boolean.TRUE.equals(responseBean.getData())) {
                ToastUtils.showToast(this, "取消关注");
                if (commentAdapter.getItems().get(0).getUser() != null) {
                    commentAdapter.getItems().get(0).getUser().setIsFollows(false);
                    // Mirrors the follow branch with the opposite state and payload.
                    commentAdapter.notifyItemChanged(0, ContentType.FOLLOW);
                    followed = false;
                }
            } else {
                ToastUtils.showToast(this, "请求异常");
            }
        }
        if (url.equals(ApiUrls.PRAISE_CHECK)) { // 查询当前内容是否已收藏
            CommonBean<Boolean> responseBean = new Gson().fromJson(result, TypeUtils.newParameterizedType(CommonBean
                    .class, TypeUtils.newParameterizedType(Boolean.class, new Type[0])));
            // When the answer is true, the id is recorded under 1005 and the button shows as
            // collected. When it is false, any local record is removed, so the next tap sends
            // COLLECT instead of UNCOLLECT.
            if (responseBean.getData()) {
                FavoriteManager.getInstance().add(1005, objectId);
                showCollected();
            } else {
                if (FavoriteManager.getInstance().contains(1005, objectId)) {
                    FavoriteManager.getInstance().remove(1005, objectId);
                }
                showUncollected();
            }
        }
    }

    /**
     * Wraps the post's content, author, title, praise count and date in a comment bean so the
     * adapter can draw the post as the first row. The passed list is modified in place and
     * replaces the adapter's items. This needs detail to be set already.
     */
    private void prependDetailItem(ArrayList<GFQHomeDetailCommentBean> items) {
        GFQHomeDetailCommentBean commentBean = new GFQHomeDetailCommentBean();
        commentBean.setHtmlText(detail.getContent());
        commentBean.setUser(detail.getUser());
        commentBean.setTitle(detail.getTitle());
        commentBean.setPointpraises(detail.getPointpraises());
        commentBean.setIndate(detail.getIndate());
        items.add(0, commentBean);
        commentAdapter.setItems(items);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestCode, String url) {
        ToastUtils.showToast(this, "请求失败");
        // Cleanup follows loadType rather than the failing URL; for example, a failed collect
        // request during the first load also dismisses the loading indicator.
        if (loadType == LoadType.TYPE_NEW) {
            dismissLoading();
        } else if (loadType == LoadType.TYPE_LOADMORE) {
            listView.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gfq_detail_comment: { // 评论
                // handleLoginState shows the re-login dialog for an expired session or starts a
                // token refresh. The editor opens in every state except INVALID and EXCEPTION, so
                // it also opens during UPDATE.
                LoginManager.LoginState state = LoginManager.getLoginState();
                handleLoginState(state);
                if (state != LoginManager.LoginState.EXCEPTION && state != LoginManager.LoginState.INVALID) {
                    openCommentEdit();
                }
                break;
            }
            case R.id.tv_gfq_detail_collent: { // 收藏
                // Guests are sent straight to login; a logged-in user's tap sends UNCOLLECT when
                // the id is recorded under 1005, and COLLECT otherwise.
                if (!UserSession.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                LoginManager.LoginState state = LoginManager.getLoginState();
                handleLoginState(state);
                if (state != LoginManager.LoginState.EXCEPTION && state != LoginManager.LoginState.INVALID) {
                    Map<String, String> params = new HashMap<>();
                    params.put("newsid", "" + objectId);
                    // The type sent is the id of ContentType.ANSWER.
                    params.put("type", ContentType.getTypeId(ContentType.ANSWER) + "");
                    HttpClient.get(this, new RequestBuilder().setUrl(FavoriteManager.getInstance().contains
                            (1005,
                            objectId) ? ApiUrls.UNCOLLECT :
                            ApiUrls.COLLECT).setTag(GfListDetailActivity.class.getSimpleName())
                            .setParams(params));
                }
                break;
            }
            case R.id.tv_gfq_detail_dianzan: { // 点赞
                // A post can be praised once, tracked locally under 1003 without a login check.
                // The id is recorded before the request is sent, so a second tap is refused even
                // while the first request is pending.
                if (FavoriteManager.getInstance().contains(1003, objectId)) {
                    ToastUtils.showToast(this, "您已赞过此文章");
                    return;
                }
                FavoriteManager.getInstance().add(1003, objectId);
                actionType = ContentType.ANSWER;
                praise(String.valueOf(objectId), actionType);
                break;
            }
            case R.id.tv_gfq_detail_share: { // 分享
                if (shareHelper != null) {
                    shareHelper.share();
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // An empty cacheKey means no non-empty comment page has arrived yet, so the spinner is
        // just ended.
        if (TextUtils.isEmpty(cacheKey)) {
            listView.loadMoreComplete();
        } else {
            loadType = LoadType.TYPE_LOADMORE;
            loadComments(pageIndex);
        }
    }

    private void scrollToComment() {
        // The list's header row is at 0 and the post at 1, so position 2 is the first comment;
        // offset 0 puts it at the top.
        layoutManager.scrollToPositionWithOffset(2, 0);
        ArrayList<String> list = ContentParser.extractImageUrls(detail.getContent());
        // When the post contains images, the layout is also switched to stack from the end.
        if (list != null && list.size() != 0) {
            layoutManager.setStackFromEnd(true);
        }
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        // Only the id is sent; the reply is handled by the DETAIL branch of onResponse.
        params.put("id", String.valueOf(objectId));
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.DETAIL).setTag(GfListDetailActivity.class
                .getSimpleName())
                .setParams(params));
    }

    private void loadComments(int index) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(objectId));
        params.put("pageindex", String.valueOf(index));
        // For example, index 1 sends only id and pageindex=1, while index 3 also sends the
        // cachekey saved from page 2.
        if (index > 1) {
            params.put("cachekey", cacheKey);
        }
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.COMMENTS).setTag(GfListDetailActivity.class
                .getSimpleName())
                .setParams(params));
    }

    private void praise(String id, ContentType type) {
        Map<String, String> params = new HashMap<>();
        params.put("objId", id);
        params.put("typeId", ContentType.getTypeId(type) + "");
        // isPraise is always "1"; this screen never sends an unpraise.
        params.put("isPraise", "1");
        HttpClient.post(this, new RequestBuilder().setUrl(ApiUrls.PRAISE).setTag(GfListDetailActivity.class
                .getSimpleName())
                .setParams(params));
    }

    private void followUser(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // followed holds the state before the click, so an author already followed gets an
        // UNFOLLOW request.
        HttpClient.get(this, new RequestBuilder().setUrl(followed ? ApiUrls.UNFOLLOW : ApiUrls.FOLLOW).setTag
                (GfListDetailActivity
                        .class.getSimpleName())
                .setParams(params));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume only log the lifecycle step.
        Logger.log(GfListDetailActivity.class, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(GfListDetailActivity.class, "onResume");
    }

    private void showCollected() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_gfq_detail_collent_select);
        // setCompoundDrawables uses the drawable's own bounds, so they are set from its minimum
        // size before it is placed above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collectButton.setCompoundDrawables(null, drawable, null, null);
        collectButton.setTextColor(getResources().getColor(R.color.cfc4747));
    }

    private void showUncollected() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_gfq_detail_collect);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collectButton.setCompoundDrawables(null, drawable, null, null);
        collectButton.setTextColor(getResources().getColor(R.color.c333333));
    }

    private void showPraised() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_gfq_act_detail_praise_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseButton.setCompoundDrawables(null, drawable, null, null);
        praiseButton.setTextColor(getResources().getColor(R.color.cfc4747));
    }

    private void showUnpraised() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_gfq_act_detail_praise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseButton.setCompoundDrawables(null, drawable, null, null);
        praiseButton.setTextColor(getResources().getColor(R.color.c333333));
    }

    private void updatePraiseCount() {
        // The adapter is refreshed first; the local count then rises by one (for example, 12
        // becomes "13赞"), and finishWithResult later returns the new value.
        commentAdapter.refreshPraise();
        detail.setPointpraises(detail.getPointpraises() + 1);
        praiseCountView.setText(detail.getPointpraises() + "赞");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // commentHelper sees the result first. A reload happens only when the editor returns the
        // GFQ_SCROLL_COMMENT marker for request 1004 (comment) or 1005 (reply). It resets paging
        // and sets the scroll flag so the refreshed list jumps to the comments.
        commentHelper.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String extra = data.getStringExtra("GFQ_SCROLL_COMMENT");
            if (!TextUtils.isEmpty(extra)) {
                if (extra.equals("GFQ_SCROLL_COMMENT")) {
                    switch (requestCode) {
                        case 1004:
                        case 1005:
                            scrollToComment = 1;
                            loadType = LoadType.TYPE_NEW;
                            showLoading();
                            pageIndex = 1;
                            loadDetail();
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs finishWithResult, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        // Without a loaded detail there are no counts to return; otherwise the praise, view and
        // comment counts go back with result code 200.
        if (detail == null) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("REP_DETAIL_BACK_POINT_NUM", detail.getPointpraises());
            intent.putExtra("REP_DETAIL_BACK_SEE_NUM", detail.getClicks());
            intent.putExtra("REP_DETAIL_BACK_COMMENT_NUM", detail.getAnswers());
            setResult(200, intent);
            finish();
        }
    }

    private void praiseDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("newsid", "" + objectId);
        // Sends type "1003"; the server's answer is handled by the PRAISE_CHECK branch of
        // onResponse.
        params.put("type", "1003");
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.PRAISE_CHECK).setTag(GfListDetailActivity.class
                .getSimpleName())
                .setParams(params));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request on this screen is tagged with the class's simple name, so this cancels all
        // of them, including the token refresh.
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag((Object) GfListDetailActivity.class.getSimpleName());
    }

    private void openCommentEdit() {
        // CommentHelper calls onConfirm when execute allows it; the editor then starts with
        // request code 1004, and its result comes back through onActivityResult.
        commentHelper.setCallback(new CommentHelper.Callback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(GfListDetailActivity.this, GfEditActivity.class);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", objectId);
                intent.putExtra("GFQ_ENUM_TYPE", "GFQ_ADD_COMMENT");
                startActivityForResult(intent, 1004);
            }
        });
        commentHelper.execute();
    }

    private void openReplyEdit(String commentInfo) {
        // The reply target string from the adapter is passed to the editor unchanged; request code
        // 1005 sends the result back to onActivityResult.
        final String colRead = commentInfo;
        commentHelper.setCallback(new CommentHelper.Callback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(GfListDetailActivity.this, GfEditActivity.class);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", objectId);
                intent.putExtra("GFQ_ENUM_TYPE", "GFQ_ADD_REPLY");
                intent.putExtra("GFQ_COMMENT_INFO_", colRead);
                startActivityForResult(intent, 1005);
            }
        });
        commentHelper.execute();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // The permission result is forwarded to the image viewer that onImageClick shows under the
        // tag "image_viewer".
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((ImgViewerDialog) getFragmentManager().findFragmentByTag("image_viewer")).onRequestPermissionsResult
                (requestCode, permissions, grantResults);
    }

    private void handleLoginState(LoginManager.LoginState state) {
        // INVALID and EXCEPTION show a re-login dialog and log the session out locally. UPDATE
        // starts a token refresh, and other states do nothing. Callers still test the state
        // themselves before acting.
        switch (state) {
            case INVALID:
            case EXCEPTION:
                new DDialog(this).setTitle("温馨提示").setContent("您的登录已过期，请重新登录").setLeftButtonText("重新登录").setOnLeftClickListener(new
                        DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                        LoginActivity.start(GfListDetailActivity.this);
                    }
                }).create();
                UserSession.logout();
                break;
            case UPDATE:
                refreshToken();
                break;
            default:
                break;
        }
    }

    private void refreshToken() {
        // Sends an empty parameter map. A 200 reply with data saves the new token through
        // UserSession; errors are only logged.
        HashMap<String, String> params = new HashMap<>();
        cn.com.syrevan.electricityheadline.http.HttpClient.request(this, "https://api.news.example/api/User/UpdateToken",
                GfListDetailActivity.class
                        .getSimpleName(), params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{String
                .class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.log(SplashActivity.class, "onError" + e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<String> bean = (CommonBean<String>) response;
                if (bean.getStatus().getCode() == 200) {
                    if (bean.getData() != null) {
                        String newToken = bean.getData();
                        UserSession.saveToken(newToken);
                        Logger.log(SplashActivity.class, "newToken updated");
                    }
                }
            }
        });
    }

    /**
     * Receives the adapter's row events and sends each to the matching request or screen, checking
     * login state before replies, follows and comments.
     */
    public class CommentItemListener implements CommentAdapter.Listener {
        @Override
        public void onReply(String name) {
            LoginManager.LoginState state = LoginManager.getLoginState();
            handleLoginState(state);
            if (state != LoginManager.LoginState.EXCEPTION && state != LoginManager.LoginState.INVALID) {
                openReplyEdit(name);
            }
        }

        @Override
        public void onImageClick(ArrayList<String> images, String url) {
            ImgViewerDialog dialog = new ImgViewerDialog();
            dialog.setImages(images, url);
            dialog.show(getFragmentManager(), "image_viewer");
        }

        @Override
        public void onPraiseComment(long id, int position) {
            // actionType is set to COMMENT so the PRAISE response leaves the post's button and
            // count alone.
            actionType = ContentType.COMMENT;
            praise(String.valueOf(id), actionType);
        }

        @Override
        public void onFollowClick(boolean followed, long userId) {
            // The adapter passes the current follow state; it is stored so that followUser chooses
            // between FOLLOW and UNFOLLOW.
            if (!UserSession.isLogin()) {
                LoginActivity.start(GfListDetailActivity.this);
            } else {
                LoginManager.LoginState state = LoginManager.getLoginState();
                handleLoginState(state);
                if (state != LoginManager.LoginState.EXCEPTION && state != LoginManager.LoginState.INVALID) {
                    GfListDetailActivity.this.followed = followed;
                    followUser(userId + "");
                }
            }
        }

        @Override
        public void onUserClick(long id) {
            Intent intent = new Intent(GfListDetailActivity.this, MyDynamicActivity.class);
            // The user id is passed under USER_ID to MyDynamicActivity.
            intent.putExtra("USER_ID", id);
            startActivity(intent);
        }

        @Override
        public void onCommentClick() {
            // Uses the same login check as the bottom-bar comment button.
            LoginManager.LoginState state = LoginManager.getLoginState();
            handleLoginState(state);
            if (state != LoginManager.LoginState.EXCEPTION && state != LoginManager.LoginState.INVALID) {
                openCommentEdit();
            }
        }
    }

    /**
     * Shows the comment entry once the first visible position is beyond 1, meaning the header and
     * the post have scrolled away, and hides it again near the top.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (layoutManager.findFirstVisibleItemPosition() > 1) {
                commentEntry.setVisibility(View.VISIBLE);
            } else {
                commentEntry.setVisibility(View.GONE);
            }
        }
    }
}

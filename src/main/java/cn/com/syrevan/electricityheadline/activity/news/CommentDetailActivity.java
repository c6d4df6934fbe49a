/*
 * Shows one comment with its praisers and replies, and lets the user praise it, praise a reply, or
 * write a reply. start() opens it either with an id alone, in which case the comment is fetched
 * first, or with a full CommentBean. loadData fires the praise and reply requests together, and
 * onPartLoaded counts their completions so the adapter is filled once both have answered. Reply
 * input goes through replyInputHelper, which is built with this activity as its listener. The
 * dialog opens in showReplyDialog, returns text through onReplySent and draft edits through
 * onReplyDraftChanged, and addComment posts the result. Further reply pages come from onLoadMore,
 * which reuses loadComments with isLoadingMore set.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.CommentDetailAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommentBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ReplyDialog;
import cn.com.syrevan.electricityheadline.holder.CommentViewHolder;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ActivityResultHandler;
import cn.com.syrevan.electricityheadline.utils.AnimatorUtils;
import cn.com.syrevan.electricityheadline.utils.DrawableUtility;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener,
        ReplyDialog.SendCallback, ReplyDialog.DismissCallback,
        CommentViewHolder.OnCommentClickListener, ActivityResultHandler.ReplyInputListener,
        XRecyclerView.LoadingListener {

    private static final String EXTRA_COMMENT_ID = "commentId";
    private static final String EXTRA_COMMENT_BEAN = "commentBean";

    /**
     * Passes only the id. onCreate then finds no parcelable extra and fetches the comment with
     * loadCommentDetail before loading the lists.
     */
    public static void start(Context context, long commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        context.startActivity(intent);
    }

    /**
     * Sends both the id and the bean, so onCreate skips the detail request and loads the lists
     * directly. commentBean must not be null, since getId is called on it.
     */
    public static void start(Context context, CommentBean commentBean) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentBean.getId());
        intent.putExtra(EXTRA_COMMENT_BEAN, commentBean);
        context.startActivity(intent);
    }

    private String TAG = CommentDetailActivity.class.getSimpleName();
    /**
     * Drafts of unsent replies, keyed by the id being answered: commentId for the comment itself,
     * otherwise a reply's id. Being static, they outlast this activity and are shared by every
     * instance, so reopening the same comment brings back its draft.
     */
    private static HashMap<Long, String> replyDrafts = new HashMap<>();


    private RelativeLayout rootContainer;
    private TextView titleLeftView;
    private TextView titleMidView;
    private XRecyclerView recyclerView;
    private LinearLayout footerView;
    private TextView writeCommentView;
    private RelativeLayout praiseContainer;
    private ImageView plusOneView;
    private TextView praiseView;

    /**
     * Becomes 0 when the extra is absent, since that is the default passed to getLongExtra.
     */
    private long commentId;
    /**
     * Id the open reply dialog is writing to. showReplyDialog sets it, and onReplyDraftChanged
     * uses it as the replyDrafts key.
     */
    private long replyTargetId;
    /**
     * Text appended to the reply body on send: the none string for a reply to the comment itself,
     * or "//@" plus nickname, colon and body of the reply being answered.
     */
    private String quoteText;
    private CommentBean comment;
    private CommentBean replyTarget;
    private List<CommentBean> comments;
    private List<UserBean> praisers;
    private CommentDetailAdapter commentAdapter;
    /**
     * Paging cursors sent as "maxid". Each starts at 0 and is replaced by the Pager's maxid after
     * a successful page.
     */
    private long commentMaxId;
    private long praiseMaxId;
    /**
     * Counts how many of the two initial list requests have finished; onPartLoaded acts when it
     * reaches 2 and then resets it to 0.
     */
    private int loadCount;
    private boolean isRefreshing;
    private boolean isLoadingMore;


    //工具类
    private ActivityResultHandler replyInputHelper;
    private ReplyDialog replyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        setStatusBarColor(R.color.system_bar_bg_color);

        commentId = getIntent().getLongExtra(EXTRA_COMMENT_ID, 0);
        comment = getIntent().getParcelableExtra(EXTRA_COMMENT_BEAN);

        initViews();

        // Without a bean the praise icon cannot be drawn yet, so it is set later, when
        // loadCommentDetail returns.
        if (comment == null) {
            loadCommentDetail();
        } else {
            DrawableUtility.changePrasiseStatus(
                    praiseView,
                    comment.getIspointpraise(),
                    40
            );
            loadData();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // ToastUtils.toast is a class-level toast, and cancelling it keeps a pending toast from
        // staying on screen once this activity pauses.
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
        }
    }

    private void initViews() {
        replyInputHelper = new ActivityResultHandler(this, this);

        //1. Find views.
        rootContainer = (RelativeLayout) findView(R.id.vgRootContainer);

        titleLeftView = (TextView) findView(R.id.tvTitleBarHeadLeft);
        titleLeftView.setOnClickListener(this);
        titleMidView = (TextView) findView(R.id.tvTitleBarHeadMid);

        recyclerView = (XRecyclerView) findView(R.id.mRecyclerView);
        footerView = (LinearLayout) findView(R.id.vgFooter);
        writeCommentView = (TextView) findView(R.id.tvWriteComment);
        writeCommentView.setOnClickListener(this);
        praiseContainer = (RelativeLayout) findView(R.id.vgPraiseContainer);
        plusOneView = (ImageView) findView(R.id.ivPlusOne);
        praiseView = (TextView) findView(R.id.tvPraise);

        //2. Init views
        titleLeftView.setText("");
        titleMidView.setText(R.string.comment_detail);
        commentAdapter = new CommentDetailAdapter(this, this);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleBarHeadLeft:
                finish();
                break;

            case R.id.tvWriteComment:
                replyInputHelper.showReplyInput("comment");
                break;

            case R.id.vgPraiseContainer:
                // A positive ispointpraise value means the user has already praised this comment,
                // so only a warning toast appears and no second request is sent.
                if (comment.getIspointpraise() > 0) {
                    ToastUtils.showToast(
                            R.mipmap.toast_warn_icon,
                            R.string.you_already_praised
                    );
                } else {
                    addPraise(commentId);
                }
                break;
        }
    }

    @Override
    public void onCommentClick(View v, int position, int type, CommentBean bean) {
        // Type 1 opens a reply to the tapped item and type 2 praises it; other values are ignored.
        switch (type) {
            case 1: {
                // Must be set before showReplyInput(), because showReplyDialog("reply") reads
                // replyTarget.
                replyTarget = bean;
                replyInputHelper.showReplyInput("reply");
                break;
            }
            case 2:
                addPraise(bean.getId());
                break;
        }
    }


    private void loadData() {
        // Both requests run at the same time, and the loading indicator stays up until
        // onPartLoaded has seen both finish.
        showLoading();
        loadPraises();
        loadComments();
    }

    // Called when the praise list or the comment list has finished loading; binds data once both are done.
    private void onPartLoaded() {
        // loadPraises and loadComments each call this once per initial load, on error as well as
        // on response, so the count still reaches 2 when one of them fails; praisers or comments
        // can then still be null when passed to firstLoad. Load-more responses never come here, so
        // they leave the count alone.
        loadCount++;
        if (loadCount == 2) {
            dismissLoading();
            commentAdapter.firstLoad(comment, praisers, comments);
            loadCount = 0;
            stopLoading();
            // An empty but non-null reply list opens the reply input at once by simulating a tap
            // on writeCommentView. A null list, as after a failed load, does not.
            if (comments != null && comments.size() <= 0) {
                writeCommentView.performClick();
            }
        }
    }

    private void loadCommentDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(commentId));
        // Whatever the outcome, including a network error, loadData runs afterwards, so the lists
        // are requested even when the comment itself could not be read.
        HttpClient.request(this, "https://api.news-service.example/api/Comments/GetCommnentDetail", TAG, map, new JsonCallback(
                TypeUtils.newParameterizedType(CommonBean.class, CommentBean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadData();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean commonBean = (CommonBean) response;
                // A missing body or status falls through silently to loadData.
                if (commonBean == null || commonBean.getStatus() == null) {

                } else if (commonBean.getStatus().getCode() != 200) {
                    showToast(commonBean.getStatus().getMessage());
                } else if (commonBean.getData() != null) {
                    comment = (CommentBean) commonBean.getData();
                    DrawableUtility.changePrasiseStatus(
                            praiseView,
                            comment.getIspointpraise(),
                            40
                    );
                } else {
                    ToastUtils.showToast(
                            R.mipmap.toast_fail_icon,
                            R.string.host_comment_data_exception
                    );
                }
                loadData();
            }
        });
    }


    private void loadPraises() {
        final Map<String, String> params = new HashMap<>();
        params.put("objid", "" + commentId);
        params.put("maxid", "" + praiseMaxId);
        // Pages of 15, starting after praiseMaxId.
        params.put("pagesize", "15");
        HttpClient.request(
                this, "https://api.news-service.example/api/PointPraises/GetCommentPraises", TAG, params,
                new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, UserBean.class))) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onPartLoaded();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        CommonBean commonBean = (CommonBean) response;
                        // A missing body or status is ignored, but onPartLoaded still runs below
                        // so the count can reach 2.
                        if (commonBean == null || commonBean.getStatus() == null) {

                        } else if (commonBean.getStatus().getCode() != 200) {
                            showToast(commonBean.getStatus().getMessage());
                        } else if (commonBean.getData() != null) {
                            // Both the cursor and the list come from the same Pager; praisers is
                            // replaced, not appended to.
                            praiseMaxId = ((Pager) commonBean.getData()).getMaxid();
                            praisers = ((Pager) commonBean.getData()).getItems();
                        } else {
                            ToastUtils.showToast(
                                    R.mipmap.toast_fail_icon,
                                    R.string.data_exception
                            );
                        }
                        onPartLoaded();
                    }
                }
        );

    }

    private void loadComments() {
        final Map<String, String> params = new HashMap<>();
        params.put("id", "" + commentId);
        params.put("maxid", "" + commentMaxId);
        params.put("pagesize", "15");
        HttpClient.request(
                this, "https://api.news-service.example/api/Comments/GetCommnentList", TAG, params,
                new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, CommentBean.class))) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // During load-more, a failure only ends the footer spinner. During the
                        // first load it counts toward onPartLoaded like a response would.
                        if (isLoadingMore) {
                            dismissLoading();
                            stopLoading();
                        } else {
                            onPartLoaded();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        CommonBean commonBean = (CommonBean) response;
                        if (commonBean == null || commonBean.getStatus() == null) {

                        } else if (commonBean.getStatus().getCode() != 200) {
                            showToast(commonBean.getStatus().getMessage());
                        } else if (commonBean.getData() != null) {
                            commentMaxId = ((Pager) commonBean.getData()).getMaxid();
                            // comments holds only the newest page. On load-more that page is
                            // appended through addFooter, while on the first load the whole list
                            // goes to firstLoad.
                            comments = ((Pager) commonBean.getData()).getItems();
                            if (isLoadingMore) {
                                commentAdapter.addFooter(comments);
                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, commonBean.getStatus().getMessage());
                        }

                        // The same split as in onError: load-more ends its own spinner, and the
                        // first load reports to onPartLoaded.
                        if (isLoadingMore) {
                            dismissLoading();
                            stopLoading();
                        } else {
                            onPartLoaded();
                        }
                    }
                }
        );

    }

    /**
     * Praises either the main comment or a reply, chosen by comparing objId with commentId once
     * the server confirms.
     */
    private void addPraise(final long objId) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("ObjId", "" + objId);
        map.put("TypeId", "1002");
        map.put("IsPraise", "1");
        HttpClient.request(this, "https://api.news-service.example/api/PointPraises/Add", TAG, map, new JsonCallback(
                        TypeUtils.newParameterizedType(CommonBean.class, Boolean.class)) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        CommonBean commonBean = (CommonBean) response;
                        if (commonBean == null || commonBean.getStatus() == null) {

                        } else if (commonBean.getStatus().getCode() != 200) {
                            showToast(commonBean.getStatus().getMessage());
                        } else if (Boolean.TRUE.equals(commonBean.getData())) {
                            // Praising the main comment also switches the footer icon to the
                            // praised state and plays the +1 animation on plusOneView. Praising a
                            // reply only updates its row in the adapter.
                            if (objId == commentId) {
                                commentAdapter.praiseComment(commentId);
                                DrawableUtility.changePrasiseStatus(
                                        praiseView,
                                        1,
                                        36
                                );
                                AnimatorUtils.plusOneAnimator(plusOneView);
                            } else {
                                commentAdapter.praiseComment(objId);
                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, commonBean.getStatus().getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Posts body as a new comment under commentId. On success the returned bean goes to the top of
     * the list through addHeader.
     */
    private void addComment(final String body) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("ObjectId", "" + commentId);
        map.put("TypeId", "1002");
        map.put("Body", body);
        HttpClient.request(this, "https://api.news-service.example/api/Comments/AddCommnent", TAG, map, new JsonCallback(
                TypeUtils.newParameterizedType(CommonBean.class, CommentBean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.comment_fail);
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean commonBean = (CommonBean) response;
                if (commonBean == null || commonBean.getStatus() == null) {

                } else if (commonBean.getStatus().getCode() != 200) {
                    showToast(commonBean.getStatus().getMessage());
                } else if (commonBean.getData() != null) {
                    ToastUtils.showToast(
                            R.mipmap.toast_success_icon,
                            R.string.comment_success
                    );
                    CommentBean comment = (CommentBean) commonBean.getData();
                    // Keeps the larger of the two ids. For example, a cursor of 120 and a new id
                    // of 135 gives 135, while a new id of 90 leaves it at 120.
                    commentMaxId =
                            comment.getId() > commentMaxId ?
                                    comment.getId() : commentMaxId;
                    commentAdapter.addHeader(comment);
                } else {
                    ToastUtils.showToast(
                            R.mipmap.toast_fail_icon,
                            R.string.comment_fail
                    );
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull refresh is disabled in initViews; this only sets the flag that stopLoading clears.
        isRefreshing = true;
    }

    @Override
    public void onLoadMore() {
        // Set before loadComments so its callbacks append the page and end the footer spinner
        // instead of counting toward onPartLoaded.
        isLoadingMore = true;
        loadComments();
    }

    /**
     * Ends whichever recycler animation is active, then clears both flags, so the next comment
     * callback takes the first-load path again.
     */
    public void stopLoading() {
        if (isRefreshing) {
            recyclerView.refreshComplete();
        }
        if (isLoadingMore) {
            recyclerView.loadMoreComplete();
        }
        isRefreshing = false;
        isLoadingMore = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests made under TAG when the screen goes away.
        HttpClient.cancelTag(TAG);
    }


    @Override
    public void onReplySent(String replyText) {
        // Empty text only shows a warning and leaves the dialog open. Otherwise the dialog is
        // dismissed and dropped before the length check, so text over 500 characters is rejected
        // after the dialog has already closed.
        if (TextUtils.isEmpty(replyText)) {
            ToastUtils.showToast(
                    R.mipmap.toast_warn_icon,
                    R.string.comment_info_cannot_empty
            );
        } else {
            if (replyDialog != null) {
                replyDialog.dismiss();
            }
            replyDialog = null;
            if (replyText.length() > 500) {
                ToastUtils.showToast(
                        R.mipmap.toast_warn_icon,
                        R.string.send_content_can_not_over_500
                );
            } else {
                // The quote is appended only when it is shorter than 200 characters. For example,
                // a reply of "agree" with a 50-character quote sends both joined, while a
                // 250-character quote sends "agree" alone. Replies to the comment itself append
                // the none string in the same way.
                if (quoteText.length() < 200) {
                    addComment(replyText + quoteText);
                } else {
                    addComment(replyText);
                }
            }
        }
    }

    @Override
    public void onReplyDraftChanged(String content) {
        // Clearing the input removes the draft instead of storing an empty string.
        if (TextUtils.isEmpty(content)) {
            replyDrafts.remove(replyTargetId);
        } else {
            replyDrafts.put(replyTargetId, content);
        }
    }

    @Override
    public void showReplyDialog(String type) {
        // Each branch sets quoteText and replyTargetId before the dialog appears, so onReplySent
        // and onReplyDraftChanged act on the matching target.
        switch (type) {
            case "comment":
                quoteText = getString(R.string.none);
                replyTargetId = commentId;

                // Opens with an empty first argument and any draft saved for commentId.
                replyDialog = ReplyDialog.newInstance(
                        "",
                        TextUtils.isEmpty(replyDrafts.get(commentId)) ?
                                "" : replyDrafts.get(commentId)
                );
                replyDialog.setCallback(this);
                replyDialog.setDismissCallback(this);
                replyDialog.show(getFragmentManager(), "CommentDetailActivity");
                break;

            case "reply":
                // Replying to the main comment uses the none quote and shares commentId's draft
                // with the write-comment path. Replying to any other item quotes its author and
                // body and keeps a separate draft under that item's id.
                replyTargetId = replyTarget.getId();
                if (replyTarget.getId() == commentId) {
                    quoteText = getString(R.string.none);
                    replyDialog = ReplyDialog.newInstance(
                            getString(R.string.high_quality_comment_will_be_display),
                            TextUtils.isEmpty(replyDrafts.get(commentId)) ?
                                    "" : replyDrafts.get(commentId)
                    );

                } else {
                    // replyTarget must carry a user, because its nickname is read here and again
                    // for the dialog's first argument.
                    quoteText = "//@" + replyTarget.getUser().getNickname() + ":" + replyTarget.getBody();
                    replyDialog = ReplyDialog.newInstance(
                            "@" + replyTarget.getUser().getNickname(),
                            TextUtils.isEmpty(replyDrafts.get(replyTarget.getId())) ?
                                    "" : replyDrafts.get(replyTarget.getId())
                    );
                }
                replyDialog.setCallback(this);
                replyDialog.setDismissCallback(this);
                replyDialog.show(getFragmentManager(), "CommentDetailActivity");
                break;
        }
    }
}

/*
 * Shows the detail page of one comment, identified by the id passed in the launching intent.
 * CommentDetailsPresenter does the loading, praising and posting and fills CommentDetailsAdapter.
 * This activity owns the reply popup, the soft keyboard and the pull-to-refresh indicators. A
 * reply is the typed text followed by a quote of the comment being answered, held in replyPrefix.
 * finishRefresh closes whichever indicator was active and is meant to be called once a load
 * finishes.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.SwipeBackActivity;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.presenter.CommentDetailsPresenter;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.view.adapter.CommentDetailsAdapter;
import cn.com.syrevan.environment.view.holder.CommentViewHolder;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 评论详情页
 */
public class CommentDetailsActivity extends SwipeBackActivity implements View.OnClickListener,
        CommentViewHolder.CommentActionListener, PullToRefreshLayout.OnRefreshListener {
    private final static String TAG = "CommentDetailsActivity";
    private final static String EXTRA_ID = "id";
    public PullRecyclerView recyclerView;
    private TextView bottomCommentText;
    public TextView bottomPraiseText;
    public ImageView bottomPlusOneImage;
    public RelativeLayout popupContainer;
    public EditText commentEdit;
    private Button commentButton;
    private TextView leftTitleText, midTitleText;
    private CommentDetailsAdapter commentAdapter;
    private CommentDetailsPresenter commentPresenter;
    private LinearLayout praiseContainer;
    private RelativeLayout rootLayout;
    private RelativeLayout popupLayout;
    private PullToRefreshLayout refreshLayout;

    public static void startForComment(Context context, CommentBean commentBean) {
    }

    /**
     * Passes the comment id as a long under EXTRA_ID, which onCreate reads back.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra(EXTRA_ID,id);
        context.startActivity(intent);
    }

    private long commentId;
    private int screenHeight2 = 0;
    private int keyboardThreshold = 0;
    private String replyPrefix = ""; //回复前缀
    /**
     * Starts true, so the first finishRefresh also closes the refresh header.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;
    private Dialog loadingDialog4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_details_layout);

        // The id defaults to 0 when the intent carries no id.
        commentId = getIntent().getLongExtra(EXTRA_ID, 0);

        initViews();
        initListeners();

        // The adapter is created before the presenter because the presenter receives it.
        // ensureNetwork is the only load started from here.
        commentAdapter = new CommentDetailsAdapter(this, this);
        recyclerView.setAdapter(commentAdapter);
        commentPresenter = new CommentDetailsPresenter(subscriptions, this, commentAdapter, commentId);
        commentPresenter.ensureNetwork();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findView(R.id.rootLayout);
        leftTitleText = (TextView) findView(R.id.titlebar_head_left_tv);
        midTitleText = (TextView) findView(R.id.titlebar_head_mid_tv);
        leftTitleText.setText("");
        midTitleText.setText("评论详情");

        praiseContainer = (LinearLayout) findView(R.id.bottomPraiseContainer);
        bottomCommentText = (TextView) findView(R.id.bottomCommentTV);
        bottomPlusOneImage = (ImageView) findView(R.id.bottomPlusOne);
        bottomPraiseText = (TextView) findView(R.id.bottomPraiseTv);

        popupContainer = (RelativeLayout) findViewById(R.id.popupLayoutContainer);
        popupLayout = (RelativeLayout) findViewById(R.id.popupLayout);
        commentEdit = (EditText) findViewById(R.id.commentEt);
        commentButton = (Button) findViewById(R.id.commentBtn);
        popupContainer.setOnClickListener(this);

        refreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);
        recyclerView = (PullRecyclerView) findView(R.id.mRecyclerView);
        // Pull-down is turned off, so the list only pages with load-more at the bottom.
        recyclerView.setCanPullDown(false);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        loadingDialog4 = CommonUtils.createLoadingDialog(this);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);

        screenHeight2 = getWindowManager().getDefaultDisplay().getHeight();
        // The keyboard is treated as having closed once the root grows by more than a third of the
        // display height.
        keyboardThreshold = screenHeight2 / 3;
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // In effect this fires only when both bottoms are non-zero and bottom grew by more
                // than the threshold. For example, with a display height of 1920 the threshold is
                // 640; a change from oldBottom 1000 to bottom 1800 grows by 800 and hides the
                // popup.
                if (((oldBottom == 0 || bottom == 0) || (oldBottom - bottom <= keyboardThreshold)) &&
                        (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold)) {
                    //软键盘收起时隐藏评论输入框
                    popupContainer.setVisibility(View.GONE);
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
                // The send button is clickable and blue only while the box holds text, so empty
                // comments cannot be sent.
                if (!TextUtils.isEmpty(s.toString())) {//监听输入框是否输入内容
                    commentButton.setBackgroundResource(R.drawable.shape_ascertain_btn_blue);
                    commentButton.setClickable(true);
                } else {
                    commentButton.setBackgroundResource(R.drawable.shape_ascertain_btn_bg);
                    commentButton.setClickable(false);
                }
            }
        });
        //点赞
        RxView.clicks(bottomPraiseText)
        .throttleFirst(2000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (commentAdapter.comment != null) {
                    if (commentAdapter.comment.getIspointpraise() > 0) {
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.you_already_praised);
                    } else {
                        commentPresenter.praiseComment(commentId);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
            case R.id.bottomCommentTV:
                // replyPrefix is cleared so a top-level comment carries no quoted reply.
                showCommentInput(getResources().getString(R.string.good_comment_will_be_display_first));
                replyPrefix = "";
                break;
            // A tap on the dimmed area outside the popup closes the keyboard and hides the popup.
            case R.id.popupLayoutContainer:
                CommonUtils.hideSoftInput(this);
                popupContainer.setVisibility(View.GONE);
                break;
            case R.id.commentBtn://评论评论
                // Without a login the user is sent to the login screen and nothing is posted. The
                // typed text stays in the box.
                if (!UserPrefs.isLoggedIn()) {
                    LoginActivity.start(this,"");
                    return;
                }
                String comment = commentEdit.getText().toString();
                commentPresenter.addComment(comment + replyPrefix);
                break;
        }
    }

    /**
     * 评论回调
     */
    @Override
    public void onCommentAction(View view, int viewId, int action, CommentBean comment) {
        // Action 1 is a reply: it builds the quote and opens the input with an @nickname hint.
        // Action 2 praises the tapped comment by its own id, with no already-praised check here.
        switch (action) {
            case 1:
                replyPrefix = "//@" + comment.getUser().getNickname() + ":" + comment.getBody();
                showCommentInput("@" + comment.getUser().getNickname());
                break;
            case 2:
                commentPresenter.praiseComment(comment.getId());
                break;
        }
    }

    /**
     * Shows the popup and focuses the box before setting the hint and raising the keyboard, so the
     * keyboard attaches to commentEdit.
     */
    public void showCommentInput(String hint) {
        popupContainer.setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        commentEdit.setHint(hint);
        CommonUtils.showSoftInput2(commentEdit);
    }

    public void hideCommentInput() {
        CommonUtils.hideSoftInput(this);
        popupContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Only sets the flag here, so the next finishRefresh closes the refresh header.
        refreshing = true;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadingMore = true;
        commentPresenter.loadMoreComments();
    }

    /**
     * Closes the refresh header or the load-more footer, whichever flag is set, then clears both
     * so a later call does not close them again.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshLayout.refreshFinish(0);
        }
        if (loadingMore) {
            refreshLayout.loadMoreFinish(0);
        }
        refreshing = false;
        loadingMore = false;
    }

}

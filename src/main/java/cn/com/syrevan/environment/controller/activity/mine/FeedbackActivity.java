/*
 * Collects a feedback message and a contact string, checks them and the network state, and hands
 * them to a ComplainPresenter for submission. onCreate inflates the layout, then initViews fills
 * the view fields that bindClicks reads, so those two calls must stay in that order. The back
 * label and two send controls, the submit button and the right header label, each get a stored
 * subscription. Its callback either leaves the screen or calls submitFeedback, and onDestroy
 * releases all three before the base class tears down. Leaving through the back label or
 * onBackPressed hides the soft keyboard first.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.base.LoadingView;
import cn.com.syrevan.environment.presenter.ComplainPresenter;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;

import com.jakewharton.rxbinding.b.f;

import d.o;

import java.util.concurrent.TimeUnit;

/**
 * 建议反馈
 */
public class FeedbackActivity extends BaseActivity implements LoadingView{

    private ComplainPresenter presenter;
    private TextView leftTitleView, midTitleView, rightTitleView;
    private EditText contentEdit, contactEdit;
    private Button submitButton;
    /**
     * Handles returned by the click chains built in bindClicks, kept as fields so onDestroy can
     * unsubscribe them.
     */
    private o backSubscription,rightSubscription;
    private o submitSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        setStatusBarColor(R.color.white);
        // initViews must run before bindClicks, which passes leftTitleView, submitButton and
        // rightTitleView into the chains and would get null otherwise.
        initViews();
        bindClicks();
    }

    private void initViews() {
        CardView cardView = (CardView) findView(R.id.custom_head);
        //设置左上角标题文本
        leftTitleView = (TextView) findView(R.id.custom_head_left_tv);
        //设置头部中间文本框
        midTitleView = (TextView) findView(R.id.custom_head_mid_tv);
        //设置头部右边标题
        rightTitleView = (TextView) findView(R.id.custom_head_right_tv);
        // The three header labels are set here: the left one leads back and the right one is a
        // second send control (see bindClicks).
        leftTitleView.setText(R.string.mine);
        midTitleView.setText(R.string.advice_feedback);
        rightTitleView.setText(R.string.send);

        contentEdit = (EditText) findView(R.id.elec_rv_foot_msg_et);
        contactEdit = (EditText) findView(R.id.elec_rv_foot_email_et);
        submitButton = (Button) findView(R.id.elec_rv_foot_submit_btn);

    }

    private void bindClicks() {
        // Back label: hide the soft keyboard, then go back through onBackPressed.
        backSubscription = f.d(leftTitleView)
                .n(2, TimeUnit.SECONDS)
                .g(new d.d.c_2() {
                    @Override
                    public void call(Object aVoid) {
                        CommonUtils.hideSoftInput(FeedbackActivity.this);
                        onBackPressed();
                    }
                });
        submitSubscription = f.d(submitButton)
                .n(2, TimeUnit.SECONDS)
                .g(new d.d.c_2() {
                    @Override
                    public void call(Object aVoid) {
                        submitFeedback();
                    }
                });
        // The header's right label runs the same submitFeedback path as the button, so both share
        // one validation and submission route.
        rightSubscription = f.d(rightTitleView)
                .n(2,TimeUnit.SECONDS)
                .g(new d.d.c_2() {
                    @Override
                    public void call(Object aVoid) {
                        submitFeedback();
                    }
                });

    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty; for example "
        // " becomes "" and fails the check below.
        String content = contentEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, so only one warning toast
        // appears: content first, then contact, then network.
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_input_feed_content);
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_input_contact_way);
            return;
        }
        // Connectivity is checked against the application instance, and nothing is sent while
        // offline.
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            return;
        }
        // A new presenter is built on every submit; it shares the base activity's subscriptions
        // container and reports back through this activity as its LoadingView.
        presenter = new ComplainPresenter(subscriptions, this);
        presenter.submitComplain(content, contact);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String e) {
        CommonUtils.showCustomToast(R.mipmap.toast_success_icon,R.string.feedback_success);
        CommonUtils.hideSoftInput(this);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hiding the keyboard before super.onBackPressed keeps it from staying open after this
        // screen closes.
        CommonUtils.hideSoftInput(this);
        super.onBackPressed();
    }

    /**
     * Static entry point: starts this activity from the given Context with partitionType stored
     * under the "partitionType" extra.
     */
    public static void launch(Context context, String partitionType) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("partitionType", partitionType);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard covers the case where no custom toast exists yet; cancelling stops a pending
        // toast from lingering after the screen leaves the foreground.
        if (CommonUtils.toast != null) {
            CommonUtils.toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Each handle is unsubscribed only if it was created and is still active, and all of this
        // runs before super.onDestroy.
        if (backSubscription != null && !backSubscription.isUnsubscribed()) {
            backSubscription.unsubscribe();
        }
        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
            submitSubscription.unsubscribe();
        }
        if (rightSubscription != null && !rightSubscription.isUnsubscribed()) {
            rightSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

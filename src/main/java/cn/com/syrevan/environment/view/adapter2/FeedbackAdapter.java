/*
 * Builds a two-row feedback form in a RecyclerView: position 0 is a header with a back label, a
 * title and a send label, and position 1 is a footer card with message and email fields and a
 * submit button. getItemViewType splits the rows by position, and onCreateViewHolder wraps the
 * matching inflated layout in a holder. The adapter handles header clicks itself through onClick,
 * either going back through the owning FeedbackActivity or showing a send notice via Logger.show.
 * The submit button shows the two field values the same way. The holders are inner classes so they
 * can reach the activity field.
 */
package cn.com.syrevan.environment.view.adapter2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.mine.FeedbackActivity;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.Logger;

/**
 * 意见反馈
 *  * header：返回、title、发送
 *  * 卡片：留言、email、按钮(提交)
 */

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOT = 1;
    private FeedbackListener listener;
    /**
     * Owning screen, used for back navigation, for Logger.show messages and, in hideKeyboard, for
     * the input method service.
     */
    private FeedbackActivity activity;

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public FeedbackAdapter(FeedbackActivity context) {
        this.activity = context;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_FOOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, and only the one matching viewType is kept in a
        // holder; the other is discarded.
        View headView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.elec_rv_cardview_three_head, parent, false);
        View footView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.elec_rv_cardview_feedback_foot, parent, false);
        // getItemViewType only returns TYPE_HEADER or TYPE_FOOT, so one of the cases always sets
        // the holder.
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FeedbackHeadHolder(headView);
                break;
            case TYPE_FOOT:
                holder = new FeedbackFootHolder(footView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedbackHeadHolder) {
            FeedbackHeadHolder feedbackHeadHolde = (FeedbackHeadHolder) holder;
            switch (position) {
                case 0:
                    // Only the left label gets its text here; the middle and right labels keep the
                    // text their layout gives them.
                    feedbackHeadHolde.leftText.setText(R.string.mine);
                    // Both header labels route to this adapter's onClick, which tells them apart
                    // by view id.
                    feedbackHeadHolde.leftText.setOnClickListener(this);
                    feedbackHeadHolde.rightText.setOnClickListener(this);
                    break;
            }
        } else if (holder instanceof FeedbackFootHolder) {
            final FeedbackFootHolder feedbackFootHolder = (FeedbackFootHolder) holder;
            switch (position) {
                case 1:
                    // The listener reads the fields when the button is tapped, not at bind time,
                    // so it shows whatever the user has typed by then.
                    feedbackFootHolder.submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getText returns the field's Editable, and string concatenation turns
                            // it into its current text; the email field's value appears under the
                            // QQ label in the message.
                            Logger.show(activity, "留言:" + feedbackFootHolder.messageEdit.getText() +
                                    "\nQQ:" + feedbackFootHolder.emailEdit.getText());
                        }
                    });
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The ids match the two header labels registered in onBindViewHolder; other ids fall
        // through without any action.
        switch (view.getId()) {
            case R.id.elec_rv_head_left_tv:
                activity.onBackPressed();
                break;
            case R.id.elec_rv_head_right_tv:
                Logger.show(activity, "发送");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public interface FeedbackListener {
        void onClick(View v, String message);
    }

    /**
     * Non-static, so it shares the outer adapter instance, as FeedbackFootHolder does.
     */
    private class FeedbackHeadHolder extends BaseViewHolder {
        private TextView leftText;
        private TextView midText;
        private TextView rightText;
        private CardView card;

        public FeedbackHeadHolder(View itemView) {
            super(itemView);
            leftText = (TextView) findView(itemView, R.id.elec_rv_head_left_tv);
            midText = (TextView) findView(itemView, R.id.elec_rv_head_mid_tv);
            rightText = (TextView) findView(itemView, R.id.elec_rv_head_right_tv);
            card = (CardView) findView(itemView, R.id.elec_rv_head_cv);
        }
    }

    /**
     * Holds the footer form views; being an inner class gives hideKeyboard access to the outer
     * activity.
     */
    private class FeedbackFootHolder extends BaseViewHolder {
        private EditText messageEdit;
        private EditText emailEdit;
        private Button submitButton;
        private CardView card;
        public FeedbackFootHolder(View itemView) {
            super(itemView);
            messageEdit = (EditText) findView(itemView, R.id.elec_rv_foot_msg_et);
            emailEdit = (EditText) findView(itemView, R.id.elec_rv_foot_email_et);
            submitButton = (Button) findView(itemView, R.id.elec_rv_foot_submit_btn);
            card = (CardView) findView(itemView, R.id.elec_rv_foot_cv);
        }

        /**
         * Asks the activity's InputMethodManager to hide the soft keyboard once for each field's
         * window token; when both fields share one window, the second call repeats the first.
         */
        public void hideKeyboard(EditText et1, EditText et2) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(et2.getWindowToken(), 0);
        }
    }

    /**
     * Decoration for this list; onDraw defers to the base class, and getItemOffsets leaves outRect
     * as the base class sets it.
     */
    public static class FeedbackItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.getViewLayoutPosition();
            OkUtils.dp2px(parent.getContext(), 3.0F);
        }
    }
}

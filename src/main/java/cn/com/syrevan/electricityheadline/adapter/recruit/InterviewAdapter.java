/*
 * Binds each InterviewDataBean to a row and hands taps to three optional listeners: the row, the
 * evaluate button and the offer button. The adapter never changes a bean itself, and everything a
 * row shows comes straight from the bean's fields. So after a listener updates a bean the rows
 * must be redrawn, which the row tap does by calling notifyDataSetChanged once its listener
 * returns. The list given to setData is kept, addData appends to it, and getData returns that same
 * list.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.DateUtils2;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

import java.util.ArrayList;

/**
 * The user's applications (InterviewSecondFragment): job, company, pay, place and the state the
 * company gave the application (DisposeState 0 viewed, 1 to be contacted, 2 invited to interview,
 * 3 not suitable). An interview row also shows the evaluate button ("面试评价" until the user
 * has evaluated, then "已评价") and the offer button ("确认OFFER" until the user answers, then
 * "已收到OFFER" or "已被拒绝"). An unread row's job name is bold.
 */
public class InterviewAdapter extends RecyclerView.Adapter<InterviewAdapter.ViewHolder> {

    /**
     * The one DisposeState that shows the evaluate and offer buttons. It is also the case value
     * for that state's label in stateText.
     */
    public static final int STATE_INTERVIEW = 2;

    private final Context context;
    private ArrayList<InterviewDataBean> data = new ArrayList<>();
    /**
     * Each listener is optional, and with none set its tap does nothing.
     */
    private InterviewAdapterItemClickListener onItemClickListener;
    private InterviewAdapterEvaluateListener onEvaluateClickListener;
    private InterviewAdapterActionListener onActionClickListener;

    public interface InterviewAdapterItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface InterviewAdapterEvaluateListener {
        void onEvaluateClick(TextView evaluate, InterviewDataBean bean);
    }

    public interface InterviewAdapterActionListener {
        void onActionClick(TextView action, InterviewDataBean item);
    }

    public InterviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps a DisposeState to its label. Any value outside 0 to 3, such as 5 or -1, falls back to
     * "已投递".
     */
    private static String stateText(int state) {
        switch (state) {
            case 0:
                return "被查看";
            case 1:
                return "待沟通";
            case STATE_INTERVIEW:
                return "邀请面试";
            case 3:
                return "不合适";
            default:
                return "已投递";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_interview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InterviewDataBean item = data.get(position);
        // A row without a logo path gets the placeholder, so a recycled row never keeps the
        // previous company's logo.
        if (!TextUtils.isEmpty(item.getCompanyLogoPath())) {
            ImageLoader2.getInstance().loadImage(item.getCompanyLogoPath(), holder.logoView);
        } else {
            holder.logoView.setImageResource(R.drawable.rc_placeholder_logo);
        }
        holder.jobNameView.setText(item.getJobName());
        // Set on every bind, both ways, because the paint belongs to a recycled view; a read row
        // is drawn plain.
        holder.jobNameView.getPaint().setFakeBoldText(!item.isJobhunterIsRead());
        holder.companyView.setText(item.getCompanyName());
        // A positive maximum gives "min-maxK" through DateUtils.formatPay. A maximum of 0 or less
        // shows "面议" whatever the minimum is.
        String pay = item.getPre_taxMonthlyPayMax() > 0
                ? DateUtils.formatPay(item.getPre_taxMonthlyPayMin()) + "-" + DateUtils.formatPay(item.getPre_taxMonthlyPayMax()) + "K"
                : "面议";
        holder.salaryView.setText(pay);
        // Place and education are joined into one line by DateUtils.join.
        holder.jobTypeView.setText(DateUtils.join(new String[]{item.getWorkAddressShowName(), item.getJobEducationName()}));
        // State 0 is "viewed" only once the company has read the CV (IsRead), as InterMessageActivity reads it.
        holder.stateView.setText(item.getDisposeState() == 0 && !item.isIsRead() ? "已投递" : stateText(item.getDisposeState()));
        // Uses the dispose date once it is set and falls back to the delivery date when it is
        // empty or null.
        holder.timeView.setText(DateUtils2.formatInterviewDate(
                TextUtils.isEmpty(item.getDisposeDate()) ? item.getDeliverDate() : item.getDisposeDate()));

        // The buttons are hidden for every other state, so a recycled row does not keep them.
        if (item.getDisposeState() == STATE_INTERVIEW) {
            holder.actionsLayout.setVisibility(View.VISIBLE);
            holder.evaluateView.setText(item.getIsUserEvaluate() ? "已评价" : "面试评价");
            // IsUserAffirmOffice is a string. Empty or null means unanswered, "true" means the
            // offer was accepted, and any other value is shown as refused.
            if (TextUtils.isEmpty(item.getIsUserAffirmOffice())) {
                holder.actionView.setText("确认OFFER");
            } else {
                holder.actionView.setText(TextUtils.equals(item.getIsUserAffirmOffice(), "true") ? "已收到OFFER" : "已被拒绝");
            }
        } else {
            holder.actionsLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the one bound when the row was drawn; it is not read again at
                    // tap time.
                    onItemClickListener.onItemClick(v, position);
                    // Redraws all rows after the listener returns, so a read flag the listener
                    // changed shows as an unbolded name. Nothing is redrawn when no listener is
                    // set.
                    notifyDataSetChanged();
                }
            }
        });
        holder.evaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEvaluateClickListener != null) {
                    // Forwarded in every state, even after the user has evaluated; the button's
                    // text is the only difference.
                    onEvaluateClickListener.onEvaluateClick((TextView) v, item);
                }
            }
        });
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unanswered offer can be confirmed.
                if (onActionClickListener != null && TextUtils.isEmpty(item.getIsUserAffirmOffice())) {
                    onActionClickListener.onActionClick((TextView) v, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Never null: an empty list before any data. */
    public ArrayList<InterviewDataBean> getData() {
        return data;
    }

    /** Replaces the rows; null empties the list. */
    public void setData(ArrayList<InterviewDataBean> items) {
        data = items == null ? new ArrayList<InterviewDataBean>() : items;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<InterviewDataBean> items) {
        if (items != null) {
            // Appends to the current list in place. Null adds nothing but still triggers a redraw.
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(InterviewAdapterItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnEvaluateClickListener(InterviewAdapterEvaluateListener listener) {
        this.onEvaluateClickListener = listener;
    }

    public void setOnActionClickListener(InterviewAdapterActionListener listener) {
        this.onActionClickListener = listener;
    }

    /**
     * Looks up the row's views once. onBindViewHolder then shows or hides actionsLayout as a
     * whole.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView jobNameView, companyView, salaryView, jobTypeView, stateView, timeView, evaluateView, actionView;
        final View actionsLayout;

        ViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.ivCompanyLogo);
            jobNameView = (TextView) view.findViewById(R.id.tvJobName);
            companyView = (TextView) view.findViewById(R.id.tvCompanyName);
            salaryView = (TextView) view.findViewById(R.id.tvSalary);
            jobTypeView = (TextView) view.findViewById(R.id.tvJobType);
            stateView = (TextView) view.findViewById(R.id.tvState);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            actionsLayout = view.findViewById(R.id.layoutActions);
            evaluateView = (TextView) view.findViewById(R.id.tvEvaluate);
            actionView = (TextView) view.findViewById(R.id.tvAction);
        }
    }
}

/*
 * Binds ResumeBean rows and keeps a single-choice check across the list in each bean's check flag.
 * setData seeds the choice from isIsDefault only when no bean arrives checked. Each check-box
 * click clears every bean before setting the tapped one, so at most one stays checked. Refresh and
 * row taps go to an optional OnResumeActionListener, and the refresh callback also receives the
 * row's time view so the caller can rewrite it.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ResumeBean;
import cn.com.syrevan.electricityheadline.utils.DateUtils;

/**
 * The user's CVs: title, default mark, completeness and update time, a refresh button and a check
 * box choosing the CV to make default (one at a time; it starts on the current default). A tap on
 * a row opens that CV's preview.
 */
public class CvListAdapter extends RecyclerView.Adapter<CvListAdapter.Holder> {

    private final Context context;
    /**
     * Never null after setData; getData returns this same list, not a copy.
     */
    private ArrayList<ResumeBean> data = new ArrayList<>();
    private OnResumeActionListener onResumeActionListener;

    public CvListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ResumeBean> data) {
        this.data = data == null ? new ArrayList<ResumeBean>() : data;
        // Checks that are already set win: if any bean arrives checked, the defaults are not
        // applied, so a choice carried on the same bean objects survives a reload.
        boolean anyChecked = false;
        for (ResumeBean bean : this.data) {
            anyChecked |= bean.isCheck();
        }
        if (!anyChecked) {
            for (ResumeBean bean : this.data) {
                // With nothing checked, each bean copies its default flag, so a list with one
                // default starts with that CV checked, and a list with no default starts with
                // none.
                bean.setCheck(bean.isIsDefault());
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<ResumeBean> getData() {
        return data;
    }

    public void setOnResumeActionListener(OnResumeActionListener listener) {
        this.onResumeActionListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ResumeBean bean = data.get(position);
        // The user name stands in when the CV has no title.
        String title = TextUtils.isEmpty(bean.getResumeTitle()) ? bean.getUserName() : bean.getResumeTitle();
        holder.titleView.setText(title);
        holder.defaultView.setVisibility(bean.isIsDefault() ? View.VISIBLE : View.GONE);
        // The completeness value fills the rc_cv_integrity format string and is joined with the
        // text for the CV's open type.
        holder.infoView.setText(DateUtils.join(new String[]{
                context.getString(R.string.rc_cv_integrity, bean.getIntegrityValue()),
                DateUtils.resumeOpenTypeText(bean.getResumeOpenTyple())}));
        // The line break puts the formatted date under the "更新:" label; with no update date the
        // view is blank.
        holder.timeView.setText(TextUtils.isEmpty(bean.getResumeUpdateDate()) ? ""
                : "更新:\n" + DateUtils.formatDate(bean.getResumeUpdateDate()));
        // Clearing the listener before setChecked keeps a listener left on a recycled check box
        // from firing for this bean.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(bean.isCheck());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the tap, so unchecking the checked CV leaves none
                // checked, while checking another unchecks the rest; the whole list is then
                // redrawn.
                boolean checked = holder.checkBox.isChecked();
                for (ResumeBean other : data) {
                    other.setCheck(false);
                }
                bean.setCheck(checked);
                notifyDataSetChanged();
            }
        });
        holder.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onResumeActionListener != null) {
                    // The row's own time view is passed so the caller can show the new update time
                    // on it.
                    onResumeActionListener.onRefreshClick(v, bean, holder.timeView);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onResumeActionListener != null) {
                    onResumeActionListener.onResumeClick(bean);
                }
            }
        });
    }

    public interface OnResumeActionListener {
        /** The refresh button of resumeBean's row; textView shows that row's update time. */
        void onRefreshClick(View view, ResumeBean resumeBean, TextView textView);

        void onResumeClick(ResumeBean bean);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView titleView;
        final TextView defaultView;
        final TextView infoView;
        final TextView timeView;
        final TextView refreshView;

        Holder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbCvCheck);
            titleView = (TextView) itemView.findViewById(R.id.tvCvTitle);
            defaultView = (TextView) itemView.findViewById(R.id.tvCvDefault);
            infoView = (TextView) itemView.findViewById(R.id.tvCvInfo);
            timeView = (TextView) itemView.findViewById(R.id.tvCvUpdateTime);
            refreshView = (TextView) itemView.findViewById(R.id.tvCvRefresh);
        }
    }
}

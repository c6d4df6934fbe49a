/*
 * Builds each ticker row from a RecruitNewsBean: the title as is, and a content line of the
 * company name followed by its job names. The list is kept as given, null counts as no rows, and
 * setData swaps the list and redraws. Each bind sets a fresh click listener, so a reused view
 * always opens the company of the row it now shows.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitNewsBean;

import java.util.List;

/**
 * Rows of the recruit-headline ticker (JDAdverView) on the recruit home: the headline and the
 * company with the jobs it is hiring for. A tap opens the company.
 */
public class RecruitNewsAdapter extends BaseAdapter {

    private final Context context;
    private List<RecruitNewsBean> data;

    public RecruitNewsAdapter(List<RecruitNewsBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setData(List<RecruitNewsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled. The two text views are looked up
            // again on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.rc_item_recruit_news, parent, false);
        }
        final RecruitNewsBean news = data.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(news.getTitle());
        // A null company name becomes empty. For example, company "A" with jobs ["x", "y"] gives
        // "A 招聘：x、y", and with no jobs gives just "A".
        StringBuilder content = new StringBuilder(news.getCompanyName() == null ? "" : news.getCompanyName());
        if (news.getJobName() != null && news.getJobName().size() > 0) {
            content.append(" 招聘：").append(TextUtils.join("、", news.getJobName()));
        }
        ((TextView) convertView.findViewById(R.id.tvContent)).setText(content.toString());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a company ID, the tap does nothing.
                if (!TextUtils.isEmpty(news.getCompanyID())) {
                    CompanyDetailsActivity.start(context, news.getCompanyID());
                }
            }
        });
        return convertView;
    }
}

/*
 * Adapter for a ListView of company search matches. Each row shows a logo or placeholder, the
 * company name with the search key highlighted, the city, an industry line shown only when
 * present, and a job count followed by a string resource. setmData replaces the rows and the
 * search key together, then refreshes. Rows reuse convertView, and a ViewHolder kept in its tag
 * avoids repeated view lookups.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.utils.glide.CommonImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索匹配公司Adapter
 */
public class SearchMatchingCompAdapter extends BaseAdapter {
    private Context mContext;
    private String mKeys;
    private ArrayList<MatchingCompBean> mData;

    public SearchMatchingCompAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<MatchingCompBean> getmData() {
        return mData;
    }

    /**
     * mKeys must be non-null whenever mData has rows, because getView passes it to Pattern.quote.
     */
    public void setmData(ArrayList<MatchingCompBean> mData, String mKeys) {
        this.mData = mData;
        this.mKeys = mKeys;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return mData == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated. Reused rows get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_matching, null);
            holder.ivCompanyLogoPath = (ImageView) convertView.findViewById(R.id.ivCompanyLogoPath);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
            holder.tvRecruit = (TextView) convertView.findViewById(R.id.tvRecruit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is only asked for positions below getCount, so mData and this bean exist here.
        final MatchingCompBean mDataBean = (MatchingCompBean) getItem(position);
        //logo图片
        if (!TextUtils.isEmpty(mDataBean.getCompanyLogoPath()))
            CommonImageLoader.getInstance().displayImage(mDataBean.getCompanyLogoPath(), holder.ivCompanyLogoPath,R.drawable.recruit_place_holder_img);
        else
            holder.ivCompanyLogoPath.setImageResource(R.drawable.recruit_place_holder_img);
        //公司名字，搜索词按字面匹配并高亮
        String nameHtml = mDataBean.getCompanyName().replaceFirst(Pattern.quote(mKeys), Matcher.quoteReplacement("<font color='#f05d36'>" + mKeys + "</font>"));
        // For example, name "Acme Power Acme" with key "Acme" becomes "<font
        // color='#f05d36'>Acme</font> Power Acme", so only the first match is coloured. If the key
        // is absent, the name is shown unchanged. quoteReplacement keeps a "$" or "\" in the key
        // from being read as a group reference.
        holder.tvCompanyName.setText(Html.fromHtml(nameHtml));
        //地址
        holder.tvAddress.setText(mDataBean.getCityName());
        //所属行业
        holder.tvIndustry.setVisibility(View.GONE);
        // The industry line is hidden first and shown only when there is text, so a reused row
        // does not keep the previous company's industry.
        if (!TextUtils.isEmpty(mDataBean.getIndustryTypeName())) {
            holder.tvIndustry.setVisibility(View.VISIBLE);
            holder.tvIndustry.setText(mDataBean.getIndustryTypeName());
        }
        //招聘
        holder.tvRecruit.setText(mDataBean.getCompanyJobCount() + mContext.getString(R.string.n_advertising));
        // The same view is returned whether it was newly inflated or reused.
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivCompanyLogoPath;
        private TextView tvCompanyName,tvAddress,tvIndustry,tvRecruit;
    }
}

/*
 * Shows company search results, highlighting the search keyword in each company name. setComps
 * stores the results together with the keyword that produced them and redraws, so the highlight
 * always refers to the current list. getView reuses rows through a holder stored in the view tag,
 * then binds the logo, the highlighted name, city, optional industry and a job count line.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.model.bean.talentsbean.MatchingCompBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchingCompAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MatchingCompBean> comps;
    private String keyword;

    public MatchingCompAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<MatchingCompBean> getComps() {
        return comps;
    }

    /**
     * The list and keyword are set together because getView needs the keyword for every row; a
     * null keyword would make the highlighting in getView throw.
     */
    public void setComps(ArrayList<MatchingCompBean> comps, String keyword) {
        this.comps = comps;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comps == null ? 0 : comps.size();
    }

    @Override
    public Object getItem(int position) {
        return comps == null ? null : comps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return comps == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchingCompViewHolder holder;
        if (convertView == null) {
            holder = new MatchingCompViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_matching, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.ivCompanyLogoPath);
            holder.companyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
            holder.address = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.industry = (TextView) convertView.findViewById(R.id.tvIndustry);
            holder.recruitInfo = (TextView) convertView.findViewById(R.id.tvRecruit);
            convertView.setTag(holder);
        } else {
            holder = (MatchingCompViewHolder) convertView.getTag();
        }

        MatchingCompBean item = (MatchingCompBean) getItem(position);
        // The placeholder branch also resets logos left from an earlier item in a recycled row.
        if (!TextUtils.isEmpty(item.getCompanyLogoPath())) {
            ImageLoader.loadImageWithPlaceholder(context, holder.logo, item.getCompanyLogoPath(), R.mipmap.placeholder_image, 130, 75);
        } else {
            holder.logo.setImageResource(R.mipmap.placeholder_image);
        }
        String text = item.getCompanyName();
        // the keyword is matched literally, not as a regular expression
        String removeText = text.replaceFirst(Pattern.quote(keyword),
                Matcher.quoteReplacement("<font color='#f05d36'>" + keyword + "</font>"));
        // Html.fromHtml turns the font tag into coloured text, so any markup characters in the
        // company name are interpreted as HTML too.
        holder.companyName.setText(Html.fromHtml(removeText));
        holder.address.setText(item.getCityName());
        // Hidden first and shown only when an industry name exists, so a recycled row never keeps
        // an earlier item's industry.
        holder.industry.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getIndustryTypeName())) {
            holder.industry.setVisibility(View.VISIBLE);
            holder.industry.setText(item.getIndustryTypeName());
        }
        // The count is placed directly before the localized suffix with no separator, so a count
        // of 5 yields "5" followed by that string.
        holder.recruitInfo.setText(item.getCompanyJobCount() + context.getString(R.string.n_advertising));
        return convertView;
    }

    private class MatchingCompViewHolder {
        private ImageView logo;
        private TextView companyName;
        private TextView address;
        private TextView industry;
        private TextView recruitInfo;
    }
}

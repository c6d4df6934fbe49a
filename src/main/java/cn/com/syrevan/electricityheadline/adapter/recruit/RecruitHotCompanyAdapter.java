/*
 * Shows hot companies as logo tiles that each open the company details screen for that company's
 * id. The tile width depends on a string resource. When recruit_classify_id equals "-1", the width
 * comes from 75% of the screen width, otherwise from the full width, in both cases minus 50dp and
 * split three ways. The height is always 0.577 of the width. setList does not notify the adapter,
 * so callers must set the list before attaching it or refresh it themselves.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.RecruitCompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotCompanyDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.glide.CommonImageLoader;

import java.util.ArrayList;

/**
 * 热门公司适配器
 */

public class RecruitHotCompanyAdapter extends RecyclerView.Adapter<RecruitHotCompanyAdapter.HotCompanyHolder> {
    private Context context;
    private ArrayList<RecruitHotCompanyDataBean> list;

    public RecruitHotCompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotCompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotCompanyHolder(LayoutInflater.from(context).inflate(R.layout.item_recruit_hot_company_img, parent, false));
    }

    @Override
    public void onBindViewHolder(HotCompanyHolder holder, int position) {
        // A non-empty path goes through the image loader with the placeholder, and an empty one
        // shows the placeholder directly.
        if (!TextUtils.isEmpty(list.get(position).getCompanyLogoPath())) {
            CommonImageLoader.getInstance().displayImage(list.get(position).getCompanyLogoPath(), holder.ivCompany, R.drawable.recruit_place_holder_img);
        } else {
            holder.ivCompany.setImageResource(R.drawable.recruit_place_holder_img);
        }
        String classifyID = context.getString(R.string.recruit_classify_id);
        // For example, with a screen width of 1080 and dp2px returning 150, this gives (810 − 150)
        // / 3 = 220. The full-width branch gives (1080 − 150) / 3 = 310, and the heights at 230
        // come to 126 and 178, since the cast truncates.
        int width = (int) ((App.screenWidth * 0.75f - StatusBarUtils.dp2px(context, 50)) / 3);
        if (!TextUtils.equals(classifyID, "-1")) {
            width = (int) ((App.screenWidth * 1.0f - StatusBarUtils.dp2px(context, 50)) / 3);
        }
        int height = (int) (width * 0.577f);
        // New layout params are set on every bind, so a recycled tile always takes the current
        // size.
        holder.ivCompany.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // The tag carries the bound bean, so the click handler opens the company this tile shows
        // now, even after recycling.
        holder.itemView.setTag(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2CompanyDetails((RecruitHotCompanyDataBean) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public ArrayList<RecruitHotCompanyDataBean> getList() {
        return list;
    }

    /**
     * Only replaces the reference. Nothing redraws until the caller notifies the adapter.
     */
    public void setList(ArrayList<RecruitHotCompanyDataBean> list) {
        this.list = list;
    }

    /**
     * Only the company id reaches the started screen. It is turned into text with + "" and sent
     * under key_company_id.
     */
    private void intent2CompanyDetails(RecruitHotCompanyDataBean recruitHotCompanyDataBean) {

        RecruitJobBean itemJobBean = new RecruitJobBean();
        itemJobBean.setCompanyID(recruitHotCompanyDataBean.getCompanyID());
        itemJobBean.setCompanyLogoPath(recruitHotCompanyDataBean.getCompanyLogoPath());
        itemJobBean.setCompanyName(recruitHotCompanyDataBean.getCompanyName());
        Intent intent = new Intent(context, RecruitCompanyDetailsActivity.class);
        intent.putExtra("key_company_id", itemJobBean.getCompanyID() + "");
        context.startActivity(intent);
    }

    class HotCompanyHolder extends RecyclerView.ViewHolder {
        private ImageView ivCompany;


        public HotCompanyHolder(View itemView) {
            super(itemView);
            ivCompany = (ImageView) itemView.findViewById(R.id.ivCompany);

        }
    }
}

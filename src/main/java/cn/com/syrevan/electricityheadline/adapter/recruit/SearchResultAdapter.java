/*
 * Shows one matching company per row from the companies list. Each row's logo, info block and
 * focus button store the bean in their tags and share this adapter as click listener. Logo and
 * info clicks go to the listener's onCompanyClick. A focus click first checks the login state and
 * starts login or phone binding unless the user is fully logged in, and only then calls
 * onFocusClick. The adapter never changes a bean's attention state itself; the heart icon follows
 * isAttention at each bind.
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
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.util.ArrayList;

/**
 * Declared with the raw adapter type and a single view type, so binding casts every holder to
 * CompanyViewHolder.
 */
public class SearchResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private ArrayList<MatchingCompBean> companies;
    private OnCompanyActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCompany((CompanyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCompanyViewHolder(parent, viewType);
    }

    /**
     * Creates an empty list on first access without notifying, so later reads and appends share
     * that object.
     */
    public ArrayList<MatchingCompBean> getCompanies() {
        if (companies == null) {
            companies = new ArrayList<>();
        }
        return companies;
    }

    public void setCompanies(ArrayList<MatchingCompBean> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    /**
     * The first append adopts the caller's list; later ones add into it, so the list first passed
     * in grows too.
     */
    public void appendCompanies(ArrayList<MatchingCompBean> companies) {
        if (this.companies == null) {
            this.companies = companies;
        } else {
            this.companies.addAll(companies);
        }
        notifyDataSetChanged();
    }

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * viewType is ignored, since every row uses the same company layout.
     */
    public CompanyViewHolder createCompanyViewHolder(ViewGroup parent, int viewType) {

        CompanyViewHolder holder = new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_recruit_company, parent, false));

        return holder;
    }

    public void bindCompany(CompanyViewHolder holder, int position) {
        // A missing logo path falls back to the placeholder, so a recycled row never keeps another
        // company's logo.
        MatchingCompBean bean = this.companies.get(position);

        //logo
        if (!TextUtils.isEmpty(bean.getCompanyLogoPath())) {
            ImageLoader2.getInstance().loadImage(bean.getCompanyLogoPath(), holder.logo);
        } else {
            holder.logo.setImageResource(R.drawable.rc_placeholder_logo);
        }

        //名字
        holder.name.setText(bean.getCompanyName());

        //公司信息
        StringBuffer buffer = new StringBuffer();
        // E.g. city "Beijing", 12 jobs and interview count "3" give "Beijing | 12个在招聘职位 | 3个面试评价";
        // an empty city gives "12个在招聘职位 | 3个面试评价".
        if (!TextUtils.isEmpty(bean.getCityName())) {
            buffer.append(bean.getCityName() + " | ");
        }
        buffer.append(bean.getCompanyJobCount()
                + "个在招聘职位");
        if (!TextUtils.isEmpty(bean.getInterviewCount())) {
            buffer.append(" | " + bean.getInterviewCount() + "个面试评价");
        }
        holder.companyInfo.setText(buffer.toString());

        //关注按钮
        if (bean.isAttention()) {
            StatusBarUtils.setLeftDrawable(holder.focus, R.mipmap.rc_ic_heart_s);
        } else {
            StatusBarUtils.setLeftDrawable(holder.focus, R.mipmap.rc_ic_heart_n);
        }

        // All three click targets carry the same bean, so onClick can read it from whichever view
        // was tapped.
        holder.logo.setTag(bean);
        holder.infoLayout.setTag(bean);
        holder.focus.setTag(bean);

        holder.focus.setOnClickListener(this);
        holder.infoLayout.setOnClickListener(this);
        holder.logo.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return this.companies == null ? 0 : this.companies.size();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view IDs that CompanyViewHolder looks up; taps on other views do
        // nothing.
        switch (view.getId()) {
            case R.id.ivCompanyLogoPath:
            case R.id.llCompanyInfo:
                if (this.listener != null) {
                    this.listener.onCompanyClick((MatchingCompBean) view.getTag());
                }
                break;

            case R.id.tvFocus:

                // -1 sends the user to login, 0 to phone binding, and 1 lets the follow action
                // through; any other value does nothing.
                int isLogin = UserSession.getLoginState();
                switch (isLogin) {
                    case -1:// 跳转到登录界面
                        LoginActivity.start(context);
                        break;
                    case 0:// 用户没有绑定手机，跳转到手机绑定页面
                        Intent intent = new Intent(context, BindingPhone1Activity.class);
                        // The binding screen gets its own simple class name under the "tag" extra.
                        intent.putExtra("tag", BindingPhone1Activity.class.getSimpleName());
                        context.startActivity(intent);
                        break;
                    case 1:
                        if (this.listener != null) {//关注公司
                            this.listener.onFocusClick((MatchingCompBean) view.getTag());
                        }
                        break;
                }

                break;
        }
    }

    public OnCompanyActionListener getListener() {
        return listener;
    }

    public void setListener(OnCompanyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host screen, which handles both opening a company and changing its follow
     * state.
     */
    public interface OnCompanyActionListener {
        void onCompanyClick(MatchingCompBean bean);

        void onFocusClick(MatchingCompBean bean);
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private LinearLayout infoLayout;
        private TextView name, companyInfo, focus, allCompany;
        private View horizontalLine;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            this.logo = (ImageView) itemView.findViewById(R.id.ivCompanyLogoPath);
            this.infoLayout = (LinearLayout) itemView.findViewById(R.id.llCompanyInfo);
            this.name = (TextView) itemView.findViewById(R.id.tvName);
            this.companyInfo = (TextView) itemView.findViewById(R.id.tvCompanyInfo);
            this.focus = (TextView) itemView.findViewById(R.id.tvFocus);
            this.horizontalLine = itemView.findViewById(R.id.hLine);
            this.allCompany = (TextView) itemView.findViewById(R.id.tvAllCompany);
        }
    }
}

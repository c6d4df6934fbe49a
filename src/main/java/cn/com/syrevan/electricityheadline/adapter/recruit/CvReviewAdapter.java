/*
 * Flattens a CV into one RecyclerView list. Position 0 is always the header, built from the basic
 * bean. Every later position p reads rows[p - 1], where an Integer is a section title string
 * resource and a String[] holds an entry's four texts. The constructor fills rows once, in display
 * order, and adds a title only when its section yields something. Titles and entries are told
 * apart by runtime type, so rows must hold only these two kinds. SpacingItemDecoration, when
 * attached to the same list, adds the space above the titles.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.config.AppConfig;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

/**
 * The whole CV as one list for the preview: the basic information first, then each section that
 * has content (self-evaluation, job intention, work, education, training, languages,
 * certificates, skills) under its title.
 */
public class CvReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types. The header has no element in rows, which is why titles and entries are read
     * at position - 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ENTRY = 2;

    private final Context context;
    /**
     * May be null. The header then shows empty texts and the default picture, and no
     * self-evaluation, job intention or skill rows are added.
     */
    private final CVBasicBean basic;
    /** Rows after the header: an Integer title string resource, or the String[] texts of an entry. */
    private final ArrayList<Object> rows = new ArrayList<>();

    /**
     * Builds rows in a fixed order. Any list may be null or empty, which leaves out its title too.
     * Example: basic with only a self-assessment, plus two work entries, gives rows [selfTitle,
     * {"", "", "", text}, workTitle, e1, e2], so getItemCount is 6. The lists are only read here,
     * so adding to them afterwards does not change the adapter.
     */
    public CvReviewAdapter(Context context, CVBasicBean basic, ArrayList<WorkExpBean> workExps,
                           ArrayList<EduExpBean> eduExps, ArrayList<TraExpBean> traExps,
                           ArrayList<LanguageBean> languages, ArrayList<CerBean> certificates) {
        this.context = context;
        this.basic = basic;
        if (basic != null) {
            addParagraph(R.string.rc_cv_section_self_evaluation, basic.getSelfAssessment());
            addJobIntention(basic);
        }
        if (workExps != null && !workExps.isEmpty()) {
            rows.add(R.string.rc_cv_section_work_exp);
            for (WorkExpBean bean : workExps) {
                rows.add(CvEntryTexts.of(bean));
            }
        }
        if (eduExps != null && !eduExps.isEmpty()) {
            rows.add(R.string.rc_cv_section_edu);
            for (EduExpBean bean : eduExps) {
                rows.add(CvEntryTexts.of(bean));
            }
        }
        if (traExps != null && !traExps.isEmpty()) {
            rows.add(R.string.rc_cv_section_tra);
            for (TraExpBean bean : traExps) {
                rows.add(CvEntryTexts.of(bean));
            }
        }
        if (languages != null && !languages.isEmpty()) {
            rows.add(R.string.rc_cv_section_language);
            for (LanguageBean bean : languages) {
                rows.add(CvEntryTexts.of(bean));
            }
        }
        if (certificates != null && !certificates.isEmpty()) {
            rows.add(R.string.rc_cv_section_cer);
            for (CerBean bean : certificates) {
                rows.add(CvEntryTexts.of(bean));
            }
        }
        // Skills are added last, after certificates, while self-evaluation and job intention come
        // first.
        if (basic != null) {
            addParagraph(R.string.rc_cv_section_skill, basic.getSkillDescribe());
        }
    }

    /**
     * Adds a title plus one entry whose text sits in the fourth (detail) slot, with title, time
     * and subtitle empty. Null, empty or whitespace-only text adds nothing, so the section is left
     * out. The isEmpty check runs before trim, so a null text never reaches trim.
     */
    private void addParagraph(int titleRes, String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            rows.add(titleRes);
            rows.add(new String[]{"", "", "", text});
        }
    }

    /**
     * Gathers the job intention into one entry {post, in-place date name, industries and places,
     * pay}, using DateUtils to parse the industry and region texts.
     */
    private void addJobIntention(CVBasicBean bean) {
        ArrayList<String> industries = new ArrayList<>();
        String industryText = bean.getBegPosition_IndustryShowName();
        if (!TextUtils.isEmpty(industryText)) {
            // Matches of AppConfig.INDUSTRY_NAME_REGEX are removed before parsing, and only each
            // item's text is kept.
            for (IndustryItemBean item : DateUtils.parseIndustryItems(industryText.replaceAll(AppConfig.INDUSTRY_NAME_REGEX, ""))) {
                industries.add(item.getText());
            }
        }
        ArrayList<String> places = new ArrayList<>();
        // A null result leaves places empty. Otherwise element 0 holds ProvinceBean and element 1
        // CityBean objects, and all their names go into one list, provinces first.
        ArrayList<ArrayList> areas = DateUtils.parseAreas(bean.getBegPosition_Region_ProvinceShowName());
        if (areas != null) {
            for (Object province : areas.get(0)) {
                places.add(((ProvinceBean) province).getName());
            }
            for (Object city : areas.get(1)) {
                places.add(((CityBean) city).getName());
            }
        }
        // A pay of 0 or less shows nothing. Otherwise the formatted number is followed by the
        // per-month unit string.
        String pay = bean.getBegPosition_Pay() > 0
                ? DateUtils.formatNumber(bean.getBegPosition_Pay()) + context.getString(R.string.rc_yuan_per_month) : "";
        // Industries and places are each comma-joined, then the two strings are combined with
        // DateUtils.join into the subtitle slot.
        String[] texts = {
                bean.getBegPosition_Post(),
                DateUtils.getInPlaceDateName(bean.getBegPosition_InPlaceDate()),
                DateUtils.join(new String[]{joinComma(industries), joinComma(places)}),
                pay};
        // When all four texts are empty or null, neither the job-intention title nor its entry is
        // added.
        if (!TextUtils.isEmpty(texts[0]) || !TextUtils.isEmpty(texts[1]) || !TextUtils.isEmpty(texts[2])
                || !TextUtils.isEmpty(texts[3])) {
            rows.add(R.string.rc_cv_section_job_intention);
            rows.add(texts);
        }
    }

    /**
     * Joins with a bare comma and no space. An empty list gives an empty string.
     */
    private static String joinComma(List<String> parts) {
        return TextUtils.join(",", parts);
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, so an adapter with no rows still shows it.
        return 1 + rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Integer rows are titles, and any other object is bound as a String[] entry.
        return rows.get(position - 1) instanceof Integer ? TYPE_TITLE : TYPE_ENTRY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.rc_item_cv_review_header, parent, false));
        }
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.rc_item_cv_review_title, parent, false));
        }
        // Entries use the same layout and CvEntryRow as the section rows of the CV page.
        return new EntryHolder(inflater.inflate(R.layout.rc_item_cv_exp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. Entries are bound with true, the flag CvSectionAdapter
        // uses in edit mode, so the preview always shows each description.
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleView.setText((Integer) rows.get(position - 1));
        } else {
            ((EntryHolder) holder).row.bind((String[]) rows.get(position - 1), true);
        }
    }

    private void bindHeader(HeaderHolder holder) {
        // Every view is set in both branches, so nothing from an earlier bind stays visible.
        if (basic == null) {
            holder.nameView.setText("");
            holder.infoView.setText("");
            holder.contactView.setText("");
            holder.headerView.setImageResource(R.mipmap.rc_ic_cv_header_default);
            return;
        }
        // An empty path shows the default picture. Otherwise ImageLoader2 loads the path and is
        // also given the default picture.
        if (TextUtils.isEmpty(basic.getResumeHeadImgPath())) {
            holder.headerView.setImageResource(R.mipmap.rc_ic_cv_header_default);
        } else {
            ImageLoader2.getInstance().loadImage(basic.getResumeHeadImgPath(), holder.headerView,
                    R.mipmap.rc_ic_cv_header_default);
        }
        holder.nameView.setText(basic.getUserName());
        // Sex code 1 shows 男, 0 shows 女, and any other value shows nothing. Age shows only when
        // positive, followed by 岁.
        String sex = basic.getUserSex() == 1 ? "男" : basic.getUserSex() == 0 ? "女" : "";
        String age = basic.getUserAge() > 0 ? basic.getUserAge() + "岁" : "";
        // Sex, age, current address and education are combined by DateUtils.join into the info
        // line.
        holder.infoView.setText(DateUtils.join(new String[]{sex, age, basic.getNowDwellAddress(), basic.getEducationShow()}));
        // A number that fails DateUtils.isPhoneNumber is left out, and a valid one is shown
        // masked.
        String phone = DateUtils.isPhoneNumber(basic.getUserPhone()) ? DateUtils.maskPhone(basic.getUserPhone()) : "";
        holder.contactView.setText(DateUtils.join(new String[]{phone, basic.getUserEmail()}));
    }

    /** Space above each section title. */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private static final int SPACE_DP = 12;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only title rows get an offset, and only at the top. 12 dp is turned into pixels with
            // the screen density, e.g. 12 × 3.0 = 36 px. Entries and the header keep zero offsets.
            if (parent.getChildViewHolder(view) instanceof TitleHolder) {
                outRect.top = (int) (SPACE_DP * view.getResources().getDisplayMetrics().density);
            }
        }
    }

    /**
     * Looks up the header's four views once per holder.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final CircleImageView headerView;
        final TextView nameView;
        final TextView infoView;
        final TextView contactView;

        HeaderHolder(View itemView) {
            super(itemView);
            headerView = (CircleImageView) itemView.findViewById(R.id.civReviewHeader);
            nameView = (TextView) itemView.findViewById(R.id.tvReviewName);
            infoView = (TextView) itemView.findViewById(R.id.tvReviewInfo);
            contactView = (TextView) itemView.findViewById(R.id.tvReviewContact);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvReviewTitle);
        }
    }

    /**
     * Wraps CvEntryRow so preview entries bind exactly like the CV page's section rows.
     */
    private static class EntryHolder extends RecyclerView.ViewHolder {
        final CvEntryRow row;

        EntryHolder(View itemView) {
            super(itemView);
            row = new CvEntryRow(itemView);
        }
    }
}

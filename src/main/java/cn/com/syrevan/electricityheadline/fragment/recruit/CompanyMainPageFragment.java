/*
 * Shows a company's home page from a CompanyDetailsBean handed over in the fragment arguments: the
 * description, a rotating banner of workplace photos, a management list and a recruiter card.
 * newInstance packs the bean, and onCreateView runs initViews, which unpacks it, wires the views
 * and binds the data before the view is returned. Sections whose data is missing are hidden.
 * Tapping a manager or the recruiter card fills one shared introduction popup and centres it over
 * the scroll view, and its close button dismisses it.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CompanyManagerAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyManagerListBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.IntroPopupWindow;
import cn.com.syrevan.electricityheadline.views.MyRecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页
 */
public class CompanyMainPageFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * 公司简介内容
     */
    private TextView companyProfile;
    /**
     * 管理层列表
     */
    private MyRecyclerView managerList;
    /**
     * 招聘负责人
     */
    private LinearLayout recruiterLayout;
    /**
     * Shown when the recruiter has an avatar path; otherwise recruiterHeaderText takes its place
     * with an initial.
     */
    private CircleImageView recruiterHeader;
    private TextView recruiterName;
    private TextView recruiterJob;
    /**
     * 轮播图用Banner
     */
    private Banner companyBanner;
    /**
     * 管理层人员的Adapter
     */
    private CompanyManagerAdapter managerAdapter;
    /**
     * Set only from the arguments in initViews; onClick reads the recruiter from here.
     */
    private CompanyDetailsBean companyDetails;

    /**
     * 弹框的层
     */
    private CircleImageView popupHeader;
    /**
     * The popup's name, message and close views are shared by the manager and recruiter popups,
     * and each click overwrites their contents.
     */
    private TextView popupName;
    private TextView popupMessage;
    private ImageView popupClose;
    /**
     * One popup instance is built in initViews and reused for every introduction.
     */
    private IntroPopupWindow introPopup;
    /**
     * Anchor view passed to showAtLocation whenever the popup is shown.
     */
    private NestedScrollView scrollView;
    // 公司环境
    private LinearLayout companyEnvLayout;
    // 管理层
    private LinearLayout managementLayout;
    // 头像为空时显示的名字首字
    private TextView recruiterHeaderText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // initViews runs here, before the view is returned, so every field is set before any click
        // can arrive.
        View view = View.inflate(getActivity(), R.layout.rc_fragment_company_main_page, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view)
    {
        // Arguments come from newInstance; without them, or with a null bean, nothing is bound and
        // the sections keep their layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            companyDetails = (CompanyDetailsBean) bundle.getSerializable("data");
        }

        companyProfile = (TextView) view.findViewById(R.id.tvCompanyProfile);
        managerList = (MyRecyclerView) view.findViewById(R.id.recyclerView);
        recruiterLayout = (LinearLayout) view.findViewById(R.id.layout);
        recruiterHeader = (CircleImageView) view.findViewById(R.id.ivUserHeader);
        recruiterName = (TextView) view.findViewById(R.id.tvUserName);
        recruiterJob = (TextView) view.findViewById(R.id.tvUserJob);
        companyBanner = (Banner) view.findViewById(R.id.banner);
        scrollView = (NestedScrollView) view.findViewById(R.id.scollView);

        companyEnvLayout = (LinearLayout) view.findViewById(R.id.company_lineraLayout);//公司环境布局
        managementLayout = (LinearLayout) view.findViewById(R.id.managementLineatLayout);//管理团队
        recruiterHeaderText = (TextView) view.findViewById(R.id.tvUserHeader);

        // Bridges the banner library to the app's image loader; each image entry is turned into a
        // string URL before loading.
        companyBanner.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoader2.getInstance().loadImage(String.valueOf(path), imageView);
            }
        });

        recruiterLayout.setOnClickListener(this);//招聘负责人
        managerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list moves with the surrounding NestedScrollView
        // instead of scrolling on its own.
        managerList.setNestedScrollingEnabled(false);

        managerAdapter = new CompanyManagerAdapter(getActivity());
        managerList.setAdapter(managerAdapter);
        // Binding happens before the popup is built, which works because binding only touches the
        // page views, not the popup views.
        if (companyDetails != null)
        {
            bindCompanyDetails(companyDetails);
        }

        introPopup = new IntroPopupWindow(getActivity());
        // The popup content is inflated once here, and its views are looked up from it below.
        View popContent = LayoutInflater.from(getActivity()).inflate(R.layout.rc_pop_company_user_introduce, null);
        introPopup.setContentView(popContent);
        introPopup.setOutsideTouchable(false);

        popupHeader = (CircleImageView) popContent.findViewById(R.id.imageView);
        popupName = (TextView) popContent.findViewById(R.id.tvName);
        popupMessage = (TextView) popContent.findViewById(R.id.tvMsg);

        popupClose = (ImageView) popContent.findViewById(R.id.ivColse);
        // Routed to onClick, whose ivColse case dismisses the popup.
        popupClose.setOnClickListener(this);

        managerAdapter.setOnManagerClickListener(new CompanyManagerAdapter.OnManagerClickListener() {
            @Override
            public void onManagerClick(CompanyManagerListBean managerBean) {
                // A manager without an introduction gets no popup at all.
                if (managerBean != null && !TextUtils.isEmpty(managerBean.getHRIntroduction())) {
                    ImageLoader2.getInstance().loadImage(managerBean.getHRHeadPath(), popupHeader, R.mipmap.rc_ic_cv_header_default);
                    // Appending an empty string turns a null name into the text null instead of
                    // failing.
                    popupName.setText(managerBean.getHRUserName() + "");
                    // Newlines become <br /> before Html.fromHtml, with \r\n replaced first so it
                    // yields a single break. The leading "" + turns the result into a plain
                    // string, so any styling from the HTML tags is dropped and only the text
                    // remains.
                    popupMessage.setText(TextUtils.isEmpty(managerBean.getHRIntroduction()) ? "" : "" + Html.fromHtml(managerBean.getHRIntroduction()
                            .replaceAll("\r\n", "<br />").replaceAll("\n", "<br />")
                            .replaceAll("\r", "<br />").replaceAll("\t", "  ")));
                    // Centred relative to the scroll view, with no offset.
                    introPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * 填充公司内容
     */
    public void bindCompanyDetails(CompanyDetailsBean companyDetails)
    {
        // Needs initViews to have run, since it writes to the page views; a null bean is ignored
        // and leaves the page unchanged.
        if (companyDetails != null)
        {
            // 公司介绍
            companyProfile.setText(TextUtils.isEmpty(companyDetails.getCompanyDescribe()) ?
                    context.getString(R.string.rc_no_brief_introduction) :
                    Html.fromHtml(companyDetails.getCompanyDescribe().replaceAll("\r\n", "<br />").replaceAll("\n", "<br />").replaceAll("\r", "<br />").replaceAll("\t", "  ")));


            //公司环境 照片的处理
            if (companyDetails.getCompanyEnvironmental() != null && companyDetails.getCompanyEnvironmental().size() > 0) {
                // The environment section is shown only when at least one image exists. A null
                // ImgSrc becomes the text "null".
                companyEnvLayout.setVisibility(View.VISIBLE);
                // Each environment entry contributes its image source as a string, in list order.
                List<String> images = new ArrayList<>();
                for (int i = 0; i < companyDetails.getCompanyEnvironmental().size(); i++) {
                    images.add("" + companyDetails.getCompanyEnvironmental().get(i).getImgSrc());
                }
                companyBanner.setImages(images);
                //设置轮播时间
                companyBanner.setDelayTime(1500);
                //banner设置方法全部调用完毕时最后调用
                companyBanner.start();
            } else {
                companyEnvLayout.setVisibility(View.GONE);
            }

            //管理层添加人员
            if (companyDetails.getCompanyManagerList() != null && companyDetails.getCompanyManagerList().size() > 0) {
                // The manager section appears only for a non-empty list, which is then handed to
                // the adapter.
                managementLayout.setVisibility(View.VISIBLE);
                managerAdapter.setManagers(companyDetails.getCompanyManagerList());
            } else {
                managementLayout.setVisibility(View.GONE);
            }

            //招聘负责人信息

            CompanyDetailsBean.RecruiterBean recruiter = companyDetails.getRecruiter();
            // With no recruiter, the card views are left as the layout defines them.
            if (recruiter != null)
            {

                // A non-empty avatar path shows the round image; otherwise the text view shows the
                // first character of the name, or 匿 when the name is empty.
                if (!TextUtils.isEmpty(recruiter.getHRHeadPath())) {
                    recruiterHeaderText.setVisibility(View.GONE);
                    recruiterHeader.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadImage(recruiter.getHRHeadPath(), recruiterHeader);
                } else {
                    recruiterHeaderText.setVisibility(View.VISIBLE);
                    recruiterHeader.setVisibility(View.GONE);
                    String HRUserName = recruiter.getHRUserName();
                    if (!TextUtils.isEmpty(HRUserName)) {
                        // substring(0, 1) takes the first UTF-16 char and cannot fail here,
                        // because the empty case was ruled out above.
                        recruiterHeaderText.setText(HRUserName.substring(0, 1));
                    } else {
                        recruiterHeaderText.setText("匿");
                    }
                }
                recruiterName.setText(recruiter.getHRUserName() + "");
                // The job title line is hidden when empty so the card does not show a blank row.
                if (!TextUtils.isEmpty(recruiter.getHRJobName()))
                {
                    recruiterJob.setVisibility(View.VISIBLE);
                    recruiterJob.setText(recruiter.getHRJobName() + "");
                } else
                {
                    recruiterJob.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Packs the bean under the key data as a Serializable, which initViews later reads back; the
     * bean may be null, in which case nothing is bound.
     */
    public static CompanyMainPageFragment newInstance(CompanyDetailsBean companyDetails)
    {

        CompanyMainPageFragment fragment = new CompanyMainPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", companyDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v)
    {
        // One listener serves both the recruiter card and the popup's close button, and they are
        // told apart by id.
        switch (v.getId())
        {
            case R.id.layout: // 招聘负责人布局
                // The popup opens only when the recruiter exists and has a non-empty introduction;
                // otherwise the tap does nothing.
                if (companyDetails != null && companyDetails.getRecruiter() != null)
                {
                    CompanyDetailsBean.RecruiterBean recruiter = companyDetails.getRecruiter();
                    if (recruiter != null && !TextUtils.isEmpty(recruiter.getHRIntroduction()))
                    {
                        // The card's avatar is refreshed with the same rules as in
                        // bindCompanyDetails before the popup is filled.
                        if (!TextUtils.isEmpty(recruiter.getHRHeadPath())) {
                            recruiterHeaderText.setVisibility(View.GONE);
                            recruiterHeader.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadImage(recruiter.getHRHeadPath(), recruiterHeader);
                        } else {
                            recruiterHeaderText.setVisibility(View.VISIBLE);
                            recruiterHeader.setVisibility(View.GONE);
                            String HRUserName = recruiter.getHRUserName();
                            if (!TextUtils.isEmpty(HRUserName)) {
                                recruiterHeaderText.setText(HRUserName.substring(0, 1));
                            } else {
                                recruiterHeaderText.setText("匿");
                            }
                        }
                        // The popup's avatar is loaded with a default placeholder resource passed
                        // to the loader.
                        ImageLoader2.getInstance().loadImage(recruiter.getHRHeadPath(), popupHeader, R.mipmap.rc_ic_cv_header_default);
                        popupName.setText(recruiter.getHRUserName() + "");
                        // Uses the same newline handling and plain-string conversion as the
                        // manager popup.
                        popupMessage.setText(TextUtils.isEmpty(recruiter.getHRIntroduction()) ? "" : "" + Html.fromHtml(recruiter.getHRIntroduction().replaceAll("\r\n", "<br />")
                                .replaceAll("\n", "<br />").replaceAll("\r", "<br />")
                                .replaceAll("\t", "  ")));
                        introPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
                    }
                }
                break;

            case R.id.ivColse: // 关闭弹框
                // Guards the dismiss in case the popup was never created.
                if (introPopup != null)
                {
                    introPopup.dismiss();
                }
                break;
        }
    }
}

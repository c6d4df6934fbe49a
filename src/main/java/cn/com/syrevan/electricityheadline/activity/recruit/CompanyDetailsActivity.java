/*
 * Shows one company's detail page. It reads the company id and a tab flag from the launching
 * Intent and sets up an empty three-tab pager. It then fetches the company data, and only when
 * that succeeds does it fill the header, the follow button and the three fragments. The loaded
 * companyDetails gates sharing and the result sent back on exit, while isAttention carries the
 * follow state between the initial load, the toggle request and that result. Sharing on API 23+
 * first goes through a storage-permission request driven by PermissionsDispatcher annotations, and
 * the follow button routes by login state to login, phone binding or the toggle request.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.fragment.recruit.CompanyInterviewFragment;
import cn.com.syrevan.electricityheadline.fragment.recruit.CompanyJobFragment;
import cn.com.syrevan.electricityheadline.fragment.recruit.CompanyMainPageFragment;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CompanyDetailsActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {

    private static final String TAG = CompanyDetailsActivity.class.getSimpleName();

    /**
     * onActivityResult treats an OK result carrying this code as a finished login and then
     * immediately sends a follow request.
     */
    private static final int REQUEST_CODE_LOGIN = 101;

    /**
     * Extra keys shared by the start helpers and initViews; renaming one side only would make
     * initViews read a null id and a false tab flag.
     */
    private static final String COMPANY_ID_KEY = "AcCompanyID";
    private static final String PAGE_STATE_KEY = "PageState";

    private ImageView backButton;
    private ImageView shareButton;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayout contentLayout;
    private ImageView companyLogo;
    private TextView companyNameView;
    private TextView companyMsgView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView collectView;

    /**
     * Starts empty, so the adapter reports zero pages until loadCompanyDetails appends the three
     * fragments; their order must match titles because getPageTitle indexes titles by the same
     * position.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles = {"公司主页", "招聘职位", "面试评价"};
    private FragmentPagerAdapter pagerAdapter;

    private CompanyDetailsBean companyDetails;

    /**
     * Follow state: set from the server on load, flipped only after a successful toggle request,
     * and returned to the caller on exit.
     */
    private boolean isAttention;

    private String companyId;

    /**
     * When true, the pager jumps to the third tab once the fragments exist.
     */
    private boolean openInterviewTab;

    /**
     * Opens the page on its first tab.
     */
    public static void start(Context context, String companyId) {
        start(context, companyId, false);
    }

    public static void start(Context context, String companyId, boolean openInterviewTab) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra(COMPANY_ID_KEY, companyId);
        intent.putExtra(PAGE_STATE_KEY, openInterviewTab);
        context.startActivity(intent);
    }

    /**
     * Always opens the first tab; the caller gets isAttention and CompanyId back through
     * onBackPressed or the back button once data has loaded and the user is logged in.
     */
    public static void startForResult(Activity activity, String companyId, int requestCode) {
        Intent intent = new Intent(activity, CompanyDetailsActivity.class);
        intent.putExtra(COMPANY_ID_KEY, companyId);
        intent.putExtra(PAGE_STATE_KEY, false);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_company_details);
        setStatusBarPrimaryColor();
        // initViews must run before loadCompanyDetails: it reads companyId from the Intent and
        // creates pagerAdapter, and the response callback uses both.
        initViews();
        loadCompanyDetails();
    }

    /**
     * Posts the company id and, on a usable response, fills the header and follow button and adds
     * the three tab fragments; an error only shows the network toast and leaves the page empty.
     */
    private void loadCompanyDetails() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("CompanyID", companyId);
        // The parameterized type RecruitCommonBean<CompanyDetailsBean> is built at runtime so the
        // parsed response matches the cast in onResponse.
        HttpClient.recruitPost(this, "https://api.recruit.example/api/GetNewCompanyBaseData", params, TAG, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{CompanyDetailsBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(resources.getString(R.string.net_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean<CompanyDetailsBean> companyDetailsBean = (RecruitCommonBean<CompanyDetailsBean>) response;
                // The page is filled only when state is 1, the prompt message is empty and the
                // result data is non-null; otherwise companyDetails stays null and there are no
                // tabs, which disables sharing and makes exit return RESULT_CANCELED.
                if (companyDetailsBean != null && companyDetailsBean.getState() == 1) {
                    if (TextUtils.isEmpty(companyDetailsBean.getPromptMessage())) {
                        if (companyDetailsBean.getResultData() != null) {
                            companyDetails = companyDetailsBean.getResultData();

                            isAttention = companyDetails.isIsAttention();
                            // Followed means grey text on rc_attention, not followed means white
                            // text on rc_already_attention; toggleAttention uses the same pairing,
                            // so change both together.
                            if (isAttention) {
                                collectView.setBackgroundResource(R.drawable.rc_attention);
                                collectView.setText(R.string.already_attention);
                                collectView.setTextColor(Color.parseColor("#bbbbbb"));
                            } else {
                                collectView.setBackgroundResource(R.drawable.rc_already_attention);
                                collectView.setTextColor(Color.WHITE);
                                collectView.setText(R.string.attention);
                            }

                            // The logo is loaded only for a non-empty path, so an empty path
                            // leaves the layout's default image.
                            if (!TextUtils.isEmpty(companyDetails.getCompanyLogoPath()))
                                ImageLoader2.getInstance().loadImage(companyDetails.getCompanyLogoPath(), companyLogo);

                            companyNameView.setText("" + companyDetails.getCompanyName());
                            companyMsgView.setText(DateUtils.join(new String[]{companyDetails.getCompanyCity(),
                                    companyDetails.getCompanyNatureName(),
                                    companyDetails.getCompanyScaleName()}));

                            // All three fragments share the same companyDetails object;
                            // notifyDataSetChanged makes the pager re-read getCount, which goes
                            // from 0 to 3 here.
                            fragments.add(CompanyMainPageFragment.newInstance(companyDetails));
                            fragments.add(CompanyJobFragment.newInstance(companyDetails));
                            fragments.add(CompanyInterviewFragment.newInstance(companyDetails));
                            pagerAdapter.notifyDataSetChanged();

                            if (openInterviewTab) {
                                // Index 2 is the third title; this must come after the fragments
                                // are added, because the pager has no pages before that. The false
                                // argument skips the scroll animation.
                                viewPager.setCurrentItem(2, false);
                            }
                        }
                    }
                }
                // Reached on every onResponse path, so the loading indicator closes even when the
                // response is rejected.
                dismissLoading();
            }
        });
    }

    private void initViews() {
        // companyId can be null if the extra is missing; it is sent as-is in requests and later
        // parsed with Long.valueOf on exit.
        companyId = getIntent().getStringExtra(COMPANY_ID_KEY);
        openInterviewTab = getIntent().getBooleanExtra(PAGE_STATE_KEY, false);
        // Top padding equal to the status-bar height keeps the header content below the status
        // bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.interview_back);
        shareButton = (ImageView) findViewById(R.id.ivShare);

        appBar = (AppBarLayout) findViewById(R.id.appBarLayout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        companyLogo = (ImageView) findViewById(R.id.ivCompanyLogo);
        companyNameView = (TextView) findViewById(R.id.tvJobName);
        companyMsgView = (TextView) findViewById(R.id.tvCompanyMsg);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        collectView = (TextView) findViewById(R.id.tvCollect);

        DateUtils.setBoldTypeface(collectView);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectView.setOnClickListener(this);

        // Relies on the tab strip being the first child of TabLayout and a LinearLayout, so that
        // vertical dividers can be drawn between tabs with 30px padding.
        LinearLayout tapLayout = (LinearLayout) tabLayout.getChildAt(0);
        tapLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tapLayout.setDividerPadding(30);
        tapLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.rc_shap_divider_vertical));

        // The adapter reads fragments and titles live, so appending to fragments and calling
        // notifyDataSetChanged is enough to show pages; a position past the three titles would
        // throw in getPageTitle.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every page's fragment view alive once created.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setScrollPosition(2, 0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interview_back:
                // Same logic as onBackPressed: data must be loaded and the user logged in to
                // return RESULT_OK. companyId must then be a decimal number, since Long.valueOf
                // throws NumberFormatException otherwise.
                if (companyDetails != null && UserSession.isLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("isAttention", isAttention);
                    intent.putExtra("CompanyId", Long.valueOf(companyId));
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.ivShare:
                // Sharing needs loaded data because doShare reads companyDetails fields. From API
                // 23 storage permission is requested at runtime; below that, doShare runs directly
                // through shareWithPermission.
                if (companyDetails != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        SharePermissionHelper.requestSharePermission(this);
                    } else {
                        shareWithPermission();
                    }
                }

                break;
            case R.id.tvCollect:
                // Values other than -1, 0 and 1 fall through with no action.
                int loginState = UserSession.getLoginState();
                switch (loginState) {
                    case -1:
                        LoginActivity.start(this);
                        break;
                    case 0:
                        startActivity(new Intent(this, BindingPhone1Activity.class));

                        break;
                    case 1:
                        toggleAttention();
                        break;
                }
                break;
        }
    }

    /**
     * 分享
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void shareWithPermission() {
        // Reached once storage permission is granted, or called directly below API 23.
        doShare();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        // Not cancelable, so the user must pick allow (request.proceed) or deny (request.cancel)
        // and the pending request is always resolved.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        // A denial only shows a toast; sharing is not attempted.
        showToast(getString(R.string.permission_write_external_denied));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        // Both buttons only close the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_never_ask)
                .setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to SharePermissionHelper together with this activity after the
        // superclass has seen them.
        SharePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * 分享
     */
    private void doShare() {
        // Callers check that companyDetails is non-null first. The link is built from the partial
        // share address by DateUtils.getShareUrl, and the title is the company name with a fixed
        // suffix.
        String partialUrl = companyDetails.getShareWebAddress();
        String url = DateUtils.getShareUrl(this, partialUrl);
        String title = companyDetails.getCompanyName() + "诚聘精英";
        String summary = companyDetails.getCompanyDescribe();
        String logo = companyDetails.getCompanyLogoPath();
        ShareHelper helper = new ShareHelper(this);
        helper.share(url, title, summary, logo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK gets every activity result first so its own callbacks can complete,
        // whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            // Forcing false makes toggleAttention send focusAttention 1, so a successful login
            // always ends in a follow request.
            isAttention = false;
            toggleAttention();
        }
    }

    /**
     * Sends the opposite of the current state, 0 when already following and 1 otherwise; the local
     * state and button change only if the server returns true as the result data.
     */
    public void toggleAttention() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("CompanyID", "" + companyId);
        if (isAttention) {
            params.put("focusAttention", "0");
        } else {
            params.put("focusAttention", "1");
        }
        HttpClient.recruitPost(this, "https://api.recruit.example/api/JobAttentionCompany", params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(resources.getString(R.string.net_error));
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean<Boolean> booleanDataBeanRecruitCommonBean = (RecruitCommonBean<Boolean>) response;
                Boolean bData = booleanDataBeanRecruitCommonBean == null ? null : booleanDataBeanRecruitCommonBean.getResultData();
                // Boolean.TRUE.equals copes with a null response or null result data without
                // unboxing, and sends both to the else branch.
                if (Boolean.TRUE.equals(bData)) {
                    isAttention = !isAttention;
                    if (isAttention) {
                        showToast("关注成功");
                        collectView.setText(R.string.already_attention);
                        collectView.setBackgroundResource(R.drawable.rc_attention);
                        collectView.setTextColor(Color.parseColor("#bbbbbb"));
                    } else {
                        showToast("取消关注");
                        collectView.setBackgroundResource(R.drawable.rc_already_attention);
                        collectView.setText(R.string.attention);
                        collectView.setTextColor(Color.WHITE);
                    }
                } else {
                    // A null response shows the generic network error; otherwise the server's
                    // prompt message is shown.
                    showToast(booleanDataBeanRecruitCommonBean == null ? resources.getString(R.string.net_error) : booleanDataBeanRecruitCommonBean.getPromptMessage());
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it sets the same result as the back button and finishes itself.
        if (companyDetails != null && UserSession.isLogin()) {
            Intent intent = new Intent();
            intent.putExtra("isAttention", isAttention);
            intent.putExtra("CompanyId", Long.valueOf(companyId));
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

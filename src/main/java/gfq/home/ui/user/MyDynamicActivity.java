/*
 * Shows a user's profile page with header details, a follow button and tabs of that user's
 * content. initListeners reads USER_ID from the intent and requests the profile. On success,
 * onResponse fills the header and then builds the tab titles, the fragments and the pager, in that
 * order. The follow button sends an add or a cancel request chosen by isFollowing, and each
 * successful response updates that flag. Before a follow request the login state is checked, which
 * may show a relogin dialog or refresh the token through updateToken.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ImgViewerDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.LoginManager;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.common.Logger;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.dialog.DDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MyDynamicActivity extends DBaseActivity implements View.OnClickListener {
    private CircleImageView avatarView;
    private TextView nameView;
    private ImageView headlineIcon;
    private TextView issueNumView;
    private TextView fansNumView;
    /**
     * Id of the profile shown, read from the USER_ID extra, or 0 when the extra is missing. It
     * goes into every request and into the follows and fans screens.
     */
    private long userId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView signatureView;
    private ImageView vipIcon;
    private GfqListFragment communityFragment;
    private ArticleListFragment articleFragment;
    private Button attentionButton;
    /**
     * Whether the viewer follows this user. It is first set from the profile response, changes
     * only when a follow or unfollow succeeds, and requestFollow uses it to pick the endpoint.
     */
    private boolean isFollowing;
    /**
     * Index 0 holds the dynamic tab and index 1 the community tab. Index 2 holds the article tab,
     * present only when userType is above 0. pageTitles must keep the same length and order.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> pageTitles;
    private FragmentPagerAdapter pagerAdapter;
    private DynamicFragment dynamicFragment;
    /**
     * Avatar URL from the profile response; while it is empty, tapping the avatar does nothing.
     */
    private String avatarUrl;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_dynamic_center;
    }

    @Override
    public void initViews() {
        getTitleBar().initTitleWithImages(R.mipmap.ic_gfq_back_white, "", 0)
                .setBarColor(cn.com.syrevan.hb.R.color.rc_theme_color)
                .setCenterTextColor(R.color.cffffff)
                .setLineVisibility(8)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        tabLayout = (TabLayout) findViewById(R.id.tbDynamicCenter);
        viewPager = (ViewPager) findViewById(R.id.vpDynamic);
        avatarView = (CircleImageView) findViewById(R.id.ivPhoto);
        vipIcon = (ImageView) findViewById(R.id.ivVip);
        nameView = (TextView) findViewById(R.id.tvMediaUserName);
        headlineIcon = (ImageView) findViewById(R.id.ivHeadline);
        issueNumView = (TextView) findViewById(R.id.tvIssueNum);
        fansNumView = (TextView) findViewById(R.id.tvFansNum);
        attentionButton = (Button) findViewById(R.id.btAttention);
        signatureView = (TextView) findViewById(R.id.tvAddSignature);
        attentionButton.setOnClickListener(this);
        issueNumView.setOnClickListener(this);
        fansNumView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        // Must run after initData, because attentionButton is found there and used just below.
        showLoading();
        userId = getIntent().getLongExtra("USER_ID", 0);
        if (userId == UserSession.getUserId()) {
            attentionButton.setVisibility(View.GONE);
        }
        requestUserInfo();
    }

    /**
     * Titles are added in the same order that initFragments adds fragments, so each position's
     * title names its page.
     */
    private void initPageTitles(int userType) {
        pageTitles = new ArrayList<>();
        pageTitles.add("动态");
        pageTitles.add("社区");
        // A userType above 0 gives three tabs; 0 or below gives two.
        if (userType > 0) {
            pageTitles.add("文章");
        }
    }

    private void initFragments(int userType) {
        fragments = new ArrayList<>();
        dynamicFragment = new DynamicFragment();
        communityFragment = new GfqListFragment();
        fragments.add(dynamicFragment);
        fragments.add(communityFragment);
        if (userType > 0) {
            articleFragment = new ArticleListFragment();
            fragments.add(articleFragment);
        }
    }

    private void initViewPager() {
        // The adapter reads fragments and pageTitles on every call, so both lists must be filled
        // before it is set on the pager.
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
                return pageTitles.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the pager's adapter, which is why the adapter is set first.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 keeps pages up to three positions away loaded, and with at most three tabs
        // no created page is dropped.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onResponse(int requestType, String url, String response) {
        if (url.equals(ApiUrls.USER_HOME_INFO)) {
            // Loading ends here whatever the outcome, so the calls to dismissLoading in the
            // branches below change nothing further.
            dismissLoading();
            CommonBean<AccountBean> listBean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class));
            // A null body or non-200 status leaves the header blank and builds no tabs, so
            // onActivityResult has nothing to forward to.
            if (listBean == null) {
                dismissLoading();
            } else if (listBean.getStatus().getCode() != 200) {
                dismissLoading();
            } else {
                avatarUrl = listBean.getData().getHeadImg();
                //头像
                ImageLoader2.getInstance().loadImage(listBean.getData().getHeadImg(), avatarView, cn.com.syrevan.hb.R.mipmap.ic_default_icon);
                //vip图标
                if (listBean.getData().getIsVip() == 1) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
                //是否关注
                if (listBean.getData().isFollower()) {
                    attentionButton.setText("已关注");
                    isFollowing = true;
                } else {
                    attentionButton.setText("关注");
                    isFollowing = false;
                }
                //name
                nameView.setText(listBean.getData().getNickname());
                //签名
                signatureView.setText(listBean.getData().getIntroduce());
                //关注 粉丝
                issueNumView.setText("关注" + listBean.getData().getFollowedCount() + "\t\t|\t\t");
                fansNumView.setText("粉丝" + listBean.getData().getFollowerCount());
                //普通用户不显示图标
                if (listBean.getData().getUserType() > 0) {
                    headlineIcon.setVisibility(View.VISIBLE);
                } else {
                    headlineIcon.setVisibility(View.GONE);
                }
                // Tabs are built only here, after the header, and their number depends on
                // userType.
                initPageTitles(listBean.getData().getUserType());
                initFragments(listBean.getData().getUserType());
                initViewPager();
            }
        } else if (url.equals(ApiUrls.ADD_FOLLOW)) {
            dismissLoading();
            CommonBean<Boolean> bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, Boolean.class));
            // Only data equal to Boolean.TRUE counts as success. False, null or an unparsable body
            // shows the failure toast and leaves the button and flag unchanged.
            if (bean != null && Boolean.TRUE.equals(bean.getData())) {
                ToastUtils.showToast(MyDynamicActivity.this, "已关注");
                attentionButton.setText("已关注");
                isFollowing = true;
            } else {
                ToastUtils.showToast(MyDynamicActivity.this, "请求失败");
            }
        } else if (url.equals(ApiUrls.CANCEL_FOLLOW)) {
            dismissLoading();
            CommonBean<Boolean> bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, Boolean.class));
            // Same rule as the follow branch, with the state going back to not following.
            if (bean != null && Boolean.TRUE.equals(bean.getData())) {
                ToastUtils.showToast(MyDynamicActivity.this, "取消关注");
                attentionButton.setText("关注");
                isFollowing = false;
            } else {
                ToastUtils.showToast(MyDynamicActivity.this, "请求失败");
            }
        }
    }


    @Override
    public void onError(int requestType, String url) {
        // Every failure only ends loading; a failed profile request leaves the page without tabs.
        dismissLoading();
    }

    private void requestUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        gfq.home.utils.http.HttpClient.get(MyDynamicActivity.this, new RequestBuilder().setUrl(ApiUrls.USER_HOME_INFO).setTag(MyDynamicActivity.class.getSimpleName()).setParams(params));
    }

    private void requestFollow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        // When the viewer already follows, the cancel URL is sent; otherwise the add URL. Both are
        // GET requests with the same userid parameter and tag.
        gfq.home.utils.http.HttpClient.get(MyDynamicActivity.this, new RequestBuilder().setUrl(isFollowing ? ApiUrls.CANCEL_FOLLOW : ApiUrls.ADD_FOLLOW)
                .setTag(MyDynamicActivity.class.getSimpleName())
                .setParams(params));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPhoto:
                if (!TextUtils.isEmpty(avatarUrl)) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(avatarUrl);
                    ImgViewerDialog imgViewerDialog = new ImgViewerDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("IS_VIS", 1000);
                    imgViewerDialog.setArguments(bundle);
                    // The viewer gets a one-item list, with the avatar URL as both the list and
                    // the image to show first.
                    imgViewerDialog.setImages(imgList, avatarUrl);
                    imgViewerDialog.show(getFragmentManager(), "image_viewer");
                }
                break;
            case R.id.tvIssueNum:
                Logger.log(MyDynamicActivity.class, "userId:" + userId);
                // Both counts open MyFollowsActivity for the same user, differing only in the
                // USER_FOLLOWS_TYPE value.
                Intent intent = new Intent(this, MyFollowsActivity.class);
                intent.putExtra("USER_FOLLOWS_TYPE", "USER_FOLLOWS");
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
                break;
            case R.id.tvFansNum:
                Intent intent2 = new Intent(this, MyFollowsActivity.class);
                intent2.putExtra("USER_FOLLOWS_TYPE", "USER_FOLLOWSME");
                intent2.putExtra("USER_ID", userId);
                startActivity(intent2);
                break;
            case R.id.btAttention:
                // Logged-out users go to login instead. For a stored session, INVALID and
                // EXCEPTION stop after handleLoginState shows the relogin dialog. Any other state,
                // UPDATE included, goes on to the follow request, which is sent without waiting
                // for the token refresh to finish.
                if (UserSession.isLogin()) {
                    LoginManager.LoginState loginState = LoginManager.getLoginState();
                    handleLoginState(loginState);
                    if (loginState == LoginManager.LoginState.EXCEPTION ||
                            loginState == LoginManager.LoginState.INVALID) {
                        return;
                    }
                    showLoading();
                    requestFollow();
                } else {
                    LoginActivity.start(this);
                }
                break;
        }
    }

    public long getHomeUserId() {
        // Returns 0 until initListeners has read the extra, and also when the extra is absent.
        return userId;
    }

    /**
     * Every result goes to the community tab at index 1. Results that arrive before the profile has
     * loaded are not forwarded, since fragments is null before then.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments != null) {
            fragments.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理登录状态
     */
    private void handleLoginState(LoginManager.LoginState loginState) {
        // INVALID and EXCEPTION share one path: a one-button dialog offers relogin, and the
        // session is logged out at once, before the user taps it. UPDATE requests a new token, and
        // other states need nothing here.
        switch (loginState) {
            case INVALID:
            case EXCEPTION:
                new DDialog(this)
                        .setTitle("温馨提示")
                        .setContent("您的登录已过期，请重新登录")
                        .setLeftButtonText("重新登录")
                        .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(DDialog dialog) {
                                dialog.dismiss();
                                LoginActivity.start(MyDynamicActivity.this);
                            }
                        })
                        .create();
                UserSession.logout();
                break;
            case UPDATE:
                updateToken();
                break;
        }
    }

    private void updateToken() {
        HashMap<String, String> params = new HashMap<>();
        // Sent with no parameters; the callback parses the body as a CommonBean holding a String.
        HttpClient.request(this, "https://api.portal.example/api/User/UpdateToken", GfListDetailActivity.class.getSimpleName(), params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed refresh is only logged, and the stored token stays as it was.
                Logger.log(SplashActivity.class, "onError" + e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean bean = (CommonBean) response;
                // Only a 200 status with non-null data replaces the saved token.
                if (bean.getStatus().getCode() == 200 && bean.getData() != null) {
                    String newToken = (String) bean.getData();
                    UserSession.saveToken(newToken);
                    Logger.log(SplashActivity.class, "newToken:" + newToken);
                }
            }
        });
    }
}

/*
 * Shows a user's profile header and a paged list of their published news items. For three specific
 * package names it opens a different profile screen instead. onCreate shows a loading indicator
 * and sends the user-info request and the first-page request one after the other. Each callback
 * sets its own loaded flag and calls checkLoadFinished, which hides the indicator only once both
 * have reported. Later pages come from onLoadMore, which shares pageIndex and isRefreshing with
 * the list callback to choose between appending and replacing, and to roll back on failure. The
 * follow button's text doubles as the follow state: onClick reads it and setAttention rewrites it.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.SelfMediaAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.SelfMediaHeadBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import gfq.home.ui.user.MyDynamicActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户自媒体界面
 */
public class SelfMediaActivity extends BaseActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener, XRecyclerView.ScrollAlphaChangeListener {
    private XRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SelfMediaAdapter adapter;

    private TextView titleBarLeft;
    private TextView titleBarMid;
    private CircleImageView headPhoto;
    private ImageView vipIcon;
    private TextView userName;
    private ImageView headlineIcon;
    private TextView issueNum;
    private TextView headerTitle;
    private TextView fansNum;
    private TextView headerSubtitle;
    private Button attentionButton;
    private LinearLayout addSignatureLayout;
    private ImageView editIcon;
    private TextView signatureText;

    /**
     * Read from the intent extra; 0 means the extra was missing, and initViews then finishes the
     * activity.
     */
    private int userId;
    /**
     * True when the viewed user is the signed-in user; the follow button is then hidden.
     */
    private boolean isSelf;

    /**
     * Each request's callback sets its flag on success and on failure; checkLoadFinished clears
     * both together once both are true.
     */
    boolean userInfoLoaded = false;
    boolean mediaListLoaded = false;

    private String TAG = SelfMediaActivity.class.getSimpleName();
    private static final String USER_ID_KEY = "UserId";
    /**
     * Number of the most recently requested page, starting at 1; onLoadMore increments it and a
     * failed load-more decrements it.
     */
    private int pageIndex = 1;
    /**
     * Set only by onLoadMore and cleared by every list callback, so it is true only while a
     * next-page request is in flight.
     */
    private boolean isRefreshing = false;

    /**
     * Routes by the running app's package name, so callers don't need to know which profile screen
     * the build uses.
     */
    public static void start(Context context, int userId) {
        if (TextUtils.equals(context.getPackageName(), context.getString(R.string.package_name_yiqiguangfu))
                || TextUtils.equals(context.getPackageName(), context.getString(R.string.package_name_electricity))
                || TextUtils.equals(context.getPackageName(), context.getString(R.string.package_name_environment))) {
            Intent intent = new Intent(context, MyDynamicActivity.class);
            // MyDynamicActivity receives the id as a long under "USER_ID", while this activity
            // reads an int under USER_ID_KEY.
            intent.putExtra("USER_ID", (long) userId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, SelfMediaActivity.class);
            intent.putExtra(USER_ID_KEY, userId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_self_media);
        setStatusBarColor(R.color.nav_color_s);
        initViews();

        // The indicator stays up until both requests below have reported through
        // checkLoadFinished, whichever finishes first.
        showLoading();

        loadUserInfo();
        loadMediaList();
    }

    /**
     * 获取用户发布的新闻列表
     */
    private void loadMediaList() {
        // Pages start at 1 and hold 15 items. For every later page, onLoadMore() advances pageIndex before
        // calling this method.
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + userId);
        params.put("pageindex", "" + pageIndex);
        params.put("pagesize", "15");
        String url = "https://api.newsportal.example/api/News/GetMyNewsList";
        // The nested parameterized type tells JsonCallback to parse the body as
        // CommonBean<Pager<ItemsBean>>, which onResponse casts back.
        HttpClient.request(this, url, TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, new Type[]{ItemsBean.class}))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the page advance so the next load-more asks for the same page again:
                // page 2 fails, pageIndex returns to 1, and the next onLoadMore requests 2 again.
                if (isRefreshing) {
                    pageIndex--;
                }
                isRefreshing = false;
                // Ends the footer's loading state even on failure, so a later scroll can trigger
                // another load.
                recyclerView.loadMoreComplete();
                mediaListLoaded = true;
                checkLoadFinished();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<Pager<ItemsBean>> commonBean = (CommonBean<Pager<ItemsBean>>) response;
                // A null body or status skips all UI work, but the flags below are still updated
                // so the loading indicator can close.
                if (commonBean != null && commonBean.getStatus() != null) {
                    if (commonBean.getStatus().getCode() == 200 && commonBean.getData() != null) {
                        if (commonBean.getData().getList() != null && commonBean.getData().getList().size() > 0) {
                            for (int i = 0; i < commonBean.getData().getList().size(); i++) {
                                // Clears the user reference on each item before the list is handed
                                // to the adapter.
                                commonBean.getData().getList().get(i).setUser(null);
                            }

                            // Shows the pager's total count with the label on a second line,
                            // refreshed on every non-empty page.
                            issueNum.setText(commonBean.getData().getCount() + "\n" + resources.getString(R.string.issue));

                            // Only onLoadMore() sets isRefreshing, so here it means a next page, which is
                            // appended. Otherwise the first page replaces the adapter contents.
                            if (isRefreshing) {
                                adapter.appendData(commonBean.getData().getList());
                            } else {
                                adapter.setData(null, commonBean.getData().getList());
                            }

                            recyclerView.loadMoreComplete();
                        } else {
                            // An empty or null list marks the end of the data; pageIndex keeps the
                            // number of the empty page.
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        // A non-200 code or missing data shows the server's message and leaves the
                        // list unchanged.
                        showToast(commonBean.getStatus().getMessage());
                    }
                }
                // Runs on every response path, including a null body.
                isRefreshing = false;
                mediaListLoaded = true;
                checkLoadFinished();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + userId);
        String url = "https://api.newsportal.example/api/User/VUserInfo";
        // The response is parsed as CommonBean<SelfMediaHeadBean>.
        HttpClient.request(this, url, TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{SelfMediaHeadBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request still counts as reported, so the loading indicator is not left
                // waiting on it.
                userInfoLoaded = true;
                checkLoadFinished();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<SelfMediaHeadBean> data = (CommonBean<SelfMediaHeadBean>) response;

                if (data != null && data.getStatus() != null) {
                    if (data.getStatus().getCode() == 200 && data.getData() != null) {
                        SelfMediaHeadBean headBean = data.getData();
                        // A null or empty image URL falls back to the default icon; the default is
                        // also passed to the loader as its placeholder.
                        if (!TextUtils.isEmpty(headBean.getHeadImg())) {
                            ImageLoader2.getInstance().loadImage(headBean.getHeadImg(), headPhoto, R.mipmap.ic_default_icon);
                        } else {
                            headPhoto.setImageResource(R.mipmap.ic_default_icon);
                        }

                        // Only an isVip value of exactly 1 shows the badge.
                        vipIcon.setVisibility(headBean.getIsVip() == 1 ? View.VISIBLE : View.GONE);

                        if (isSelf) {
                            attentionButton.setVisibility(View.GONE);
                        } else {
                            attentionButton.setVisibility(View.VISIBLE);
                        }

                        // The button text is the follow state: onClick and setAttention compare it
                        // with these two resource strings. It is set even when the button is
                        // hidden.
                        if (headBean.isFollower()) {
                            attentionButton.setText(resources.getString(R.string.already_attention));
                        } else {
                            attentionButton.setText(resources.getString(R.string.attention));
                        }
                        titleBarMid.setText(headBean.getNickname());
                        // Prefixing with "" turns a null nickname into the text "null"; the same
                        // happens for the introduction below.
                        userName.setText("" + headBean.getNickname());
                        fansNum.setText(headBean.getFollowerCount() + "\n" + resources.getString(R.string.fans));
                        signatureText.setText("" + headBean.getIntroduce());
                    } else {
                        showToast(data.getStatus().getMessage());
                    }
                }
                userInfoLoaded = true;
                checkLoadFinished();
            }
        });
    }

    private void initViews() {
        // A missing extra yields 0.
        userId = getIntent().getIntExtra(USER_ID_KEY, 0);
        if (userId == 0) {
            // finish() does not return from this method, so the rest of the setup still runs for
            // id 0.
            finish();
        }
        // Compares with the signed-in user's id from UserSession.
        isSelf = UserSession.getUserId() == userId;

        titleBarLeft = (TextView) findViewById(R.id.tvTitleBarHeadLeft);
        titleBarLeft.setOnClickListener(this);

        titleBarMid = (TextView) findViewById(R.id.tvTitleBarHeadMid);
        titleBarMid.setTypeface(Typeface.DEFAULT);
        titleBarMid.setVisibility(View.INVISIBLE);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));

        // Inflated without a parent and added as the list header. The header widgets are then
        // looked up through headerView, not through the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.self_media_header_layout, null);
        recyclerView.addHeaderView(headerView);

        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1));
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is off, so only load-more drives list requests after the first page.
        recyclerView.setPullRefreshEnabled(false);

        // The adapter is created only once, and the same instance receives both setData and
        // appendData.
        if (adapter == null) {
            adapter = new SelfMediaAdapter(this, 0);
        }
        recyclerView.setAdapter(adapter);

        headPhoto = (CircleImageView) headerView.findViewById(R.id.ivPhoto);
        vipIcon = (ImageView) headerView.findViewById(R.id.ivVip);
        userName = (TextView) headerView.findViewById(R.id.tvMediaUserName);
        headlineIcon = (ImageView) headerView.findViewById(R.id.ivHeadline);
        issueNum = (TextView) headerView.findViewById(R.id.tvIssueNum);
        fansNum = (TextView) headerView.findViewById(R.id.tvFansNum);
        attentionButton = (Button) headerView.findViewById(R.id.btAttention);
        addSignatureLayout = (LinearLayout) headerView.findViewById(R.id.llAddSignature);
        editIcon = (ImageView) headerView.findViewById(R.id.ivEdit);
        signatureText = (TextView) headerView.findViewById(R.id.tvAddSignature);

        attentionButton.setOnClickListener(this);

        // When the intent carries a non-empty "back" string extra, item clicks get a listener
        // whose body is empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("back"))) {
            adapter.setOnItemClickListener(new SelfMediaAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                }
            });

        }
        recyclerView.setScrollAlphaChangeListener(this);
    }

    // 下拉刷新已禁用，无需处理
    @Override
    public void onRefresh() {
    }

    // 加载下一页
    @Override
    public void onLoadMore() {
        // Must be set before the request so the callback appends the page and can roll back
        // pageIndex on failure.
        isRefreshing = true;
        pageIndex++;
        loadMediaList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleBarHeadLeft:
                // Returns RESULT_OK when the button reads the plain "attention" text (not
                // following). It returns RESULT_CANCELED for any other text or a null button.
                if (null != attentionButton && attentionButton.getText().equals(resources.getString(R.string.attention))) {
                    setResult(Activity.RESULT_OK);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.btAttention:
                // Text that matches neither string does nothing.
                if (attentionButton.getText().equals(resources.getString(R.string.attention))) {
                    setAttention(true);
                } else if (attentionButton.getText().equals(resources.getString(R.string.already_attention))) {
                    setAttention(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关注和取消关注操作
     */
    private void setAttention(boolean isAddAttention) {
        // Each callback path below calls dismissLoading.
        showLoading();
        if (isAddAttention) {
            Map<String, String> params = new HashMap<>();
            params.put("userid", "" + userId);
            String url = "https://api.newsportal.example/api/Follows/AddFollows";
            HttpClient.request(this, url, TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
                }

                @Override
                public void onResponse(Object response, int id) {
                    CommonBean<Boolean> data = (CommonBean<Boolean>) response;
                    if (null != data && null != data.getStatus()) {
                        if (data.getStatus().getCode() == 200) {
                            // Success requires code 200 and a Boolean true; a null or false data
                            // value counts as failure.
                            if (null != data.getData() && data.getData()) {
                                ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.attention_success);
                                // Changing the text makes the next click go to the unfollow
                                // branch.
                                attentionButton.setText(resources.getString(R.string.already_attention));
                            } else {
                                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.attention_fail);
                            }
                        } else {
                            // A non-200 code shows the server's own message with the fail icon.
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, data.getStatus().getMessage());
                        }
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);
                    }
                    dismissLoading();
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userid", "" + userId);
            String url = "https://api.newsportal.example/api/Follows/DelFollows";
            HttpClient.request(this, url, TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
                }

                @Override
                public void onResponse(Object response, int id) {
                    CommonBean<Boolean> data = (CommonBean<Boolean>) response;
                    if (null != data && null != data.getStatus()) {
                        if (data.getStatus().getCode() == 200) {
                            if (null != data.getData() && data.getData()) {
                                ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.cancel_attention_success);
                                // Restores the follow text, so the next click follows again.
                                attentionButton.setText(resources.getString(R.string.attention));
                            } else {
                                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.cancel_attention_fail);
                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, data.getStatus().getMessage());
                        }
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);
                    }
                    dismissLoading();
                }
            });
        }
    }

    private void checkLoadFinished() {
        // After the first load both flags reset to false. A later load-more response sets only
        // mediaListLoaded, so this check no longer calls dismissLoading.
        if (userInfoLoaded && mediaListLoaded) {
            dismissLoading();
            userInfoLoaded = false;
            mediaListLoaded = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key event to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAlphaChange(int alpha) {

    }

    @Override
    public int getLimitHeight() {
        // The scroll listener is given a limit height of 0.
        return 0;
    }

    // 头部滚出屏幕后在标题栏显示昵称
    @Override
    public void onScrollChange(int scrollState, int scrollDirection, int firstVisiblePosition) {
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, which
        // also hides the nickname.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            titleBarMid.setVisibility(View.VISIBLE);
        } else {
            titleBarMid.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Shows a user's profile header (avatar, VIP badge, nickname, fan count, introduction and follow
 * button) at the top of a list. Both pull-to-refresh and load-more are switched off on that list.
 * onCreate reads the user id, builds the header and list, then sends a single user-info request.
 * Its callback fills the header and calls dismissLoading on every path. The refreshing and
 * loadingMore flags are set by the list listeners and cleared together by finishRefresh. onClick
 * acts only on the title-bar back view.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.SelfMediaAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.SelfMediaHeadBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.fragment.Fragments;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人主页
 */
public class SelfMediaGfActivity extends BaseActivity implements View.OnClickListener, Fragments.OnFragmentInteractionListener,
        XRecyclerView.LoadingListener, XRecyclerView.ScrollAlphaChangeListener {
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

    private XRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SelfMediaAdapter adapter;

    /**
     * Read from the intent extra; 0 finishes the activity.
     */
    private int userId;
    private boolean isSelf;
    /**
     * Set by onRefresh and cleared by finishRefresh, which also completes the list's refresh
     * state.
     */
    private boolean refreshing;
    /**
     * Set by onLoadMore and cleared by finishRefresh, which also completes the list's load-more
     * state.
     */
    private boolean loadingMore;
    private static final String TAG = SelfMediaGfActivity.class.getSimpleName();
    private static final String USER_ID_KEY = "UserId";

    /**
     * Always opens this activity, passing the id as an int under USER_ID_KEY.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, SelfMediaGfActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_media_gf);
        setStatusBarColor(R.color.nav_color_s);
        initViews();

        // The only request made; no list data is requested, so the adapter shows only what it
        // holds after construction.
        loadUserInfo();
    }

    private void initViews() {
        userId = getIntent().getIntExtra(USER_ID_KEY, 0);
        if (userId == 0) {
            // finish() does not return from this method, so the views are still set up for id 0.
            finish();
        }
        isSelf = UserSession.getUserId() == userId;

        titleBarLeft = (TextView) findView(R.id.tvTitleBarHeadLeft);
        titleBarMid = (TextView) findView(R.id.tvTitleBarHeadMid);
        titleBarMid.setVisibility(View.INVISIBLE);
        titleBarLeft.setOnClickListener(this);

        // Inflated without a parent; the header widgets are found through headerView before it is
        // attached to the list.
        View headerView = View.inflate(this, R.layout.self_media_header_gf_layout, null);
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
        // Set before any data arrives and set again from the same isSelf value in the response
        // callback.
        attentionButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        initRecyclerView(headerView);
    }

    private void initRecyclerView(View headerView) {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        recyclerView.addHeaderView(headerView);
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(false);
        // Together with the line above, both list gestures are turned off here.
        recyclerView.setLoadingMoreEnabled(false);
        if (adapter == null) {
            adapter = new SelfMediaAdapter(this, 0);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setScrollAlphaChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; attention-button clicks reach this switch and match no
        // case.
        switch (v.getId()) {
            case R.id.tvTitleBarHeadLeft:
                // Delegates to the standard back handling without setting a result.
                onBackPressed();
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + userId);
        String url = "https://api.newsportal.example/api/User/VUserInfo";
        HttpClient.request(this, url, TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{SelfMediaHeadBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure hides the indicator and leaves the header at its layout defaults, with
                // no toast.
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<SelfMediaHeadBean> data = (CommonBean<SelfMediaHeadBean>) response;

                if (data != null && data.getStatus() != null) {
                    if (data.getStatus().getCode() == 200 && data.getData() != null) {
                        SelfMediaHeadBean headBean = data.getData();
                        if (!TextUtils.isEmpty(headBean.getHeadImg())) {
                            ImageLoader2.getInstance().loadImage(headBean.getHeadImg(), headPhoto, R.mipmap.ic_default_icon);
                        } else {
                            headPhoto.setImageResource(R.mipmap.ic_default_icon);
                        }
                        vipIcon.setVisibility(headBean.getIsVip() == 1 ? View.VISIBLE : View.GONE);
                        attentionButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                        // Only the label reflects the follow state; no click handling reads it
                        // here.
                        attentionButton.setText(headBean.isFollower() ? resources.getString(R.string.already_attention) : resources.getString(R.string.attention));
                        titleBarMid.setText(headBean.getNickname());
                        // A null nickname or introduction is shown as an empty string.
                        userName.setText(headBean.getNickname() == null ? "" : headBean.getNickname());
                        fansNum.setText(headBean.getFollowerCount() + "\n" + resources.getString(R.string.fans));
                        signatureText.setText(headBean.getIntroduce() == null ? "" : headBean.getIntroduce());
                    } else {
                        showToast(data.getStatus().getMessage());
                    }
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Only records the state; finishRefresh later ends the refresh animation.
        refreshing = true;
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        loadingMore = true;
    }

    /**
     * Completes only the states whose flags are set, then clears both. For example, refreshing
     * true and loadingMore false calls only refreshComplete.
     */
    public void finishRefresh() {
        if (refreshing) {
            recyclerView.refreshComplete();
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public void onAlphaChange(int alpha) {

    }

    @Override
    public int getLimitHeight() {
        return 0;
    }

    // 头部滚出屏幕后在标题栏显示昵称
    @Override
    public void onScrollChange(int scrollState, int scrollDirection, int firstVisiblePosition) {
        // A result of -1 (no fully visible item) also hides the nickname.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            titleBarMid.setVisibility(View.VISIBLE);
        } else {
            titleBarMid.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Lets the user link or re-link WeChat, Weibo and QQ accounts through a list of three switches. On
 * creation the presenter loads the existing bindings and the callback turns the matching switches
 * on. Turning a switch on starts a UMShareAPI authorization, and its listener sends the returned
 * openid, nickname and icon to bindUser. When the bind result comes back, the presenter callback
 * sets the switch picked by the shared field platformType. A failed or cancelled authorization
 * turns that switch back off.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonListResult;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.UserBindingsBean;
import cn.com.syrevan.environment.presenter.ElecUserPresenter;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.view.adapter.settings.ThirdPartyBindAdapter;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class ThirdPartyBindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ThirdPartyBindActivity";

    private TextView titleLeftText;
    private TextView titleMidText;
    private RecyclerView recyclerView;
    private ThirdPartyBindAdapter bindAdapter;

    /**
     * Server account-type code of the platform most recently authorized (0 QQ, 1 Weibo, 2 WeChat).
     * It is written in authListener.onComplete before bindUser is called and read in onBindingSet
     * to choose the switch to update.
     */
    private int platformType;
    private ElecUserPresenter bindPresenter;

    public static void start(Context packageContext) {
        Intent intent = new Intent(packageContext, ThirdPartyBindActivity.class);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_bind);
        // initViews must run first, because it creates bindPresenter and registers its callback
        // before loadBindings uses them.
        initViews();
        //第一次加载所有绑定信息
        bindPresenter.loadBindings();
    }

    private void initViews() {
        titleLeftText = (TextView) findView(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findView(R.id.titlebar_head_mid_tv);
        titleLeftText.setText(R.string.setting);
        titleMidText.setText(R.string.bindSetting);

        recyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new UniversalItemDecoration(this));

        // Adapter positions run 0 WEIXIN, 1 SINA, 2 QQ, which is the reverse of the server
        // account-type codes, so position 0 ends up as account type 2. Only turning a switch on
        // starts authorization. Turning one off makes no call here.
        bindAdapter = new ThirdPartyBindAdapter(this, new ThirdPartyBindAdapter.BindSwitchListener() {
            @Override
            public void onBindChanged(CompoundButton buttonView, int position, boolean isChecked) {
                if (isChecked) {
                    switch (position) {
                        case 0:
                            // authListener is a field initializer, so it already exists when the
                            // adapter is built and when any switch fires.
                            UMShareAPI.get(ThirdPartyBindActivity.this)
                                    .getPlatformInfo(ThirdPartyBindActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            break;
                        case 1:
                            UMShareAPI.get(ThirdPartyBindActivity.this)
                                    .getPlatformInfo(ThirdPartyBindActivity.this, SHARE_MEDIA.SINA, authListener);
                            break;
                        case 2:
                            UMShareAPI.get(ThirdPartyBindActivity.this)
                                    .getPlatformInfo(ThirdPartyBindActivity.this, SHARE_MEDIA.QQ, authListener);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(bindAdapter);

        // The presenter is created after the adapter, so callbacks that touch bindAdapter always
        // find it set. initCallbacks must follow, because it calls setCallback on this instance.
        bindPresenter = new ElecUserPresenter(subscriptions, this);
        initCallbacks();
    }

    private void initCallbacks() {

        bindPresenter.setCallback(new ElecUserPresenter.BindingCallback() {
            @Override
            public void onRefresh() {
                // TODO: 网络访问失败提示
            }

            @Override
            public void onBindingsLoaded(GsonListResult<UserBindingsBean> bindingResult) {
                // A null or empty list skips setBindStates entirely, so the adapter keeps whatever
                // states it already had.
                List<UserBindingsBean> users = bindingResult.getData();
                if (users != null && users.size() != 0) {
                    boolean hasWechat = false;
                    boolean hasWeibo = false;
                    boolean hasQQ = false;
                    // Each flag is only ever set to true, so duplicate entries for the same
                    // platform do no harm and unknown account types are ignored. For example,
                    // types [2, 0] give WeChat on, Weibo off and QQ on.
                    for (int i = 0; i < users.size(); i++) {
                        switch (users.get(i).getAccountType()) {
                            case 2:
                                //微信
                                hasWechat = true;
                                break;
                            case 1:
                                //微博
                                hasWeibo = true;
                                break;
                            case 0:
                                //qq
                                hasQQ = true;
                                break;
                            default:
                                break;
                        }
                    }
                    bindAdapter.setBindStates(hasWechat, hasWeibo, hasQQ);

                }
            }

            @Override
            public void onBindingSet(GsonObjectResult<Boolean> bindResult) {
                Logger.log(TAG, "onSetBing===>" + bindResult.toJson(Boolean.class));
                // The server's boolean becomes the new switch state for the platform held in
                // platformType. For example, platformType 1 with data false turns the Weibo switch
                // off.
                boolean isBinded = bindResult.getData();
                switch (platformType) {
                    case 0:
                        bindAdapter.setQqBound(isBinded);
                        break;
                    case 1:
                        bindAdapter.setWeiboBound(isBinded);
                        break;
                    case 2:
                        bindAdapter.setWechatBound(isBinded);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the left title text is handled, and it acts like the back key. Every other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Turns a platform's switch back off after its authorization errors or is cancelled, since the
     * user had switched it on to start that flow. Platforms other than the three listed are left
     * alone.
     */
    private void resetToggle(SHARE_MEDIA share_media) {
        switch (share_media) {
            case WEIXIN:
                bindAdapter.setWechatBound(false);
                break;
            case SINA:
                bindAdapter.setWeiboBound(false);
                break;
            case QQ:
                bindAdapter.setQqBound(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI is handed every activity result so the authorization started by
        // getPlatformInfo can finish and reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //2,微信,1,微博,0QQ
            platformType = 0;
            switch (platform) {
                case QQ:
                    platformType = 0;
                    break;
                case SINA:
                    platformType = 1;
                    break;
                case WEIXIN:
                    platformType = 2;
                    break;
            }
            Logger.log(TAG, "umAuthListener====>" + platform.toString());
            // The nickname, openid and icon URL are read by their map keys. A key that is absent
            // yields null, and that null is passed on unchanged to the URL builder.
            String nickname = data.get("name");
            String openId = data.get("openid");
            String iconurl = data.get("iconurl");
            // The bind request is sent after platformType is set, so onBindingSet can tell which
            // switch the reply belongs to.
            bindPresenter.bindUser(ElecApi_2.buildElecUserLoginByOpenIDUrl(platformType, openId, nickname, iconurl));
            for (String key : data.keySet()) {
                Logger.log(TAG, "umAuthListener==>" + key);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            resetToggle(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Unlike onError, a cancel also shows a toast before the switch is reset.
            Toast.makeText(getApplicationContext(), R.string.authorizeCancel, Toast.LENGTH_SHORT).show();
            resetToggle(platform);
        }
    };
}

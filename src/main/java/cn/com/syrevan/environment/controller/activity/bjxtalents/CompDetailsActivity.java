/*
 * Hosts a single company-details fragment under a header with back, share and collect buttons.
 * onCreate sets the layout and status bar, then initViews wires the buttons and commits one
 * transaction with fade animations that places the fragment in the flayout container. Share clicks
 * are passed to the fragment, and the fragment reports its attention state back through
 * onAttentionChanged2, which swaps the heart icon. Share results and cleanup go to the Umeng share
 * API from onActivityResult and onDestroy.
 */
package cn.com.syrevan.environment.controller.activity.bjxtalents;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.aa;
import android.support.v4.app.ag;
import android.support.v4.app.al;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.LegacyBaseActivity;
import cn.com.syrevan.environment.controller.job.details.CompDetailsFragment;
import cn.com.syrevan.environment.util.CommonUtils;

import com.umeng.socialize.UMShareAPI;

public class CompDetailsActivity extends LegacyBaseActivity implements View.OnClickListener,CompDetailsFragment.AttentionListener{
    private ImageView backButton;// 返回键
    private TextView jobInfoText;
    private FrameLayout contentLayout;//fragment容器
    private ImageView shareButton;//分享图标
    private ImageView collectButton;//加入采集图标
    private ag fragmentManager;
    private al fragmentTransaction;
    /**
     * Created in initViews and kept so share clicks can reach it; onClick checks it for null
     * before use.
     */
    private CompDetailsFragment compInfoFragment;

    @Override protected void onCreate(@aa Bundle savedInstanceState) {
        // 不恢复旧的fragment，避免与新添加的fragment在同一容器内重叠
        super.onCreate(null);
        setContentView(R.layout.ac_comp_details);
        setStatusBarColor(R.color.white);//设置状态栏颜色
        initViews();
    }
    /**
     * 初始化view
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        jobInfoText = (TextView) findViewById(R.id.tvJobInfo);
        contentLayout = (FrameLayout) findViewById(R.id.flayout);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.ivCollect);
        collectButton.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.a()
                .a(android.R.anim.fade_in,android.R.anim.fade_out);
        // On first build the fragment is created and this activity registered as its listener
        // before the commit, so attention changes it reports can update the collect icon.
        if(compInfoFragment == null){
            compInfoFragment = new CompDetailsFragment();
            compInfoFragment.setAttentionListener(this);
            fragmentTransaction.a(R.id.flayout,compInfoFragment);
        }else {
            fragmentTransaction.c(compInfoFragment);
        }
        fragmentTransaction.h();
    }
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.ivShare://分享
                if(compInfoFragment != null)
                    compInfoFragment.share();
                break;
            case R.id.ivCollect://加入采集
                // Collect changes no state in this screen; it only shows a warning toast.
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon,"示例招聘APP即将上线,敬请期待!");
                break;
        }
    }

    /**
     * 职位收藏变化
     */
    @Override public void onAttentionChanged2(boolean isAttention) {
        setCollected(isAttention);
    }

    /**
     * 设置收藏状态下图标
     * @param isAttention
     */
    private void setCollected(boolean isAttention){
        if(isAttention){
            collectButton.setImageResource(R.mipmap.ic_heart_s);
        }else {
            collectButton.setImageResource(R.mipmap.nav_btu_like_normal);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the share API receives the results of screens opened by the
        // fragment's share call.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

}

/*
 * Shows a job page with two radio tabs, job information and company details, each backed by a
 * fragment in the flayout container. Checking a tab runs switchTab, which creates that tab's
 * fragment on first use or shows it again, hides the previously current one, and records the tab
 * in PAGE. The share button uses PAGE to pick which fragment shares, and both fragments report
 * attention state through separate callbacks that drive the same heart icon. The collect button
 * opens the recruitment app if it is installed, or its download page otherwise.
 */
package cn.com.syrevan.environment.controller.activity.bjxtalents;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.aa;
import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.al;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.controller.job.details.CompDetailsFragment;
import cn.com.syrevan.environment.controller.job.details.JobDetailsFragment;
import cn.com.syrevan.environment.util.image.AppInstallUtils;

import com.umeng.socialize.UMShareAPI;

public class JobDetailsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,CompDetailsFragment.AttentionListener,JobDetailsFragment.OnAttentionListener{
    private ImageView backButton;// 返回键
    private RadioButton jobInfoRadio;
    private RadioButton compInfoRadio;
    private ImageView shareButton;//分享图标
    private ImageView collectButton;//加入采集图标
    private FrameLayout contentLayout;//fragment容器
    private ag fragmentManager;
    private al fragmentTransaction;
    private JobDetailsFragment jobInfoFragment;//职位信息
    private CompDetailsFragment compInfoFragment;//公司详情
    //当前选择的页数
    private int PAGE = 0;
    /**
     * Fragment visible before the current switch; it is hidden in the same transaction that shows
     * the new one.
     */
    private Fragment previousFragment;
    private Fragment currentFragment;

    @Override protected void onCreate(@aa Bundle savedInstanceState) {
        // 不恢复旧的fragment，避免与新添加的fragment在同一容器内重叠
        super.onCreate(null);
        setContentView(R.layout.ac_job_details);
        initViews();
    }
    /**
     * 初始化view
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        jobInfoRadio = (RadioButton) findViewById(R.id.rbJobInfo);
        // Listeners are attached before the job tab is checked at the end of this method, because
        // that check fires onCheckedChanged, which is what builds and shows the first fragment.
        jobInfoRadio.setOnCheckedChangeListener(this);
        compInfoRadio = (RadioButton) findViewById(R.id.rbCompInfo);
        compInfoRadio.setOnCheckedChangeListener(this);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.ivCollect);
        collectButton.setOnClickListener(this);
        contentLayout = (FrameLayout) findViewById(R.id.flayout);
        // 首次进入默认选择：职位信息
        jobInfoRadio.setChecked(true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.ivShare://分享
                shareByTab(PAGE);
                break;
            case R.id.ivCollect://加入采集
                // A false result leads to the download page for the recruitment app's package;
                // otherwise that app's splash screen is opened by explicit component name.
                if(!AppInstallUtils.isAppInstalled(this,"cn.com.syrevan.bjxtalents")){
                    AppInstallUtils.openDownloadPage(this,"cn.com.syrevan.bjxtalents","");//跳转到下载页面
                }else{//招聘APP已安装
                    //跳转到招聘页面
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("cn.com.syrevan.bjxtalents", "cn.com.syrevan.bjxtalents.activity.mine.SplashActivity");
                    intent.setComponent(comp);
                    // A negative request code means Android delivers no result back to this
                    // activity.
                    startActivityForResult(intent, -1);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other radio also fires this callback with false; reacting only to true
        // gives one switch per tab change.
        if(isChecked){//只监听选中的事件
            //跳转fragment
            switchTab(buttonView.getId());
        }
    }

    /**
     * 切换fragment
     */
    private void switchTab(int tabID){
        fragmentManager = getSupportFragmentManager();
        // A new transaction with fade animations is built on every switch and committed at the
        // end, so the show and hide steps animate together.
        fragmentTransaction = fragmentManager.a()
                .a(android.R.anim.fade_in,android.R.anim.fade_out);
        // Saved before currentFragment is replaced so it can be hidden below; it is null on the
        // first switch, when nothing is hidden.
        previousFragment = currentFragment;
        switch (tabID){
            case R.id.rbJobInfo:
                compInfoRadio.setTextColor(getResources().getColor(R.color.black));
                jobInfoRadio.setTextColor(getResources().getColor(R.color.master_tone));
                if(jobInfoFragment == null){
                    jobInfoFragment = new JobDetailsFragment();
                    jobInfoFragment.setListener(this);
                    fragmentTransaction.a(R.id.flayout,jobInfoFragment);
                }else {
                    fragmentTransaction.c(jobInfoFragment);
                }
                PAGE = 0;
                // Called every time the tab is shown, after PAGE is set and after this activity
                // was registered as the fragment's listener at creation.
                jobInfoFragment.notifyListener();
                currentFragment = jobInfoFragment;
                break;
            case R.id.rbCompInfo:
                compInfoRadio.setTextColor(getResources().getColor(R.color.master_tone));
                jobInfoRadio.setTextColor(getResources().getColor(R.color.black));
                if(compInfoFragment == null){
                    compInfoFragment = new CompDetailsFragment();
                    compInfoFragment.setAttentionListener(this);
                    fragmentTransaction.a(R.id.flayout,compInfoFragment);
                }else {
                    fragmentTransaction.c(compInfoFragment);
                }
                PAGE = 1;
                compInfoFragment.notifyListener();
                currentFragment = compInfoFragment;
                break;
        }
        // Example: switching from job to company adds or shows the company fragment and hides the
        // job fragment in the same commit.
        if(previousFragment != null){
            fragmentTransaction.b(previousFragment);
        }
        fragmentTransaction.h();
    }
    /**
     * 职位信息收藏状态变化
     */
    @Override public void onAttentionChanged(boolean isAttention) {
        setCollected(isAttention);
    }

    /**
     * 公司信息收藏状态变化
     */
    @Override public void onAttentionChanged2(boolean isAttention) {
        // Both callbacks go to setCollected, so the icon shows whichever state was reported last,
        // by either fragment.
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
    /**
     * 根据切换页面的逻辑分享
     * @param PAGE 0-职位信息；1-公司简介
     */
    private void shareByTab(int PAGE){
        // The parameter shadows the field; with the company tab selected the value is 1 and
        // compInfoFragment shares, while a fragment not yet created is skipped.
        switch (PAGE){
            case 0://职位信息
                if(jobInfoFragment != null)
                    jobInfoFragment.share();
                break;
            case 1://公司简介
                if(compInfoFragment != null)
                    compInfoFragment.share();
                break;
            default:
                break;
        }
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the Umeng share API, which needs them to complete shares started by
        // either fragment.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

}

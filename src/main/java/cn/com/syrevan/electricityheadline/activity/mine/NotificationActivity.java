/*
 * Notification hub with rows for comments, praises, replies and system notices, each of which has
 * a red-dot view. A RedDotReceiver is registered for the red-dot mode broadcast in onResume and
 * unregistered in onPause, so it only listens while the screen is in the foreground. Its
 * onNotifyModeChanged callback is empty, so the dots are not changed here. Opening the comment or
 * praise row copies the stored "new" id into the "old" id in a per-user preference file before
 * starting that screen.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.service.RedDotReceiver;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity implements View.OnClickListener, RedDotReceiver.OnNotifyModeListener {
    private RedDotReceiver redDotReceiver;
    private View commentRedDot;
    private View praiseRedDot;
    private View replyRedDot;
    private View systemNoticeRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notification);
        setStatusBarColor(R.color.system_bar_bg_color);
        initViews();
        // Created after initViews, with this activity as the listener; it is registered only in
        // onResume.
        redDotReceiver=new RedDotReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so each resume/pause cycle registers exactly
        // once.
        registerReceiver(redDotReceiver,new IntentFilter("cn.com.syrevan.bjxnews.change.red.dot.mode"));
    }

    @Override
    protected void onPause() {
        if (redDotReceiver!=null) {
            unregisterReceiver(redDotReceiver);
        }
        super.onPause();
    }

    private void initViews(){
        findView(R.id.tvBack).setOnClickListener(this);
        findView(R.id.rlComment).setOnClickListener(this);
        findView(R.id.rlPraise).setOnClickListener(this);
        findView(R.id.rlReply).setOnClickListener(this);
        findView(R.id.rlSystemNotice).setOnClickListener(this);

        commentRedDot = findView(R.id.vCommentRedDot);
        praiseRedDot = findView(R.id.vPraiseRedDot);
        replyRedDot = findView(R.id.vReplyRedDot);
        systemNoticeRedDot = findView(R.id.vSystemNoticeRedDot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.rlComment:
                //点击评论设置记录评论红点已点击的id=已显示的id
                long id= (Long) SPUtil.get("redDot"+UserSession.getUserId(),"commentNewId",0L);
                // Copying the newest comment id into commentOldId records that it has been seen.
                SPUtil.setModePrivate("redDot"+UserSession.getUserId(),"commentOldId",id);
                startActivity(new Intent(this,CommentActivity.class));
                break;
            case R.id.rlPraise:
                // Same bookkeeping as the comment row, using the praise keys.
                long id2= (Long) SPUtil.get("redDot"+UserSession.getUserId(),"praiseNewId",0L);
                SPUtil.setModePrivate("redDot"+UserSession.getUserId(),"praiseOldId",id2);
                startActivity(new Intent(this, PraiseActivity.class));
                break;
            case R.id.rlReply:
                // The reply row opens its screen without touching the red-dot preferences.
                MineReplyActivity.start(this);
                break;
            case R.id.rlSystemNotice:
                // The system notice row only shows a toast.
                Toast.makeText(this,getString(R.string.system_notice),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onNotifyModeChanged(ArrayList<String> modes) {
    }
}

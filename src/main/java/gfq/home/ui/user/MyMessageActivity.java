/*
 * Shows the notification entry rows for comments, praise, replies and system messages, with a red
 * dot on each kind that has unread items. Red-dot state arrives in two ways:
 * RedDotTags.getRedDotModes() is read each time the screen resumes, and RedDotReceiver delivers
 * broadcasts while the screen is visible. Both feed onNotifyModeChanged. The receiver is
 * registered in onResume and unregistered in onPause, so the two calls stay paired.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.syrevan.electricityheadline.activity.mine.CommentActivity;
import cn.com.syrevan.electricityheadline.activity.mine.PraiseActivity;
import cn.com.syrevan.electricityheadline.service.RedDotReceiver;
import cn.com.syrevan.environment.R;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.utils.RedDotTags;

import java.util.ArrayList;

/**
 * 消息通知
 */
public class MyMessageActivity extends DBaseActivity implements View.OnClickListener,
        RedDotReceiver.OnNotifyModeListener {

    private RelativeLayout praiseLayout, commentLayout, replyLayout, systemLayout;
    /**
     * Created in initListeners with this activity as its listener. onResume registers it, so it
     * has to exist before the first resume.
     */
    private RedDotReceiver redDotReceiver;
    private View commentRedDot, praiseRedDot, replyRedDot;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    public void initViews() {
        getTitleBar()
                .initTitleWithImages(R.mipmap.ic_arrow_left_black, "消息通知", 0)
                .setBarColor(R.color.cffffff)
                .setCenterTextColor(R.color.c333333)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        commentLayout = (RelativeLayout) findViewById(R.id.rl_user_message_comment);
        praiseLayout = (RelativeLayout) findViewById(R.id.rl_user_message_dianzan);
        replyLayout = (RelativeLayout) findViewById(R.id.rl_user_message_reply);
        systemLayout = (RelativeLayout) findViewById(R.id.rl_user_message_system);
        commentRedDot = findViewById(R.id.vCommentRedDot);
        praiseRedDot = findViewById(R.id.vPraiseRedDot);
        replyRedDot = findViewById(R.id.vReplyRedDot);

        commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        systemLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        redDotReceiver = new RedDotReceiver(this);
    }

    @Override
    public void onResponse(int requestCode, String url, String texts) {

    }

    @Override
    public void onError(int requestCode, String url) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_message_comment:
                startActivity(new Intent(this, CommentActivity.class));
                break;
            case R.id.rl_user_message_dianzan:
                startActivity(new Intent(this, PraiseActivity.class));
                break;
            case R.id.rl_user_message_reply:
                startActivity(new Intent(this, MyReplyActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts with this exact action reach the receiver, and only between onResume and
        // onPause.
        registerReceiver(redDotReceiver, new IntentFilter("cn.com.syrevan.bjxnews.change.red.dot.mode"));
        ArrayList<String> list = RedDotTags.getRedDotModes();
        // Reading the stored modes here brings the dots up to date with any change that happened
        // while the screen was paused and the receiver was unregistered.
        onNotifyModeChanged(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the register call in onResume.
        if (null != redDotReceiver)
            unregisterReceiver(redDotReceiver);
    }

    @Override
    public void onNotifyModeChanged(ArrayList<String> tags) {
        commentRedDot.setVisibility(View.GONE);
        praiseRedDot.setVisibility(View.GONE);
        replyRedDot.setVisibility(View.GONE);
        // A null or empty list leaves all three dots hidden.
        if (tags == null || tags.size() == 0) {
            return;
        }
        for (String tag : tags) {
            if (tag.equals("SP_COMMENT")) {
                commentRedDot.setVisibility(View.VISIBLE);
            }
            if (tag.equals("SP_PRAISE")) {
                praiseRedDot.setVisibility(View.VISIBLE);
            }
            // SP_REPLAY is the same tag that MyReplyActivity removes from local storage after the
            // server confirms the reply dot was cleared.
            if (tag.equals("SP_REPLAY")) {
                replyRedDot.setVisibility(View.VISIBLE);
            }

            if (tag.equals("SP_EMPTY")) {
                commentRedDot.setVisibility(View.GONE);
                praiseRedDot.setVisibility(View.GONE);
                replyRedDot.setVisibility(View.GONE);
            }
        }
    }
}

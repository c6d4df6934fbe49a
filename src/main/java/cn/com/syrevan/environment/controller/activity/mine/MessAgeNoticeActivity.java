/*
 * Message-notice menu with a back text and two rows that open the reply and praise screens.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;

/**
 * 消息通知
 */
public class MessAgeNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TextView backImage;//返回
    private RelativeLayout replyLayout;//回复
    private RelativeLayout praiseLayout;//点赞

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notice_layout);
        initViews();
    }

    /**
     * Looks up the three views and makes this activity their click listener, so onClick has to
     * handle each of their ids.
     */
    private void initViews() {
        backImage=(TextView)findViewById(R.id.message_backImage);
        replyLayout=(RelativeLayout)findViewById(R.id.reply_RelativeLayout) ;
        praiseLayout=(RelativeLayout)findViewById(R.id.praise_RelativeLayout);
        backImage.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_backImage://返回
                // Back closes only this screen. The reply and praise rows start new screens on top
                // and leave this one in place.
                finish();
                break;
            case R.id.reply_RelativeLayout://回复
                startActivity(new Intent(this, ReplyActivity.class));
                break;
            case R.id.praise_RelativeLayout://点赞
                startActivity(new Intent(this,PraiseActivity.class));
                break;
        }
    }
}

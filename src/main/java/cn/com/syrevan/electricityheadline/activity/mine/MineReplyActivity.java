/*
 * Shows the user's replies screen: a back button and an XRecyclerView, with an empty-state image
 * and two texts filled once in initViews. No adapter or data is set here, and back is the only
 * click handled.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

// 我的回复
public class MineReplyActivity extends BaseActivity implements View.OnClickListener {
    private TextView backView;
    private XRecyclerView recyclerView;

    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataText1;
    private TextView noDataText2;

    /**
     * Starts the screen with a plain startActivity, so no result is returned.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineReplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_reply);

        initViews();
    }

    /**
     * Binds the views, wires the back button and fills the empty-state image and texts. No
     * request is made.
     */
    private void initViews() {
        backView = (TextView) findView(R.id.tvBack);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        emptyContainer = (LinearLayout) findView(R.id.emptyContainer);
        noDataImage = (ImageView) findView(R.id.ivNoData);
        noDataText1 = (TextView) findView(R.id.tvNoData1);
        noDataText2 = (TextView) findView(R.id.tvNoData2);

        backView.setOnClickListener(this);

        noDataImage.setImageResource(R.mipmap.ic_empty_collection);
        noDataText1.setText(R.string.no_reply_data_1);
        noDataText2.setText(R.string.no_reply_data_2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Back goes through onBackPressed rather than finish, taking the same path as the
                // system back key.
                onBackPressed();
                break;
        }
    }
}

/*
 * Shows a static recommendation screen. start() launches it with no extras, and onCreate inflates
 * the layout and hands off to initViews. initViews sets the title text and builds a vertical list
 * whose rows come entirely from a RecommendationAdapter made from this activity. onClick finishes
 * the activity when the click source is the left title-bar view.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.view.adapter.settings.RecommendationAdapter;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;

public class RecommendationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RecommendationActivity";

    private TextView titleLeftView;
    private TextView titleView;
    private RecommendationAdapter adapter;
    private RecyclerView recyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecommendationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        initViews();
    }

    private void initViews() {
        // The left title view is only looked up here, while the middle view receives the
        // recommendation title string.
        titleLeftView = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleView = (TextView) findViewById(R.id.titlebar_head_mid_tv);
        titleView.setText(R.string.recommendation);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Vertical and not reversed, so the adapter's first item is drawn at the top and later
        // items below it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets only this context, so the rows it shows do not depend on anything
        // passed to this activity.
        adapter = new RecommendationAdapter(this);
        recyclerView.addItemDecoration(new UniversalItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the left title view falls through with no action.
        switch (v.getId()) {
            case R.id.titlebar_head_left_tv:
                finish();
                break;
        }
    }
}

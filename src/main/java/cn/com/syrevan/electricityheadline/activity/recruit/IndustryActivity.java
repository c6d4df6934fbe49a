/*
 * Lets the user pick job industries and hands the choice back to the calling screen as an activity
 * result. After the views are built, readIntent takes the jobData string from the intent and then
 * loads the industry list. Each returned channel becomes an IndustryItemBean and starts checked
 * when jobData contains its id and text joined by an underscore. The tag adapter is given the tag
 * layout, container and count view when it is created. Save returns the adapter's selected items
 * with RESULT_OK only if at least one is selected, and back returns RESULT_CANCELED.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.IndustryTagAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitChannelBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 行业选择
 */
public class IndustryActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView saveView, countView;
    private WarpLinearLayout tagLayout;
    private RecyclerView recyclerView;
    private LinearLayout container;

    private IndustryTagAdapter adapter;

    /**
     * Current selection from the caller; items are pre-checked by substring match, so it has to be
     * non-null by the time the response arrives.
     */
    private String jobData;
    private String tag = IndustryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_industry);
        setStatusBarPrimaryColor();
        initViews();

        // Runs after initViews because the response handler fills the adapter that initViews
        // creates.
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and the contains call in the
        // response handler would then throw a NullPointerException.
        jobData = intent.getStringExtra("jobData");
        loadIndustries();
    }

    /**
     * Every returned industry, checked or not. It is cleared before each fill.
     */
    ArrayList<IndustryItemBean> industryItems = new ArrayList<>();

    private void initViews() {

        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backView = (ImageView) findViewById(R.id.ivBack);
        saveView = (TextView) findViewById(R.id.tv_save);
        countView = (TextView) findViewById(R.id.tvNum);
        tagLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        container = (LinearLayout) findViewById(R.id.linearLayout);

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is created once and then keeps the views it was given.
        if (adapter == null) {
            adapter = new IndustryTagAdapter(this, tagLayout, container, countView);
        }
        recyclerView.setAdapter(adapter);
    }

    private void loadIndustries() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("SearchDataType", "1");
        map.put("ClassID", DateUtils.getClassId(this) + "");
        HttpClient.recruitPost(IndustryActivity.this,
                "https://api.jobsite.example/api/JobSearchManage/GetJobQueryInfo", map, tag,
                new JsonCallback<RecruitCommonListBean<RecruitChannelBean>>(
                TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{RecruitChannelBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(RecruitCommonListBean<RecruitChannelBean> response, int id) {
                // Dismissed before any check, so the dialog closes on every outcome, including the
                // early returns below.
                dismissLoading();
                if (response != null) {
                    // A failed or empty reply returns without touching industryItems, so whatever
                    // the adapter already shows stays.
                    if (response.getState() != 1) {
                        return;
                    }
                    if (response.getResultData() == null || response.getResultData()
                            .size() <= 0) {
                        return;
                    }
                    ArrayList<RecruitChannelBean> datas = response.getResultData();
                    // Cleared only once valid data has arrived, so a repeated load replaces the
                    // list rather than duplicating it.
                    industryItems.clear();
                    for (RecruitChannelBean bean : datas) {
                        IndustryItemBean item = bean.toIndustryItemBean();
                        // For example, an item with id 3 and text Power is checked when jobData
                        // contains 3_Power.
                        if (jobData.contains(item.getId() + "_" + item.getText())) {
                            item.setCheck(true);
                        }
                        industryItems.add(item);
                    }
                    adapter.setData(industryItems);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back discards changes: the caller receives RESULT_CANCELED and no data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_save:
                // Saving needs at least one selected industry; otherwise a toast asks the user to
                // pick one and the screen stays open.
                if (adapter.getSelectedItems()
                        .size() > 0) {
                    Intent intent = new Intent();
                    // The selection goes back under the jobName extra, paired with RESULT_OK.
                    intent.putExtra("jobName", adapter.getSelectedItems());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请先进行求职行业选择");
                }
                break;
            default:
                break;
        }
    }


}

/*
 * Lists the cities of one province, taken from the locally stored province records, and returns
 * the tapped city's ID and name to the caller. The province is matched by the name passed in the
 * intent, and the first match's child list becomes the adapter data.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CityAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

import java.util.ArrayList;

public class CityActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private RelativeLayout headerLayout;
    private RecyclerView recyclerView;
    private TextView titleText;

    private CityAdapter cityAdapter;

    private String title;

    private ArrayList<CityBean> cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_city);
        setStatusBarPrimaryColor();
        title = getIntent().getStringExtra("title");
        initViews();
    }

    private void initViews() {
        String provinceName = getIntent().getStringExtra("province_name");
        // Concatenating with an empty string turns a missing province_name into the text null for
        // the Name query.
        ArrayList<ProvinceBean> list = new ArrayList<>(ChannelStore.query(ProvinceBean.class, "Name", provinceName + ""));
        // Only the first province with that name is used; when none matches, cityList stays null.
        if (list != null && list.size() > 0) {
            cityList = new ArrayList<>(list.get(0).getChildlist());
        }
        headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleText = (TextView) findViewById(R.id.tvTitle);


        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // A missing title extra shows as the text null because of the concatenation.
        titleText.setText(title + "");
        findViewById(R.id.ivBack).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (cityAdapter == null) {
            cityAdapter = new CityAdapter(this);
        }
        recyclerView.setAdapter(cityAdapter);
        cityAdapter.setData(cityList);

        cityAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(View v, int position) {
                Intent intent = new Intent();
                // position indexes cityList, the same list that was given to the adapter.
                intent.putExtra("cityID", cityList.get(position).getID());
                intent.putExtra("cityName", cityList.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered, so every click that reaches here cancels without
        // returning data.
        setResult(RESULT_CANCELED);
        finish();
    }
}

/*
 * Shows a province list and opens CityActivity for the chosen province. When a city comes back, it
 * returns city and province together to its own caller. The list is built once in onCreate: six
 * preset entries come first, then the stored provinces minus five names, then two fixed entries at
 * the end. onItemClick records the tapped province in selectedProvince, and onActivityResult reads
 * it back to build the result intent.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.ProvinceAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 省级选择
 */

public class ProvinceActivity extends BaseSwipeBackActivity implements View.OnClickListener, ProvinceAdapter.OnItemClickListener {

    private RelativeLayout rlHeader;
    private ImageView ivBack;
    private RecyclerView provinceRecyclerView;
    private TextView tvTitle;
    private ProvinceAdapter provinceAdapter;
    private ArrayList<ProvinceBean> provinceList;
    private ProvinceBean selectedProvince = null;
    private Intent cityResultIntent;
    private String activityTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_province);
        setStatusBarPrimaryColor();
        activityTitle = getIntent().getStringExtra("title");
        initViews();
        loadProvinces();
    }

    /**
     * Preset entries placed at the head of the list, built from presetNames and presetIds.
     */
    ArrayList<ProvinceBean> hotProvinceList = new ArrayList<>();

    /**
     * presetNames and presetIds are parallel arrays: entry i pairs name i with id i. They must
     * keep the same length, because the loop indexes presetIds by presetNames.length.
     */
    private String[] presetNames = {"", "北京", "上海", "天津", "重庆", ""};
    private int[] presetIds = {1111, 1002, 1024, 1026, 1031, 2222};

    private void loadProvinces() {
        for (int i = 0; i < presetNames.length; i++) {
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setName(presetNames[i]);
            provinceBean.setID(presetIds[i]);
            hotProvinceList.add(provinceBean);
        }

        // Copies the stored ProvinceBean records into a new ArrayList, so the removals and inserts
        // below change only this list.
        provinceList = new ArrayList<>(ChannelStore.findAll(ProvinceBean.class));
        // Walks backwards so that removing index i does not shift entries not yet visited. It
        // drops 海外 and the four names that are already in the presets, so each appears only once.
        // Example: [A, 北京, B] becomes [A, B].
        for (int i = provinceList.size() - 1; i >= 0; i--) {
            if (provinceList.get(i).getName().equals("海外") ||
                    provinceList.get(i).getName().equals("北京") ||
                    provinceList.get(i).getName().equals("上海") ||
                    provinceList.get(i).getName().equals("天津") ||
                    provinceList.get(i).getName().equals("重庆")) {
                provinceList.remove(i);
            }
        }

        // Resulting order: the six presets, the remaining stored provinces, an empty-named entry
        // with id 3333, and 海外 with id 1032.
        provinceList.addAll(0, hotProvinceList);
        ProvinceBean provinceHotBean = new ProvinceBean();
        provinceHotBean.setName("");
        provinceHotBean.setID(3333);

        ProvinceBean provinceAbroadBean = new ProvinceBean();
        provinceAbroadBean.setName("海外");
        provinceAbroadBean.setID(1032);

        provinceList.add(provinceHotBean);
        provinceList.add(provinceAbroadBean);
        // The adapter positions follow this final order, and onItemClick indexes the adapter's
        // data with them.
        provinceAdapter.setData(provinceList);
        provinceAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 1002 with a non-zero cityID is handled. getIntExtra
        // returns 0 when the extra is missing, so in that case this screen stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                int city_id = data.getIntExtra("cityID", 0);
                String cityName = data.getStringExtra("cityName");
                if (city_id != 0) {
                    // With no recorded province, the method returns without setting a result.
                    if (null == selectedProvince) {
                        return;
                    }
                    cityResultIntent = new Intent();
                    cityResultIntent.putExtra("cityID", city_id);
                    cityResultIntent.putExtra("cityName", cityName);

                    cityResultIntent.putExtra("provinceID", selectedProvince.getID());
                    cityResultIntent.putExtra("provinceName", selectedProvince.getName());

                    // The result carries the city from CityActivity together with the province
                    // chosen here; finishing returns both in one step.
                    setResult(RESULT_OK, cityResultIntent);
                    finish();
                }
            }
        }
    }

    private void initViews() {
        rlHeader = (RelativeLayout) findViewById(R.id.rlHeader);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        provinceRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlHeader.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        provinceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ivBack.setOnClickListener(this);
        provinceAdapter = new ProvinceAdapter(this);
        provinceRecyclerView.setAdapter(provinceAdapter);
        // The title comes from the "title" extra read in onCreate, which runs before initViews.
        tvTitle.setText("" + activityTitle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(ProvinceActivity.this, CityActivity.class);
        ArrayList<ProvinceBean> sortProvinceList = provinceAdapter.getData();
        selectedProvince = new ProvinceBean();
        selectedProvince.setName(sortProvinceList.get(position).getName());
        selectedProvince.setID(sortProvinceList.get(position).getID());

        intent.putExtra("province_name", sortProvinceList.get(position).getName());
        intent.putExtra("title", "" + activityTitle);
        startActivityForResult(intent, 1002);
    }


}

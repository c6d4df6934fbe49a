/*
 * Lets the user pick desired locations, whole provinces or single cities, from the cities of one
 * province. The incoming selection string is parsed into a province list and a city list, handed
 * to CitySelectAdapter and mirrored above the list as removable tags with a count out of five.
 * Whenever the adapter reports a change, the tags and counter are rebuilt from the adapter's
 * selection. Leaving through back or complete formats the adapter's selection back into a string
 * and returns it, with a complete flag telling the caller which button was used.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CitySelectAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.views.MyRecyclerView;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

public class DesiredCityActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView completeButton;
    private TextView numberText;
    private WarpLinearLayout tagLayout;
    private MyRecyclerView cityRecycler;

    /**
     * Encoded selection passed in and returned under key_str_data_1; DateUtils.parseAreas reads it
     * and DateUtils.formatAreas rebuilds it.
     */
    private String selectedData;
    /**
     * Name of the province whose cities are listed; it is the key for the ChannelStore lookup in
     * loadData.
     */
    private String provinceName;

    private ArrayList<CityBean> cityList;
    private CitySelectAdapter cityAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_desired_city);

        setStatusBarPrimaryColor();

        initViews();
        loadData();
    }

    private void initViews() {
        selectedData = getIntent().getStringExtra("key_str_data_1");
        provinceName = getIntent().getStringExtra("key_str_data_2");

        View rlHeader = findViewById(R.id.rlHeader);
        rlHeader.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        completeButton = (TextView) findViewById(R.id.tvComplete);
        numberText = (TextView) findViewById(R.id.tvNum);
        tagLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);

        cityRecycler = (MyRecyclerView) findViewById(R.id.recyclerView);
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        if (cityAdapter == null) {
            cityAdapter = new CitySelectAdapter(this);
        }
        cityRecycler.setAdapter(cityAdapter);

        //点击事件
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    private void loadData() {
        // 根据父类名称获取城市列表
        ArrayList<ProvinceBean> cityBeanList = new ArrayList<>(ChannelStore.query(ProvinceBean.class, "Name", provinceName + ""));
        // The query matches ProvinceBean rows by Name and only the first match's child list is
        // used. With no match cityList stays null and the adapter is given null; a null
        // provinceName becomes the text "null" through the + "" concatenation.
        if (cityBeanList != null && cityBeanList.size() > 0) {
            cityList = new ArrayList<>(cityBeanList.get(0).getChildlist());
        }
        cityAdapter.setCityList(cityList);

        // 设置之前保存的数据
        ArrayList<ArrayList> selectedCitiesList = DateUtils.parseAreas(selectedData);
        // parseAreas returns the provinces at index 0 and the cities at index 1; when it returns
        // null nothing is preselected and the counter keeps its layout text.
        if (selectedCitiesList != null) {
            ArrayList<ProvinceBean> selectedProvinces = selectedCitiesList.get(0);
            ArrayList<CityBean> selectedCities = selectedCitiesList.get(1);
            showSelectedTags(selectedProvinces, selectedCities);
            // The counter is the sum of both lists; for example, two provinces and one city show
            // 3/5.
            numberText.setText((selectedProvinces.size() + selectedCities.size()) + "/5");
            cityAdapter.setSelectedProvinces(selectedProvinces);
            cityAdapter.setSelectedCities(selectedCities);
        }
        // Registered only after the saved selection is restored, so the calls above cannot trigger
        // updateSelection.
        cityAdapter.setOnSelectionChangeListener(new CitySelectAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                updateSelection();
            }
        });
    }

    /**
     * Reads the selection back from the adapter rather than keeping its own copy, so the adapter
     * holds what is selected and the tags only mirror it.
     */
    private void updateSelection() {
        ArrayList<ProvinceBean> selectedProvinces = cityAdapter.getSelectedProvinces();
        ArrayList<CityBean> selectedCities = cityAdapter.getSelectedCities();

        showSelectedTags(selectedProvinces, selectedCities);
        numberText.setText((selectedProvinces.size() + selectedCities.size()) + "/5");
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds every tag from scratch on each call, so the tag row always matches the two lists
     * passed in. Each delete icon carries its bean as the view tag, removes that bean from the
     * same list objects and calls this method again to redraw.
     */
    private void showSelectedTags(final ArrayList<ProvinceBean> selectedProvinces, final ArrayList<CityBean> selectedCities) {
        tagLayout.removeAllViews();
        for (int i = 0; i < selectedProvinces.size(); i++) {
            View view = View.inflate(this, R.layout.rc_item_delete_blacklist, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_delete_content);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_delete);
            tv.setText(selectedProvinces.get(i).getName());
            iv.setTag(selectedProvinces.get(i));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProvinceBean selectedProvince = (ProvinceBean) v.getTag();
                    // List.remove(Object) drops the first element equal to the tagged bean.
                    selectedProvinces.remove(selectedProvince);
                    showSelectedTags(selectedProvinces, selectedCities);
                }
            });
            tagLayout.addView(view);
        }

        for (int i = 0; i < selectedCities.size(); i++) {
            View view = View.inflate(this, R.layout.rc_item_delete_blacklist, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_delete_content);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_delete);
            tv.setText(selectedCities.get(i).getName());
            iv.setTag(selectedCities.get(i));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityBean selectedCity = (CityBean) v.getTag();
                    selectedCities.remove(selectedCity);

                    // 重置选中状态
                    for (int j = 0; cityList != null && j < cityList.size(); j++) {
                        if (cityList.get(j).getName().equals(selectedCity.getName())) {
                            cityAdapter.setCityList(cityList);
                        }
                    }

                    showSelectedTags(selectedProvinces, selectedCities);
                }
            });
            tagLayout.addView(view);
        }

        // The counter is recomputed here as well, so a tag deletion updates it without going
        // through updateSelection.
        int sum = selectedProvinces.size() + selectedCities.size();
        numberText.setText(sum + "/5");
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every click, back included, formats the selection first; when the result is empty a
        // toast is shown and the method returns without setting a result or finishing.
        String data = DateUtils.formatAreas(cityAdapter.getSelectedProvinces(), cityAdapter.getSelectedCities());
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showToast(this, resources.getString(R.string.rc_please_select_city));
            return;
        }
        Intent i = new Intent();
        i.putExtra("key_str_data_1", data);

        // The complete flag lets the caller tell a confirmed choice from leaving through back;
        // both paths return RESULT_OK with the formatted data.
        switch (v.getId()) {
            case R.id.ivBack:
                i.putExtra("complete", false);
                break;
            case R.id.tvComplete:
                i.putExtra("complete", true);
                break;
            default:
                break;
        }

        setResult(RESULT_OK, i);
        finish();
    }
}

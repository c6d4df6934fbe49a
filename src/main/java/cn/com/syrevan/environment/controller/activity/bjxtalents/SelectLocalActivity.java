/*
 * Lets the user pick a location from two grids and returns it to the caller. The province grid is
 * filled at once from the PROVINCE_OPTIONS table, while the hot-city grid is filled from a network
 * request started in onCreate, with a loading dialog shown until it answers. A tap on either grid
 * finishes with RESULT_OK and the tapped HotCityBean in the key_s_data extra; the close button
 * finishes with RESULT_CANCELED and no data.
 */
package cn.com.syrevan.environment.controller.activity.bjxtalents;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.aa;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.model.bean.talentsbean.HotCityBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.params.RequestParams;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.view.MyGridView;
import cn.com.syrevan.environment.view.adapter4.CityAdapter;

import com.android.a.s;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地区选择
 */

public class SelectLocalActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView closeButton;//关闭
    /**
     * Both grids use CityAdapter and share the same item click handler.
     */
    private MyGridView hotCityGrid,provinceGrid;
    private CityAdapter hotCityAdapter,provinceAdapter;
    private Dialog loadingDialog2;//请求
    @Override protected void onCreate(@aa Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_local);
        setStatusBarColor(R.color.cffffff);
        initViews();
        loadHotCities();
    }
    /**
     * 初始化view
     */
    private void initViews() {
        // The dialog must exist before loadHotCities shows it, so it is created first.
        loadingDialog2 = CommonUtils.createLoadingDialog(this);
        closeButton = (ImageView) findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);
        hotCityGrid = (MyGridView) findViewById(R.id.mGvHotCity);
        provinceGrid = (MyGridView) findViewById(R.id.mGvProvince);
        hotCityAdapter = new CityAdapter(this);
        provinceAdapter = new CityAdapter(this);
        hotCityGrid.setAdapter(hotCityAdapter);
        provinceGrid.setAdapter(provinceAdapter);
        // The province list is local, so this grid is usable even if the hot-city request fails.
        provinceAdapter.setCities(buildHotCities());
        provinceGrid.setOnItemClickListener(this);
        hotCityGrid.setOnItemClickListener(this);
    }

    /**
     * 构建省份列表
     */
    private ArrayList<HotCityBean> buildHotCities() {
        ArrayList<HotCityBean> hotCityBeans = new ArrayList<>();
        for (int i = 0; i <RequestParams.PROVINCE_OPTIONS.length; i++) {
            HotCityBean bean = new HotCityBean();
            // Each PROVINCE_OPTIONS row is read as a name at index 0 and an id at index 1; a row
            // holding other types fails on these casts.
            bean.setCityName((String) RequestParams.PROVINCE_OPTIONS[i][0]);
            bean.setCityID((Integer) RequestParams.PROVINCE_OPTIONS[i][1]);
            hotCityBeans.add(bean);
        }
        return hotCityBeans;
    }

    /**
     * 加载热门城市
     */
    private void loadHotCities() {
        // Shown before the request and dismissed in both callbacks, so the dialog closes whether
        // the call succeeds or fails.
        loadingDialog2.show();
        String url = "https://api.example/JobManage/APP_GetHotCity";
        String key = "getHotCity";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("isConstraintGet","1");
        RequestHelper.sendUserRequest(this, url,key,params,new BaseResponseHandler(this,BaseResponseHandler.stringListener,BaseResponseHandler.errorListener){

            @Override public void onSuccess(String result) {
                LogUtils.d("DevMsg","SelectLocalActivity..获取热门城市..result"+result);
                loadingDialog2.dismiss();
                onProvincesLoaded(result);
            }

            @Override public void onError(s error) {
                LogUtils.d("DevMsg","SelectLocalActivity..获取热门城市..error"+ error);
                // On error the hot-city grid stays empty and nothing is retried.
                loadingDialog2.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whichever grid was tapped, so a hot city and a province return the
        // same bean type.
        HotCityBean bean = (HotCityBean) parent.getItemAtPosition(position);
        Intent data = new Intent();
        data.putExtra("key_s_data",bean);
        setResult(RESULT_OK,data);
        finish();
    }

    private void onProvincesLoaded(String result){
        HotCityBean noLimitBean = new HotCityBean();
        // The first REGION_OPTIONS row becomes an extra entry placed at index 0, ahead of the
        // parsed hot cities.
        noLimitBean.setCityName((String) RequestParams.REGION_OPTIONS[0][0]);
        noLimitBean.setCityID((Integer) RequestParams.REGION_OPTIONS[0][1]);

        // The response is parsed into HotCityBean items by CommonUtils.parseBaseListBean before
        // the extra entry is inserted.
        ArrayList beans = CommonUtils.parseBaseListBean(result,HotCityBean.class).getResultData();
        beans.add(0,noLimitBean);
        hotCityAdapter.setCities(beans);
    }
}

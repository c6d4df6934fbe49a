/*
 * City picker opened for a result. The incoming city fills the title, and an empty list is wired
 * to a CityAdapter, a sticky-header decoration and an index bar. loadCities then fetches the area
 * list. When the list arrives, refreshCityList hands it to all three; tapping a city returns its
 * name in EXTRA_CITY with result code 200.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.CityAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.CityBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.ListDividerDecoration;
import cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.widget.IndexBar;
import cn.com.syrevan.electricityheadline.views.indexlib.decoration.SuspensionHeaderDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SwitchCityActivity extends BaseSwipeBackActivity implements CityAdapter.OnCityClickListener {

    private String TAG = SwitchCityActivity.class.getSimpleName();
    public static final String EXTRA_CITY = "city";

    private String city;

    private TextView leftTitleView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private TextView sideHintView;
    private SuspensionHeaderDecoration suspensionDecoration;

    private List<CityBean> cities = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CityAdapter adapter;

    public static void start(Activity activity, String city, int requestCode) {
        // A null activity skips the launch silently.
        if (activity != null) {
            Intent intent = new Intent(activity, SwitchCityActivity.class);
            intent.putExtra(EXTRA_CITY, city);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_city);
        setStatusBarColor(R.color.system_bar_bg_color);

        if (getIntent() != null) {
            city = getIntent().getStringExtra(EXTRA_CITY);
            // The placeholder "本地" is shown as "北京"; any other value, null included, passes
            // through unchanged.
            city = TextUtils.equals(city, "本地") ? "北京" : city;
        }
        // initViews builds the title from city, so city must be resolved first.
        initViews();

        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        // The decoration, the adapter and the index bar all start with the same empty list, so
        // later data must be handed to each of them.
        recyclerView.addItemDecoration(suspensionDecoration = new SuspensionHeaderDecoration(this, cities));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 1));
        recyclerView.setAdapter(adapter = new CityAdapter(this, cities));
        adapter.setOnCityClickListener(this);

        // The index bar scrolls the list through layoutManager and shows its hint in sideHintView.
        indexBar.setHintTextView(sideHintView).setRealIndex(true).setLayoutManager(layoutManager);

        loadCities();
    }

    /**
     * cities is replaced by a new list object on load, so every holder of the old reference is
     * updated here. Skipping one would leave it working on the empty list.
     */
    private void refreshCityList() {
        adapter.setData(cities);
        indexBar.setData(cities).invalidate();
        suspensionDecoration.setData(cities);
    }

    private void initViews() {
        leftTitleView = (TextView) findViewById(R.id.tvTitleBarHeadLeft);
        titleView = (TextView) findViewById(R.id.tvTitleBarHeadMid);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        sideHintView = (TextView) findViewById(R.id.tvSideBarHint);

        String presentCity = getString(R.string.present_city);
        titleView.setText(presentCity + "-" + city);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitleBarHeadLeft:
                finish();
                break;
        }
    }

    private void loadCities() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The reply is parsed as a CommonBean wrapping an ArrayList of CityBean.
        HttpClient.request(this, "https://api.newsfeed.example/api/Areas/GetAreas", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(ArrayList.class, new Type[]{CityBean.class}))) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.get_areas_fail);
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean<ArrayList<CityBean>> commonBean = (CommonBean<ArrayList<CityBean>>) response;
                if (commonBean != null && commonBean.getStatus() != null) {
                    // Only status 200 replaces the list. Other statuses show the server message
                    // and request errors show a failure toast, and in both cases the list stays as
                    // it was.
                    if (commonBean.getStatus().getCode() == 200) {
                        cities = commonBean.getData();
                        refreshCityList();
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, commonBean.getStatus().getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient.cancelTag(TAG);
    }

    @Override
    public void onCityClick(View v, int position, CityBean city) {
        // Reuses the launching intent as the result, overwriting its EXTRA_CITY with the chosen
        // city's name.
        getIntent().putExtra(EXTRA_CITY, city.getCity());
        setResult(200, getIntent());
        finish();
    }
}

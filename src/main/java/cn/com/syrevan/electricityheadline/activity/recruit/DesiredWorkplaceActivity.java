/*
 * Lets the user pick desired work provinces and cities, and hands them back to the caller as one
 * formatted string. onCreate builds the views and an AreaSelectAdapter, which holds the selection
 * and updates the count view, tag layout and selected container itself. loadProvinces fills the
 * adapter with a fixed leading group, the stored provinces and a trailing 海外 entry, then restores
 * any selection passed in under "key_str_data_1". Tapping a province opens DesiredCityActivity
 * with the current selection. Its result either replaces the selection here or, when flagged
 * complete, is passed straight back to the caller.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.AreaSelectAdapter;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.views.MyRecyclerView;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/***
 * 名称：DesiredWorkplaceActivity <br>
 * 功能：期望工作地点<br>
 *
 */

public class DesiredWorkplaceActivity extends BaseSwipeBackActivity implements View.OnClickListener, AreaSelectAdapter.OnItemClickListener{


    private TextView completeButton;
    private ImageView backButton;
    private LinearLayout selectedContainer;
    private TextView selectedCountView;
    /**
     * Selection string from the caller; loadProvinces parses it with DateUtils.parseAreas.
     */
    private String savedSelection;
    private AreaSelectAdapter adapter;
    private MyRecyclerView provinceList;
    /**
     * The last parsed selection is pushed into the adapter, and what gets returned is read from
     * the adapter, not from these fields.
     */
    private ArrayList<ProvinceBean> selectedProvinces;
    private ArrayList<CityBean> selectedCities;
    private WarpLinearLayout tagLayout;
    private ArrayList<ProvinceBean> provinces;
    /**
     * Entries placed ahead of the stored provinces, built from the two parallel arrays below.
     */
    ArrayList<ProvinceBean> topProvinces = new ArrayList<>();
    /**
     * Parallel to provinceIds: index i of each array builds one ProvinceBean, so both arrays must
     * stay the same length (six).
     */
    private String [] provinceNames={"","北京","上海","天津","重庆",""};
    private int [] provinceIds={1111,1002,1024,1026,1031,2222};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_desired_workplace);
        setStatusBarPrimaryColor();
        initViews();
        loadProvinces();
    }
    /**
     * Request code used to start DesiredCityActivity; onActivityResult ignores results that carry
     * any other code.
     */
    private final int requestCode=1001;
    private void initViews(){
        View titleContainer = findViewById(R.id.rlHeader);
        // Pads the header by the status bar height so its content sits below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        titleContainer.setPadding(0, statusBarHeight, 0, 0);
        savedSelection=getIntent().getStringExtra("key_str_data_1");
        backButton = (ImageView) this.findViewById(R.id.ivBack);
        completeButton = (TextView) this.findViewById(R.id.tvComplete);
        selectedContainer = (LinearLayout) findViewById(R.id.linearLayout);
        selectedCountView = (TextView) findViewById(R.id.tvNum);
        tagLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        provinceList = (MyRecyclerView) this.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        provinceList.setLayoutManager(manager);
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // The adapter gets the count view, tag layout and container so it can refresh them when
        // the selection changes.
        if (adapter==null)
            adapter = new AreaSelectAdapter(this,selectedCountView,tagLayout,selectedContainer);
        provinceList.setAdapter(adapter);

    }

    private void loadProvinces(){
        for(int i=0;i<provinceNames.length;i++){
            ProvinceBean provinceBean=new ProvinceBean();
            provinceBean.setName(provinceNames[i]);
            provinceBean.setID(provinceIds[i]);
            topProvinces.add(provinceBean);

        }

        provinces=new ArrayList<>(ChannelStore.findAll(ProvinceBean.class));
        // Walking from the end lets remove(i) run without skipping the element that shifts into
        // index i.
        for (int i=provinces.size()-1;i>=0;i--){
            // Drops the four municipalities and 海外 from the stored list, so each appears only
            // once, at the fixed positions given by topProvinces and the trailing entries.
            if (provinces.get(i).getName().equals("海外")||provinces.get(i).getName().equals("北京")||provinces.get(i).getName().equals("上海")||provinces.get(i).getName().equals("天津")||provinces.get(i).getName().equals("重庆"))
                provinces.remove(i);
        }
        // Inserting at index 0 keeps the fixed group in array order, ahead of every stored
        // province.
        provinces.addAll(0,topProvinces);
        ProvinceBean blank=new ProvinceBean();
        blank.setName("");
        blank.setID(3333);
        ProvinceBean hwpisBean=new ProvinceBean();
        hwpisBean.setName("海外");
        hwpisBean.setID(1032);
        // The list therefore ends with an entry with an empty name followed by 海外.
        provinces.add(blank);
        provinces.add(hwpisBean);
        // Provinces are set before any saved selection is applied below.
        adapter.setProvinces(provinces);
        // With no incoming string nothing is restored, and the container keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(savedSelection)){
            // parseAreas yields provinces at index 0 and cities at index 1; a null result hides
            // the selected container.
            ArrayList listArrayList=  DateUtils.parseAreas(savedSelection);
            if (null!=listArrayList){
                selectedProvinces = (ArrayList<ProvinceBean>) listArrayList.get(0);
                selectedCities = (ArrayList<CityBean>) listArrayList.get(1);
                adapter.setSelectedProvinces((selectedProvinces));
                adapter.setSelectedCities((selectedCities));
                selectedContainer.setVisibility(View.VISIBLE);
            }else {
                selectedContainer.setVisibility(View.GONE);
            }
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back falls through to complete, so leaving by the back button also returns the
            // current selection with RESULT_OK, not a cancel.
            case R.id.ivBack:
            case R.id.tvComplete:
                Intent data = new Intent();
                final String res = DateUtils.formatAreas(adapter.getSelectedProvinces(), adapter.getSelectedCities());
                // A null formatted result is sent as an empty string, so the caller never receives
                // a null extra.
                data.putExtra("key_str_data_1", res==null?"":res);
                setResult(RESULT_OK, data);
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode ==RESULT_OK&&requestCode==this.requestCode){
            boolean isComplete=data.getBooleanExtra("complete",false);
            String res=data.getStringExtra("key_str_data_1");
            // When the city screen reports complete, its string is passed upward unchanged and
            // this screen closes too, so the caller receives a single result.
            if (isComplete){
                Intent intent=new Intent();
                intent.putExtra("key_str_data_1",res);
                setResult(RESULT_OK,intent);
                finish();

            }else {
                // Otherwise the returned string replaces the selection, the same way loadProvinces
                // restores it.
                ArrayList listArrayList=  DateUtils.parseAreas(res);
                if (null!=listArrayList){
                    selectedProvinces = (ArrayList<ProvinceBean>) listArrayList.get(0);
                    selectedCities = (ArrayList<CityBean>) listArrayList.get(1);
                    adapter.setSelectedProvinces((selectedProvinces));
                    adapter.setSelectedCities((selectedCities));
                    selectedContainer.setVisibility(View.VISIBLE);
                }else {
                    selectedContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onProvinceItemClick(View view, int pos) {
        Intent intent=new Intent(this,DesiredCityActivity.class);
        // Sends the current selection so the city screen starts from it, plus the tapped row's
        // province name as key_str_data_2.
        final String res = DateUtils.formatAreas(adapter.getSelectedProvinces(), adapter.getSelectedCities());
        intent.putExtra("key_str_data_1",res==null?"":res);
        intent.putExtra("key_str_data_2",adapter.getProvinces().get(pos).getName());
        startActivityForResult(intent,requestCode);
    }
}

/*
 * Shows the user's company blacklist and lets them add a company by name or remove entries, with
 * the counter reading out of five. After a successful add or delete, the whole list is reloaded
 * through loadBlacklist. That reload rebuilds the entry views in the wrap layout and toggles the
 * counter and the add controls. loadBlacklist runs from both onCreate and onResume, so the list is
 * fetched when the screen opens and each time it returns to the foreground. A response counts as
 * successful only when its PromptMessage is empty; otherwise that message is shown as a toast.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.BlackListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Description:公司黑名单
 */
public class CompanyBlacklistActivity extends BaseSwipeBackFragmentActivity implements View.OnClickListener {

    private TextView blackNumText;
    private WarpLinearLayout addCompanyLayout;
    private TextView addCompanyText;
    private LinearLayout inputLayout;
    private TextView addButton;
    private RelativeLayout numberLayout;
    /**
     * Reassigned for every row in renderBlacklist, so after rendering these refer to the last
     * row's views.
     */
    private TextView deleteContent;
    private ImageView deleteIcon;
    private TextView aboutText;
    private EditText companyInput;
    private TextView companyMessage;
    /**
     * Passed as the request tag for the list and delete requests.
     */
    private final String tag = CompanyBlacklistActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_company_blacklist);
        setStatusBarPrimaryColor();
        initViews();
        loadBlacklist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_add:
                // Empty input is stopped here with a toast, so no request is sent; submitCompany
                // checks again.
                if (!TextUtils.isEmpty(companyInput.getText().toString())) {
                    submitCompany(companyInput.getText().toString());
                } else {
                    showToast(context.getString(R.string.rc_please_input_black_company));
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.ivBack).setOnClickListener(this);
        aboutText = (TextView) findViewById(R.id.tv_about_bjx);
        blackNumText = (TextView) findViewById(R.id.tv_company_black_num);
        addCompanyLayout = (WarpLinearLayout) findViewById(R.id.wll_add_company);
        addCompanyText = (TextView) findViewById(R.id.tv_add_company);
        inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        companyInput = (EditText) findViewById(R.id.et_add_company);
        addButton = (TextView) findViewById(R.id.tv_add);
        companyMessage = (TextView) findViewById(R.id.tv_company_message);
        numberLayout = (RelativeLayout) findViewById(R.id.rl_about_number);
        addButton.setOnClickListener(this);

        //无数据布局隐藏
        numberLayout.setVisibility(View.GONE);
        // Both areas stay hidden until loadBlacklist receives at least one entry.
        addCompanyLayout.setVisibility(View.GONE);
    }

    /**
     * 请求公司黑名单
     */
    private void loadBlacklist() {
        // Each request's showLoading is paired with dismissLoading in both callbacks, so the
        // indicator closes whether the call succeeds or fails.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("NowShowRowCount", "0");
        HttpClient.get(this, "https://api.jobsite.example/api/UserGetCompanyShielding", map, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{BlackListBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonListBean response_bean = (RecruitCommonListBean) response;
                dismissLoading();
                // An empty PromptMessage means success; a non-empty one is the server's message,
                // so it is toasted and the layout is left as it was.
                if (TextUtils.isEmpty(response_bean.getPromptMessage())) {
                    ArrayList<BlackListBean> list = response_bean.getResultData();
                    // With no entries, the counter row and the entry area are both hidden.
                    if (list.size() == 0) {
                        numberLayout.setVisibility(View.GONE);
                        addCompanyLayout.setVisibility(View.GONE);
                    } else {
                        numberLayout.setVisibility(View.VISIBLE);
                        addCompanyLayout.setVisibility(View.VISIBLE);
                        // Below five entries the add controls are shown. With three entries, for
                        // example, the counter reads 3 in the theme colour followed by /5 in dark
                        // grey.
                        if (list.size() < 5) {
                            addCompanyText.setVisibility(View.VISIBLE);
                            inputLayout.setVisibility(View.VISIBLE);
                            companyMessage.setVisibility(View.VISIBLE);
                            renderBlacklist(list, addCompanyLayout);
                            blackNumText.setTextColor(context.getColor(R.color.rc_theme_color));
                            blackNumText.setText(Html.fromHtml(list.size() + "<font color=#303030>/5</font>"));
                        } else {
                            blackNumText.setTextColor(context.getColor(R.color.rc_theme_color));
                            blackNumText.setText(Html.fromHtml("<font color=#303030>5/5</font>"));
                            renderBlacklist(list, addCompanyLayout);
                            addCompanyText.setVisibility(View.GONE);
                            inputLayout.setVisibility(View.GONE);
                            companyMessage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    showToast(response_bean.getPromptMessage());
                }
            }
        });
    }

    private void submitCompany(String companyName) {
        // An empty name sends nothing and shows no loading indicator.
        if (!TextUtils.isEmpty(companyName)) {
            showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("CompanyName", companyName);
            map.put("CompanyID", "0");
            HttpClient.recruitPost(this, "https://api.jobsite.example/api/UserSubmitCompanyShielding", map, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast(context.getString(R.string.net_error));
                    dismissLoading();
                }

                @Override
                public void onResponse(Object response, int id) {
                    RecruitCommonBean response_bean = (RecruitCommonBean) response;
                    dismissLoading();
                    if (TextUtils.isEmpty(response_bean.getPromptMessage())) {
                        // ResultData is read as text, and only a case-insensitive "true" counts as
                        // added; any other value shows the network error toast.
                        if (Boolean.parseBoolean(response_bean.getResultData().toString())) {
                            // The input is cleared and the list reloaded, so the new entry and the
                            // counter both come from the server.
                            companyInput.setText("");
                            loadBlacklist();
                        } else {
                            showToast(context.getString(R.string.net_error));
                        }
                    } else {
                        showToast(response_bean.getPromptMessage());
                    }
                }
            });
        }
    }

    /**
     * 加载黑名单内容
     */
    private void renderBlacklist(final ArrayList<BlackListBean> list, WarpLinearLayout warpLinearLayout) {
        // A null list leaves the current rows untouched.
        if (list != null) {
            // Old rows are removed first, so a reload replaces the list instead of appending to
            // it.
            warpLinearLayout.removeAllViews();
            for (final BlackListBean bean : list) {
                View view = View.inflate(CompanyBlacklistActivity.this, R.layout.rc_item_delete_blacklist, null);
                deleteContent = (TextView) view.findViewById(R.id.tv_delete_content);
                deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
                deleteContent.setText(bean.getCompanyName());
                // Each delete icon captures its own bean, so a tap removes that row's ID whatever
                // rows were added after it.
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCompany(bean.getID());
                    }
                });
                warpLinearLayout.addView(view);
            }
        }
    }

    /**
     * 删除黑名单
     */
    private void deleteCompany(int which) {
        HashMap map = new HashMap();
        // The ID is sent as its decimal string; for example, 42 becomes "42".
        map.put("shieldingID", "" + which);
        showLoading();
        HttpClient.recruitPost(this, "https://api.jobsite.example/api/UserDeleteCompanyShielding", map, tag, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(context.getString(R.string.rc_delete_failed));
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean response_bean = (RecruitCommonBean) response;
                dismissLoading();
                if (TextUtils.isEmpty(response_bean.getPromptMessage())) {
                    // Same success rule as adding: only a ResultData of "true" counts as deleted,
                    // and anything else shows the delete-failed toast.
                    if (Boolean.parseBoolean(response_bean.getResultData().toString())) {
                        // Clearing the input here also discards any name the user had started
                        // typing before deleting.
                        companyInput.setText("");
                        loadBlacklist();
                    } else {
                        showToast(context.getString(R.string.rc_delete_failed));
                    }
                } else {
                    showToast(response_bean.getPromptMessage());
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front; on first start this follows the
        // load already begun in onCreate.
        loadBlacklist();
    }
}

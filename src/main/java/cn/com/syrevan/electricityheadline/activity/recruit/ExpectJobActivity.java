/*
 * Lets the user keep up to five expected job titles as removable tags. The titles come in as one
 * comma-separated string and are held in jobList. After each change refreshJobTags rebuilds every
 * tag view and the n/5 counter from that list. Leaving by the back icon or the back key returns
 * the list to the caller with RESULT_OK.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/**
 * 期望 页面
 */

public class ExpectJobActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText inputEditText;
    private TextView addButton;
    private RelativeLayout container;
    private TextView countText;
    private WarpLinearLayout tagLayout;
    private ImageView deleteButton;
    private TextView addedLabel;

    /**
     * Holds the tags in the order they were added; adding refuses a title already present.
     */
    private ArrayList<String> jobList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_expect_job);
        setStatusBarPrimaryColor();
        initViews();
    }

    private void initViews() {
        String jobTypes = getIntent().getStringExtra("expectJob");
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton = (ImageView) findViewById(R.id.ivBack);
        inputEditText = (EditText) findViewById(R.id.editText);
        addButton = (TextView) findViewById(R.id.tvAdd);
        container = (RelativeLayout) findViewById(R.id.relativeLayout);
        countText = (TextView) findViewById(R.id.tvNum);
        addedLabel = (TextView) findViewById(R.id.tvAdded);
        tagLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        deleteButton = (ImageView) findViewById(R.id.ivDelete);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // 将标签内容添加到集合
        if (!TextUtils.isEmpty(jobTypes)) {
            // Each comma-separated part becomes one tag, so "a,b" gives two tags.
            String[] jobTypeArray = jobTypes.split(",");
            for (int i = 0; i < jobTypeArray.length; i++) {
                jobList.add(jobTypeArray[i]);
            }
            refreshJobTags();
        }
        // The "added" label is shown only while at least one tag exists.
        addedLabel.setVisibility(jobList.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 刷新tags
     */
    private void refreshJobTags() {
        // Clears the layout and re-inflates every tag, so the views always match jobList after
        // adds and removals.
        tagLayout.removeAllViews();
        for (int i = 0; i < jobList.size(); i++){
            View tagView = View.inflate(this, R.layout.rc_item_delete_blacklist, null);
            TextView tvTagContent = (TextView) tagView.findViewById(R.id.tv_delete_content);
            ImageView ivTagDelete = (ImageView)tagView.findViewById(R.id.iv_delete);
            //把点击事件给 删除图片
            ivTagDelete.setTag(jobList.get(i));
            // Each delete icon carries its title as its view tag, so a click removes that title by
            // value (the first equal string) instead of by a position that would go stale after a
            // rebuild.
            ivTagDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    jobList.remove(tag);
                    refreshJobTags();
                    addedLabel.setVisibility(jobList.size() > 0 ? View.VISIBLE : View.GONE);
                }
            });
            tvTagContent.setText(jobList.get(i));
            tagLayout.addView(tagView);
        }
        countText.setTextColor(resources.getColor(R.color.rc_theme_color));
        // The count is shown in the theme colour, followed by a dark slash and the limit, so three
        // tags read "3/5".
        countText.setText(Html.fromHtml(jobList.size() + "<font color=#303030>/</font>5"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.ivBack:
                Intent intent = new Intent();
                // The list is returned under expectJobResult as a serializable ArrayList.
                intent.putExtra("expectJobResult", jobList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // 添加
            case R.id.tvAdd:
                // The empty check trims the input, but the stored value has every space removed,
                // so " a b " is saved as "ab" and compared in that form.
                if (TextUtils.isEmpty(inputEditText.getText().toString().trim())){
                    showToast("求职岗位不能为空");
                    return;
                }
                for (int i = 0; i < jobList.size(); i++){
                    // 与添加时一样去掉空格后比较
                    if (jobList.get(i).equals(inputEditText.getText().toString().replaceAll(" ", ""))){
                        showToast("添加内容重复");
                        return;
                    }
                }
                // Adding is allowed only while fewer than five tags exist; at five a toast reports
                // the limit and the input stays.
                if (jobList.size() < 5){
                    String s = inputEditText.getText().toString();
                    s = s.replaceAll(" ", "");
                    jobList.add(s);
                    inputEditText.setText("");
                    refreshJobTags();
                } else {
                    showToast("最多添加5个岗位");
                }
                addedLabel.setVisibility(jobList.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            // 删除用户输入内容
            case R.id.ivDelete:
                inputEditText.setText("");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Sets the same result as the back icon before super lets the default back handling
            // finish the screen.
            intent.putExtra("expectJobResult", jobList);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}

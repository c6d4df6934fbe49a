/*
 * Hosts the user's saved items under two tabs, replacing the article fragment or the
 * MyCollectGfqFragment in one container whenever the radio group changes. The title bar's right
 * button toggles edit mode and posts a CollectEditEvent with the current tab type and the new
 * state; the article fragment subscribes to it to show or hide its selection UI. The right button
 * starts disabled. A child fragment enables it through setEditTitle once it has items, and
 * setNormalTitle disables it again on each tab switch and when the article list is emptied by a
 * delete.
 */
package gfq.home.ui.user;

import android.view.View;
import android.widget.RadioGroup;

import cn.com.syrevan.environment.R;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.event.CollectEditEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏
 */
public class MyCollectActivity extends DBaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    /**
     * Whether edit mode is on; flipped by each right-button tap and forced off on a tab change, so
     * the next tap always starts editing.
     */
    private boolean isEditing = false;
    /**
     * Tab type sent with each edit event, so that only the fragment for that tab reacts. It starts
     * as the article tab, matching the fragment placed in initListeners.
     */
    private int currentType = CollectEditEvent.TYPE_ARTICLE;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_collect_list;
    }

    @Override
    public void initViews() {
        // The right button begins disabled, so edit mode cannot be entered until a fragment
        // reports content through setEditTitle.
        getTitleBar().initTitleWithLeftIcon(R.mipmap.ic_arrow_left_black, "我的收藏", "编辑")
                .setBarColor(R.color.cffffff)
                .setCenterTextColor(R.color.c333333)
                .setRightTextColor(R.color.c999999)
                .setRightEnabled(DTitle.TITLE_TYPE_3, false)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).setRightClickListener(new DTitle.RightClickListener() {
            @Override
            public void onClick() {
                if (!isEditing) {
                    getTitleBar().setRightText("完成");
                    // Any currentType other than TYPE_ARTICLE is posted as TYPE_GFQ.
                    EventBus.getDefault().post(new CollectEditEvent(
                            currentType == CollectEditEvent.TYPE_ARTICLE ? CollectEditEvent.TYPE_ARTICLE : CollectEditEvent.TYPE_GFQ,
                            CollectEditEvent.EDIT_ON));
                    isEditing = true;
                } else {
                    getTitleBar().setRightText("编辑");
                    EventBus.getDefault().post(new CollectEditEvent(
                            currentType == CollectEditEvent.TYPE_ARTICLE ? CollectEditEvent.TYPE_ARTICLE : CollectEditEvent.TYPE_GFQ,
                            CollectEditEvent.EDIT_OFF));
                    isEditing = false;
                }
            }
        });
    }

    @Override
    public void initData() {
        radioGroup = (RadioGroup) findViewById(R.id.rbUserCollect);
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {
        // Places the article fragment at start-up without a radio change, matching currentType's
        // initial value. commitAllowingStateLoss lets the commit go ahead even after the activity
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout,
                new MyCollectArticleFragment(),
                MyCollectArticleFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {

    }

    @Override
    public void onError(int requestCode, String url) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_collect_article_btn:
                currentType = CollectEditEvent.TYPE_ARTICLE;
                // Switching tabs drops edit mode and restores the disabled title button. A new
                // fragment instance is created on each switch rather than reused.
                isEditing = false;
                setNormalTitle();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout,
                        new MyCollectArticleFragment(),
                        MyCollectArticleFragment.class.getSimpleName()).commitAllowingStateLoss();
                break;
            case R.id.rb_collect_gfq_btn:
                currentType = CollectEditEvent.TYPE_GFQ;
                isEditing = false;
                setNormalTitle();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout,
                        new MyCollectGfqFragment(),
                        MyCollectGfqFragment.class.getSimpleName()).commitAllowingStateLoss();
                break;
        }
    }

    public void setNormalTitle() {
        getTitleBar().setRightTextColor(R.color.c999999);
        getTitleBar().setRightEnabled(DTitle.TITLE_TYPE_3, false);
        getTitleBar().setRightText("编辑");
    }

    /**
     * Enables the right button and keeps its text at "编辑", so the next tap enters edit mode.
     */
    public void setEditTitle() {
        getTitleBar().setRightTextColor(R.color.c333333);
        getTitleBar().setRightEnabled(DTitle.TITLE_TYPE_3, true);
        getTitleBar().setRightText("编辑");
    }
}

/*
 * Hosts the circle home. initViews builds a search title bar and places it below the status bar,
 * and initData puts GfHomeFragment into the content frame. The title's right button starts
 * askQuestion, which leads the user through login and phone binding before opening the editor.
 * onActivityResult reruns askQuestion after each successful step, and passes the editor's result
 * on to GfHomeFragment.
 */
package gfq.home.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.search.SearchActivity;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.environment.R;

import gfq.home.common.BaseFragment;
import gfq.home.common.DTitle;
import gfq.home.ui.send.GfEditActivity;

/**
 * The GF circle tab of MainActivity: a search title (the search field opens the circle search,
 * the button on the right asks a question) above the channel tabs of GfHomeFragment.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Shared by the login screen and the phone-binding screen, so a RESULT_OK from either restarts
     * the check in askQuestion.
     */
    private static final int REQUEST_LOGIN = 10010;
    private static final int REQUEST_ASK = 10003;

    private GfHomeFragment homeFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gfq_home;
    }

    @Override
    public void initViews() {
        DTitle title = new DTitle(getActivity()).initSearchTitle()
                .setCenterClickListener(new DTitle.CenterClicklistener() {
                    @Override
                    public void onClick() {
                        SearchActivity.launch(getActivity(), R.string.gfq_frag_to_search, "");
                    }
                })
                .setRightClickListener(new DTitle.RightClickListener() {
                    @Override
                    public void onClick() {
                        askQuestion();
                    }
                });
        ((FrameLayout) rootView.findViewById(R.id.fl_gfq_home_title)).addView(title.getRootView());
        // Padding the top by the status bar height keeps the title from sitting under the status
        // bar.
        rootView.findViewById(R.id.fl_gfq_home_title).setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    public void initData() {
        // Looking the child up by its tag first reuses an instance the fragment manager restored.
        // This way a recreated fragment does not add a second GfHomeFragment.
        homeFragment = (GfHomeFragment) getChildFragmentManager().findFragmentByTag(GfHomeFragment.class.getSimpleName());
        if (homeFragment == null) {
            homeFragment = new GfHomeFragment();
            // commitAllowingStateLoss does not throw if the fragment's state has already been
            // saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_gfq_home_content, homeFragment, GfHomeFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Asking needs a login and a bound phone number; each screen returns here with 10010 and the
     * check runs again. The editor then picks the channel itself.
     */
    private void askQuestion() {
        // The checks run in order: login first, then the phone number, and only then the editor,
        // so each pass stops at the first unmet requirement.
        if (!UserSession.isLogin()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
        } else if (!ToastUtils.isPhoneNumber(UserSession.getPhone())) {
            Intent intent = new Intent(getActivity(), BindingPhone1Activity.class);
            intent.putExtra("tag", GfHomeFragment.class.getSimpleName());
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            Intent intent = new Intent(getActivity(), GfEditActivity.class);
            // This extra tells the editor to open for adding a question.
            intent.putExtra("GFQ_ENUM_TYPE", "GFQ_ADD_QUESTION");
            startActivityForResult(intent, REQUEST_ASK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login or binding ends the flow, and the user must tap the button again.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            askQuestion();
        } else if (requestCode == REQUEST_ASK && homeFragment != null) {
            // The posted question's channel is shown and reloaded by the tabs.
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
    }

    @Override
    public void onError(int requestCode, String url) {
    }
}

/*
 * Runs a search screen that shows either hot keywords with the saved search history, or paged news
 * results for a keyword, in one pull-to-refresh recycler view. The screen swaps adapters and item
 * decorations between these two modes. onCreate picks the first mode from the launch extras.
 * Typing, the IME search action and adapter clicks then move between showHotKeys and
 * showSearchResults, and both modes call updateHistory and then loadData. Search history is kept
 * in preferences as JSON. Paging state in pageIndex, totalpage and searchVP is shared by
 * prepareSearchParams, loadData and the pull-up callback, and stopRefreshing ends whichever pull
 * gesture is pending.
 */
package cn.com.syrevan.environment.controller.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ae;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.DrawableUtil;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.GsonInterfaceResult;
import cn.com.syrevan.environment.model.bean.base.GsonListResult;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.item.HistorySearchListItem;
import cn.com.syrevan.environment.model.bean.item.HotKey;
import cn.com.syrevan.environment.model.bean.item2.SearchNewsItem;
import cn.com.syrevan.environment.model.bean.vp.SearchVP;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.model.utils.common.PreferenceUtils;
import cn.com.syrevan.environment.view.holder.UniversalItemDecoration;
import cn.com.syrevan.environment.view.custom.DeleteNewsDialog;
import cn.com.syrevan.environment.view.pull.PullRecyclerView;
import cn.com.syrevan.environment.view.pull.PullToRefreshLayout;
import cn.com.syrevan.environment.view.search.SearchKeyAdapter;
import cn.com.syrevan.environment.view.search.SearchKeyItemsAdapter;

import d.d.p;
import d.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for the clear-history confirmation dialog and for the refresh layout's pull
 * gestures, so both callbacks below land on this activity.
 */
public class SearchActivity extends BaseActivity implements DeleteNewsDialog.OnDeleteActionListener, PullToRefreshLayout.OnRefreshListener {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Preference key under which the whole history list is stored as one JSON string.
     */
    private static final String HISTORY_SEARCH_KEY = "historySearch";
    /**
     * Serves both as the default returned when no history is stored and as the sentinel key that
     * makes updateHistory wipe the history (see onAction).
     */
    private static final String DEFAULT_VALUE = "defaultValue";

    private static final String INITIAL_TYPE = "initialType";
    private static final String MSG = "msg";

    /**
     * Compared against string resource ids in onCreate; getIntExtra yields 0 when the extra is
     * absent, which falls to the default branch.
     */
    private int initialType;
    private String message;

    private ViewGroup mRootView;
    private EditText mSearchEditText;
    private ImageView mClearIcon;
    private TextView mCancel;
    private CardView mSearchNoneView;
    private List<HotKey> mHotKeys;   //热门搜索关键字列表

    private SearchKeyAdapter.SpacingItemDecoration mHistorydecoration;
    private UniversalItemDecoration mResultDecoration;
    private DeleteNewsDialog mDeleteHistory;

    private String keyword;
    private String pendingKeyword;

    private PullRecyclerView mRecyclerView;
    private SearchKeyAdapter mAdapter;

    private int scrollPosition;

    private SearchKeyItemsAdapter mAdapter_1;
    private PullToRefreshLayout mRefreshLayout;
    private TextView mRefreshInfo;
    private SearchVP searchVP;

    /**
     * Next page number to request. prepareSearchParams reads it and then increments it. The search
     * action and every text change reset it to 1, and totalpage holds the page count from the
     * latest search response.
     */
    private int pageIndex = 1;
    private int totalpage = 1;

    private List<ItemsBean> listSearchItems;
    /**
     * Starts true, so the first stopRefreshing call also finishes the refresh animation; pullUp is
     * set only by onPullUp.
     */
    private boolean pullDown = true;
    private boolean pullUp = false;

    private PreferenceUtils mPreferenceUtils;
    private String historyStr;
    private List<String> historyList;
    private HistorySearchListItem<String> historyListItem;

    private GsonInterfaceResult<HotKey> interfaceResult;

    private ElecApi.OnNews onNews;

    /**
     * Packs the launch mode and message into the extras that onCreate reads back under the same
     * keys.
     */
    public static void start(Context context,int initialType,String msg){
        Intent starter = new Intent(context,SearchActivity.class);
        starter.putExtra(INITIAL_TYPE,initialType);
        starter.putExtra(MSG,msg);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        setStatusBarColor(R.color.white);

        Logger.log(TAG,"SearchActivity的onCreate()--->执行了.");

        //获取跳转过程传入的数据
        initialType = getIntent().getIntExtra(INITIAL_TYPE, 0);
        message = getIntent().getStringExtra(MSG);

        initViews();

        initListeners();

        mPreferenceUtils = PreferenceUtils.getInstance(SearchActivity.this);

        // Only news_detail_key_to_search opens straight into results for the passed message; the
        // other ids and the missing-extra case show hot keys and history.
        switch (initialType) {
            case R.string.news_frag_to_search:
                showHotKeys("");
                break;
            case R.string.news_detail_key_to_search:
                // Makes the root layout able to take focus in touch mode before the results are
                // shown.
                mRootView.setFocusable(true);
                mRootView.setFocusableInTouchMode(true);
                showSearchResults(message);
                break;
            default:
                showHotKeys("");
                break;
        }
    }

    private void initViews() {

        mSearchNoneView = (CardView) findView(R.id.search_none);

        ImageView image = (ImageView) findView(R.id.elec_rv_foot_top_img);
        TextView br = (TextView) findView(R.id.elec_rv_foot_mid_tv);
        TextView no = (TextView) findView(R.id.elec_rv_foot_bottom_tv);
        image.setImageResource(R.mipmap.search_none_normal);
        br.setText(R.string.no_search_record);
        no.setText(R.string.please_test_other_keyword);

        mSearchEditText = (EditText) findView(R.id.search_et);
        DrawableUtil.setLeftDrawable(mSearchEditText, R.mipmap.search_icon, 25, 25);

        mClearIcon = (ImageView) findView(R.id.clear_icon);

        mCancel = (TextView) findView(R.id.cancel_tv);

        mDeleteHistory = new DeleteNewsDialog(this, R.string.clear_history_or_not, this);

        mRootView = (ViewGroup) findView(R.id.activity_search);

        mRefreshLayout = (PullToRefreshLayout) findView(R.id.mRefreshLayout);

        mRecyclerView = (PullRecyclerView) findView(R.id.elec_act_searchkey_recycler_view);
        // Pull-down is turned off here, so onPullDown only records a flag and never reloads;
        // pull-up is switched on or off per mode.
        mRecyclerView.setCanPullDown(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(false);

        mRefreshInfo = (TextView) findView(R.id.refresh_time_tv);

        mAdapter = new SearchKeyAdapter(this);
        mAdapter_1 = new SearchKeyItemsAdapter(this);

        // Each mode has its own decoration, and both are removed before one is added so they never
        // stack on the shared recycler view.
        mHistorydecoration = new SearchKeyAdapter.SpacingItemDecoration(this);
        mResultDecoration = new UniversalItemDecoration(this);
    }

    private void initListeners() {
        setupSearchInput();
        mRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onPullDown(PullToRefreshLayout pullToRefreshLayout) {
        this.pullDown = true;
    }

    @Override
    public void onPullUp(PullToRefreshLayout pullToRefreshLayout) {
        this.pullUp = true;
        // Requests the next page; pageIndex was already advanced by the previous request.
        loadData("news/Search");
    }


    private void updateHistory(String key) {
        historyStr = mPreferenceUtils.getStringParam(HISTORY_SEARCH_KEY, DEFAULT_VALUE);

        Logger.log(TAG, "historyStr---->1  " + historyStr);

        // When nothing usable is stored, an empty list is written back at once, so later reads
        // always parse valid JSON.
        if (TextUtils.equals(historyStr, DEFAULT_VALUE) || TextUtils.equals(historyStr, "")) {
            historyList = new ArrayList<>();
            historyListItem = new HistorySearchListItem<>(historyList);
            mPreferenceUtils.saveParam(HISTORY_SEARCH_KEY, historyListItem.toJson(String.class));
        } else {
            historyListItem = HistorySearchListItem.fromJson(historyStr, String.class);
            historyList = historyListItem.getHistorySearchList();
        }

        Logger.log(TAG, "historyStr---->2  " + historyListItem.toJson(String.class));

        // An empty key only loads the stored history so the adapter can show it; nothing is
        // written.
        if (TextUtils.equals(key, "")) {

            Logger.log(TAG, "历史搜索,设置mAdapter_1之前需要将判断 historyStr");

        } else if (!TextUtils.equals(key, DEFAULT_VALUE)) { //防止CLEAR_HISTORY 也被修改

            //判断是否有重复的key
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(key)) {
                    historyList.remove(i);
                    break;
                }
            }

            // Any earlier copy of the key was removed above, so it moves to the front. For
            // example, history [a, b, c] with key b becomes [a, c] and then [b, a, c].
            historyList.add(0, key);
            historyListItem.setHistorySearchList(historyList);

            mPreferenceUtils.saveParam(HISTORY_SEARCH_KEY, historyListItem.toJson(String.class));

            Logger.log(TAG, "historyStr--->historyList.add(0, key)-->" + historyListItem.toJson(String.class));
        } else {

            // The clear sentinel empties the list, and the empty list is saved so the history
            // stays cleared across launches.
            historyList.clear();

            historyListItem.setHistorySearchList(historyList);
            mPreferenceUtils.saveParam(HISTORY_SEARCH_KEY, historyListItem.toJson(String.class));

            Logger.log(TAG, "CLEAR_HISTORY按钮点击后--->" + historyListItem.toJson(String.class));
        }

        // Runs on all three branches, so the history adapter always reflects what was just read or
        // saved.
        mAdapter.setHistoryList(historyList);
    }

    /**
     * Shows the list again and hides the no-result card before choosing a mode; a non-empty key
     * searches and an empty one returns to hot keys.
     */
    private void performSearch(String obj) {
        mRecyclerView.setVisibility(View.VISIBLE);

        mSearchNoneView.setVisibility(View.GONE); //搜索无结果View消失

        if (!TextUtils.equals(obj, "")) {
            showSearchResults(obj);
        } else {
            showHotKeys(obj);
        }
    }

    private void showSearchResults(String key) {
        mRecyclerView.setCanPullUp(true);

        // One fixed encoded key is replaced by the literal shown, so the box, the history and the
        // request all use that readable form.
        if (TextUtils.equals(key, "%E5%8C%97%E4%BA%AC")) {
            key = "北京";
        }

        // This setText fires the text watcher, which resets pageIndex to 1 before loadData below,
        // so every call starts from page one. The key is non-empty here, so the watcher does not
        // switch back to hot keys.
        mSearchEditText.setText(key);
        mSearchEditText.setSelection(key.length());

        mRecyclerView.removeItemDecoration(mHistorydecoration);
        mRecyclerView.removeItemDecoration(mResultDecoration);

        mAdapter_1.setOnKeyItemClickListener(new SearchKeyItemsAdapter.OnKeyItemClickListener() {
            @Override
            public void onClick(View view, int position, String keywords, int type) {
                // A result tap opens the news detail, passing the clicked keywords and the item
                // type as a string.
                NewsDetailActivity.startNewsDetailBySource(SearchActivity.this,R.string.search,keywords, type+"");
            }

            @Override
            public void onKeyItemClick(View view, int position, String key, int type) { }
        });

        mAdapter_1.setKeyword(key);

        this.keyword = key;
        // Moves the searched key to the front of the saved history before the request is sent.
        updateHistory(key);

        mRecyclerView.addItemDecoration(mResultDecoration);
        mRecyclerView.setAdapter(mAdapter_1);

        loadData("news/Search");
    }


    private void showHotKeys(String key) {
        // Hot-key mode has no pages, so pull-up loading is disabled.
        mRecyclerView.setCanPullUp(false);

        mRecyclerView.removeItemDecoration(mHistorydecoration);
        mRecyclerView.removeItemDecoration(mResultDecoration);

        updateHistory(key);

        // Drops the result items, so the next search begins with a fresh list instead of old
        // results.
        mAdapter_1.clearItems();

        mRecyclerView.addItemDecoration(mHistorydecoration);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnSearchKeyClickListener(new SearchKeyAdapter.OnSearchKeyClickListener() {
            @Override
            public void onClick(View view, int position, String key, int type) {
                // Types 1 and 2 run a search for the tapped key, type 3 asks before clearing
                // history, and any other type is ignored.
                switch (type) {
                    //点击关键字直接搜索
                    case 1:
                    case 2:
                        mSearchEditText.setText(key);
                        mSearchEditText.setSelection(key.length());
                        showSearchResults(key);
                        hideKeyboard();
                        break;
                    case 3:
                        mDeleteHistory.show();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onKeyItemClick(View view, int position, String key, int type) {
            }
        });

        //调用接口设置热搜词汇
        loadData("news/GetSearchKeys");
    }

    private void setupSearchInput() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String key = mSearchEditText.getText().toString().trim();

                    // Old results are cleared and paging reset before searching, so a new keyword
                    // does not append onto the previous keyword's items.
                    if (mAdapter_1.getItems() != null) {
                        mAdapter_1.clearItems();
                    }
                    pageIndex = 1;
                    performSearch(key);
                    hideKeyboard();
                    handle = true;
                }
                return handle;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log(TAG, "beforeTextChanged 被执行----> s=" + s + "----start=" + start + "----after=" + after + "----count=" + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log(TAG, "onTextChanged 被执行----> s=" + s + "----start=" + start + "----before=" + before + "----count=" + count);

            }

            @Override
            public void afterTextChanged(Editable s) {

                Logger.log(TAG, "afterTextChanged 被执行---->" + s.toString());
                // Any edit invalidates the current paging, so the next request starts at page one.
                pageIndex = 1;
                // Emptying the box, by typing or by the clear icon, returns to hot keys and
                // history.
                if (TextUtils.equals(s.toString(), "")) {
                    mClearIcon.setVisibility(View.GONE);
                    performSearch("");
                    hideKeyboard();
                } else {
                    mClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void prepareSearchParams() {

        // On page one a fresh parameter object is built and totalpage is set to 1, so the first
        // request always passes the page check in loadData.
        if (pageIndex == 1) {
            searchVP = new SearchVP();
            totalpage = 1;
        }

        searchVP.setKey(keyword);               //关键词
        // Sends the current page and advances pageIndex. For example, pageIndex 1 sends "1" and
        // leaves pageIndex at 2.
        searchVP.setIndexId(String.valueOf(pageIndex++));
        searchVP.setPageSize("15");
        searchVP.setIsUp("1");

        Logger.log(TAG, "searchVP--->" + searchVP.toString());
    }

    private void loadData(String api) {

        // Without a network, a toast is shown and any pull animation is ended; no request is made.
        if (!OkUtils.checkNetState(MyApplication.getInstance())) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            stopRefreshing();
            return;
        }

        onNews = ElecApi.getElecNews();

        // Chooses the request by the api string; any string other than these two does nothing
        // beyond the network check.
        if (TextUtils.equals(api, "news/GetSearchKeys")) {
            HashMap<String, String> params = ElecApi.buildElecHotKeywordsUrl(10);
            o subscription = ElecApi.getElecNews().onElecHotKeywordsResult(params)
                    .d(d.i.c_2.e())
                    .a(d.a.b.a_2.a())
                    .l(new p<GsonListResult<String>, Boolean>() {
                        @ae(b = 17)
                        @Override
                        public Boolean call(GsonListResult<String> gsonListResult) {
                            // Returns whether the activity is still live, so a response arriving
                            // after the screen is gone can be checked before the UI is touched.
                            return OkUtils.isActivityLive(SearchActivity.this);
                        }
                    })
                    .b(new d.d.c_2<GsonListResult<String>>() {
                        @Override
                        public void call(GsonListResult<String> gsonListResult) {
                            LogUtils.i(TAG, gsonListResult.toJson(String.class));


                            List<HotKey> hotKeyList = new ArrayList<>();
                            // Each returned string becomes a HotKey for the history adapter.
                            for (int i = 0; i < gsonListResult.getData().size(); i++) {
                                hotKeyList.add(new HotKey(gsonListResult.getData().get(i)));
                            }
                            mAdapter.setHotKeys(hotKeyList);
                        }
                    }, new d.d.c_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e(TAG, throwable.getMessage());

                            // On a failed request, the list is hidden and the no-result card is
                            // shown.
                            mRecyclerView.setVisibility(View.GONE);
                            mSearchNoneView.setVisibility(View.VISIBLE);
                        }
                    });
            subscriptions.a(subscription);
        }else if(TextUtils.equals(api,"news/Search")){

            prepareSearchParams();

            // Stops once the requested page passes the known total. For example, with totalpage 3,
            // pages 1 to 3 are fetched, and the next pull-up sends 4, which only ends the
            // animation and returns.
            if(Integer.parseInt(searchVP.getIndexId()) > totalpage){
                stopRefreshing();
                return;
            }

            HashMap<String, String> params_1 = ElecApi.buildElecSearchNewsUrl(searchVP.getKey(), Integer.parseInt(searchVP.getIndexId()));

            o subscription = ElecApi.getElecNews().onElecSearchNewsResult(params_1)
                    .d(d.i.c_2.e())
                    .a(d.a.b.a_2.a())
                    .l(new p<GsonObjectResult<SearchNewsItem>, Boolean>() {
                        @ae(b = 17)
                        @Override
                        public Boolean call(GsonObjectResult<SearchNewsItem> searchNewsItemGsonObjectResult) {
                            return OkUtils.isActivityLive(SearchActivity.this);
                        }
                    })
                    .b(new d.d.c_2<GsonObjectResult<SearchNewsItem>>() {
                        @Override
                        public void call(GsonObjectResult<SearchNewsItem> searchNewsItemGsonObjectResult) {
                            LogUtils.complete("devuser", searchNewsItemGsonObjectResult.toJson(SearchNewsItem.class), 200);

                            List<ItemsBean> items = searchNewsItemGsonObjectResult.getData().getList();
                            // totalpage is taken from every response, so the page check always
                            // uses the latest count.
                            totalpage = searchNewsItemGsonObjectResult.getData().getPageTotal();

                            Logger.log(TAG, "Data.size()" + items.size() );
                            // An empty page shows the no-result card only when nothing is listed
                            // yet; an empty later page keeps the earlier results visible.
                            if (items.size() == 0) {
                                stopRefreshing();
                                if (mAdapter_1.getItems() == null || mAdapter_1.getItems().size() == 0) {

                                    mRecyclerView.setVisibility(View.GONE);
                                    mSearchNoneView.setVisibility(View.VISIBLE);
                                }
                            } else {

                                mRecyclerView.setVisibility(View.VISIBLE);
                                mSearchNoneView.setVisibility(View.GONE);

                                // A null item list means first results, which are set; otherwise
                                // the new page is appended.
                                if (mAdapter_1.getItems() == null) {
                                    mAdapter_1.setItems(items);
                                } else {
                                    mAdapter_1.addItems(items);
                                }

                                stopRefreshing();
                            }
                        }
                    }, new d.d.c_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e(TAG, throwable.getMessage());

                            mRecyclerView.setVisibility(View.GONE);
                            mSearchNoneView.setVisibility(View.VISIBLE);
                            stopRefreshing();
                        }
                    });
            subscriptions.a(subscription);
        }
    }

    /**
     * Handles taps on the clear icon and the cancel text by view id; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_icon:
                // Clearing the text fires the watcher, which shows hot keys and hides the
                // keyboard; showKeyboard runs afterwards, so the keyboard comes back for new
                // input.
                mSearchEditText.setText("");
                showKeyboard();

                break;
            case R.id.cancel_tv:
                onBackPressed();

                break;
        }
    }

    private void showKeyboard() {
        mSearchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the view that currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Finishes only the gesture whose flag is set, then resets both flags, so a repeated call does
     * nothing until a new pull sets one again.
     */
    public void stopRefreshing() {
        if (pullDown) {
            mRefreshLayout.finishRefresh(0);
        }

        if (pullUp) {
            mRefreshLayout.finishLoadMore(0);
        }

        pullDown = false;
        pullUp = false;
    }

    @Override
    public void onAction(View v, int action) {

        switch (action) {

            // Cancel only closes the dialog and leaves the history untouched.
            case R.string.cancel:
                mDeleteHistory.dismiss();
                break;
            // Confirm passes the clear sentinel to showHotKeys; through updateHistory this wipes
            // the saved history, then the hot keys are reloaded.
            case R.string.ensure:
                showHotKeys(DEFAULT_VALUE);
                mDeleteHistory.dismiss();
                break;
        }
    }


}

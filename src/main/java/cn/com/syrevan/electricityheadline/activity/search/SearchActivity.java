/*
 * Runs the search screen: one XRecyclerView switches between a home list of saved history and hot
 * keywords and three result lists picked by the radio group (news, users and gfq posts), each
 * filled over HTTP. Input comes from the edit text's search key, radio group changes, keyword taps
 * on the home list and load-more events. These reach doSearch or a per-type search method, which
 * fits the adapter and decoration and then sends the request; the callbacks fill that adapter or
 * show the shared empty view. Each list type keeps its own paging state, which must be reset
 * before a new query's first request: pageIndex and pageTotal for news, the maxId cursor for
 * users, and pageNo with a server cacheKey for gfq. Search history is kept as JSON in AppPrefs and
 * updated on every news or user search. Adapters call back here to follow or unfollow users,
 * praise posts and open detail screens.
 */
package cn.com.syrevan.electricityheadline.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.adapter.SearchRvAdapter_1;
import cn.com.syrevan.electricityheadline.adapter.SearchRvAdapter_2;
import cn.com.syrevan.electricityheadline.adapter.SearchUserAdapter;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.HistorySearchListBean;
import cn.com.syrevan.electricityheadline.bean.HotKeyBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.SearchNewsBean;
import cn.com.syrevan.electricityheadline.bean.StatusBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.bean.vp.SearchVP;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.holder.UserBeanFocusViewHolder;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.NetworkUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.dialog.DelNewsDialog;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import gfq.home.entity.GFQHomeListBean;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.ui.home.GfqListAdapter;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.utils.DetailToListUpdateUtils;
import gfq.home.utils.type.ContentType;
import gfq.home.utils.type.ListItemAction;
import gfq.home.utils.type.LoadType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        UserBeanFocusViewHolder.FocusActionListener, DelNewsDialog.DelNewsDialogListener, XRecyclerView.LoadingListener,GfqListAdapter.ItemActionListener{

    /**
     * Preferences key under which the whole history list is stored as one JSON string.
     */
    private static final String HISTORY_SEARCH_KEY = "historySearch";
    /**
     * Serves two roles: the fallback when nothing is stored under the history key, and a marker
     * that tells updateHistory to empty the history instead of adding to it.
     */
    private static final String DEFAULT_VALUE = "defaultValue";
    private EditText searchEdit;
    private ImageView clearIcon;
    private TextView cancelText;
    private RadioGroup searchTypeGroup;
    private RadioButton gfqRadioButton;
    private XRecyclerView recyclerView;
    private SearchRvAdapter_1 hotKeyAdapter;
    private SearchRvAdapter_2 searchNewsAdapter;
    private SearchUserAdapter searchUserAdapter;
    private List<ItemsBean> newsItems;
    private String keyword;
    private String historyStr;
    private HistorySearchListBean<String> historyBean;
    private List<String> historyList;
    private ViewGroup noDataView;
    private DelNewsDialog delNewsDialog;

    private static final String MSG_KEY = "msg";
    private static final String IS_GFQ_KEY = "ISGFQ";
    private static final String PAGE_SOURCE_KEY = "pageSource";
    /**
     * A string resource id naming the screen that opened this one, compared against R.string
     * values in onCreate.
     */
    private int pageSource;

    private String TAG = getClass().getSimpleName();
    private AppPrefs cacheHelper;

    /**
     * 热门搜索
     */
    private List<HotKeyBean> hotKeys;
    private SearchRvAdapter_1.GrayDividerDecoration searchItemDecoration;
    private SpaceItemDecoration dividerDecoration;

    /**
     * Starts as true, so the first finishRefreshOrLoad also calls refreshComplete; both flags are
     * cleared together after each completion.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;
    /**
     * Next news page to request; prepareSearchParams reads it and then increments it, and the text
     * watcher and search key reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the last news response; a request whose page index is above it is
     * never sent.
     */
    private int pageTotal = 1;
    private SearchVP searchParams;
    /**
     * Cursor for user search: 0 means the first page, and after each response it holds the maxid
     * the server returned, which is sent with the next load.
     */
    private long maxId = 0;
    private ViewGroup rootView;

    /**
     * Starts this screen with the caller's page source id and an optional message, which onCreate
     * uses as the initial news keyword when the source is the news detail screen.
     */
    public static void launch(Context context, int pageSource, String msg) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(PAGE_SOURCE_KEY, pageSource);
        intent.putExtra(MSG_KEY,msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setStatusBarColor(R.color.system_bar_bg_color);
        // Defaults to 0 when no extra is given, which matches no case below and so falls through
        // to the search home.
        pageSource = getIntent().getIntExtra(PAGE_SOURCE_KEY, 0);
        String msg = getIntent().getStringExtra(MSG_KEY);
        initViews();
        initListeners();
        // Set after initViews and initListeners but before the switch below, since every branch
        // reaches updateHistory, which reads it.
        cacheHelper = AppPrefs.getInstance(this);
        switch (pageSource) {
            case R.string.news_detail_activity:
                // Coming from a news detail page the search is news only, so the type selector is
                // hidden.
                searchTypeGroup.setVisibility(View.GONE);
                rootView.setFocusable(true);
                rootView.setFocusableInTouchMode(true);
                searchNews(msg);
                break;
            case R.string.news_frag_to_search:
                showSearchHome("");
                break;
            case R.string.gfq_frag_to_search:
                // Checking the button fires the radio group listener, which runs doSearch with the
                // still empty text; in gfq mode that shows the empty view until a keyword is
                // entered.
                gfqRadioButton.setChecked(true);
                // The keyboard is shown 500 ms later through the edit text's message queue rather
                // than right away.
                searchEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 500);
                break;
            default:
                showSearchHome("");
                break;
        }
    }

    private void initViews() {

        // One empty view is shared by all search types; its icon and texts are set here once and
        // setEmptyState only toggles its visibility.
        noDataView = (ViewGroup) findView(R.id.search_none);
        ImageView noDataIcon = (ImageView) findView(R.id.ivNoData);
        TextView tvNoData1 = (TextView) findView(R.id.tvNoData1);
        TextView tvNoData2 = (TextView) findView(R.id.tvNoData2);
        noDataIcon.setImageResource(R.mipmap.ic_empty_search);
        tvNoData1.setText(R.string.nothing_found);
        tvNoData2.setText(R.string.please_test_other_keyword);

        searchEdit = (EditText) findView(R.id.etSearch);
        clearIcon = (ImageView) findView(R.id.clear_icon);
        cancelText = (TextView) findView(R.id.cancel_tv);
        gfqRadioButton = (RadioButton) findView(R.id.rbGfq);
        cancelText.setOnClickListener(this);
        searchTypeGroup = (RadioGroup) findView(R.id.rgNewsOrUser);

        // Confirm dialog for clearing history; its button clicks come back to onDialogClick.
        delNewsDialog = new DelNewsDialog(this, R.string.clear_history_or_not, this);
        rootView = (ViewGroup)findView(R.id.activity_search);
        // RecyclerView Setting
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh is off, so only load-more drives paging; onRefresh only records a flag.
        recyclerView.setPullRefreshEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(false);
        hotKeyAdapter = new SearchRvAdapter_1(this);
        searchNewsAdapter = new SearchRvAdapter_2(this);
        searchUserAdapter = new SearchUserAdapter(this, this);
        // searchItemDecoration is used for the home list and dividerDecoration for all result
        // lists; callers remove both before adding one so that exactly one is applied after an
        // adapter swap.
        searchItemDecoration = new SearchRvAdapter_1.GrayDividerDecoration(this);
        dividerDecoration = new SpaceItemDecoration(this, 2, new Integer[]{0});

        gfqRadioButton.setVisibility(View.VISIBLE);

    }

    private void initListeners() {

        // Switching search type re-runs the query with the current text, so the list always
        // matches the selected type.
        searchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (searchEdit != null) {
                    doSearch(searchEdit.getText().toString());
                }
            }
        });

        bindInputListeners();
        recyclerView.setLoadingListener(this);
    }

    /**
     * Loads history from preferences and applies key as a command: an empty string only reloads,
     * DEFAULT_VALUE clears it, and any other value moves it to the front. For example, a history
     * of [a, b, c] searched with "b" drops index 1 to give [a, c], then inserts at 0 to give [b,
     * a, c]. The list has no size cap. Each change is written back as JSON and the result is
     * handed to the home adapter.
     */
    private void updateHistory(String key) {
        historyStr = cacheHelper.getString(HISTORY_SEARCH_KEY, DEFAULT_VALUE);
        LogUtils.info(TAG, "historyStr---->1  " + historyStr);
        // A missing or empty stored value is replaced with an empty list, which is saved so later
        // reads take the fromJson branch.
        if (TextUtils.equals(historyStr, DEFAULT_VALUE) || TextUtils.equals(historyStr, "")) {

            historyList = new ArrayList<>();
            historyBean = new HistorySearchListBean<>(historyList);
            cacheHelper.putString(HISTORY_SEARCH_KEY, historyBean.toJson(String.class));

        } else {
            historyBean = HistorySearchListBean.fromJson(historyStr, String.class);
            historyList = historyBean.getHistorySearchList();
        }

        LogUtils.info(TAG, "historyStr---->2  " + historyBean.toJson(String.class));

        if (TextUtils.equals(key, "")) {
            LogUtils.info(TAG, "历史搜索,设置mAdapter_1之前需要将判断 historyStr");
        } else if (!TextUtils.equals(key, DEFAULT_VALUE)) {
            // Only the first match is removed, which is enough because a key is never added
            // without removing its earlier copy first.
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(key)) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, key);
            historyBean.setHistorySearchList(historyList);
            cacheHelper.putString(HISTORY_SEARCH_KEY, historyBean.toJson(String.class));
            LogUtils.info(TAG, "historyStr--->historyList.add(0, key)-->" + historyBean.toJson(String.class));
        } else {
            historyList.clear();
            historyBean.setHistorySearchList(historyList);
            cacheHelper.putString(HISTORY_SEARCH_KEY, historyBean.toJson(String.class));
            LogUtils.info(TAG, "CLEAR_HISTORY按钮点击后--->" + historyBean.toJson(String.class));
        }
        // Runs on every branch, so the home adapter always holds the list that was just saved.
        hotKeyAdapter.setItems(historyList);
    }

    /**
     * Entry point for running a query of the checked type. It clears the news and user results
     * first so a new query never appends to old data. An empty key shows the empty view for gfq
     * and users, while news mode goes back to the home list.
     */
    private void doSearch(String key) {
        searchNewsAdapter.clearDataList();
        searchUserAdapter.clearData();

        int type = searchTypeGroup.getCheckedRadioButtonId();
        // Shows the list before dispatching; the branches below show the empty view again where
        // needed.
        setEmptyState(false);

        if (!TextUtils.equals(key, "")) {
            switch (type) {
                case R.id.rbGfq:
                    searchGfq(key);
                    break;
                case R.id.rbUser:
                    searchUser(key);
                    break;
                default:
                    searchNews(key);
                    break;
            }
        } else {
            switch (type) {
                case R.id.rbGfq:
                    setEmptyState(true);
                    break;
                case R.id.rbUser:
                    setEmptyState(true);
                    break;
                default:
                    showSearchHome(key);
                    break;
            }
        }
    }

    /**
     * Shows the empty view or the list. The empty case also clears the news and user adapters,
     * though not the gfq adapter.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty){
            searchNewsAdapter.clearDataList();
            searchUserAdapter.clearData();
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh user search: clears the gfq cursor, turns load-more back on, records history,
     * swaps in the user adapter with its divider and requests the first page.
     */
    private void searchUser(String key){
        cacheKey = null;
        setEmptyState(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setNoMore(false);
        // setText fires the text watcher, which resets maxId to 0, so the request below starts
        // from the first page.
        searchEdit.setText(key);
        searchEdit.setSelection(searchEdit.getText().toString().length()); // 设置光标默认位置在文本结尾
        recyclerView.removeItemDecoration(searchItemDecoration);
        recyclerView.removeItemDecoration(dividerDecoration);
        searchUserAdapter.setKeyword(key);
        keyword = key;
        updateHistory(key);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(searchUserAdapter);
        searchUsers();
    }

    /**
     * Starts a fresh news search the same way as searchUser, then requests the first page of news.
     */
    private void searchNews(String key) {
        cacheKey = null;
        recyclerView.setNoMore(false);
        setEmptyState(false);
        recyclerView.setLoadingMoreEnabled(true);
        // Setting the text runs afterTextChanged, which sets pageIndex to 1 before sendRequest
        // calls prepareSearchParams; without that reset a new keyword would continue the previous
        // query's page number.
        searchEdit.setText(key);
        searchEdit.setSelection(searchEdit.getText().toString().length()); // 设置光标默认位置在文本结尾
        recyclerView.removeItemDecoration(searchItemDecoration);
        recyclerView.removeItemDecoration(dividerDecoration);
        searchNewsAdapter.setKey(key);
        keyword = key;

        updateHistory(key);

        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(searchNewsAdapter);
        sendRequest("https://api.newsportal.example/api/News/SearchNews");
    }

    /**
     * Builds the home list: reloads or updates history through key, puts the home adapter on the
     * list with load-more off and then fetches hot keywords. Passing DEFAULT_VALUE clears history
     * on the way.
     */
    private void showSearchHome(String key) {
        setEmptyState(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.removeItemDecoration(searchItemDecoration);
        recyclerView.removeItemDecoration(dividerDecoration);
        updateHistory(key);
        searchNewsAdapter.clearDataList();

        recyclerView.addItemDecoration(searchItemDecoration);
        recyclerView.setAdapter(hotKeyAdapter);
        // The listener is set again each time the home list is shown; the action codes are those
        // the home adapter passes.
        hotKeyAdapter.setOnClickListener(new SearchRvAdapter_1.OnClickListener() {
            @Override
            public void onClick(View view, int position, String keyword, int action) {
                switch (action) {
                    // 1 and 2: a history or hot keyword was picked
                    case 1:
                    case 2:
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(searchEdit.getText().toString().length()); // 设置光标默认位置在文本结尾
                        searchNews(keyword);
                        hideKeyboard();
                        break;
                    // 3: clear the search history
                    case 3:
                        delNewsDialog.show();
                        break;
                }
            }

            @Override
            public void onItemClick(View view, int position, String keyword, int action) {
            }
        });
        sendRequest("https://api.newsportal.example/api/News/HotKeywords");
    }

    /**
     * Wires the edit text: the keyboard's search action runs a query, and any text change resets
     * paging and updates the clear icon. Typing alone never searches unless the box becomes empty.
     */
    private void bindInputListeners() {

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input is trimmed here, so a box holding only spaces is treated as empty and
                    // handled by doSearch's empty-key branch.
                    String key = searchEdit.getText().toString().trim();

                    if (searchNewsAdapter.getItemsBeen() != null) {
                        searchNewsAdapter.clearDataList();
                    }
                    // Paging is reset before doSearch so the new query's first request asks for
                    // page 1 and maxid 0.
                    pageIndex = 1;
                    maxId = 0;
                    doSearch(key);


                    hideKeyboard();
                    // Returning true consumes the action so the editor does no default handling.
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.info(TAG, "beforeTextChanged 被执行----> s=" + s + "----start=" + start + "----after=" +
                        after + "----count=" + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.info(TAG, "onTextChanged 被执行----> s=" + s + "----start=" + start + "----before=" +
                        before + "----count=" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.info(TAG, "afterTextChanged 被执行---->" + s.toString());
                // Every edit resets both the news page and the user cursor, whatever the search
                // type.
                pageIndex = 1;
                maxId = 0;
                // Clearing the box runs doSearch with an empty key, which in news mode returns to
                // the home list.
                if (TextUtils.equals(s.toString(), "")) { // 搜索框为空时，需要发送搜索框为空的请求
                    clearIcon.setVisibility(View.GONE);
                    doSearch("");
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Builds the news request parameters for the next page. On page 1 it makes a new SearchVP and
     * resets pageTotal to 1 so the first request is always allowed. The post-increment means the
     * request uses the current index: with pageIndex 1 the request is for page 1 and pageIndex
     * becomes 2.
     */
    public void prepareSearchParams() {
        if (pageIndex == 1) {
            searchParams = new SearchVP();
            pageTotal = 1;
        }
        searchParams.setKey(keyword);
        searchParams.setIndexId(pageIndex++);
        searchParams.setPageSize(15);
        searchParams.setIsUp(1);
        LogUtils.info(TAG, "searchVP--->" + searchParams.toString());
    }

    /**
     * Sends one of the two news requests, chosen by comparing the URL string. With no network it
     * shows a toast and ends any load spinner without a request.
     */
    private void sendRequest(String url) {
        boolean networkStatus = NetworkUtils.isNetworkAvailable(App.getContext());
        if (!networkStatus) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
            finishRefreshOrLoad();
            return;
        }

        switch (url) {
            case "https://api.newsportal.example/api/News/HotKeywords":
                Map<String, String> params = new HashMap<String, String>();
                // Asks the server for at most 10 hot keywords.
                params.put("top", String.valueOf(10));
                HttpClient.request(this, "https://api.newsportal.example/api/News/HotKeywords", TAG, params,
                        new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(ArrayList.class, String.class))) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.error(TAG, e.getMessage());
                                setEmptyState(true);
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                CommonBean<ArrayList<String>> keys = (CommonBean<ArrayList<String>>) response;
                                ArrayList<HotKeyBean> hotKeys = new ArrayList<HotKeyBean>();
                                // A null response or null data yields an empty list, so the
                                // adapter is still given a list rather than keeping old keywords.
                                if (keys != null && keys.getData() != null) {
                                    for (int i = 0; i < keys.getData().size(); i++) {
                                        hotKeys.add(new HotKeyBean(keys.getData().get(i)));
                                    }
                                }
                                hotKeyAdapter.setHotKeys(hotKeys);
                            }
                        });
                break;
            case "https://api.newsportal.example/api/News/SearchNews":
                // Must run before the page check below, since it advances pageIndex and may reset
                // pageTotal.
                prepareSearchParams();

                // Stops paging once past the last page: with pageTotal 3 from the server, the
                // fourth load has index 4 and ends the spinner without a request. After a response
                // with no data pageTotal is 0, so every later load stops here.
                if (searchParams.getIndexId() > pageTotal) {
                    finishRefreshOrLoad();
                    return;
                }


                // Only keyword, page index and page size are sent; the isUp value set in
                // prepareSearchParams is not put in this map.
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("keyword", searchParams.getKey());
                params2.put("pageindex", String.valueOf(searchParams.getIndexId()));
                params2.put("pagesize", String.valueOf(searchParams.getPageSize()));

                HttpClient.request(this, "https://api.newsportal.example/api/News/SearchNews", TAG, params2, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, SearchNewsBean.class)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.error(TAG, e.getMessage());
                        finishRefreshOrLoad();
                        setEmptyState(true);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The spinner is closed first so every branch below leaves the list idle.
                        finishRefreshOrLoad();
                        CommonBean<SearchNewsBean> dataBeans = (CommonBean<SearchNewsBean>) response;
                        List<ItemsBean> dates;
                        if (dataBeans != null && dataBeans.getData() != null) {
                            dates = dataBeans.getData().getList();
                            pageTotal = dataBeans.getData().getPageTotal();
                        } else {
                            dates = new ArrayList<>();
                            pageTotal = 0;
                        }
                        // An empty page shows the empty view only when nothing has been loaded
                        // yet; an empty later page keeps the loaded results on screen.
                        if (dates.size() == 0) {
                            if (searchNewsAdapter.getItemsBeen() == null || searchNewsAdapter.getItemsBeen().size() == 0) {
                                setEmptyState(true);
                            }
                        } else {
                            setEmptyState(false);
                            // The first batch becomes the adapter's list; later batches are
                            // appended.
                            if (searchNewsAdapter.getItemsBeen() == null) {
                                searchNewsAdapter.setItemsBeen(dates);
                            } else {
                                searchNewsAdapter.addFooterList(dates);
                            }
                        }

                    }
                });
                break;
        }

    }

    /**
     * Requests the next page of users for the current keyword using maxId as the cursor. It is
     * called both for a fresh search and on load-more, which is why the cursor is read here rather
     * than reset.
     */
    private void searchUsers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("maxid", String.valueOf(maxId));
        HttpClient.request(this, "https://api.newsportal.example/api/user/SearchUser", TAG,
                params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, TypeUtils.newParameterizedType(Pager.class, UserBean.class))) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.info(e.getMessage());
                        finishRefreshOrLoad();
                        setEmptyState(true);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        finishRefreshOrLoad();
                        CommonBean<Pager<UserBean>> data = (CommonBean<Pager<UserBean>>) response;
                        StatusBean status;
                        Pager pager;
                        // A missing status, a code other than 200 or a missing pager each show the
                        // empty view; only a 200 with a pager adds rows.
                        if (data != null && data.getStatus() != null) {
                            status = data.getStatus();
                            if (status.getCode() == 200) {
                                pager = data.getData();
                                if (pager != null) {
                                    List<UserBean> users = pager.getItems();
                                    if (users == null || users.size() == 0) {
                                        // An empty page shows the empty view only on the first
                                        // request; on later pages the list stays as it is.
                                        if (maxId == 0) {
                                            setEmptyState(true);
                                        }
                                    } else {
                                        searchUserAdapter.addUsers(users);
                                    }
                                    // Stored even when the page is empty, so the next load sends
                                    // the newest cursor from the server.
                                    maxId = pager.getMaxid();

                                } else {
                                    setEmptyState(true);
                                }
                            } else {
                                LogUtils.info(TAG, status.getMessage());
                                setEmptyState(true);
                            }
                        } else {
                            setEmptyState(true);
                        }
                    }
                });
    }


    /**
     * Asks the server to follow user; a guest is sent to the login screen instead and no request
     * is made. A loading indicator covers the request and is dismissed on both success and error.
     */
    private void followUser(final UserBean user) {
        boolean isLogin = UserSession.isLogin();
        if (!isLogin) {
            LoginActivity.start(this);
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getId()));
        HttpClient.request(this, "https://api.newsportal.example/api/Follows/AddFollows", TAG,
                params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, Boolean.class)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        CommonBean<Boolean> data = (CommonBean<Boolean>) response;
                        if (data != null && data.getStatus() != null) {
                            if (data.getStatus().getCode() == 200) {
                                // True data means the follow took effect, so the row is marked
                                // followed; false shows a failure toast.
                                if (data.getData()) {
                                    searchUserAdapter.updateFollowState(user, data.getData());
                                } else {
                                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.attention_fail);
                                }

                            } else {
                                ToastUtils.showToast(R.mipmap.toast_warn_icon, data.getStatus().getMessage());
                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);
                        }
                    }
                });
    }

    /**
     * Asks the server to unfollow user, with the same login check and loading handling as
     * followUser.
     */
    private void unfollowUser(final UserBean user) {
        boolean isLogin = UserSession.isLogin();
        if (!isLogin) {
            LoginActivity.start(this);
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getId()));
        HttpClient.request(this, "https://api.newsportal.example/api/Follows/DelFollows", TAG,
                params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, Boolean.class)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        CommonBean<Boolean> data = (CommonBean<Boolean>) response;
                        if (data != null && data.getStatus() != null) {
                            if (data.getStatus().getCode() == 200) {
                                if (data.getData()) {
                                    // Here true data means the unfollow took effect, so its
                                    // negation, false, is passed as the new follow state.
                                    searchUserAdapter.updateFollowState(user, !data.getData());
                                } else {
                                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.cancel_attention_fail);
                                }
                            } else {
                                ToastUtils.showToast(R.mipmap.toast_warn_icon, data.getStatus().getMessage());

                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.data_exception);

                        }
                    }
                });
    }

    /**
     * Called by the user adapter's row button.
     */
    @Override
    public void onFollow(UserBean user) {
        followUser(user);
    }

    @Override
    public void onUnfollow(UserBean user) {
        unfollowUser(user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Emptying the text runs the text watcher, which hides this icon and calls doSearch
            // with an empty key; the keyboard then reopens for a new query.
            case R.id.clear_icon:
                searchEdit.setText("");
                showKeyboard();
                break;
            case R.id.cancel_tv:
                this.onBackPressed();
                break;
        }
    }

    /**
     * Focus is requested first so the soft keyboard attaches to the search box.
     */
    private void showKeyboard() {
        searchEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * The ensure button passes DEFAULT_VALUE to showSearchHome, which updateHistory treats as the
     * clear command, so the stored history is emptied and the home list is rebuilt.
     */
    @Override
    public void onDialogClick(View view, int id) {
        switch (id) {
            case R.string.ensure:
                showSearchHome(DEFAULT_VALUE);
                delNewsDialog.dismiss();
                break;
            case R.string.cancel:
                delNewsDialog.dismiss();
                break;
        }
    }

    /**
     * Only sets the flag; finishRefreshOrLoad reads it to close the refresh header.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
    }

    /**
     * Loads the next page of whichever type is checked, using that type's own paging state. The
     * flag lets finishRefreshOrLoad close the footer once the request ends.
     */
    @Override
    public void onLoadMore() {
        loadingMore = true;
        int type = searchTypeGroup.getCheckedRadioButtonId();
        switch (type) {
            default:
                sendRequest("https://api.newsportal.example/api/News/SearchNews");
                break;
            case R.id.rbUser:
                searchUsers();
                break;
            case R.id.rbGfq:
                // A cacheKey is only stored after a gfq response with items, so without one there
                // is no next page to ask for.
                if (!TextUtils.isEmpty(cacheKey)) {
                    loadTypeValue = LoadType.TYPE_LOADMORE;
                    requestGfqSearch();
                } else {
                    // With results already loaded the footer switches to no-more; with none it
                    // just stops spinning.
                    if (gfqListAdapter != null && gfqListAdapter.getData().size() > 0) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }
                break;
        }
    }

    /**
     * Closes whichever indicator is flagged as running and then clears both flags, so a second
     * call does nothing.
     */
    public void finishRefreshOrLoad() {
        if (refreshing)
            recyclerView.refreshComplete();
        if (loadingMore)
            recyclerView.loadMoreComplete();
        refreshing = false;
        loadingMore = false;
    }

    private GfqListAdapter gfqListAdapter;
    /**
     * Tells handleGfqResult whether a response replaces the list (TYPE_NEW) or is appended to it
     * (TYPE_LOADMORE).
     */
    private LoadType loadTypeValue = LoadType.TYPE_NEW;
    private int pageNo = 1;
    /**
     * Server token tying gfq pages to one result set; it is cleared when a new search of any type
     * starts and sent with every gfq page after the first.
     */
    private String cacheKey;

    /**
     * Starts a fresh gfq search: resets page, cache key and load type, shows the loading
     * indicator, sends the first request and puts a new gfq adapter on the list.
     */
    public void searchGfq(String key) {
        cacheKey = null;
        pageNo = 1;
        loadTypeValue = LoadType.TYPE_NEW;
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.removeItemDecoration(searchItemDecoration);
        recyclerView.removeItemDecoration(dividerDecoration);
        keyword = key;
        showLoading();
        requestGfqSearch();
        // A new adapter is made for each search, so results from an earlier keyword are never
        // mixed in.
        gfqListAdapter = new GfqListAdapter(this, true);
        gfqListAdapter.setItemActionListener(this);
        recyclerView.setAdapter(gfqListAdapter);
    }

    /**
     * Sends one gfq page request using pageNo and the keyword. Page 1 goes without a cache key,
     * and later pages send the key from the previous response.
     */
    private void requestGfqSearch() {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", String.valueOf(pageNo));
        params.put("keyword", keyword);

        if (pageNo > 1) {
            params.put("cachekey", cacheKey);
        }
        gfq.home.common.Logger.log(SearchActivity.class, "接口：" + ApiUrls.GFQ_SEARCH);
        gfq.home.common.Logger.log(SearchActivity.class, "参数：" + params.toString());
        HttpClient.request(this, ApiUrls.GFQ_SEARCH, TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, GFQHomeListBean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                // A failed load-more only stops the footer and keeps loaded results; a failed
                // first page shows the empty view.
                if (loadTypeValue == LoadType.TYPE_LOADMORE) {
                    recyclerView.loadMoreComplete();
                } else {
                    setEmptyState(true);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                gfq.home.common.Logger.log(SearchActivity.class, "返回数据：" + response);
                CommonBean<GFQHomeListBean> commonBean = (CommonBean<GFQHomeListBean>) response;
                handleGfqResult(commonBean);
            }

        });
    }

    /**
     * Applies a gfq response according to loadTypeValue. For example, page 1 with items sets
     * pageNo to 2 and stores the cache key; the next onLoadMore then asks for page 2 with that key
     * and appends the rows.
     */
    public void handleGfqResult(CommonBean<GFQHomeListBean> commonBean) {
        if (commonBean.getStatus().getCode() == 200 && commonBean.getData() != null) {
            if (commonBean.getData().getList() != null && commonBean.getData().getList().size() != 0) {
                pageNo += 1;
                // Reopens load-more in case an earlier empty page had set no-more.
                recyclerView.setNoMore(false);// 解锁
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                cacheKey = commonBean.getData().getCachekey();
                switch (loadTypeValue) {
                    case TYPE_NEW:
                        gfqListAdapter.setData(commonBean.getData().getList());
                        gfqListAdapter.notifyDataSetChanged();
                        dismissLoading();
                        break;
                    case TYPE_LOADMORE:
                        gfqListAdapter.addData(commonBean.getData().getList());
                        gfqListAdapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                        break;
                }
            } else {
                // An empty list on load-more only marks the end; on a new search it shows the
                // empty view and dismisses the loading shown by searchGfq.
                if (loadTypeValue == LoadType.TYPE_LOADMORE) {
                    recyclerView.setNoMore(true);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    dismissLoading();
                }
            }
        } else {
            // A non-200 code or missing data is handled the same way as an empty list.
            if (loadTypeValue == LoadType.TYPE_LOADMORE) {
                recyclerView.setNoMore(true);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                dismissLoading();
            }
        }
    }


    /**
     * Position of the gfq row whose action opened a detail screen, kept so the returning result
     * can update that row.
     */
    private int listPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Matches the request code that onItemAction uses to open gfq detail screens; the
            // stored position tells the update which row to refresh from the returned data.
            case 1007:

                new DetailToListUpdateUtils(this, gfqListAdapter, data, listPosition).refreshList();

                break;
        }
    }

    /**
     * Handles actions from gfq rows. The value passed as stype is what is sent as the object id
     * for detail, comment and praise, while objId is used only as the user id for USERINFO.
     */
    @Override
    public void onItemAction(ListItemAction action, long stype, int position, long objId) {
        // Saved before any branch so onActivityResult can find the row later.
        this.listPosition = position;

        switch (action) {
            case DETAIL: // 详情
                Intent intent = new Intent(this, GfListDetailActivity.class);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", stype);

                startActivityForResult(intent, 1007);
                break;

            case COMMENTNUM: // 评论
                intent = new Intent(this, GfListDetailActivity.class);
                // The same detail screen, with an extra flag set to 1 when opened from the comment
                // count.
                intent.putExtra("GFQ_SCROLL_COMMENT", 1);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", stype);
                startActivityForResult(intent, 1007);
                break;
            case ZANNUM:
                // Sends a praise for the post; the callback returns the raw body, which is only
                // logged, so the row itself is not updated here.
                Map<String, String> params = new HashMap<>();
                params.put("objId", stype + "");
                params.put("typeId", ContentType.getTypeId(ContentType.ANSWER) + "");
                params.put("isPraise", "1");
                gfq.home.common.Logger.log(SearchActivity.class, "请求地址：" + ApiUrls.PRAISE);
                gfq.home.common.Logger.log(SearchActivity.class, "请求参数：" + params.toString());
                HttpClient.request(this, ApiUrls.PRAISE, SearchActivity.class.getSimpleName(), params, new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        gfq.home.common.Logger.log(SearchActivity.class, "返回结果：" + response.toString());
                    }
                });
                break;
            case USERINFO:
                Intent gotoMyDynamicActivity = new Intent(SearchActivity.this, MyDynamicActivity.class);
                gotoMyDynamicActivity.putExtra("USER_ID", objId);
                startActivity(gotoMyDynamicActivity);
                break;
        }

    }
}

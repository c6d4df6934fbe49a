/*
 * Shows a paged, pull-to-refresh list of interview records for the disposal state and read flag
 * given in the fragment's arguments, and lets the user open a record, evaluate it or report an
 * offer result. onCreateView builds the list and its click listeners, then loads the first page.
 * Refresh and load-more call loadData with the current row offset, and the refreshing/loadingMore
 * flags decide whether a page replaces or extends the adapter's data. Screens are started for a
 * result and update the shared currentBean in onActivityResult. Offer answers are posted by
 * submitOffer.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.InterMessageActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.InterviewEvaluationActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.InterviewAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.decoration.SpaceItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 *
 * 我的面试
 *
 */
@SuppressLint("ValidFragment")
public class InterviewSecondFragment extends BaseFragment implements
        View.OnClickListener, XRecyclerView.LoadingListener {

    private final static String TAG = InterviewSecondFragment.class.getSimpleName();
    /**
     * Value of the "state" argument, sent as DisposeState on every list request.
     */
    private String state;
    private XRecyclerView recyclerView;
    private LinearLayout noRecordLayout;
    private InterviewAdapter adapter;
    private TextView noMessageView;
    private TextView toLoginView;
    /**
     * Starts true so the first loadData(0) from onCreateView replaces the adapter's data instead
     * of appending to it.
     */
    private boolean refreshing = true;
    /**
     * Set by onLoadMore. A successful non-empty page or stopLoading clears both flags.
     */
    private boolean loadingMore = false;
    /**
     * Holds only the most recently received page, not the whole list shown.
     */
    private ArrayList<InterviewDataBean> interviewList;
    /**
     * The record a launched screen reports back about. onActivityResult changes this object in
     * place, so it must be assigned before each startActivityForResult.
     */
    private InterviewDataBean currentBean;
    private ConfirmDialog dialog;
    InterviewDataBean selectedBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_interview_fragment, null);
        initViews(view);
        loadData(0);
        return view;
    }

    public void refresh() {
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }

    //初始化视图与监听
    private void initViews(View view) {
        dialog = new ConfirmDialog();
        // Requires the arguments bundle that newInstance sets. A fragment built without it fails
        // here.
        state = getArguments().getString("state");
        // Created only once per fragment instance, so a recreated view reuses the same adapter and
        // its data.
        if (adapter == null) {
            adapter = new InterviewAdapter(getActivity());
        }
        recyclerView = (XRecyclerView) view.findViewById(R.id.interview_recyclerview);
        noMessageView = (TextView) view.findViewById(R.id.noMessage);
        toLoginView = (TextView) view.findViewById(R.id.toLogin);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setRefreshHeaderImages(R.mipmap.ic_rocket_launch_1, R.drawable.anim_recruit_refresh);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 20 units of spacing between items through SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 20));
        recyclerView.setAdapter(adapter);

        noRecordLayout = (LinearLayout) view.findViewById(R.id.ll_no_record);

        adapter.setOnItemClickListener(new InterviewAdapter.InterviewAdapterItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<InterviewDataBean> list = adapter.getData();
                currentBean = list.get(position);
                // Only dispose states 0 to 3 open the detail screen. Taps on records in any other
                // state do nothing.
                if (currentBean.getDisposeState() == 0 || currentBean.getDisposeState() == 1 || currentBean.getDisposeState() == 2 || currentBean.getDisposeState() == 3) {
                    Intent intent = new Intent(getActivity(), InterMessageActivity.class);
                    selectedBean = currentBean;
                    // Marks the record read in the adapter's own list before leaving, so the row
                    // shows as read on return. It is the same object as currentBean.
                    list.get(position).setJobhunterIsRead(true);
                    intent.putExtra("InterviewDataBean", currentBean);
                    // Request 1003 has no RESULT_OK case in onActivityResult. Custom result codes
                    // 1, 2 and 3 from that screen still update currentBean.
                    startActivityForResult(intent, 1003);
                }
            }
        });

        adapter.setOnEvaluateClickListener(new InterviewAdapter.InterviewAdapterEvaluateListener() {
            @Override
            public void onEvaluateClick(TextView evaluate, InterviewDataBean bean) {
                // Acts only when the button's label is exactly "面试评价". The label the adapter set
                // decides whether this tap does anything.
                if (evaluate.getText().equals("面试评价")) {
                    selectedBean = bean;
                    currentBean = bean;
                    Intent intent = new Intent(getActivity(),InterviewEvaluationActivity.class);
                    intent.putExtra("InterviewDataBean",bean);
                    startActivityForResult(intent,1002);
                }
            }
        });

        adapter.setOnActionClickListener(new InterviewAdapter.InterviewAdapterActionListener() {
            @Override
            public void onActionClick(TextView action, final InterviewDataBean item) {
                // Asks for the offer result only once the user has evaluated and no answer (null
                // or empty) is stored. Otherwise a "确认OFFER" label means evaluation must come
                // first.
                if (item.getIsUserEvaluate() && TextUtils.isEmpty(item.getIsUserAffirmOffice())) {
                    dialog.show(getActivity(), "确认OFFER", "Hi亲,面试结果如何？请告知我们。", 12, resources.getColor(R.color.c757474), "已被拒绝",
                            resources.getColor(R.color.cFE4500), "收到OFFER", resources.getColor(R.color.cFE4500),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Code 0 is sent for "已被拒绝" and 1 for "收到OFFER". The local
                                    // flag is set right away, before the server replies, so this
                                    // branch's condition stops matching for the item.
                                    submitOffer(0, item);
                                    item.setIsUserAffirmOffice("false");
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    submitOffer(1, item);
                                    item.setIsUserAffirmOffice("true");
                                    dialog.dismiss();
                                }
                            }, true);
                 // Runs as soon as the dialog is shown, before any choice. The redraw after a
                 // choice comes from submitOffer's success response.
                 adapter.notifyDataSetChanged();
                } else if (action.getText().equals("确认OFFER")) {
                    //去评价
                     dialog.show(getActivity(), "参加面试评价", "亲,参与面试评价后才能确认OFFER,快去评价吧！", 12, Color.GRAY, "去评价",
                             resources.getColor(R.color.cFE4500), new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     Intent i = new Intent(getActivity(), InterviewEvaluationActivity.class);
                                     // Builds a reduced copy carrying only the IDs and a date.
                                     // DeliverDate is filled from the dispose date. currentBean
                                     // points at the list item rather than the copy, so the result
                                     // updates the visible row.
                                     InterviewDataBean bean = new InterviewDataBean();
                                     bean.setCompanyID(item.getCompanyID());
                                     bean.setID(item.getID());
                                     bean.setDeliverDate(item.getDisposeDate());
                                     bean.setJobID(item.getJobID());
                                     i.putExtra("InterviewDataBean", bean);
                                     currentBean = item;
                                     startActivityForResult(i, 1002);
                                     dialog.dismiss();
                                 }
                             }, true);
                 }
            }
        });
    }

    private void loadData(int rowCount) {
        // Hides the no-message text at the start of every request.
        noMessageView.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("DisposeState", state);
        // The "readNum" argument is sent as the IsRead filter.
        map.put("IsRead", getArguments().getString("readNum"));
        // Row offset for paging. A refresh sends 0, and a load-more sends the current item count,
        // so with 10 rows shown the next request starts at row 10.
        map.put("NowShowRowCount", rowCount + "");

        HttpClient.recruitPost(getActivity(), "https://api.jobs.example/api/DeliverRecord",
                map, TAG, new JsonCallback<RecruitCommonListBean<InterviewDataBean>>
                        (TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{InterviewDataBean.class})) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // After a failure, the empty layout is shown only for a refresh over an
                        // empty, non-null list. Otherwise the rows already loaded stay visible.
                        if (refreshing && adapter.getData() != null && adapter.getData().size() == 0) {
                            noRecordLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        stopLoading();

                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<InterviewDataBean> recruitCommonListBean, int i) {
                        RecruitCommonListBean<InterviewDataBean> listBean = recruitCommonListBean;
                        // A page counts only when the server state is 1 and the data list is
                        // non-empty.
                        if (listBean.getState() == 1 && listBean.getResultData() != null && listBean.getResultData().size() > 0) {
                            interviewList = listBean.getResultData();
                            if (refreshing) {
                                adapter.setData(interviewList);
                            } else if (loadingMore) {
                                // If neither flag is set, a successful page is not applied to the
                                // adapter.
                                adapter.addData(interviewList);
                            }
                            refreshing = false;
                            loadingMore = false;
                            recyclerView.refreshComplete();
                        } else if (loadingMore) {
                            // An empty or failed page during load-more marks the end of the list.
                            recyclerView.setNoMore(true);
                        } else {
                            // An empty or failed result during a refresh clears the adapter.
                            recyclerView.refreshComplete();
                            adapter.setData(null);
                        }
                        // Whether the list or the empty layout shows depends on the adapter's
                        // final item count, whichever branch ran above.
                        if (adapter.getData().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        } else {
                            noRecordLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Puts state and readNum into the arguments bundle, which is how initViews and loadData read
     * them.
     */
    public static InterviewSecondFragment newInstance(String state, String readNum) {
        InterviewSecondFragment fragment = new InterviewSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("readNum", readNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finishes whichever loading indicator is active, then clears both flags so the next response
     * is not treated as a refresh or load-more.
     */
    private void stopLoading() {
        if (refreshing) {
            recyclerView.refreshComplete();
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Posts the offer answer (0 rejected, 1 received) with the record ID, showing a loading
     * indicator until the success or error callback dismisses it.
     */
    private void submitOffer(int isReceivedOffer, InterviewDataBean bean) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("IsAffirmOffice", isReceivedOffer + "");
        map.put("ID", bean.getID() + "");
        HttpClient.recruitPost(getActivity(), "https://api.jobs.example/api/DeliverAffirmOffer",
                map, new JsonCallback<RecruitCommonBean<String>>(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast(resources.getString(R.string.net_error));
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> stringRecruitCommonBean, int i) {

                        RecruitCommonBean<String> commonBean = stringRecruitCommonBean;
                        // On success it only redraws. The item's IsUserAffirmOffice was already
                        // set by the dialog handler.
                        if (commonBean.getState() == 1 && commonBean.getResultData() != null) {
                            adapter.notifyDataSetChanged();
                        }
                        dismissLoading();
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception here is printed and dropped, for example when currentBean is null because
        // no record was chosen before the result arrived.
        try {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, 1001 reloads the whole list and 1002 marks currentBean as
                // evaluated.
                switch (requestCode) {
                    case 1001:
                        recyclerView.refresh();
                        break;
                    case 1002:
                        currentBean.setIsUserEvaluate(true);
                        adapter.notifyDataSetChanged();
                        break;
                }
            } else {
                // Custom result codes from the launched screens: 1 means evaluated and offer
                // received, 2 means evaluated and rejected, 3 means evaluated only.
                if (resultCode == 1) {
                    currentBean.setIsUserEvaluate(true);
                    currentBean.setIsUserAffirmOffice("true");
                    adapter.notifyDataSetChanged();
                } else if (resultCode == 2) {
                    currentBean.setIsUserEvaluate(true);
                    currentBean.setIsUserAffirmOffice("false");
                    adapter.notifyDataSetChanged();
                } else if (resultCode == 3){
                    currentBean.setIsUserEvaluate(true);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the list each time the fragment becomes visible. The null check covers calls
        // made before onCreateView has created the list.
        if (isVisibleToUser) {
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Sets refreshing before requesting offset 0, so the response replaces the data.
        refreshing = true;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        // The flag is set even when no adapter or list exists, in which case no request is sent.
        loadingMore = true;
        if (adapter != null) {
            ArrayList<InterviewDataBean> list = adapter.getData();
            if (list != null) {
                loadData(list.size());
            }
        }
    }
}

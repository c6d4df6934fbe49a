package gfq.home.ui.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.BaseFragment;
import gfq.home.entity.UserActivitiesBean;
import gfq.home.entity.UserActivitiesListBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 动态 tab of a user's home (MyDynamicActivity): what the user did lately (posted, answered,
 * praised), newest first, paged with the server's cachekey. A row opens the item it refers to: an
 * article (type 1001) in the news detail screen, anything else as a circle post.
 */
public class DynamicFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView listView;
    private LinearLayout emptyContainer;
    private DynamicAdapter adapter;
    private int pageIndex = 1;
    private String cacheKey;
    private boolean loadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_gfq_list;
    }

    @Override
    public void initViews() {
        listView = (XRecyclerView) rootView.findViewById(R.id.rvCenterGfqList);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        ((ImageView) rootView.findViewById(R.id.ivNoData)).setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_comment);
        ((TextView) rootView.findViewById(R.id.tvNoData1)).setText("暂无动态");
        rootView.findViewById(R.id.tvNoData2).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setPullRefreshEnabled(false);
        listView.setLoadingListener(this);
        adapter = new DynamicAdapter(getActivity());
        listView.setAdapter(adapter);
        loadPage();
    }

    private void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(((MyDynamicActivity) getActivity()).getHomeUserId()));
        params.put("pageindex", String.valueOf(pageIndex));
        if (pageIndex > 1 && cacheKey != null) {
            params.put("cachekey", cacheKey);
        }
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.USER_ACTIVITIES)
                .setTag(DynamicFragment.class.getSimpleName()).setParams(params));
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        if (!url.equals(ApiUrls.USER_ACTIVITIES)) {
            return;
        }
        CommonBean<UserActivitiesBean> bean = null;
        try {
            bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, UserActivitiesBean.class));
        } catch (RuntimeException ignored) {
            // treated like an empty page below
        }
        List<UserActivitiesListBean> list = bean != null && bean.getStatus() != null && bean.getStatus().getCode() == 200
                && bean.getData() != null ? bean.getData().getList() : null;
        if (list == null || list.isEmpty()) {
            if (loadingMore) {
                listView.setNoMore(true);
            } else {
                showEmpty(true);
            }
        } else {
            cacheKey = bean.getData().getCachekey();
            pageIndex++;
            if (loadingMore) {
                adapter.items.addAll(list);
                listView.loadMoreComplete();
            } else {
                adapter.items.clear();
                adapter.items.addAll(list);
                showEmpty(false);
            }
            adapter.notifyDataSetChanged();
        }
        loadingMore = false;
    }

    @Override
    public void onError(int requestCode, String url) {
        if (loadingMore) {
            listView.loadMoreComplete();
        } else {
            showEmpty(true);
        }
        loadingMore = false;
    }

    private void showEmpty(boolean empty) {
        emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag(DynamicFragment.class.getSimpleName());
    }

    private static class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        final ArrayList<UserActivitiesListBean> items = new ArrayList<>();

        DynamicAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DynamicHolder(LayoutInflater.from(context).inflate(R.layout.item_gfq_dynamic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DynamicHolder holder = (DynamicHolder) viewHolder;
            UserActivitiesListBean bean = items.get(position);
            UserBean user = bean.getUser();
            final UserActivitiesListBean.Reference reference = bean.getReference();
            holder.name.setText(user == null ? "" : user.getNickname());
            ImageLoader2.getInstance().loadImage(user == null ? null : user.getHeadImg(), holder.avatar,
                    cn.com.syrevan.hb.R.mipmap.ic_default_icon);
            holder.content.setText(bean.getContent());
            if (reference == null) {
                holder.time.setText("");
                holder.reference.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.time.setText(reference.getIndate());
            holder.reference.setVisibility(View.VISIBLE);
            holder.title.setText(reference.getTitle());
            if (TextUtils.isEmpty(reference.getHeadImg())) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(reference.getHeadImg(), holder.image, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1001".equals(reference.getActivitType())) {
                        NewsDetailActivity.start(context, reference.getId());
                    } else {
                        Intent intent = new Intent(context, GfListDetailActivity.class);
                        intent.putExtra("GFQ_GFQ_OBJECT_ID", reference.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    private static class DynamicHolder extends BaseViewHolder {
        final CircleImageView avatar;
        final TextView name;
        final TextView time;
        final TextView content;
        final LinearLayout reference;
        final ImageView image;
        final TextView title;

        DynamicHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_gfq_dynamic_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_gfq_dynamic_name);
            time = (TextView) itemView.findViewById(R.id.tv_gfq_dynamic_time);
            content = (TextView) itemView.findViewById(R.id.tv_gfq_dynamic_content);
            reference = (LinearLayout) itemView.findViewById(R.id.ll_gfq_dynamic_reference);
            image = (ImageView) itemView.findViewById(R.id.iv_gfq_dynamic_image);
            title = (TextView) itemView.findViewById(R.id.tv_gfq_dynamic_title);
        }
    }
}

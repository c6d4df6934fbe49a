package gfq.home.ui.user;

import android.content.Context;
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
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.common.BaseFragment;
import gfq.home.entity.UserArticlBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.utils.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 文章 tab of a user's home (MyDynamicActivity, shown for self-media users): the user's
 * articles, 15 a page. A row opens the article.
 */
public class ArticleListFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private static final int PAGE_SIZE = 15;

    private XRecyclerView listView;
    private LinearLayout emptyContainer;
    private ArticleAdapter adapter;
    private int pageIndex = 1;
    private boolean loadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_gfq_list;
    }

    @Override
    public void initViews() {
        listView = (XRecyclerView) rootView.findViewById(R.id.rvCenterGfqList);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        ((ImageView) rootView.findViewById(R.id.ivNoData)).setImageResource(cn.com.syrevan.hb.R.mipmap.ic_empty_search);
        ((TextView) rootView.findViewById(R.id.tvNoData1)).setText("暂无文章");
        rootView.findViewById(R.id.tvNoData2).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setPullRefreshEnabled(false);
        listView.setLoadingListener(this);
        adapter = new ArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        loadPage();
    }

    private void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(((MyDynamicActivity) getActivity()).getHomeUserId()));
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.USER_ARTICLES)
                .setTag(ArticleListFragment.class.getSimpleName()).setParams(params));
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        if (!url.equals(ApiUrls.USER_ARTICLES)) {
            return;
        }
        CommonBean<UserArticlBean> bean = null;
        try {
            bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, UserArticlBean.class));
        } catch (RuntimeException ignored) {
            // treated like an empty page below
        }
        List<ItemsBean> list = bean != null && bean.getStatus() != null && bean.getStatus().getCode() == 200
                && bean.getData() != null ? bean.getData().getList() : null;
        if (list == null || list.isEmpty()) {
            if (loadingMore) {
                listView.setNoMore(true);
            } else {
                showEmpty(true);
            }
        } else {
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
        cn.com.syrevan.electricityheadline.http.HttpClient.cancelTag(ArticleListFragment.class.getSimpleName());
    }

    private static class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        final ArrayList<ItemsBean> items = new ArrayList<>();

        ArticleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.item_gfq_article, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ArticleHolder holder = (ArticleHolder) viewHolder;
            final ItemsBean item = items.get(position);
            holder.title.setText(item.getTitle());
            holder.info.setText((item.getIndate() == null ? "" : item.getIndate()) + "  " + item.getComment() + "评论");
            if (TextUtils.isEmpty(item.getHeadImg())) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(item.getHeadImg(), holder.image, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDetailActivity.start(context, item.getId());
                }
            });
        }
    }

    private static class ArticleHolder extends BaseViewHolder {
        final TextView title;
        final TextView info;
        final ImageView image;

        ArticleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_gfq_article_title);
            info = (TextView) itemView.findViewById(R.id.tv_gfq_article_info);
            image = (ImageView) itemView.findViewById(R.id.iv_gfq_article_image);
        }
    }
}

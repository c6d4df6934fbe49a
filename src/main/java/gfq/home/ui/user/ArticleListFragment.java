/*
 * Loads one user's articles page by page into an adapter whose item list is shared with
 * PagedListFragment. loadPage requests page pageIndex for the home user id of the hosting
 * MyDynamicActivity. onResponse passes the parsed list to showPage and moves to the next page only
 * when showPage returns true, so a failed page is requested again with the same index.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.environment.R;

import gfq.home.entity.UserArticlBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.utils.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The 文章 tab of a user's home (MyDynamicActivity, shown for self-media users): the user's
 * articles, 15 a page. A row opens the article.
 */
public class ArticleListFragment extends PagedListFragment<ItemsBean> {

    private static final int PAGE_SIZE = 15;

    private ArticleAdapter adapter;
    /**
     * 1-based and advanced only after an accepted page, so it always names the next page to
     * request. For example, page 1 asks for pageindex=1 and pagesize=15, and after it is accepted
     * the next call asks for 2.
     */
    private int pageIndex = 1;

    @Override
    public void initViews() {
        initList(cn.com.syrevan.hb.R.mipmap.ic_empty_search, "暂无文章");
    }

    @Override
    public void initData() {
        adapter = new ArticleAdapter(getActivity());
        // The adapter's own list is passed, so the base class and the adapter work on the same
        // items.
        setAdapter(adapter, adapter.items);
        loadPage();
    }

    @Override
    protected void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        // The host must be MyDynamicActivity; under any other activity this cast throws.
        params.put("userid", String.valueOf(((MyDynamicActivity) getActivity()).getHomeUserId()));
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.USER_ARTICLES)
                .setTag(ArticleListFragment.class.getSimpleName()).setParams(params));
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        // Responses for other URLs are ignored, while onError below reacts to any URL.
        if (!url.equals(ApiUrls.USER_ARTICLES)) {
            return;
        }
        UserArticlBean data = parseData(response, UserArticlBean.class);
        // A null parse result is passed on as a null list, which leaves handling that case to
        // showPage.
        if (showPage(data == null ? null : data.getList())) {
            pageIndex++;
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        showPageError();
    }

    private static class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        /**
         * Package-visible so initData can give this same list to setAdapter.
         */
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
            // A null date becomes empty, so the line then starts with the two spaces before the
            // comment count and its label.
            holder.info.setText((item.getIndate() == null ? "" : item.getIndate()) + "  " + item.getComment() + "评论");
            // Visibility is set in both directions because holders are reused for other articles.
            if (TextUtils.isEmpty(item.getHeadImg())) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(item.getHeadImg(), holder.image, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The article is opened by its id in the news detail screen.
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

/*
 * Loads one user's activity feed page by page into an adapter whose list is shared with
 * PagedListFragment through setAdapter and showPage. Paging carries server state: each accepted
 * response supplies a cachekey, and the next page request sends it along with pageIndex. For
 * example, page 2 is fetched with the key that came with page 1. Each row shows the actor and a
 * text line, plus a block for the referenced item when one is present; tapping the row opens that
 * item in the matching detail screen.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.content.Intent;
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
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.environment.R;

import gfq.home.entity.UserActivitiesBean;
import gfq.home.entity.UserActivitiesListBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The 动态 tab of a user's home (MyDynamicActivity): what the user did lately (posted, answered,
 * praised), newest first, paged with the server's cachekey. A row opens the item it refers to: an
 * article (type 1001) in the news detail screen, anything else as a circle post.
 */
public class DynamicFragment extends PagedListFragment<UserActivitiesListBean> {

    private DynamicAdapter adapter;
    /**
     * 1-based and advanced only together with cacheKey, after an accepted page.
     */
    private int pageIndex = 1;
    /**
     * Null until the first accepted page, then replaced by the key of each later accepted page.
     */
    private String cacheKey;

    @Override
    public void initViews() {
        initList(cn.com.syrevan.hb.R.mipmap.ic_empty_comment, "暂无动态");
    }

    @Override
    public void initData() {
        adapter = new DynamicAdapter(getActivity());
        setAdapter(adapter, adapter.items);
        loadPage();
    }

    @Override
    protected void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        // Like the article tab, this relies on the host being MyDynamicActivity; the cast throws
        // otherwise.
        params.put("userid", String.valueOf(((MyDynamicActivity) getActivity()).getHomeUserId()));
        params.put("pageindex", String.valueOf(pageIndex));
        // Page 1 is always sent without a key, even if one is known. Later pages send the key of
        // the previous accepted page when there is one.
        if (pageIndex > 1 && cacheKey != null) {
            params.put("cachekey", cacheKey);
        }
        // Unlike the article list, no pagesize parameter is sent.
        HttpClient.get(this, new RequestBuilder().setUrl(ApiUrls.USER_ACTIVITIES)
                .setTag(DynamicFragment.class.getSimpleName()).setParams(params));
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        if (!url.equals(ApiUrls.USER_ACTIVITIES)) {
            return;
        }
        UserActivitiesBean data = parseData(response, UserActivitiesBean.class);
        // The key and the index move together and only when showPage returns true, so a rejected
        // page is retried with the same index and key.
        if (showPage(data == null ? null : data.getList())) {
            cacheKey = data.getCachekey();
            pageIndex++;
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        showPageError();
    }

    private static class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        /**
         * Package-visible so initData can share this list with setAdapter.
         */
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
            // Entries without a reference clear the time, hide the block and remove the click
            // listener. A reused holder then neither shows nor opens the previous entry's item.
            if (reference == null) {
                holder.time.setText("");
                holder.reference.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            // The time shown is the referenced item's date; the entry itself has no date read
            // here.
            holder.time.setText(reference.getIndate());
            holder.reference.setVisibility(View.VISIBLE);
            holder.title.setText(reference.getTitle());
            // Visibility is set in both directions because holders are reused.
            if (TextUtils.isEmpty(reference.getHeadImg())) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(reference.getHeadImg(), holder.image, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The literal comes first, so a null type falls through to the circle post
                    // branch instead of throwing.
                    if ("1001".equals(reference.getActivitType())) {
                        NewsDetailActivity.start(context, reference.getId());
                    } else {
                        // Any type other than 1001 opens the circle post detail, with the
                        // reference id as the post id.
                        Intent intent = new Intent(context, GfListDetailActivity.class);
                        intent.putExtra("GFQ_GFQ_OBJECT_ID", reference.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Finds each row view once per holder; onBindViewHolder only fills them in.
     */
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

/*
 * Loads one user's follow list page by page through the PagedListFragment base, and lets the
 * viewer follow or unfollow the listed users. initData must run after initViews, because
 * setAdapter needs the list view that initList finds. initData reads the arguments, picks the list
 * URL, hands the adapter's own items list to the base and asks for the first page. The list
 * request and the follow request both answer through onResponse and onError, which tell them apart
 * by URL. maxId and followPosition carry state from each request to its answer.
 */
package gfq.home.ui.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.environment.R;

import com.google.gson.Gson;

import gfq.home.entity.UserFollowsBean;
import gfq.home.entity.UserFollowsItemBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.utils.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One list of MyFollowsActivity: the users the given user follows (USER_FOLLOWS_TYPE
 * "USER_FOLLOWS") or the users who follow them (any other value), for the user in USER_ID. Pages
 * go by the maxid cursor of the previous page. A row opens that user's home; its button follows
 * or unfollows the user.
 */
public class FollowsFragment extends PagedListFragment<UserFollowsItemBean> {

    /**
     * Rows asked for per request. The base never compares a page's size with it, so the end of the
     * list shows only when a page comes back empty.
     */
    private static final int PAGE_SIZE = 15;

    private FollowsAdapter adapter;
    private String listUrl;
    private long userId;
    /**
     * Cursor for the next page: 0 until a page with rows arrives, then that page's maxid. An empty
     * or failed page leaves it unchanged, so loading more asks for the same page again.
     */
    private int maxId;
    /** The row whose follow button was tapped last; its state changes when the answer comes. */
    private int followPosition = -1;

    @Override
    public void initViews() {
        initList(cn.com.syrevan.hb.R.mipmap.ic_empty_search, "暂无数据");
    }

    @Override
    public void initData() {
        String type = getArguments() == null ? null : getArguments().getString("USER_FOLLOWS_TYPE");
        // A missing USER_ID gives 0, which is then sent as the userid of every page.
        userId = getArguments() == null ? 0 : getArguments().getLong("USER_ID", 0);
        // Any type other than exactly USER_FOLLOWS, including a missing one, gets the followers
        // list.
        listUrl = "USER_FOLLOWS".equals(type) ? ApiUrls.USER_FOLLOWS : ApiUrls.USER_FOLLOWS_ME;

        adapter = new FollowsAdapter(getActivity());
        // The base fills adapter.items in place, so this fragment, the adapter and the base all
        // share one list.
        setAdapter(adapter, adapter.items);
        showLoading();
        loadPage();
    }

    @Override
    protected void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        // The cursor goes out under the key mixid; the first request sends 0.
        params.put("mixid", String.valueOf(maxId));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        // The tag is this class's simple name, the same string the base passes to cancelTag in
        // onDestroy.
        HttpClient.get(this, new RequestBuilder().setUrl(listUrl).setTag(FollowsFragment.class.getSimpleName()).setParams(params));
    }

    private void follow(int position) {
        // Without a session the login screen opens and nothing is sent; the tap is not repeated
        // after login.
        if (!UserSession.isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        // Kept so the answer knows which row to change. A second tap before the first answer
        // arrives replaces it.
        followPosition = position;
        UserFollowsItemBean item = adapter.items.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(item.getId()));
        showLoading();
        // The row's current state picks the call: a followed user is unfollowed, any other user is
        // followed.
        HttpClient.get(this, new RequestBuilder().setUrl(item.isFollows() ? ApiUrls.CANCEL_FOLLOW : ApiUrls.ADD_FOLLOW)
                .setTag(FollowsFragment.class.getSimpleName()).setParams(params));
    }

    @Override
    public void onResponse(int requestCode, String url, String response) {
        // listUrl is one of the two list addresses, chosen in initData, so only the list answer
        // matches here.
        if (url.equals(listUrl)) {
            dismissLoading();
            UserFollowsBean data = parseData(response, UserFollowsBean.class);
            // showPage returns true only for a non-empty list, so data cannot be null when maxid
            // is read.
            if (showPage(data == null ? null : data.getItems())) {
                maxId = data.getMaxid();
            }
        } else if (url.equals(ApiUrls.ADD_FOLLOW) || url.equals(ApiUrls.CANCEL_FOLLOW)) {
            dismissLoading();
            CommonBean<Boolean> bean = null;
            try {
                // A body that is not JSON of this shape leaves bean null and is reported as a
                // failure.
                bean = new Gson().fromJson(response, TypeUtils.newParameterizedType(CommonBean.class, Boolean.class));
            } catch (RuntimeException ignored) {
                // reported as a failure below
            }
            // The row changes only when the server answers data true and the remembered position
            // is still inside the list.
            if (bean != null && Boolean.TRUE.equals(bean.getData()) && followPosition >= 0 && followPosition < adapter.items.size()) {
                // The URL, not the row's old state, gives the new state: ADD_FOLLOW marks the user
                // followed, CANCEL_FOLLOW marks them unfollowed.
                boolean followed = url.equals(ApiUrls.ADD_FOLLOW);
                adapter.items.get(followPosition).setFollows(followed);
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(followed ? "已关注" : "取消关注");
            } else {
                ToastUtils.showToast("请求失败");
            }
        }
    }

    @Override
    public void onError(int requestCode, String url) {
        // The loading view shown for either kind of request is closed before branching.
        dismissLoading();
        if (url.equals(listUrl)) {
            // A failed first page shows the empty view; a failed later page only ends the
            // loading-more footer.
            showPageError();
        } else {
            ToastUtils.showToast("请求失败");
        }
    }

    private class FollowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        /**
         * Given to the base in initData, which clears and refills it, so the list object is never
         * replaced.
         */
        final ArrayList<UserFollowsItemBean> items = new ArrayList<>();

        FollowsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FollowHolder(LayoutInflater.from(context).inflate(R.layout.item_gfq_follow, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            FollowHolder holder = (FollowHolder) viewHolder;
            final UserFollowsItemBean item = items.get(position);
            holder.name.setText(item.getNickname());
            holder.introduce.setText(item.getIntroduce());
            ImageLoader2.getInstance().loadImage(item.getHeadImg(), holder.avatar, cn.com.syrevan.hb.R.mipmap.ic_default_icon);
            // No follow button on the signed-in user's own row.
            if (UserSession.isLogin() && UserSession.getUserId() == item.getId()) {
                holder.button.setVisibility(View.GONE);
            } else {
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(item.isFollows() ? "已关注" : "+ 关注");
                holder.button.setTextColor(context.getResources().getColor(item.isFollows() ? R.color.c999999 : R.color.rc_theme_color));
            }
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position the row had when it was bound.
                    follow(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row user's id under USER_ID, the same extra name this fragment
                    // reads its own user from.
                    Intent intent = new Intent(context, MyDynamicActivity.class);
                    intent.putExtra("USER_ID", item.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    private static class FollowHolder extends BaseViewHolder {
        final CircleImageView avatar;
        final TextView name;
        final TextView introduce;
        final TextView button;

        FollowHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_gfq_follow_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_gfq_follow_name);
            introduce = (TextView) itemView.findViewById(R.id.tv_gfq_follow_introduce);
            button = (TextView) itemView.findViewById(R.id.tv_gfq_follow_button);
        }
    }
}

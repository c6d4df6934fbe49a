/*
 * Backs a RecyclerView list of news items that can switch into a selection mode for deleting
 * entries. The items list is changed through replaceItems, insertNewItems, appendItems and
 * removeCheckedItems, each ending with notifyDataSetChanged. getItemViewType picks one of three
 * holders from the item's template number, and each holder's static bind fills its views from a
 * ListBean and installs click handlers that open a news detail, a web page or a user's media page.
 * Selection state lives on the beans: setCheckBoxesVisible shows the boxes, checkbox changes write
 * isChecked back to the bean and move the static checkedCount, and getCheckedIds and
 * removeCheckedItems read those flags.
 */
package cn.com.syrevan.environment.view.adapter3;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseRecyclerAdapter;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.mine.MediaPageActivity;
import cn.com.syrevan.environment.controller.activity.mine.MediaPageVisitActivity;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.controller.activity.news.WebViewActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.model.bean.base.PageOfNewsListItem;
import cn.com.syrevan.environment.model.bean.base.UserBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表适配器
 */
public class CollectionAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "CollectionAdapter";
    /**
     * Rows in display order. The constructor makes it non-null, and replaceItems swaps in the
     * caller's own list object rather than a copy, so later appendItems and insertNewItems calls
     * add to that same list.
     */
    private List<PageOfNewsListItem.ListBean> items;

    /**
     * Held for bind, which needs it to resolve colors and to start the detail, web and media page
     * activities from click handlers.
     */
    private Context context;

    /**
     * Handed to each holder when onCreateViewHolder builds it, so a listener set after holders
     * exist does not reach those holders.
     */
    private OnItemClickListener listener;       //条目点击监听实体
    private StringBuilder stringBuilder;
    /**
     * Static, so the count is shared by every adapter instance and outlives any one of them. Only
     * the checkbox change listeners installed by the three bind methods move it, by one per
     * toggle.
     */
    public static int checkedCount = 0;         //被选中的个数

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts with an empty list, so getItemCount is 0 and appendItems can add rows straight away.
     */
    public CollectionAdapter(Context context) {
        this.context = context;
        if (items == null) {
            items = new ArrayList<>();
        }
        this.stringBuilder = new StringBuilder();
    }

    /**
     * 替换items
     */
    public int replaceItems(List<PageOfNewsListItem.ListBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // Counts the incoming rows before adopting them; a null argument becomes an empty list and
        // yields 0.
        int updateSize = items.size();
        // The argument list itself becomes the backing list, replacing all rows at once.
        this.items = items;
        notifyDataSetChanged();
        return updateSize;
    }


    /**
     * 插入新的items
     */
    public int insertNewItems(List<PageOfNewsListItem.ListBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // Starts at the incoming size and loses one for each incoming row already shown, so the
        // result is the number of new rows; for example 5 incoming with 2 already present returns
        // 3.
        int updateSize = items.size();
        // Not a copy: itemsCopy is the same object as the argument, so duplicate rows are removed
        // from the caller's list too.
        List<PageOfNewsListItem.ListBean> itemsCopy = items;
        for (int i = 0; i < items.size(); i++) {
            PageOfNewsListItem.ListBean temp = items.get(i);
            // Each incoming row is checked against every row already in the adapter, so the work
            // grows with the product of the two sizes.
            for (int j = 0; j < this.items.size(); j++) {
                // 判断是否一样
                boolean isTheSame = this.items.get(j).compareTo(temp) == 1;

                // ListBean.compareTo returning 1 is what this code takes as a match; on the first
                // match the incoming row is dropped and the inner loop ends.
                if (isTheSame) {
                    updateSize--;
                    itemsCopy.remove(temp);
                    // The removal shifts the next row into index i, so stepping back keeps it from
                    // being skipped. With incoming [A, B, C] and B already shown, B is removed at
                    // i = 1, the list becomes [A, C], i returns to 0 and the loop's increment
                    // checks C at index 1.
                    i--;
                    break;
                }
            }
        }
        // New rows go in at the top in their incoming order, ahead of the rows already shown.
        this.items.addAll(0, itemsCopy);
        notifyDataSetChanged();
        return updateSize;
    }

    /**
     * 添加items
     */
    public void appendItems(List<PageOfNewsListItem.ListBean> items) {
        // Unlike insertNewItems, rows are added at the end with no duplicate check; a null
        // argument adds nothing but still triggers a redraw.
        if (items == null) {
            items = new ArrayList<>();
        }

        // this.items is non-null here because the constructor creates it and replaceItems turns a
        // null argument into an empty list before storing it.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 删除被选中的items
     */
    public void removeCheckedItems() {
        // Walks by index so it can remove while iterating. The i-- after each removal revisits the
        // index the next row slid into, so two checked rows next to each other, at indices 2 and
        // 3, are both removed.
        for (int i = 0; i < items.size(); i++) {
            PageOfNewsListItem.ListBean temp = items.get(i);
            if (temp.isChecked()) {
                items.remove(temp);
                i--;
            }
        }

        //恢复未选中状态
        for (int i = 0; i < items.size(); i++) {
            PageOfNewsListItem.ListBean temp = items.get(i);
            temp.setChecked(false);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置checkbox 是否可见
     */
    public void setCheckBoxesVisible(boolean isVisible) {
        // Both showing and hiding the boxes clear every bean's checked flag, so each entry into or
        // exit from selection mode starts with nothing selected; bind reads these two flags to set
        // each checkbox.
        for (PageOfNewsListItem.ListBean item : items) {
            item.setCheckBoxVisible(isVisible);
            item.setChecked(false); //还原为未选中状态
        }
        notifyDataSetChanged();
    }

    /**
     * 获取被选中的条目的id
     */
    public String getCheckedIds() {
        // Builds a comma-separated list of the checked rows' ids in list order. Checked ids 5 and
        // 9 give "5,9"; with nothing checked, or no list, the result is the empty string.
        String ids = "";
        if (items == null) {
            ids = "";
        } else {
            for (PageOfNewsListItem.ListBean item : items) {
                if (item.isChecked()) {
                    ids = ids + item.getId() + ",";
                }
            }
            if (ids != null && ids.length() != 0) {
                // Drops the comma added after the last id.
                ids = ids.substring(0, ids.length() - 1);
            }
        }

        return ids;
    }

    public List<PageOfNewsListItem.ListBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the template number modulo 10, because values of 10 and above mark a
        // pinned item that keeps the layout of its low digit. For example, 13 gives type 3 and
        // binds with ThreeViewHolder, whose bind then shows the pinned icon because 13 is at least
        // 10. Types 0, 1 and 3 have their own holder; onCreateViewHolder gives any other type the
        // type 0 holder.
        return items.get(position).getShowTempate() % 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                viewHolder = ZeroViewHolder.create(parent, listener);
                break;
            case 1:
                viewHolder = OneViewHolder.create(parent, listener);
                break;
            case 3:
                viewHolder = ThreeViewHolder.create(parent, listener);
                break;
            default:
                viewHolder = ZeroViewHolder.create(parent, listener);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind when the list is empty; otherwise position is expected to be a valid
        // index into items.
        if (items == null || items.isEmpty()) {
            return;
        }

        PageOfNewsListItem.ListBean bean = items.get(position);
        // Dispatches by holder class rather than by view type. Each bind is static and receives
        // the adapter's context, because the nested holders are static classes and cannot reach
        // the adapter's fields.
        if (holder instanceof ZeroViewHolder) {
            ZeroViewHolder wholder = (ZeroViewHolder) holder;
            ZeroViewHolder.bind(context, wholder, bean);
        } else if (holder instanceof OneViewHolder) {
            OneViewHolder wholder = (OneViewHolder) holder;

            OneViewHolder.bind(context, wholder, bean);
        } else if (holder instanceof ThreeViewHolder) {
            ThreeViewHolder wholder = (ThreeViewHolder) holder;
            ThreeViewHolder.bind(context, wholder, bean);
        }
    }

    /**
     * ViewHolder
     */
    private static class ZeroViewHolder extends BaseViewHolder {

        /**
         * Used as the log tag when a row's content is tapped.
         */
        private static final String TAG = "CollectionZeroViewHolder";
        public LinearLayout templateZero;            //根布局
        public RelativeLayout userHeader;               //头部用户信息布局
        public SimpleDraweeView userHeadImg;                 //头像
        public TextView nicknameTv;                     //昵称
        public ImageView isVipImg;                      //VIP标识
        public TextView introduceTv;                    //个人介绍

        public RelativeLayout contentLayout;            //正文内容布局
        public TextView titleTv;                        //标题
        public SimpleDraweeView headImg;                       //新闻图片
        private ImageView icon;                         //类型
        private TextView sourceTv;                      //文章来源
        private TextView commentCountTv;                //评论数
        private TextView indateTv;                      //发布时间
        /**
         * Selection checkbox; its visibility and checked state come from the bean on every bind.
         */
        public CheckBox deleteCheck;

        /**
         * Captured at construction from the adapter's listener. It may be null, which the checkbox
         * click handler checks.
         */
        private OnItemClickListener listener;

        /**
         * Looks up every child view once when the holder is created, so bind only sets values. All
         * three template holders look up the same ids, with ThreeViewHolder adding two more image
         * slots.
         */
        public ZeroViewHolder(View v, OnItemClickListener listener) {
            super(v);
            templateZero = (LinearLayout) findView(v, R.id.template_zero);
            // 用户信息
            userHeader = (RelativeLayout) v.findViewById(R.id.template_user_header);
            userHeadImg = (SimpleDraweeView) findView(v, R.id.userHeadImg);
            nicknameTv = (TextView) v.findViewById(R.id.nicknameTv);
            isVipImg = (ImageView) v.findViewById(R.id.isVipImg);
            introduceTv = (TextView) v.findViewById(R.id.introduceTv);
            //	正文内容
            contentLayout = (RelativeLayout) v.findViewById(R.id.newsListContent);
            headImg = (SimpleDraweeView) v.findViewById(R.id.headImg);
            titleTv = (TextView) v.findViewById(R.id.title);
            icon = (ImageView) v.findViewById(R.id.icon);
            sourceTv = (TextView) v.findViewById(R.id.source);
            commentCountTv = (TextView) v.findViewById(R.id.commentCount);
            indateTv = (TextView) v.findViewById(R.id.indate);
            deleteCheck = (CheckBox) findView(v, R.id.ck_delete_rec);

            this.listener = listener;
            // Tapping the checkbox also reports the holder's current adapter position to the
            // listener. That position can be RecyclerView.NO_POSITION when the holder no longer
            // maps to an item, which the listener has to tolerate. OneViewHolder and
            // ThreeViewHolder do not forward checkbox taps.
            deleteCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ZeroViewHolder.this.listener != null) {
                        ZeroViewHolder.this.listener.onCheckClick(v, getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row view itself. The
         * parent is still passed so the layout parameters from the XML are applied.
         */
        public static ZeroViewHolder create(ViewGroup parent, OnItemClickListener listener) {
            return new ZeroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_zero_vh, parent, false), listener);
        }

        /**
         * Binds one row. Every text, visibility and image state is set on each call and the click
         * handlers are replaced, because a recycled holder still carries whatever the previous row
         * left on it.
         */
        public static void bind(Context context, ZeroViewHolder holder, PageOfNewsListItem.ListBean bean) {
            // Of the three binds, only this one tolerates a null bean; it then leaves the views as
            // the previous row left them.
            if (bean == null) {
                return;
            }

            /**
             * 顶部用户信息
             */
            if (bean.getUser() == null) {
                // Rows without an author hide the whole header block.
                holder.userHeader.setVisibility(View.GONE);
            } else {
                holder.userHeader.setVisibility(View.VISIBLE);

                UserBean userBean = bean.getUser();

                // A missing avatar URL is parsed as an empty string instead of passing null to
                // Uri.parse.
                holder.userHeadImg.setImageURI(Uri.parse(userBean.getHeadImg() == null ? "" : userBean.getHeadImg()));
                holder.nicknameTv.setText(userBean.getNickname() == null ? "" : userBean.getNickname());
                // Only an isVip value of exactly 1 shows the VIP mark; any other value hides it.
                holder.isVipImg.setVisibility((userBean.getIsVip() == 1) ? View.VISIBLE : View.GONE);
                holder.introduceTv.setText(userBean.getIntroduce() == null ? "" : userBean.getIntroduce());

            }

            /**
             * 展示头图
             */
            if (bean.getHeadImg() == null || TextUtils.isEmpty(bean.getHeadImg())) {
                // TextUtils.isEmpty already covers null, so the image hides for both null and
                // empty strings.
                holder.headImg.setVisibility(View.GONE);
            } else {
                holder.headImg.setVisibility(View.VISIBLE);
                ImageLoader.setDraweeImageUri(holder.headImg, bean.getHeadImg());
            }

			/* 标题 */
            holder.titleTv.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            // Read rows are drawn in gray and unread ones in black; the content click handler
            // repeats this when it marks a row read.
            holder.titleTv.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) : ContextCompat.getColor(context, R.color.black));

            /**
             * 类型 先判断置顶广告 后判断其他
             */
            if (bean.getShowTempate() >= 10) {
                //showTemplate >= 10
                //表示当前是 置顶新闻
                holder.icon.setVisibility(View.VISIBLE);
                // A template number of 10 or more marks a pinned row, and the pinned icon takes
                // precedence over the newType icon. Template 13 with newType 1 shows the pinned
                // icon, not the ad icon.
                holder.icon.setImageResource(R.mipmap.login_top_normal);
            } else {
                // newType 1 shows the ad icon and 2 the dissertation icon; 0 and any other value
                // hide the icon.
                switch (bean.getNewType()) {
                    case 0:
                    default:
                        // 普通文章
                        holder.icon.setVisibility(View.GONE);
                        break;
                    case 1:
                        // 广告
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(R.mipmap.login_ad_normal);
                        break;
                    case 2:
                        // 论文
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(R.mipmap.login_dissertation_normal);
                        break;
                }
            }


            /**
             * 来源
             */
            if (bean.getSource() == null || bean.getUser() != null) {
                // The source line shows only for rows that have a source and no author header, so
                // a row never shows both.
                holder.sourceTv.setVisibility(View.GONE);
            } else {
                holder.sourceTv.setVisibility(View.VISIBLE);
                holder.sourceTv.setText(bean.getSource());
            }


            /**
             * 评论数
             */
            holder.commentCountTv.setText(bean.getComment() + "评论");
            // A count of 12 reads "12评论"; a count of 0 hides the view entirely.
            holder.commentCountTv.setVisibility(bean.getComment() == 0 ? View.GONE : View.VISIBLE);

            /**
             * 日期
             */
            String relativeTime = CommonUtils.parseDateToMillis(bean.getIndate());
            // The bean's date string goes through CommonUtils.parseDateToMillis, and that result
            // is what formatRelativeTime renders.
            holder.indateTv.setText(CommonUtils.formatRelativeTime(relativeTime));

            /**
             * 顶部用户信息
             */
            holder.userHeader.setOnClickListener(new View.OnClickListener() {
                // Replaces the previous row's header handler; the anonymous class captures this
                // row's bean and the context.
                @Override
                public void onClick(View v) {
                    if (bean != null && bean.getUser() != null) {

                        // When the author's id equals the id stored in UserPrefs,
                        // MediaPageActivity opens; otherwise MediaPageVisitActivity opens, with an
                        // empty string as its third argument.
                        if (bean.getUser().getId() == Integer.valueOf(UserPrefs.getId())) {
                            //个人页面
                            MediaPageActivity.start(context, bean.getUser().getId());
                        } else {
                            //来访页面
                            MediaPageVisitActivity.start(context, bean.getUser().getId(), "");
                        }
                    }
                }
            });

            /**
             * 正文内容
             */
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        // Logs the tapped bean under this holder's tag before navigating.
                        Logger.log(TAG, bean.toString());
                        // Marks the row read in the model and recolors the title at once. The
                        // change shows without waiting for a rebind, and the next bind keeps it
                        // because it reads isRead.
                        if (!bean.isRead()) {
                            bean.setRead(true);
                            holder.titleTv.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) : ContextCompat.getColor(context, R.color.black));
                        }
                        // jumpType 0 opens the in-app news detail by id, and 1 opens the bean's
                        // URL in a web view only when the URL is non-null. Any other value only
                        // marks the row read.
                        switch (bean.getJumpType()) {
                            case 0:
                                //点击进行下一次的跳转操作 进入咨询详情activity
                                NewsDetailActivity.startNewsDetailBySource(context, R.string.news_tab, "", String.valueOf(bean.getId()));
                                break;
                            case 1:
                                //点击进行下一次的跳转操作
                                if (bean.getUrl() != null) {
                                    WebViewActivity.start(context, bean.getUrl() + "", bean.getTitle());
                                }
                                break;
                        }
                    }
                }
            });

            /**
             * checkbox
             */
            holder.deleteCheck.setVisibility((bean.isCheckBoxVisible()) ? View.VISIBLE : View.GONE);
            // 复用的holder可能仍挂着上一条目的监听
            holder.deleteCheck.setOnCheckedChangeListener(null);
            // With the old listener removed, restoring this bean's checked state cannot write into
            // the previous row's bean or change checkedCount.
            holder.deleteCheck.setChecked(bean.isChecked());
            holder.deleteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each user toggle writes the state back to the bean, which getCheckedIds and
                    // removeCheckedItems later read, and moves the shared counter by one.
                    bean.setChecked(isChecked);
                    if (isChecked) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                }
            });

        }

    }

    /**
     * Same row contents as ZeroViewHolder, built from collection_one_vh. Its code differs in three
     * ways: bind has no null-bean guard, checkbox taps are not forwarded to the listener, and
     * content taps are not logged.
     */
    private static class OneViewHolder extends BaseViewHolder {
        public LinearLayout templateOne;            //根布局
        public RelativeLayout userHeader;               //头部用户信息布局
        public SimpleDraweeView userHeadImg;                 //头像
        public TextView nicknameTv;                     //昵称
        public ImageView isVipImg;                      //VIP标识
        public TextView introduceTv;                    //个人介绍

        public RelativeLayout contentLayout;            //正文内容布局
        public TextView titleTv;                        //标题
        public SimpleDraweeView headImg;                //新闻图片
        private ImageView icon;                         //类型
        private TextView sourceTv;                      //文章来源
        private TextView commentCountTv;                //评论数
        private TextView indateTv;                      //发布时间
        public CheckBox deleteCheck;

        private OnItemClickListener listener;

        public OneViewHolder(View v, OnItemClickListener listener) {
            super(v);
            templateOne = (LinearLayout) v.findViewById(R.id.template_one);
            // 用户信息
            userHeader = (RelativeLayout) v.findViewById(R.id.template_user_header);
            userHeadImg = (SimpleDraweeView) findView(v, R.id.userHeadImg);
            nicknameTv = (TextView) v.findViewById(R.id.nicknameTv);
            isVipImg = (ImageView) v.findViewById(R.id.isVipImg);
            introduceTv = (TextView) v.findViewById(R.id.introduceTv);
            //	正文内容
            contentLayout = (RelativeLayout) v.findViewById(R.id.newsListContent);
            titleTv = (TextView) v.findViewById(R.id.title);
            headImg = (SimpleDraweeView) findView(v, R.id.headImg);
            icon = (ImageView) v.findViewById(R.id.icon);
            sourceTv = (TextView) v.findViewById(R.id.source);
            commentCountTv = (TextView) v.findViewById(R.id.commentCount);
            indateTv = (TextView) v.findViewById(R.id.indate);
            deleteCheck = (CheckBox) findView(v, R.id.ck_delete_rec);

            this.listener = listener;
        }

        public static OneViewHolder create(ViewGroup parent, OnItemClickListener listener) {
            // Same inflation rule as the other holders, from the collection_one_vh layout.
            return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_one_vh, parent, false), listener);
        }

        /**
         * Assumes a non-null bean; a null would throw a NullPointerException at the first getUser
         * call.
         */
        public static void bind(Context context, OneViewHolder holder, PageOfNewsListItem.ListBean bean) {

            /**
             * 顶部用户信息
             */
            if (bean.getUser() == null) {
                holder.userHeader.setVisibility(View.GONE);
            } else {
                holder.userHeader.setVisibility(View.VISIBLE);

                UserBean userBean = bean.getUser();

                holder.userHeadImg.setImageURI(Uri.parse(userBean.getHeadImg() == null ? "" : userBean.getHeadImg()));
                holder.nicknameTv.setText(userBean.getNickname() == null ? "" : userBean.getNickname());
                holder.isVipImg.setVisibility((userBean.getIsVip() == 1) ? View.VISIBLE : View.GONE);
                holder.introduceTv.setText(userBean.getIntroduce() == null ? "" : userBean.getIntroduce());
            }

            /**
             * 展示头图
             */
            if (bean.getHeadImg() == null || TextUtils.isEmpty(bean.getHeadImg())) {
                holder.headImg.setVisibility(View.GONE);
            } else {
                holder.headImg.setVisibility(View.VISIBLE);
                ImageLoader.setDraweeImageUri(holder.headImg, bean.getHeadImg());
            }

			/* 标题 */
            holder.titleTv.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            // Same read and unread coloring as ZeroViewHolder.bind, repeated in the content click
            // handler below.
            holder.titleTv.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) : ContextCompat.getColor(context, R.color.black));

            /**
             * 类型 先判断置顶广告 后判断其他
             */
            if (bean.getShowTempate() >= 10) {
                //showTemplate >= 10
                //表示当前是 置顶新闻
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.login_top_normal);
            } else {
                switch (bean.getNewType()) {
                    case 0:
                    default:
                        // 普通文章
                        holder.icon.setVisibility(View.GONE);
                        break;
                    case 1:
                        // 广告
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(R.mipmap.login_ad_normal);
                        break;
                    case 2:
                        // 论文
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(R.mipmap.login_dissertation_normal);
                        break;
                }
            }

            /**
             * 来源
             */
            if (bean.getSource() == null || bean.getUser() != null) {
                holder.sourceTv.setVisibility(View.GONE);
            } else {
                holder.sourceTv.setVisibility(View.VISIBLE);
                holder.sourceTv.setText(bean.getSource());
            }


            /**
             * 评论数
             */
            holder.commentCountTv.setText(bean.getComment() + "评论");
            holder.commentCountTv.setVisibility(bean.getComment() == 0 ? View.GONE : View.VISIBLE);

            /**
             * 日期
             */
            String relativeTime = CommonUtils.parseDateToMillis(bean.getIndate());
            holder.indateTv.setText(CommonUtils.formatRelativeTime(relativeTime));


            /**
             * 顶部用户信息
             */
            holder.userHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && bean.getUser() != null) {

                        if (bean.getUser().getId() == Integer.valueOf(UserPrefs.getId())) {
                            //个人页面
                            MediaPageActivity.start(context, bean.getUser().getId());
                        } else {
                            //来访页面
                            MediaPageVisitActivity.start(context, bean.getUser().getId(), "");
                        }
                    }
                }
            });


            /**
             * 正文内容
             */
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        if (!bean.isRead()) {
                            bean.setRead(true);
                            holder.titleTv.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) : ContextCompat.getColor(context, R.color.black));
                        }
                        // Same navigation by jumpType as ZeroViewHolder: 0 opens the news detail,
                        // 1 a web view if the URL is non-null, and other values only mark the row
                        // read.
                        switch (bean.getJumpType()) {
                            case 0:
                                //点击进行下一次的跳转操作 进入咨询详情activity
                                NewsDetailActivity.startNewsDetailBySource(context, R.string.news_tab, "", String.valueOf(bean.getId()));
                                break;
                            case 1:
                                //点击进行下一次的跳转操作
                                if (bean.getUrl() != null) {
                                    WebViewActivity.start(context, bean.getUrl() + "", bean.getTitle());
                                }
                                break;
                        }
                    }
                }
            });


            /**
             * checkbox
             */
            holder.deleteCheck.setVisibility((bean.isCheckBoxVisible()) ? View.VISIBLE : View.GONE);
            // 复用的holder可能仍挂着上一条目的监听
            holder.deleteCheck.setOnCheckedChangeListener(null);
            // The listener was cleared just above, so restoring the checked state here is not
            // counted as a toggle.
            holder.deleteCheck.setChecked(bean.isChecked());
            holder.deleteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);
                    if (isChecked) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                }
            });

        }
    }

    /**
     * Row with up to three images side by side, built from collection_three_vh; apart from the
     * images its bind matches OneViewHolder.bind.
     */
    private static class ThreeViewHolder extends BaseViewHolder {
        public LinearLayout templateThree;          //根布局
        public RelativeLayout userHeader;           //头部用户信息布局
        public SimpleDraweeView userHeadImg;             //头像
        public TextView nicknameTv;                 //昵称
        public ImageView isVipImg;                  //VIP标识
        public TextView introduceTv;                //个人介绍

        public RelativeLayout contentLayout;        //正文内容布局
        public TextView titleTv;                    //标题
        public SimpleDraweeView headImg;                   //新闻图片
        public SimpleDraweeView headImg2;                   //新闻图片
        public SimpleDraweeView headImg3;                   //新闻图片
        private ImageView icon;                     //类型
        private TextView sourceTv;                  //文章来源
        private TextView commentCountTv;            //评论数
        private TextView indateTv;                  //发布时间
        private CheckBox deleteCheck;

        private OnItemClickListener listener;

        public ThreeViewHolder(View v, OnItemClickListener listener) {
            super(v);
            templateThree = (LinearLayout) v.findViewById(R.id.template_three);
            // 用户信息
            userHeader = (RelativeLayout) v.findViewById(R.id.template_user_header);
            userHeadImg = (SimpleDraweeView) findView(v, R.id.userHeadImg);
            nicknameTv = (TextView) v.findViewById(R.id.nicknameTv);
            isVipImg = (ImageView) v.findViewById(R.id.isVipImg);
            introduceTv = (TextView) v.findViewById(R.id.introduceTv);
            //	正文内容
            contentLayout = (RelativeLayout) v.findViewById(R.id.newsListContent);
            titleTv = (TextView) v.findViewById(R.id.title);
            headImg = (SimpleDraweeView) findView(v, R.id.headImg);
            // Two extra image slots that only this holder looks up.
            headImg2 = (SimpleDraweeView) findView(v, R.id.headImg2);
            headImg3 = (SimpleDraweeView) findView(v, R.id.headImg3);
            icon = (ImageView) v.findViewById(R.id.icon);
            sourceTv = (TextView) v.findViewById(R.id.source);
            commentCountTv = (TextView) v.findViewById(R.id.commentCount);
            indateTv = (TextView) v.findViewById(R.id.indate);
            deleteCheck = (CheckBox) findView(v, R.id.ck_delete_rec);

            this.listener = listener;
        }

        public static ThreeViewHolder create(ViewGroup parent, OnItemClickListener listener) {
            // Same inflation rule as the other holders, from the collection_three_vh layout.
            return new ThreeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_three_vh, parent, false), listener);
        }

        /**
         * Like OneViewHolder.bind, it assumes a non-null bean.
         */
        public static void bind(Context context, ThreeViewHolder holder, PageOfNewsListItem.ListBean bean) {

            /**
             * 顶部用户信息
             */
            if (bean.getUser() == null) {
                holder.userHeader.setVisibility(View.GONE);
            } else {
                holder.userHeader.setVisibility(View.VISIBLE);

                UserBean userBean = bean.getUser();

                holder.userHeadImg.setImageURI(Uri.parse(userBean.getHeadImg() == null ? "" : userBean.getHeadImg()));
                holder.nicknameTv.setText(userBean.getNickname() == null ? "" : userBean.getNickname());
                holder.isVipImg.setVisibility((userBean.getIsVip() == 1) ? View.VISIBLE : View.GONE);
                holder.introduceTv.setText(userBean.getIntroduce() == null ? "" : userBean.getIntroduce());
            }

            /**
             * 展示头图
             */
            String[] urls = bean.getImageList() == null ? new String[0] : bean.getImageList().split("\\|");
            // The image list is one string with URLs separated by '|'. The pipe is escaped because
            // split takes a regular expression in which a bare | means alternation. Java's split
            // drops trailing empty parts, so "||" yields no parts and the row shows no images.
            if (bean.getImageList() == null || TextUtils.isEmpty(bean.getImageList()) || bean.getImageList().equals("||") || urls.length == 0) {
                holder.headImg.setVisibility(View.GONE);
                holder.headImg2.setVisibility(View.GONE);
                holder.headImg3.setVisibility(View.GONE);
            } else {
                holder.headImg.setVisibility(View.VISIBLE);
                // The first part fills the first slot whenever at least one part exists, even if
                // that part is empty: "|b|c" gives an empty first URL.
                ImageLoader.setDraweeImageUri(holder.headImg, urls[0]);

                // The second and third slots appear only with exactly three parts: "a|b|c" shows
                // all three images, while "a|b" or "a|b|c|d" shows only the first.
                if (urls.length == 3) {//图片路径是用|隔开的
                    holder.headImg2.setVisibility(View.VISIBLE);
                    holder.headImg3.setVisibility(View.VISIBLE);

                    ImageLoader.setDraweeImageUri(holder.headImg2, urls[1]);
                    ImageLoader.setDraweeImageUri(holder.headImg3, urls[2]);
                } else {
                    holder.headImg2.setVisibility(View.GONE);
                    holder.headImg3.setVisibility(View.GONE);
                }
            }



			/* 标题 */
            holder.titleTv.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            holder.titleTv.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) : ContextCompat.getColor(context, R.color.black));

            /**
             * 类型 先判断置顶广告 后判断其他
             */
            if (bean.getShowTempate() >= 10) {
                //showTemplate >= 10
                //表示当前是 置顶新闻
                holder.icon.setVisibility(View.VISIBLE);
                // Pinned rows, with a template number of 10 or more, show the pinned icon whatever
                // their newType.
                holder.icon.setImageResource(R.mipmap.login_top_normal);
            } else {
                switch (bean.getNewType()) {
                    case 0:
                    default:
                        // 普通文章
                        holder.icon.setVisibility(View.GONE);
                        break;
                    case 1:
                        // 广告
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(R.mipmap.login_ad_normal);
                        break;
                    case 2:
                        // 论文
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(R.mipmap.login_dissertation_normal);
                        break;
                }
            }


            /**
             * 来源
             */
            if (bean.getSource() == null || bean.getUser() != null) {
                holder.sourceTv.setVisibility(View.GONE);
            } else {
                holder.sourceTv.setVisibility(View.VISIBLE);
                holder.sourceTv.setText(bean.getSource());
            }


            /**
             * 评论数
             */
            holder.commentCountTv.setText(bean.getComment() + "评论");
            // Hidden when there are no comments, as in the other two binds.
            holder.commentCountTv.setVisibility(bean.getComment() == 0 ? View.GONE : View.VISIBLE);

            /**
             * 日期
             */
            String relativeTime = CommonUtils.parseDateToMillis(bean.getIndate());
            holder.indateTv.setText(CommonUtils.formatRelativeTime(relativeTime));


            /**
             * 顶部用户信息
             */
            holder.userHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && bean.getUser() != null) {

                        // Chooses between the two media pages by comparing the author's id with
                        // the id stored in UserPrefs, as in the other binds.
                        if (bean.getUser().getId() == Integer.valueOf(UserPrefs.getId())) {
                            //个人页面
                            MediaPageActivity.start(context, bean.getUser().getId());
                        } else {
                            //来访页面
                            MediaPageVisitActivity.start(context, bean.getUser().getId(), "");
                        }
                    }
                }
            });


            /**
             * 正文内容
             */
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        if (!bean.isRead()) {
                            bean.setRead(true);
                            // Recolors the title at once so the read state shows before the next
                            // rebind.
                            holder.titleTv.setTextColor(bean.isRead() ? ContextCompat.getColor(context, R.color.gray_898989) : ContextCompat.getColor(context, R.color.black));
                        }
                        switch (bean.getJumpType()) {
                            case 0:
                                //点击进行下一次的跳转操作 进入咨询详情activity
                                NewsDetailActivity.startNewsDetailBySource(context, R.string.news_tab, "", String.valueOf(bean.getId()));
                                break;
                            case 1:
                                //点击进行下一次的跳转操作
                                if (bean.getUrl() != null) {
                                    WebViewActivity.start(context, bean.getUrl() + "", bean.getTitle());
                                }
                                break;
                        }
                    }
                }
            });


            /**
             * checkbox
             */
            holder.deleteCheck.setVisibility((bean.isCheckBoxVisible()) ? View.VISIBLE : View.GONE);
            // 复用的holder可能仍挂着上一条目的监听
            holder.deleteCheck.setOnCheckedChangeListener(null);
            // As in the other binds, the previous listener was detached first so this restore does
            // not touch checkedCount.
            holder.deleteCheck.setChecked(bean.isChecked());
            holder.deleteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);
                    if (isChecked) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }
                }
            });

        }
    }

    //被点击的条目监听
    public interface OnItemClickListener {
        /**
         * Recyclerview条目被点击
         */
        void onItemClick(View view, int position);

        /**
         * checkbox被选中
         */
        void onCheckClick(View view, int position);

    }

    /**
     * Holder for a different row layout (tv_news_title, ll_new_content and the like) that routes
     * every click through one onClick and passes it to OnItemClickListener by view id. It is
     * public, unlike the three template holders.
     */
    public static class ClickableViewHolder extends BaseViewHolder
            implements View.OnClickListener {

        private LinearLayout contentLayout; // 整体布局
        private CheckBox deleteCheck; // 删除标签
        private TextView newsTitle; // 资讯标题
        private TextView newsSource; // 资讯来源
        private TextView newsDate;  // 资讯日期
        private ImageView newsIcon; // 资讯类型图标

        // 监听器
        private OnItemClickListener listener;

        /**
         * Resolves its views by id and stores the listener before wiring clicks, so onClick never
         * sees an unset listener field.
         */
        public ClickableViewHolder(View v, OnItemClickListener listener) {
            super(v);
            this.deleteCheck = (CheckBox) findView(v, R.id.ck_delete_rec);
            this.newsTitle = (TextView) findView(v, R.id.tv_news_title);
            this.newsSource = (TextView) findView(v, R.id.tv_news_source);
            this.contentLayout = (LinearLayout) findView(v, R.id.ll_new_content);
            this.newsDate = (TextView) findView(v, R.id.tv_news_date);
            this.newsIcon = (ImageView) findView(v, R.id.iv_news_icon);
            this.listener = listener;

            // The holder itself is the click listener for the checkbox, the content block and the
            // icon, so all three land in onClick below.
            deleteCheck.setOnClickListener(this);
            contentLayout.setOnClickListener(this);
            newsIcon.setOnClickListener(this);
        }

        /**
         * 当条目 和 子控件被点击的时候
         */
        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored.
            if (listener != null) {

                // Position is read at tap time, not bind time, so it reflects moves since the last
                // bind. It may be RecyclerView.NO_POSITION if the row no longer maps to data.
                int position = this.getAdapterPosition();

                // Checkbox taps go to onCheckClick. The content block and the icon both go to
                // onItemClick with the tapped view, so a listener can tell them apart by its id.
                switch (view.getId()) {

                    case R.id.ck_delete_rec:
                        listener.onCheckClick(view, position);
                        break;
                    case R.id.ll_new_content:
                        listener.onItemClick(view, position);
                        break;
                    case R.id.iv_news_icon:
                        listener.onItemClick(view, position);
                        break;
                }


            }
        }
    }

}

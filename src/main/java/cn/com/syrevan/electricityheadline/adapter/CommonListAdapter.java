/*
 * RecyclerView adapter that shows an optional banner row, then "top" items pulled out of the
 * banner source list, then feed items with ad items spliced in at positions given by their tid.
 * splitTopItems moves every source item with showTempate >= 10 into topItems and sets the has*
 * flags that getItemCount sums. getItemViewType recomputes the section bounds that
 * onBindViewHolder reuses to map a position to an item. The view type is showTempate % 10, which
 * picks a template holder. In live mode (1001) a shared placeholder bean with id -1 marks the
 * "just now" row on each non-empty prepend.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.activity.others.WebViewActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateZeroViewHolder;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.utils.DateUtils;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 110 and 120 lie outside the 0..9 range of showTempate % 10, so these row types never collide
     * with template types.
     */
    private static final int TYPE_BANNER = 110;

    private static final int TYPE_JUST_NOW = 120;

    /**
     * Used to build template holders and to launch detail or web screens from banner clicks.
     */
    private Context context;

    /**
     * Banner data; splitTopItems removes items from this same list object, so the caller's list is
     * changed too.
     */
    private List<ItemsBean> sourceItems;

    /**
     * Feed rows, possibly holding spliced ads and the id -1 "just now" placeholder; the caller's
     * list object is kept and changed in place.
     */
    private List<ItemsBean> listItems;

    /**
     * Reused across calls: cleared and refilled by each splitTopItems.
     */
    private List<ItemsBean> topItems;

    /**
     * Called without a null check from both private holders, so it must be set before the
     * switch-city or just-now views can be tapped.
     */
    private OnItemClickListener itemClickListener;

    private ItemExposeListener exposeListener;

    /**
     * headerCount and topEnd are written by getItemViewType and read by onBindViewHolder, so
     * binding relies on a type lookup having run after the latest data change; e.g. banner plus 2
     * top items gives headerCount 1 and topEnd 3.
     */
    private int headerCount;

    private int topEnd;

    private int totalEnd;

    /******************* 广告相关 **********************/

    private List<ItemsBean> adItems;

    /**
     * One shared instance, created only in live mode, that prependItems moves to the front of each
     * new batch.
     */
    private ItemsBean justNowItem;
    /**
     * 列表模式
     */
    private int mode;

    /**
     * 是否为焦点新闻
     */
    private boolean isFocusMode;

    private boolean hasHeader;
    private boolean hasTopItems;
    private boolean hasListItems;

    private final boolean isLiveMode;

    /**
     * Mode 1002 turns on focus mode (banner row kept even without banner data) and 1001 turns on
     * live mode; any other value enables neither.
     */
    public CommonListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        isFocusMode = this.mode == 1002;

        isLiveMode = this.mode == 1001;
        // id 为 -1 的占位项，用于显示“刚刚看到这里”
        if (isLiveMode) {
            justNowItem = new ItemsBean();
            justNowItem.setId(-1L);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setExposeListener(ItemExposeListener exposeListener) {
        this.exposeListener = exposeListener;
    }

    public List<ItemsBean> getAdItems() {
        return adItems;
    }

    public void setAdItems(List<ItemsBean> adItems) {
        this.adItems = adItems;
    }

    /**
     * Replaces both lists, keeping the caller's list objects, then strips top items and splices
     * ads before refreshing.
     */
    public void setItems(List<ItemsBean> sourceItems, List<ItemsBean> items) {
        this.sourceItems = sourceItems == null ? new ArrayList<>() : sourceItems;
        this.listItems = items == null ? new ArrayList<>() : items;

        if (this.sourceItems == null) {
            this.sourceItems = new ArrayList<>();
        }
        if (this.listItems == null) {
            this.listItems = new ArrayList<>();
        }

        // hasListItems is set here before ads are added; insertAdItems adds nothing to an empty
        // list, so the flag stays correct.
        splitTopItems();             // 分离置顶项
        insertAdItems();             // 插入广告项
        notifyDataSetChanged();
    }

    /**
     * Replaces the banner source but keeps the existing feed, putting the new batch in front; in
     * live mode the old marker is removed and re-added so that it sits between new and old rows.
     */
    public void prependItems(List<ItemsBean> sourceItems, List<ItemsBean> items) {
        this.sourceItems = sourceItems == null ? new ArrayList<>() : sourceItems;
        if (items == null) {
            items = new ArrayList<>();
        }

        if (this.sourceItems == null) {
            this.sourceItems = new ArrayList<>();
        }
        if (this.listItems == null) {
            this.listItems = new ArrayList<>();
        }
        if (isLiveMode && items.size() != 0) {      // 新数据为空时不加 just now 项
            for (Iterator<ItemsBean> iterator = listItems.iterator(); iterator.hasNext(); ) {    // 删除原有的 just now item
                if (iterator.next().getId() == -1) {
                    iterator.remove();
                }
            }
            // With list [a, b, marker, c] and items [x, y]: the marker is removed, re-added at 0
            // giving [marker, a, b, c], then the addAll below yields [x, y, marker, a, b, c].
            this.listItems.add(0, justNowItem);
        }
        this.listItems.addAll(0, items);
        splitTopItems();
        insertAdItems();
        notifyDataSetChanged();
    }

    /**
     * Only the feed grows; top items and banner data are untouched, so hasListItems is recomputed
     * here rather than by splitTopItems.
     */
    public void appendItems(List<ItemsBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (this.listItems == null) {
            this.listItems = new ArrayList<>();
        }
        this.listItems.addAll(items);
        insertAdItems();
        hasListItems = listItems.size() != 0;
        notifyDataSetChanged();
    }

    /**
     * Replaces only the feed, leaving banner and top items as they were.
     */
    public void setListItems(List<ItemsBean> items) {
        this.listItems = items == null ? new ArrayList<>() : items;

        if (this.listItems == null) {
            this.listItems = new ArrayList<>();
        }
        insertAdItems();
        hasListItems = listItems.size() != 0;
        notifyDataSetChanged();
    }

    /**
     * 插入广告项
     */
    private void insertAdItems() {
        // With no feed rows or no ads the list is left exactly as it is.
        if (listItems == null || listItems.size() == 0 || adItems == null || adItems.size() == 0) {
            return;
        }

        // Dropping every newType 1 row first, and then splicing adItems again, means ad beans that
        // carry newType 1 do not stack up when this runs after each data change.
        for (Iterator<ItemsBean> iterator = listItems.iterator(); iterator.hasNext(); ) {    // 删除 newType 为 1 的项
            if (iterator.next().getNewType() == 1) {
                iterator.remove();
            }
        }

        for (int i = 0; i < adItems.size(); i++) {         // 按 tid 位置插入广告项
            ItemsBean item = adItems.get(i);
            item.setAd(true);
            // tid is a 1-based row: tid 3 gives index 2, so the ad becomes the third feed row. tid
            // 0 or a tid past the current size is skipped. Ads go in the order of adItems, and
            // each insert shifts later rows, so two ads with tid 2 end with the second one ahead
            // of the first.
            int index = (int) (item.getTid() - 1);
            if (index >= 0 && index < listItems.size()) {
                listItems.add(index, item);
            }
        }
    }

    /**
     * Empties the lists in place, including caller-owned ones; topItems and the has* flags keep
     * their values until the next setItems or prependItems.
     */
    public void clearAll() {
        if (sourceItems != null) {
            sourceItems.clear();
        }

        if (listItems != null) {
            listItems.clear();
        }

        notifyDataSetChanged();
    }

    public List<ItemsBean> getListItems() {
        return listItems;
    }

    /*
     * 分离 showTempate >= 10 的置顶项，其余留作轮播数据
     */
    private void splitTopItems() {
        if (topItems == null) {
            topItems = new ArrayList<>();
        } else {
            topItems.clear();
        }

        Iterator<ItemsBean> iterator = sourceItems.iterator();
        while (iterator.hasNext()) {
            ItemsBean item = iterator.next();
            if (item.getShowTempate() >= 10) {
                topItems.add(item);
                iterator.remove();
            }
        }

        // && binds tighter than ||: in focus mode the header row exists even with no banner data,
        // so the switch-city view can still show.
        hasHeader = isFocusMode || sourceItems != null && sourceItems.size() != 0;
        hasTopItems = topItems != null && topItems.size() != 0;
        hasListItems = listItems != null && listItems.size() != 0;
    }

    @Override
    public long getItemId(int position) {
        // Offsets by one so that the first row after a banner header gets id 0; the header itself
        // gets -1.
        return position - 1;
    }

    @Override
    public int getItemCount() {
        // Header, top and feed counts are added only when their flags are set, so before any
        // setItems the count is 0 and no lookup touches the null topItems.
        int count = 0;
        if (hasHeader) {
            count += 1;     // banner index
        }
        if (hasTopItems) {
            count += topItems.size();
        }
        if (hasListItems) {
            count += listItems.size();
        }

        return count;
    }

    /**
     * 返回要显示的显示类型
     *
     * @param position adapter position
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType;

        // Bounds are rebuilt on every call. With a header, 2 top items and 5 feed rows:
        // headerCount 1, topEnd 3, totalEnd 8, and position 4 maps to listItems[1].
        headerCount = hasHeader ? 1 : 0;
        topEnd = headerCount + topItems.size();
        totalEnd = topEnd + listItems.size();

        if (position < headerCount) {                              // banner
            itemViewType = TYPE_BANNER;
        } else if (position >= headerCount && position < topEnd) {   // 置顶项
            // Top items have showTempate >= 10, so the modulo brings them back into template
            // range, e.g. 11 becomes type 1.
            itemViewType = topItems.get(position - headerCount).getShowTempate() % 10;
        } else {                                                 // 列表项中
            ItemsBean model = listItems.get(position - topEnd);
            // The id -1 placeholder gets its own row type instead of a template.
            itemViewType = model.getId() == -1 ? TYPE_JUST_NOW : model.getShowTempate() % 10;
        }

        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Types other than 0, 1, 3, banner and just-now (for example 2) fall back to the
        // template-zero holder.
        switch (viewType) {
            case 0:
                holder = new TemplateZeroViewHolder(context, parent);
                break;
            case 1:
                holder = new TemplateOneViewHolder(context, parent);
                break;
            case 3:
                holder = new TemplateThreeViewHolder(context, parent);
                break;
            case TYPE_BANNER:
                holder = new BannerViewHolder(parent);
                break;
            case TYPE_JUST_NOW:
                holder = new JustNowSeeHereViewHolder(parent);
                break;
            default:
                holder = new TemplateZeroViewHolder(context, parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            // 是焦点模式
            if (isFocusMode) {
                // 无轮播数据时只显示切换城市
                if (sourceItems == null || sourceItems.size() == 0) {
                    viewHolder.switchCityView.setVisibility(View.VISIBLE);
                    viewHolder.switchCityOverlayView.setVisibility(View.GONE);
                    viewHolder.banner.setVisibility(View.GONE);
                } else {
                    viewHolder.switchCityView.setVisibility(View.GONE);
                    viewHolder.switchCityOverlayView.setVisibility(View.VISIBLE);
                    viewHolder.banner.setVisibility(View.VISIBLE);
                    setupBanner(viewHolder.banner);
                }
            } else {
                viewHolder.switchCityView.setVisibility(View.GONE);
                viewHolder.switchCityOverlayView.setVisibility(View.GONE);
                viewHolder.banner.setVisibility(View.VISIBLE);
                setupBanner(viewHolder.banner);
            }
        } else if (holder instanceof JustNowSeeHereViewHolder) {
            // The just-now row binds no item data; its text comes from its layout.
            JustNowSeeHereViewHolder viewHolder = (JustNowSeeHereViewHolder) holder;

        } else {
            ItemsBean item;
            // Relies on the bounds cached by getItemViewType for this same position.
            if (position >= headerCount && position < topEnd) {
                item = topItems.get(position - headerCount);
                // Rewritten on every bind: only the first top row gets the ad flag, and every
                // other top row has it cleared.
                item.setAd(position == headerCount);
            } else {
                item = listItems.get(position - topEnd);
            }

            if (holder instanceof TemplateZeroViewHolder) {
                TemplateZeroViewHolder viewHolder = (TemplateZeroViewHolder) holder;
                // Fires on every bind, so a newType 1 row that scrolls off and back reports
                // exposure again.
                if (exposeListener != null && item.getNewType() == 1) {             // newType 为 1 的条目回调曝光
                    exposeListener.onItemExpose(item);
                }
                viewHolder.bind(item);
            } else if (holder instanceof TemplateOneViewHolder) {
                TemplateOneViewHolder viewHolder = (TemplateOneViewHolder) holder;
                if (exposeListener != null && item.getNewType() == 1) {             // newType 为 1 的条目回调曝光
                    exposeListener.onItemExpose(item);
                }
                viewHolder.bind(item);
            } else if (holder instanceof TemplateThreeViewHolder) {
                TemplateThreeViewHolder viewHolder = (TemplateThreeViewHolder) holder;
                if (exposeListener != null && item.getNewType() == 1) {             // newType 为 1 的条目回调曝光
                    exposeListener.onItemExpose(item);
                }
                viewHolder.bind(item);
            }
        }
    }

    // setup banner data and view
    private void setupBanner(Banner banner) {
        // Titles and images are built in the same order as sourceItems, so the banner's click
        // position indexes straight back into that list.
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (ItemsBean item : sourceItems) {
            titles.add(item.getTitle());
            images.add(item.getHeadImg());
        }

        banner.setBannerTitles(titles);
        banner.setBannerStyle(3);
        banner.isAutoPlay(false);
        banner.setImages(images);
        banner.setImageLoader(new GlideImageLoader());
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Reads the field when the click happens, so it sees the list as of the last data
                // change.
                ItemsBean item = sourceItems.get(position);
                // jumpType 0 opens HTML through DateUtils for newType 4 or 5 and otherwise opens
                // the detail screen by id; jumpType 1 opens the web view; any other value does
                // nothing.
                switch (item.getJumpType()) {
                    case 0:             // 详情
                        int type = item.getNewType();
                        if (type == 4 || type == 5) {
                            DateUtils.openHtml(context, item.getHtml());
                        } else {
                            NewsDetailActivity.start(context, item.getId());
                        }
                        break;
                    case 1:             // 网页
                        WebViewActivity.launchActivity(context, item);
                        break;
                }
            }
        });
    }

    // banner item view holder
    private class BannerViewHolder extends BaseViewHolder implements View.OnClickListener {
        private RelativeLayout containerLayout;

        private Banner banner;

        private TextView switchCityView;

        private TextView switchCityOverlayView;

        private BannerViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false));
            containerLayout = (RelativeLayout) findView(itemView, R.id.bannerContainer);
            switchCityView = (TextView) findView(itemView, R.id.switchCity);
            banner = (Banner) findView(itemView, R.id.banner);
            switchCityOverlayView = (TextView) findView(itemView, R.id.switchCityOverlay);

            switchCityView.setOnClickListener(this);
            switchCityOverlayView.setOnClickListener(this);
            // 按 1242*696 比例设置轮播宽高
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            // Keeps the 1242:696 ratio at full screen width; multiplying before the integer
            // division keeps precision, e.g. width 1080 gives 751680 / 1242 = 605.
            int height = App.screenWidth * 696 / 1242;
            lp.width = App.screenWidth;
            lp.height = height;
            banner.setLayoutParams(lp);
        }

        // click handler
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.switchCity:
                case R.id.switchCityOverlay:
                    // The string resource id tells the listener which control was tapped; both
                    // switch-city views report the same id.
                    itemClickListener.onClick(v, R.string.switch_city);
                    break;
            }
        }
    }

    // just now see here item view holder
    private class JustNowSeeHereViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ViewGroup container;

        private TextView justNowTextView;

        private JustNowSeeHereViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_just_now_see_here, parent, false));
            container = (ViewGroup) findView(itemView, R.id.container);
            justNowTextView = (TextView) findView(itemView, R.id.tvJustNowSeeHere);

            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // Reported with its own resource id so the listener can tell it apart from a
                    // switch-city tap.
                    itemClickListener.onClick(v, R.string.just_now_see_here);
                    break;

                default:
                    break;
            }
        }
    }

    // 点击切换城市或 just now see here 的回调监听
    public interface OnItemClickListener {
        /**
         * resId is a string resource id naming the control that was tapped, not an item position.
         */
        void onClick(View view, int resId);
    }

    // 条目曝光回调监听
    public interface ItemExposeListener {
        void onItemExpose(ItemsBean item);
    }
}

/*
 * RecyclerView adapter that takes banner ("top") items and feed items separately and shows up to
 * two leading rows before the feed: a banner and a single focus item. computeTemplateMode sorts
 * the top items into mode 0, 1, 10 or 11, picks focusItem, and sets itemCountOffset, the number of
 * leading rows. getItemViewType and onBindViewHolder branch on isFocusMode, itemCountOffset and
 * templateMode to map each position to the banner, focusItem or listItems[position -
 * itemCountOffset]. Ads are spliced into the feed by tid. The feed counts toward getItemCount only
 * while hasItems is set.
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

public class FocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = FocusAdapter.class.getSimpleName();

    /**
     * 110 lies outside the 0..9 range of showTempate % 10, so it never collides with a template
     * type.
     */
    public static final int TYPE_BANNER = 110;

    /**
     * Number of rows (0 to 2) before the first feed row; set only by computeTemplateMode.
     */
    private int itemCountOffset;

    private Context context;

    /**
     * Banner data and the caller's own list object; in mode 11 the chosen focus item is removed
     * from it.
     */
    private List<ItemsBean> topItems;

    private List<ItemsBean> listItems;

    /**
     * Called without a null check when a switch-city view is tapped, so it must be set before the
     * banner row is shown.
     */
    private OnItemClickListener itemClickListener;

    private ItemExposeListener exposeListener;

    /**
     * Keeps its last value when a later computeTemplateMode finds no item with showTempate >= 10;
     * it is read only in modes 1 and 11.
     */
    private ItemsBean focusItem;

    private int templateMode;

    private int mode;

    private boolean isFocusMode;

    /******************* 广告相关 **********************/

    private List<ItemsBean> adItems;

    /**
     * Whether feed rows count toward getItemCount; set by computeTemplateMode and appendItems.
     */
    private boolean hasItems;

    public FocusAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // Mode 1002 keeps a banner row even with no banner data, so the switch-city view has
        // somewhere to show.
        isFocusMode = this.mode == 1002;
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
     * Template mode is worked out before ads go in; hasItems is taken from the feed before
     * splicing, which agrees because no ads are added to an empty feed.
     */
    public void setItems(List<ItemsBean> topItems, List<ItemsBean> listItems) {
        this.topItems = topItems == null ? new ArrayList<>() : topItems;
        this.listItems = listItems == null ? new ArrayList<>() : listItems;

        computeTemplateMode();
        insertAdItems();
        notifyDataSetChanged();
    }

    /**
     * Top items are replaced outright, while a non-empty batch of feed items goes in front of the
     * existing feed.
     */
    public void prependItems(List<ItemsBean> topItems, List<ItemsBean> listItems) {
        if (this.listItems == null) {
            this.listItems = new ArrayList<>();
        }
        this.topItems = topItems == null ? new ArrayList<>() : topItems;
        if (listItems != null && listItems.size() != 0) {
            this.listItems.addAll(0, listItems);
        }
        computeTemplateMode();
        insertAdItems();
        notifyDataSetChanged();
    }

    /**
     * An empty or null batch returns at once without a refresh; hasItems is set directly because
     * computeTemplateMode is not called here.
     */
    public void appendItems(List<ItemsBean> listItems) {
        if (listItems == null || listItems.size() == 0) {
            return;
        }
        if (this.listItems == null) {
            this.listItems = new ArrayList<>();
        }
        this.listItems.addAll(listItems);
        hasItems = true;
        insertAdItems();
        notifyDataSetChanged();
    }

    public List<ItemsBean> getListItems() {
        return listItems;
    }

    /**
     * 插入广告项
     */
    private void insertAdItems() {
        // With no feed rows or no ads the list is left untouched; unlike the banner-based adapter,
        // ad beans are not marked with setAd here.
        if (listItems == null || listItems.size() == 0 || adItems == null || adItems.size() == 0) {
            return;
        }
        // Every newType 1 row is dropped before adItems is spliced in again, so ad beans carrying
        // newType 1 do not stack up over repeated calls.
        for (Iterator<ItemsBean> iterator = listItems.iterator(); iterator.hasNext(); ) {    // 删除 newType 为 1 的项
            if (iterator.next().getNewType() == 1) {
                iterator.remove();
            }
        }
        for (int i = 0; i < adItems.size(); i++) {         // 按 tid 位置插入广告项
            ItemsBean item = adItems.get(i);
            // tid is a 1-based feed row: tid 4 lands at index 3. tid 0 or a tid past the current
            // size is skipped, and each insert shifts later rows.
            int index = (int) (item.getTid() - 1);
            if (index >= 0 && index < listItems.size()) {
                listItems.add(index, item);
            }
        }
    }

    /**
     * Empties both lists in place; templateMode, itemCountOffset, focusItem and hasItems keep
     * their values, so leading rows still count.
     */
    public void clearAll() {
        if (topItems != null) {
            topItems.clear();
        }

        if (listItems != null) {
            listItems.clear();
        }

        notifyDataSetChanged();
    }

    public List<ItemsBean> getTopItems() {
        return topItems;
    }

    public List<ItemsBean> getFeedItems() {
        return listItems;
    }

    @Override
    public long getItemId(int position) {
        // The first row after the leading banner gets id 0.
        return position - 1;
    }

    @Override
    public int getItemCount() {
        // E.g. mode 11 outside focus mode gives offset 2, and with 5 feed rows that makes 7 rows;
        // without feed items only the leading rows count.
        return !hasItems ? itemCountOffset : itemCountOffset + listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 (template zero) for any combination no branch below covers.
        int itemViewType = 0;
        if (isFocusMode) {
            switch (itemCountOffset) {
                case 1:       // 仅头部
                    // In focus mode position 0 is always the banner row, even in mode 0 where it
                    // shows only the switch-city view.
                    itemViewType = position == 0 ? TYPE_BANNER : listItems.get(position - itemCountOffset).getShowTempate() % 10;
                    break;
                case 2:       // 头部 + 焦点项
                    switch (position) {
                        case 0:
                            itemViewType = TYPE_BANNER;
                            break;
                        case 1:
                            // Offset 2 in focus mode means mode 1 or 11: banner at 0, focus item
                            // at 1, feed from 2.
                            itemViewType = focusItem.getShowTempate() % 10;
                            break;
                        default:
                            itemViewType = listItems.get(position - itemCountOffset).getShowTempate() % 10;
                            break;
                    }
                    break;
            }

        } else {
            switch (itemCountOffset) {
                case 0:       // 无头部
                    // With no header and no feed, getItemCount is 0, so no position reaches this
                    // lookup.
                    if (!hasItems) {
                        break;
                    }
                    itemViewType = listItems.get(position - itemCountOffset).getShowTempate() % 10;
                    break;
                case 1:       // 头部为轮播或焦点项
                    // Offset 1 outside focus mode comes from mode 10 (banner first) or mode 1
                    // (focus item first, no banner).
                    switch (templateMode) {
                        case 10:
                            itemViewType = position == 0 ? TYPE_BANNER : listItems.get(position - itemCountOffset).getShowTempate() % 10;
                            break;
                        case 1:
                            if (position == 0) {
                                if (focusItem != null) {
                                    itemViewType = focusItem.getShowTempate() % 10;
                                }
                            } else {
                                itemViewType = listItems.get(position - itemCountOffset).getShowTempate() % 10;
                            }
                            break;
                    }
                    break;
                case 2:       // 轮播 + 焦点项
                    switch (position) {
                        case 0:
                            itemViewType = TYPE_BANNER;
                            break;
                        case 1:
                            itemViewType = focusItem.getShowTempate() % 10;
                            break;
                        default:
                            itemViewType = listItems.get(position - itemCountOffset).getShowTempate() % 10;
                            break;
                    }
                    break;
            }
        }

        return itemViewType;
    }

    /**
     * 计算模板模式和头部偏移量
     *
     * <b>0</b> 无置顶项
     * <b>1</b> 仅一个置顶项，且 showTempate >= 10，作为焦点项
     * <b>10</b> 置顶项全部用于轮播
     * <b>11</b> 多个置顶项中有 showTempate >= 10 的项，取出作为焦点项，其余用于轮播
     */
    private void computeTemplateMode() {
        // Examples: a single top item with showTempate 12 gives mode 1 and becomes focusItem; a
        // single item with 2 gives mode 10. For [2, 11, 13] the result is mode 11, the 11 item
        // becomes focusItem and is removed, and [2, 13] stays as banner data. Only the first
        // qualifying item is taken.
        if (topItems == null) {
            templateMode = 0;
        } else {
            switch (topItems.size()) {
                case 0:       // no items
                    templateMode = 0;
                    break;
                case 1:       // there is only one top item
                    templateMode = topItems.get(0).getShowTempate() >= 10 ? 1 : 10;

                    if (topItems.get(0).getShowTempate() >= 10) {
                        focusItem = topItems.get(0);
                    }
                    break;
                default:
                    templateMode = 10;

                    for (int i = 0; i < topItems.size(); i++) {
                        if (topItems.get(i).getShowTempate() >= 10) {
                            templateMode = 11;

                            focusItem = topItems.get(i);
                            topItems.remove(i);

                            break;
                        }
                    }

                    break;
            }
        }

        // Outside focus mode there is no banner row when there are no top items and none in mode
        // 1, so the offsets are 0, 1, 1, 2 for modes 0, 1, 10, 11.
        if (isFocusMode) {// 焦点模式下总有头部一项，有焦点项时再加一项
            switch (templateMode) {
                case 0:
                case 10:
                    itemCountOffset = 1;
                    break;
                case 1:
                case 11:
                    itemCountOffset = 2;
                    break;
            }
        } else {
            switch (templateMode) {
                case 0:
                    itemCountOffset = 0;
                    break;
                case 1:
                case 10:
                    itemCountOffset = 1;
                    break;
                case 11:
                    itemCountOffset = 2;
                    break;
            }
        }

        // Checked on the feed before any ads are spliced in.
        if (listItems == null || listItems.size() == 0) {
            hasItems = false;
        } else {
            hasItems = true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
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
                // This holder takes an inflated view, so the banner layout is inflated here rather
                // than in the holder.
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false));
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
                // Modes 0 and 1 have no banner slides, so only the plain switch-city view shows;
                // modes 10 and 11 show the banner with the overlay switch-city view.
                switch (templateMode) {
                    case 0:
                    case 1:
                        viewHolder.switchCityView.setVisibility(View.VISIBLE);
                        viewHolder.banner.setVisibility(View.GONE);
                        viewHolder.switchCityOverlayView.setVisibility(View.GONE);
                        break;
                    case 10:
                    case 11:
                        viewHolder.switchCityView.setVisibility(View.GONE);
                        viewHolder.switchCityOverlayView.setVisibility(View.VISIBLE);
                        viewHolder.banner.setVisibility(View.VISIBLE);
                        setupBanner(viewHolder.banner);
                        break;
                }
            } else {
                viewHolder.switchCityView.setVisibility(View.GONE);
                viewHolder.switchCityOverlayView.setVisibility(View.GONE);
                viewHolder.banner.setVisibility(View.VISIBLE);
                setupBanner(viewHolder.banner);
            }
        } else {
            ItemsBean item = null;
            // 是焦点模式
            if (isFocusMode) {
                switch (templateMode) {
                    case 1:
                        // In focus mode the banner holds position 0, so the focus item sits at
                        // position 1 in both modes 1 and 11.
                        item = position == 1 ? focusItem :
                                listItems.get(position - itemCountOffset);
                        break;
                    case 11:
                        item = position == 1 ? focusItem :
                                listItems.get(position - itemCountOffset);
                        break;
                    default:
                        item = listItems.get(position - itemCountOffset);
                        break;
                }
            } else {
                switch (templateMode) {
                    case 1:
                        // Outside focus mode, mode 1 has no banner row, so the focus item takes
                        // position 0; mode 11 keeps the banner at 0 and the focus item at 1.
                        item = position == 0 ? focusItem :
                                listItems.get(position - itemCountOffset);
                        break;
                    case 11:
                        item = position == 1 ? focusItem :
                                listItems.get(position - itemCountOffset);
                        break;
                    default:
                        // Modes 0 and 10 have no focus item, so every bound non-banner row is a
                        // feed row.
                        item = listItems.get(position - itemCountOffset);
                        break;
                }
            }

            if (holder instanceof TemplateZeroViewHolder) {
                TemplateZeroViewHolder viewHolder = (TemplateZeroViewHolder) holder;
                // Fires on every bind, so a newType 1 row reports exposure again each time it is
                // re-bound.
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
        // In mode 1 the focus item is still in topItems, so returning here keeps it from showing
        // as a banner slide; mode 0 has nothing to show.
        switch (templateMode) {
            case 1:
            case 0:
                return;
            case 10:
            default:
                break;
        }


        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        // Titles and images follow topItems order, so the click position indexes straight back
        // into topItems.
        for (int i = 0; i < topItems.size(); i++) {
            ItemsBean item = topItems.get(i);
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
                ItemsBean item = topItems.get(position);
                // jumpType 0 opens HTML through DateUtils for newType 4 or 5 and otherwise opens
                // the detail screen by id; jumpType 1 opens the web view; other values do nothing.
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

        public BannerViewHolder(View itemView) {
            super(itemView);
            containerLayout = (RelativeLayout) findView(itemView, R.id.bannerContainer);
            switchCityView = (TextView) findView(itemView, R.id.switchCity);
            banner = (Banner) findView(itemView, R.id.banner);
            switchCityOverlayView = (TextView) findView(itemView, R.id.switchCityOverlay);

            switchCityView.setOnClickListener(this);
            switchCityOverlayView.setOnClickListener(this);
            // 按 1242*696 比例设置轮播宽高
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            // Keeps the 1242:696 ratio at full screen width; e.g. a width of 1080 gives 751680 /
            // 1242 = 605 after integer division.
            int height = App.screenWidth * 696 / 1242;
            lp.width = App.screenWidth;
            lp.height = height;
            banner.setLayoutParams(lp);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.switchCity:
                case R.id.switchCityOverlay:
                    // Both switch-city views report the same string resource id to the listener.
                    itemClickListener.onClick(v, R.string.switch_city);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * resId is a string resource id naming the tapped control.
         */
        void onClick(View v, int resId);
    }

    public interface ItemExposeListener {
        /**
         * Receives each newType 1 item every time its row is bound.
         */
        void onItemExpose(ItemsBean item);
    }
}

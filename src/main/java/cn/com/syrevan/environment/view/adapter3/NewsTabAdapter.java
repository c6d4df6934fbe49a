/*
 * Feeds a RecyclerView of news rows: zero to two header rows (a banner carousel row and a pinned
 * "top" item) followed by the news list. setItems and prependItems take a roll-picture list and a
 * news list, and refreshLayoutState pulls a pinned item out of the roll list and derives
 * layoutMode, headerCount and hasBottomList. getItemCount, getItemViewType and onBindViewHolder
 * all read those three fields, so they must be recomputed before notifyDataSetChanged. View types
 * are the last decimal digit of an item's template number, or BANNER_TYPE for the banner row. Tab
 * type 1002 always keeps a banner row, which shows a switch-city control when there is nothing to
 * roll.
 */
package cn.com.syrevan.environment.view.adapter3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.environment.controller.activity.news.WebViewActivity;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.view.custom.banner.Banner;
import cn.com.syrevan.environment.view.holder.TemplateOneViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateThreeViewHolder;
import cn.com.syrevan.environment.view.holder.TemplateZeroViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "ElecNewsTabRvAdapter";

    //type为110
    public static final int BANNER_TYPE = 110;

    //布局模型：0无置顶无轮播，1仅置顶，10仅轮播，11轮播+置顶
    private int layoutMode;
    //行业新闻轮播列表
    private List<ItemsBean> rollPicItems;
    //列表项中的置顶项
    private ItemsBean topItem;
    //底部列表项
    private List<ItemsBean> newsItems;
    //头部布局数
    private int headerCount;
    //判断是否有底部列表
    private boolean hasBottomList;
    private boolean isSpecialTab;//tabType为1002时头部始终占一行

    private int tabType;

    /**
     * Receives clicks on either switch-city view in the banner row.
     */
    private OnSwitchCityClickListener switchCityListener;

    public static interface OnSwitchCityClickListener {
        void onClick(View view, int position, int which, int quantity, String postcode);
    }

    public void setSwitchCityListener(OnSwitchCityClickListener switchCityListener) {
        this.switchCityListener = switchCityListener;
    }

    private Context context;

    /**
     * Only tabType 1002 turns on the special-tab layout; the tab type is also passed on to every
     * item binder and to the detail page.
     */
    public NewsTabAdapter(Context context, int tabType) {
        this.context = context;
        this.tabType = tabType;
        isSpecialTab = tabType == 1002;
    }

    /**
     * 刷新新闻列表
     *
     * @param rollPicItems 轮播图List
     * @param newsItems    展示新闻列表
     */
    public void setItems(List<ItemsBean> rollPicItems, List<ItemsBean> newsItems) {
        // Null lists become empty lists, so layout state can always be computed; the roll list is
        // stored without copying, so removing the pinned item later changes the caller's list.
        if (rollPicItems == null) rollPicItems = new ArrayList<>();
        if (newsItems == null) newsItems = new ArrayList<>();
        if (this.rollPicItems == null) {
            this.rollPicItems = new ArrayList<>();
        }
        this.rollPicItems = rollPicItems;
        this.newsItems = newsItems;
        refreshLayoutState();
        notifyDataSetChanged();
    }

    /**
     * 添加新新闻到列表头部
     *
     * @param rollPicItems 轮播图List
     * @param newsItems    展示新闻列表
     */
    public void prependItems(List<ItemsBean> rollPicItems, List<ItemsBean> newsItems) {
        // Adds the new items to the front of the existing news list, so setItems must have run
        // first to create that list; the roll list is replaced, not merged.
        if (rollPicItems == null) rollPicItems = new ArrayList<>();
        if (newsItems == null) newsItems = new ArrayList<>();
        if (this.rollPicItems == null) {
            this.rollPicItems = new ArrayList<>();
        }
        this.rollPicItems = rollPicItems;
        this.newsItems.addAll(0, newsItems);
        refreshLayoutState();
        notifyDataSetChanged();
    }

    /**
     * 添加更多新闻列表
     *
     * @param newsItems 新闻列表
     */
    public void appendItems(List<ItemsBean> newsItems) {
        // Only hasBottomList is recomputed, because the roll list and so the header rows are
        // unchanged.
        if (newsItems == null) newsItems = new ArrayList<>();
        this.newsItems.addAll(newsItems);
        hasBottomList = this.newsItems.size() != 0;
        notifyDataSetChanged();
    }

    public List<ItemsBean> getRollPicItems() {
        return rollPicItems;
    }

    public List<ItemsBean> getNewsItems() {
        return newsItems;
    }

    /**
     * Position 0 (a header row when there is one) yields -1, and position 5 yields 4.
     */
    @Override
    public long getItemId(int position) {
        Logger.debug(TAG, "newsTabRvAdapter--->position--->" + position);
        return position - 1;
    }

    /**
     * With no news items only the header rows are counted; for example, 2 headers and 5 news items
     * give 7 rows.
     */
    @Override
    public int getItemCount() {
        return !hasBottomList ? headerCount : headerCount + newsItems.size();
    }

    /**
     * Picks the view type from headerCount and position; a template number of 13 becomes type 3,
     * and 12 becomes type 2, which onCreateViewHolder handles as template zero.
     */
    @Override
    public int getItemViewType(int position) {
        int ret = 0;
        // A special tab only ever has 1 or 2 header rows, and row 0 is always the banner row.
        if (isSpecialTab) {
            switch (headerCount) {
                //只有banner
                case 1:
                    ret = position == 0 ? BANNER_TYPE : newsItems.get(position - headerCount).getShowTempate() % 10;
                    break;
                //banner+置顶
                case 2:
                    switch (position) {
                        case 0:
                            ret = BANNER_TYPE;
                            break;
                        case 1:
                            // headerCount 2 arises only from layoutModes 1 or 11, and in both
                            // refreshLayoutState has set topItem.
                            ret = topItem.getShowTempate() % 10;
                            break;
                        default:
                            ret = newsItems.get(position - headerCount).getShowTempate() % 10;
                            break;
                    }
                    break;
            }
        } else {
            switch (headerCount) {
                //都没有
                case 0:
                    // With no header rows the list can be empty, and then type 0 is returned
                    // without reading newsItems.
                    if (hasBottomList) {
                        ret = newsItems.get(position - headerCount).getShowTempate() % 10;
                    }
                    break;
                //要么置顶 要么Banner
                case 1:
                    switch (layoutMode) {
                        //显示置顶
                        case 1:
                            if (position == 0) {
                                // If topItem is null here, the row falls back to type 0.
                                if (topItem != null)
                                    ret = topItem.getShowTempate() % 10;
                            } else {
                                ret = newsItems.get(position - headerCount).getShowTempate() % 10;
                            }
                            break;
                        //显示轮播
                        case 10:
                            ret = position == 0 ? BANNER_TYPE : newsItems.get(position - headerCount).getShowTempate() % 10;
                            break;
                    }
                    break;
                //banner+置顶
                case 2:
                    switch (position) {
                        case 0:
                            ret = BANNER_TYPE;
                            break;
                        case 1:
                            ret = topItem.getShowTempate() % 10;
                            break;
                        default:
                            ret = newsItems.get(position - headerCount).getShowTempate() % 10;
                            break;
                    }
                    break;
            }
        }
        return ret;
    }

    //根据轮播图列表中是否含置顶项（showTempate>=10）计算布局模型与头部数量
    @SuppressWarnings("all")
    private void refreshLayoutState() {
        // Sorts the roll list into a layout mode: a roll item whose template number is 10 or more
        // is pinned, and the rest are carousel items. Example: items with templates 1, 12 and 0
        // give layoutMode 11, topItem set to the second item, a roll list of two items, and on a
        // normal tab headerCount 2.
        for (int i = 0; i < rollPicItems.size(); i++) {
            Logger.debug(TAG, "rollPicItems.title-->" + rollPicItems.get(i).getTitle());
        }
        if (rollPicItems == null) {
            layoutMode = 0;
        } else {
            switch (rollPicItems.size()) {
                case 0:
                    layoutMode = 0;
                    break;
                case 1:
                    // A single roll item is either the pinned item or a one-image carousel; as the
                    // pinned item it stays in the roll list, but bindBanner skips mode 1, so it is
                    // never shown as a slide.
                    layoutMode = rollPicItems.get(0).getShowTempate() >= 10 ? 1 : 10;
                    if (rollPicItems.get(0).getShowTempate() >= 10) {
                        topItem = rollPicItems.get(0);
                    }
                    break;
                default:
                    layoutMode = 10;
                    // Only the first qualifying item is pinned and removed from the carousel; the
                    // loop breaks right after the removal, so indexes are never shifted mid-scan.
                    // Any later qualifying items stay in the carousel.
                    for (int i = 0; i < rollPicItems.size(); i++) {
                        if (rollPicItems.get(i).getShowTempate() >= 10) {
                            layoutMode = 11;
                            topItem = rollPicItems.get(i);
                            rollPicItems.remove(i);
                            break;
                        }
                    }
                    break;
            }
        }

        // A special tab keeps its banner row even in modes 0 and 1, so mode 1 needs two header
        // rows there.
        if (isSpecialTab) {
            switch (layoutMode) {
                case 0://不显示置顶,也不显示轮播
                case 10://显示轮播图
                    headerCount = 1;
                    break;
                default://都显示
                    headerCount = 2;
                    break;
            }
        } else {
            // A normal tab shows a banner row only when there is something to roll.
            switch (layoutMode) {
                case 0://不显示置顶,也不显示轮播
                    headerCount = 0;
                    break;
                case 11:
                    headerCount = 2;
                    break;
                default:
                    headerCount = 1;
                    break;
            }
        }
        // hasBottomList gates getItemCount; a null or empty news list means only header rows
        // exist.
        if (newsItems != null && newsItems.size() != 0) {
            hasBottomList = true;
        } else {
            hasBottomList = false;
        }
    }

    /**
     * Types 0, 1, 3 and BANNER_TYPE get their own holders; any other type falls back to the
     * template-zero holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                viewHolder = TemplateZeroViewHolder.create(parent);
                break;
            case 1:
                viewHolder = TemplateOneViewHolder.create(parent);
                break;
            case 3:
                viewHolder = TemplateThreeViewHolder.create(parent);
                break;
            case BANNER_TYPE:
                viewHolder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_rv_cardview_newstab_banner, parent, false));
                break;
            default:
                viewHolder = TemplateZeroViewHolder.create(parent);
                break;
        }

        return viewHolder;
    }

    /**
     * The banner row is configured by layout mode; every other row is matched to its ItemsBean and
     * passed to its holder's static bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bv = (BannerViewHolder) holder;

            for (int i = 0; i < rollPicItems.size(); i++) {
                Logger.debug(TAG, "rollPicItems------->" + rollPicItems.get(i).getTitle());
            }
            // Without carousel items (modes 0 and 1) the special tab's banner row shows only the
            // switch-city text; with items it shows the carousel plus the overlay switch-city
            // text.
            if (isSpecialTab) {
                switch (layoutMode) {
                    case 0://不显示置顶,也不显示轮播
                    case 1://显示置顶
                        bv.switchCityView.setVisibility(View.VISIBLE);
                        bv.banner.setVisibility(View.GONE);
                        bv.switchCityOverlayView.setVisibility(View.GONE);
                        break;
                    case 10://显示轮播图
                    case 11://都显示
                        bv.switchCityView.setVisibility(View.GONE);
                        bv.switchCityOverlayView.setVisibility(View.VISIBLE);
                        bv.banner.setVisibility(View.VISIBLE);
                        bindBanner(bv.banner);
                        break;
                }
            } else {
                // On a normal tab a banner row exists only in modes 10 and 11, so the carousel is
                // always shown.
                bv.switchCityView.setVisibility(View.GONE);
                bv.switchCityOverlayView.setVisibility(View.GONE);
                bv.banner.setVisibility(View.VISIBLE);
                bindBanner(bv.banner);
            }
        } else {
            ItemsBean items = null;
            if (isSpecialTab) {
                switch (layoutMode) {
                    case 1:
                        // In a special tab the banner occupies row 0, so the pinned item is at row
                        // 1.
                        items = position == 1 ? topItem : newsItems.get(position - headerCount);
                        break;
                    case 11:
                        items = position == 1 ? topItem : newsItems.get(position - headerCount);
                        break;
                    default:
                        items = newsItems.get(position - headerCount);
                        break;
                }
            } else {
                switch (layoutMode) {
                    case 1:
                        // On a normal tab in mode 1 there is no banner row, so the pinned item is
                        // row 0.
                        items = position == 0 ? topItem : newsItems.get(position - headerCount);
                        break;
                    case 11:
                        items = position == 1 ? topItem : newsItems.get(position - headerCount);
                        break;
                    default:
                        items = newsItems.get(position - headerCount);
                        break;
                }
            }
            // A holder type not listed here is left unbound.
            if (holder instanceof TemplateZeroViewHolder) {
                TemplateZeroViewHolder tr = (TemplateZeroViewHolder) holder;
                TemplateZeroViewHolder.bind(context, tr, items, tabType);
            } else if (holder instanceof TemplateOneViewHolder) {
                TemplateOneViewHolder tv = (TemplateOneViewHolder) holder;
                TemplateOneViewHolder.bind(context, tv, items, tabType);
            } else if (holder instanceof TemplateThreeViewHolder) {
                TemplateThreeViewHolder tv = (TemplateThreeViewHolder) holder;
                TemplateThreeViewHolder.bind(context, tv, items, tabType);
            }
        }
    }

    /**
     * Modes 0 and 1 leave the carousel untouched; otherwise the roll items' titles and head images
     * feed the banner in list order.
     */
    private void bindBanner(Banner banner) {
        switch (layoutMode) {
            case 0:
            case 1:
                break;
            //显示轮播图
            default:
                // titles[i] and imgs[i] come from the same roll item, so captions stay aligned
                // with images.
                String[] titles = new String[rollPicItems.size()];
                List<String> imgs = new ArrayList<>();
                for (int i = 0; i < rollPicItems.size(); i++) {
                    ItemsBean items = rollPicItems.get(i);
                    titles[i] = items.getTitle();
                    imgs.add(items.getHeadImg());
                }
                banner.setBannerStyle(3);
                banner.setBannerTitle(titles);
                banner.setIndicatorGravity(7);
                // Auto-play is turned off, so slides change only when the user swipes.
                banner.setAutoPlay(false);
                banner.setImages(imgs, new Banner.BannerImageLoader() {
                    @Override
                    public void displayImage(ImageView imageView, Object path) {
                        // The application context is used for loading, and each path is turned
                        // into a string before use.
                        ImageLoader.loadImageFitXY(MyApplication.getInstance(), imageView, String.valueOf(path));
                    }
                });

                banner.setOnBannerClickListener(new Banner.OnBannerItemClickListener() {
                    @Override
                    public void onBannerItemClick(View view, int position) {
                        // The roll index is the reported position minus one, so a position of 1
                        // opens the first roll item; jump type 0 opens the news detail page, 1
                        // opens a web page, and other values do nothing.
                        ItemsBean items = rollPicItems.get(position - 1);
                        switch (items.getJumpType()) {
                            case 0:
                                NewsDetailActivity.startNewsDetailBySource(context, R.string.news_tab, String.valueOf(tabType), String.valueOf(items.getId()));
                                break;
                            case 1:
                                WebViewActivity.startFromBean(context, items);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Holds the banner row's views; both switch-city texts share one click handler.
     */
    private class BannerViewHolder extends BaseViewHolder implements View.OnClickListener {

        private RelativeLayout bannerContainer;
        private TextView switchCityView;
        private Banner banner;
        private TextView switchCityOverlayView;


        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerContainer = (RelativeLayout) findView(itemView, R.id.bannerContainer);

            switchCityView = (TextView) findView(itemView, R.id.switchCity);

            banner = (Banner) findView(itemView, R.id.banner);

            switchCityOverlayView = (TextView) findView(itemView, R.id.switchCityOverlay);

            // Both views are wired once at creation; onBindViewHolder only toggles which of them
            // is visible.
            switchCityView.setOnClickListener(this);
            switchCityOverlayView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.switchCity:
                case R.id.switchCityOverlay:
                    // The listener receives the row's adapter position, the switchCity string
                    // resource as the "which" argument, a quantity of 0 and an empty postcode.
                    switchCityListener.onClick(v, getAdapterPosition(), R.string.switchCity, 0, "");
                    break;
            }
        }
    }

    /**
     * Gives every row a bottom gap and paints the gray drawable into it, skipping the last
     * attached child.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        /**
         * Height in pixels used both for the reserved gap and for the painted strip, so the two
         * stay matched.
         */
        private int dividerHeight = 2;

        public DividerDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.gray_divider_50dp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildLayoutPosition(view);
            int childCount = parent.getAdapter().getItemCount();
            // Every row, including the last, reserves the gap below it, even though no divider is
            // drawn there.
            outRect.set(0, 0, 0, dividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            drawDividers(c, parent);
        }

        public void drawDividers(Canvas canvas, RecyclerView parent) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
                int left = v.getLeft();
                int right = v.getRight();
                // The strip starts under the child's bottom margin, inside the gap reserved by
                // getItemOffsets.
                int top = v.getBottom() + params.bottomMargin;
                int bottom = top + dividerHeight;
                // Only the last attached child is skipped, which is not always the last adapter
                // item while the list is scrolled.
                if (i != count - 1) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }
}

/*
 * Feeds a news list in which up to two header rows can come before the articles: a banner carousel
 * built from the top items, which may carry a switch-city control, and a single headline taken
 * from the top items. updateLayoutMode, run by setData and prependData, sorts the top items into
 * mode 0, 1, 10 or 11 and derives headerCount from it. getItemViewType, getItemCount and
 * onBindViewHolder then all subtract headerCount to map adapter positions onto the items list.
 * Page type 1002 keeps the banner row even in modes without a carousel, showing only its
 * switch-city view there. An article's template number modulo 10 picks its holder, and pinned
 * items are reinserted at fixed slots after every data change.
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

public class SelfMediaAdapter extends RecyclerView.Adapter {

    private static final String TAG = SelfMediaAdapter.class.getSimpleName();

    private List<ItemsBean> items;
    private List<ItemsBean> topItems; //头条部分
    private List<ItemsBean> pinnedItems; //热门置顶
    /**
     * Headline row in modes 1 and 11; it is not cleared when a later call switches to mode 0 or
     * 10, where no row reads it.
     */
    private ItemsBean topItem;
    private Context context;

    private OnItemClickListener itemClickListener;
    /**
     * Set only in updateLayoutMode, so appendData leaves it unchanged; while false, getItemCount
     * counts header rows alone.
     */
    private boolean hasItems;

    public static final int VIEW_TYPE_BANNER = 110;

    /**
     * 0: no top items; 1: one top item with template 10 or more, shown as the headline; 10: top
     * items shown only in the banner; 11: several top items, one taken out as headline and the
     * rest in the banner.
     */
    private int specialMode;
    /**
     * Number of rows placed ahead of the articles; an article's index is position - headerCount
     * throughout the adapter.
     */
    private int headerCount;
    private OnNewsItemListener newsListener;

    private int pageType;
    private boolean isSpecialPage;

    public SelfMediaAdapter(Context context, int pageType) {
        this.context = context;
        this.pageType = pageType;
        // Only pageType 1002 turns on the layout that always reserves the banner row.
        isSpecialPage = (pageType == 1002);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNewsListener(OnNewsItemListener newsListener) {
        this.newsListener = newsListener;
    }

    public void setPinnedItems(List<ItemsBean> pinnedItems) {
        this.pinnedItems = pinnedItems;
    }

    public List<ItemsBean> getPinnedItems() {
        return pinnedItems;
    }

    /**
     * Replaces the top items but appends the new articles to the current list, so a full reload
     * needs clearData first. The mode and the pinned slots are updated before
     * notifyDataSetChanged, so the RecyclerView reads counts that already match.
     */
    public void setData(List<ItemsBean> topItems, List<ItemsBean> items) {
        if (topItems == null)
            topItems = new ArrayList<>();
        if (items == null)
            items = new ArrayList<>();
        if (this.topItems == null)
            this.topItems = new ArrayList<>();
        if (this.items == null)
            this.items = new ArrayList<>();
        this.topItems = topItems;
        this.items.addAll(items);
        updateLayoutMode();
        applyPinnedItems();
        notifyDataSetChanged();
    }

    /**
     * Like setData, but places the new articles ahead of the current ones; pinned items are
     * applied afterwards, so their tid slots count from the new start of the list.
     */
    public void prependData(List<ItemsBean> topItems, List<ItemsBean> items) {
        if (topItems == null)
            topItems = new ArrayList<>();
        if (items == null)
            items = new ArrayList<>();
        if (this.topItems == null)
            this.topItems = new ArrayList<>();
        if (this.items == null)
            this.items = new ArrayList<>();
        this.topItems = topItems;
        this.items.addAll(0, items);
        updateLayoutMode();
        applyPinnedItems();
        notifyDataSetChanged();
    }

    /**
     * Adds articles at the end without recomputing the mode, headerCount or hasItems, which keep
     * the values from the last setData or prependData.
     */
    public void appendData(List<ItemsBean> items) {
        if (items == null)
            items = new ArrayList<>();
        if (this.items == null)
            this.items = new ArrayList<>();
        this.items.addAll(items);
        applyPinnedItems();
        notifyDataSetChanged();
    }

    /**
     * Runs only when both lists are non-empty; each pinned item goes in at index tid - 1, in list
     * order, so an earlier insert shifts later slots. With items [a, b, c, d] and pinned tids 1
     * and 3 the list becomes [p1, a, b, c, d] and then [p1, a, p3, b, c, d]. A tid of 0, or one
     * equal to or past the current size, is skipped, so a pinned item is never added as the last
     * row.
     */
    private void applyPinnedItems() {
        if (items != null && items.size() != 0) {
            if (pinnedItems != null && pinnedItems.size() != 0) {
                // Every row whose newType is 1 is removed first, so repeated calls rebuild the
                // pinned slots instead of stacking copies, as long as the pinned beans carry
                // newType 1 themselves.
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    ItemsBean item = (ItemsBean) iterator.next();
                    if (item.getNewType() == 1)
                        iterator.remove();
                }
                for (int i = 0; i < pinnedItems.size(); i++) {
                    ItemsBean pinnedItem = pinnedItems.get(i);
                    int tid = (int) pinnedItem.getTid();
                    int position = tid - 1;
                    if (position >= 0 && position < items.size())
                        items.add(position, pinnedItem);
                }
            }
        }
    }

    /**
     * Empties both lists in place but leaves specialMode, headerCount and hasItems as they were,
     * until the next setData or prependData recomputes them.
     */
    public void clearData() {
        if (topItems != null)
            topItems.clear();

        if (items != null)
            items.clear();

        notifyDataSetChanged();
    }

    public List<ItemsBean> getTopItems() {
        return topItems;
    }

    /**
     * Returns the live list, so changes a caller makes show up in the adapter after its next
     * notify.
     */
    public List<ItemsBean> getItems() {
        if (items == null)
            items = new ArrayList<>();
        return items;
    }

    @Override
    public long getItemId(int position) {

        return position - 1;
    }

    @Override
    public int getItemCount() {
        // With hasItems true the count is headers plus articles: headerCount 2 and 10 articles
        // give 12.
        if (!hasItems) {
            return headerCount;
        } else {
            return headerCount + (items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Header rows get VIEW_TYPE_BANNER or the headline's template; all other positions read
        // items at position - headerCount. Templates of 10 or more mark headline candidates, and %
        // 10 folds them onto the same holder types, so a template of 13 gives 3. A case that
        // matches nothing keeps type 0.
        int type = 0;
        if (isSpecialPage) {
            // A special page has 1 or 2 headers, with the banner always at position 0.
            switch (headerCount) {
                case 1:
                    if (position == 0)
                        type = VIEW_TYPE_BANNER;
                    else
                        //根据items值获取不同的ViewType
                        type = (items.get(position - headerCount).getShowTempate() % 10);
                    break;
                case 2:
                    switch (position) {
                        case 0:
                            type = VIEW_TYPE_BANNER; //轮播图（tab、选择城市）
                            break;
                        case 1:
                            type = (topItem.getShowTempate() % 10); //头条新闻，singleNews
                            break;
                        default:
                            //根据items的值获取不同的ViewType
                            type = (items.get(position - headerCount).getShowTempate() % 10);
                            break;
                    }
                    break;
            }

        } else {
            switch (headerCount) {
                case 0:
                    if (hasItems)
                        type = (items.get(position - headerCount).getShowTempate() % 10);

                    break;
                case 1:
                    // With one header, mode 1 makes it the headline and mode 10 the banner; on a
                    // normal page no other mode leads to headerCount 1.
                    switch (specialMode) {
                        case 1:
                            if (position == 0) {
                                if (topItem != null)
                                    type = (topItem.getShowTempate() % 10);
                            } else {
                                //根据items的值获取不同的ViewType
                                type = (items.get(position - headerCount).getShowTempate() % 10);
                            }
                            break;
                        case 10:
                            if (position == 0)
                                type = VIEW_TYPE_BANNER;
                            else
                                type = (items.get(position - headerCount).getShowTempate() % 10);
                            break;
                    }
                    break;
                case 2:
                    switch (position) {
                        case 0:
                            type = VIEW_TYPE_BANNER; //轮播图（tab、选择城市）
                            break;
                        case 1:
                            type = (topItem.getShowTempate() % 10); //头条新闻，singleNews
                            break;

                        default:
                            //根据items的值获取不同的ViewType
                            type = (items.get(position - headerCount).getShowTempate() % 10);
                            break;
                    }
                    break;
            }
        }

        return type;
    }

    private void updateLayoutMode() {

        //update layout mode
        if (topItems == null)
            specialMode = 0;
        else {
            // A single top item becomes the headline only if its template is 10 or more, and it
            // also stays in topItems. With several, the first such item is removed from topItems,
            // which is the caller's own list, so the banner shows only the rest: templates [2, 11,
            // 3] give mode 11, the 11 as headline and a banner of two.
            switch (topItems.size()) {
                case 0:
                    specialMode = 0;
                    break;
                case 1:
                    if (topItems.get(0).getShowTempate() >= 10) {
                        specialMode = 1;
                        topItem = topItems.get(0);
                    } else {
                        specialMode = 10;
                    }
                    break;
                default:
                    specialMode = 10;
                    for (int i = 0; i < topItems.size(); i++) {
                        if (topItems.get(i).getShowTempate() >= 10) {
                            specialMode = 11;
                            topItem = topItems.get(i);
                            topItems.remove(i);
                            break;
                        }
                    }
                    break;
            }
        }

        //update header's count
        if (isSpecialPage) {
            // Modes 0 and 1 get one more header here than on a normal page, because the banner row
            // stays to carry the switch-city view; modes 10 and 11 match the normal page.
            switch (specialMode) {
                case 0:
                case 10:
                    headerCount = 1;
                    break;
                default:
                    headerCount = 2;
                    break;
            }
        } else {
            switch (specialMode) {
                case 0:
                    headerCount = 0;
                    break;
                case 1:
                    headerCount = 1;
                    break;
                case 10:
                    headerCount = 1;
                    break;
                case 11:
                    headerCount = 2;
                    break;
            }
        }

        // Computed here, so getItemCount reflects the articles as they stand after this call.
        if (items == null || items.size() == 0)
            hasItems = false;
        else
            hasItems = true;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder vh = null;
        // Types 0, 1 and 3 and the banner have their own holders; any other value, such as 2 from
        // a template of 12, falls back to TemplateZeroViewHolder.
        switch (viewType) {
            case 0:
                vh = new TemplateZeroViewHolder(context, parent);
                break;
            case 1:
                vh = new TemplateOneViewHolder(context, parent);
                break;
            case 3:
                vh = new TemplateThreeViewHolder(context, parent);
                break;
            case SelfMediaAdapter.VIEW_TYPE_BANNER:
                vh = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false));
                break;
            default:
                vh = new TemplateZeroViewHolder(context, parent);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // On a special page, modes 0 and 1 have no carousel, so only the standalone
            // switch-city text shows; modes 10 and 11 show the carousel with the overlay
            // switch-city text. A normal page shows the carousel without either text.
            if (isSpecialPage) {
                switch (specialMode) {
                    case 0:
                    case 1:
                        bannerHolder.switchCityView.setVisibility(View.VISIBLE);
                        bannerHolder.banner.setVisibility(View.GONE);
                        bannerHolder.switchCityOverlayView.setVisibility(View.GONE);
                        break;
                    case 10:
                    case 11:
                        bannerHolder.switchCityView.setVisibility(View.GONE);
                        bannerHolder.switchCityOverlayView.setVisibility(View.VISIBLE);
                        bannerHolder.banner.setVisibility(View.VISIBLE);
                        setupBanner(bannerHolder.banner);
                        break;
                }
            } else {
                bannerHolder.switchCityView.setVisibility(View.GONE);
                bannerHolder.switchCityOverlayView.setVisibility(View.GONE);
                bannerHolder.banner.setVisibility(View.VISIBLE);
                setupBanner(bannerHolder.banner);
            }
        } else {
            // The bean is topItem at the headline's position (0 on a normal page in mode 1,
            // otherwise 1) or items shifted by headerCount; with headerCount 2, position 5 reads
            // items.get(3).
            ItemsBean itemsBean = null;
            if (isSpecialPage) {
                switch (specialMode) {
                    case 0:
                    case 10:
                        itemsBean = items.get(position - headerCount);
                        break;
                    case 1:
                        if (position == 1)
                            itemsBean = topItem;
                        else
                            itemsBean = items.get(position - headerCount);
                        break;
                    case 11:
                        if (position == 1)
                            itemsBean = topItem;
                        else
                            itemsBean = items.get(position - headerCount);
                        break;
                }
            } else {
                switch (specialMode) {
                    case 0:
                    case 10:
                        itemsBean = items.get(position - headerCount);
                        break;
                    case 1:
                        if (position == 0)
                            itemsBean = topItem;
                        else
                            itemsBean = items.get(position - headerCount);
                        break;
                    case 11:
                        if (position == 1) {
                            itemsBean = topItem;
                        } else
                            itemsBean = items.get(position - headerCount);
                        break;
                }
            }

            // Each article holder reports a bean with newType 1 to newsListener, when one is set,
            // before binding it.
            if (holder instanceof TemplateZeroViewHolder) {
                TemplateZeroViewHolder zeroHolder = (TemplateZeroViewHolder) holder;
                if (newsListener != null) {
                    if (itemsBean.getNewType() == 1) {
                        newsListener.onPinnedItemBound(itemsBean);
                    }
                }
                zeroHolder.bind(itemsBean);
            } else if (holder instanceof TemplateOneViewHolder) {
                TemplateOneViewHolder oneHolder = (TemplateOneViewHolder) holder;
                if (newsListener != null) {
                    if (itemsBean.getNewType() == 1) {
                        newsListener.onPinnedItemBound(itemsBean);
                    }
                }
                oneHolder.bind(itemsBean);
            } else if (holder instanceof TemplateThreeViewHolder) {
                TemplateThreeViewHolder threeHolder = (TemplateThreeViewHolder) holder;
                if (newsListener != null) {
                    if (itemsBean.getNewType() == 1) {
                        newsListener.onPinnedItemBound(itemsBean);
                    }
                }
                threeHolder.bind(itemsBean);
            }
        }
    }

    private class BannerViewHolder extends BaseViewHolder implements View.OnClickListener {

        private Banner banner;
        private TextView switchCityView; //切换城市
        private TextView switchCityOverlayView; //切换城市，跟轮播图叠加
        private RelativeLayout bannerContainer;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerContainer = (RelativeLayout) findView(itemView, R.id.bannerContainer);
            switchCityView = (TextView) findView(itemView, R.id.switchCity);
            banner = (Banner) findView(itemView, R.id.banner);
            switchCityOverlayView = (TextView) findView(itemView, R.id.switchCityOverlay);
            switchCityView.setOnClickListener(this);
            switchCityOverlayView.setOnClickListener(this);

            //set banner layout 1242 * 696

            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            // Fills the screen width at the 1242:696 ratio; multiplying before dividing keeps the
            // integer result accurate, so a 1080 px width gives 751680 / 1242 = 605 px.
            int height = App.screenWidth * 696 / 1242;
            lp.width = App.screenWidth;
            lp.height = height;
            banner.setLayoutParams(lp);
        }

        @Override
        public void onClick(View v) {
            // Both switch-city texts send the same value, the R.string.switch_city resource id, so
            // the listener sees no difference between them; setOnItemClickListener must have been
            // called before either is tapped.
            switch (v.getId()) {
                case R.id.switchCity:
                case R.id.switchCityOverlay:
                    itemClickListener.onClick(v, R.string.switch_city);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * vId is an action code; this adapter sends only R.string.switch_city.
         */
        void onClick(View view, int vId);
    }

    public interface OnNewsItemListener {
        /**
         * Called each time a row holding a newType 1 bean is bound, so it can fire again for the
         * same bean when that row scrolls back into view.
         */
        void onPinnedItemBound(ItemsBean itemsBean);
    }

    /**
     * 设置轮播图
     */
    private void setupBanner(final Banner banner) {
        // Modes 0 and 1 leave the banner untouched; modes 10 and 11 load one title and one image
        // per entry in topItems, which in mode 11 no longer holds the headline. This runs on every
        // bind of the banner row, so the images and click listener are set again each time.
        switch (specialMode) {
            case 0:
            case 1:
                break;
            case 10:
            case 11:
                //设置标题集合（当banner样式有显示title时）
                List<String> titles = new ArrayList<>();

                //设置图片资源:url或本地资源
                List<String> images = new ArrayList<>();
                for (int i = 0; i < topItems.size(); i++) {
                    ItemsBean itemsBean = topItems.get(i);
                    titles.add(itemsBean.getTitle());
                    images.add(itemsBean.getHeadImg());
                }
                banner.setBannerTitles(titles);

                //设置banner样式
                banner.setBannerStyle(3);
                //设置自动轮播
                banner.isAutoPlay(false);
                banner.setImages(images);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //轮播
                banner.start();

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The bean is looked up in topItems by carousel position at tap time, so
                        // it follows whatever the list holds then. jumpType 0 opens newType 4 or 5
                        // as HTML and any other newType as a news detail by id; jumpType 1 opens
                        // the web view with the whole bean; other jumpType values do nothing.
                        final ItemsBean itemsBean = topItems.get(position);
                        switch (itemsBean.getJumpType()) {
                            case 0:
                                switch (itemsBean.getNewType()) {
                                    case 4:
                                    case 5:
                                        DateUtils.openHtml(context, itemsBean.getHtml());
                                        break;
                                    //文章
                                    default:
                                        NewsDetailActivity.start(context, itemsBean.getId());
                                        break;
                                }
                                break;
                            case 1:
                                WebViewActivity.launchActivity(context, itemsBean);
                                break;
                        }
                    }
                });
                break;
        }
    }
}

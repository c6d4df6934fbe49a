/*
 * Feeds a RecyclerView with selectable channel entries in one of three looks, chosen by whichApp:
 * a checkbox row (0), or an image tile (1 or 2) whose picture switches between an unselected and a
 * selected drawable. Every row reads the same ChannelBean list and treats isTop == 1 as selected.
 * Clicks are only reported through TypeClickListener, and the adapter never changes isTop itself,
 * so the click handler must update the bean and refresh the adapter. getCheckedList and getmItems
 * hand the choices back with a fixed headline entry of id 1001 placed first, and GfItemDecoration
 * and HbItemDecoration space the two image layouts.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseRvViewHolder;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

import java.util.ArrayList;

public class GuideTopicTypeAdapter extends RecyclerView.Adapter<BaseRvViewHolder> {
    /**
     * View type values. getItemViewType returns whichApp for every position, so whichApp must be
     * one of these, and one adapter only ever shows one kind of holder.
     */
    public static final int GUIDE_VH_DL = 0;
    public static final int GUIDE_VH_GF = 1;
    public static final int GUIDE_VH_HB = 2;
    private static final String TAG = GuideTopicTypeAdapter.class.getSimpleName();
    /**
     * This is the caller's own list, not a copy, so getmItems inserts into the list being
     * displayed and changes the handler makes to isTop show on the next bind.
     */
    private ArrayList<ChannelBean> mItems;
    private TypeClickListener mListener;
    /**
     * Picks both the layout and the view type (0, 1 or 2); the value 1 also makes getItemCount two
     * smaller than the list size.
     */
    private int whichApp;
    /**
     * Drawables for unselected type-1 tiles, indexed by display position rather than list index.
     * There are eight entries, matching the eight rows getItemCount gives for a ten-item list.
     */
    private int[] selectImgsGf = {
            R.mipmap.select_gf_1,
            R.mipmap.select_gf_2,
            R.mipmap.select_gf_3,
            R.mipmap.select_gf_4,
            R.mipmap.select_gf_5,
            R.mipmap.select_gf_6,
            R.mipmap.select_gf_7,
            R.mipmap.select_gf_8
    };
    /**
     * Selected counterparts of selectImgsGf, at the same positions.
     */
    private int[] selectedImgsGf = {
            R.mipmap.selected_gf_1,
            R.mipmap.selected_gf_2,
            R.mipmap.selected_gf_3,
            R.mipmap.selected_gf_4,
            R.mipmap.selected_gf_5,
            R.mipmap.selected_gf_6,
            R.mipmap.selected_gf_7,
            R.mipmap.selected_gf_8
    };

    /**
     * Drawables for unselected type-2 tiles, indexed by position. The ten entries match the ten
     * positions HbItemDecoration places.
     */
    private int[] selectImgsHb = {
            R.mipmap.select_hb_1,
            R.mipmap.select_hb_2,
            R.mipmap.select_hb_3,
            R.mipmap.select_hb_4,
            R.mipmap.select_hb_5,
            R.mipmap.select_hb_6,
            R.mipmap.select_hb_7,
            R.mipmap.select_hb_8,
            R.mipmap.select_hb_9,
            R.mipmap.select_hb_10
    };
    /**
     * Selected counterparts of selectImgsHb, at the same positions.
     */
    private int[] selectedImgsHb = {
            R.mipmap.selected_hb_1,
            R.mipmap.selected_hb_2,
            R.mipmap.selected_hb_3,
            R.mipmap.selected_hb_4,
            R.mipmap.selected_hb_5,
            R.mipmap.selected_hb_6,
            R.mipmap.selected_hb_7,
            R.mipmap.selected_hb_8,
            R.mipmap.selected_hb_9,
            R.mipmap.selected_hb_10
    };

    public GuideTopicTypeAdapter(ArrayList<ChannelBean> listData, int whichApp) {
        mItems = listData;
        this.whichApp = whichApp;
    }

    /**
     * Inserts a new headline entry (id 1001, isTop 1) at index 0 of the shared list and returns
     * that same list. Each call inserts another such entry, and because this list is the one on
     * screen, every later position shifts by one.
     */
    public ArrayList<ChannelBean> getmItems() {
        ChannelBean c = new ChannelBean();
        c.setTitle("推荐");
        c.setId(1001);
        c.setIsTop(1);
        c.setHeadline(true);
        mItems.add(0, c);
        return mItems;
    }

    /**
     * Builds a new list that starts with a fresh id-1001 headline entry, then adds every mItems
     * entry with isTop == 1 in list order. Entries with id 1001 are skipped, so the headline
     * appears only once; for example, items [A(top), B, C(top)] give [headline, A, C].
     */
    public ArrayList<ChannelBean> getCheckedList() {
        ArrayList<ChannelBean> channelBeen = new ArrayList<ChannelBean>();
        ChannelBean c = new ChannelBean();
        c.setTitle("推荐");
        c.setId(1001);
        c.setIsTop(1);
        c.setHeadline(true);
        channelBeen.add(c);
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getId() != 1001 && mItems.get(i).getIsTop() == 1) {
                channelBeen.add(mItems.get(i));
            }
        }
        return channelBeen;
    }

    //是否有频道被选择
    public boolean hasChecked() {
        // Stops at the first entry with isTop == 1, and an id-1001 entry counts as well. An empty
        // list returns false.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getIsTop() == 1) {
                return true;
            }
        }
        return false;
    }

    public void setListener(TypeClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        int result;
        // Type 1 shows two fewer rows than the list holds. With ten items that gives eight rows;
        // onBindViewHolder skips index 5, so indexes 0-4 and 6-8 are shown and index 9 is not.
        // Other types show every item, and a null list gives 0.
        if (whichApp == 1) {
            result = mItems == null ? 0 : mItems.size() - 2;
        } else {
            result = mItems == null ? 0 : mItems.size();
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return whichApp;
    }

    @Override
    public BaseRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRvViewHolder viewHolder = null;
        switch (viewType) {
            case GUIDE_VH_DL:
                viewHolder = ChannelDlViewHolder.create(parent);
                break;
            case GUIDE_VH_GF:
                viewHolder = ChannelGfViewHolder.create(parent);
                break;
            case GUIDE_VH_HB:
                viewHolder = ChannelHbViewHolder.create(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRvViewHolder holder, final int position) {
        // The holder's class, which whichApp fixed when the holder was created, chooses the
        // binding branch.
        if (holder instanceof ChannelDlViewHolder) {
            final ChannelDlViewHolder guideTypeVH = (ChannelDlViewHolder) holder;
            ChannelBean topic = mItems.get(position);
            guideTypeVH.mCheckBox.setText(topic.getTitle() + "");
            guideTypeVH.mCheckBox.setChecked(topic.getIsTop() == 1 ? true : false);
            // A CheckBox toggles its own checked state on a click, but the bean keeps its value
            // until the listener updates it. The next bind resets the box from isTop.
            guideTypeVH.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTopicClick(guideTypeVH.mCheckBox, position);
                }
            });
        } else if (holder instanceof ChannelGfViewHolder) {
            final ChannelGfViewHolder gfVH = (ChannelGfViewHolder) holder;
            ChannelBean bean;
            // Display positions above 4 read one item further on, which skips mItems index 5:
            // position 5 binds index 6 and position 7 binds index 8. The listener still receives
            // the display position, so for positions above 4 the matching bean is at position + 1.
            if (position <= 4) {
                bean = mItems.get(position);
            } else {
                bean = mItems.get(position + 1);
            }
            // The drawable is chosen by display position, so position 5 shows the sixth image
            // while showing the state of the bean at index 6.
            gfVH.mImageView.setImageResource(bean.getIsTop() == 1 ? selectedImgsGf[position] : selectImgsGf[position]);
            gfVH.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTopicClick(gfVH.mImageView, position);
                }
            });
        } else if (holder instanceof ChannelHbViewHolder) {
            final ChannelHbViewHolder hbVH = (ChannelHbViewHolder) holder;
            ChannelBean bean;
            // Type 2 maps each position straight to the same list index and to the same index in
            // the ten-entry drawable arrays.
            bean = mItems.get(position);
            hbVH.mImageView.setImageResource(bean.getIsTop() == 1 ? selectedImgsHb[position] : selectImgsHb[position]);
            hbVH.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onTopicClick(hbVH.mImageView, position);
                }
            });
        }
    }

    /**
     * Receives the clicked view and the position captured at bind time; for type 1 this is the
     * display position, not the list index.
     */
    public interface TypeClickListener {
        void onTopicClick(View view, int position);
    }

    private static class ChannelDlViewHolder extends BaseRvViewHolder {

        private CheckBox mCheckBox;

        public ChannelDlViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) findView(itemView, R.id.cbGuideTopicType);
        }

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
         */
        private static ChannelDlViewHolder create(ViewGroup parent) {
            return new ChannelDlViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_dl, parent, false));
        }


    }

    /**
     * Holder for type 2. It uses the same ivGuideItem id as the type-1 holder, but inflates it
     * from guide_item_hb.
     */
    private static class ChannelHbViewHolder extends BaseRvViewHolder {

        private ImageView mImageView;

        public ChannelHbViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) findView(itemView, R.id.ivGuideItem);
        }

        private static ChannelHbViewHolder create(ViewGroup parent) {
            return new ChannelHbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_hb, parent, false));
        }


    }

    private static class ChannelGfViewHolder extends BaseRvViewHolder {

        private ImageView mImageView;

        public ChannelGfViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) findView(itemView, R.id.ivGuideItem);
        }

        private static ChannelGfViewHolder create(ViewGroup parent) {
            return new ChannelGfViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_gf, parent, false));
        }


    }

    /**
     * Even spacing for the type-1 tiles.
     */
    public static class GfItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Sets the dp2px value of 5f on all four sides, so two neighbouring tiles get twice
            // that gap between them, and outer tiles get it once from the edge.
            int margin = StatusBarUtils.dp2px(parent.getContext(), 5f);
            outRect.set(margin, margin, margin, margin);
        }
    }

    /**
     * Alternating offsets for the type-2 tiles, chosen by layout position.
     */
    public static class HbItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Takes the layout position from the view's LayoutParams, not the adapter position.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int margin_60 = StatusBarUtils.dp2px(parent.getContext(), 30f);
            int margin_54 = StatusBarUtils.dp2px(parent.getContext(), 27f);
            int margin_6 = StatusBarUtils.dp2px(parent.getContext(), 3f);
            // Even positions 0-8 get 27 on top, 30 on the right and 3 at the bottom. Odd positions
            // 1-9 get 30 on the left and 30 at the bottom, with no top. Every value passes through
            // dp2px, and positions above 9 match no case, so they keep the offsets from
            // super.getItemOffsets.
            switch (position) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 8:
                    outRect.set(0, margin_54, margin_60, margin_6);
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                    outRect.set(margin_60, 0, 0, margin_60);
                    break;
            }

        }
    }
}

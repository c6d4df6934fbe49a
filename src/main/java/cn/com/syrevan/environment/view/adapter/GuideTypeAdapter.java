/*
 * Shows the topics built from the type_names and type_ids string arrays as icons, and each tap
 * toggles an icon between its unselected and selected image. The selection is stored in the
 * GuideTopicItem objects that getTopics returns, so callers read the user's choice from there.
 * GuideTypeItemDecoration spaces positions 0 to 9 in two alternating patterns, one for even
 * positions and one for odd.
 */
package cn.com.syrevan.environment.view.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseRecyclerAdapter;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.main.GuideActivity;
import cn.com.syrevan.environment.model.bean.item.GuideTopicItem;
import cn.com.syrevan.environment.model.utils.common.OkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别选择页，主题列表适配器
 */

public class GuideTypeAdapter extends BaseRecyclerAdapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private OnGuideTypeClickListener listener;
    /**
     * Paired by index with selectedIcons, and position p uses entry p. Both arrays have ten
     * entries, so there must be no more than ten topics.
     */
    private int[] unselectedIcons = {R.mipmap.select_1, R.mipmap.select_2, R.mipmap.select_3, R.mipmap.select_4,
            R.mipmap.select_5, R.mipmap.select_6, R.mipmap.select_7, R.mipmap.select_8, R.mipmap.select_9, R.mipmap.select_10};
    private int[] selectedIcons = {R.mipmap.selected_1, R.mipmap.selected_2, R.mipmap.selected_3, R.mipmap.selected_4,
            R.mipmap.selected_5, R.mipmap.selected_6, R.mipmap.selected_7, R.mipmap.selected_8, R.mipmap.selected_9, R.mipmap.selected_10};
    private List<GuideTopicItem> topics;

    /**
     * Builds one unchecked topic per id, pairing ids and names by index. type_names therefore
     * needs at least as many entries as type_ids.
     */
    public GuideTypeAdapter(GuideActivity context) {

        String[] topicNames = context.getResources().getStringArray(R.array.type_names);
        String[] topicIds = context.getResources().getStringArray(R.array.type_ids);
        topics = new ArrayList<>();
        for (int i = 0; i < topicIds.length; i++) {
            GuideTopicItem gti = new GuideTopicItem();
            gti.setTopicName(topicNames[i]);
            gti.setTopicId(topicIds[i]);
            gti.setCheck(false);
            topics.add(gti);
        }
    }

    public List<GuideTopicItem> getTopics() {
        return topics;
    }

    public void setOnTypeClickListener(GuideTypeAdapter.OnGuideTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        GuideTypeViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = GuideTypeViewHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        super.onBindViewHolder(holder, position);
        if (holder instanceof GuideTypeViewHolder) {
            final GuideTypeViewHolder typeHolder = (GuideTypeViewHolder) holder;
            final GuideTopicItem topic = topics.get(position);
            // Each bind shows the image for the stored state, so a recycled holder displays the
            // right icon.
            typeHolder.icon.setImageResource(topic.isCheck() ? selectedIcons[position] : unselectedIcons[position]);
            typeHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The image is chosen from the state before it flips. An unchecked topic gets
                    // its selected icon and then becomes checked, and the reverse happens on the
                    // next tap.
                    typeHolder.icon.setImageResource(topic.isCheck() ? unselectedIcons[position] : selectedIcons[position]);
                    topic.setCheck(!topic.isCheck());
                }
            });
        }
    }


    /**
     * 点击类别的回调接口
     */
    public interface OnGuideTypeClickListener {
        /**
         * Callback meant to receive the view, its position and its view type.
         */
        void onClick(View view, int position, int viewType);
    }


    private static class GuideTypeViewHolder extends BaseViewHolder {

        private ImageView icon;

        public GuideTypeViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.elec_rv_type_iv);
        }

        private static GuideTypeViewHolder create(ViewGroup parent) {
            return new GuideTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_type_item, parent, false));
        }

    }


    /**
     * Reads each item's position from its layout params. Only positions 0 to 9 get spacing; later
     * positions keep whatever the superclass sets.
     */
    public static class GuideTypeItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void a(Canvas c, RecyclerView parent, RecyclerView.State state) {

            super.a(c, parent, state);

        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).h();
            // Converts dp values to pixels: 30 dp horizontal, 27 dp top and 3 dp bottom.
            int left = OkUtils.dp2px(parent.getContext(), 30);
            int top = OkUtils.dp2px(parent.getContext(), 27);
            int bottom = OkUtils.dp2px(parent.getContext(), 3);
            switch (position) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 8:
                    // Even positions get no left offset, 27 dp on top, 30 dp on the right and 3 dp
                    // at the bottom.
                    outRect.set(0, top, left, bottom);
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                    // Odd positions get 30 dp on the left, no top or right offset, and 30 dp at
                    // the bottom, because the left value is reused there.
                    outRect.set(left, 0, 0, left);
                    break;

            }

        }
    }

}

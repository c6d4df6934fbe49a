/*
 * Binds a reply list in which row 0 shows the first element of the list given to setItems, row 1
 * gets no item, and rows from 2 on show the remaining elements. Every row uses CommentViewHolder;
 * getItemViewType marks row 1 separately, but onCreateViewHolder ignores the type. The
 * three-argument constructor takes the input field and send button from a header and prepares the
 * fade and scale animations that addPraise plays through playItemAnimation. After a successful
 * praise request, the +1 image is animated and then hidden by the handler half a second after the
 * animation ends.
 */
package cn.com.syrevan.environment.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseRecyclerAdapter;
import cn.com.syrevan.environment.controller.activity.mine.CommentDetailsActivity;
import cn.com.syrevan.environment.model.bean.CommnentDetailsBean;
import cn.com.syrevan.environment.model.utils.common.LogUtils;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.view.holder.CommentViewHolder;

import com.android.a.s;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 评论详情下方回复列表的适配器
 */

public class CommentRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Holds the elements after the first one. Row p, for p ≥ 2, shows items.get(p - 2).
     */
    private List<CommnentDetailsBean.DataBean.ItemsBean> items;
    /**
     * Element taken off the front of the list in setItems and shown at row 0.
     */
    private CommnentDetailsBean.DataBean.ItemsBean firstItem;
    private Context context;
    private final static String TAG = "CommentDetailsRecyclerAdapter";
    private static final int commentViewType = 11;
    private AlphaAnimation alphaAnimation;
    private ScaleAnimation scaleAnimation;
    private AnimationSet animationSet;
    private RelativeLayout bottomLayout;
    private EditText commentInput;
    private Button sendButton;
    private View header;
    private CommentDetailsActivity activity;
    private OnItemClickListener itemClickListener;
    /**
     * A no-argument Handler runs on the looper of the thread that creates the adapter. Message 0
     * carries, in obj, the ImageView to hide.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0)
                ((ImageView) msg.obj).setVisibility(View.GONE);
        }
    };

    /**
     * Leaves the header views and animations unset, so addPraise and playItemAnimation depend on
     * the other constructor having been used.
     */
    public CommentRecyclerAdapter(Context context) {
        this.context = context;
    }

    public CommentRecyclerAdapter(Context context, View header, CommentDetailsActivity activity) {

        this.context = context;
        this.header = header;
        this.activity = activity;
        initViews(header);
    }

    /**
     * Finds the input field and send button in the header. It also creates a fade from 0 to full
     * opacity and a scale from half to full size on both axes. The set shares one interpolator
     * among its animations.
     */
    private void initViews(View header) {

        commentInput = (EditText) header.findViewById(R.id.commentEt);
        sendButton = (Button) header.findViewById(R.id.ascertain_Btn);
        alphaAnimation = new AlphaAnimation(0, 1);
        scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
        animationSet = new AnimationSet(true);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Removes the first element from the passed list itself, so the caller's list loses it too,
     * and then keeps that list as items. The list needs at least one element. For example, with 4
     * elements, row 0 shows the first and rows 2 to 4 show the other three.
     */
    public void setItems(List<CommnentDetailsBean.DataBean.ItemsBean> items) {

        if (items != null) {
            firstItem = items.get(0);
            items.remove(0);
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at the front of items, which is row 2, just below the first element. setItems must
     * have run first so that items is not null.
     */
    public void addItem(CommnentDetailsBean.DataBean.ItemsBean commentBean) {

        items.add(0, commentBean);
        notifyDataSetChanged();
    }

    public void appendItems(List<CommnentDetailsBean.DataBean.ItemsBean> items) {

        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows come before the items. So 3 remaining items give 5 rows, and with no
        // items there are still 2.
        return items == null ? 2 : items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 10;
        switch (position) {
            case 1:
                viewType = commentViewType;
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type, including the one for row 1, gets a CommentViewHolder.
        return CommentViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder viewHolder = (CommentViewHolder) holder;
            CommnentDetailsBean.DataBean.ItemsBean item = null;
            if (position == 0) {
                item = firstItem;
            } else if (position >= 2)
                item = items.get(position - 2);
            if (item != null) {
                WeakReference<SimpleDraweeView> headImgReference = new WeakReference<>(viewHolder.headImg);
                if (headImgReference != null)
                    headImgReference.get().setImageURI(Uri.parse(item.getUser().getHeadImg()));
                // A null nickname or body is shown as empty text, and the nickname is also
                // trimmed.
                viewHolder.nicknameTv.setText(item.getUser().getNickname() == null ? "" : item.getUser().getNickname().trim());
                viewHolder.contentTv.setText(item.getBody() == null ? "" : item.getBody());
                // The creation date goes through parseDateToMillis, and formatRelativeTime turns
                // the result into relative-time text.
                String dateCreated = CommonUtils.parseDateToMillis(item.getDateCreated());
                viewHolder.timeTv.setText(CommonUtils.formatRelativeTime(dateCreated));
                viewHolder.praiseNumTv.setText(String.valueOf(item.getPointPraise()));
            }
        }
    }

    /**
     * Sends a POST with the comment id as ObjId and fixed TypeId and IsPraise values. On success
     * it writes praiseNum into the count, shows and animates the +1 image, and disables the
     * holder's praise container. The error path only logs.
     */
    private void addPraise(final int praiseNum, final long commentId, final CommentViewHolder holder) {

        HashMap<String, String> params = new HashMap<>();
        params.put("ObjId", "" + commentId);
        params.put("TypeId", "1002");
        params.put("IsPraise", "1");
        RequestHelper.sendPostRequest(context, "http://api.newsfeed.example/api/PointPraises/Add", "AdapterAddPraises", params, new BaseResponseHandler(context, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String response) {

                        LogUtils.d("LxMsg", "适配器中添加赞成功...." + response);
                        holder.praiseNumTv.setTextColor(ContextCompat.c(context, R.color.orange_ff2d51));
                        holder.praiseNumTv.setText(String.valueOf(praiseNum));
                        holder.praisePlusOne.setVisibility(View.VISIBLE);
                        playItemAnimation(holder);
                        // The listener goes on the shared set, so it replaces any earlier one.
                        // When the animation ends, it queues message 0 to hide the +1 image 500 ms
                        // later.
                        animationSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                Message msg = handler.obtainMessage();
                                msg.obj = holder.praisePlusOne;
                                msg.what = 0;
                                handler.sendMessageDelayed(msg, 500);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        holder.praiseContainer.setEnabled(false);
                    }

                    @Override
                    public void onError(s error) {
                        LogUtils.d("LxMsg", "适配器中添加赞失败...." + error);
                    }
                }

        );
    }

    ///******************************************************* 一些动画效果 *****************************************************************************///
    private void playAlphaAnimation(ImageView plusOne, TextView plusText) {

        // Fades both views in over one second and keeps the final state after the fade ends.
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        plusOne.setAnimation(alphaAnimation);
        plusOne.startAnimation(alphaAnimation);
        plusText.setAnimation(alphaAnimation);
        plusText.startAnimation(alphaAnimation);
    }

    private void playItemAnimation(final CommentViewHolder holder) {

        alphaAnimation.setDuration(1000);
        // Each call adds the alpha and scale animations to the shared set again. It then cancels
        // and resets the set so that it restarts from the beginning. Fill-before applies the start
        // values (transparent, half size) at once, and fill-after false drops the end state when
        // the animation finishes.
        animationSet.addAnimation(alphaAnimation);

        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.cancel();
        animationSet.reset();
        holder.praisePlusOne.startAnimation(animationSet);
    }

    /************************************************************* 点击事件 *******************************************************************************/
    public interface OnItemClickListener {
        /**
         * Click callback that receives the clicked view and its position.
         */
        void onClick(View view, int position);
    }

}

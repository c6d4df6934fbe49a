/*
 * Drives a fixed ten-row menu: row 0 is a header card with avatar and either a login prompt or the
 * nickname, rows 1 and 2 are the history and settings cards, and rows 3 to 9 are list cards with a
 * right-side drawable. Position alone decides each row's layout, icon and label, and bindItem
 * wires clicks by row type, choosing the action from the label text. Login state, nickname and
 * user type are read from UserPrefs at every bind, so a rebind shows their current values. Some
 * taps open activities directly; others reach the OnMineItemClickListener as an int or string
 * action.
 */
package cn.com.syrevan.environment.view.adapter3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.mine.AboutUsActivity;
import cn.com.syrevan.environment.controller.activity.mine.FeedbackActivity;
import cn.com.syrevan.environment.controller.activity.mine.HistoryActivity;
import cn.com.syrevan.environment.controller.activity.mine.LoginActivity;
import cn.com.syrevan.environment.controller.activity.mine.RecommendationActivity;
import cn.com.syrevan.environment.controller.activity.mine.SettingsActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.DrawableUtil;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.model.utils.common.OkUtils;

public class ElecMineRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "ElecMineRvAdapter";
    private Context context;
    /**
     * View types returned by getItemViewType; bindItem also uses them to pick which click wiring
     * to apply.
     */
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_MID = 1;
    private final static int TYPE_BOTTOM = 2;
    private OnMineItemClickListener listener;

    /**
     * Avatar shown in the header; starts as the stored head image from UserPrefs.
     */
    private String avatarPath;

    public ElecMineRvAdapter(Context context) {
        this.context = context;
        this.avatarPath = UserPrefs.getHeadImg();
    }

    /**
     * An empty or null path falls back to the stored head image, and the full rebind makes the
     * header reload it.
     */
    public void setAvatarPath(String path) {
        this.avatarPath = TextUtils.isEmpty(path) ? UserPrefs.getHeadImg() : path;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnMineItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Fixed at ten to match positions 0 to 9 handled in onBindViewHolder; any later position
        // would get a bottom holder with nothing bound.
        return 10;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 and 2 are mid cards, and every later position is a bottom
        // card, e.g. position 5 gives TYPE_BOTTOM.
        return position == 0 ? TYPE_HEAD : position == 1 | position == 2 ? TYPE_MID : TYPE_BOTTOM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on each call, and only the one matching viewType is
        // wrapped in a holder.
        View itemHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_rv_cardview_mine_head, parent, false);
        View itemMid = LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_rv_cardview_mine_mid, parent, false);
        View itemBottom = LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_rv_cardview_mine_bottom, parent, false);
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new HeadViewHolder(itemHead);
                break;
            case TYPE_MID:
                holder = new MidViewHolder(itemMid);
                break;
            case TYPE_BOTTOM:
                holder = new BottomViewHolder(itemBottom);
                break;
            // getItemViewType only yields the three types above, so this null-returning branch is
            // not reached.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder holder1 = (HeadViewHolder) holder;
            switch (position) {
                case 0:
                    // bindItem runs first, setting the default icon and the login-prompt text; the
                    // avatar step below then replaces the icon, and bindItem itself swaps the text
                    // for the nickname when logged in.
                    bindItem(TYPE_HEAD, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.my_head_normal, R.color.master_tone, "点击登录");
                    // With no avatar path the my_setting_head image is shown; otherwise
                    // ImageLoader loads the path, given my_head_normal for both of its resource
                    // arguments.
                    if (TextUtils.isEmpty(avatarPath)) {
                        holder1.icon.setImageResource(R.mipmap.my_setting_head);
                    } else {
                        ImageLoader.loadImageWithOptions(context, holder1.icon, avatarPath, R.mipmap.my_head_normal, R.mipmap.my_head_normal,
                                1);
                    }
                    // The arrow is hidden when logged out or when the user type is "0"; any other
                    // user type shows it, and a tap sends the int action R.string.go_media_detial
                    // to the listener, which must already be set. Visibility is set on every
                    // branch because the header view may be recycled.
                    if (UserPrefs.isLoggedIn()) {
                        if (UserPrefs.getUserType().equals("0")) {
                            holder1.arrow.setVisibility(View.GONE);
                        } else {
                            holder1.arrow.setVisibility(View.VISIBLE);
                            holder1.arrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onClick(v, R.string.go_media_detial);
                                }
                            });
                        }
                    } else {
                        holder1.arrow.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else if (holder instanceof MidViewHolder) {
            MidViewHolder holder1 = (MidViewHolder) holder;
            // Each mid position supplies its own icon and label; the label later selects the
            // activity opened on tap.
            switch (position) {
                case 1:
                    bindItem(TYPE_MID, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.my_history_normal, R.color.white, "历史");
                    break;
                case 2:
                    bindItem(TYPE_MID, holder1.icon, holder1.title, holder1.card,
                            R.drawable.my_setup_normal, R.color.white, "设置");
                    break;
                default:
                    break;

            }
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder holder1 = (BottomViewHolder) holder;
            // Positions 3 to 9 each pass a fixed label, and bindItem's bottom branch matches on
            // that exact text to choose the tap action, so a label changed here must change there
            // too.
            switch (position) {
                case 3:
                    bindItem(TYPE_BOTTOM, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.mine_notice_normal, R.color.white, "消息通知");
                    break;
                case 4:
                    bindItem(TYPE_BOTTOM, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.mine_follow_normal, R.color.white, "我的关注");
                    break;
                case 5:
                    bindItem(TYPE_BOTTOM, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.mine_comment_normal, R.color.white, "我的评论");
                    break;
                case 6:
                    bindItem(TYPE_BOTTOM, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.my_feedback_normal, R.color.white, "意见反馈");
                    break;
                case 7:
                    bindItem(TYPE_BOTTOM, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.my_evaluateus_normal, R.color.white, "评价我们");
                    break;
                case 8:
                    bindItem(TYPE_BOTTOM, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.my_aboutus_normal, R.color.white, "关于我们");
                    break;
                case 9:
                    bindItem(TYPE_BOTTOM, holder1.icon, holder1.title, holder1.card,
                            R.mipmap.my_recommend_normal, R.color.white, "精品推荐");
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Sets icon, label and card color, then attaches click handling by row type. The content
     * string doubles as the action key for mid and bottom cards, so it must match the switch cases
     * exactly.
     */
    private void bindItem(int TYPE, ImageView icon, TextView title,
                          CardView card, @DrawableRes int idIcon, @ColorRes int idbackground,
                          @NonNull final String content) {
        icon.setImageResource(idIcon);
        title.setText(content);
        card.setCardBackgroundColor(ContextCompat.c(MyApplication.getInstance()
                , idbackground));
        switch (TYPE) {
            case TYPE_HEAD:
                // The header replaces the card background with the personal_info_bg image after
                // the color above has been set.
                card.setBackgroundResource(R.mipmap.personal_info_bg);
                // Logged out, both icon and title open LoginActivity, each passing its own source
                // string, and the title text is forced back to the login prompt.
                if (!UserPrefs.isLoggedIn()) {
                    title.setClickable(true);
                    icon.setClickable(true);
                    title.setText("点击登录");
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginActivity.start(context, "登录icon");
                        }
                    });
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginActivity.start(context, "用户名");
                        }
                    });
                } else {
                    // Logged in, an icon tap sends the string action "portrait" to the listener,
                    // and the title shows the stored nickname and is made non-clickable.
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, "portrait");
                        }
                    });

                    title.setClickable(false);
                    title.setText(UserPrefs.getNickName());
                }
                break;
            case TYPE_MID:
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any mid label other than "历史" opens SettingsActivity.
                        if (TextUtils.equals(content, "历史")) {
                            HistoryActivity.launch(context, "历史");
                        } else {
                            SettingsActivity.start(context, "设置");
                        }
                    }
                });
                break;

            case TYPE_BOTTOM:
                // Adds the my_next_normal drawable on the right side of the title for every bottom
                // row.
                DrawableUtil.setRightDrawable(title, R.mipmap.my_next_normal, 20, 37);

                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The labels "消息通知", "我的关注", "我的评论" and "评价我们" are forwarded to the
                        // listener as string actions equal to the label; "意见反馈", "关于我们" and "精品推荐"
                        // open activities directly; an unmatched label does nothing.
                        switch (content) {
                            case "消息通知":
                                listener.onClick(v, "消息通知");
                                break;
                            case "我的关注":
                                listener.onClick(v, "我的关注");
                                break;
                            case "我的评论":
                                listener.onClick(v, "我的评论");
                                break;
                            case "意见反馈":
                                FeedbackActivity.launch(context, "意见反馈");
                                break;
                            case "评价我们":
                                listener.onClick(v, "评价我们");
                                break;
                            case "关于我们":
                                // Before the about screen opens, the device info JSON is copied to
                                // the clipboard when it is available.
                                String deviceJson = CommonUtils.getDeviceInfoJson(context);
                                if (deviceJson != null) {
                                    CommonUtils.copyToClipboard(deviceJson);
                                }
                                AboutUsActivity.start(context, "关于我们");
                                break;
                            case "精品推荐":
                                RecommendationActivity.start(context);
                                break;

                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 第二项右侧、最后一项底部留出间距
     */
    public static class MineItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void a(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.a(c, parent, state);

        }

        /**
         * Position 1 gets a 3 dp right offset and the adapter's last position (9 with ten rows)
         * gets a 12 dp bottom offset; no other row is given an offset here.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPos = ((RecyclerView.LayoutParams) view.getLayoutParams()).h();
            int gap = OkUtils.dp2px(parent.getContext(), 3);
            int gapTop = OkUtils.dp2px(parent.getContext(), 12);
            if (itemPos == 1) {
                outRect.set(0, 0, gap, 0);
            } else if (itemPos == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, gapTop);
            }
        }
    }

    /**
     * Header row holder; besides the icon, title and card shared with the other holders, it
     * carries the arrow toggled in onBindViewHolder.
     */
    private class HeadViewHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView title;
        private ImageView arrow;
        private CardView card;

        public HeadViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.elec_rv_head_img);
            title = (TextView) findView(itemView, R.id.elec_rv_head_tv);
            arrow = (ImageView) findView(itemView, R.id.elec_rv_head_arrow);
            card = (CardView) findView(itemView, R.id.elec_rv_head_cv);
        }
    }

    /**
     * Mid and bottom holders look up the same three views, each by its own layout's ids, once at
     * creation.
     */
    private class MidViewHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView title;
        private CardView card;

        public MidViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.elec_rv_mid_img);
            title = (TextView) findView(itemView, R.id.elec_rv_mid_tv);
            card = (CardView) findView(itemView, R.id.elec_rv_mid_cv);
        }
    }

    private class BottomViewHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView title;
        private CardView card;

        public BottomViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.elec_rv_bottom_img);
            title = (TextView) findView(itemView, R.id.elec_rv_bottom_tv);
            card = (CardView) findView(itemView, R.id.elec_rv_bottom_cv);
        }
    }

    /**
     * The int overload carries a resource-id action from the header arrow; the string overload
     * carries "portrait" or a bottom-row label. Every listener call assumes a listener has been
     * set.
     */
    public interface OnMineItemClickListener {
        /**
         * @param view
         * @param action 常量，用以标识事件
         */
        void onClick(View view, int action);

        /**
         * @param view
         * @param action 字符串，用以标识事件
         */
        void onClick(View view, String action);
    }
}

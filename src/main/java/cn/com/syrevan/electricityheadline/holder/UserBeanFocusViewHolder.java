/*
 * Shows one user in a follow list with an avatar, a vip badge, a nickname, a trimmed introduction
 * and a follow button; taps open the user's page or ask a listener to follow or unfollow. bind
 * keeps the user in a field that onClick reads, and the button's checked state, set from
 * isIsFollows, decides which listener method is called. The holder never changes the checked state
 * or label itself, so these only change when bind runs again. setListener must be called before
 * the button is tapped, because onClick calls the listener without a null check.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.SelfMediaActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

public class UserBeanFocusViewHolder extends BaseViewHolder implements View.OnClickListener {

    private static final String TAG = UserBeanFocusViewHolder.class.getSimpleName();
    private RelativeLayout container;
    private CircleImageView userIcon;
    private ImageView vipIcon;
    private TextView title;
    private TextView content;
    private CheckedTextView attentionButton;
    private Context context;

    /**
     * Set by bind and read by onClick; it stays null until a non-null user is bound, so taps
     * before then do nothing.
     */
    private UserBean user;
    private FocusActionListener listener;

    public UserBeanFocusViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_userbean_focus, parent, false));
        context = parent.getContext();
        container = (RelativeLayout) findView(itemView, R.id.container);
        userIcon = (CircleImageView) findView(itemView, R.id.ivUserIcon);
        vipIcon = (ImageView) findView(itemView, R.id.ivVip);
        title = (TextView) findView(itemView, R.id.tvTitle);
        content = (TextView) findView(itemView, R.id.tvContent);
        attentionButton = (CheckedTextView) findView(itemView, R.id.ctvAttention);
    }

    /**
     * A null user leaves the previous user, texts and listeners in place.
     */
    public void bind(UserBean user) {
        if (user != null) {
            this.user = user;

            ImageLoader2.getInstance().loadImage(user.getHeadImg(), userIcon, R.mipmap.ic_default_icon);
            vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
            // A null or empty nickname shows as a blank title.
            String nickname = TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname();
            title.setText(nickname);
            String intro = TextUtils.isEmpty(user.getIntroduce()) ? "" : user.getIntroduce();
            // The introduction is trimmed so that leading or trailing whitespace does not offset
            // the text.
            content.setText(intro.trim());

            // For example, a followed user shows checked with the already_attention text, and a
            // tap on it calls onUnfollow.
            attentionButton.setChecked(user.isIsFollows());
            attentionButton.setText(user.isIsFollows() ? R.string.already_attention : R.string.attention);

            container.setOnClickListener(this);
            attentionButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (user != null) {
            switch (v.getId()) {
                case R.id.container:
                    SelfMediaActivity.start(context, user.getId());
                    break;
                case R.id.ctvAttention:
                    LogUtils.debug(TAG, "mCtvAttention----->" + attentionButton.isChecked());
                    // The decision uses the state from the last bind; a CheckedTextView does not
                    // toggle itself when clicked.
                    if (attentionButton.isChecked()) {
                        listener.onUnfollow(user);
                    } else {
                        listener.onFollow(user);
                    }
                    break;
            }
        }
    }

    public void setListener(FocusActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the owner of the list, which performs the follow or unfollow for the given
     * user.
     */
    public interface FocusActionListener {
        void onFollow(UserBean user);

        void onUnfollow(UserBean user);
    }
}

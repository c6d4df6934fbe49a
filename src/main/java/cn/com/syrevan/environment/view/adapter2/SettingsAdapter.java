/*
 * Builds a fixed settings list of seven rows. Rows 0–4 use the head layout: avatar, username,
 * signature, phone number and third-party account binding. Rows 5–6 use the footer layout: the
 * push-message switch and the cache size. The adapter keeps no data list; each bind reads
 * UserPrefs, PreferenceUtils or CacheUtil directly. Taps go to SettingsClickListener along with
 * the row position and the row's title string resource, which lets the caller tell rows apart.
 * DividerDecoration relies on the same fixed positions to space the rows into groups.
 */
package cn.com.syrevan.environment.view.adapter2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.model.utils.common.PreferenceUtils;
import cn.com.syrevan.environment.util.CacheUtil;
import cn.com.syrevan.environment.util.DrawableUtil;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.storage.UserPrefs;

import com.facebook.drawee.view.SimpleDraweeView;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both are compile-time constants, which lets onCreateViewHolder use them as case labels.
     */
    private final int viewTypeFoot = 1;
    private final int viewTypeHead = 0;
    private Context context;
    private String avatarUrl;
    /**
     * Replaced with the stored nickname each time the username row binds.
     */
    private String username;
    private String pendingText = null;

    private SettingsClickListener listener;

    /**
     * The avatar starts from the stored head image; the username argument is replaced once row 1
     * binds.
     */
    public SettingsAdapter(final Context context, String username) {
        super();
        this.context = context;
        this.username = username;
        this.avatarUrl = UserPrefs.getHeadImg();
    }

    public void setOnItemClickListener(SettingsClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty URL falls back to the stored head image rather than clearing the avatar.
     */
    public void setAvatarUrl(String newAvatarUrl) {
        this.avatarUrl = newAvatarUrl;
        if (TextUtils.isEmpty(newAvatarUrl)) {
            this.avatarUrl = UserPrefs.getHeadImg();
        }
        notifyDataSetChanged();
    }

    /**
     * Spacing that matches the fixed row layout: a 7dp top on row 0, a 1dp bottom line under rows
     * 0, 1, 2, 3 and 5, and a 30dp gap after rows 4 and 6, which closes each group.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.h();
            // Every size is converted from dp to pixels using the parent's context.
            final int top = OkUtils.dp2px(parent.getContext(), 7);
            final int bottomBlank = OkUtils.dp2px(parent.getContext(), 30);
            final int bottomLine = OkUtils.dp2px(parent.getContext(), 1);

            switch (position) {
                case 0:
                    outRect.set(0, top, 0, bottomLine);
                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                    outRect.set(0, 0, 0, bottomLine);
                    break;
                case 4:
                case 6:
                    outRect.set(0, 0, 0, bottomBlank);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void a(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.a(c, parent, state);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns the head or the foot type, so the holder is never left
        // null.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case viewTypeHead:
                viewHolder = HeadViewHolder.create(parent);
                break;
            case viewTypeFoot:
                viewHolder = FooterViewHolder.create(parent);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder head = (HeadViewHolder) holder;

            // The position alone decides what each head row shows and how it reacts to a tap.
            switch (position) {
                case 0:
                    bindHeadItem(head, R.mipmap.my_setting_user, R.string.head_portrait, View.VISIBLE, View.GONE);

                    // Shows the bundled default head image when no avatar URL is known.
                    if (TextUtils.isEmpty(this.avatarUrl)) {
                        head.avatarImage.setImageResource(R.mipmap.my_setting_head);
                    } else {
                        ImageLoader.setDraweeImageUri(head.avatarImage, this.avatarUrl);
                    }

                    head.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only this row checks the listener for null; rows 1 to 6 call it
                            // directly, so a listener has to be set before those rows are tapped.
                            if (listener != null) {
                                listener.onClick(v, position, R.string.head_portrait);
                            }
                        }
                    });
                    break;
                case 1:
                    bindHeadItem(head, R.mipmap.my_setting_username, R.string.username, View.GONE, View.VISIBLE);
                    head.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the trimmed text the row shows right now, which is the stored
                            // nickname while logged in.
                            listener.onTextEdited(v, position, R.string.username, head.value.getText().toString().trim());
                        }
                    });
                    break;
                case 2:
                    bindHeadItem(head, R.mipmap.personalized_signature, R.string.personalized_signature, View.GONE, View.VISIBLE);
                    head.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, position, R.string.personalized_signature);
                        }
                    });
                    break;
                case 3:
                    bindHeadItem(head, R.mipmap.my_setting_telphone, R.string.phonenum, View.GONE, View.VISIBLE);
                    head.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, position, R.string.phonenum);
                        }
                    });
                    break;
                case 4:
                    bindHeadItem(head, R.mipmap.my_setting_third_party, R.string.third_party_account_bind, View.GONE, View.GONE);
                    head.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, position, R.string.third_party_account_bind);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footer = (FooterViewHolder) holder;

            switch (position) {
                case 5:
                    bindFooterItem(footer, R.mipmap.my_setting_message, R.string.msg_push, View.VISIBLE, View.GONE);
                    // Clears any click handler on the container, so this row reacts only through
                    // its switch.
                    footer.container.setOnClickListener(null);

                    // The switch starts from the stored "open_push" flag.
                    boolean isPushEnabled = PreferenceUtils.getInstance(MyApplication.getInstance()).getBooleanParam("open_push");
                    footer.toggle.setChecked(isPushEnabled);
                    footer.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Stores the new state first, then tells the listener.
                            PreferenceUtils.getInstance(MyApplication.getInstance()).saveParam("open_push", isChecked);
                            // Here the position argument carries the switch state rather than the
                            // row: checked sends 1, unchecked sends 0.
                            listener.onClick(buttonView, isChecked ? 1 : 0, R.string.msg_push);
                        }
                    });
                    break;
                case 6:
                    bindFooterItem(footer, R.mipmap.my_setting_clean, R.string.clear_cache, View.GONE, View.VISIBLE);

                    String filesSize = null;
                    try {
                        // If CacheUtil throws, filesSize stays null and the stack trace is
                        // printed.
                        filesSize = CacheUtil.getCacheSize(MyApplication.getInstance());
                        footer.value.setText(filesSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When no size is available, the stored "cacheSize" entry is reset to an empty
                    // string.
                    if (TextUtils.isEmpty(filesSize)) {
                        PreferenceUtils.getInstance(MyApplication.getInstance()).saveParam("cacheSize", "");
                    }
                    footer.value.setText(filesSize);

                    footer.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, position, R.string.clear_cache);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must match the positions handled in onBindViewHolder, getItemViewType and
        // DividerDecoration.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0–4 get the head type; every other position, meaning 5 and 6 here, gets the
        // foot type.
        int viewType;
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                viewType = viewTypeHead;
                break;
            default:
                viewType = viewTypeFoot;
                break;
        }

        return viewType;
    }

    /**
     * The two visibility arguments choose whether the row shows the switch or the value text.
     */
    private void bindFooterItem(FooterViewHolder footer, int leftImage, int leftText, int switchVisibility, int valueVisibility) {
        footer.icon.setImageResource(leftImage);
        footer.title.setText(leftText);
        footer.toggle.setVisibility(switchVisibility);
        footer.value.setVisibility(valueVisibility);
    }

    /**
     * image and textView are visibility values for the avatar view and the value text; leftText
     * both labels the row and picks which stored value to show.
     */
    private void bindHeadItem(HeadViewHolder head, int leftImage, int leftText, int image, int textView) {
        head.icon.setImageResource(leftImage);
        head.title.setText(leftText);
        // Every head row gets the same right-side arrow drawable.
        DrawableUtil.setRightDrawable(head.title, R.mipmap.my_next_normal, 24, 36);//设置右边的图片

        head.avatarImage.setVisibility(image);
        head.value.setVisibility(textView);

        // The avatar row's resource has no case here, so its value text is left as it is;
        // bindHeadItem hides it for that row anyway.
        switch (leftText) {
            case R.string.personalized_signature:
                String signature = UserPrefs.getIntroduce();
                if (UserPrefs.isLoggedIn()) {
                    // Logged-in users see their stored signature; logged-out users see a prompt
                    // instead.
                    head.value.setText(TextUtils.isEmpty(signature) ? "" : signature);
                } else {
                    head.value.setText(R.string.loginCanEdit);
                }
                break;
            case R.string.phonenum:
                String num = UserPrefs.getMobile();
                if (UserPrefs.isLoggedIn()) {
                    head.value.setText(TextUtils.isEmpty(num) ? "" : num);
                } else {
                    head.value.setText(R.string.loginCanAppear);
                }
                break;
            case R.string.third_party_account_bind:
                if (UserPrefs.isLoggedIn()) {
                    head.value.setText("");
                } else {
                    head.value.setText(R.string.loginCanEdit);
                }
                break;
            case R.string.username:
                String nickName = UserPrefs.getNickName();
                // Keeps the username field in step with the stored nickname, whether or not the
                // user is logged in.
                username = nickName;
                if (UserPrefs.isLoggedIn()) {
                    head.value.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
                } else {
                    head.value.setText(R.string.loginCanEdit);
                }
                break;
            default:
                break;
        }
    }

    public static class HeadViewHolder extends BaseViewHolder {

        private ImageView icon;
        private TextView title;
        private SimpleDraweeView avatarImage;
        private TextView value;
        private ViewGroup container;

        /**
         * The views come from the head card layout: left icon and title, right avatar and value
         * text, and the tappable container.
         */
        public HeadViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.elec_rv_head_left_img);
            title = (TextView) findView(itemView, R.id.elec_rv_head_left_tv);
            avatarImage = (SimpleDraweeView) findView(itemView, R.id.elec_rv_head_right_img);
            value = (TextView) findView(itemView, R.id.elec_rv_head_right_tv);
            container = (ViewGroup) findView(itemView, R.id.elec_rv_head_cv);
        }

        public static HeadViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new HeadViewHolder(inflater.inflate(R.layout.elec_rv_cardview_settings_head, parent, false));
        }
    }

    private static class FooterViewHolder extends BaseViewHolder {

        private ImageView icon;
        private TextView title;
        private Switch toggle;
        private TextView value;
        private ViewGroup container;

        /**
         * Same idea as the head holder, except a switch takes the place of the avatar on the right
         * side.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(itemView, R.id.elec_rv_foot_left_img);
            title = (TextView) findView(itemView, R.id.elec_rv_foot_left_tv);
            toggle = (Switch) findView(itemView, R.id.elec_rv_foot_right_switch);
            value = (TextView) findView(itemView, R.id.elec_rv_foot_right_tv);
            container = (ViewGroup) findView(itemView, R.id.elec_rv_foot_cv);
        }

        public static FooterViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new FooterViewHolder(inflater.inflate(R.layout.elec_rv_cardview_settings_foot, parent, false));
        }
    }

    /**
     * resId is the title string resource of the row, and it identifies that row to the caller.
     */
    public interface SettingsClickListener {
        void onItemSelected(View v, int position, int resId);

        void onTextEdited(View v, int position, int resId, String newStr);

        void onClick(View view, int position, int resId);
    }
}

/*
 * A RecyclerView adapter for user search results. Each row is a UserBeanFocusViewHolder that
 * receives the shared FocusActionListener when it is created. The holder binds the user first. If
 * the current keyword occurs in the nickname, the title is then overwritten with an HTML version
 * that colours each occurrence. Results accumulate through addUsers until clearData empties them.
 * updateFollowState flips a user's follow flag and redraws just that row when it can be found.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.holder.UserBeanFocusViewHolder;

/**
 * The author results of a search: one row per user with a follow button, the searched word
 * highlighted in the nickname. Follow taps go to the FocusActionListener.
 */
public class SearchUserAdapter extends RecyclerView.Adapter<UserBeanFocusViewHolder> {

    private final Context context;
    private final UserBeanFocusViewHolder.FocusActionListener listener;
    private final List<UserBean> users = new ArrayList<>();
    /**
     * A null or empty keyword turns highlighting off. Changing it redraws nothing until rows are
     * bound again.
     */
    private String keyword;

    public SearchUserAdapter(Context context, UserBeanFocusViewHolder.FocusActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The word to highlight; rows take it when they are bound next. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addUsers(List<UserBean> more) {
        if (more != null) {
            users.addAll(more);
        }
        // A redraw is sent even when more is null.
        notifyDataSetChanged();
    }

    public void clearData() {
        users.clear();
        notifyDataSetChanged();
    }

    /** Sets the user's follow flag and redraws its row. */
    public void updateFollowState(UserBean user, boolean followed) {
        // The flag is set on the passed object whether or not it is in the list.
        user.setIsFollows(followed);
        // indexOf uses UserBean.equals. When nothing matches, every row is redrawn instead of one.
        int index = users.indexOf(user);
        if (index >= 0) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public UserBeanFocusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserBeanFocusViewHolder holder = new UserBeanFocusViewHolder(parent);
        // The listener is attached once per holder, so it must be a single shared instance rather
        // than one per row.
        holder.setListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(UserBeanFocusViewHolder holder, int position) {
        UserBean user = users.get(position);
        holder.bind(user);
        String nickname = user.getNickname();
        // The raw strings are tested first. Rows without a match keep whatever the holder's bind
        // put in the title.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(nickname) && nickname.contains(keyword)) {
            TextView title = (TextView) holder.itemView.findViewById(R.id.tvTitle);
            // The alpha byte is masked off so that #RRGGBB remains. For example, a colour of
            // 0xFF3A7BD5 becomes "#3A7BD5".
            String color = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.nav_color_s));
            // The nickname and the keyword are both HTML-escaped before matching, so characters
            // such as < or & in a name stay text, and the keyword is sought in its escaped form.
            // Pattern.quote makes the keyword literal, and quoteReplacement keeps $ and \ in it
            // literal. Every occurrence gets wrapped in a font tag.
            String html = TextUtils.htmlEncode(nickname).replaceAll(Pattern.quote(TextUtils.htmlEncode(keyword)),
                    Matcher.quoteReplacement("<font color='" + color + "'>" + TextUtils.htmlEncode(keyword) + "</font>"));
            title.setText(Html.fromHtml(html));
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}

/*
 * Fills a two-row RecyclerView screen: row 0 is a header with a back label and the about-us title,
 * and row 1 is a footer with a media phone label, a user-agreement link and a fixed version
 * string. getItemViewType maps position 0 to the header type and every other position to the
 * footer type. onCreateViewHolder inflates the matching holder, and onBindViewHolder sets the
 * texts and wires clicks through bindRow. The adapter is itself the click handler for the back and
 * agreement labels and dispatches on view id, while the phone label reports to the
 * ItemClickListener given to setListener. The Context passed in must be an AboutUsActivity for the
 * back action to work.
 */
package cn.com.syrevan.environment.view.adapter2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.controller.activity.mine.AboutUsActivity;
import cn.com.syrevan.environment.controller.activity.mine.UserAgreementActivity;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.view.auto.AutoCardView;

/**
 * 关于
 */

public class AboutUsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; with
     * getItemCount fixed at 2, position 0 gives 0 and position 1 gives 1.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_FOOT = 1;
    /**
     * Receives taps on the phone label; it is dereferenced without a null check, so setListener
     * must be called before that label can be tapped.
     */
    private ItemClickListener listener;
    /**
     * Used only in onClick: it is cast to AboutUsActivity for the back action and passed to
     * UserAgreementActivity.start.
     */
    private Context context;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public AboutUsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_FOOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch covers both values getItemViewType can return, so the null initial value is
        // never returned for this adapter's rows.
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = AboutUsHeadHolder.create(parent);
                break;
            case TYPE_FOOT:
                holder = AboutUsFootHolder.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder type occurs at one position only, so the inner switch on position matches
        // exactly one case per type.
        if (holder instanceof AboutUsHeadHolder) {
            AboutUsHeadHolder aboutUsHeadHolder = (AboutUsHeadHolder) holder;
            switch (position) {
                case 0:
                    bindRow(0, aboutUsHeadHolder.leftText, aboutUsHeadHolder.midText,
                            aboutUsHeadHolder.card, R.string.mine, R.string.about_us, "", 1);
                    break;
            }
        } else if (holder instanceof AboutUsFootHolder) {
            AboutUsFootHolder aboutUsFootHolder = (AboutUsFootHolder) holder;
            switch (position) {
                case 1:
                    // Passing 1 as the position makes bindRow attach the adapter's click handler
                    // to protocolText rather than to the phone text.
                    bindRow(1, aboutUsFootHolder.mediaPhoneText, aboutUsFootHolder.protocolText,
                            aboutUsFootHolder.footCard, R.string.media_phone, R.string.user_agreement, "", 1);
                    aboutUsFootHolder.versionText.setText("V2.0.0 www.newsportal.example");
                    // A new listener is set on each bind; it captures the bound position, which is
                    // always 1 here.
                    aboutUsFootHolder.mediaPhoneText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mobile = ((TextView) v).getText().toString();
                            // Drops the first six characters of the displayed label and keeps the
                            // rest as the number; for example, a label of "Phone:12345" yields
                            // "12345". A label shorter than six characters makes substring throw
                            // StringIndexOutOfBoundsException.
                            mobile = mobile.substring(6,mobile.length());
                            AboutUsAdapter.this.listener.onClick(v, position, R.string.media_phone
                            ,mobile,"");
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Sets both labels from string resources and picks which label gets the adapter as its click
     * handler: the left label for position 0 (back) and the middle label for position 1 (user
     * agreement). Other positions get no handler.
     */
    private void bindRow(int position, TextView leftText, TextView midText, View card
            , int leftRes, int midRes, String btnText, int btnVisible) {
        leftText.setText(leftRes);
        midText.setText(midRes);
        if (position == 0) {
            leftText.setOnClickListener(this);
        } else if (position == 1) {
            midText.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View view) {
        // The ids handled here are the ones bindRow registers, so each click routes either to back
        // navigation or to the agreement screen; any other id is ignored.
        switch (view.getId()) {
            case R.id.elec_rv_head_left_tv:
                // The cast throws ClassCastException if the adapter was built with any other kind
                // of Context.
                AboutUsActivity activity = (AboutUsActivity) context;
                activity.onBackPressed();
                break;
            case R.id.elec_rv_bottom_protocol_tv:
                UserAgreementActivity.start(context);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count: the screen always shows exactly the header and the footer.
        return 2;
    }

    /**
     * Callback for the phone label: titleRes is R.string.media_phone, second is the phone text
     * after the six-character prefix, and third is an empty string.
     */
    public interface ItemClickListener {
        void onClick(View v, int position, int titleRes, String second, String third);
    }


    private static class AboutUsHeadHolder extends BaseViewHolder {
        private TextView leftText;
        private TextView midText;
        private AutoCardView card;

        public AboutUsHeadHolder(View itemView) {
            super(itemView);
            leftText = (TextView) findView(itemView, R.id.elec_rv_head_left_tv);
            midText = (TextView) findView(itemView, R.id.elec_rv_head_mid_tv);
            card = (AutoCardView) findView(itemView, R.id.elec_rv_head_cv);
        }


        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself; the
         * parent is still passed so the layout params are resolved against it.
         */
        private static AboutUsHeadHolder create(ViewGroup parent) {
            return new AboutUsHeadHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_two_head, parent, false));
        }
    }

    /**
     * Holds the footer's phone, agreement and version labels plus its container.
     */
    private static class AboutUsFootHolder extends BaseViewHolder {
        private TextView mediaPhoneText;
        private TextView protocolText;
        private TextView versionText;
        private LinearLayout footCard;

        public AboutUsFootHolder(View itemView) {
            super(itemView);
            mediaPhoneText = (TextView) findView(itemView, R.id.elec_rv_bottom_media_phone_tv);
            protocolText = (TextView) findView(itemView, R.id.elec_rv_bottom_protocol_tv);
            versionText = (TextView) findView(itemView, R.id.versionName);
            footCard = (LinearLayout) findView(itemView, R.id.elec_rv_foot_cv);
        }

        private static AboutUsFootHolder create(ViewGroup parent) {
            return new AboutUsFootHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_cardview_aboutus_foot, parent, false));
        }
    }

    /**
     * Item decoration for this list; drawing is left to the base class, and getItemOffsets keeps
     * outRect as the base class sets it.
     */
    public static class MarginItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.getViewLayoutPosition();
            OkUtils.dp2px(parent.getContext(), 3.0F);
        }
    }
}

/*
 * Shows three fixed rows, each with a name and a switch for one linked account, and reports user
 * toggles through BindSwitchListener. The adapter holds the bound flags and pushes them into the
 * switches on every bind. Each holder's own listener is detached while its switch state is set, so
 * refreshes through the setters do not come back as changes. Every holder shares the listener
 * given to the constructor.
 */
package cn.com.syrevan.environment.view.adapter.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseRecyclerAdapter;
import cn.com.syrevan.environment.base.BaseViewHolder;

public class ThirdPartyBindAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "ThirdPartyBindAdapter";
    private static final int ITEM_TYPE = 0;

    private Context context;
    private BindSwitchListener bindListener;

    /**
     * All three flags start false, so every switch shows off until setBindStates or one of the
     * single setters runs.
     */
    private boolean wechatBound;
    private boolean weiboBound;
    private boolean qqBound;

    public ThirdPartyBindAdapter(Context context, BindSwitchListener listener) {
        this.context = context;
        this.bindListener = listener;
    }

    /**
     * Sets all three flags and redraws once; for example, (true, false, false) turns on only row
     * 0.
     */
    public void setBindStates(boolean wechatBound, boolean weiboBound, boolean qqBound) {
        this.wechatBound = wechatBound;
        this.weiboBound = weiboBound;
        this.qqBound = qqBound;
        notifyDataSetChanged();
    }

    /**
     * Each single setter still refreshes all three rows.
     */
    public void setWechatBound(boolean wechatBound) {
        this.wechatBound = wechatBound;
        notifyDataSetChanged();
    }

    public void setWeiboBound(boolean weiboBound) {
        this.weiboBound = weiboBound;
        notifyDataSetChanged();
    }

    public void setQqBound(boolean qqBound) {
        this.qqBound = qqBound;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same listener goes to every holder and is called without a null check, so the
        // constructor must receive a non-null one.
        return ThirdPartyBindHolder.create(parent, bindListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ThirdPartyBindHolder item = (ThirdPartyBindHolder) holder;
        // The listener is cleared before any switch state changes and put back only after the
        // switch shows this row's flag.
        item.bindSwitch.setOnCheckedChangeListener(null);
        // Rows 0, 1 and 2 map to the first, second and third flags, and the position reported on a
        // tap uses the same numbering.
        switch (position) {
            case 0:
                item.name.setText(R.string.wechat);
                // The listener is detached while binding, so setting a new state here does not
                // reach BindSwitchListener; only taps by the user do.
                item.bindSwitch.setChecked(wechatBound);
                break;
            case 1:
                item.name.setText(R.string.sinaMicroBlog);
                item.bindSwitch.setChecked(weiboBound);
                break;
            case 2:
                item.name.setText(R.string.tencentQQ);
                item.bindSwitch.setChecked(qqBound);
                break;
            default:
                break;
        }
        item.bindSwitch.setOnCheckedChangeListener(item);
    }

    private static class ThirdPartyBindHolder extends BaseViewHolder implements
            CompoundButton.OnCheckedChangeListener {

        private LinearLayout container;
        private TextView name;
        private Switch bindSwitch;
        private BindSwitchListener listener;

        public ThirdPartyBindHolder(View itemView, BindSwitchListener listener) {
            super(itemView);
            container = (LinearLayout) findView(itemView, R.id.thirdPartyContainer);
            name = (TextView) findView(itemView, R.id.thirdPartyName);
            bindSwitch = (Switch) findView(itemView, R.id.bindThirdParty);
            this.listener = listener;
            // The holder listens to its own switch from creation; binding detaches it briefly. The row it reports is looked
            // up again on each change.
            this.bindSwitch.setOnCheckedChangeListener(this);
        }

        public static ThirdPartyBindHolder create(ViewGroup parent, BindSwitchListener listener) {
            return new ThirdPartyBindHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.elec_rv_third_party_vh, parent, false), listener);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position is read when the change happens, not captured at bind, so it names the
            // row shown now; it is RecyclerView.NO_POSITION (-1) when the holder is no longer tied
            // to a row, and that value is passed on unchanged.
            int position = getAdapterPosition();
            listener.onBindChanged(buttonView, position, isChecked);
        }
    }

    /**
     * position is 0, 1 or 2 in row order, and isChecked is the switch's new state after the user's
     * tap.
     */
    public interface BindSwitchListener {
        void onBindChanged(CompoundButton buttonView, int position, boolean isChecked);
    }

}

/*
 * Shows form rows in which each CardcaseEditBean picks its layout through viewType, and typed text
 * flows straight back into the bean, so getData returns the filled-in form. Taps on the logo and
 * save rows go out through OnCardcaseItemListener, which the screen sets; without one those taps
 * do nothing.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.CardcaseEditBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

import java.util.ArrayList;

/**
 * The rows of the business-card form, by CardcaseEditBean.viewType: 1 a labelled text field whose
 * text is written back to the row's info as it is typed, 2 the company logo (tap to pick one),
 * 3 the save button.
 */
public class CardcaseEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These must equal the viewType values in CardcaseEditBean; any other value is drawn as an
     * input row.
     */
    private static final int TYPE_INPUT = 1;
    private static final int TYPE_LOGO = 2;
    private static final int TYPE_BUTTON = 3;

    /**
     * Used only to inflate the row layouts.
     */
    private final Context context;
    private ArrayList<CardcaseEditBean> data = new ArrayList<>();
    private OnCardcaseItemListener listener;

    public CardcaseEditAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemListener(OnCardcaseItemListener listener) {
        this.listener = listener;
    }

    /** The rows are kept by reference, so the form's edits land in the caller's beans. */
    public void setData(ArrayList<CardcaseEditBean> list) {
        data = list == null ? new ArrayList<CardcaseEditBean>() : list;
        notifyDataSetChanged();
    }

    public ArrayList<CardcaseEditBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The default branch catches unknown view types, so every position gets a holder.
        switch (viewType) {
            case TYPE_LOGO:
                return new LogoHolder(inflater.inflate(R.layout.item_cardcase_edit_logo, parent, false));
            case TYPE_BUTTON:
                return new ButtonHolder(inflater.inflate(R.layout.item_cardcase_edit_button, parent, false));
            case TYPE_INPUT:
            default:
                return new InputHolder(inflater.inflate(R.layout.item_cardcase_edit_input, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is fixed when the row is bound; the full notifyDataSetChanged in setData
        // rebinds every row, so it stays in step with data.
        final CardcaseEditBean bean = data.get(position);
        if (holder instanceof InputHolder) {
            ((InputHolder) holder).bind(bean);
        } else if (holder instanceof LogoHolder) {
            LogoHolder logoHolder = (LogoHolder) holder;
            logoHolder.nameView.setText(bean.getName());
            ImageLoader2.getInstance().loadImage(bean.getIcon(), logoHolder.logoView, R.mipmap.ic_cardcase_firm_logo);
            // Each bind sets a new click listener, which replaces the one from the holder's
            // previous row, so the callback carries the current position.
            logoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.pickLogo(position);
                    }
                }
            });
        } else if (holder instanceof ButtonHolder) {
            ButtonHolder buttonHolder = (ButtonHolder) holder;
            buttonHolder.saveView.setText(bean.getName());
            buttonHolder.saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.save();
                    }
                }
            });
        }
    }

    private static class InputHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final EditText infoView;
        /** The row being edited; null while binding, so setText does not write into a row. */
        CardcaseEditBean bean;

        InputHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvCardcaseItemName);
            infoView = (EditText) itemView.findViewById(R.id.etCardcaseItemInfo);
            // The watcher is added once per holder, not per bind, so a recycled field never
            // carries several watchers; it writes to whichever row is bound at the time.
            infoView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        bean.setInfo(s.toString());
                    }
                }
            });
        }

        void bind(CardcaseEditBean row) {
            // Cleared first because setText below fires afterTextChanged at once. With the
            // previous row still set, recycling a holder from row A to row B would copy B's text
            // into A.
            bean = null;
            nameView.setText(row.getName());
            infoView.setHint(row.getHite());
            int type = row.getInputType();
            // A variation without a class (e.g. 16, URI) is a text variation.
            if ((type & InputType.TYPE_MASK_CLASS) == 0) {
                type |= InputType.TYPE_CLASS_TEXT;
            }
            infoView.setInputType(type);
            // A null info is shown as an empty field; the bean keeps its null until the user
            // types.
            infoView.setText(row.getInfo() == null ? "" : row.getInfo());
            // Reattached only after the text is in place, so from here on each keystroke updates
            // this row's info.
            bean = row;
        }
    }

    private static class LogoHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView logoView;

        LogoHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvCardcaseItemName);
            logoView = (ImageView) itemView.findViewById(R.id.ivCardcaseItemLogo);
        }
    }

    private static class ButtonHolder extends RecyclerView.ViewHolder {
        final TextView saveView;

        ButtonHolder(View itemView) {
            super(itemView);
            saveView = (TextView) itemView.findViewById(R.id.tvCardcaseItemSave);
        }
    }

    /**
     * What the form's rows ask of the screen.
     */
    public interface OnCardcaseItemListener {
        /** Pick a company logo for the row at this position. */
        void pickLogo(int position);

        /** The save row was tapped: validate and save the card. */
        void save();
    }
}

/*
 * A RecyclerView adapter for a province list with two kinds of selection. It also drives three
 * views outside the list: a tag area, a count label and a container. selectedProvinces holds whole
 * provinces and selectedCities holds single cities. The two together may not reach more than
 * MAX_AREAS, and choosing a province absorbs that province's chosen cities. Every change ends in
 * refreshSelection, which rebuilds the tags, rewrites the count, shows or hides the container and
 * redraws all rows. Row taps are only reported, with their position, to OnItemClickListener.
 * Blank-named entries are drawn as inert separators.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

/**
 * The provinces of the desired-workplace picker. A tap on a province's check mark chooses or
 * drops the whole province; a tap on the row asks to pick single cities of it. The choices (whole
 * provinces and single cities, at most {@link #MAX_AREAS} together) are shown as removable tags
 * with an "n/5" count; the tag container is hidden while nothing is chosen. Entries with a blank
 * name are group separators.
 */
public class AreaSelectAdapter extends RecyclerView.Adapter<CvOptionHolder> {

    /**
     * CitySelectAdapter applies the same cap to the same pair of lists.
     */
    public static final int MAX_AREAS = 5;

    private final Context context;
    /**
     * countView, tagLayout and container may each be null. refreshSelection skips whichever is
     * missing.
     */
    private final TextView countView;
    private final WarpLinearLayout tagLayout;
    private final LinearLayout container;
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    /**
     * Both selection lists are stored by reference by their setters, and the getters hand back
     * those same lists. Code holding them sees each change made here.
     */
    private ArrayList<ProvinceBean> selectedProvinces = new ArrayList<>();
    private ArrayList<CityBean> selectedCities = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AreaSelectAdapter(Context context, TextView countView, WarpLinearLayout tagLayout, LinearLayout container) {
        this.context = context;
        this.countView = countView;
        this.tagLayout = tagLayout;
        this.container = container;
        // This fills the count with "0/5" and hides the container before any selection is set.
        refreshSelection();
    }

    public void setProvinces(ArrayList<ProvinceBean> provinces) {
        this.provinces = provinces == null ? new ArrayList<ProvinceBean>() : provinces;
        notifyDataSetChanged();
    }

    public ArrayList<ProvinceBean> getProvinces() {
        return provinces;
    }

    public void setSelectedProvinces(ArrayList<ProvinceBean> selectedProvinces) {
        this.selectedProvinces = selectedProvinces == null ? new ArrayList<ProvinceBean>() : selectedProvinces;
        refreshSelection();
    }

    public ArrayList<ProvinceBean> getSelectedProvinces() {
        return selectedProvinces;
    }

    public void setSelectedCities(ArrayList<CityBean> selectedCities) {
        this.selectedCities = selectedCities == null ? new ArrayList<CityBean>() : selectedCities;
        refreshSelection();
    }

    public ArrayList<CityBean> getSelectedCities() {
        return selectedCities;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    @Override
    public CvOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CvOptionHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final CvOptionHolder holder, int position) {
        final ProvinceBean province = provinces.get(position);
        holder.nameView.setText(province.getName());
        // A blank name marks a separator. It gets the separator colour, has no click handler and
        // hides the check mark, and binding returns early.
        if (TextUtils.isEmpty(province.getName())) {
            holder.itemView.setBackgroundColor(CvOptionHolder.SEPARATOR_COLOR);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            holder.checkView.setVisibility(View.GONE);
            return;
        }
        // Normal rows reset the background and the check mark because the holder may have been a
        // separator before.
        holder.itemView.setBackgroundColor(Color.WHITE);
        holder.checkView.setVisibility(View.VISIBLE);
        // The check mark is full when the province is chosen and faint otherwise. Membership comes
        // from ProvinceBean's equals.
        holder.checkView.setAlpha(selectedProvinces.contains(province) ? 1f : 0.25f);
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleProvince(province);
            }
        });
        // setOnClickListener makes the row clickable again, which undoes setClickable(false) from
        // a recycled separator.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative index means the row has no adapter position, for example while it is
                // being removed, and the tap is dropped.
                int index = holder.getAdapterPosition();
                if (onItemClickListener != null && index >= 0) {
                    onItemClickListener.onProvinceItemClick(v, index);
                }
            }
        });
    }

    /** Chooses or drops the whole province; choosing it replaces its single cities. */
    private void toggleProvince(ProvinceBean province) {
        if (selectedProvinces.contains(province)) {
            selectedProvinces.remove(province);
        } else {
            // This collects the chosen cities that belong to this province, matched by parent id
            // or by a non-empty parent name equal to the province name.
            ArrayList<CityBean> ownCities = new ArrayList<>();
            for (CityBean city : selectedCities) {
                if (city.getParentId() == province.getID()
                        || !TextUtils.isEmpty(city.getParentName()) && city.getParentName().equals(province.getName())) {
                    ownCities.add(city);
                }
            }
            // The cap is checked on the count after the swap. With 2 provinces and 3 cities, 2 of
            // which are in this province, 2 + 3 - 2 = 3, so the province is added and the result
            // is 3 provinces and 1 city. With none of them in it, 2 + 3 - 0 = 5 reaches the cap,
            // so a toast appears and nothing changes.
            if (selectedProvinces.size() + selectedCities.size() - ownCities.size() >= MAX_AREAS) {
                Toast.makeText(context, context.getString(R.string.rc_cv_max_select, MAX_AREAS), Toast.LENGTH_SHORT).show();
                return;
            }
            // The province's single cities are dropped because the whole province now covers them.
            selectedCities.removeAll(ownCities);
            // A new ProvinceBean with only the ID and name copied is stored, not the list's own
            // object.
            ProvinceBean chosen = new ProvinceBean();
            chosen.setID(province.getID());
            chosen.setName(province.getName());
            selectedProvinces.add(chosen);
        }
        refreshSelection();
    }

    /** Redraws the tags, the count and the rows' check marks. */
    private void refreshSelection() {
        // Tags are rebuilt from scratch on every change: provinces first, then cities, in list
        // order.
        if (tagLayout != null) {
            tagLayout.removeAllViews();
            for (final ProvinceBean province : selectedProvinces) {
                addTag(province.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a tag removes that entry and redraws, which also updates the
                        // rows' check marks.
                        selectedProvinces.remove(province);
                        refreshSelection();
                    }
                });
            }
            for (final CityBean city : selectedCities) {
                addTag(city.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCities.remove(city);
                        refreshSelection();
                    }
                });
            }
        }
        // For example, 1 province and 2 cities give "3/5".
        int count = selectedProvinces.size() + selectedCities.size();
        if (countView != null) {
            countView.setText(count + "/" + MAX_AREAS);
        }
        if (container != null) {
            container.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        // All rows are redrawn so that the check marks follow the selection.
        notifyDataSetChanged();
    }

    private void addTag(String name, View.OnClickListener onDelete) {
        // The tag is inflated against tagLayout for its layout parameters but not attached until
        // addView.
        View tag = LayoutInflater.from(context).inflate(R.layout.rc_item_delete_blacklist, tagLayout, false);
        ((TextView) tag.findViewById(R.id.tv_delete_content)).setText(name);
        ImageView delete = (ImageView) tag.findViewById(R.id.iv_delete);
        delete.setOnClickListener(onDelete);
        tagLayout.addView(tag);
    }

    public interface OnItemClickListener {
        void onProvinceItemClick(View view, int position);
    }
}

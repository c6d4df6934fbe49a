/*
 * A RecyclerView adapter that lets the user choose single cities of one province. It works on the
 * same whole-province and single-city selection lists as AreaSelectAdapter. A tap toggles the
 * city. Adding one counts against MAX_AREAS and first removes the city's province from the
 * whole-province list. After a change, the OnSelectionChangeListener is told if one is set.
 * Otherwise the adapter only redraws itself. The check mark follows the single-city list alone.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;

/**
 * The cities of one province in the desired-workplace picker. A tap chooses or drops a city; the
 * choices (whole provinces and single cities together) are limited to
 * {@link AreaSelectAdapter#MAX_AREAS}. Choosing a city of a wholly chosen province replaces the
 * whole province. The selected lists are kept by reference, so the screen's tag removal acts on
 * them too.
 */
public class CitySelectAdapter extends RecyclerView.Adapter<CvOptionHolder> {

    private final Context context;
    private ArrayList<CityBean> cityList = new ArrayList<>();
    /**
     * Both selection lists are stored by reference, so changes made here are visible to whoever
     * passed them in, and the reverse holds too.
     */
    private ArrayList<ProvinceBean> selectedProvinces = new ArrayList<>();
    private ArrayList<CityBean> selectedCities = new ArrayList<>();
    private OnSelectionChangeListener onSelectionChangeListener;

    public CitySelectAdapter(Context context) {
        this.context = context;
    }

    public void setCityList(ArrayList<CityBean> cityList) {
        this.cityList = cityList == null ? new ArrayList<CityBean>() : cityList;
        notifyDataSetChanged();
    }

    public void setSelectedProvinces(ArrayList<ProvinceBean> selectedProvinces) {
        this.selectedProvinces = selectedProvinces == null ? new ArrayList<ProvinceBean>() : selectedProvinces;
        notifyDataSetChanged();
    }

    public ArrayList<ProvinceBean> getSelectedProvinces() {
        return selectedProvinces;
    }

    public void setSelectedCities(ArrayList<CityBean> selectedCities) {
        this.selectedCities = selectedCities == null ? new ArrayList<CityBean>() : selectedCities;
        notifyDataSetChanged();
    }

    public ArrayList<CityBean> getSelectedCities() {
        return selectedCities;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.onSelectionChangeListener = listener;
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    @Override
    public CvOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CvOptionHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final CvOptionHolder holder, int position) {
        final CityBean city = cityList.get(position);
        holder.nameView.setText(city.getName());
        // Only individually chosen cities show the mark. A city whose whole province is chosen
        // shows none.
        holder.checkView.setVisibility(selectedCities.contains(city) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCity(city);
            }
        });
    }

    private void toggleCity(CityBean city) {
        if (selectedCities.contains(city)) {
            selectedCities.remove(city);
        } else {
            // This counts the chosen whole provinces that are this city's parent, since they would
            // be replaced by the city.
            int wholeProvinces = 0;
            for (ProvinceBean province : selectedProvinces) {
                if (isParent(province, city)) {
                    wholeProvinces++;
                }
            }
            // The cap is checked on the count after the swap. With 3 provinces, one of them the
            // parent, and 2 cities, 3 - 1 + 2 = 4, so the city is added, giving 2 provinces and 3
            // cities. With no parent among them, 3 + 2 = 5 reaches the cap, so a toast appears and
            // nothing changes.
            if (selectedProvinces.size() - wholeProvinces + selectedCities.size() >= AreaSelectAdapter.MAX_AREAS) {
                Toast.makeText(context, context.getString(R.string.rc_cv_max_select, AreaSelectAdapter.MAX_AREAS),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Removal goes through the iterator because removing from the list during a for-each
            // would throw ConcurrentModificationException.
            for (Iterator<ProvinceBean> it = selectedProvinces.iterator(); it.hasNext(); ) {
                if (isParent(it.next(), city)) {
                    it.remove();
                }
            }
            selectedCities.add(city);
        }
        // When a listener is set, this adapter does not redraw itself. The listener must refresh
        // this list, and any view that shows the same selection, for the check marks to change.
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * A province is the parent when its ID equals the city's parent id, or when the city's
     * non-empty parent name equals the province's name.
     */
    private static boolean isParent(ProvinceBean province, CityBean city) {
        return province.getID() == city.getParentId()
                || !TextUtils.isEmpty(city.getParentName()) && city.getParentName().equals(province.getName());
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }
}

/*
 * Feeds a list or grid of HotCityBean items, showing each city name in one TextView and, in the
 * background style, highlighting the row whose city ID matches the selected city. Callers replace
 * the data with setCities and the highlight with setSelectedCity, and both trigger a redraw
 * through notifyDataSetChanged. getView compares city IDs rather than object identity.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.talentsbean.HotCityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	/**
	 * Passing this value as style to the two-argument constructor turns on per-row highlighting in
	 * getView; any other value, including the default 0, gives every row the circle background and
	 * no highlight.
	 */
	public static final int STYLE_BACKGROUND = 1;
	private Context context;
	private List<HotCityBean> cities;
	private HotCityBean selectedCity;
	private int style = 0;
	private int selectedColor = 0;
	private int normalColor = 0;
	/**
	 * Leaves style and both colors at 0, so rows only get the circle background and are never
	 * highlighted.
	 */
	public CityAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The two colors are read once here; only this constructor sets them, and getView uses them
	 * only when style is STYLE_BACKGROUND.
	 */
	public CityAdapter(Context context, int style) {
		this.context = context;
		this.style = style;
		this.selectedColor = this.context.getResources().getColor(R.color.cFE4500);
		this.normalColor = this.context.getResources().getColor(R.color.c6a6969);
	}

	public HotCityBean getSelectedCity() {
		return selectedCity;
	}

	public void setSelectedCity(HotCityBean selectedCity) {
		this.selectedCity = selectedCity;
		notifyDataSetChanged();
	}

	public List<HotCityBean> getCities() {
		return cities;
	}

	public void setCities(List<HotCityBean> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (cities == null) ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return (cities == null) ? null : cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (cities == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			holder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_local, null);
			holder.cityNameView = (TextView) convertView.findViewById(R.id.tvAddressName);
			if(style == STYLE_BACKGROUND){
				holder.cityNameView.setBackgroundResource(R.drawable.shap_borderf1_bg);
			}else{
				holder.cityNameView.setBackgroundResource(R.drawable.shap_borderf1_circle_bg);
			}
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		HotCityBean city = (HotCityBean) getItem(position);
		holder.cityNameView.setText(city.getCityName());
		if(style == STYLE_BACKGROUND){
			// Matching is by city ID, so a selected bean taken from another list still highlights
			// the row with the same ID; the else branch resets text color and background on a
			// recycled row that was highlighted before.
			if(selectedCity != null && city.getCityID() == selectedCity.getCityID()){
				holder.cityNameView.setTextColor(Color.WHITE);
				holder.cityNameView.setBackgroundColor(selectedColor);
			}else{
				holder.cityNameView.setTextColor(normalColor);
				holder.cityNameView.setBackgroundResource(R.drawable.shap_borderf1_bg);
			}
		}
		return convertView;
	}

	private class CityViewHolder {
		TextView cityNameView;
	}
}

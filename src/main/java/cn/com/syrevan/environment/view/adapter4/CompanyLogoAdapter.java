/*
 * Shows one company logo per GetHotCompanyDataBean, loading each logo path through ImageLoader
 * with a placeholder image shown while it loads. setCompanies replaces the backing list and
 * redraws, and the BaseAdapter callbacks read from that list, treating a null list as empty.
 */
package cn.com.syrevan.environment.view.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.model.bean.talentsbean.GetHotCompanyDataBean;
import cn.com.syrevan.environment.util.image.ImageLoader;

import java.util.List;

/**
 * 公司logo的adapter
 */
public class CompanyLogoAdapter extends BaseAdapter {
	private Context context;
	private List<GetHotCompanyDataBean> companies;
	public CompanyLogoAdapter(Context context) {
		this.context = context;
	}

	public List<GetHotCompanyDataBean> getCompanies() {
		return companies;
	}

	public void setCompanies(List<GetHotCompanyDataBean> companies) {
		this.companies = companies;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (companies == null) ? 0 : companies.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list has been set; getCount is 0 in that case, so the list view
		// asks for no rows.
		return (companies == null) ? null : companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (companies == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogoViewHolder holder;
		if (convertView == null) {
			holder = new LogoViewHolder();
			convertView = View.inflate(context, R.layout.item_company, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_company);
			convertView.setTag(holder);
		} else {
			holder = (LogoViewHolder) convertView.getTag();
		}
		// The image is requested on every bind, so a recycled ImageView is pointed at the current
		// row's logo path; the placeholder resource and the two numeric arguments are passed to
		// the loader unchanged.
		ImageLoader.loadImageWithPlaceholder(context, holder.logoView, companies.get(position).getCompanyLogoPath(),
				R.mipmap.placeholder_image, 156, 90);
		return convertView;
	}

	class LogoViewHolder {
		ImageView logoView;
	}
}

/*
 * Wraps a single CompanyJobListBean list under data and, unlike the other beans here, does not
 * implement Serializable.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.util.ArrayList;

public class MoreRecruitmentBean {
	
	private ArrayList<CompanyJobListBean> data;

	public ArrayList<CompanyJobListBean> getData() {
		return data;
	}

	public void setData(ArrayList<CompanyJobListBean> data) {
		this.data = data;
	}
	
	

}

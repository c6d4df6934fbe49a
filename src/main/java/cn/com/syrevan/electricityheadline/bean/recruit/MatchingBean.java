/*
 * Holds a résumé match result: a keyword list, a list of match result strings, recommended
 * companies as MatchingCompBean entries and a company match count, each with a plain getter and
 * setter.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的匹配职位
 *
 */
public class MatchingBean  implements Serializable{
	private ArrayList<String>  ListKeyWord ,MatchingResult;
	public ArrayList<String> getListKeyWord() {
		return ListKeyWord;
	}
	public void setListKeyWord(ArrayList<String> listKeyWord) {
		ListKeyWord = listKeyWord;
	}

	public ArrayList<String> getMatchingResult() {
		return MatchingResult;
	}
	public void setMatchingResult(ArrayList<String> matchingResult) {
		MatchingResult = matchingResult;
	}
	/**
	 * CompanyMatchCount is stored apart from CompanyList. Setting the list does not update the
	 * count, so the count need not equal the list's size.
	 */
	private  ArrayList<MatchingCompBean>  CompanyList ;
	private	 int CompanyMatchCount ;
	public  ArrayList<MatchingCompBean> getCompanyList() {
		return CompanyList;
	}
	public void setCompanyList(ArrayList<MatchingCompBean> companyList) {
		CompanyList = companyList;
	}
	public int getCompanyMatchCount() {
		return CompanyMatchCount;
	}
	public void setCompanyMatchCount(int companyMatchCount) {
		CompanyMatchCount = companyMatchCount;
	}



}

/*
 * Groups a matching result: a list of matched companies with a count, a keyword list, string chart
 * values for the match degree and an untyped extension slot. The lists are stored and returned by
 * reference, so changes made to a list obtained from a getter show in the bean.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchingBean implements Serializable {
	
	private Object ExtensionData;  // 扩展数据 null
	private ArrayList<MatchingCompBean> CompanyList;  // 公司列表
	/**
	 * A separate int that is not derived from the size of CompanyList, so the two can differ.
	 */
	private int CompanyMatchCount;  // 公司匹配
	private ArrayList<String> ListKeyWord;  // 关键字集合
	// 图表数据
	private ArrayList<String>  MatchingResult;   // 匹配度数据

	public Object getExtensionData() {
		return ExtensionData;
	}

	public void setExtensionData(Object extensionData) {
		ExtensionData = extensionData;
	}

	public ArrayList<MatchingCompBean> getCompanyList() {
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
}

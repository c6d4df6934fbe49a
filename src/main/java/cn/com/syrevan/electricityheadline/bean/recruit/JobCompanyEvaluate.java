/*
 * Holds a company's evaluation summary: four scores kept as text exactly as set, and a list of
 * individual EvaluateInfoBean entries. It does no parsing, so a score that is never set reads as
 * null. JobDetailsMsgBean holds one of these as its CompanyEvaluate.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.List;

public class JobCompanyEvaluate implements Serializable {
	/**
	 * CompanyEvaluate 评价汇总
	ComprehensiveScore 综合评价,
	EnvironmentalScore	环境评价,
	InterviewerScore	面试官评价,
	JobDescScore	职位描述评价,
	EvaluateInfo 部分评价

	 */
	private String ComprehensiveScore ;
	private	String EnvironmentalScore;
	private	String InterviewerScore;
	private	String JobDescScore;
	/**
	 * The list is stored and returned by reference and is null until set.
	 */
	private List<EvaluateInfoBean> EvaluateInfo ;
	public String getComprehensiveScore() {
		return ComprehensiveScore;
	}
	public void setComprehensiveScore(String comprehensiveScore) {
		ComprehensiveScore = comprehensiveScore;
	}
	public String getJobDescScore() {
		return JobDescScore;
	}
	public void setJobDescScore(String jobDescScore) {
		JobDescScore = jobDescScore;
	}
	public String getInterviewerScore() {
		return InterviewerScore;
	}
	public void setInterviewerScore(String interviewerScore) {
		InterviewerScore = interviewerScore;
	}
	public String getEnvironmentalScore() {
		return EnvironmentalScore;
	}
	public void setEnvironmentalScore(String environmentalScore) {
		EnvironmentalScore = environmentalScore;
	}
	public List<EvaluateInfoBean> getEvaluateInfo() {
		return EvaluateInfo;
	}
	public void setEvaluateInfo(List<EvaluateInfoBean> evaluateInfo) {
		EvaluateInfo = evaluateInfo;
	}
	


}

/*
 * Holds one foreign-language entry of a résumé: IDs, grade values, a performance score, a record
 * date, a display flag and a data type. Accessors store and return values unchanged. Equality
 * depends on ID alone, so two entries that differ only in other fields count as the same.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * 简历外语部分相关信息模型
 *
 */
public class LanguageBean implements Serializable{
	/**
	 * int ID 自增长ID
	 * int language_WorkID 工作类ID
	 * language_ProficiencyGrade 等级
	 * Language_ExaminationGrade 考试等级
	 * Language_Performance 表现
	 * String RecordDate 记录时间
	 * int ResumeID 简历ID
	 * ID大于0：编辑
	 */
	private int ID,language_WorkID,language_ProficiencyGrade,Language_ExaminationGrade,ResumeID,dataType=0;
	/**
	 * The performance score is the only double field; the grades and IDs are all ints that read 0
	 * until set.
	 */
	private double Language_Performance;
	private String RecordDate;
	private boolean simpleView=true;//默认简版显示
	
	public boolean isSimpleView() {
		return simpleView;
	}
	public void setSimpleView(boolean simpleView) {
		this.simpleView = simpleView;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getLanguage_WorkID() {
		return language_WorkID;
	}
	public void setLanguage_WorkID(int language_WorkID) {
		this.language_WorkID = language_WorkID;
	}
	public int getLanguage_ProficiencyGrade() {
		return language_ProficiencyGrade;
	}
	public void setLanguage_ProficiencyGrade(int language_ProficiencyGrade) {
		this.language_ProficiencyGrade = language_ProficiencyGrade;
	}
	public int getLanguage_ExaminationGrade() {
		return Language_ExaminationGrade;
	}
	public void setLanguage_ExaminationGrade(int language_ExaminationGrade) {
		Language_ExaminationGrade = language_ExaminationGrade;
	}
	public double getLanguage_Performance() {
		return Language_Performance;
	}
	public void setLanguage_Performance(double language_Performance) {
		Language_Performance = language_Performance;
	}
	public String getRecordDate() {
		return RecordDate;
	}
	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}
	public int getResumeID() {
		return ResumeID;
	}
	public void setResumeID(int resumeID) {
		ResumeID = resumeID;
	}
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	/**
	 * Two LanguageBean objects are equal when their ID values match, whatever their other fields
	 * hold. For example, two new entries that both have ID 0 compare equal, so a list's contains
	 * or remove matches the first ID-0 entry. Any other argument, including null, goes to
	 * Object.equals, which is true only for this same instance and so returns false here.
	 */
	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if (o instanceof LanguageBean) {
			LanguageBean l=(LanguageBean) o;
			b= this.ID==l.ID;
		}else {
			b=super.equals(o);
		}
		return b;
	}
}

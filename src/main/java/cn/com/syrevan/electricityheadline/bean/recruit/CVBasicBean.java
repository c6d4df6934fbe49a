/*
 * Holds one resume's basic record as a flat set of private fields, each read and written only
 * through its own getter and setter, with no validation, derivation or cross-field checks. Dates,
 * pay expectations and several yes/no flags keep the shapes they were given: dates stay as text,
 * some flags are booleans and others are strings. Every field is a primitive or a String, so a
 * whole instance can go through Java serialization as one object. A fresh instance has 0, false or
 * null in every field until a setter runs.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class CVBasicBean implements Serializable {

    /**
     * ID and UID are ints, so a bean whose setter was never called reports 0 for them, not a
     * missing value.
     */
    private int ID;//简历唯一ID
    private int UID;//用户编号
    /**
     * CompanyID and JobCallID are held as text, unlike the int IDs around them, so compare them
     * with equals rather than ==.
     */
    private String CompanyID;//企业编号
    private String JobCallID;//对应招聘职位ID
    private String JobCallTitle;//对应招聘职位标题
    /**
     * An int code kept exactly as set, with no range check; its accessors keep the field's
     * spelling, getResumeOpenTyple and setResumeOpenTyple.
     */
    private int ResumeOpenTyple;//公开方式
    private String ResumeWorkType;//求职类型(全/兼职)
    private String WorkYearShow;//工作年限（经历）
    /**
     * Plain int with no bounds check; nothing in this class computes it from how many other fields
     * are filled.
     */
    private int IntegrityValue;
    /**
     * Exposed as isDelete/setDelete, so JavaBeans introspection sees a property named delete
     * rather than isDelete; it is a flag only, and setting it removes nothing.
     */
    private boolean IsDelete;
    private String ResumeTitle;//简历标题
    private String SynchronizationDate;//简历同步时间(或编辑时间)
    private String SkillDescribe;
    private String EducationShow;//简历中最高学历的日期
    private String ResumeLanguageType;//简历中语言种类
    private String SelfAssessment;
    /**
     * Kept as a String, as are IsOpenEmailPush, IsAdvancedTalents and IsExperienceJobhunter, so
     * their text is returned unchanged; only the other Is fields are real booleans.
     */
    private String IsShowDiscussPersonally;
    private String UserName;
    private int UserSex; 
    /**
     * UserAge is stored apart from DateBirth; nothing here recalculates one from the other, so the
     * two agree only if a caller sets both.
     */
    private int UserAge;
    /**
     * Phone, email and telephone strings are stored without any format check.
     */
    private String UserPhone;
    private String UserEmail;
    private String Telephone;
    private boolean IsUploadHeadImg;//是否已上传了有效头像
    /**
     * Setting this path does not touch IsUploadHeadImg or IsShowHeadImg; the three are set
     * separately.
     */
    private String ResumeHeadImgPath;
    private String PersonageMainWeb;
    private String QQNumber;
    /**
     * WorkYear is text, separate from WorkYearShow; neither is derived from the other here.
     */
    private String WorkYear;
    private String DateBirth;
    private String HopeArriveDate;
    private String GraduateDate;
    private String IsOpenEmailPush;
    private int NationID;
    private String MicrosoftMSN;
    private String IsAdvancedTalents;
    private String IsExperienceJobhunter;
    /**
     * The province and city ID fields for the registered and current addresses sit beside the text
     * addresses; the class does not keep IDs and text in step, so each must be set on its own.
     */
    private int RegisteredPlaceAddress_ProvinceID;
    /**
     * Plain int counter; no range is enforced, so negative values are accepted.
     */
    private int PushDayCount;
    /**
     * Held as an int, unlike the String date fields, so it cannot carry a formatted date.
     */
    private int BegPosition_InPlaceDate;
    /**
     * MarriageState, PoliticsStatus and NationID are int codes; what each number means is not
     * defined in this class.
     */
    private int MarriageState;
    private boolean IsCheckPhone;
    private String RegistrDate;
    private String BegPosition_IndustryShowName;
    private String BegPosition_TypeShowName;
    /**
     * IsShowHeadImg, IsCheckPhone and IsCheckEmail read as false until their setters run.
     */
    private boolean IsShowHeadImg;
    private String NowDwellAddress;
    private String RegisteredPlaceAddress;
    private int RegisteredPlaceAddress_CityID;
    /**
     * Exposed as isDefault/setDefault; nothing here clears this flag on other resume beans when
     * one is set.
     */
    private boolean IsDefault;
    private String BegPosition_Region_ProvinceShowName;
    private int ApplyJobState;
    /**
     * Both pay fields are doubles, but their setters take an int, so only whole amounts can be
     * stored through them.
     */
    private double BegPosition_Pay;
    private double BegPosition_NowPay;
    private int PoliticsStatus;
    private int BegPosition_ID;
    private String BegPosition_Post;
    /**
     * The RD_ fields are all plain Strings, even the start and end dates and the list field, so
     * nothing here parses or splits them.
     */
    private String RD_CompanyName;
    private int NowDwellAddress_CityID;
    private String CommunicationAddress;
    private String RD_ListEducation;
    private String RD_OfficeholdingName;
    private String RD_MajorName;
    private int NowDwellAddress_ProvinceID;
    private String RD_PracticeStartDate;
    /**
     * Kept as a String, like ZipCode, so the value comes back exactly as set, leading zeros
     * included.
     */
    private String IDNumber;
    private String RD_GraduateInstitutionsName;
    private String RD_PracticeEndDate;
    private String ResumePreviewUrl;//外链，简历预览地址
    private boolean IsCheckEmail;
    private String ZipCode;

    /**
     * The accessors below pass values straight through with no checks or side effects, so any
     * value, null included, is accepted and returned.
     */
    public String getWorkYearShow() {
        return WorkYearShow;
    }

    public void setWorkYearShow(String workYearShow) {
        WorkYearShow = workYearShow;
    }

    public String getResumePreviewUrl() {
        return ResumePreviewUrl;
    }

    public void setResumePreviewUrl(String resumePreviewUrl) {
        ResumePreviewUrl = resumePreviewUrl;
    }

    public int getID() {
        return ID;
    }

    /**
     * this.ID is needed because the parameter has the same name as the field; without it the
     * assignment would set the parameter to itself.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getResumeOpenTyple() {
        return ResumeOpenTyple;
    }

    public void setResumeOpenTyple(int resumeOpenTyple) {
        ResumeOpenTyple = resumeOpenTyple;
    }

    public String getResumeWorkType() {
        return ResumeWorkType;
    }

    public void setResumeWorkType(String resumeWorkType) {
        ResumeWorkType = resumeWorkType;
    }

    public int getIntegrityValue() {
        return IntegrityValue;
    }

    public void setIntegrityValue(int integrityValue) {
        IntegrityValue = integrityValue;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }

    public String getSynchronizationDate() {
        return SynchronizationDate;
    }

    public void setSynchronizationDate(String synchronizationDate) {
        SynchronizationDate = synchronizationDate;
    }

    public String getResumeLanguageType() {
        return ResumeLanguageType;
    }

    public void setResumeLanguageType(String resumeLanguageType) {
        ResumeLanguageType = resumeLanguageType;
    }

    /**
     * The String-typed company ID accessors; setting null is allowed and simply stored.
     */
    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getResumeTitle() {
        return ResumeTitle;
    }

    public void setResumeTitle(String resumeTitle) {
        ResumeTitle = resumeTitle;
    }

    public String getResumeHeadImgPath() {
        return ResumeHeadImgPath;
    }

    public void setResumeHeadImgPath(String resumeHeadImgPath) {
        ResumeHeadImgPath = resumeHeadImgPath;
    }

    public boolean isUploadHeadImg() {
        return IsUploadHeadImg;
    }

    public void setUploadHeadImg(boolean uploadHeadImg) {
        IsUploadHeadImg = uploadHeadImg;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserSex() {
        return UserSex;
    }

    public void setUserSex(int userSex) {
        UserSex = userSex;
    }

    public int getUserAge() {
        return UserAge;
    }

    public void setUserAge(int userAge) {
        UserAge = userAge;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getEducationShow() {
        return EducationShow;
    }

    public void setEducationShow(String educationShow) {
        EducationShow = educationShow;
    }

    public int getApplyJobState() {
        return ApplyJobState;
    }

    public void setApplyJobState(int applyJobState) {
        ApplyJobState = applyJobState;
    }

    /**
     * Returns the text exactly as set; no date format is assumed or checked.
     */
    public String getDateBirth() {
        return DateBirth;
    }

    public void setDateBirth(String dateBirth) {
        DateBirth = dateBirth;
    }

    public String getRegistrDate() {
        return RegistrDate;
    }

    public void setRegistrDate(String registrDate) {
        RegistrDate = registrDate;
    }

    public int getRegisteredPlaceAddress_ProvinceID() {
        return RegisteredPlaceAddress_ProvinceID;
    }

    public void setRegisteredPlaceAddress_ProvinceID(int registeredPlaceAddress_ProvinceID) {
        RegisteredPlaceAddress_ProvinceID = registeredPlaceAddress_ProvinceID;
    }

    public int getRegisteredPlaceAddress_CityID() {
        return RegisteredPlaceAddress_CityID;
    }

    public void setRegisteredPlaceAddress_CityID(int registeredPlaceAddress_CityID) {
        RegisteredPlaceAddress_CityID = registeredPlaceAddress_CityID;
    }

    public String getRegisteredPlaceAddress() {
        return RegisteredPlaceAddress;
    }

    public void setRegisteredPlaceAddress(String registeredPlaceAddress) {
        RegisteredPlaceAddress = registeredPlaceAddress;
    }

    public int getNowDwellAddress_ProvinceID() {
        return NowDwellAddress_ProvinceID;
    }

    public void setNowDwellAddress_ProvinceID(int nowDwellAddress_ProvinceID) {
        NowDwellAddress_ProvinceID = nowDwellAddress_ProvinceID;
    }

    public int getNowDwellAddress_CityID() {
        return NowDwellAddress_CityID;
    }

    public void setNowDwellAddress_CityID(int nowDwellAddress_CityID) {
        NowDwellAddress_CityID = nowDwellAddress_CityID;
    }

    public String getNowDwellAddress() {
        return NowDwellAddress;
    }

    public void setNowDwellAddress(String nowDwellAddress) {
        NowDwellAddress = nowDwellAddress;
    }

    public String getWorkYear() {
        return WorkYear;
    }

    public void setWorkYear(String workYear) {
        WorkYear = workYear;
    }

    public String getGraduateDate() {
        return GraduateDate;
    }

    public void setGraduateDate(String graduateDate) {
        GraduateDate = graduateDate;
    }

    public String getJobCallTitle() {
        return JobCallTitle;
    }

    public void setJobCallTitle(String jobCallTitle) {
        JobCallTitle = jobCallTitle;
    }

    public String getJobCallID() {
        return JobCallID;
    }

    public void setJobCallID(String jobCallID) {
        JobCallID = jobCallID;
    }

    public int getMarriageState() {
        return MarriageState;
    }

    public void setMarriageState(int marriageState) {
        MarriageState = marriageState;
    }

    public int getPoliticsStatus() {
        return PoliticsStatus;
    }

    public void setPoliticsStatus(int politicsStatus) {
        PoliticsStatus = politicsStatus;
    }

    public int getNationID() {
        return NationID;
    }

    public void setNationID(int nationID) {
        NationID = nationID;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    /**
     * this. is required because the parameter shadows the field of the same name; the same holds
     * for setQQNumber below.
     */
    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getQQNumber() {
        return QQNumber;
    }

    public void setQQNumber(String QQNumber) {
        this.QQNumber = QQNumber;
    }

    public String getMicrosoftMSN() {
        return MicrosoftMSN;
    }

    public void setMicrosoftMSN(String microsoftMSN) {
        MicrosoftMSN = microsoftMSN;
    }

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    public void setCommunicationAddress(String communicationAddress) {
        CommunicationAddress = communicationAddress;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getPersonageMainWeb() {
        return PersonageMainWeb;
    }

    public void setPersonageMainWeb(String personageMainWeb) {
        PersonageMainWeb = personageMainWeb;
    }

    public int getBegPosition_ID() {
        return BegPosition_ID;
    }

    public void setBegPosition_ID(int begPosition_ID) {
        BegPosition_ID = begPosition_ID;
    }

    public String getBegPosition_TypeShowName() {
        return BegPosition_TypeShowName;
    }

    public void setBegPosition_TypeShowName(String begPosition_TypeShowName) {
        BegPosition_TypeShowName = begPosition_TypeShowName;
    }

    public String getBegPosition_IndustryShowName() {
        return BegPosition_IndustryShowName;
    }

    public void setBegPosition_IndustryShowName(String begPosition_IndustryShowName) {
        BegPosition_IndustryShowName = begPosition_IndustryShowName;
    }

    public String getBegPosition_Region_ProvinceShowName() {
        return BegPosition_Region_ProvinceShowName;
    }

    public void setBegPosition_Region_ProvinceShowName(String begPosition_Region_ProvinceShowName) {
        BegPosition_Region_ProvinceShowName = begPosition_Region_ProvinceShowName;
    }

    public String getBegPosition_Post() {
        return BegPosition_Post;
    }

    public void setBegPosition_Post(String begPosition_Post) {
        BegPosition_Post = begPosition_Post;
    }

    /**
     * Returns the stored double; after setBegPosition_Pay(8000) this gives 8000.0.
     */
    public double getBegPosition_Pay() {
        return BegPosition_Pay;
    }

    /**
     * The int argument widens to double on assignment, so a value such as 8000 is stored as
     * 8000.0.
     */
    public void setBegPosition_Pay(int begPosition_Pay) {
        BegPosition_Pay = begPosition_Pay;
    }

    public double getBegPosition_NowPay() {
        return BegPosition_NowPay;
    }

    /**
     * Same int-to-double widening as setBegPosition_Pay.
     */
    public void setBegPosition_NowPay(int begPosition_NowPay) {
        BegPosition_NowPay = begPosition_NowPay;
    }

    public int getBegPosition_InPlaceDate() {
        return BegPosition_InPlaceDate;
    }

    public void setBegPosition_InPlaceDate(int begPosition_InPlaceDate) {
        BegPosition_InPlaceDate = begPosition_InPlaceDate;
    }

    /**
     * Returns the String flag; since it is not a boolean it uses a get accessor, and introspection
     * sees a property named isShowDiscussPersonally.
     */
    public String getIsShowDiscussPersonally() {
        return IsShowDiscussPersonally;
    }

    public void setIsShowDiscussPersonally(String isShowDiscussPersonally) {
        IsShowDiscussPersonally = isShowDiscussPersonally;
    }

    public String getSelfAssessment() {
        return SelfAssessment;
    }

    public void setSelfAssessment(String selfAssessment) {
        SelfAssessment = selfAssessment;
    }

    public String getIsOpenEmailPush() {
        return IsOpenEmailPush;
    }

    public void setIsOpenEmailPush(String isOpenEmailPush) {
        IsOpenEmailPush = isOpenEmailPush;
    }

    public int getPushDayCount() {
        return PushDayCount;
    }

    public void setPushDayCount(int pushDayCount) {
        PushDayCount = pushDayCount;
    }

    public String getHopeArriveDate() {
        return HopeArriveDate;
    }

    public void setHopeArriveDate(String hopeArriveDate) {
        HopeArriveDate = hopeArriveDate;
    }

    /**
     * Boolean flags here use is-style getters, so introspection names them checkEmail, checkPhone
     * and showHeadImg.
     */
    public boolean isCheckEmail() {
        return IsCheckEmail;
    }

    public void setCheckEmail(boolean checkEmail) {
        IsCheckEmail = checkEmail;
    }

    public boolean isCheckPhone() {
        return IsCheckPhone;
    }

    public void setCheckPhone(boolean checkPhone) {
        IsCheckPhone = checkPhone;
    }

    public boolean isShowHeadImg() {
        return IsShowHeadImg;
    }

    public void setShowHeadImg(boolean showHeadImg) {
        IsShowHeadImg = showHeadImg;
    }

    /**
     * String flag returned as set, with the same get-style naming as getIsShowDiscussPersonally.
     */
    public String getIsAdvancedTalents() {
        return IsAdvancedTalents;
    }

    public void setIsAdvancedTalents(String isAdvancedTalents) {
        IsAdvancedTalents = isAdvancedTalents;
    }

    public String getRD_OfficeholdingName() {
        return RD_OfficeholdingName;
    }

    /**
     * Setter parameters in the RD_ group use a lowercase rd_ prefix; each still writes straight to
     * its field.
     */
    public void setRD_OfficeholdingName(String rd_OfficeholdingName) {
        RD_OfficeholdingName = rd_OfficeholdingName;
    }

    public String getRD_CompanyName() {
        return RD_CompanyName;
    }

    public void setRD_CompanyName(String rd_CompanyName) {
        RD_CompanyName = rd_CompanyName;
    }

    public String getRD_PracticeStartDate() {
        return RD_PracticeStartDate;
    }

    public void setRD_PracticeStartDate(String rd_PracticeStartDate) {
        RD_PracticeStartDate = rd_PracticeStartDate;
    }

    public String getRD_PracticeEndDate() {
        return RD_PracticeEndDate;
    }

    public void setRD_PracticeEndDate(String rd_PracticeEndDate) {
        RD_PracticeEndDate = rd_PracticeEndDate;
    }

    public String getRD_GraduateInstitutionsName() {
        return RD_GraduateInstitutionsName;
    }

    public void setRD_GraduateInstitutionsName(String rd_GraduateInstitutionsName) {
        RD_GraduateInstitutionsName = rd_GraduateInstitutionsName;
    }

    public String getRD_MajorName() {
        return RD_MajorName;
    }

    public void setRD_MajorName(String rd_MajorName) {
        RD_MajorName = rd_MajorName;
    }

    /**
     * Returns the list field as one String; any splitting into items is left to the caller.
     */
    public String getRD_ListEducation() {
        return RD_ListEducation;
    }

    public void setRD_ListEducation(String rd_ListEducation) {
        RD_ListEducation = rd_ListEducation;
    }

    public String getSkillDescribe() {
        return SkillDescribe;
    }

    public void setSkillDescribe(String skillDescribe) {
        SkillDescribe = skillDescribe;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    /**
     * The parameter is named aDefault because default is a reserved word in Java and cannot be an
     * identifier.
     */
    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public String getIsExperienceJobhunter() {
        return IsExperienceJobhunter;
    }

    /**
     * Last accessor; like the others, it stores the String flag without parsing it.
     */
    public void setIsExperienceJobhunter(String isExperienceJobhunter) {
        IsExperienceJobhunter = isExperienceJobhunter;
    }
}

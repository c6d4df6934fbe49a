// Stand-in for the app's servers: the CV (resume) endpoints of the backend stand-in.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CV endpoints in the recruit envelope. Each user (found by the request's
 * EquipmentID, the device the account last logged in from) has CVs kept here: the basic data in
 * the fields of the app's CVBasicBean and five sections of entries (work, edu, train, language,
 * cert). A user without any CV gets an empty default one on first use. The completeness
 * (IntegrityValue) is computed from the filled parts, see {@link #completeness}.
 * <p>
 * Other routes read a user's default CV through the public static methods, e.g.
 * {@link #defaultCompleteness(State, long)}.
 */
public class CvRoutes {

    /** The five entry sections, by the names the seed data uses. */
    public static final String WORK = "work", EDU = "edu", TRAIN = "train", LANGUAGE = "language", CERT = "cert";

    private static final Map<State, CvRoutes> BY_STATE = Collections.synchronizedMap(new WeakHashMap<State, CvRoutes>());
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern DATE = Pattern.compile("^(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?");
    private static final String[] DEGREES = {"", "博士后", "初中", "高中", "中技", "中专", "大专", "本科", "硕士", "博士"};
    private static final String[] WORK_YEARS = {"", "应届毕业生", "3年及以下", "3-5年", "5-10年", "10年以上"};

    private static final String[] BASIC_STRINGS = {"CompanyID", "JobCallID", "JobCallTitle", "ResumeWorkType",
            "WorkYearShow", "ResumeTitle", "SynchronizationDate", "SkillDescribe", "EducationShow", "ResumeLanguageType",
            "SelfAssessment", "IsShowDiscussPersonally", "UserName", "UserPhone", "UserEmail", "Telephone",
            "ResumeHeadImgPath", "PersonageMainWeb", "QQNumber", "WorkYear", "DateBirth", "HopeArriveDate", "GraduateDate",
            "IsOpenEmailPush", "MicrosoftMSN", "IsAdvancedTalents", "IsExperienceJobhunter", "RegistrDate",
            "BegPosition_IndustryShowName", "BegPosition_TypeShowName", "NowDwellAddress", "RegisteredPlaceAddress",
            "BegPosition_Region_ProvinceShowName", "BegPosition_Post", "RD_CompanyName", "CommunicationAddress",
            "RD_ListEducation", "RD_OfficeholdingName", "RD_MajorName", "RD_PracticeStartDate", "IDNumber",
            "RD_GraduateInstitutionsName", "RD_PracticeEndDate", "ResumePreviewUrl", "ZipCode"};
    private static final String[] BASIC_INTS = {"ResumeOpenTyple", "UserAge", "NationID",
            "RegisteredPlaceAddress_ProvinceID", "PushDayCount", "BegPosition_InPlaceDate", "MarriageState",
            "RegisteredPlaceAddress_CityID", "ApplyJobState", "PoliticsStatus", "BegPosition_ID", "NowDwellAddress_CityID",
            "NowDwellAddress_ProvinceID"};
    private static final String[] BASIC_BOOLEANS = {"IsDelete", "IsUploadHeadImg", "IsCheckPhone", "IsShowHeadImg",
            "IsCheckEmail"};

    /** Fields of the User_UpdateResumeBasic PostData that are numbers in CVBasicBean. */
    private static final String[] BASIC_FORM_INTS = {"UserSex", "RegisteredPlaceAddress_ProvinceID", "NationID",
            "ResumeOpenTyple", "RegisteredPlaceAddress_CityID", "PoliticsStatus", "NowDwellAddress_CityID",
            "NowDwellAddress_ProvinceID", "MarriageState"};
    private static final String[] BASIC_FORM_STRINGS = {"UserEmail", "WorkYear", "RegisteredPlaceAddress", "IDNumber",
            "UserName", "NowDwellAddress", "DateBirth", "UserPhone"};

    /** One section: its entry fields (by kind), required fields with their refusal texts, dates. */
    private static class Section {
        final String name;
        final String deleteParam;
        final String[] strings;
        final String[] ints;
        final String[] doubles;
        final String[] dates;
        final String[][] required;
        final String start;
        final String end;

        Section(String name, String deleteParam, String[] strings, String[] ints, String[] doubles, String[] dates,
                String[][] required, String start, String end) {
            this.name = name;
            this.deleteParam = deleteParam;
            this.strings = strings;
            this.ints = ints;
            this.doubles = doubles;
            this.dates = dates;
            this.required = required;
            this.start = start;
            this.end = end;
        }
    }

    private static final Map<String, Section> SECTIONS = new LinkedHashMap<>();

    static {
        add(new Section(WORK, "ExperienceID",
                new String[]{"CompanyName", "CompanyIndustryName", "OfficeholdingName", "DepartmentName", "WorkResponsibility"},
                new String[]{"CompanyIndustryType", "CompanyNatureID", "CompanyScaleID", "Work_NowPay"}, new String[0],
                new String[]{"PracticeStartDate", "PracticeEndDate"},
                new String[][]{{"CompanyName", "请输入公司名称"}, {"PracticeStartDate", "请选择开始时间"},
                        {"PracticeEndDate", "请选择结束时间"}, {"OfficeholdingName", "请输入职位名称"}},
                "PracticeStartDate", "PracticeEndDate"));
        add(new Section(EDU, "EducationID",
                new String[]{"GraduateInstitutionsName", "MajorName", "MajorDescribe"}, new String[]{"DegreeType"},
                new String[0], new String[]{"EducationStartDate", "EducationEndDate"},
                new String[][]{{"GraduateInstitutionsName", "请输入学校名称"}, {"EducationStartDate", "请选择开始时间"},
                        {"EducationEndDate", "请选择结束时间"}, {"MajorName", "请输入专业名称"}},
                "EducationStartDate", "EducationEndDate"));
        add(new Section(TRAIN, "TrainBasicID",
                new String[]{"TrainOrganization", "TrainCourse", "TrainAddress", "GetCertificate", "TrainDescirbe"},
                new String[0], new String[0], new String[]{"TrainStartDate", "TrainEndDate"},
                new String[][]{{"TrainCourse", "请输入课程名称"}, {"TrainOrganization", "请输入培训机构"},
                        {"TrainStartDate", "请选择培训时间"}},
                "TrainStartDate", "TrainEndDate"));
        add(new Section(LANGUAGE, "LanguageID", new String[0],
                new String[]{"language_WorkID", "language_ProficiencyGrade", "Language_ExaminationGrade"},
                new String[]{"Language_Performance"}, new String[0],
                new String[][]{{"language_WorkID", "请选择语言"}, {"language_ProficiencyGrade", "请选择语言等级"}},
                null, null));
        add(new Section(CERT, "CertificateID",
                new String[]{"CertificateName", "IssueUnit", "CertificateFilePath", "CertificateDescribe"},
                new String[0], new String[0], new String[]{"GetDate"},
                new String[][]{{"CertificateName", "请输入证书名称"}, {"GetDate", "请选择获得时间"}},
                null, null));
    }

    private static void add(Section section) {
        SECTIONS.put(section.name, section);
    }

    /** One CV: its owner, default flag, basic data and sections. */
    private static class Resume {
        long id;
        long userId;
        boolean isDefault;
        String updateDate;
        JsonObject basic = new JsonObject();
        final Map<String, List<JsonObject>> sections = new HashMap<>();

        List<JsonObject> section(String name) {
            List<JsonObject> list = sections.get(name);
            if (list == null) {
                list = new ArrayList<>();
                sections.put(name, list);
            }
            return list;
        }
    }

    /** A CV forwarded by e-mail (api/ResumeTransmitResume). */
    public static class Transmit {
        public final long resumeId;
        public final String email;
        public final String jobName;
        public final String remark;

        Transmit(long resumeId, String email, String jobName, String remark) {
            this.resumeId = resumeId;
            this.email = email;
            this.jobName = jobName;
            this.remark = remark;
        }
    }

    private final State state;
    private final Backend backend;
    private final Map<Long, Resume> resumes = new LinkedHashMap<>();
    private final List<Transmit> transmits = new ArrayList<>();
    /** Verification codes sent, by user id: {account, code}. */
    private final Map<Long, String[]> emailCodes = new HashMap<>();
    private final Map<Long, String[]> phoneCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextResumeId = 101;
    private long nextEntryId = 1001;

    private CvRoutes(Backend backend, State state) {
        this.backend = backend;
        this.state = state;
        if (state.seed.has("resumes")) {
            for (JsonElement element : state.seed.getAsJsonArray("resumes")) {
                readSeed(element.getAsJsonObject());
            }
        }
    }

    // region other routes and tests

    /** The user's default CV id (the CV is made when the user has none yet). */
    public static long defaultResumeId(State state, long userId) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            return routes.defaultResume(userId).id;
        }
    }

    /** The completeness (0..100) of the user's default CV, as JobDeliver's check needs it. */
    public static int defaultCompleteness(State state, long userId) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            return routes.completeness(routes.defaultResume(userId));
        }
    }

    /** The CV's basic data as ResumeGetResumeDeailBasic answers it; null for an unknown id. */
    public static JsonObject basic(State state, long resumeId) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            Resume resume = routes.resumes.get(resumeId);
            return resume == null ? null : routes.basicOut(resume);
        }
    }

    /** Copies of the entries of one section (WORK, EDU, TRAIN, LANGUAGE, CERT) of the CV. */
    public static List<JsonObject> entries(State state, long resumeId, String section) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            List<JsonObject> copies = new ArrayList<>();
            Resume resume = routes.resumes.get(resumeId);
            if (resume != null) {
                for (JsonObject entry : resume.section(section)) {
                    copies.add(entry.deepCopy());
                }
            }
            return copies;
        }
    }

    /** The ids of the user's CVs, the default one marked by {@link #isDefault}. */
    public static List<Long> resumeIds(State state, long userId) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            List<Long> ids = new ArrayList<>();
            for (Resume resume : routes.resumesOf(userId)) {
                ids.add(resume.id);
            }
            return ids;
        }
    }

    public static boolean isDefault(State state, long resumeId) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            Resume resume = routes.resumes.get(resumeId);
            return resume != null && resume.isDefault;
        }
    }

    /** The CVs forwarded by e-mail so far, oldest first. */
    public static List<Transmit> transmits(State state) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            return new ArrayList<>(routes.transmits);
        }
    }

    /** The last verification code sent to the e-mail address or phone number; null when none. */
    public static String sentCode(State state, String account) {
        CvRoutes routes = of(state);
        synchronized (routes) {
            for (Map<Long, String[]> codes : java.util.Arrays.asList(routes.emailCodes, routes.phoneCodes)) {
                for (String[] sent : codes.values()) {
                    if (sent[0].equals(account)) {
                        return sent[1];
                    }
                }
            }
            return null;
        }
    }

    private static CvRoutes of(State state) {
        CvRoutes routes = BY_STATE.get(state);
        if (routes == null) {
            throw new IllegalStateException("CvRoutes not registered for this state");
        }
        return routes;
    }

    // endregion

    static void register(Backend backend, State state) {
        final CvRoutes cv = new CvRoutes(backend, state);
        BY_STATE.put(state, cv);

        route(backend, cv, "api/ResumeGetResumeList", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                JsonArray list = new JsonArray();
                for (Resume resume : cv.resumesOf(userId)) {
                    list.add(cv.summary(resume));
                }
                return Reply.recruit(list, 1);
            }
        });
        route(backend, cv, "api/ResumeGetMyData", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                return Reply.recruit(cv.myData(userId), 1);
            }
        });
        route(backend, cv, "api/ResumeSetUsereApplyJobState", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                int jobState = request.intParam("ApplyJobState", 0);
                if (jobState < 1 || jobState > 3) {
                    return Reply.recruitError(0, "求职状态错误");
                }
                for (Resume resume : cv.resumesOf(userId)) {
                    resume.basic.addProperty("ApplyJobState", jobState);
                }
                return Reply.recruit("true", 1);
            }
        });
        route(backend, cv, "api/ResumeGetResumeDeailBasic", new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                return Reply.recruit(cv.basicOut(resume), 1);
            }
        });
        route(backend, cv, "api/User_RefreshResume", new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                cv.touch(resume);
                return Reply.recruit(resume.updateDate, 1);
            }
        });
        route(backend, cv, "api/ResumeSetDefaultResume", new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                for (Resume other : cv.resumesOf(resume.userId)) {
                    other.isDefault = other == resume;
                }
                return Reply.recruit("true", 1);
            }
        });
        route(backend, cv, "api/User_UpdateHeadImg", new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                String url = cv.storeImage(request.param("FilePostData"), "resume");
                if (url == null) {
                    return Reply.recruitError(0, "图片上传失败");
                }
                resume.basic.addProperty("ResumeHeadImgPath", url);
                resume.basic.addProperty("IsUploadHeadImg", true);
                cv.touch(resume);
                return Reply.recruit(url, 1);
            }
        });
        route(backend, cv, "api/User_UpdateResumeBasic", new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                return cv.updateBasic(request, resume);
            }
        });
        route(backend, cv, "api/ResumeUpdateBegPosition", new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                return cv.updateIntention(request, resume);
            }
        });
        route(backend, cv, "api/ResumeUpdateSelfAssessment", new TextHandler(cv, "SelfAssessment", "请输入自我评价"));
        route(backend, cv, "api/ResumeUpdateSkillDescribe", new TextHandler(cv, "SkillDescribe", "请输入技能特长"));

        sectionRoutes(backend, cv, WORK, "api/ResumeDeailExperience", "api/ResumeDeailExperience/UpdateExperience",
                "api/ResumeDeailExperience/DeleteExperience");
        sectionRoutes(backend, cv, EDU, "api/ResumeEducation", "api/ResumeEducation/UpdateEducation",
                "api/ResumeEducation/DeleteEducation");
        sectionRoutes(backend, cv, TRAIN, "api/ResumeDeailTrain", "api/ResumeDeailTrain/UserTrainUpdate",
                "api/ResumeDeailTrain/DeleteTrain");
        sectionRoutes(backend, cv, LANGUAGE, "api/ResumeDeailLanguage", "api/ResumeDeailLanguage/UpdateLanguage",
                "api/ResumeDeailLanguage/DeleteLanguage");
        sectionRoutes(backend, cv, CERT, "api/ResumeDeailCertificate", "api/ResumeDeailCertificate/UpdateCertificate",
                "api/ResumeDeailCertificate/DeleteCertificate");

        route(backend, cv, "api/ResumeTransmitResume", new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                String email = request.param("TransmitEmailAddress").trim();
                String jobName = request.param("TransmitJobName").trim();
                if (!EMAIL.matcher(email).matches()) {
                    return Reply.recruitError(0, "请输入正确的邮箱地址");
                }
                if (jobName.isEmpty()) {
                    return Reply.recruitError(0, "请输入职位名称");
                }
                cv.transmits.add(new Transmit(resume.id, email, jobName, request.param("TransmitRemark").trim()));
                return Reply.recruit("true", 1);
            }
        });
        route(backend, cv, "api/UserExit", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                return Reply.recruit(cv.accountTaken(request.param("useraccount").trim(), userId) ? 1 : 0, 1);
            }
        });
        route(backend, cv, "api/UserSendCodeEmail", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                String email = request.param("UserEmail").trim();
                if (!EMAIL.matcher(email).matches()) {
                    return Reply.recruitError(0, "请输入正确的邮箱地址");
                }
                return Reply.recruit(cv.newCode(cv.emailCodes, userId, email), 1);
            }
        });
        route(backend, cv, "api/UserSendCodeSMSV3_0", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                String phone = request.param("userphone").trim();
                if (!PHONE.matcher(phone).matches()) {
                    return Reply.recruitError(0, "请输入正确的手机号码");
                }
                return Reply.recruit(cv.newCode(cv.phoneCodes, userId, phone), 1);
            }
        });
        route(backend, cv, "api/UserSubmitUserEmail", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                return cv.confirmAccount(cv.emailCodes, userId, request.param("UserEmail").trim(), "UserEmail", "IsCheckEmail");
            }
        });
        route(backend, cv, "api/UserSubmitUserPhone", new CvHandler() {
            @Override
            public Reply handle(Request request, long userId) {
                return cv.confirmAccount(cv.phoneCodes, userId, request.param("UserPhone").trim(), "UserPhone", "IsCheckPhone");
            }
        });
    }

    // region handlers

    /** A CV request of a logged-in user (the account of the request's EquipmentID). */
    private interface CvHandler {
        Reply handle(Request request, long userId) throws Exception;
    }

    /** A request about one of the user's CVs, given by its ResumeID param. */
    private abstract static class ResumeHandler implements CvHandler {
        CvRoutes cv;

        @Override
        public Reply handle(Request request, long userId) throws Exception {
            Resume resume = cv.resumes.get((long) request.intParam("ResumeID", 0));
            if (resume == null || resume.userId != userId) {
                return Reply.recruitError(0, "简历不存在");
            }
            return handle(request, resume);
        }

        abstract Reply handle(Request request, Resume resume) throws Exception;
    }

    /** Self-assessment and skills: one text field of the basic data. */
    private static class TextHandler extends ResumeHandler {
        private final String field;
        private final String emptyPrompt;

        TextHandler(CvRoutes cv, String field, String emptyPrompt) {
            this.cv = cv;
            this.field = field;
            this.emptyPrompt = emptyPrompt;
        }

        @Override
        Reply handle(Request request, Resume resume) {
            String text = request.param(field).trim();
            if (text.isEmpty()) {
                return Reply.recruitError(0, emptyPrompt);
            }
            if (text.length() > 500) {
                return Reply.recruitError(0, "内容不能超过500字");
            }
            resume.basic.addProperty(field, text);
            cv.touch(resume);
            return Reply.recruit("true", 1);
        }
    }

    private static void route(Backend backend, final CvRoutes cv, String path, final CvHandler handler) {
        if (handler instanceof ResumeHandler) {
            ((ResumeHandler) handler).cv = cv;
        }
        backend.route(path, new Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                JsonObject user = cv.state.userByDevice(request.param("EquipmentID"));
                if (user == null) {
                    return Reply.recruitError(2, "请先登录");
                }
                synchronized (cv) {
                    return handler.handle(request, user.get("id").getAsLong());
                }
            }
        });
    }

    private static void sectionRoutes(Backend backend, final CvRoutes cv, String name, String listPath,
                                      String updatePath, String deletePath) {
        final Section section = SECTIONS.get(name);
        route(backend, cv, listPath, new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                JsonArray list = new JsonArray();
                for (JsonObject entry : resume.section(section.name)) {
                    list.add(entry);
                }
                return Reply.recruit(list, 1);
            }
        });
        route(backend, cv, updatePath, new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                return cv.updateEntry(request, resume, section);
            }
        });
        route(backend, cv, deletePath, new ResumeHandler() {
            @Override
            Reply handle(Request request, Resume resume) {
                long id = request.intParam(section.deleteParam, 0);
                JsonObject entry = cv.findEntry(resume, section, id);
                if (entry == null) {
                    return Reply.recruitError(0, "记录不存在");
                }
                resume.section(section.name).remove(entry);
                cv.touch(resume);
                return Reply.recruit(true, 1);
            }
        });
    }

    // endregion

    // region the work

    private Reply updateBasic(Request request, Resume resume) {
        JsonObject form = parseObject(request.param("PostData"));
        if (form == null) {
            return Reply.recruitError(0, "参数错误");
        }
        String name = text(form, "UserName");
        String email = text(form, "UserEmail");
        String phone = text(form, "UserPhone");
        if (name.isEmpty()) {
            return Reply.recruitError(0, "请输入您的姓名");
        }
        if (!EMAIL.matcher(email).matches()) {
            return Reply.recruitError(0, "邮箱格式错误");
        }
        if (!PHONE.matcher(phone).matches()) {
            return Reply.recruitError(0, "手机格式错误");
        }
        String birth = text(form, "DateBirth");
        if (!birth.isEmpty() && normalizeDate(birth) == null) {
            return Reply.recruitError(0, "出生日期格式错误");
        }
        JsonObject basic = resume.basic;
        if (!email.equals(text(basic, "UserEmail"))) {
            basic.addProperty("IsCheckEmail", false);
        }
        if (!phone.equals(text(basic, "UserPhone"))) {
            basic.addProperty("IsCheckPhone", false);
        }
        for (String field : BASIC_FORM_STRINGS) {
            basic.addProperty(field, text(form, field));
        }
        basic.addProperty("DateBirth", birth.isEmpty() ? "" : normalizeDate(birth));
        for (String field : BASIC_FORM_INTS) {
            basic.addProperty(field, (int) number(form, field));
        }
        touch(resume);
        return Reply.recruit("true", 1);
    }

    private Reply updateIntention(Request request, Resume resume) {
        String post = request.param("BegPosition_Post").trim();
        double pay = parseDouble(request.param("BegPosition_Pay"));
        if (post.isEmpty()) {
            return Reply.recruitError(0, "请输入期望从事岗位");
        }
        if (pay <= 0) {
            return Reply.recruitError(0, "请输入期望薪资");
        }
        JsonObject basic = resume.basic;
        basic.addProperty("BegPosition_IndustryShowName", request.param("BegPosition_IndustryShowName").trim());
        basic.addProperty("BegPosition_TypeShowName", request.param("BegPosition_TypeShowName").trim());
        basic.addProperty("BegPosition_Pay", pay);
        basic.addProperty("BegPosition_Region_ProvinceShowName", request.param("BegPosition_Region_ProvinceShowName").trim());
        basic.addProperty("BegPosition_Post", post);
        basic.addProperty("BegPosition_InPlaceDate", request.intParam("BegPosition_InPlaceDate", 0));
        basic.addProperty("PushDayCount", request.intParam("PushDayCount", 0));
        basic.addProperty("IsOpenEmailPush", request.param("IsOpenEmailPush").trim());
        touch(resume);
        return Reply.recruit("true", 1);
    }

    private Reply updateEntry(Request request, Resume resume, Section section) {
        JsonObject form = parseObject(request.param("PostData"));
        if (form == null) {
            return Reply.recruitError(0, "参数错误");
        }
        JsonObject entry = new JsonObject();
        for (String field : section.strings) {
            entry.addProperty(field, text(form, field));
        }
        for (String field : section.ints) {
            entry.addProperty(field, (int) number(form, field));
        }
        for (String field : section.doubles) {
            entry.addProperty(field, number(form, field));
        }
        for (String field : section.dates) {
            String raw = text(form, field);
            String date = normalizeDate(raw);
            if (!raw.isEmpty() && date == null) {
                return Reply.recruitError(0, "日期格式错误");
            }
            entry.addProperty(field, date == null ? "" : date);
        }
        for (String[] required : section.required) {
            JsonElement value = entry.get(required[0]);
            if (value.getAsString().trim().isEmpty() || "0".equals(value.getAsString())) {
                return Reply.recruitError(0, required[1]);
            }
        }
        if (section.start != null && !text(entry, section.end).isEmpty()
                && text(entry, section.start).compareTo(text(entry, section.end)) > 0) {
            return Reply.recruitError(0, "结束时间不能早于开始时间");
        }
        if (CERT.equals(section.name)) {
            entry.addProperty("IsShowResume", !form.has("IsShowResume") || form.get("IsShowResume").getAsBoolean());
            if (request.hasParam("FilePostData")) {
                String url = storeImage(request.param("FilePostData"), "certificate");
                if (url == null) {
                    return Reply.recruitError(0, "证书图片上传失败");
                }
                entry.addProperty("CertificateFilePath", url);
            }
        }
        long id = (long) number(form, "ID");
        List<JsonObject> list = resume.section(section.name);
        JsonObject old = null;
        if (id != 0) {
            old = findEntry(resume, section, id);
            if (old == null) {
                return Reply.recruitError(0, "记录不存在");
            }
        } else {
            id = nextEntryId++;
        }
        entry.addProperty("ID", id);
        entry.addProperty("ResumeID", resume.id);
        entry.addProperty("RecordDate", now());
        if (EDU.equals(section.name)) {
            entry.addProperty("CreateDate", old == null ? now() : text(old, "CreateDate"));
        }
        if (old == null) {
            list.add(entry);
        } else {
            list.set(list.indexOf(old), entry);
        }
        touch(resume);
        if (CERT.equals(section.name)) {
            JsonObject answer = new JsonObject();
            answer.addProperty("State", true);
            answer.addProperty("ID", id);
            answer.addProperty("UploadPath", text(entry, "CertificateFilePath"));
            return Reply.recruit(answer, 1);
        }
        return Reply.recruit(id, 1);
    }

    private JsonObject findEntry(Resume resume, Section section, long id) {
        for (JsonObject entry : resume.section(section.name)) {
            if (entry.get("ID").getAsLong() == id) {
                return entry;
            }
        }
        return null;
    }

    /** 1 when another user has this mobile or verified e-mail or phone on a CV; 0 when free. */
    private boolean accountTaken(String account, long userId) {
        if (account.isEmpty()) {
            return false;
        }
        for (JsonObject user : state.users()) {
            if (user.get("id").getAsLong() != userId
                    && (account.equals(text(user, "mobile")) || account.equals(text(user, "email")))) {
                return true;
            }
        }
        for (Resume resume : resumes.values()) {
            if (resume.userId != userId
                    && (account.equals(text(resume.basic, "UserEmail")) && resume.basic.get("IsCheckEmail").getAsBoolean()
                    || account.equals(text(resume.basic, "UserPhone")) && resume.basic.get("IsCheckPhone").getAsBoolean())) {
                return true;
            }
        }
        return false;
    }

    private String newCode(Map<Long, String[]> codes, long userId, String account) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(userId, new String[]{account, code});
        return code;
    }

    /** Sets the verified e-mail or phone on all the user's CVs once a code was sent to it. */
    private Reply confirmAccount(Map<Long, String[]> codes, long userId, String account, String field, String checkField) {
        String[] sent = codes.get(userId);
        if (sent == null || !sent[0].equals(account)) {
            return Reply.recruitError(0, "请先获取验证码");
        }
        if (accountTaken(account, userId)) {
            return Reply.recruitError(0, "该账号已存在");
        }
        codes.remove(userId);
        for (Resume resume : resumesOf(userId)) {
            resume.basic.addProperty(field, account);
            resume.basic.addProperty(checkField, true);
            touch(resume);
        }
        return Reply.recruit(true, 1);
    }

    /** Decodes FilePostData {FileByteData (base64), FilePostfix, FileName}; the image's URL, or null. */
    private String storeImage(String filePostData, String folder) {
        JsonObject file = parseObject(filePostData);
        if (file == null || text(file, "FileByteData").isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(text(file, "FileByteData"));
            if (bytes.length == 0) {
                return null;
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        String name = text(file, "FileName").replaceAll("[^0-9A-Za-z_-]", "");
        String postfix = text(file, "FilePostfix").toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        return backend.getBaseUrl() + "/upload/" + folder + "/" + (name.isEmpty() ? nextEntryId++ : name) + "."
                + (postfix.isEmpty() ? "jpeg" : postfix);
    }

    // endregion

    // region CVs

    private List<Resume> resumesOf(long userId) {
        List<Resume> list = new ArrayList<>();
        for (Resume resume : resumes.values()) {
            if (resume.userId == userId) {
                list.add(resume);
            }
        }
        if (list.isEmpty()) {
            list.add(newResume(userId));
        }
        return list;
    }

    private Resume defaultResume(long userId) {
        List<Resume> list = resumesOf(userId);
        for (Resume resume : list) {
            if (resume.isDefault) {
                return resume;
            }
        }
        return list.get(0);
    }

    /** An empty default CV with the account's bound mobile. */
    private Resume newResume(long userId) {
        Resume resume = new Resume();
        resume.id = nextResumeId++;
        resume.userId = userId;
        resume.isDefault = true;
        resume.basic = emptyBasic();
        resume.basic.addProperty("ResumeTitle", "我的简历");
        JsonObject user = state.user(userId);
        String mobile = user == null ? "" : text(user, "mobile");
        if (PHONE.matcher(mobile).matches() && !"10000000000".equals(mobile)) {
            resume.basic.addProperty("UserPhone", mobile);
            resume.basic.addProperty("IsCheckPhone", true);
        }
        resume.basic.addProperty("RegistrDate", now());
        touch(resume);
        resumes.put(resume.id, resume);
        return resume;
    }

    private void readSeed(JsonObject seed) {
        Resume resume = new Resume();
        resume.id = seed.get("ResumeID").getAsLong();
        resume.userId = seed.get("userId").getAsLong();
        resume.isDefault = seed.has("IsDefault") && seed.get("IsDefault").getAsBoolean();
        resume.basic = emptyBasic();
        if (seed.has("basic")) {
            for (Map.Entry<String, JsonElement> field : seed.getAsJsonObject("basic").entrySet()) {
                resume.basic.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        resume.updateDate = seed.has("ResumeUpdateDate") ? seed.get("ResumeUpdateDate").getAsString() : now();
        resume.basic.addProperty("SynchronizationDate", resume.updateDate);
        for (Section section : SECTIONS.values()) {
            if (!seed.has(section.name)) {
                continue;
            }
            for (JsonElement element : seed.getAsJsonArray(section.name)) {
                JsonObject entry = element.getAsJsonObject().deepCopy();
                entry.addProperty("ResumeID", resume.id);
                resume.section(section.name).add(entry);
                nextEntryId = Math.max(nextEntryId, entry.get("ID").getAsLong() + 1);
            }
        }
        resumes.put(resume.id, resume);
        nextResumeId = Math.max(nextResumeId, resume.id + 1);
    }

    private static JsonObject emptyBasic() {
        JsonObject basic = new JsonObject();
        for (String field : BASIC_STRINGS) {
            basic.addProperty(field, "");
        }
        for (String field : BASIC_INTS) {
            basic.addProperty(field, 0);
        }
        for (String field : BASIC_BOOLEANS) {
            basic.addProperty(field, false);
        }
        basic.addProperty("UserSex", -1);
        basic.addProperty("ResumeOpenTyple", 1);
        basic.addProperty("ApplyJobState", 1);
        basic.addProperty("BegPosition_Pay", 0.0);
        basic.addProperty("BegPosition_NowPay", 0.0);
        return basic;
    }

    private void touch(Resume resume) {
        resume.updateDate = now();
        resume.basic.addProperty("SynchronizationDate", resume.updateDate);
    }

    /** The UserInfoBean of ResumeGetMyData: the user's default CV in short. */
    private JsonObject myData(long userId) {
        Resume resume = defaultResume(userId);
        JsonObject basic = basicOut(resume);
        JsonObject data = new JsonObject();
        data.addProperty("UserID", userId);
        data.addProperty("UserResumeID", resume.id);
        data.addProperty("DefaultResumeID", resume.id);
        data.addProperty("UserHeadImgPath", text(basic, "ResumeHeadImgPath"));
        for (String field : new String[]{"UserName", "UserPhone", "UserEmail", "RD_CompanyName", "RD_OfficeholdingName",
                "SkillDescribe"}) {
            data.addProperty(field, text(basic, field));
        }
        for (String field : new String[]{"IntegrityValue", "ApplyJobState", "ResumeOpenTyple"}) {
            data.addProperty(field, basic.get(field).getAsInt());
        }
        data.addProperty("ResumeWorkType", 1);
        data.addProperty("IsCheckEmail", basic.get("IsCheckEmail").getAsBoolean());
        data.addProperty("IsCheckPhone", basic.get("IsCheckPhone").getAsBoolean());
        data.addProperty("HintMessage", "");
        return data;
    }

    /** The ResumeBean row of the CV list. */
    private JsonObject summary(Resume resume) {
        JsonObject row = new JsonObject();
        row.addProperty("ResumeID", resume.id);
        row.addProperty("UserName", text(resume.basic, "UserName"));
        row.addProperty("IsDefault", resume.isDefault);
        row.addProperty("ResumeUpdateDate", resume.updateDate);
        row.addProperty("IntegrityValue", completeness(resume));
        row.addProperty("ResumeOpenTyple", resume.basic.get("ResumeOpenTyple").getAsInt());
        row.addProperty("ResumeTitle", text(resume.basic, "ResumeTitle"));
        row.addProperty("ResumeLanguageType", 1);
        return row;
    }

    /** The CVBasicBean of the CV, with the values the server derives filled in. */
    private JsonObject basicOut(Resume resume) {
        JsonObject out = resume.basic.deepCopy();
        out.addProperty("ID", resume.id);
        out.addProperty("UID", resume.userId);
        out.addProperty("IsDefault", resume.isDefault);
        out.addProperty("IntegrityValue", completeness(resume));
        out.addProperty("UserAge", age(text(resume.basic, "DateBirth")));
        int workYear = (int) parseDouble(text(resume.basic, "WorkYear"));
        out.addProperty("WorkYearShow", workYear > 0 && workYear < WORK_YEARS.length ? WORK_YEARS[workYear] : "");
        int topDegree = 0;
        for (JsonObject edu : resume.section(EDU)) {
            topDegree = Math.max(topDegree, rank(edu.get("DegreeType").getAsInt()));
        }
        out.addProperty("EducationShow", topDegree == 0 ? "" : DEGREES[byRank(topDegree)]);
        List<JsonObject> work = resume.section(WORK);
        if (!work.isEmpty()) {
            JsonObject latest = work.get(work.size() - 1);
            out.addProperty("RD_CompanyName", text(latest, "CompanyName"));
            out.addProperty("RD_OfficeholdingName", text(latest, "OfficeholdingName"));
            out.addProperty("RD_PracticeStartDate", text(latest, "PracticeStartDate"));
            out.addProperty("RD_PracticeEndDate", text(latest, "PracticeEndDate"));
        }
        List<JsonObject> edu = resume.section(EDU);
        if (!edu.isEmpty()) {
            JsonObject latest = edu.get(edu.size() - 1);
            out.addProperty("RD_GraduateInstitutionsName", text(latest, "GraduateInstitutionsName"));
            out.addProperty("RD_MajorName", text(latest, "MajorName"));
        }
        return out;
    }

    /** DegreeType 1 (博士后) ranks highest; others by their code (2 初中 .. 9 博士). */
    private static int rank(int degreeType) {
        return degreeType == 1 ? 10 : degreeType >= 2 && degreeType <= 9 ? degreeType : 0;
    }

    private static int byRank(int rank) {
        return rank == 10 ? 1 : rank;
    }

    /**
     * Completeness in percent: basic data 25 (name, sex, birth date, residence, phone and e-mail
     * all given), self-assessment 10, job intention 15, work 15, education 15, training 5,
     * languages 5, certificates 5, skills 5.
     */
    private int completeness(Resume resume) {
        JsonObject b = resume.basic;
        int value = 0;
        if (!text(b, "UserName").isEmpty() && b.get("UserSex").getAsInt() >= 0 && !text(b, "DateBirth").isEmpty()
                && !text(b, "NowDwellAddress").isEmpty() && !text(b, "UserPhone").isEmpty()
                && !text(b, "UserEmail").isEmpty()) {
            value += 25;
        }
        value += text(b, "SelfAssessment").isEmpty() ? 0 : 10;
        value += text(b, "BegPosition_Post").isEmpty() ? 0 : 15;
        value += resume.section(WORK).isEmpty() ? 0 : 15;
        value += resume.section(EDU).isEmpty() ? 0 : 15;
        value += resume.section(TRAIN).isEmpty() ? 0 : 5;
        value += resume.section(LANGUAGE).isEmpty() ? 0 : 5;
        value += resume.section(CERT).isEmpty() ? 0 : 5;
        value += text(b, "SkillDescribe").isEmpty() ? 0 : 5;
        return value;
    }

    // endregion

    // region values

    private static JsonObject parseObject(String text) {
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The field as trimmed text; "" when absent or null. */
    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString().trim() : value.toString();
    }

    private static double number(JsonObject object, String field) {
        return parseDouble(text(object, field));
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "2015-3-1", "2015-03-" or "2015-03-01..." as "2015-03-01T00:00:00"; null when unreadable. */
    private static String normalizeDate(String text) {
        Matcher matcher = DATE.matcher(text.trim());
        if (!matcher.find()) {
            return null;
        }
        int month = Integer.parseInt(matcher.group(2));
        int day = matcher.group(3) == null ? 1 : Integer.parseInt(matcher.group(3));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        return String.format(Locale.ROOT, "%s-%02d-%02dT00:00:00", matcher.group(1), month, day);
    }

    private static int age(String birth) {
        Matcher matcher = DATE.matcher(birth);
        if (!matcher.find()) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(matcher.group(1));
        int month = Integer.parseInt(matcher.group(2));
        int day = matcher.group(3) == null ? 1 : Integer.parseInt(matcher.group(3));
        if (now.get(Calendar.MONTH) + 1 < month || now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // endregion
}

// Stand-in for the app's servers: the recruit endpoints of the backend stand-in (home lists, search,
// job and company pages, saved jobs, applying, reports, follows, blacklist, deliveries and interviews).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The job, company, interview and delivery endpoints in the recruit envelope, with their state, seeded from the
 * seed key "recruit": industries and regions, hot cities and keywords, home banners, headlines and
 * middle tiles, companies (with their recruiter, managers, pictures and interview evaluations),
 * jobs (JobState "0" = open, as the job page reads it; "Types" = the home and "more" lists
 * (SearchDataType) a job is shown in besides list 1, which holds every open job), report reasons,
 * interview labels, deliveries and saved jobs (by user id). The user is the account last logged
 * in from the request's EquipmentID; a request without one is refused with State 2. Lists page by
 * NowShowRowCount.
 * Applying (JobDeliver) takes one of the user's CVs of CvRoutes, the default one complete to 60 %.
 */
public class RecruitRoutes {

    static final String JOB_OPEN = "0";
    private static final int STATE_REFUSED = 0;
    private static final int STATE_NO_USER = 2;
    private static final int PAGE = 15;
    private static final int MAX_SHIELDING = 5;
    private static final int MIN_COMPLETENESS = 60;
    private static final Map<State, RecruitRoutes> INSTANCES = new WeakHashMap<>();

    private final State state;
    private final JsonObject seed;
    private final Map<Long, JsonObject> companies = new LinkedHashMap<>();
    private final Map<Long, JsonObject> jobs = new LinkedHashMap<>();
    /** EvaluateInfoBean rows by EvaluteID, each with its "CompanyID". */
    private final Map<Long, JsonObject> evaluations = new LinkedHashMap<>();
    private final List<JsonObject> deliveries = new ArrayList<>();
    /** Per user, newest first: {JobID, CollectDate}. */
    private final Map<Long, List<JsonObject>> collections = new HashMap<>();
    /** Per user, newest first: {ID, CompanyID, Date}. */
    private final Map<Long, List<JsonObject>> follows = new HashMap<>();
    /** Per user: BlackListBean rows. */
    private final Map<Long, List<JsonObject>> shieldings = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    /** InterviewEvaluateBean rows by delivery id. */
    private final Map<Long, JsonObject> interviewEvaluations = new HashMap<>();
    private long nextId = 1000;

    private RecruitRoutes(State state) {
        this.state = state;
        this.seed = state.seed.has("recruit") ? state.seed.getAsJsonObject("recruit") : new JsonObject();
        for (JsonObject company : objects(seed, "companies")) {
            companies.put(company.get("ID").getAsLong(), company);
            for (JsonObject evaluation : objects(company, "Evaluations")) {
                evaluation.addProperty("CompanyID", company.get("ID").getAsLong());
                evaluations.put(evaluation.get("EvaluteID").getAsLong(), evaluation);
            }
        }
        for (JsonObject job : objects(seed, "jobs")) {
            jobs.put(job.get("JobID").getAsLong(), job);
        }
        deliveries.addAll(objects(seed, "deliveries"));
        if (seed.has("collections")) {
            for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("collections").entrySet()) {
                list(collections, Long.parseLong(entry.getKey())).addAll(objects(seed.getAsJsonObject("collections"), entry.getKey()));
            }
        }
    }

    /** The recruit state of a running stand-in. */
    public static RecruitRoutes of(Backend backend) {
        synchronized (INSTANCES) {
            return INSTANCES.get(backend.getState());
        }
    }

    // region state for tests

    public synchronized boolean isCollected(long userId, long jobId) {
        return findRow(list(collections, userId), "JobID", jobId) != null;
    }

    public synchronized boolean isFollowing(long userId, long companyId) {
        return findRow(list(follows, userId), "CompanyID", companyId) != null;
    }

    /** The company names on the user's blacklist. */
    public synchronized List<String> shieldedNames(long userId) {
        List<String> names = new ArrayList<>();
        for (JsonObject row : list(shieldings, userId)) {
            names.add(row.get("CompanyName").getAsString());
        }
        return names;
    }

    /** Copies of the user's deliveries (InterSateBean fields), oldest first. */
    public synchronized List<JsonObject> deliveries(long userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject delivery : deliveries) {
            if (delivery.get("UserID").getAsLong() == userId) {
                result.add(delivery.deepCopy());
            }
        }
        return result;
    }

    /** Copies of the stored reports: {UserID, JobID, IllegalTypeName, IllegalDesc}. */
    public synchronized List<JsonObject> reports() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject report : reports) {
            result.add(report.deepCopy());
        }
        return result;
    }

    /** The one table of jobs, which the other brands' old recruit API (BrandRoutes) reads too. */
    synchronized List<JsonObject> jobs() {
        return new ArrayList<>(jobs.values());
    }

    /** The one table of companies, read by BrandRoutes too. */
    synchronized List<JsonObject> companies() {
        return new ArrayList<>(companies.values());
    }

    /** The evaluation stored for a delivery, or null. */
    public synchronized JsonObject interviewEvaluation(long deliveryId) {
        JsonObject evaluation = interviewEvaluations.get(deliveryId);
        return evaluation == null ? null : evaluation.deepCopy();
    }

    public synchronized int likeCount(long evaluteId) {
        return evaluations.get(evaluteId).get("LikeCount").getAsInt();
    }

    // endregion

    static void register(Backend backend, State state) {
        RecruitRoutes routes = new RecruitRoutes(state);
        synchronized (INSTANCES) {
            INSTANCES.put(state, routes);
        }
        routes.registerLists(backend);
        routes.registerSearch(backend);
        routes.registerJobs(backend);
        routes.registerCompanies(backend);
        routes.registerDeliveries(backend);
    }

    private void route(Backend backend, String path, final Handler handler) {
        backend.route(path, new Handler() {
            @Override
            public Reply handle(Request request) throws Exception {
                synchronized (RecruitRoutes.this) {
                    return handler.handle(request);
                }
            }
        });
    }

    // region home lists, ads, filters

    private void registerLists(Backend backend) {
        Handler homeJobs = r -> pageOf(homeList(r.intParam("SearchDataType", 1), r.param("indurstyList"), user(r)),
                r.intParam("NowShowRowCount", 0), PAGE);
        route(backend, "api/JobSearchManage/HomeTabHotJobSearchV1_0", homeJobs);
        route(backend, "api/JobSearchManage/HomeTabJobSearchV1_0", homeJobs);
        route(backend, "api/JobSearchManage/HomeEvaluateSearchV1_0", homeJobs);
        route(backend, "api/GetAdHomeData", r -> Reply.recruit(array(seed, "banners"), 1));
        route(backend, "api/GetRecomendJob/HomeRecommendJob", r -> Reply.recruit(array(seed, "headlines"), 1));
        route(backend, "api/GetAdHomeData/HomeTabsAds", r -> Reply.recruit(seed.get("midAds"), 1));
        route(backend, "api/JobSearchManage/GetJobQueryInfo", r -> {
            JsonArray result = new JsonArray();
            for (JsonObject row : objects(seed, r.intParam("SearchDataType", 1) == 1 ? "industries" : "regions")) {
                JsonObject channel = row.deepCopy();
                channel.addProperty("ClassName", row.get("Name").getAsString());
                channel.addProperty("ClassID", row.get("ID").getAsString());
                result.add(channel);
            }
            return Reply.recruit(result, 1);
        });
        route(backend, "api/SearchGetHotCity", r -> Reply.recruit(array(seed, "hotCities"), 1));
        route(backend, "api/SearchGetHotKeyWord", r -> Reply.recruit(array(seed, "hotKeywords"), 1));
        route(backend, "api/GetJobIllegalReportType", r -> Reply.recruit(array(seed, "reportTypes"), 1));
        route(backend, "api/DeliverDefaultLable", r -> Reply.recruit(array(seed, "interviewLabels"), 1));
    }

    /** 1 every open job, 5 the jobs of companies with interview evaluations, else the jobs of that type. */
    private List<JsonObject> homeList(int type, String industry, long user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject job : openJobs()) {
            JsonObject company = companyOf(job);
            boolean inList = type == 1 || (type == 5 ? companyEvaluations(company).size() > 0 : contains(job.getAsJsonArray("Types"), type));
            boolean inIndustry = industry.isEmpty() || "0".equals(industry) || industry.equals(company.get("IndustryID").getAsString());
            if (inList && inIndustry) {
                result.add(itemJob(job, user));
            }
        }
        sortNewestFirst(result);
        return result;
    }

    // endregion

    // region search

    private void registerSearch(Backend backend) {
        route(backend, "api/SearchKeyWord", r -> {
            String key = r.param("InputKey").trim();
            JsonArray keywords = new JsonArray();
            for (JsonObject job : openJobs()) {
                addDistinct(keywords, job.get("JobName").getAsString(), key);
            }
            for (JsonObject hot : objects(seed, "hotKeywords")) {
                addDistinct(keywords, hot.get("KeyWord").getAsString(), key);
            }
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject company : companies.values()) {
                if (!key.isEmpty() && company.get("CompanyName").getAsString().contains(key)) {
                    matching.add(matchingCompany(company, user(r)));
                }
            }
            JsonObject result = new JsonObject();
            result.add("ListKeyWord", keywords);
            result.add("MatchingResult", keywords.deepCopy());
            result.add("CompanyList", toArray(matching.subList(0, Math.min(3, matching.size()))));
            result.addProperty("CompanyMatchCount", matching.size());
            return Reply.recruit(result, 1);
        });
        route(backend, "api/JobSearchV3_0", r -> {
            if (r.param("PostData").isEmpty()) {
                return Reply.recruitError(STATE_REFUSED, "缺少搜索条件");
            }
            return Reply.recruit(search(new JsonParser().parse(r.param("PostData")).getAsJsonObject(), user(r)), 1);
        });
    }

    private JsonObject search(JsonObject post, long user) throws UnsupportedEncodingException {
        String keyword = URLDecoder.decode(text(post, "SearchContent"), "UTF-8").trim();
        long onlyCompany = (long) number(post, "CompanyID", -1);
        double minPay = number(post, "Pre_taxMonthlyPayMin", 0);
        double maxPay = number(post, "Pre_taxMonthlyPayMax", 100);
        boolean anyPay = minPay <= 1 && maxPay >= 100;
        List<JsonObject> jobResult = new ArrayList<>();
        Set<Long> jobCompanies = new HashSet<>();
        for (JsonObject job : openJobs()) {
            JsonObject company = companyOf(job);
            double yearMin = job.get("Pre_taxMonthlyPayMin").getAsDouble() * 12 / 10000;
            double yearMax = job.get("Pre_taxMonthlyPayMax").getAsDouble() * 12 / 10000;
            if ((keyword.isEmpty() || job.get("JobName").getAsString().contains(keyword)
                    || company.get("CompanyName").getAsString().contains(keyword))
                    && (onlyCompany <= 0 || onlyCompany == job.get("CompanyID").getAsLong())
                    && companyPasses(company, post)
                    && inFilter(post, "CityID", job.get("WorkAddressID1").getAsString(), job.get("WorkAddressID2").getAsString())
                    && inFilter(post, "WorkYear", job.get("WorkYear").getAsString())
                    && inFilter(post, "JobEducationID", job.get("JobEducationID").getAsString())
                    && (anyPay || (yearMax >= minPay && yearMin <= maxPay))) {
                jobResult.add(itemJob(job, user));
                jobCompanies.add(job.get("CompanyID").getAsLong());
            }
        }
        if (number(post, "SortType", 0) == 1) {
            sortNewestFirst(jobResult);
        }
        List<JsonObject> companyResult = new ArrayList<>();
        for (JsonObject company : companies.values()) {
            boolean named = !keyword.isEmpty() && company.get("CompanyName").getAsString().contains(keyword);
            if (jobCompanies.contains(company.get("ID").getAsLong()) || (named && companyPasses(company, post)
                    && inFilter(post, "CityID", company.get("CityID").getAsString()))) {
                companyResult.add(matchingCompany(company, user));
            }
        }
        JsonObject result = new JsonObject();
        result.add("CompanyResult", toArray(page(companyResult, (int) number(post, "NowShowRowCount_Company", 0),
                (int) number(post, "PageSize_Company", 3))));
        result.add("JobResult", toArray(page(jobResult, (int) number(post, "NowShowRowCount_Job", 0),
                (int) number(post, "PageSize_Job", PAGE))));
        result.addProperty("ResultCount_Company", companyResult.size());
        result.addProperty("ResultCount_Job", jobResult.size());
        result.addProperty("SearchTime", now());
        return result;
    }

    private static boolean companyPasses(JsonObject company, JsonObject post) {
        return inFilter(post, "CompanyType", company.get("IndustryID").getAsString())
                && inFilter(post, "CompanyNatureID", company.get("CompanyNatureID").getAsString());
    }

    /** True when the post's list is absent or empty, or holds one of the values. */
    private static boolean inFilter(JsonObject post, String key, String... values) {
        if (!post.has(key) || !post.get(key).isJsonArray() || post.getAsJsonArray(key).size() == 0) {
            return true;
        }
        for (JsonElement element : post.getAsJsonArray(key)) {
            for (String value : values) {
                if (element.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    // endregion

    // region job page, saved jobs, applying, reports

    private void registerJobs(Backend backend) {
        route(backend, "api/JobGetNewBaseData", r -> {
            JsonObject job = jobs.get((long) r.intParam("JobID", -1));
            return job == null ? Reply.recruitError(STATE_REFUSED, "职位不存在") : Reply.recruit(jobDetails(job, user(r)), 1);
        });
        route(backend, "api/JobRecommendationAPP", r -> {
            JsonObject job = jobs.get((long) r.intParam("JobID", -1));
            return job == null ? Reply.recruitError(STATE_REFUSED, "职位不存在")
                    : pageOf(recommended(job, user(r)), r.intParam("NowShowRowCount", 0), 5);
        });
        route(backend, "api/JobCollectJob", r -> {
            long user = user(r);
            JsonObject job = jobs.get((long) r.intParam("JobID", -1));
            if (user < 0 || job == null) {
                return user < 0 ? noUser(false) : Reply.recruitError(STATE_REFUSED, "职位不存在", false);
            }
            List<JsonObject> saved = list(collections, user);
            JsonObject row = findRow(saved, "JobID", job.get("JobID").getAsLong());
            if (row != null) {
                saved.remove(row);
            } else {
                row = new JsonObject();
                row.addProperty("JobID", job.get("JobID").getAsLong());
                row.addProperty("CollectDate", now());
                saved.add(0, row);
            }
            return Reply.recruit(true, 1);
        });
        route(backend, "api/UserGetMyCollectJob", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser(null);
            }
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject row : list(collections, user)) {
                result.add(savedJob(jobs.get(row.get("JobID").getAsLong()), row.get("CollectDate").getAsString(), user));
            }
            return pageOf(result, r.intParam("NowShowRowCount", 0), PAGE);
        });
        route(backend, "api/JobBathDeleteCollect", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser(false);
            }
            for (String id : r.param("JobID").split(",")) {
                JsonObject row = id.trim().isEmpty() ? null : findRow(list(collections, user), "JobID", Long.parseLong(id.trim()));
                list(collections, user).remove(row);
            }
            return Reply.recruit(true, 1);
        });
        route(backend, "api/JobDeliver", r -> {
            long user = user(r);
            long resumeId = r.intParam("ResumeID", 0);
            if (user < 0) {
                return noUser(null);
            }
            if (!CvRoutes.resumeIds(state, user).contains(resumeId)) {
                return Reply.recruitError(STATE_REFUSED, "请先创建简历");
            }
            if (CvRoutes.defaultCompleteness(state, user) < MIN_COMPLETENESS) {
                return Reply.recruitError(STATE_REFUSED, "简历完整度达到" + MIN_COMPLETENESS + "%才可以投递");
            }
            JsonArray results = new JsonArray();
            for (String id : r.param("JobID").split(",")) {
                if (!id.trim().isEmpty()) {
                    results.add(deliver(user, Long.parseLong(id.trim()), resumeId));
                }
            }
            return results.size() == 0 ? Reply.recruitError(STATE_REFUSED, "请选择职位") : Reply.recruit(results, 1);
        });
        route(backend, "api/JobCorrelationDeliver", r -> {
            JsonObject job = jobs.get((long) r.intParam("JobID", -1));
            if (job == null) {
                return Reply.recruitError(STATE_REFUSED, "职位不存在");
            }
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject other : recommended(job, user(r))) {
                if (!other.get("IsDeliver").getAsBoolean()) {
                    result.add(other);
                }
            }
            return pageOf(result, r.intParam("NowShowRowCount", 0), 10);
        });
        route(backend, "api/DeliverEvaluateLike", r -> {
            long user = user(r);
            JsonObject evaluation = evaluations.get((long) r.intParam("EvaluteID", -1));
            if (user < 0 || evaluation == null) {
                return user < 0 ? noUser(null) : Reply.recruitError(STATE_REFUSED, "评价不存在");
            }
            Set<Long> liked = likes.computeIfAbsent(user, k -> new HashSet<Long>());
            if (!liked.add(evaluation.get("EvaluteID").getAsLong())) {
                return Reply.recruitError(STATE_REFUSED, "您已经点过赞了");
            }
            evaluation.addProperty("LikeCount", evaluation.get("LikeCount").getAsInt() + 1);
            return Reply.recruit("true", 1);
        });
        route(backend, "api/ResumeIllegalReport", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser(false);
            }
            JsonObject post = r.param("PostData").isEmpty() ? new JsonObject() : new JsonParser().parse(r.param("PostData")).getAsJsonObject();
            String reasons = text(post, "IllegalTypeName").replaceAll("^,+|,+$", "").trim();
            if (!jobs.containsKey((long) number(post, "JobID", -1))) {
                return Reply.recruitError(STATE_REFUSED, "职位不存在", false);
            }
            if (reasons.isEmpty()) {
                return Reply.recruitError(STATE_REFUSED, "请选择举报原因", false);
            }
            JsonObject report = new JsonObject();
            report.addProperty("UserID", user);
            report.addProperty("JobID", (long) number(post, "JobID", -1));
            report.addProperty("IllegalTypeName", reasons);
            report.addProperty("IllegalDesc", text(post, "IllegalDesc"));
            reports.add(report);
            return Reply.recruit(true, 1);
        });
    }

    private JsonObject deliver(long user, long jobId, long resumeId) {
        JsonObject job = jobs.get(jobId);
        JsonObject result = new JsonObject();
        result.addProperty("JobID", jobId);
        result.addProperty("JobName", job == null ? "" : job.get("JobName").getAsString());
        result.addProperty("IsFiltration", false);
        String cause = job == null ? "职位不存在" : !JOB_OPEN.equals(job.get("JobState").getAsString()) ? "职位已下线"
                : !job.get("IsAllowOnlineDeliver").getAsBoolean() ? "该职位不接受在线投递"
                : delivered(user, jobId) ? "您已投递过该职位" : "";
        result.addProperty("IsSucceed", cause.isEmpty());
        result.addProperty("DefeatedCause", cause);
        if (cause.isEmpty()) {
            JsonObject delivery = new JsonObject();
            delivery.addProperty("ID", nextId++);
            delivery.addProperty("UserID", user);
            delivery.addProperty("JobID", jobId);
            delivery.addProperty("ResumeID", resumeId);
            delivery.addProperty("DeliverDate", now());
            delivery.addProperty("DisposeState", 0);
            delivery.addProperty("DisposeDate", "");
            delivery.addProperty("IsRead", false);
            delivery.addProperty("JobhunterIsRead", true);
            delivery.addProperty("IsUserEvaluate", false);
            delivery.addProperty("IsUserAffirmOffice", "");
            delivery.addProperty("AppleDate", "");
            JsonArray shaft = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("DisposeState", -1);
            step.addProperty("DisposeDate", now());
            step.addProperty("TextDescribe", "简历投递成功");
            shaft.add(step);
            delivery.add("DisposeTimeShaft", shaft);
            deliveries.add(delivery);
        }
        return result;
    }

    // endregion

    // region companies, follows, blacklist

    private void registerCompanies(Backend backend) {
        route(backend, "api/GetNewCompanyBaseData", r -> {
            JsonObject company = companies.get((long) r.intParam("CompanyID", -1));
            return company == null ? Reply.recruitError(STATE_REFUSED, "公司不存在") : Reply.recruit(companyDetails(company, user(r)), 1);
        });
        route(backend, "api/JobAttentionCompany", r -> {
            long user = user(r);
            JsonObject company = companies.get((long) r.intParam("CompanyID", -1));
            if (user < 0 || company == null) {
                return user < 0 ? noUser(false) : Reply.recruitError(STATE_REFUSED, "公司不存在", false);
            }
            List<JsonObject> followed = list(follows, user);
            JsonObject row = findRow(followed, "CompanyID", company.get("ID").getAsLong());
            boolean follow = r.hasParam("focusAttention") ? "1".equals(r.param("focusAttention")) : row == null;
            if (!follow) {
                followed.remove(row);
            } else if (row == null) {
                row = new JsonObject();
                row.addProperty("ID", nextId++);
                row.addProperty("CompanyID", company.get("ID").getAsLong());
                row.addProperty("Date", now());
                followed.add(0, row);
            }
            return Reply.recruit(true, 1);
        });
        route(backend, "api/UserGetOllowConverCompany", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser(null);
            }
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject row : list(follows, user)) {
                JsonObject company = companies.get(row.get("CompanyID").getAsLong());
                JsonObject item = new JsonObject();
                item.addProperty("ID", row.get("ID").getAsLong());
                item.addProperty("ReadCompanyID", company.get("ID").getAsLong());
                item.addProperty("CompanyName", company.get("CompanyName").getAsString());
                item.addProperty("CompanyLogoPath", company.get("CompanyLogoPath").getAsString());
                item.addProperty("RecruitJobCount", openJobsOf(company).size());
                item.addProperty("LockRate", 80);
                item.addProperty("ResponseRate", 70);
                item.addProperty("LockDate", "今天");
                item.addProperty("CompanyUrl", company.get("ShareWebAddress").getAsString());
                result.add(item);
            }
            return pageOf(result, r.intParam("NowShowRowCount", 0), PAGE);
        });
        route(backend, "api/UserGetCompanyShielding", r -> {
            long user = user(r);
            return user < 0 ? noUser(null) : Reply.recruit(toArray(list(shieldings, user)), 1);
        });
        route(backend, "api/UserSubmitCompanyShielding", r -> {
            long user = user(r);
            String name = r.param("CompanyName").trim();
            if (user < 0) {
                return noUser("false");
            }
            List<JsonObject> rows = list(shieldings, user);
            String refusal = name.isEmpty() ? "请输入公司名称" : rows.size() >= MAX_SHIELDING ? "最多屏蔽" + MAX_SHIELDING + "家公司"
                    : shieldedNames(user).contains(name) ? "该公司已在黑名单中" : "";
            if (!refusal.isEmpty()) {
                return Reply.recruitError(STATE_REFUSED, refusal, "false");
            }
            long companyId = 0;
            for (JsonObject company : companies.values()) {
                if (company.get("CompanyName").getAsString().equals(name)) {
                    companyId = company.get("ID").getAsLong();
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("ID", nextId++);
            row.addProperty("CompanyID", companyId);
            row.addProperty("CompanyName", name);
            row.addProperty("CreateDate", now());
            row.addProperty("UpdateDate", now());
            row.addProperty("UserID", user);
            rows.add(row);
            return Reply.recruit("true", 1);
        });
        route(backend, "api/UserDeleteCompanyShielding", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser("false");
            }
            JsonObject row = findRow(list(shieldings, user), "ID", r.intParam("shieldingID", -1));
            if (row == null) {
                return Reply.recruitError(STATE_REFUSED, "该公司不在黑名单中", "false");
            }
            list(shieldings, user).remove(row);
            return Reply.recruit("true", 1);
        });
    }

    // endregion

    // region deliveries and interviews

    private void registerDeliveries(Backend backend) {
        route(backend, "api/DeliverCount", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser(null);
            }
            int[] counts = new int[5];
            for (JsonObject delivery : deliveries) {
                int disposeState = delivery.get("DisposeState").getAsInt();
                if (delivery.get("UserID").getAsLong() == user && !delivery.get("JobhunterIsRead").getAsBoolean()) {
                    counts[0]++;
                    if (disposeState >= 0 && disposeState <= 3) {
                        counts[disposeState + 1]++;
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("AllCount", counts[0]);
            result.addProperty("ReadCount", counts[1]);
            result.addProperty("NoCommunicationCount", counts[2]);
            result.addProperty("InterviewCount", counts[3]);
            result.addProperty("InappropriateCount", counts[4]);
            return Reply.recruit(result, 1);
        });
        route(backend, "api/DeliverRecord", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser(null);
            }
            int disposeState = r.intParam("DisposeState", 100);
            List<JsonObject> result = new ArrayList<>();
            for (int i = deliveries.size() - 1; i >= 0; i--) {
                JsonObject delivery = deliveries.get(i);
                if (delivery.get("UserID").getAsLong() == user
                        && (disposeState == 100 || disposeState == delivery.get("DisposeState").getAsInt())
                        && (!"1".equals(r.param("IsRead")) || delivery.get("IsRead").getAsBoolean())) {
                    result.add(deliveryRow(delivery, false));
                }
            }
            return pageOf(result, r.intParam("NowShowRowCount", 0), PAGE);
        });
        route(backend, "api/DeliverDeail", r -> {
            JsonObject delivery = delivery(r, "ID");
            if (delivery == null) {
                return user(r) < 0 ? noUser(null) : Reply.recruitError(STATE_REFUSED, "投递记录不存在");
            }
            delivery.addProperty("JobhunterIsRead", true);
            return Reply.recruit(deliveryRow(delivery, true), 1);
        });
        route(backend, "api/DeliverAffirmOffer", r -> {
            JsonObject delivery = delivery(r, "ID");
            String refusal = delivery == null ? "投递记录不存在" : delivery.get("DisposeState").getAsInt() != 2 ? "该投递没有面试"
                    : !delivery.get("IsUserEvaluate").getAsBoolean() ? "请先进行面试评价"
                    : !delivery.get("IsUserAffirmOffice").getAsString().isEmpty() ? "您已确认过面试结果" : "";
            if (!refusal.isEmpty()) {
                return user(r) < 0 ? noUser(null) : Reply.recruitError(STATE_REFUSED, refusal);
            }
            delivery.addProperty("IsUserAffirmOffice", "1".equals(r.param("IsAffirmOffice")) ? "true" : "false");
            delivery.addProperty("UserAffirmOffice", now());
            return Reply.recruit("true", 1);
        });
        route(backend, "api/DeliverEvaluateRecord", r -> {
            JsonObject delivery = delivery(r, "DeliverID");
            if (delivery == null) {
                return user(r) < 0 ? noUser(null) : Reply.recruitError(STATE_REFUSED, "投递记录不存在");
            }
            JsonObject evaluation = interviewEvaluations.get(delivery.get("ID").getAsLong());
            if (evaluation == null) {
                evaluation = new JsonObject();
                evaluation.addProperty("EvaluateContent", "");
            }
            return Reply.recruit(evaluation, 1);
        });
        route(backend, "api/JobGetUertRelevant", r -> {
            JsonObject job = jobs.get((long) r.intParam("JobID", -1));
            return job == null ? Reply.recruitError(STATE_REFUSED, "职位不存在")
                    : pageOf(recommended(job, user(r)), r.intParam("NowShowRowCount", 0), 10);
        });
        route(backend, "api/DeliverSubmitEvaluate", r -> {
            long user = user(r);
            if (user < 0) {
                return noUser(null);
            }
            JsonObject post = r.param("SubmitContent").isEmpty() ? new JsonObject()
                    : new JsonParser().parse(r.param("SubmitContent")).getAsJsonObject();
            JsonObject delivery = null;
            for (JsonObject row : deliveries) {
                if (row.get("UserID").getAsLong() == user && row.get("ID").getAsLong() == (long) number(post, "DeliverID", -1)) {
                    delivery = row;
                }
            }
            String content = text(post, "EvaluateContent").trim();
            String refusal = delivery == null ? "投递记录不存在" : delivery.get("DisposeState").getAsInt() != 2 ? "该投递没有面试"
                    : delivery.get("IsUserEvaluate").getAsBoolean() ? "您已评价过该面试" : content.isEmpty() ? "请填写评价内容" : "";
            if (!refusal.isEmpty()) {
                return Reply.recruitError(STATE_REFUSED, refusal);
            }
            storeEvaluation(user, delivery, post, content);
            return Reply.recruit("true", 1);
        });
    }

    private void storeEvaluation(long user, JsonObject delivery, JsonObject post, String content) {
        boolean attended = "true".equalsIgnoreCase(text(post, "IsJoinInterview"));
        double[] grades = {number(post, "Grade_Ego", 0), number(post, "Grade_JobSimilarity", 0),
                number(post, "Grade_Interviewer", 0), number(post, "Grade_Environment", 0)};
        JsonObject account = state.user(user);
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("ID", nextId++);
        evaluation.addProperty("UserID", user);
        evaluation.addProperty("RecordDate", now());
        evaluation.addProperty("IsAnonymity", "true".equalsIgnoreCase(text(post, "IsAnonymity")));
        evaluation.addProperty("IsJoinInterview", attended);
        evaluation.addProperty("Grade_Ego", (int) grades[0]);
        evaluation.addProperty("Grade_JobSimilarity", text(post, "Grade_JobSimilarity"));
        evaluation.addProperty("Grade_Interviewer", text(post, "Grade_Interviewer"));
        evaluation.addProperty("Grade_Environment", text(post, "Grade_Environment"));
        evaluation.addProperty("Grade_Synthesize", (grades[0] + grades[1] + grades[2] + grades[3]) / 4);
        evaluation.addProperty("Interview_LabelList", text(post, "Interview_LabelList"));
        evaluation.addProperty("EvaluateContent", content);
        evaluation.addProperty("UserName", account == null || !account.has("nickname") ? "" : account.get("nickname").getAsString());
        evaluation.addProperty("UserHeadImgPath", "");
        evaluation.addProperty("LikeCount", 0);
        interviewEvaluations.put(delivery.get("ID").getAsLong(), evaluation);
        delivery.addProperty("IsUserEvaluate", true);
        delivery.addProperty("UserEvaluateDate", now());
        if (attended) {
            JsonObject job = jobs.get(delivery.get("JobID").getAsLong());
            JsonObject info = new JsonObject();
            info.addProperty("EvaluteID", nextId++);
            info.addProperty("CompanyID", job.get("CompanyID").getAsLong());
            info.addProperty("IsAnonymity", evaluation.get("IsAnonymity").getAsBoolean());
            info.addProperty("UserName", evaluation.get("UserName").getAsString());
            info.addProperty("EvaluateJob", job.get("JobName").getAsString());
            info.addProperty("JobDescScore", text(post, "Grade_JobSimilarity"));
            info.addProperty("InterviewerScore", text(post, "Grade_Interviewer"));
            info.addProperty("EvironmentalScore", text(post, "Grade_Environment"));
            info.addProperty("EvironmentalTime", now());
            info.addProperty("DescInfo", content);
            info.addProperty("LikeCount", 0);
            JsonArray tags = new JsonArray();
            for (String tag : text(post, "Interview_LabelList").split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
            info.add("Tags", tags);
            evaluations.put(info.get("EvaluteID").getAsLong(), info);
        }
    }

    /** The request user's delivery with the id in the param, or null. */
    private JsonObject delivery(Request r, String param) {
        long user = user(r);
        for (JsonObject delivery : deliveries) {
            if (delivery.get("UserID").getAsLong() == user && delivery.get("ID").getAsLong() == r.intParam(param, -1)) {
                return delivery;
            }
        }
        return null;
    }

    /** InterviewDataBean fields (with the InterSateBean ones when full) of a delivery. */
    private JsonObject deliveryRow(JsonObject delivery, boolean full) {
        JsonObject job = jobs.get(delivery.get("JobID").getAsLong());
        JsonObject company = companyOf(job);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"ID", "DeliverDate", "ResumeID", "JobID", "IsRead", "DisposeState", "DisposeDate",
                "IsUserEvaluate", "IsUserAffirmOffice", "AppleDate", "JobhunterIsRead"}) {
            row.add(key, delivery.get(key));
        }
        row.addProperty("DeliverUID", delivery.get("UserID").getAsLong());
        row.addProperty("CompanyID", company.get("ID").getAsLong());
        row.addProperty("CompanyName", company.get("CompanyName").getAsString());
        row.addProperty("CompanyLogoPath", company.get("CompanyLogoPath").getAsString());
        row.addProperty("JobName", job.get("JobName").getAsString());
        int workYear = job.get("WorkYear").getAsInt();
        row.addProperty("WorkYear", workYear == 1 ? 0 : workYear == 0 ? -1 : workYear);
        row.addProperty("JobEducationName", job.get("JobEducationName").getAsString());
        row.addProperty("WorkAddressShowName", job.get("WorkAddressShowName").getAsString());
        row.addProperty("Pre_taxMonthlyPayMin", job.get("Pre_taxMonthlyPayMin").getAsDouble());
        row.addProperty("Pre_taxMonthlyPayMax", job.get("Pre_taxMonthlyPayMax").getAsDouble());
        if (full) {
            for (Map.Entry<String, JsonElement> entry : delivery.entrySet()) {
                if (!row.has(entry.getKey()) && !"UserID".equals(entry.getKey())) {
                    row.add(entry.getKey(), entry.getValue().deepCopy());
                }
            }
            JsonObject account = state.user(delivery.get("UserID").getAsLong());
            row.addProperty("UserName", account == null || !account.has("nickname") ? "" : account.get("nickname").getAsString());
        }
        return row;
    }

    // endregion

    // region beans

    private JsonObject itemJob(JsonObject job, long user) {
        JsonObject company = companyOf(job);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"JobID", "CompanyID", "JobName", "WorkAddressID1", "WorkAddressID2", "WorkAddressShowName",
                "WorkYear", "WorkYearName", "JobEducationName", "Pre_taxMonthlyPayMin", "Pre_taxMonthlyPayMax", "PayValue",
                "DeparmentName", "NewestRefreshDate", "IssueDate", "LinkUserName", "LockRate", "ResponseRate", "LockDate",
                "Correlationlable"}) {
            item.add(key, job.get(key).deepCopy());
        }
        item.addProperty("Pre_taxMonthlyPay", job.get("PayValue").getAsString());
        item.addProperty("isShowMonthlyPay", true);
        item.addProperty("Isshipping", false);
        item.addProperty("IsDeliver", delivered(user, job.get("JobID").getAsLong()));
        item.addProperty("EvaluateCount", companyEvaluations(company).size());
        item.addProperty("CompanyName", company.get("CompanyName").getAsString());
        item.addProperty("CompanyLogoPath", company.get("CompanyLogoPath").getAsString());
        item.addProperty("CompanyScale", company.get("CompanyScaleName").getAsString());
        item.addProperty("CompanyNatureName", company.get("CompanyNatureName").getAsString());
        item.addProperty("CompanyIndustry", company.get("CompanyIndustry").getAsString());
        item.addProperty("JobIndustryName", company.get("CompanyIndustry").getAsString());
        return item;
    }

    private JsonObject jobDetails(JsonObject job, long user) {
        JsonObject company = companyOf(job);
        JsonObject details = itemJob(job, user);
        for (String key : new String[]{"JobState", "IsAllowOnlineDeliver", "JobDescribe", "ShowData_JobLightsopt", "LinkPost",
                "RecruitUserCount"}) {
            details.add(key, job.get(key).deepCopy());
        }
        details.addProperty("WorkYear", job.get("WorkYearName").getAsString());
        details.addProperty("LinkHeadImgPath", "");
        details.addProperty("CompanyLogo", company.get("CompanyLogoPath").getAsString());
        details.addProperty("CompanyScaleName", company.get("CompanyScaleName").getAsString());
        details.addProperty("CompanyCity", company.get("CompanyCity").getAsString());
        details.addProperty("CompanyAddress", company.get("AddressDescribe").getAsString());
        details.addProperty("IndustryTypeName", company.get("CompanyIndustry").getAsString());
        details.addProperty("ShareWebAddress", "jobs/" + job.get("JobID").getAsLong() + ".html");
        details.addProperty("IsAttention", isCollected(user, job.get("JobID").getAsLong()));
        details.addProperty("IsDeliver", delivered(user, job.get("JobID").getAsLong()));
        details.add("CompanyEvaluate", scores(company, user));
        details.add("recommendjob", toArray(page(recommended(job, user), 0, 5)));
        return details;
    }

    private JsonObject companyDetails(JsonObject company, long user) {
        JsonObject details = new JsonObject();
        for (String key : new String[]{"CompanyName", "CompanyLogoPath", "CompanyScaleName", "CompanyNatureName", "CompanyIndustry",
                "CompanyCity", "AddressDescribe", "CompanyWebUrl", "CompanyDescribe", "ShareWebAddress", "Recruiter",
                "CompanyManagerList", "CompanyEnvironmental", "CompanyTags"}) {
            details.add(key, company.get(key).deepCopy());
        }
        details.addProperty("ID", company.get("ID").getAsLong());
        details.addProperty("Html5Url", "");
        details.addProperty("IsAttention", isFollowing(user, company.get("ID").getAsLong()));
        List<JsonObject> open = openJobsOf(company);
        details.addProperty("TotalJob", open.size());
        details.addProperty("ProcessingRate", "80%");
        details.addProperty("LookRate", "90%");
        details.addProperty("RecentlyLogged", "今天");
        JsonArray jobList = new JsonArray();
        for (JsonObject job : open) {
            JsonObject row = new JsonObject();
            row.addProperty("JobID", job.get("JobID").getAsLong());
            row.addProperty("JobTitle", job.get("JobName").getAsString());
            row.addProperty("WorkYear", job.get("WorkYearName").getAsString());
            row.addProperty("Education", job.get("JobEducationName").getAsString());
            row.addProperty("WorkCity", job.get("WorkAddressShowName").getAsString());
            row.addProperty("RefreshTime", job.get("NewestRefreshDate").getAsString());
            row.addProperty("Salary", job.get("PayValue").getAsString());
            row.addProperty("MinSalary", job.get("Pre_taxMonthlyPayMin").getAsDouble());
            row.addProperty("MaxSalary", job.get("Pre_taxMonthlyPayMax").getAsDouble());
            row.addProperty("Isshipping", false);
            jobList.add(row);
        }
        details.add("CompanyJobList", jobList);
        JsonObject scores = scores(company, user);
        details.add("IndexEvaluate", scores);
        details.add("EvaluateInfoList", scores.get("EvaluateInfo").deepCopy());
        details.add("JobClassTypeCount", new JsonArray());
        return details;
    }

    /** JobCompanyEvaluate / IndexEvaluateBean: average scores and the evaluations, with the user's likes. */
    private JsonObject scores(JsonObject company, long user) {
        List<JsonObject> list = companyEvaluations(company);
        double desc = 0, interviewer = 0, environment = 0;
        JsonArray infos = new JsonArray();
        for (JsonObject evaluation : list) {
            desc += number(evaluation, "JobDescScore", 0);
            interviewer += number(evaluation, "InterviewerScore", 0);
            environment += number(evaluation, "EvironmentalScore", 0);
            JsonObject info = evaluation.deepCopy();
            info.addProperty("IsUserPraise", likes.containsKey(user) && likes.get(user).contains(evaluation.get("EvaluteID").getAsLong()));
            infos.add(info);
        }
        int n = Math.max(1, list.size());
        JsonObject scores = new JsonObject();
        scores.addProperty("JobDescScore", format(desc / n));
        scores.addProperty("InterviewerScore", format(interviewer / n));
        scores.addProperty("EnvironmentalScore", format(environment / n));
        scores.addProperty("ComprehensiveScore", format((desc + interviewer + environment) / 3 / n));
        scores.add("EvaluateInfo", infos);
        return scores;
    }

    private JsonObject matchingCompany(JsonObject company, long user) {
        JsonObject item = new JsonObject();
        item.addProperty("CompanyID", company.get("ID").getAsLong());
        item.addProperty("CompanyName", company.get("CompanyName").getAsString());
        item.addProperty("CompanyLogoPath", company.get("CompanyLogoPath").getAsString());
        item.addProperty("CityName", company.get("CompanyCity").getAsString());
        item.addProperty("IndustryTypeName", company.get("CompanyIndustry").getAsString());
        item.addProperty("InterviewCount", "" + companyEvaluations(company).size());
        item.addProperty("PCCompanyUrl", company.get("ShareWebAddress").getAsString());
        item.addProperty("CompanyJobCount", openJobsOf(company).size());
        item.addProperty("IsChargeCompany", false);
        item.addProperty("IsAttention", isFollowing(user, company.get("ID").getAsLong()));
        return item;
    }

    /** SubcribeJobBean: JobState 0 while the job is open and not yet applied to. */
    private JsonObject savedJob(JsonObject job, String collectDate, long user) {
        JsonObject company = companyOf(job);
        JsonObject item = new JsonObject();
        item.addProperty("CollectDate", collectDate);
        item.addProperty("Jobid", job.get("JobID").getAsLong());
        item.addProperty("jobname", job.get("JobName").getAsString());
        item.addProperty("Companyid", company.get("ID").getAsLong());
        item.addProperty("CompanyName", company.get("CompanyName").getAsString());
        item.addProperty("isShowMonthlyPay", true);
        item.add("Pre_taxMonthlyPayMin", job.get("Pre_taxMonthlyPayMin"));
        item.add("Pre_taxMonthlyPayMax", job.get("Pre_taxMonthlyPayMax"));
        item.add("Pre_taxMonthlyPay", job.get("PayValue"));
        item.add("WorkAddressShowName", job.get("WorkAddressShowName"));
        item.add("WorkYearName", job.get("WorkYearName"));
        item.add("JobEducationName", job.get("JobEducationName"));
        boolean open = JOB_OPEN.equals(job.get("JobState").getAsString()) && !delivered(user, job.get("JobID").getAsLong());
        item.addProperty("JobState", open ? 0 : 1);
        return item;
    }

    /** Other open jobs, the same industry first, then the same city, then the rest. */
    private List<JsonObject> recommended(final JsonObject job, long user) {
        final JsonObject company = companyOf(job);
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : openJobs()) {
            if (other.get("JobID").getAsLong() != job.get("JobID").getAsLong()) {
                others.add(other);
            }
        }
        Collections.sort(others, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return rank(b) - rank(a);
            }

            private int rank(JsonObject other) {
                return (companyOf(other).get("IndustryID").equals(company.get("IndustryID")) ? 2 : 0)
                        + (other.get("WorkAddressID1").equals(job.get("WorkAddressID1")) ? 1 : 0);
            }
        });
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject other : others) {
            result.add(itemJob(other, user));
        }
        return result;
    }

    // endregion

    // region helpers

    /** The id of the account logged in from the request's EquipmentID, or -1. */
    private long user(Request request) {
        JsonObject account = state.userByDevice(request.param("EquipmentID"));
        return account == null ? -1 : account.get("id").getAsLong();
    }

    private static Reply noUser(Object resultData) {
        return Reply.recruitError(STATE_NO_USER, "请先登录", resultData);
    }

    private List<JsonObject> openJobs() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject job : jobs.values()) {
            if (JOB_OPEN.equals(job.get("JobState").getAsString())) {
                result.add(job);
            }
        }
        return result;
    }

    private List<JsonObject> openJobsOf(JsonObject company) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject job : openJobs()) {
            if (job.get("CompanyID").getAsLong() == company.get("ID").getAsLong()) {
                result.add(job);
            }
        }
        return result;
    }

    private JsonObject companyOf(JsonObject job) {
        return companies.get(job.get("CompanyID").getAsLong());
    }

    private List<JsonObject> companyEvaluations(JsonObject company) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject evaluation : evaluations.values()) {
            if (evaluation.get("CompanyID").getAsLong() == company.get("ID").getAsLong()) {
                result.add(evaluation);
            }
        }
        return result;
    }

    private boolean delivered(long user, long jobId) {
        for (JsonObject delivery : deliveries) {
            if (delivery.get("UserID").getAsLong() == user && delivery.get("JobID").getAsLong() == jobId) {
                return true;
            }
        }
        return false;
    }

    private static void sortNewestFirst(List<JsonObject> items) {
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("NewestRefreshDate").getAsString().compareTo(a.get("NewestRefreshDate").getAsString());
            }
        });
    }

    private static Reply pageOf(List<JsonObject> items, int offset, int size) {
        return Reply.recruit(toArray(page(items, offset, size)), (items.size() + size - 1) / Math.max(1, size));
    }

    private static List<JsonObject> page(List<JsonObject> items, int offset, int size) {
        int from = Math.max(0, Math.min(offset, items.size()));
        return items.subList(from, Math.min(items.size(), from + Math.max(0, size)));
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject findRow(List<JsonObject> rows, String key, long id) {
        for (JsonObject row : rows) {
            if (row.get(key).getAsLong() == id) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> list(Map<Long, List<JsonObject>> map, long user) {
        List<JsonObject> rows = map.get(user);
        if (rows == null) {
            rows = new ArrayList<>();
            map.put(user, rows);
        }
        return rows;
    }

    private static boolean contains(JsonArray array, int value) {
        return array != null && array.contains(new JsonPrimitive(value));
    }

    private static void addDistinct(JsonArray keywords, String word, String key) {
        if (!key.isEmpty() && word.contains(key) && !keywords.contains(new JsonPrimitive(word)) && keywords.size() < 10) {
            keywords.add(word);
        }
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static double number(JsonObject object, String key, double defaultValue) {
        try {
            return Double.parseDouble(text(object, key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String format(double value) {
        return String.format(Locale.CHINA, "%.1f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    private static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> result = new ArrayList<>();
        if (object.has(key)) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                result.add(element.getAsJsonObject());
            }
        }
        return result;
    }

    // endregion
}

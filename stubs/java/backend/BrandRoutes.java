// Stand-in for the app's servers: the old recruit API of the other brands' recruit tab.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The old recruit API (ClassManage / SystemManage / JobManage): job classes, the ad,
 * hot jobs, hot companies and jobs of a class, a company page and a job page with recommended
 * jobs. Data from the seed key "brandRecruit"; the jobs (those with a ClassID here) and companies
 * are the one tables of RecruitRoutes, which the new recruit API reads. Lists are paged by
 * NowShowRowCount (rows the app already shows), PAGE_SIZE rows a page; an empty list carries a
 * prompt the app shows or hides by.
 */
class BrandRoutes {

    static final int PAGE_SIZE = 10;
    private static final String EMPTY = "暂无数据";

    private final List<JsonObject> classes = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> hotJobs = new ArrayList<>();
    private final List<JsonObject> hotCompanies = new ArrayList<>();
    private final Backend backend;

    private BrandRoutes(Backend backend, JsonObject seed) {
        this.backend = backend;
        JsonObject data = seed.has("brandRecruit") ? seed.getAsJsonObject("brandRecruit") : new JsonObject();
        read(data, "classes", classes);
        read(data, "ads", ads);
        read(data, "hotJobs", hotJobs);
        read(data, "hotCompanies", hotCompanies);
    }

    static void register(Backend backend, State state) {
        final BrandRoutes routes = new BrandRoutes(backend, state.seed);
        backend.route("ClassManage/APP_GetClass", new Handler() {
            @Override
            public Reply handle(Request request) {
                return routes.list(routes.classes, null, null, 0, Integer.MAX_VALUE);
            }
        });
        backend.route("SystemManage/GetAdClassData", new Handler() {
            @Override
            public Reply handle(Request request) {
                return routes.ofClass(request, routes.ads);
            }
        });
        backend.route("ClassManage/APP_GetHotJob", new Handler() {
            @Override
            public Reply handle(Request request) {
                return routes.ofClass(request, routes.hotJobs);
            }
        });
        backend.route("ClassManage/APP_GetHotCompany", new Handler() {
            @Override
            public Reply handle(Request request) {
                return routes.ofClass(request, routes.hotCompanies);
            }
        });
        backend.route("ClassManage/APP_GetShippingJob", new Handler() {
            @Override
            public Reply handle(Request request) {
                String classId = request.param("ClassID");
                if (routes.find(routes.classes, "ClassID", classId) == null) {
                    return Reply.recruitError(0, "职位类别不存在");
                }
                return routes.jobList(routes.jobsWhere("ClassID", classId, -1), request.intParam("NowShowRowCount", 0));
            }
        });
        backend.route("JobManage/APP_GetCompanyBaseData", new Handler() {
            @Override
            public Reply handle(Request request) {
                JsonObject company = routes.find(routes.companies(), "ID", request.param("CompanyID"));
                if (company == null) {
                    return Reply.recruitError(0, "该公司不存在");
                }
                return Reply.recruit(routes.companyPage(company), 1);
            }
        });
        backend.route("JobManage/APP_GetJobBaseData", new Handler() {
            @Override
            public Reply handle(Request request) {
                JsonObject job = routes.find(routes.jobs(), "JobID", request.param("JobID"));
                if (job == null) {
                    return Reply.recruitError(0, "该职位不存在");
                }
                return Reply.recruit(routes.jobPage(job), 1);
            }
        });
        backend.route("JobManage/APP_JobRecommendation", new Handler() {
            @Override
            public Reply handle(Request request) {
                JsonObject job = routes.find(routes.jobs(), "JobID", request.param("JobID"));
                if (job == null) {
                    return Reply.recruitError(0, "该职位不存在");
                }
                List<JsonObject> same = routes.jobsWhere("ClassID", job.get("ClassID").getAsString(),
                        job.get("JobID").getAsInt());
                return routes.jobList(same, request.intParam("NowShowRowCount", 0));
            }
        });
    }

    private Reply ofClass(Request request, List<JsonObject> rows) {
        String classId = request.param("ClassID");
        if (find(classes, "ClassID", classId) == null) {
            return Reply.recruitError(0, "职位类别不存在");
        }
        return list(rows, "ClassID", classId, 0, Integer.MAX_VALUE);
    }

    /** The rows (all, or those whose field equals the value) from the offset on, one page. */
    private synchronized Reply list(List<JsonObject> rows, String field, String value, int offset, int pageSize) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject row : rows) {
            if (field == null || value.equals(row.get(field).getAsString())) {
                matching.add(row);
            }
        }
        return page(matching, offset, pageSize);
    }

    private static Reply page(List<JsonObject> rows, int offset, int pageSize) {
        List<JsonObject> page = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < rows.size() && page.size() < pageSize; i++) {
            page.add(rows.get(i));
        }
        if (page.isEmpty()) {
            return Reply.recruitEmpty(EMPTY);
        }
        int pageCount = pageSize == Integer.MAX_VALUE ? 1 : (rows.size() + pageSize - 1) / pageSize;
        return Reply.recruit(page, pageCount);
    }

    private Reply jobList(List<JsonObject> rows, int offset) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject job : rows) {
            items.add(jobItem(job));
        }
        return page(items, offset, PAGE_SIZE);
    }

    /** Jobs whose field equals the value, without the job of the given id. */
    private synchronized List<JsonObject> jobsWhere(String field, String value, int exceptJobId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject job : jobs()) {
            if (job.has(field) && value.equals(job.get(field).getAsString()) && job.get("JobID").getAsInt() != exceptJobId) {
                result.add(job);
            }
        }
        return result;
    }

    /** A job as the lists show it (RecruitJobBean / ItemJobBean), with its company's fields. */
    private JsonObject jobItem(JsonObject job) {
        JsonObject item = job.deepCopy();
        JsonObject company = find(companies(), "ID", job.get("CompanyID").getAsString());
        if (company != null) {
            item.add("CompanyName", company.get("CompanyName"));
            item.add("CompanyLogoPath", company.get("CompanyLogoPath"));
            item.add("CompanyNatureName", company.get("CompanyNatureName"));
            item.add("CompanyScale", company.get("CompanyScaleName"));
            item.add("CompanyIndustry", company.get("CompanyIndustry"));
        }
        return item;
    }

    private JsonObject companyPage(JsonObject company) {
        JsonObject page = company.deepCopy();
        page.addProperty("IsAttention", false);
        JsonArray list = new JsonArray();
        for (JsonObject job : jobsWhere("CompanyID", company.get("ID").getAsString(), -1)) {
            list.add(jobItem(job));
        }
        page.add("CompanyListJob", list);
        return page;
    }

    /** A job page (JobDetailsBean). */
    private JsonObject jobPage(JsonObject job) {
        JsonObject page = jobItem(job);
        JsonObject company = find(companies(), "ID", job.get("CompanyID").getAsString());
        page.addProperty("CompanyAddress", company == null ? "" : company.get("AddressDescribe").getAsString());
        page.addProperty("IndustryTypeName", page.has("CompanyIndustry") ? page.get("CompanyIndustry").getAsString() : "");
        page.addProperty("WorkYear", job.get("WorkYearName").getAsString());
        page.addProperty("ShareWebAddress", "https://jobs.example/jobs/" + job.get("JobID").getAsString() + ".html");
        page.addProperty("IsAttention", false);
        page.addProperty("IsDeliver", false);
        page.addProperty("IsAllowOnlineDeliver", true);
        page.addProperty("JobState", "招聘中");
        return page;
    }

    private List<JsonObject> jobs() {
        return RecruitRoutes.of(backend).jobs();
    }

    private List<JsonObject> companies() {
        return RecruitRoutes.of(backend).companies();
    }

    private synchronized JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject row : rows) {
            if (row.get(field).getAsString().equals(value.trim())) {
                return row;
            }
        }
        return null;
    }

    private static void read(JsonObject data, String key, List<JsonObject> into) {
        if (data.has(key)) {
            for (JsonElement element : data.getAsJsonArray(key)) {
                into.add(element.getAsJsonObject());
            }
        }
    }
}

package cn.com.syrevan.electricityheadline.config;

import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;

/**
 * Recruit option tables and app-wide recruit state. Each option row pairs a display label with an
 * integer code. Codes are neither in label order nor contiguous (PROVINCES has no 1020 or 1033), so
 * find a code by scanning the rows, never by array index.
 */
public class AppConfig {

    /**
     * Latest recruit message counts (set by MainActivity when RedDotService reports them);
     * null until the first report.
     */
    public static MsgCountBean recruitMsgCount;

    /**
     * Prefix of the BegPosition_IndustryShowName value sent to the server, before the
     * "id_text,id_text" industry pairs.
     */
    public static final String INDUSTRY_PREFIX = "行业|";

    /** Matches INDUSTRY_PREFIX at the start of a stored BegPosition_IndustryShowName. */
    public static final String INDUSTRY_NAME_REGEX = "^行业\\|";

    /**
     * 到岗时间选项 (BegPosition_InPlaceDate)
     */
    public static final Object ARRIVAL_TIME_OPTIONS[][] = {
            {"一周以内", 1},
            {"一个月内", 2},
            {"三个月内", 3},
            {"三个月以上", 4},
            {"面议", 5}
    };

    /**
     * 地区选项
     */
    public static final Object DEFAULT_CITIES[][] = {
            {"全国", 0}
    };

    /**
     * 性质选项
     */
    public static final Object COMPANY_NATURES[][] = {
            {"不限", 13},
            {"上市公司", 14},
            {"民营企业", 15},
            {"行政机关", 1},
            {"社会团体", 2},
            {"事业单位", 3},
            {"国有企业", 4},
            {"乡镇企业", 8},
            {"私营企业", 9},
            {"股份公司", 10},
            {"外资企业", 11},
            {"合资企业", 12},
            {"外商独资", 5},
            {"三资企业", 6},
            {"集体企业", 7},
            {"有限公司", 16}
    };

    /**
     * 经验选项
     */
    public static final Object WORK_YEARS[][] = {
            {"应届毕业生", 1},
            {"3年及以下", 2},
            {"3-5年", 3},
            {"5-10年", 4},
            {"10年以上", 5},
            {"不限经验", 0}
    };

    /**
     * 学历选项
     */
    public static final Object EDUCATIONS[][] = {
            {"初中", 2},
            {"高中", 3},
            {"中技", 4},
            {"中专", 5},
            {"大专", 6},
            {"本科", 7},
            {"硕士", 8},
            {"博士", 9},
            {"博士后", 1},
            {"不要求", 11}
    };

    /**
     * 省份选项
     */
    public static final Object PROVINCES[][] = {
            {"安徽", 1001},
            {"北京", 1002},
            {"福建", 1003},
            {"甘肃", 1004},
            {"广东", 1005},
            {"广西", 1006},
            {"贵州", 1007},
            {"海南", 1008},
            {"河北", 1009},
            {"河南", 1010},
            {"黑龙江", 1011},
            {"湖北", 1012},
            {"湖南", 1013},
            {"吉林", 1014},
            {"江苏", 1015},
            {"江西", 1016},
            {"辽宁", 1017},
            {"内蒙古", 1018},
            {"宁夏", 1019},
            {"山东", 1021},
            {"山西", 1022},
            {"陕西", 1023},
            {"上海", 1024},
            {"四川", 1025},
            {"天津", 1026},
            {"西藏", 1027},
            {"新疆", 1028},
            {"云南", 1029},
            {"浙江", 1030},
            {"重庆", 1031},
            {"海外", 1032},
            {"青海", 1034}
    };
}

package cn.com.syrevan.environment.params;

import cn.com.syrevan.environment.storage.UserPrefs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Request constants and option tables. Each option row pairs a display label with an integer code.
 * Codes are neither in label order nor contiguous (PROVINCE_OPTIONS has no 1020 or 1033), so find
 * a code by scanning the rows, never by array index.
 */
public class RequestParams {

    // KEY
    public static final String KEY_DATA = "A";
    public static final int KEY_VALUE = 1;
    public static final int OPERATION_SOURCE = 4;

    public static final int NO_VALUE = -1;

    // Common Parameter Key
    public static final String KEY_STR_DATA = "key_str_data_1";
    public static final String KEY_S_DATA = "key_s_data";
    public static final int DEFAULT_TYPE = 1;
    public static final int DEFAULT_STATE = 1;
    public static final int DEFAULT_LIMIT = 13;
    public static final int DEFAULT_COUNT = 11;

    // Widget Extra Key
    public static final String EXTRA_URL = "cn.com.syrevan.bjxtalents.url";
    public static final String EXTRA_TITLE = "cn.com.syrevan.bjxtalents.title";
    public static final String EXTRA_SHARE = "cn.com.syrevan.bjxtalents.share";
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    // Standard Width & Height
    public static final int WIDTH_LARGE = 156;
    public static final int WIDTH_SMALL = 130;
    public static final int WIDTH_MEDIUM = 90;
    public static final int HEIGHT_SMALL = 75;
    public static final int HEIGHT_MEDIUM = 110;

    // FLAG
    public static final int FLAG_NONE = 0;

    /**
     * 地区选项
     */
    public static final Object REGION_OPTIONS[][] = {
            {"全国", 0}
    };

    /**
     * 性质选项
     */
    public static final Object NATURE_OPTIONS[][] = {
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
    public static final Object EXPERIENCE_OPTIONS[][] = {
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
    public static final Object EDUCATION_OPTIONS[][] = {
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
    public static final Object PROVINCE_OPTIONS[][] = {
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

    /**
     * 构建请求参数
     *
     * @param params 参数集合
     * @return 请求参数字符串
     */
    public static String buildParams(HashMap<String, Object> params) {

        // common params
        params.put("OperationSource", OPERATION_SOURCE);
        // The common keys are written into the caller's own map, so that map is changed after the
        // call. Any entries the caller had under "OperationSource", "KeyValue", "KeyData" or
        // "EquipmentID" are overwritten.
        params.put("KeyValue", KEY_VALUE);
        params.put("KeyData", KEY_DATA);
        params.put("EquipmentID", UserPrefs.getOpenidUuid());

        // The result is a JSON object string. Because the source is a HashMap, the key order in
        // the output is not fixed.
        return new JSONObject(params).toString();
    }
}

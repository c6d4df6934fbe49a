package cn.com.syrevan.electricityheadline.constant;

/**
 * Option tables of the CV basic-information form. Each row pairs a display label (index 0) with
 * the Integer code the resume API stores (index 1); look codes up by scanning the rows.
 */
public class Constants {

    /**
     * 工作年限 (WorkYear). The job-search experience codes without "不限经验", which is no answer
     * for a CV.
     */
    public static final Object WORK_YEARS[][] = {
            {"应届毕业生", 1},
            {"3年及以下", 2},
            {"3-5年", 3},
            {"5-10年", 4},
            {"10年以上", 5}
    };

    /**
     * 民族 (NationID): the 56 nationalities in the order and numbering of GB 3304.
     */
    public static final Object NATIONS[][] = {
            {"汉族", 1}, {"蒙古族", 2}, {"回族", 3}, {"藏族", 4}, {"维吾尔族", 5}, {"苗族", 6},
            {"彝族", 7}, {"壮族", 8}, {"布依族", 9}, {"朝鲜族", 10}, {"满族", 11}, {"侗族", 12},
            {"瑶族", 13}, {"白族", 14}, {"土家族", 15}, {"哈尼族", 16}, {"哈萨克族", 17}, {"傣族", 18},
            {"黎族", 19}, {"傈僳族", 20}, {"佤族", 21}, {"畲族", 22}, {"高山族", 23}, {"拉祜族", 24},
            {"水族", 25}, {"东乡族", 26}, {"纳西族", 27}, {"景颇族", 28}, {"柯尔克孜族", 29}, {"土族", 30},
            {"达斡尔族", 31}, {"仫佬族", 32}, {"羌族", 33}, {"布朗族", 34}, {"撒拉族", 35}, {"毛南族", 36},
            {"仡佬族", 37}, {"锡伯族", 38}, {"阿昌族", 39}, {"普米族", 40}, {"塔吉克族", 41}, {"怒族", 42},
            {"乌孜别克族", 43}, {"俄罗斯族", 44}, {"鄂温克族", 45}, {"德昂族", 46}, {"保安族", 47}, {"裕固族", 48},
            {"京族", 49}, {"塔塔尔族", 50}, {"独龙族", 51}, {"鄂伦春族", 52}, {"赫哲族", 53}, {"门巴族", 54},
            {"珞巴族", 55}, {"基诺族", 56}
    };

    /**
     * 政治面貌 (PoliticsStatus), with the codes MyCvActivity shows.
     */
    public static final Object POLITICS_STATUSES[][] = {
            {"团员", 1},
            {"预备党员", 2},
            {"党员", 3},
            {"群众", 4},
            {"其他民主党派", 5}
    };

    /**
     * 简历公开程度 (ResumeOpenTyple).
     */
    public static final Object RESUME_OPEN_TYPES[][] = {
            {"完全公开", 1},
            {"对企业公开", 2},
            {"完全保密", 3}
    };
}

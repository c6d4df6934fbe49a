/*
 * Holds int and long constants for the elec API layer; the only one read in the shown code is
 * CODE_200, which buildBaseMap sends as the version value "200".
 */
package cn.com.syrevan.environment.model.api.elec;

public class ElecNum {
    public static final long ZERO_LONG = 0L;
    public static final int ZERO_INT = 0;
    public static final int FOUR = 4;
    public static final int TEN = 10;
    public static final int ELEVEN = 11;
    /**
     * Changing this value changes the version key of every map built on buildBaseMap.
     */
    public static final int CODE_200 = 200;
    public static final int PAGE_SIZE_10 = 10;
    public static final int PAGE_SIZE_15 = 15;
    public static final int PAGE_SIZE_20 = 20;
    public static final int DEFAULT_USER_ID = 0;
    public static final int DEFAULT_TYPE = 0;
    public static final int HEADER_NUM_ZERO = 0;
    public static final int HEADER_NUM_ONE = 1;
    public static final int HEADER_NUM_TWO = 2;
    public static final int HEADER_TYPE_00 = 0;
    public static final int HEADER_TYPE_01 = 1;
    public static final int HEADER_TYPE_10 = 10;
    public static final int HEADER_TYPE_11 = 11;
    // 跳转类型：0 详情；1 网页
    public static final int JUMP_DETAIL_TYPE_ZERO = 0;
    /**
     * Only 0 and 1 are defined for the jump type.
     */
    public static final int JUMP_WEB_TYPE_ONE = 1;

    // 模板类型：10 通用评论
    public static final int TEMPLATE_UNIVERSAL_COMMENT = 10;
    public static final int TEMPLATE_ZERO = 0;
    public static final int TEMPLATE_ONE = 1;
    public static final int TEMPLATE_THREE = 3;

    /**
     * The account type codes run from 0 to 2; the OpenUserArg builders take accountType as a plain
     * int and do not reference them.
     */
    public static final int ACCOUNT_TYPE_QQ = 0;
    public static final int ACCOUNT_TYPE_SINA = 1;
    public static final int ACCOUNT_TYPE_WEIXIN = 2;


    // 点赞类型 1001 点赞文章
    public static final int PRAISE_TYPE_ARTICLE_1001 = 1001;
    // 点赞类型 1002 点赞评论
    public static final int PRAISE_TYPE_COMMENT_1002 = 1002;
    // 1 是点赞 0 是反对
    public static final int IS_PRAISE_LIKE_1 = 1;
    /**
     * The praise and comment types both use 1001 and 1002, so a code alone does not tell which
     * kind it is; the field it sits in does.
     */
    public static final int IS_PRAISE_HATE_0 = 0;

    // 1001 文章类型评论
    public static final int COMMENT_TYPE_ARTICLE_1001 = 1001;
    // 1002 楼中楼评论
    public static final int COMMENT_TYPE_REPLY_1002 = 1002;

    // 新闻栏目类型
    // 1001 头条栏目
    public static final int NEWS_TYPE_1001_HEADLINE = 1001;
    // 1002 同城栏目
    public static final int NEWS_TYPE_1002_ADDRESS = 1002;
    // 1003 焦点栏目
    public static final int NEWS_TYPE_1003_FOCUS = 1003;
    // 0 是普通新闻 1 是广告 2 是专题
    public static final int NEWS_TYPE_ZERO_NEWS = 0;
    /**
     * The values 0, 1 and 2 here match JUMP, TEMPLATE and HEADER values; constants from different
     * groups are not interchangeable even when their values are equal.
     */
    public static final int NEWS_TYPE_ONE_AD = 1;
    public static final int NEWS_TYPE_TWO_DISSERTATION = 2;
    // 1 是 vip
    public static final int IS_VIP = 1;
    public static final int IS_UP_1 = 1;
    public static final int IS_UP_2 = 2;

}

/*
 * Holds the endpoint addresses as string constants in two groups: recruitment endpoints under one
 * host, and news and user endpoints under another. Each constant is its group's base plus a path.
 * Because the bases are themselves constants, every concatenation is folded at compile time into
 * one literal. Constants ending in "=" are prefixes: the caller appends the value of the last
 * query parameter, and more parameters can then follow with "&", as RequestHelper.sendGetRequest
 * does with deviceId.
 */
package cn.com.syrevan.environment.util.api;

public class ApiUrls {

    //****************************************招聘接口**********************************************//
    public final static String wechatBaseUrl                 = "https://recruit.example";
    /**
     * The recruitment base has no trailing slash, so each path in this group starts with "/" to
     * give exactly one slash between host and path.
     */
    public final static String classUrl                      = wechatBaseUrl+"/ClassManage/APP_GetClass";//职位分类
    public final static String adClassDataUrl                =wechatBaseUrl+"/SystemManage/GetAdClassData";//焦点图
    public final static String hotKeyWordUrl                 = wechatBaseUrl+"/JobManage/APP_GetHotKeyWord";//热门搜索词
    public final static String hotCityUrl                    = wechatBaseUrl+"/JobManage/APP_GetHotCity";//热点城市
    public final static String hotJobUrl                     = wechatBaseUrl+"/ClassManage/APP_GetHotJob";//热门职位
    public final static String shippingJobUrl                = wechatBaseUrl+"/ClassManage/APP_GetShippingJob";//全国包邮
    public final static String hotCompanyUrl                 = wechatBaseUrl+"/ClassManage/APP_GetHotCompany";//热点企业
    public final static String whereIndustryUrl              = wechatBaseUrl+"/JobManage/APP_GetWhereIndustry";//行业分类
    public final static String searchKeyWordUrl              = wechatBaseUrl+"/JobManage/APP_SearchKeyWord";//关键词
    public final static String searchListUrl                 = wechatBaseUrl+"/JobManage/APP_SearchList";//职位列表
    public final static String jobBaseDataUrl                = wechatBaseUrl+"/JobManage/APP_GetJobBaseData";//职位详情
    public final static String companyBaseDataUrl            = wechatBaseUrl+"/JobManage/APP_GetCompanyBaseData";//企业主页
    public final static String jobRecommendationUrl          = wechatBaseUrl+"/JobManage/APP_JobRecommendation";//人才推荐

    //****************************************资讯接口**********************************************//
    public final static String apiBaseUrl                    = "https://api.news.example/";
    /**
     * The news base ends with "/", so the paths in this group start without one; userLoginUrl is
     * the base followed directly by "api/User/UserLogin".
     */
    public final static String userLoginByCodeUrl            = apiBaseUrl+"api/User/UserLoginByCode";//验证码登录
    public final static String userLoginUrl                  = apiBaseUrl+"api/User/UserLogin";//登录
    /**
     * Used as a prefix: sendCodeUrl plus a mobile number gives a complete URL that already has a
     * query string, which sendGetRequest needs before it appends "&deviceId=".
     */
    public final static String sendCodeUrl                   = apiBaseUrl+"api/User/SendCode?mobile=";//发送验证码
    public final static String modifyPasswordUrl             = apiBaseUrl+"api/User/ModifyPassword";//重置密码
    public final static String modifyInfoUrl                 = apiBaseUrl+"api/User/ModifyInfo";//完善用户信息
    public final static String myNewsListUrl                 = apiBaseUrl+"api/News/GetMyNewsList?userid=";//我的收藏
    public final static String userInfoUrl                   = apiBaseUrl+"api/User/VUserInfo?userid=";//获取用户信息
    public final static String uploadUrl                     = apiBaseUrl+"api/User/Upload";//上传文件
    /**
     * Ends at "?maxid=", so the caller must append the id value before any further "&" parameters
     * are added.
     */
    public final static String commentNoticeUrl              = apiBaseUrl+"api/Comments/GetCommnentNotice?maxid=";//收到的评论
    public final static String praisesNoticeUrl              = apiBaseUrl+"api/PointPraises/GetPraisesNitice?maxid=";//点赞通知
    public final static String followsUrl                    = apiBaseUrl+"api/Follows/GetFollows?userid=";//我的收藏
    public final static String commentPraisesUrl             = apiBaseUrl+"api/PointPraises/GetCommentPraises?objid=";//获取内容点赞记录
    public final static String myCommentsUrl                 = apiBaseUrl+"api/Comments/GetCommnentByMe?maxid=";//分页获取我的评论
    public final static String commentUrl                    = apiBaseUrl+"api/Comments/GetCommnent?id=";//分页获取评论
    /**
     * Has no query prefix, so it fits sendPostRequest, which sends params as form fields and
     * appends nothing to the URL.
     */
    public final static String addCommentUrl                 = apiBaseUrl+"api/Comments/AddCommnent";//发布评论
    public final static String addPraiseUrl                  = apiBaseUrl+"api/PointPraises/Add";//点赞
    public final static String addFollowUrl                  = apiBaseUrl+"api/Follows/AddFollows?userid=";//添加收藏
    public final static String delFollowUrl                  = apiBaseUrl+"api/Follows/DelFollows?userid=";//取消收藏
    public final static String addressNewsUrl                = apiBaseUrl+"api/News/AddressNews?keyword=";//分页获取指定地区的资讯列表
    public final static String areasUrl                      = apiBaseUrl+"api/Areas/GetAreas";//获取城市列表
    public final static String newsDetailUrl                 = apiBaseUrl+"api/News/GetNewsDetail/id=";//获取新闻详情
}

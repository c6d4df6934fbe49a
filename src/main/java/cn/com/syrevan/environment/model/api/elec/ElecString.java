/*
 * Collects the string and int constants the client of a news service shares: server base
 * addresses, relative endpoint paths, request parameter and header key names, default parameter
 * values, numeric type codes and user-facing Chinese text. Almost every field is a literal, which
 * javac inlines into each class that reads it, so reading such a field never loads this class.
 * Four fields are computed instead (TYPE_ZERO, the Android release string, a timestamp and a
 * screen width-by-height string), and the first read of any of them runs the static initializer
 * once, fixing all four values for the rest of the process. That initializer calls
 * MyApplication.getInstance().getApplicationContext(), so a null instance at that moment makes
 * class initialization fail with ExceptionInInitializerError.
 */
package cn.com.syrevan.environment.model.api.elec;

import android.os.Build;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.model.utils.common.OkUtils;
import cn.com.syrevan.environment.util.CommonUtils;

/**
 * Final and method-free; it is a namespace of constants.
 */
public final class ElecString {

    /**
     * 服务器地址
     */
    public static final String ELECTRICITY_SERVER_ADDRESS_HTTPS = "https://mobile-service.example:10002/";

    public static final String HOST = "http://news-host.example/";

    public static final String PORT_EG = "content/channel";

    public static final String URL_ACFUN_ICAO_SAMPLE = "http://icao.acfun.tv/";

    /**
     * 配置
     */
    public static final String CONFIG = "Ueditor/Config/";


    /**
     * --------公共fragment--------
     */
    public static final String NEWS_TAB_FRAGMENT = "NewsTabFragment";
    public static final String FOCUS_FRAGMENT = "FocusFragment";
    public static final String COLLECTION_FRAGMENT = "CollectionFragment";

    /**
     * --------公共activity--------
     */

    public static final String HISTORY_ACTIVITY = "HistoryActivity";
    public static final String SEARCH_ACTIVITY = "SearchActivity";

    /**
     * Key name, not a path; it has neither a slash nor a server prefix.
     */
    public static final String TYPE_AND_NEWSID = "typeAndNewsId";

    /**
     * Template segments end in "/" so they can be followed directly by a further segment.
     */
    public static final String MODEL_1 = "model_1/";// 模板1
    public static final String MODEL_2 = "model_2/";
    public static final String MODEL_3 = "model_3/";// 模板3
    public static final String SECOND_TITLE = "second_title/";

    /**
     * ---------AD------------
     **/
    public static final String AD = "Ad/";// 广告

    public static final String ELEC_VERSION = "V1/";

    public static final String ACTIVITY_GET = "Activity/Get";


    /**
     * COMMENT is display text while COMMENTS on the next line is the path prefix the Comments/
     * endpoints below start with; they are not interchangeable.
     */
    public static final String COMMENT = "评论";// 评论
    public static final String COMMENTS = "Comments/";// 评论模块
    public static final String COMMENT_DETAILS = "评论详情";// 评论详情
    /**
     * Endpoint paths are compared and sent character for character, so the spellings here must
     * match the server's routes exactly.
     */
    public static final String ADD_COMMENT = "Comments/AddCommnent";// 发布评论
    public static final String GET_COMMENT = "Comments/GetCommnent";// 获取评论列表
    public static final String GET_COMMENT_DETAIL = "Comments/GetCommnentDetail";// 获取评论详情
    public static final String GET_ARTICLE_COMMENT = "Comments/GetAticleCommnent";// 获取文章评论
    public static final String COMMENT_SUCCESS = "评论成功";
    public static final String COMMENT_FAIL = "评论失败";
    public static final String COMMENT_CANT_EMPTY = "评论不能为空";


    /**
     * U_EDITOR is the common prefix of CONFIG, INDEX and the upload paths; the image path is
     * capitalised differently from the file and video paths, and each string is used as written.
     */
    public static final String U_EDITOR = "Ueditor/";
    public static final String INDEX = "Ueditor/Index/";
    public static final String UPLOAD_IMAGE = "Ueditor/UploadImage/";
    public static final String UPLOAD_FILE = "Ueditor/uploadfile/";
    public static final String UPLOAD_VIDEO = "Ueditor/uploadvideo/";


    /**
     * 版本更新
     */
    public static final String APP_VERSION = "AppVersion/";
    /**
     * GET_VERSION begins with APP_VERSION; APP_VERSION_ORIGINAL is a separate lowercase key, not a
     * path.
     */
    public static final String GET_VERSION = "AppVersion/GetVersion/";
    public static final String APP_VERSION_ORIGINAL = "app_version";

    /**
     * ---------头条-----------
     */

    public static final String NEWS = "News/";
    /**
     * NEWS and NEWS_1 differ only in letter case; String.equals is case-sensitive, so code
     * comparing against one will not match the other.
     */
    public static final String NEWS_1 = "news/";
    public static final String GET_ALL_CHANNEL = "News/GetAllChannel"; // 获取头条频道列表
    public static final String GET_NEWS_LIST = "News/GetNewsList"; // 获取新闻列表
    public static final String GET_MY_NEWS_LIST = "News/GetMyNewsList";
    public static final String ADDRESS_NEWS = "News/AddressNews"; // 获取地址新闻
    public static final String SEARCH_NEWS = "News/SearchNews"; // 新闻搜索
    public static final String GET_NEWS_DETAIL = "News/GetNewsDetail"; // 获取新闻详情
    public static final String NEWS_DETAIL_AD = "Ad/NewsDetilsAd"; // 获取新闻详情的广告
    public static final String HOT_KEYWORDS = "News/HotKeywords";// 获取热词列表
    public static final String START_UP_AD = "Ad/StartUpAd";// 启动页广告
    /**
     * Query keys from here to PAGE_SIZE keep their exact case, including the camelCase "pageSize"
     * next to the all-lowercase keys.
     */
    public static final String NEWS_ID = "newsid";
    public static final String CHANNEL_ID = "channelid";
    public static final String TOP = "top";
    public static final String KEYWORD = "keyword";
    public static final String PAGE_INDEX = "pageindex";
    public static final String MIN_ID = "minid";
    public static final String MAX_ID = "maxid";
    public static final String MIX_ID = "mixid";
    public static final String PAGE_SIZE = "pageSize";
    /**
     * These collection paths live under the lowercase "news/" prefix, distinct from the
     * Collection/ endpoints declared further down.
     */
    public static final String NEWS_IS_COLLECTION = "news/IsCollection";// is_collection
    public static final String NEWS_ADD_COLLECTION = "news/AddCollection";// add_collection
    public static final String NEWS_DEL_COLLECTION = "news/DelCollection";// del_collection
    public static final String NEWS_GET_COLLECTION_LIST = "news/GetCollelctionList";// get_collection_list
    public static final String NEWS_GET_TYPES = "news/GetTypes";// get_types
    public static final String NEWS_SEARCH = "news/Search";// search
    public static final String NEWS_GETROLLPIC = "news/GetRollPic";// getRollPic
    /**
     * GET_ROLL_PIC and NEWS_GETROLLPIC name the same action under "News/" and "news/"
     * respectively, so they are two different strings.
     */
    public static final String GET_ROLL_PIC = "News/GetRollPic";// getRollPic
    public static final String GET_ROLL_PICV1 = "News/GetRollPicV1";// getRollPicV1
    public static final String NEWS_GETNEWSDETAIL = "news/GetNewsDetail";// getNewsDetail
    public static final String NEWS_GETSEARCHKEYS = "news/GetSearchKeys";// getSearchKeys
    public static final String NEWS_TIMEOUT = "news/Timeout";// timeout
    public static final String NEWS_GETNEWSBYSITE = "news/GetNewsBySite";// getNewsBySite

    /**
     * Defaults are strings because request parameters are passed as text; DEFAULT_MAX_ID and
     * DEFAULT_MIX_ID match the MAX_ID and MIX_ID keys above.
     */
    public static final String DEFAULT_PAGE_INDEX = "1";
    public static final String DEFAULT_MAX_ID = "0";
    public static final String DEFAULT_MIX_ID = "0";


    public static final String API = "api/";
    /**
     * Same value as HEADER_TOKEN ("token"); the two constants are independent, so editing one
     * leaves the other unchanged.
     */
    public static final String TOKEN = "token";
    public static final String VTOKEN = "YOUR_VTOKEN";
    public static final String TOKEN_VALUE = "YOUR_TOKEN_VALUE";


    /**
     * 多个用逗号隔开
     */
    public static final String COMMA = ",";

    /**
     * ———user——
     */

    public static final String USER_INFO = "User/UserInfo";

    public static final String USER_SET_TOKEN = "User/SetToken";

    /**
     * 设置推送信息
     */
    public static final String SET_PUSH_INFO = "User/SetPushInfo";

    /**
     * 公共参数
     */
    public static final String NONE = "";
    public static final String USERID = "userid";
    /**
     * Display text, unlike the neighbouring parameter keys.
     */
    public static final String USERNAME = "用户名";
    public static final String MOBILE = "mobile";
    public static final String PORTRAIT = "portrait";
    public static final String NICKNAME = "nickname";
    public static final String IS_UP = "IsUp";
    public static final String IS_UP_1 = "1";
    public static final String IS_UP_2 = "2";
    public static final String RESOLUTION = "resolution";
    public static final String TYPE = "type";
    /**
     * COLLECTION is the prefix shared by the five Collection/ paths that follow, each ending in
     * "/".
     */
    public static final String COLLECTION = "Collection/";
    public static final String EXIST_COLLECTION = "Collection/ExistCollection/";
    public static final String ADD_COLLECTION = "Collection/AddCollection/";
    public static final String DEL_COLLECTION = "Collection/DelCollection/";
    public static final String GET_COLLECTION = "Collection/GetCollection/";
    public static final String BULK_DELS_COLLECTION = "Collection/BulkDels/";
    public static final String CLICK_HISTORY = "ClickHistory/";
    public static final String GET_HISTORY = "ClickHistory/GetHistory/";
    public static final String BULK_DELS = "ClickHistory/BulkDels/";
    public static final String OPEN_PUSH = "open_push";
    public static final String OBJ_ID = "objid";
    public static final String ARTICLE_ID = "aticleid";



    public static final String OPENID = "openid";
    public static final String DEVICE_ID = "deviceId";
    /**
     * USERID_DEFAULT is "0" while DEFAULT_USER_ID further down is "1"; they are different defaults
     * for a user id.
     */
    public static final String USERID_DEFAULT = "0";
    public static final String CODE = "code";
    /**
     * Page sizes are numeric strings, ready to pair with the PAGE_SIZE key.
     */
    public static final String PAGE_SIZE_NUM_15 = "15";
    public static final String PAGE_SIZE_NUM_10 = "10";
    public static final String PAGE_SIZE_NUM_20 = "20";
    public static final String VERSION_NUM_2 = "2";
    public static final String VERSION_NUM_4 = "4";
    public static final String VERSION = "version";
    public static final String OPENID_NUM = "android_1";
    /**
     * Display template codes are 0, 1, 3 and 4; no constant is declared for 2.
     */
    public static final int INT_SHOW_TEMPLATE_DEFAULT = 0;
    public static final int INT_SHOW_TEMPLATE_BIG_IMG = 1;// 大图
    public static final int INT_SHOW_TEMPLATE_THREE_IMGS = 3;// 三图
    public static final int INT_SHOW_TEMPLATE_VIDEO = 4; // 视频
    public static final String DEFAULT_ARTICLE_ID = "1";// 新闻id的默认值
    public static final String DEFAULT_USER_ID = "1";// 用户id的默认值
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String AREAS = "Areas/";
    /**
     * Begins with the AREAS prefix declared just above.
     */
    public static final String GET_AREAS = "Areas/GetAreas/";// get_area

    public static final String USER_LOGIN = "User/UserLogin";//login
    /**
     * DO_COLLECT and do_collect differ only in case and hold different values.
     */
    public static final String DO_COLLECT = "DO_COLLECT";
    public static final String do_collect = "do_collect";
    public static final String IS_FOLLOWS = "Follows/IsFollows/";

    public static final String CLICK_LOGIN = "点击登录";
    public static final String PLEASE_CHECK_YOUR_NET = "网络连接异常,请检查您的网络状态!";

    /**
     *  新闻详情的公共参数
     */
    public static final String DEFAULT_CITY = "本地";// 默认城市
    /**
     * GET_COMMENT_LIST joins the other Comments/ paths, while the PointPraises/ entries share the
     * POINT_PRAISES prefix.
     */
    public static final String GET_NEWS_HISTORY = "News/GetNewsHistory";//历史新闻
    public static final String POINT_PRAISES = "PointPraises/";//顶踩
    public static final String GET_COMMENT_PRAISES = "PointPraises/GetCommentPraises/";//顶踩
    public static final String GET_COMMENT_LIST = "Comments/GetCommnentList";//评论列表
    public static final String HISTORY = "历史";// 历史
    public static final String THE_DAY_BEFORE_YESTERDAY = "前天";
    public static final String YESTERDAY = "昨天";

    /**
     *  关注
     */
    public static final String ADD_FOLLOWS = "Follows/AddFollows/";//关注
    /**
     * All four follow endpoints start with the FOLLOWS prefix declared after them; declaration
     * order has no effect on literal constants.
     */
    public static final String GET_FOLLOWS = "Follows/GetFollows/";//关注好友
    public static final String GET_FOLLOWS_ME = "Follows/GetFollowsMe/";//关注我的
    public static final String DEL_FOLLOWS = "Follows/DelFollows/";//取消关注
    public static final String FOLLOWS = "Follows/";
    public static final String LAST_UPDATE_TIME = "最后更新: ";
    /**
     * Lowercase key, kept apart from the LAST_UPDATE_TIME display label above it.
     */
    public static final String REFRESH_TIME = "refreshTime";
    public static final String TAGIDS = "tagids";
    public static final String LOAD_SUCCESS = "加载成功";
    public static final String LOAD_FAIL = "加载失败";
    
    public static final String MODIFY_MOBILE = "User/ModifyMobile";//修改绑定手机号

    /**
     * Same value as USER_SENDCODE further down; the two are separate constants.
     */
    public static final String SEND_CODE = "User/SendCode";//发送验证码
    public static final String PRAISE_SUCCESS = "点赞成功";
    public static final String PRAISE_FAIL = "点赞失败";
    public static final String CANCEL = "取消";
    public static final String SETUP_HEAD = "设置头像";
    public static final String SYS_NAME = "sys_name";
    public static final String SYS_VERSION = "sys_version";
    public static final String MARKET = "market";
    /**
     * Yields "0" but through String.valueOf, so it is not a compile-time constant: reading it
     * loads this class and runs the whole static initializer, unlike reading a literal "0".
     */
    public static final String TYPE_ZERO = String.valueOf(0);
    /**
     * Value for the SYS_NAME key; the SYS_VERSION_ANDROID field after it is read from
     * Build.VERSION.RELEASE when the class initializes, so it holds the running device's release
     * string rather than a fixed literal.
     */
    public static final String SYS_NAME_ANDROID = "android";
    /** android系统版本 **/
    public static final String SYS_VERSION_ANDROID = Build.VERSION.RELEASE;
    public static final String MODIFY_PASSWORD = "User/ModifyPassword";
    public static final String MODIFY_INFO = "User/ModifyInfo";

    public static final String USER = "User/";
    public static final String MINE = "我的";
    public static final String MESSAGE_NOTICE = "消息通知"; //消息通知
    public static final String GET_COMMENT_BY_ME = "Comments/GetCommnentByMe";//我的评论
    public static final String MINE_COMMENT = "我的评论";//我的评论
    public static final String GET_COMMENT_NOTICE = "Comments/GetCommnentNotice";//评论通知
    public static final String GET_PRASES_NOTICE = "PointPraises/GetPraisesNitice/";//点赞通知
    public static final String CLEAR_ALL_RECORDS = "清空历史记录";
    public static final String ATTENTION = "关注";
    public static final String PRAISED = "个人赞过";
    public static final String CONTENT = "Content";
    public static final String ICON_URL = "iconurl";
    /**
     * Distinct from USER_INFO ("User/UserInfo") and VUSER_INFO; each names its own path.
     */
    public static final String USER_GETUSERINFO = "User/GetUserInfo";
    public static final String MINE_ATTENTION = "我的关注";// 我的关注
    public static final String EDIT = "编辑";// 编辑
    public static final String EVALUATE_US = "评价我们"; // 评价我们
    public static final String APP_NAME = "环保头条";
    public static final String GET_BING = "User/GetBing"; // 获取绑定信息
    public static final String USER_LOGIN_BY_OPENID = "User/UserLoginByOpenID";
    public static final String USER_SET_MOBILE_INFO = "User/SetMobileInfo"; // 设置绑定手机
    public static final String USER_SET_NICKNAME = "User/SetNickname"; // 设置昵称
    public static final String UPLOAD_HEAD_IMG = "User/UploadHeadImg"; // 上传头像图片
    public static final String VUSER_INFO = "User/VUserInfo";
    public static final String UPLOAD = "User/Upload";

    public static final String ELECTRICITYHEADLINE_PKG_NAME = "cn.com.syrevan.electricityheadline"; // 电联头条 包名
    /**
     * Equals the root of this class's own package.
     */
    public static final String ENVIRONMENT_PKG_NAME = "cn.com.syrevan.environment"; // 环保头条 包名
    public static final String PHOTOVOLTAIC_PKG_NAME = "cn.com.syrevan.photovoltaic"; // 光伏头条 包名
    public static final String TALENT_PKG_NAME = "cn.com.syrevan.bjxtalents"; // 英才 包名
    public static final String SET_BING = "User/SetBing"; // 绑定信息
    public static final String CONTACT_US = "ContactUs";// 联系我们
    public static final String ADVICE_FEEDBACK = "意见反馈";// 意见反馈
    public static final String SETTINGS = "设置"; // 设置
    /**
     * Header names; HEADER_TOKEN equals TOKEN, and HEADER_APPID and HEADER_SIGN are matched by the
     * APPID and SIGN values declared later.
     */
    public static final String HEADER_TIMESTAMP = "timestamp";
    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_APPID = "appid";
    public static final String HEADER_SIGN = "sign";
    public static final String HEADER_VTOKEN = "vtoken";
    /**
     * Computed once during class initialization and never refreshed, so every later read returns
     * the timestamp taken when the class first loaded, not the current time. Static initializers
     * run in textual order, so this call completes before the screen-size call on MyApplication
     * that follows it.
     */
    public static final String TIMESTAMP = CommonUtils.getTimestampDigits();

    /**
     * 手机分辨率
     */
    public static final String RESOLUTION_WIDTH_HEIGHT = OkUtils.getScreenWxH(MyApplication.getInstance().getApplicationContext());

    // 跳转到网页
    public static final int INT_JUMP_TYPE_WEB_VIEW = 1;
    // 跳转到头条详情
    public static final int INT_JUMP_TYPE_NEWS_DETAIL = 0;
    /**
     * These news type codes reuse the same small integers as the jump-type codes above, so a bare
     * 0 or 1 does not say which set it belongs to.
     */
    public static final int INT_NEWS_TYPE_ARTICLE = 0; // 普通新闻类型
    public static final int INT_NEWS_TYPE_ADS = 1; // 广告类型
    public static final int INT_NEWS_TYPE_EXPERT_THEME = 2; // 专家专题类型



    public static final String ACTION_EXIT_APP = "cn.com.bjxelectricityheadline.exit";
    // 精品推荐
    public static final String RECOMMENDATION = "精品推荐";

    /**
     * MARKET_NAME and APP_NUM are values, with MARKET being the matching key declared earlier.
     */
    public static final String MARKET_NAME = "m360";
    public static final String APP_NUM = "1";
    public static final String SIGN = "sign_abc";
    public static final String APPID = "YOUR_APP_ID";
    public static final String TEST_ACCOUNT_PREFIX = "100100000";
    /**
     * PointPraises/ path that ends in "/" like GET_COMMENT_PRAISES, unlike the Comments/ paths.
     */
    public static final String ADD = "PointPraises/Add/";
    public static final String ABOUT_US = "关于我们";
    public static final String USER_SENDCODE = "User/SendCode";
    public static final String USER_ADD_COMPLAIN = "User/AddComplain";
    public static final String USER_GET_VERSION = "User/GetVersion";

    /**
     * Login variants differ by path suffix: UserLogin, UserLoginByOpenID and UserLoginByCode.
     */
    public static final String USER_LOGIN_BY_CODE = "User/UserLoginByCode"; // code登录
    public static final String IDS = "ids";
    public static final String COMPLAIN = "Complain/";
    /**
     * COMPLAIN prefix plus "AddComplain/"; USER_ADD_COMPLAIN holds the separate "User/AddComplain"
     * path.
     */
    public static final String ADD_COMPLAIN = "Complain/AddComplain/";
    public static final String ALREADY_ATTENTION = "已关注";
    public static final String ALREADY_PRAISED = "您已经赞过";

    public static final String INDEX_ID = "indexId";
    /**
     * Key string; it carries its own comment while KEY after it is a bare "key".
     */
    public static final String PROFILE_IMAGE_URL = "profile_image_url";// 微博图片
    public static final String KEY = "key";

    /**
     * Integer code 1, used as the default banner resource id according to its own comment.
     */
    public static final int BANNER_DEFAULT_TYPE = 1;// 默认广告资源id为1

}

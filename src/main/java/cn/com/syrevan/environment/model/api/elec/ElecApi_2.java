/*
 * Builds request parameters and service objects for the elec backend API, and declares that API as
 * annotated interfaces. Query-style calls take a HashMap that every map builder but
 * buildElecTestUrl starts from buildBaseMap, which holds the device id and a version of "200", and
 * then adds its endpoint keys. Body-style calls take small argument objects filled by setters.
 * Each get... method asks a RetrofitManager host to create one interface, and the caller then
 * passes the matching builder's output to it, e.g.
 * getElecNews().onElecGetNewsDetailResult(buildElecGetNewsDetailUrl(id)). Keys are sent exactly as
 * spelled here, mixed case included.
 */
package cn.com.syrevan.environment.model.api.elec;

import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.model.bean.base.CommentBean;
import cn.com.syrevan.environment.model.bean.base.GsonListResult;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.base.NewsListItem;
import cn.com.syrevan.environment.model.bean.base.PageOfNewsListItem;
import cn.com.syrevan.environment.model.bean.base.Pager;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.model.bean.base.UserBindingsBean;
import cn.com.syrevan.environment.model.bean.base.UsersAppBean;
import cn.com.syrevan.environment.model.bean.item.AppVersionItem;
import cn.com.syrevan.environment.model.bean.item.GetAreasItem;
import cn.com.syrevan.environment.model.bean.item.GetArticleCommentItem;
import cn.com.syrevan.environment.model.bean.item.GetFollowsItem;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.model.bean.item.NewsDetailItem;
import cn.com.syrevan.environment.model.bean.item2.DataItem_7;
import cn.com.syrevan.environment.model.bean.item2.GetHistoryItem;
import cn.com.syrevan.environment.model.bean.item2.GetNewsDetailItem;
import cn.com.syrevan.environment.model.bean.item2.SearchNewsItem;
import cn.com.syrevan.environment.model.bean.postvp.CodeLoginArgs;
import cn.com.syrevan.environment.model.bean.postvp.IdsVP;
import cn.com.syrevan.environment.model.bean.postvp.LongIntIntVP;
import cn.com.syrevan.environment.model.bean.postvp.LongIntStringVP;
import cn.com.syrevan.environment.model.bean.postvp.LongLongIntVP;
import cn.com.syrevan.environment.model.bean.postvp.ModifyPasswordArgs;
import cn.com.syrevan.environment.model.bean.postvp.OpenUserArg;
import cn.com.syrevan.environment.model.bean.vp.GetNewsListVP;
import cn.com.syrevan.environment.model.config.RetrofitManager;

import d.h_2;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Has no fields: each call builds fresh objects, so nothing is shared between requests through
 * this class.
 */
public class ElecApi_2 {
    // 获取基础Map
    public static HashMap<String, String> buildBaseMap() {
        // A new map per call, so a caller can add or overwrite entries without touching other
        // requests.
        HashMap<String, String> map = new HashMap<String, String>();
        // deviceId is read from UserPrefs on every call, so a changed id appears in the next map
        // built.
        map.put("deviceId", UserPrefs.getOpenidUuid());
        // version is ElecNum.CODE_200 as text, i.e. "200".
        map.put("version", String.valueOf(ElecNum.CODE_200));
        return map;
    }

    public static HashMap<String, String> buildElecTestUrl() {
        // Unlike the other map builders, this one does not start from buildBaseMap, so it carries
        // only the uploadfile key, with no deviceId or version.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uploadfile", "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/logo_redBlue.png");
        return map;
    }

    public static OnTest getElecTest() {
        // The test service comes from RetrofitManager.getTestHost(), while every other getter here
        // uses getElecHost().
        return RetrofitManager.getTestHost().create(OnTest.class);
    }

    public static OnAdmin getElecAdmin() {
        // create runs again on every call; a caller that sends several requests can keep the
        // returned service instead.
        return RetrofitManager.getElecHost().create(OnAdmin.class);
    }

    public static OnUeditor getElecUeditor() {
        return RetrofitManager.getElecHost().create(OnUeditor.class);
    }

    public static LongIntIntVP buildElecAddPraiseUrl(long objId, int typeId, int isPraise) {
        // A praise goes out as a body object, not a query map, so it carries no deviceId or
        // version; typeId and isPraise are stored as the caller passes them.
        LongIntIntVP vp = new LongIntIntVP();
        vp.setObjId(objId);
        vp.setTypeId(typeId);
        vp.setIsPraise(isPraise);
        return vp;
    }

    public static HashMap<String, String> buildElecGetCommentPraisesUrl(LongLongIntVP vp) {
        // LongLongIntVP is read by position: longP1 becomes objid, longP2 maxid and intP1
        // pageSize; e.g. (7, 0, 20) gives objid=7, maxid=0, pageSize=20 plus the two base keys.
        HashMap<String, String> map = buildBaseMap();
        map.put("objid", String.valueOf(vp.getLongP1()));
        map.put("maxid", String.valueOf(vp.getLongP2()));
        map.put("pageSize", String.valueOf(vp.getIntP1()));
        return map;
    }

    public static OnPointPraises getElecPointPraises() {
        return RetrofitManager.getElecHost().create(OnPointPraises.class);
    }

    public static HashMap<String, String> buildElecGetHistoryUrl(String pageIndex) {
        HashMap<String, String> map = buildBaseMap();
        // pageIndex is inserted as the given string, so the caller formats it; the page size is
        // fixed at 10.
        map.put("pageindex", pageIndex);
        map.put("pageSize", "10");
        return map;
    }

    public static IdsVP buildElecBulkDelsUrl(String ids) {
        // The ids travel as one string inside the body; they are not split or checked here.
        IdsVP vp = new IdsVP();
        vp.setIds(ids);
        return vp;
    }

    public static OnClickHistory getElecClickHistory() {
        return RetrofitManager.getElecHost().create(OnClickHistory.class);
    }

    public static HashMap<String, String> buildElecNewsDetailAdUrl(long newsId) {
        // newsId is rendered with String.valueOf, e.g. 42 becomes "42".
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsId));
        return map;
    }

    public static HashMap<String, String> buildElecStartUpAdUrl() {
        // The start-up ad needs no keys beyond the base pair, so a fresh base map is returned as
        // it is.
        return buildBaseMap();
    }

    public static OnAd getElecAd() {
        return RetrofitManager.getElecHost().create(OnAd.class);
    }

    public static CodeLoginArgs buildElecUserLoginByCodeUrl(String mobile, String code) {
        // Code login posts mobile and code in one body object; neither is checked here.
        CodeLoginArgs args = new CodeLoginArgs();
        args.setMobile(mobile);
        args.setCode(code);
        return args;
    }

    public static OpenUserArg buildElecUserLoginByOpenIDUrl(int accountType, String openid, String nickname, String headImg) {
        // Builds the same OpenUserArg shape as buildElecSetBingUrl; the two differ only in the
        // endpoint the caller posts the result to.
        OpenUserArg arg = new OpenUserArg();
        arg.setAccountType(accountType);
        arg.setOpenid(openid);
        arg.setNickname(nickname);
        arg.setHeadImg(headImg);
        return arg;
    }

    public static HashMap<String, String> buildElecGetBingUrl() {
        // No keys beyond the base pair.
        return buildBaseMap();
    }

    public static OpenUserArg buildElecSetBingUrl(int accountType, String openid, String nickname, String headImg) {
        // Same fields as buildElecUserLoginByOpenIDUrl; the result matches the body type of
        // OnUser.onElecSetBingResult.
        OpenUserArg arg = new OpenUserArg();
        arg.setAccountType(accountType);
        arg.setOpenid(openid);
        arg.setNickname(nickname);
        arg.setHeadImg(headImg);
        return arg;
    }

    public static HashMap<String, String> buildElecSendCodeUrl(String mobile) {
        // mobile goes into the query unchanged.
        HashMap<String, String> map = buildBaseMap();
        map.put("mobile", mobile);
        return map;
    }

    public static ModifyPasswordArgs buildElecModifyPasswordUrl(String mobile, String code, String password) {
        // A password change posts mobile, code and the new password together in one
        // ModifyPasswordArgs.
        ModifyPasswordArgs args = new ModifyPasswordArgs();
        args.setMobile(mobile);
        args.setCode(code);
        args.setPassword(password);
        return args;
    }

    public static ModifyPasswordArgs buildElecModifyMobileUrl(String mobile, String code, String password) {
        // A mobile change reuses ModifyPasswordArgs with the same three fields, which matches the
        // body type of OnUser.onElecModifyMobileResult.
        ModifyPasswordArgs args = new ModifyPasswordArgs();
        args.setMobile(mobile);
        args.setCode(code);
        args.setPassword(password);
        return args;
    }

    public static OnUser getElecUser() {
        return RetrofitManager.getElecHost().create(OnUser.class);
    }

    public static HashMap<String, String> buildElecGetNewsListUrl(GetNewsListVP vp) {
        HashMap<String, String> map = buildBaseMap();
        map.put("channelid", String.valueOf(vp.getChannelid()));
        map.put("maxid", String.valueOf(vp.getMaxid()));
        map.put("minid", String.valueOf(vp.getMinid()));
        map.put("IsUp", String.valueOf(vp.getIsUp()));
        map.put("pageSize", String.valueOf(vp.getPageSize()));
        return map;
    }

    public static HashMap<String, String> buildElecGetNewsDetailUrl(long id) {
        // The news id is sent under the plain key id.
        HashMap<String, String> map = buildBaseMap();
        map.put("id", String.valueOf(id));
        return map;
    }

    public static HashMap<String, String> buildElecGetNewsListUrl(int userId, int pageIndex, int pageSize) {
        // Same name as the channel overload, but keyed by userid with index paging and a page size
        // chosen by the caller; e.g. (3, 1, 20) gives userid=3, pageindex=1, pageSize=20.
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(userId));
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    public static HashMap<String, String> buildElecGetNewsHistoryUrl(int pageIndex) {
        // An int variant of index paging with the page size fixed at 10; the key pageindex is all
        // lowercase while pageSize is mixed case.
        HashMap<String, String> map = buildBaseMap();
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        return map;
    }

    public static HashMap<String, String> buildElecSearchNewsUrl(String keyword, int pageIndex) {
        // Search uses pages of 10, while buildElecAddressNewsUrl sends the same keyword and
        // pageindex keys with pages of 15.
        HashMap<String, String> map = buildBaseMap();
        map.put("keyword", keyword);
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        return map;
    }

    public static HashMap<String, String> buildElecAddressNewsUrl(String keyword, int pageIndex) {
        // Same keys as search, with a page size of 15.
        HashMap<String, String> map = buildBaseMap();
        map.put("keyword", keyword);
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", "15");
        return map;
    }

    public static HashMap<String, String> buildElecHotKeywordsUrl(int top) {
        // top is the only extra key; its value is passed through with no range check.
        HashMap<String, String> map = buildBaseMap();
        map.put("top", String.valueOf(top));
        return map;
    }

    public static HashMap<String, String> buildElecGetRollPicUrl(int channelId) {
        // The channel id is the only extra key.
        HashMap<String, String> map = buildBaseMap();
        map.put("channelid", String.valueOf(channelId));
        return map;
    }

    public static OnNews getElecNews() {
        return RetrofitManager.getElecHost().create(OnNews.class);
    }

    public static HashMap<String, String> buildElecAddComplainUrl(String content, String contactUs) {
        // The complaint keys are capitalised, and this map is posted as the body of
        // OnComplain.onElecResult, so deviceId and version travel in the body rather than the
        // query.
        HashMap<String, String> map = buildBaseMap();
        map.put("Content", content);
        map.put("ContactUs", contactUs);
        return map;
    }

    public static OnComplain getElecComplain() {
        return RetrofitManager.getElecHost().create(OnComplain.class);
    }

    public static HashMap<String, String> buildElecGetCollectionUrl(int pageIndex) {
        // The collection list pages by index, 15 items a page.
        HashMap<String, String> map = buildBaseMap();
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", "15");
        return map;
    }

    public static HashMap<String, String> buildElecAddCollectionUrl(long newsId) {
        // Add, delete and exist all send just newsid over the base pair; only the endpoint decides
        // the action.
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsId));
        return map;
    }

    public static HashMap<String, String> buildElecDelCollectionUrl(long newsId) {
        // Same content as buildElecAddCollectionUrl.
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsId));
        return map;
    }

    public static IdsVP buildElecBulkDelsCollectionUrl(String ids) {
        // Same shape as buildElecBulkDelsUrl; which BulkDels path receives it depends on whether
        // the caller posts through OnCollection or OnClickHistory.
        IdsVP vp = new IdsVP();
        vp.setIds(ids);
        return vp;
    }

    public static HashMap<String, String> buildElecExistCollectionUrl(long newsId) {
        // Same content as the add and delete builders.
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsId));
        return map;
    }

    public static OnCollection getElecCollection() {
        return RetrofitManager.getElecHost().create(OnCollection.class);
    }

    public static HashMap<String, String> buildElecGetVersionUrl() {
        // The version check sends only the base pair.
        return buildBaseMap();
    }

    public static OnAppVersion getElecAppVersion() {
        return RetrofitManager.getElecHost().create(OnAppVersion.class);
    }

    public static HashMap<String, String> buildElecIsFollowsUrl(int userId) {
        // The follow state, add and delete builders all send only userid over the base pair.
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(userId));
        return map;
    }

    public static HashMap<String, String> buildElecAddFollowsUrl(int userId) {
        // Same content as buildElecIsFollowsUrl.
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(userId));
        return map;
    }

    public static HashMap<String, String> buildElecDelFollowsUrl(int userId) {
        // Same content as buildElecIsFollowsUrl.
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(userId));
        return map;
    }

    public static HashMap<String, String> buildElecGetFollowsMeUrl() {
        // Every call yields the same query: userid "1", mixid "0" and pageSize "10"; no caller
        // input reaches it.
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", "1");
        map.put("mixid", "0");
        map.put("pageSize", "10");
        return map;
    }

    public static HashMap<String, String> buildElecGetFollowsUrl() {
        // Same content as buildElecGetFollowsMeUrl; only the endpoint it is sent to differs.
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", "1");
        map.put("mixid", "0");
        map.put("pageSize", "10");
        return map;
    }

    public static OnFollows getElecFollows() {
        return RetrofitManager.getElecHost().create(OnFollows.class);
    }

    public static HashMap<String, String> buildElecGetArticleCommentUrl(long articleId, long maxId) {
        // The key is spelled aticleid, the same spelling as the GetAticleCommnent path; maxid
        // comes from the caller, and each page holds 10 items.
        HashMap<String, String> map = buildBaseMap();
        map.put("aticleid", String.valueOf(articleId));
        map.put("maxid", String.valueOf(maxId));
        map.put("pageSize", "10");
        return map;
    }

    public static LongIntStringVP buildElecAddCommentUrl(long objectId, int typeId, String body) {
        // Length is counted in chars, so a 1000-char body keeps its first 800 and an 800-char body
        // is left whole; a null body throws NullPointerException at the length check.
        LongIntStringVP vp = new LongIntStringVP();
        vp.setObjectId(objectId);
        vp.setTypeId(typeId);
        // 评论内容最多保留 800 字
        vp.setBody(body.length() > 800 ? body.substring(0, 800) : body);
        return vp;
    }

    public static HashMap<String, String> buildElecGetCommentByMeUrl() {
        // A fixed request: maxid 0 and page size 10, with no caller input.
        HashMap<String, String> map = buildBaseMap();
        map.put("maxid", "0");
        map.put("pageSize", "10");
        return map;
    }

    public static HashMap<String, String> buildElecGetCommentDetailUrl(long id) {
        // The comment id is sent under the plain key id.
        HashMap<String, String> map = buildBaseMap();
        map.put("id", String.valueOf(id));
        return map;
    }

    public static HashMap<String, String> buildElecGetCommentListUrl(LongLongIntVP vp) {
        HashMap<String, String> map = buildBaseMap();
        // Same LongLongIntVP layout as buildElecGetCommentPraisesUrl, but longP1 is sent as id
        // instead of objid.
        map.put("id", String.valueOf(vp.getLongP1()));
        map.put("maxid", String.valueOf(vp.getLongP2()));
        map.put("pageSize", String.valueOf(vp.getIntP1()));
        return map;
    }

    public static OnComments getElecComments() {
        return RetrofitManager.getElecHost().create(OnComments.class);
    }

    public static OnAreas getElecAreas() {
        // Created from the same elec host as the other services.
        return RetrofitManager.getElecHost().create(OnAreas.class);
    }

    /**
     * API 接口服务返回
     */
    public interface OnAreas {
        /**
         * The result type is GsonListResult, as for roll pictures, channels, hot keywords and
         * bindings; the other endpoints use GsonObjectResult.
         */
        @GET("Areas/GetAreas/")
        h_2<GsonListResult<GetAreasItem>> onElecGetAreasResult(@QueryMap HashMap<String, String> map);
    }

    /**
     * The paths use the spelling Commnent; GetCommnentNotice, GetCommnentByMe and GetCommnent
     * share GetArticleCommentItem as their result type.
     */
    public interface OnComments {
        @GET("Comments/GetAticleCommnent")
        h_2<GsonObjectResult<Pager<CommentBean>>> onElecGetArticleCommentResult(@QueryMap HashMap<String, String> map);

        /**
         * The only POST here; its body is the LongIntStringVP from buildElecAddCommentUrl, already
         * cut to 800 chars.
         */
        @POST("Comments/AddCommnent")
        h_2<GsonObjectResult<CommentBean>> onElecAddCommentResult(@Body LongIntStringVP obj);

        /**
         * Takes the map from buildElecGetCommentListUrl.
         */
        @GET("Comments/GetCommnentList")
        h_2<GsonObjectResult<DataItem_7<CommentBean>>> onElecGetCommentListResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetCommnentNotice")
        h_2<GsonObjectResult<GetArticleCommentItem>> onElecGetCommentNoticeResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetCommnentByMe")
        h_2<GsonObjectResult<GetArticleCommentItem>> onElecGetCommentByMeResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetCommnentDetail")
        h_2<GsonObjectResult<CommentBean>> onElecGetCommentDetailResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetCommnent")
        h_2<GsonObjectResult<GetArticleCommentItem>> onElecGetCommentResult(@QueryMap HashMap<String, String> map);
    }

    /**
     * IsFollows, AddFollows and DelFollows are all GET calls with a userid query and a Boolean
     * payload, so even the calls that change state go through query strings.
     */
    public interface OnFollows {
        @GET("Follows/IsFollows/")
        h_2<GsonObjectResult<Boolean>> onElecIsFollowsResult(@QueryMap HashMap<String, String> map);

        @GET("Follows/AddFollows/")
        h_2<GsonObjectResult<Boolean>> onElecAddFollowsResult(@QueryMap HashMap<String, String> map);

        @GET("Follows/DelFollows/")
        h_2<GsonObjectResult<Boolean>> onElecDelFollowsResult(@QueryMap HashMap<String, String> map);

        @GET("Follows/GetFollowsMe/")
        h_2<GsonObjectResult<GetFollowsItem>> onElecGetFollowsMeResult(@QueryMap HashMap<String, String> map);

        @GET("Follows/GetFollows/")
        h_2<GsonObjectResult<Pager<UserBean>>> onElecGetFollowsResult(@QueryMap HashMap<String, String> map);
    }

    public interface OnAppVersion {
        /**
         * Takes the base-only map from buildElecGetVersionUrl.
         */
        @GET("AppVersion/GetVersion/")
        h_2<GsonObjectResult<AppVersionItem>> onElecGetVersionResult(@QueryMap HashMap<String, String> map);
    }

    public interface OnCollection {
        /**
         * Each page comes back wrapped as PageOfNewsListItem.
         */
        @GET("Collection/GetCollection/")
        h_2<GsonObjectResult<PageOfNewsListItem>> onElecGetCollectionResult(@QueryMap HashMap<String, String> map);

        @GET("Collection/AddCollection/")
        h_2<GsonObjectResult<Boolean>> onElecAddCollectionResult(@QueryMap HashMap<String, String> map);

        @GET("Collection/DelCollection/")
        h_2<GsonObjectResult<Boolean>> onElecDelCollectionResult(@QueryMap HashMap<String, String> map);

        /**
         * Posts IdsVP and gets an Integer payload back, the same shape as ClickHistory/BulkDels.
         */
        @POST("Collection/BulkDels/")
        h_2<GsonObjectResult<Integer>> onElecBulkDelsResult(@Body IdsVP obj);

        @GET("Collection/ExistCollection/")
        h_2<GsonObjectResult<Boolean>> onElecExistCollectionResult(@QueryMap HashMap<String, String> map);
    }

    public interface OnComplain {
        /**
         * The complaint map is the request body here, not a query map.
         */
        @POST("Complain/AddComplain/")
        h_2<GsonObjectResult<Boolean>> onElecResult(@Body HashMap<String, String> obj);
    }

    public interface OnNews {
        @GET("News/GetRollPicV1")
        h_2<GsonListResult<ItemsBean>> onElecGetRollPicResult(@QueryMap HashMap<String, String> map);

        /**
         * Takes no parameters, so this layer attaches no deviceId or version to the request.
         */
        @GET("News/GetAllChannel")
        h_2<GsonListResult<GetTypesItem>> onElecGetAllChannelResult();

        /**
         * Same result type as GetNewsHistory, GetNewsDetailItem.
         */
        @GET("News/GetMyNewsList")
        h_2<GsonObjectResult<GetNewsDetailItem>> onElecGetMyNewsListResult(@QueryMap HashMap<String, String> map);

        @GET("News/GetNewsDetail")
        h_2<GsonObjectResult<NewsDetailItem>> onElecGetNewsDetailResult(@QueryMap HashMap<String, String> map);

        /**
         * Takes the map from the GetNewsListVP overload of buildElecGetNewsListUrl.
         */
        @GET("News/GetNewsList")
        h_2<GsonObjectResult<Pager<ItemsBean>>> onElecGetNewsListResult(@QueryMap HashMap<String, String> map);

        @GET("News/AddressNews")
        h_2<GsonObjectResult<Pager<ItemsBean>>> onElecAddressNewsResult(@QueryMap HashMap<String, String> map);

        @GET("News/SearchNews")
        h_2<GsonObjectResult<SearchNewsItem>> onElecSearchNewsResult(@QueryMap HashMap<String, String> map);

        @GET("News/GetNewsHistory")
        h_2<GsonObjectResult<GetNewsDetailItem>> onElecGetNewsHistoryResult(@QueryMap HashMap<String, String> map);

        @GET("News/HotKeywords")
        h_2<GsonListResult<String>> onElecHotKeywordsResult(@QueryMap HashMap<String, String> map);
    }

    public interface OnUser {
        /**
         * SendCode's payload is a String, while the login calls return UsersAppBean.
         */
        @GET("User/SendCode")
        h_2<GsonObjectResult<String>> onElecSendCodeResult(@QueryMap HashMap<String, String> map);

        @POST("User/UserLoginByCode")
        h_2<GsonObjectResult<UsersAppBean>> onElecUserLoginByCodeResult(@Body CodeLoginArgs obj);

        @POST("User/UserLoginByOpenID")
        h_2<GsonObjectResult<UsersAppBean>> onElecUserLoginByOpenidResult(@Body OpenUserArg obj);

        @POST("User/SetBing")
        h_2<GsonObjectResult<Boolean>> onElecSetBingResult(@Body OpenUserArg obj);

        @POST("User/ModifyPassword")
        h_2<GsonObjectResult<UsersAppBean>> onElecModifyPasswordResult(@Body ModifyPasswordArgs obj);

        /**
         * Takes no parameters, so the map from buildElecGetBingUrl has no argument to fill here.
         */
        @GET("User/GetBing")
        h_2<GsonListResult<UserBindingsBean>> onElecGetBingResult();

        @POST("User/ModifyMobile")
        h_2<GsonObjectResult<Boolean>> onElecModifyMobileResult(@Body ModifyPasswordArgs obj);
    }

    public interface OnAd {
        @GET("Ad/StartUpAd")
        h_2<GsonObjectResult<NewsListItem>> onElecStartUpAdResult(@QueryMap HashMap<String, String> map);

        /**
         * The path is spelled NewsDetilsAd; it takes the newsid map from buildElecNewsDetailAdUrl.
         */
        @GET("Ad/NewsDetilsAd")
        h_2<GsonObjectResult<NewsListItem>> onElecNewsDetailAdResult(@QueryMap HashMap<String, String> map);
    }

    public interface OnClickHistory {
        @GET("ClickHistory/GetHistory/")
        h_2<GsonObjectResult<GetHistoryItem>> onElecGetHistoryResult(@QueryMap HashMap<String, String> map);

        /**
         * Same method name and signature as in OnCollection; the interface the caller uses chooses
         * the path.
         */
        @POST("ClickHistory/BulkDels/")
        h_2<GsonObjectResult<Integer>> onElecBulkDelsResult(@Body IdsVP obj);
    }

    public interface OnPointPraises {
        /**
         * Takes the objid, maxid and pageSize map from buildElecGetCommentPraisesUrl.
         */
        @GET("PointPraises/GetCommentPraises/")
        h_2<GsonObjectResult<DataItem_7<UserBean>>> onElecGetCommentPraises(@QueryMap HashMap<String, String> map);

        /**
         * Takes the LongIntIntVP from buildElecAddPraiseUrl as its body.
         */
        @POST("PointPraises/Add/")
        h_2<GsonObjectResult<Boolean>> onElecAddPraise(@Body LongIntIntVP obj);
    }

    public interface OnUeditor {
    }

    public interface OnAdmin {

    }

    public interface OnTest {
        @POST
        h_2<GsonObjectResult<Integer>> onElecTestResult(@QueryMap HashMap<String, String> map);
    }
}

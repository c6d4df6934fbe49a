/*
 * Builds the form fields for the app's POST endpoints and hands out the Retrofit services that
 * send them. Each build method starts from buildBaseMap, which puts the current openid and userid
 * from UserPrefs into a fresh HashMap, and then adds its own keys. Every resulting map is an
 * argument for a @FieldMap method of OnElecUser, OnElecNews, OnElecNewsDetail or
 * OnElecFocusActivity. Those interfaces come from getters that all call
 * RetrofitManager.getElecHeadlineWithVersion().create(...), so they share that factory's
 * configuration. Nothing here holds state besides two constants, so each map reflects UserPrefs at
 * the moment it was built.
 */
package cn.com.syrevan.environment.model.api.elec;

import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.model.bean.GsonInterfaceResult;
import cn.com.syrevan.environment.model.bean.GsonInterfaceResultPage;
import cn.com.syrevan.environment.model.bean.GsonObjectInterfaceResult;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.item.ActivityGetItem;
import cn.com.syrevan.environment.model.bean.item.GetNewsBySite;
import cn.com.syrevan.environment.model.bean.item.GetRollPicItem;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.model.bean.item.HistoryRecItem;
import cn.com.syrevan.environment.model.bean.item.HotKey;
import cn.com.syrevan.environment.model.bean.item.MobileVerifyCodeItem;
import cn.com.syrevan.environment.model.bean.item.NewsDetailItem;
import cn.com.syrevan.environment.model.bean.item.NewsDetailProto;
import cn.com.syrevan.environment.model.bean.item.NullDataItem;
import cn.com.syrevan.environment.model.bean.item.Page;
import cn.com.syrevan.environment.model.bean.item.Page_GetNewsBySite;
import cn.com.syrevan.environment.model.bean.item.UserGetVersionItem;
import cn.com.syrevan.environment.model.bean.item.UserInfoItem;
import cn.com.syrevan.environment.model.bean.vp.ActivityGetVP;
import cn.com.syrevan.environment.model.bean.vp.GetNewsBySiteVP;
import cn.com.syrevan.environment.model.bean.vp.SearchVP;
import cn.com.syrevan.environment.model.config.RetrofitManager;

import d.h_2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every member is static, so callers use ElecApi.method directly and never need an instance.
 */
public final class ElecApi {
    /**
     * These two constants are the feedback field names; buildFeedbackUrl uses them as keys next to
     * the base openid and userid.
     */
    public static final String CONTENT = "content";
    public static final String CONTACT_US = "contactUs";

    /**
     * Returns a new map on every call, so builders can add keys without touching each other's
     * maps. The ids are read from UserPrefs at call time, so a map built before they change keeps
     * the old values.
     */
    public static HashMap<String, String> buildBaseMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", UserPrefs.getOpenidUuid());
        params.put("userid", UserPrefs.getId());
        return params;
    }
    //用户相关接口，请求方法：POST
    public interface OnElecUser {

        @POST("User/GetVersion")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<UserGetVersionItem>> onElecUserGetVersionUrl(@FieldMap Map<String, String> params);

        @POST("User/SendCode")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<MobileVerifyCodeItem>> onElecUserSendCodeResult(@FieldMap Map<String, String> params);

        @POST("User/GetUserInfo")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<UserInfoItem>> onElecUserGetUserInfoResult(@FieldMap Map<String, String> params);

        @POST("User/SetToken")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<NullDataItem>> onElecUserSetTokenUrl(@FieldMap Map<String, String> params);

        @POST("User/SetMobileInfo")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<MobileVerifyCodeItem>> onElecUserSetMobileInfoResult(@FieldMap Map<String, String> params);

        @POST("User/SetNickname")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<NullDataItem>> onElecUserSetNicknameResult(@FieldMap Map<String, String> params);

        /**
         * buildFeedbackUrl produces a map of the shape this method accepts: the base ids plus
         * content and contactUs.
         */
        @POST("User/AddComplain")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<NullDataItem>> onFeedback(@FieldMap Map<String, String> params);
    }
    //反馈意见
    public static Map<String , String> buildFeedbackUrl(String content , String contactUs) {
        // The base map means the complaint also carries openid and userid. A null content or
        // contactUs is stored as is, because HashMap permits null values.
        HashMap<String, String> params = buildBaseMap();
        params.put(CONTENT,content);
        params.put(CONTACT_US,contactUs);
        return params;
    }
    //获取版本信息
    public static HashMap<String, String> buildElecUserGetVersionUrl(){
        // Version lookup sends only the identity fields, so the base map is returned unchanged.
        return buildBaseMap();
    }

    //发送验证码
    public static HashMap<String, String> buildElecSendCodeUrl(String mobile) {
        HashMap<String, String> params = buildBaseMap();
        params.put("mobile", mobile);
        return params;
    }

    //    获取绑定的手机
    public static HashMap<String, String> buildElecGetUserInfoUrl(String mobile, String code) {
        HashMap<String, String> params = buildBaseMap();
        params.put("mobile", mobile);
        params.put("code", code);
        return params;
    }
    //    设置设备token
    public static HashMap<String, String> buildElecUserSetTokenUrl(String token) {
        HashMap<String, String> params = buildBaseMap();
        params.put("token", token);
        return params;
    }
    //    设置推送信息
    public static HashMap<String, String> buildElecSetMobileInfoUrl(String openid, String code) {
        // The first argument is sent under the key token and the second under tagids, whatever the
        // parameter names openid and code suggest.
        HashMap<String, String> params = buildBaseMap();
        params.put("token", openid);
        params.put("tagids", code);
        return params;
    }
    //    修改昵称
    public static HashMap<String, String> buildElecSetNicknameUrl(String nickname) {
        HashMap<String, String> params = buildBaseMap();
        params.put("nickname", nickname);
        return params;
    }
    /**
     * create builds a new proxy on every call, so callers that want to reuse a service must keep
     * the returned instance.
     */
    public static OnElecUser getElecUser() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecUser.class);
    }
///////////////////////////////////////////////////////////////////////////
// 首页         类型－列表－－详情
///////////////////////////////////////////////////////////////////////////
public static HashMap<String , String> buildNewTypeUrl(){
    // Only the identity fields are returned, with no category or paging keys.
    return buildBaseMap();

}

    public static HashMap<String , String> buildElecGetNewsBySiteUrl(GetNewsBySiteVP getNewsBySiteVP){
        HashMap<String ,String > hashMap=buildBaseMap();
        // Concatenating with an empty string turns each getter result into text. A primitive 20
        // becomes "20", and a null object reference would become the literal text null rather than
        // an absent field.
        hashMap.put("type" , ""+getNewsBySiteVP.getType());
        hashMap.put("maxid" , ""+getNewsBySiteVP.getMaxid());
        hashMap.put("minid" , ""+getNewsBySiteVP.getMinid());
        hashMap.put("pageSize" , ""+getNewsBySiteVP.getPageSize());
        hashMap.put("IsUp" , ""+getNewsBySiteVP.getIsUp());
        return hashMap;
    }

    /**
     * newsid and type are passed through as given, with the same keys that the add and
     * is-collection builders use.
     */
    public static HashMap<String , String> buildElecGetNewsDetailUrl(String newsid ,String type){
        HashMap<String , String > hashMap=buildBaseMap();
        hashMap.put("newsid" , newsid);
        hashMap.put("type" ,type);
        return hashMap;
    }

    /**
     * Returns a fresh proxy per call, like the other getters here.
     */
    public static OnElecNews getElecNews() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecNews.class);
    }
    public static OnElecNewsDetail getElecNewsDetail() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecNewsDetail.class);
    }

    /**
     * This interface declares news/GetNewsDetail with NewsDetailItem as payload, while OnElecNews
     * declares the same path with NewsDetailProto. The interface chosen therefore decides which
     * bean the response is typed as.
     */
    public interface OnElecNewsDetail {
        @POST("news/GetNewsDetail")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<NewsDetailItem>> onElecNewsDetailResult(@FieldMap Map<String, String> params);
    }

    public interface OnElecNews {
        /**
         * The paged wrapper pairs GetNewsBySite items with a Page_GetNewsBySite page bean in one
         * response type.
         */
        @POST("news/GetNewsBySite")
        @FormUrlEncoded
        h_2<GsonInterfaceResultPage<GetNewsBySite, Page_GetNewsBySite>> onListResult(@FieldMap Map<String, String> params);

        @POST("news/GetNewsDetail")
        @FormUrlEncoded
        h_2<GsonObjectInterfaceResult<NewsDetailProto>> onElecGetNewsDetail(@FieldMap Map<String, String> params);

        @POST("news/GetTypes")
        @FormUrlEncoded
        h_2<GsonInterfaceResult<GetTypesItem>> onElecGetTypesResult(@FieldMap Map<String, String> params);

        @POST("news/Search")
        @FormUrlEncoded
        h_2<GsonInterfaceResult<ItemsBean>> onElecSearchResult(@FieldMap Map<String, String> params);

        @POST("news/GetSearchKeys")
        @FormUrlEncoded
        h_2<GsonInterfaceResult<HotKey>> onElecSearchKeys(@FieldMap Map<String , String> params);

        @POST("news/GetRollPic")
        @FormUrlEncoded
        h_2<GsonInterfaceResult<GetRollPicItem>> onElecBannerResult(@FieldMap Map<String, String> params);

        @POST("news/AddCollection")
        @FormUrlEncoded
        h_2<GsonInterfaceResult<NullDataItem>> onElecAddCollectionResult(@FieldMap Map<String, String> params);

        @POST("news/IsCollection")
        @FormUrlEncoded
        h_2<GsonInterfaceResult<NullDataItem>> onElecIsCollectionResult(@FieldMap Map<String, String> params);

        /**
         * Page_GetNewsBySite is reused as the page bean, here for HistoryRecItem entries.
         * buildGetCollectionUrl builds a map with type, indexId, pageSize and IsUp.
         */
        @POST("news/GetCollelctionList")
        @FormUrlEncoded
        h_2<GsonInterfaceResultPage<HistoryRecItem,Page_GetNewsBySite>> onHisRecResult(@FieldMap Map<String , String> params);

        /**
         * Deletion takes the newsids field that buildElecDelCollectionUrl fills, so several ids go
         * in one request.
         */
        @POST("news/DelCollection")
        @FormUrlEncoded
        h_2<GsonInterfaceResult<NullDataItem>> onDeleteNews(@FieldMap Map<String , String> params);

    }

    /**
     * Paging for search uses indexId plus pageSize and IsUp, not the maxid and minid pair that the
     * news list uses.
     */
    public static HashMap<String , String > buildElecSearchUrl(SearchVP searchVP){
        HashMap<String , String> hashMap = buildBaseMap();
        // These getter values go into the map without any conversion, so a null stays a null map
        // value instead of becoming the text null as in the concatenating builders.
        hashMap.put("key" , searchVP.getKey());
        hashMap.put("indexId" , searchVP.getIndexId());
        hashMap.put("pageSize" , searchVP.getPageSize());
        hashMap.put("IsUp" , searchVP.getIsUp());
        return hashMap;
    }

    /**
     * Builds the same keys as buildElecIsCollectionUrl; only the endpoint the map is sent to
     * differs.
     */
    public static HashMap<String , String > buildElecAddCollectionUrl(String newsid , String type){
        HashMap<String , String> hashMap = buildBaseMap();
        hashMap.put("newsid" , newsid);
        hashMap.put("type" , type);
        return hashMap;
    }

    public static HashMap<String , String > buildElecIsCollectionUrl(String newsid , String type){
        HashMap<String , String> hashMap = buildBaseMap();
        hashMap.put("newsid" , newsid);
        hashMap.put("type" , type);
        return hashMap;
    }

    public static HashMap<String , String > buildGetCollectionUrl(String type , String indexId , String IsUp){
        HashMap<String , String> hashMap = buildBaseMap();
        hashMap.put("type" , type);
        hashMap.put("indexId" , indexId);
        // Page size is fixed at 15 for collection lists, so callers control only the type, the
        // starting indexId and the IsUp flag.
        hashMap.put("pageSize" , "15");
        hashMap.put("IsUp" , IsUp);
        return hashMap;
    }

    public static HashMap<String ,String> buildElecDelCollectionUrl(String type , String ids){
        HashMap<String , String> hashMap = buildBaseMap();
        hashMap.put("type" , type);
        // ids goes in as a single string, so any joining of several ids happens before this call.
        hashMap.put("newsids" , ids);
        return hashMap;
    }

    //首页轮播
    public static HashMap<String , String> buildElecGetRollPicUrl(String typeId){
        HashMap<String , String > hashMap = buildBaseMap();
        // The argument is sent under the key type, not typeId.
        hashMap.put("type" , typeId);
        return hashMap;
    }

///////////////////////////////////////////////////////////////////////////
//
//                      活动
///////////////////////////////////////////////////////////////////////////
// minid maxid IsUp是否选择了“上拉”
    public interface OnElecFocusActivity {

        @FormUrlEncoded
        @POST("Activity/Get")
        h_2<GsonInterfaceResultPage<ActivityGetItem, Page>> onElecFocusActivityGetResult(@FieldMap Map<String, String> params);

    }
    public static HashMap<String, String> buildElecFocusActivityGetUrl(ActivityGetVP activityGetVP) {
        HashMap<String, String> params = buildBaseMap();
        // String.valueOf turns each value into text. A primitive 0 yields "0", and a null object
        // reference yields the text null.
        params.put("maxid", String.valueOf(activityGetVP.getMaxid()));
        params.put("minid", String.valueOf(activityGetVP.getMinid()));
        params.put("IsUp", String.valueOf(activityGetVP.getIsUp()));
        params.put("pageSize", String.valueOf(activityGetVP.getPageSize()));
        return params;
    }

    /**
     * Shares the same factory call as the other getters and likewise creates a new proxy each
     * time.
     */
    public static OnElecFocusActivity getElecFocusActivity() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecFocusActivity.class);
    }
}

package cn.com.syrevan.environment.util.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/**
 * Wraps one share board for one activity. The board is built once; each share call only swaps the
 * URL, image, title and description that the board callback reads when a platform is tapped.
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";

    private UMShareListener listener;

    private String shareUrl;
    private String shareThumb;
    private String shareTitle;
    private String shareDescription;

    private ShareAction shareAction;

    private Activity activity;
    private ShareBoardConfig boardConfig;
    private UMImage shareImage;

    /**
     * The board is built here, so shareAction exists before either share method can open it.
     */
    public ShareUtil(Activity act) {
        activity = act;
        initShareConfig();
    }

    /**
     * 打开分享面板（带图片链接）
     */
    public void shareWebWithImageUrl(String shareWebTitle, String shareWebUrl,
                                     String shareImageUrl, String shareWebDescription) {

        // A null URL opens nothing. A blank URL trims to "" and still opens the board; the default
        // branch then uses its fixed URL.
        if (shareWebUrl == null) return;

        shareUrl = shareWebUrl.trim();

        // A null or empty image URL falls back to the bundled logo resource.
        if (TextUtils.isEmpty(shareImageUrl))
            shareImage = new UMImage(activity, R.mipmap.login_logo_normal);
        else
            shareImage = new UMImage(activity, shareImageUrl);

        shareTitle = shareWebTitle == null ? "" : shareWebTitle.trim();

        shareWebDescription = shareWebDescription == null ? "" : shareWebDescription;

        // Descriptions of 30 or more chars keep their first 28 chars, e.g. 40 chars gives 28. A
        // 29-char description stays whole.
        shareDescription = shareWebDescription.length() >= 30 ? shareWebDescription.substring(0, 28)
                : shareWebDescription;

        // An empty description is replaced by the first 28 chars of the fixed text, so
        // shareDescription is never empty after this.
        shareDescription = TextUtils.isEmpty(shareDescription) ?
                "晨曦能源在线创立于1999年12月，一直专注于电力领域，为电力行业人士提供最新最全的行业资讯、政策解读、技术交流、人才招聘和电子商务等服务。-----来自晨曦能源头条"
                        .substring(0, 28) : shareDescription;

        Logger.log(TAG, "initShareParam===>shareWebUrl====>" + shareUrl + "\n" + "shareThumb" +
                "====>" + shareThumb + "\n" + "shareTitle====>" + shareTitle + "\n" +
                "shareDescription====>" + shareDescription + "\n");

        // Fields must be assigned before open, because the click callback reads them when a button
        // is tapped, not when the board opens.
        shareAction.open(boardConfig);
    }


    /**
     * 打开分享面板（带图片资源）
     */
    public void shareWebWithImageRes(String shareWebTitle, String shareWebUrl,
                                     int drawable, String shareWebDescription) {

        if (shareWebUrl == null) return;

        // Same rules as shareWebWithImageUrl, except the image always comes from the given
        // resource id.
        shareUrl = shareWebUrl.trim();

        shareImage = new UMImage(activity, drawable);

        shareTitle = shareWebTitle == null ? "" : shareWebTitle.trim();

        shareWebDescription = shareWebDescription == null ? "" : shareWebDescription;

        shareDescription = shareWebDescription.length() >= 30 ? shareWebDescription.substring(0, 28)
                : shareWebDescription;

        shareDescription = TextUtils.isEmpty(shareDescription) ?
                "晨曦能源在线创立于1999年12月，一直专注于电力领域，为电力行业人士提供最新最全的行业资讯、政策解读、技术交流、人才招聘和电子商务等服务。-----来自晨曦能源头条"
                        .substring(0, 28) : shareDescription;

        Logger.log(TAG, "initShareParam===>shareWebUrl====>" + shareUrl + "\n" + "shareThumb" +
                "====>" + shareThumb + "\n" + "shareTitle====>" + shareTitle + "\n" +
                "shareDescription====>" + shareDescription + "\n");

        shareAction.open(boardConfig);
    }


    public void close() {
        shareAction.close();
    }

    /**
     * Calling this again rebuilds the board and listener and reapplies the share config for this
     * activity.
     */
    public void initShareConfig() {
        boardConfig = new ShareBoardConfig();
        boardConfig.setCancelButtonVisibility(true);
        boardConfig.setIndicatorVisibility(false);

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
        UMShareAPI.get(activity).setShareConfig(config);

        listener = new ShareListener(activity);

        shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA)
                .addButton("bjx_open_in_browser", "bjx_open_in_browser", "login_logo_normal", "login_logo_normal")
                .addButton("bjx_copyurl", "bjx_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
                        // The two custom words are handled locally; any other tap is a real
                        // platform and gets an actual share.
                        switch (snsPlatform.mShowWord) {
                            case "bjx_open_in_browser":
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // shareUrl is non-null here, because the board only opens after a
                                // share method assigned it.
                                Uri content_url = Uri.parse(shareUrl);
                                intent.setData(content_url);
                                activity.startActivity(intent);

                                break;
                            case "bjx_copyurl":
                                CommonUtils.copyToClipboard(shareUrl.trim());
                                Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                                break;
                            default:

                                // A fresh ShareAction per tap carries the current fields. The
                                // board's own ShareAction holds no media.
                                UMWeb web = new UMWeb(TextUtils.isEmpty(shareUrl) ?
                                        "http://www.news.example/" : shareUrl);
                                web.setThumb(shareImage);
                                web.setTitle(TextUtils.isEmpty(shareTitle) ?
                                        "环保头条" : shareTitle);
                                web.setDescription(TextUtils.isEmpty(shareDescription) ?
                                        "晨曦能源在线创立于1999年12月，一直专注于电力领域，为电力行业人士提供最新最全的行业资讯、政策解读、技术交流、人才招聘和电子商务等服务。-----来自晨曦能源头条" : shareDescription);

                                new ShareAction(activity).withMedia(web)
                                        .setPlatform(platform)
                                        .setCallback(listener)
                                        .share();

                                break;
                        }
                    }
                });
    }


    /**
     * Holds the activity only through a WeakReference, so a pending share callback does not keep
     * it alive. The constructor is private, so only ShareUtil creates it.
     */
    public static class ShareListener<T> implements UMShareListener {
        private WeakReference<T> ref;

        private ShareListener(T activity) {
            ref = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // A WeChat favourite gets a "saved" toast instead of the "shared" one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                CommonUtils.showCustomToast(R.mipmap.toast_success_icon,
                        platform + " 收藏成功啦");
            } else {
                // SHARE_MEDIA.MORE gets no toast on success; onError skips it the same way.
                if (platform != SHARE_MEDIA.MORE) {
                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon,
                            platform + " 分享成功啦");

                    switch (platform.name()) {
                        case "WEIXIN":

                            break;
                        case "WEIXIN_CIRCLE":

                            break;
                        case "QQ":

                            break;
                        case "QZONE":

                            break;
                        // Only Sina reports a social event to analytics; the other platform cases
                        // do nothing.
                        case "SINA":

                            /*
                                参数1：平台 参数2：用户id参数 参数3：性别参数 参数4：微博id参数
                            */
                            UMPlatformData platformData = new UMPlatformData
                                    (UMPlatformData.UMedia.SINA_WEIBO, UserPrefs.getId());
                            platformData.setGender(UMPlatformData.GENDER.MALE);
                            platformData.setWeiboId("weiboId");
                            MobclickAgent.onSocialEvent(MyApplication.getInstance(), platformData);

                            break;
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE) {
                CommonUtils.showCustomToast(R.mipmap.toast_success_icon,
                        platform.toString() + "  分享失败啦");
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
}

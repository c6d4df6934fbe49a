package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

/**
 * Wraps one share board for one activity: a list of the platforms plus "open in browser" and "copy
 * link". Each share call sets the URL, image, title and description that the board reads when an
 * entry is tapped.
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";

    private UMShareListener listener;

    private String shareUrl;
    private String shareTitle;
    private String shareDescription;

    private Activity activity;
    private UMImage shareImage;

    /** Board entries: the platforms first, then the two local actions. */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final String[] BOARD_ITEMS = {"微信", "朋友圈", "QQ", "新浪微博", "在浏览器中打开", "复制链接"};

    public ShareUtil(Activity act) {
        activity = act;
        listener = new ShareListener(activity);
    }

    /**
     * 打开分享面板（带图片资源）
     */
    public void share(String shareWebUrl, String shareWebTitle, String shareWebDescription,
                      int drawable) {

        // A null URL opens nothing. A blank URL trims to "" and still opens the board; a platform
        // share then uses the fixed URL.
        if (shareWebUrl == null) return;

        shareUrl = shareWebUrl.trim();

        shareImage = new UMImage(activity, drawable);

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

        LogUtils.debug(TAG, "initShareParam===>shareWebUrl====>" + shareUrl + "\n" + "shareTitle====>" + shareTitle + "\n" +
                "shareDescription====>" + shareDescription + "\n");

        // Fields must be assigned before the board opens, because a tap reads them then.
        new AlertDialog.Builder(activity)
                .setItems(BOARD_ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBoardClick(which);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The two local entries are handled here; any other tap is a real platform and gets an actual
     * share.
     */
    private void onBoardClick(int which) {
        switch (which) {
            case 4: // 在浏览器中打开
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // shareUrl is non-null here, because the board only opens after share() assigned
                // it.
                Uri content_url = Uri.parse(shareUrl);
                intent.setData(content_url);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.debug(TAG, "no activity to view " + shareUrl);
                }
                break;
            case 5: // 复制链接
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("url", shareUrl.trim()));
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
                        .setPlatform(PLATFORMS[which])
                        .setCallback(listener)
                        .share();

                break;
        }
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
            ToastUtils.showToast(R.mipmap.toast_success_icon, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(R.mipmap.toast_fail_icon, platform.toString() + "  分享失败啦");
            if (t != null) {
                LogUtils.debug("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
}

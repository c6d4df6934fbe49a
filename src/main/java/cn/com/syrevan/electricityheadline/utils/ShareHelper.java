package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cn.com.syrevan.electricityheadline.R;

/**
 * The app's share sheet: holds one web page to share (link, title, description, thumbnail) and
 * shares it through the Umeng share SDK to the platform the user picks on the share board.
 */
public class ShareHelper {

    /** The web page of a gfq (circle) post, completed with the post id. */
    private static final String GFQ_SHARE_URL = "https://www.example.com/gfq/detail/";

    private final Activity activity;
    private String url;
    private String title;
    private String description;
    private String imageUrl;
    private Dialog board;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** The share link of a gfq post. */
    public String buildUrl(Context context, long id) {
        return GFQ_SHARE_URL + id;
    }

    /** Keeps the page to share; nothing is shown. */
    public void setShareParams(String url, String title, String description, String imageUrl) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /** Keeps the page to share and opens the share board. */
    public void share(String url, String title, String description, String imageUrl) {
        setShareParams(url, title, description, imageUrl);
        share();
    }

    /** Opens the share board for the kept page; does nothing before a page is set. */
    public void share() {
        if (TextUtils.isEmpty(url) || activity.isFinishing()) {
            return;
        }
        if (board == null) {
            board = createBoard();
        }
        board.show();
    }

    /** Shares the kept page straight to one platform; does nothing before a page is set. */
    public void share(SHARE_MEDIA platform) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /** Lays an open share board out again for the new screen size. */
    public void onConfigurationChanged() {
        if (board != null && board.isShowing()) {
            layoutBoard(board.getWindow());
        }
    }

    private Dialog createBoard() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_board);
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int id = v.getId();
                if (id == R.id.tvShareWechat) {
                    share(SHARE_MEDIA.WEIXIN);
                } else if (id == R.id.tvShareFriendsCircle) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (id == R.id.tvShareQQ) {
                    share(SHARE_MEDIA.QQ);
                } else if (id == R.id.tvShareSina) {
                    share(SHARE_MEDIA.SINA);
                }
            }
        };
        dialog.findViewById(R.id.tvShareWechat).setOnClickListener(listener);
        dialog.findViewById(R.id.tvShareFriendsCircle).setOnClickListener(listener);
        dialog.findViewById(R.id.tvShareQQ).setOnClickListener(listener);
        dialog.findViewById(R.id.tvShareSina).setOnClickListener(listener);
        dialog.findViewById(R.id.tvShareCancel).setOnClickListener(listener);
        layoutBoard(dialog.getWindow());
        return dialog;
    }

    /** The board sits at the bottom, full width. */
    private void layoutBoard(Window window) {
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(activity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(activity, "分享已取消");
        }
    };
}

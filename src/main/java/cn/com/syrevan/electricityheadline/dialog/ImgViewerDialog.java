/*
 * Shows a pager of images full screen and saves the current one on request. Callers hand the list
 * and the start URL to setImages and then show the fragment; onCreateView builds the pager from
 * that list, keeps the counter in step with the selected page, and sends taps on save through
 * ImgViewerDialogPermissionsDispatcher.saveImgWithCheck with the URL of the page on screen. The
 * package-private saveImg, showRationaleForRecord, showRecordDenied and onRecordNeverAskAgain are
 * the outcomes of that permission path. Saving copies Glide's downloaded file on a worker thread
 * and reports back on the main thread with a toast. Tapping any image closes the viewer.
 */
package cn.com.syrevan.electricityheadline.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

/**
 * Full-screen image browser: pages through a list of image URLs starting at the tapped one, with
 * an "index/total" counter and a save button that copies the shown image into the public
 * Pictures folder (after the storage permission check). With the argument IS_VIS set to 1000 (a
 * single avatar preview) the save button is hidden.
 */
public class ImgViewerDialog extends DialogFragment {

    /** Argument key; the value 1000 hides the save button. */
    public static final String KEY_IS_VIS = "IS_VIS";
    /**
     * Compared with the IS_VIS argument; any other value, or no arguments at all, leaves save
     * visible.
     */
    private static final int HIDE_SAVE = 1000;

    /**
     * Never null: it starts empty, and setImages replaces it with a copy, so later changes to the
     * caller's list don't reach the pager.
     */
    private List<String> images = new ArrayList<>();
    /**
     * The page opened first; it is read only in onCreateView, so setImages must be called before
     * the view is built.
     */
    private int startIndex;
    private ViewPager viewPager;
    private TextView indexView;

    /**
     * The images to page through and the one to open on; a current URL not in the list opens the
     * first image.
     */
    public void setImages(List<String> images, String current) {
        // Copies the list; a null list becomes an empty one.
        this.images = images == null ? new ArrayList<String>() : new ArrayList<>(images);
        // indexOf uses equals and returns the first match, so with duplicate URLs the first copy
        // opens; a URL that isn't found gives -1 and so page 0.
        int index = this.images.indexOf(current);
        this.startIndex = index < 0 ? 0 : index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen black theme without a title bar, so the pager fills the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_img_viewer, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.vpImgViewer);
        indexView = (TextView) view.findViewById(R.id.tvImgViewerIndex);
        TextView saveView = (TextView) view.findViewById(R.id.tvImgViewerSave);
        Bundle args = getArguments();
        // Missing arguments count as not hidden.
        boolean hideSave = args != null && args.getInt(KEY_IS_VIS, 0) == HIDE_SAVE;
        // The button is also hidden for an empty list, since there is nothing to save.
        saveView.setVisibility(hideSave || images.isEmpty() ? View.GONE : View.VISIBLE);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty list; the current pager item picks the URL, so the image
                // saved is the one on screen.
                if (!images.isEmpty()) {
                    ImgViewerDialogPermissionsDispatcher.saveImgWithCheck(ImgViewerDialog.this,
                            images.get(viewPager.getCurrentItem()));
                }
            }
        });
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // setCurrentItem fires onPageSelected only when the page actually changes, which it
        // doesn't for index 0, so the counter is also set directly.
        viewPager.setCurrentItem(startIndex);
        showIndex(startIndex);
        return view;
    }

    private void showIndex(int position) {
        // Position is zero-based, so the third of five images reads "3/5"; an empty list shows
        // nothing.
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to ImgViewerDialogPermissionsDispatcher, the same class that
        // started the check.
        ImgViewerDialogPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Copies the image (from Glide's cache, downloading it if needed) into
     * Pictures/&lt;app&gt;/ and tells the media scanner; the result is shown as a toast.
     */
    void saveImg(final String url) {
        // The application context is taken so the worker thread doesn't depend on the fragment's
        // activity once it has started.
        final android.content.Context appContext = getActivity().getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Glide's get() blocks until the file is ready, so the whole save runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // Returns Glide's cached file for the URL, fetching it first if it isn't
                    // cached yet.
                    File source = Glide.with(appContext).load(url).downloadOnly(-1, -1).get();
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            appContext.getPackageName());
                    // Creates Pictures/<package name> on the first save; if the directory can't be
                    // made, copy throws and the failure toast appears.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The current time in milliseconds keeps names apart between saves, giving
                    // names such as img_<millis>.png.
                    File target = new File(dir, "img_" + System.currentTimeMillis() + extensionOf(url));
                    copy(source, target);
                    // Asks the media scanner to index the new file so it shows up in the gallery.
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                final boolean ok = saved;
                // The toast is posted to the main looper because this code runs on the worker
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ok ? R.mipmap.toast_success_icon : R.mipmap.toast_fail_icon,
                                ok ? R.string.img_save_success : R.string.img_save_fail);
                    }
                });
            }
        }).start();
    }

    private static String extensionOf(String url) {
        // Drops the query string and lower-cases the path, e.g. ".../a.PNG?v=2" becomes
        // ".../a.png" and so ".png"; anything not ending in .png or .gif, and a null URL, gets
        // ".jpg".
        String path = url == null ? "" : url.split("\\?")[0].toLowerCase();
        if (path.endsWith(".png")) {
            return ".png";
        }
        if (path.endsWith(".gif")) {
            return ".gif";
        }
        return ".jpg";
    }

    private static void copy(File from, File to) throws java.io.IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Explains why storage is needed; the user's answer proceeds or cancels the request. */
    void showRationaleForRecord(final PermissionRequest request) {
        // The dialog can't be cancelled, so the user must pick allow (proceed) or deny (cancel),
        // and the request always gets an answer.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.permission_write_external_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    void showRecordDenied() {
        // Only a toast; the save is dropped.
        ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.permission_write_external_denied);
    }

    void onRecordNeverAskAgain() {
        // Only a toast; the save is dropped.
        ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.permission_write_external_never_ask);
    }

    /**
     * One ImageView per page, created when the pager asks for it and removed when the pager drops
     * it.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping an image closes the whole viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ImageLoader2.getInstance().loadImage(images.get(position), imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }
}

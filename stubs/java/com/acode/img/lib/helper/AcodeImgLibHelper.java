// Stand-in for the acode image picking library (com.acode.img.lib): only the members this app calls.
package com.acode.img.lib.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.acode.img.lib.entity.ImagePhoto;
import com.acode.img.lib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos with the system picker (request 20001) or the camera (request 20002) and keeps a
 * selection of at most max photos. Each pick is copied into the app's cache, given a compressed
 * JPEG copy (longest side at most 1280 px), and the whole selection is handed to the listener.
 * With max 1 a new pick replaces the selection; otherwise picks are added until max is reached.
 */
public class AcodeImgLibHelper implements IAcoderImgLibHelper {
    private static final int REQUEST_GALLERY = 20001;
    private static final int REQUEST_CAMERA = 20002;
    private static final int REQUEST_CAMERA_PERMISSION = 20003;
    private static final int MAX_SIDE = 1280;

    private Activity activity;
    private AcodeImgLibListener listener;
    private final int max;
    private final ArrayList<ImagePhoto> photos = new ArrayList<>();
    private File cameraFile;
    private Dialog previewDialog;

    public AcodeImgLibHelper(Activity activity, AcodeImgLibListener listener, int max) {
        this.activity = activity;
        this.listener = listener;
        this.max = Math.max(1, max);
        FileUtils.init(activity);
    }

    private int remaining() {
        return max == 1 ? 1 : max - photos.size();
    }

    private boolean checkRoom() {
        if (remaining() > 0) {
            return true;
        }
        Toast.makeText(activity, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void getPhotoList() {
        if (activity == null || !checkRoom()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, remaining() > 1);
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void takePhoto() {
        if (activity == null || !checkRoom()) {
            return;
        }
        if (declaresPermission(Manifest.permission.CAMERA)
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startCamera();
    }

    private void startCamera() {
        cameraFile = new File(FileUtils.getPhotoFilePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // No file provider for this app: the camera's small "data" bitmap is used instead.
        }
        start(intent, REQUEST_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean declaresPermission(String permission) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (permission.equals(p)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null || (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                cameraFile.delete();
            }
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_GALLERY && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                String path = toLocalFile(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            if (!(cameraFile.exists() && cameraFile.length() > 0) && data != null && data.getExtras() != null) {
                Object thumb = data.getExtras().get("data");
                if (thumb instanceof Bitmap) {
                    writeJpeg((Bitmap) thumb, cameraFile, 90);
                }
            }
            if (cameraFile.exists() && cameraFile.length() > 0) {
                paths.add(cameraFile.getAbsolutePath());
            }
        }
        if (paths.isEmpty()) {
            return;
        }
        if (max == 1) {
            photos.clear();
        }
        for (String path : paths) {
            if (photos.size() >= max) {
                break;
            }
            ImagePhoto photo = new ImagePhoto();
            photo.setPath(path);
            photo.setCompressPath(compress(path));
            photos.add(photo);
        }
        notifyListener();
    }

    /** A file path for the picked content: file URIs as they are, others copied into the cache. */
    private String toLocalFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(FileUtils.getPhotoFilePath(), "PICK_" + System.nanoTime() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    /** A JPEG copy scaled to at most MAX_SIDE; the original path when it cannot be decoded. */
    private String compress(String path) {
        Bitmap bitmap = decodeSampled(path, MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = new File(FileUtils.getCompressFilePath(), "C_" + System.nanoTime() + ".jpg");
        return writeJpeg(bitmap, out, 80) ? out.getAbsolutePath() : path;
    }

    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean writeJpeg(Bitmap bitmap, File out, int quality) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.getImagePhotos(new ArrayList<>(photos));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION || activity == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            startCamera();
        } else {
            Toast.makeText(activity, "没有相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void remove(ImagePhoto photo) {
        if (photos.remove(photo)) {
            notifyListener();
        }
    }

    /** Shows the photos full screen from position; a tap closes the preview. */
    @Override
    public void showBigPhoto(final ArrayList<ImagePhoto> all, ArrayList<ImagePhoto> selected, int position) {
        if (activity == null || all == null || all.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        final TextView counter = new TextView(activity);
        counter.setTextColor(Color.WHITE);
        counter.setGravity(Gravity.CENTER);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImagePhoto photo = all.get(index);
                String path = photo.getCompressPath() != null ? photo.getCompressPath() : photo.getPath();
                if (path != null) {
                    image.setImageBitmap(decodeSampled(path, MAX_SIDE));
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                counter.setText((index + 1) + "/" + all.size());
            }
        });
        int start = Math.max(0, Math.min(position, all.size() - 1));
        pager.setCurrentItem(start, false);
        counter.setText((start + 1) + "/" + all.size());
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad, pad, pad);
        root.addView(counter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        dialog.setContentView(root);
        previewDialog = dialog;
        dialog.show();
    }

    @Override
    public void release() {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        previewDialog = null;
        activity = null;
        listener = null;
    }
}

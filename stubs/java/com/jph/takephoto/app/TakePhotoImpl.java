// Stand-in for the TakePhoto library (com.jph.takephoto 4.0.x): only the members this app calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the system gallery, document picker and camera. Picked content is copied into the app's
 * cache; crops are done here (centred, to the ratio or output size asked for) and written to the
 * caller's output file when it can be written, else to the cache; compression writes a JPEG copy
 * within the configured pixel and byte limits.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_DOCUMENTS = 1002;
    private static final int REQUEST_MULTIPLE = 1003;
    private static final int REQUEST_CAPTURE = 1004;

    private static final String KEY_OUT = "takephoto.out";
    private static final String KEY_CROP = "takephoto.crop";
    private static final String KEY_COMPRESS = "takephoto.compress";
    private static final String KEY_OPTIONS = "takephoto.options";
    private static final String KEY_CAMERA_FILE = "takephoto.cameraFile";
    private static final String KEY_LIMIT = "takephoto.limit";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private String cameraFilePath;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable(KEY_OUT);
        cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS);
        takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable(KEY_OPTIONS);
        cameraFilePath = savedInstanceState.getString(KEY_CAMERA_FILE);
        limit = savedInstanceState.getInt(KEY_LIMIT, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT, outPutUri);
        outState.putSerializable(KEY_CROP, cropOptions);
        outState.putSerializable(KEY_COMPRESS, compressConfig);
        outState.putSerializable(KEY_OPTIONS, takePhotoOptions);
        outState.putString(KEY_CAMERA_FILE, cameraFilePath);
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    /**
     * The showCompressDialog flag is ignored here. TakePhoto shows a progress dialog while it
     * compresses when this flag is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickMultiple(int limit) {
        onPickMultipleWithCrop(limit, null);
    }

    /**
     * Opens the system ACTION_GET_CONTENT picker with multiple selection allowed, where TakePhoto
     * opens its own album screen. The limit is applied only after the picker returns, by dropping
     * picks beyond it.
     */
    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        prepare(null, options);
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, REQUEST_MULTIPLE);
    }

    @Override
    public void onPickFromDocuments() {
        onPickFromDocumentsWithCrop(null, null);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        prepare(outPutUri, options);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_DOCUMENTS);
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        prepare(outPutUri, options);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    /**
     * TakePhoto has the camera save the shot at outPutUri. Here outPutUri only receives the
     * cropped copy, so without crop options the reported path is the cache file.
     */
    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        prepare(outPutUri, options);
        // The shot goes to a cache file; a crop, if any, is written to outPutUri afterwards.
        File shot = new File(workDir(), "CAP_" + System.currentTimeMillis() + ".jpg");
        cameraFilePath = shot.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", shot);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // No file provider: the camera's small "data" bitmap is used instead.
        }
        start(intent, REQUEST_CAPTURE);
    }

    private void prepare(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.limit = 1;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "no activity for " + intent.getAction());
        }
    }

    private File workDir() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_DOCUMENTS
                && requestCode != REQUEST_MULTIPLE && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(TResult.of(images), "result code " + resultCode);
            return;
        }
        try {
            List<String> paths = new ArrayList<>();
            TImage.FromType fromType = TImage.FromType.OTHER;
            if (requestCode == REQUEST_CAPTURE) {
                fromType = TImage.FromType.CAMERA;
                File shot = cameraFilePath == null ? null : new File(cameraFilePath);
                if (shot != null && shot.length() == 0 && data != null && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    writeJpeg((Bitmap) data.getExtras().get("data"), shot, 90);
                }
                if (shot != null && shot.length() > 0) {
                    paths.add(shot.getAbsolutePath());
                }
            } else if (data != null) {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    paths.add(toLocalFile(uri));
                }
            }
            if (paths.isEmpty()) {
                listener.takeFail(TResult.of(images), "no image");
                return;
            }
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                if (cropOptions != null) {
                    path = crop(path, paths.size() == 1 ? outPutUri : null);
                }
                TImage image = TImage.of(path, fromType);
                if (compressConfig != null) {
                    image.setCompressPath(compress(path));
                }
                images.add(image);
            }
            listener.takeSuccess(TResult.of(images));
        } catch (Exception e) {
            listener.takeFail(TResult.of(images), String.valueOf(e.getMessage()));
        }
    }

    private String toLocalFile(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(workDir(), "PICK_" + System.nanoTime() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IllegalStateException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }

    /** A bitmap no more than about twice maxSide, turned upright when correctImage is set. */
    private Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalStateException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxSide > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalStateException("not an image: " + path);
        }
        if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
            int degrees = 0;
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            } catch (Exception e) {
                // no EXIF: keep as is
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * No crop screen is shown: the bitmap is cut around its centre to the requested ratio and then
     * scaled to outputX by outputY. TakePhoto instead lets the user choose the area in its own
     * crop screen or the system one.
     */
    private String crop(String path, Uri target) {
        int outX = cropOptions.getOutputX();
        int outY = cropOptions.getOutputY();
        int ratioX = outX > 0 && outY > 0 ? outX : cropOptions.getAspectX();
        int ratioY = outX > 0 && outY > 0 ? outY : cropOptions.getAspectY();
        Bitmap bitmap = decode(path, 2048);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            int cropWidth = width;
            int cropHeight = (int) ((long) width * ratioY / ratioX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * ratioX / ratioY);
            }
            cropWidth = Math.max(1, cropWidth);
            cropHeight = Math.max(1, cropHeight);
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        }
        if (outX > 0 && outY > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, outX, outY, true);
        }
        if (target != null && "file".equals(target.getScheme()) && target.getPath() != null) {
            File out = new File(target.getPath());
            out.getParentFile().mkdirs();
            if (writeJpeg(bitmap, out, 90)) {
                return out.getAbsolutePath();
            }
        }
        File out = new File(workDir(), "CROP_" + System.nanoTime() + ".jpg");
        if (!writeJpeg(bitmap, out, 90)) {
            throw new IllegalStateException("cannot write " + out);
        }
        return out.getAbsolutePath();
    }

    /** The original when it is already within the limits, else a JPEG copy within them. */
    private String compress(String path) {
        int maxWidth = compressConfig.getMaxWidth();
        int maxHeight = compressConfig.getMaxHeight();
        int maxSize = compressConfig.getMaxSize();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        boolean upright = takePhotoOptions == null || !takePhotoOptions.isCorrectImage();
        if (upright && (maxWidth <= 0 || bounds.outWidth <= maxWidth) && (maxHeight <= 0 || bounds.outHeight <= maxHeight)
                && (maxSize <= 0 || new File(path).length() <= maxSize)) {
            return path;
        }
        Bitmap bitmap = decode(path, Math.max(maxWidth, maxHeight));
        float scale = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
        }
        if (maxHeight > 0 && bitmap.getHeight() > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File compressDir = new File(workDir(), "compress");
        compressDir.mkdirs();
        File out = new File(compressDir, "C_" + System.nanoTime() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                bytes.writeTo(os);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + out, e);
        }
        if (!compressConfig.isEnableReserveRaw() && path.startsWith(workDir().getAbsolutePath())) {
            new File(path).delete();
        }
        return out.getAbsolutePath();
    }

    private static boolean writeJpeg(Bitmap bitmap, File out, int quality) {
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            return false;
        }
    }
}

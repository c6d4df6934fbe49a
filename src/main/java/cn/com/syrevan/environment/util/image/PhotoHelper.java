/*
 * Starts a TakePhoto capture or pick for one of two buttons, using crop settings fixed at
 * construction. Each click first builds a timestamped jpg path in a temp folder on external
 * storage, then sets compression and gallery options on the given TakePhoto, then branches on the
 * view id. The branches are camera capture, multi-select, document pick or gallery pick, each with
 * or without crop.
 */
package cn.com.syrevan.environment.util.image;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import cn.com.syrevan.environment.R;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * Describe:图片选择帮助类。
 */
public class PhotoHelper {
    private boolean cropEnabled;
    private int cropWidth;
    private int cropHeight;
    private boolean ownCrop;
    private boolean useAspectRatio;

    public PhotoHelper() {
        // Defaults: crop on, 200 by 200 read as an aspect ratio, and setWithOwnCrop turned off.
        this(true, 200, 200, false, true);
    }

    public PhotoHelper(boolean cropEnabled, int cropWidth, int cropHeight, boolean ownCrop, boolean useAspectRatio) {
        this.cropEnabled = cropEnabled;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.ownCrop = ownCrop;
        this.useAspectRatio = useAspectRatio;
        initOptions();
    }

    public static PhotoHelper create2() {
        return new PhotoHelper();
    }

    private void initOptions() {
    }

    public void onClick(View v, TakePhoto takePhoto) {
        // One image, taken from the gallery rather than from documents.
        onClick(v, takePhoto, 1, false);
    }

    public void onClick(View v, TakePhoto takePhoto, int mMaxMum, boolean mOnlyOneFromFile) {
        // The millisecond timestamp gives each click its own file name; the URI is used only by
        // capture and by the crop variants.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // mkdirs creates the temp folder on first use; its result is not checked.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are set on every click before the pick call, so that pick uses
        // them.
        compressPhoto(takePhoto);
        configureOptions(takePhoto);
        // A view with any other id starts nothing, though the folder and the settings are still
        // applied.
        switch (v.getId()) {
            case R.id.tv_camera:
                if (cropEnabled) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
                } else {
                    takePhoto.onPickFromCapture(imageUri);
                }
                break;
            case R.id.tv_select_photo:
                // A count above one goes to multi-select and returns, so mOnlyOneFromFile matters
                // only for single picks.
                if (mMaxMum > 1) {
                    if (cropEnabled) {
                        takePhoto.onPickMultipleWithCrop(mMaxMum, buildCropOptions());
                    } else {
                        takePhoto.onPickMultiple(mMaxMum);
                    }
                    return;
                }
                if (mOnlyOneFromFile) {
                    if (cropEnabled) {
                        takePhoto.onPickFromDocumentsWithCrop(imageUri, buildCropOptions());
                    } else {
                        takePhoto.onPickFromDocuments();
                    }
                    return;
                }
                if (cropEnabled) {
                    takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
                } else {
                    takePhoto.onPickFromGallery();
                }
                break;
        }
    }

    /**
     * 启用默认压缩配置
     */
    private void compressPhoto(TakePhoto takePhoto) {

        // Uses the built-in compressor with max size 102400 and a 200 pixel limit, keeps the raw
        // file and shows a progress bar.
        setCompressConfig(takePhoto, true, 102400, 200, 200, true, true, true);
    }

    /**
     * 设置压缩信息。
     */
    private void setCompressConfig(TakePhoto takePhoto, boolean enableCompress,
                                   int maxSize, int maxPixel,
                                   int maxPixelHeight, boolean enableReserveRaw, boolean showProgressBar,
                                   boolean useOwnCompress) {
        if (!enableCompress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        CompressConfig config;
        // The built-in compressor takes one pixel limit, the larger of the two; e.g. 800 and 1200
        // give 1200. The Luban branch keeps width and height separate.
        if (useOwnCompress) {
            config = new CompressConfig.Builder()
                    .setMaxSize(maxSize)
                    .setMaxPixel(maxPixel >= maxPixelHeight ? maxPixel : maxPixelHeight)
                    .enableReserveRaw(enableReserveRaw)
                    .create();
        } else {
            LubanOptions option = new LubanOptions.Builder()
                    .setMaxHeight(maxPixelHeight)
                    .setMaxWidth(maxPixel)
                    .setMaxSize(maxSize)
                    .create();
            config = CompressConfig.ofLuban(option);
            config.enableReserveRaw(enableReserveRaw);
        }
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 使用自带相册并校正图片
     */
    private void configureOptions(TakePhoto takePhoto) {
        setTakePhotoOptions(takePhoto, true, true);
    }

    /**
     * 设置option，相册和校正
     */
    private void setTakePhotoOptions(TakePhoto takePhoto, boolean useOwnGallery, boolean useOwnCorrect) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (useOwnGallery) {
            // Flags are only ever turned on here; a false argument leaves the builder default.
            builder.setWithOwnGallery(true);
        }
        if (useOwnCorrect) {
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private CropOptions buildCropOptions() {
        // Returns null when crop is off, but every click path calls this only when crop is on.
        if (!cropEnabled) {
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();
        // Aspect mode fixes only the shape of the crop box; output mode fixes the result's pixel
        // size, e.g. 200 by 200.
        if (useAspectRatio) {
            builder.setAspectX(cropWidth).setAspectY(cropHeight);
        } else {
            builder.setOutputX(cropWidth).setOutputY(cropHeight);
        }
        builder.setWithOwnCrop(ownCrop);
        return builder.create();
    }
}

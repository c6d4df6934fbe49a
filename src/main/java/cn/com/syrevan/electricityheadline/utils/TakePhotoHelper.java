/*
 * Sets up a TakePhoto instance and starts a capture or pick, based on which view was clicked.
 * Before each action, onClick creates a new timestamped JPEG path under external storage and
 * applies fixed compression and option settings. It then sends R.id.tv_camera to a camera capture
 * and R.id.tv_select_photo to a multiple, document or gallery pick. Cropping is added whenever
 * enableCrop is set. The crop settings come from the five fields given at construction, through
 * buildCropOptions.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class TakePhotoHelper {

    /**
     * 是否启用裁剪
     */
    private boolean enableCrop;
    /**
     * 裁剪宽度
     */
    private int cropWidth;
    /**
     * 裁剪高度
     */
    private int cropHeight;
    /**
     * 是否使用自定义裁剪
     */
    private boolean useOwnCrop;
    /**
     * 是否使用宽高比裁剪
     */
    private boolean useAspectRatio;

    /**
     * Defaults reached through create(): crop on, 200 by 200, library cropper and aspect-ratio
     * mode, which together give a square 1:1 crop.
     */
    private TakePhotoHelper() {
        this(true, 200, 200, false, true);
    }

    public TakePhotoHelper(boolean enableCrop, int cropWidth, int cropHeight, boolean useOwnCrop, boolean useAspectRatio) {
        this.enableCrop = enableCrop;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.useOwnCrop = useOwnCrop;
        this.useAspectRatio = useAspectRatio;
        init();
    }

    public static TakePhotoHelper create() {
        return new TakePhotoHelper();
    }

    private void init() {

    }

    /**
     * 点击事件
     *
     * @param v         点击的控件
     */
    public void onClick(View v, TakePhoto takePhoto) {
        onClick(v, takePhoto, 1, false);
    }

    /**
     * 点击事件
     *
     * @param v         点击的控件
     * @param max       图片选取数量
     * @param useDoc    是否使用文件选择器
     */
    public void onClick(View v, TakePhoto takePhoto, int max, boolean useDoc) {
        // The millisecond timestamp gives each click its own file, so earlier results are not
        // overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The parent folder is created first so the camera or cropper has a directory to write
        // into.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are reapplied on every click, replacing any settings made on
        // this TakePhoto earlier.
        applyDefaultCompress(takePhoto);
        applyDefaultOptions(takePhoto);
        // Clicks on any other view id reach no case, so nothing opens, though the folder may
        // already have been created.
        switch (v.getId()) {
            case R.id.tv_camera:
                if (enableCrop) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
                } else {
                    takePhoto.onPickFromCapture(imageUri);
                }
                break;
            case R.id.tv_select_photo:
                // A multi-select count wins over useDoc. For example, max 3 with useDoc true still
                // calls onPickMultiple(3); the documents picker is used only when max is 1 or
                // less.
                if (max > 1) {
                    if (enableCrop) {
                        takePhoto.onPickMultipleWithCrop(max, buildCropOptions());
                    } else {
                        takePhoto.onPickMultiple(max);
                    }
                } else if (useDoc) {
                    if (enableCrop) {
                        takePhoto.onPickFromDocumentsWithCrop(imageUri, buildCropOptions());
                    } else {
                        // Without cropping, the picker chooses its own output, and imageUri goes
                        // unused.
                        takePhoto.onPickFromDocuments();
                    }
                } else {
                    if (enableCrop) {
                        takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
                    } else {
                        takePhoto.onPickFromGallery();
                    }
                }
                break;
        }
    }

    /**
     * 默认使用Builer方式
     */
    private void applyDefaultCompress(TakePhoto takePhoto) {
        // 100 * 1024 = 102400 bytes, a 200 px limit, a progress bar, the raw file kept, and the
        // builder branch.
        applyCompress(takePhoto, true, 100 * 1024, 200, 200, true, true, true);
    }

    /**
     * 压缩
     *
     * @param enableCompress 是否开启压缩
     * @param maxSize        压缩大小单位B
     * @param maxWidth       压缩后图片宽度
     * @param maxHeight      压缩后图片高度
     */
    private void applyCompress(TakePhoto takePhoto, boolean enableCompress, int maxSize, int maxWidth, int maxHeight,
                               boolean showProgressBar, boolean enableRawFile, boolean useBuilder) {
        if (!enableCompress) {
            // A null config with compression disabled; the other arguments are ignored.
            takePhoto.onEnableCompress(null, false);
            return;
        }
        CompressConfig config;
        if (useBuilder) {
            // The builder takes one pixel limit, the larger side. For example, 300 wide by 200
            // high gives setMaxPixel(300), and the defaults give 200.
            config = new CompressConfig.Builder().setMaxSize(maxSize)
                    .setMaxPixel(maxWidth >= maxHeight ? maxWidth : maxHeight)
                    .enableReserveRaw(enableRawFile)
                    .create();
        } else {
            // The Luban branch keeps the width and height limits separate.
            LubanOptions option = new LubanOptions.Builder()
                    .setMaxHeight(maxHeight)
                    .setMaxWidth(maxWidth)
                    .setMaxSize(maxSize)
                    .create();
            config = CompressConfig.ofLuban(option);
            config.enableReserveRaw(enableRawFile);
        }
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 默认
     */
    private void applyDefaultOptions(TakePhoto takePhoto) {
        applyTakePhotoOptions(takePhoto, true, true);
    }

    /**
     * 选项
     */
    private void applyTakePhotoOptions(TakePhoto takePhoto, boolean isWithPhotoGallery, boolean isCorrectImage) {
        // Flags are set only when true; a false leaves the builder's default in place.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (isWithPhotoGallery) {
            builder.setWithOwnGallery(true);
        }
        if (isCorrectImage) {
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 创建CropOptions
     */
    private CropOptions buildCropOptions() {
        // Returns null when cropping is off; onClick only calls this inside enableCrop branches.
        if (!enableCrop) return null;
        CropOptions.Builder builder = new CropOptions.Builder();
        // Aspect mode treats cropWidth and cropHeight as a ratio, so 200 and 200 mean 1:1.
        // Otherwise they are the exact output size in pixels.
        if (useAspectRatio) {
            builder.setAspectX(cropWidth).setAspectY(cropHeight);
        } else {
            builder.setOutputX(cropWidth).setOutputY(cropHeight);
        }
        builder.setWithOwnCrop(useOwnCrop);
        return builder.create();
    }

}

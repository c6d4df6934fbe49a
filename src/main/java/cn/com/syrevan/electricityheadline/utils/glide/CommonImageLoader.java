package cn.com.syrevan.electricityheadline.utils.glide;

import android.widget.ImageView;

/**
 * The loader some adapters use; it hands every request to ImageLoader2.
 */
public class CommonImageLoader {

    private static final CommonImageLoader INSTANCE = new CommonImageLoader();

    private CommonImageLoader() {
    }

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        ImageLoader2.getInstance().loadImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView, int placeholderRes) {
        ImageLoader2.getInstance().loadImage(url, imageView, placeholderRes);
    }
}

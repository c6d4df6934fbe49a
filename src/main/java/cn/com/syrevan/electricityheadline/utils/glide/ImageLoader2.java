package cn.com.syrevan.electricityheadline.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads a URL into an ImageView with Glide, optionally showing a placeholder while loading and
 * when the load fails or the URL is empty.
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, 0);
    }

    /**
     * @param placeholderRes drawable shown while loading and on failure; 0 for none
     */
    public void loadImage(String url, ImageView imageView, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Glide refuses to start a load for an activity that is already being destroyed.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(imageView);
    }
}

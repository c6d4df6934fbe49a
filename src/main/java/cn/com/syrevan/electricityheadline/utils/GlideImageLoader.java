package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;

import com.youth.banner.loader.ImageLoader;

/**
 * Image loader for the Banner and for list avatars: a drawable resource id is set directly, anything
 * else is taken as a URL or path and loaded with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else {
            ImageLoader2.getInstance().loadImage(path == null ? null : path.toString(), imageView);
        }
    }
}

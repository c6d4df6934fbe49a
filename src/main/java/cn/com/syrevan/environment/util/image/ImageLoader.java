/*
 * Static helpers that start image loads into views through three routes: the com.a.a.l chain in
 * loadImageWithOptions, Fresco controllers for drawee views, and the v.a chain for bitmaps,
 * rounded resources and the scaled loaders. Most entry points return early on a null or empty URL
 * or a null view, and replace a null context with MyApplication.getInstance(). The short overloads
 * fill in defaults and pass the work to loadImageWithOptions or loadImageScaled.
 * RoundedCornersTransformation supplies the corner-clipping step for loadRoundedImage.
 */
package cn.com.syrevan.environment.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import b.a.a.a.d_2;
import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.view.custom.SimpleDraweePhotoView;

import com.a.a.d.b.c_2;
import com.a.a.d.g;
import com.f.c.ah;
import com.f.c.v;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class ImageLoader {

    /**
     * Only these two mode values load anything in loadImageWithOptions; any other mode returns
     * without starting a request.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_ROUNDED = 1;
    public static final String SCALE_FIT_XY = "fitXY";
    public static final String SCALE_CENTER_INSIDE = "centerInside";
    public static final String SCALE_CENTER_CROP = "centerCrop";
    /**
     * Passed as the URL by the resource loaders so that loadImageScaled's empty-URL check lets
     * them through; the resource branch then ignores it.
     */
    public final static String EMPTY_URL_TAG = "empty";
    /**
     * Also the imageRes value that sends loadImageScaled down its URL branch; any non-zero
     * imageRes takes the resource branch.
     */
    public static final int NO_PLACEHOLDER = 0;
    /**
     * PLACEHOLDER_RES and ERROR_RES are the same drawable; loadImageScaled swaps them in whenever
     * it receives 0 for placeholder or error.
     */
    public static final int PLACEHOLDER_RES = R.drawable.gray_bg_radius_3dp;
    public static final int ERROR_RES = R.drawable.gray_bg_radius_3dp;

    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        loadImageWithOptions(context, imageView, imageUrl, PLACEHOLDER_RES, ERROR_RES, MODE_PLAIN);
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int mode) {
        loadImageWithOptions(context, imageView, imageUrl, PLACEHOLDER_RES, ERROR_RES, mode);
    }

    /**
     * Checks run in this order: a null context is replaced, then a null view or a null or empty
     * URL ends the call.
     */
    public static void loadImageWithOptions(Context context, ImageView imageView, String imageUrl, int placeholder, int errorResId, int mode) {
        if (context == null) context = MyApplication.getInstance();
        if (imageView == null) return;
        if (imageUrl == null || imageUrl.length() == 0) return;
        // The weak reference is read back at once while the argument still holds the view, so the
        // same view comes back.
        WeakReference<ImageView> weakReference = new WeakReference<>(imageView);
        imageView = weakReference.get();
        if (imageView == null) return;
        switch (mode) {
            case MODE_PLAIN:
                com.a.a.l.c(context)
                        .a(imageUrl)
                        .d(placeholder)
                        .j(errorResId)
                        .a(c_2.ALL)
                        .f()
                        .a(imageView);
                break;
            // Same chain as MODE_PLAIN with one extra step: an array holding a single d_2 built
            // from the context, added before the view is passed.
            case MODE_ROUNDED:
                com.a.a.l.c(context)
                        .a(imageUrl)
                        .d(placeholder)
                        .j(errorResId)
                        .a(c_2.ALL)
                        .f()
                        .a(new g[]{new d_2(context)})
                        .a(imageView);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a Fresco controller that autoplays animations and sets it on the view. An empty URL
     * returns before anything is built, and a null view is caught by the check after the weak
     * reference read.
     */
    public static void loadDraweeUrl(SimpleDraweeView draweeView, String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        draweeView = new WeakReference<>(draweeView).get();
        if (draweeView == null) return;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Same steps as loadDraweeUrl, for a SimpleDraweePhotoView.
     */
    public static void loadPhotoUrl(SimpleDraweePhotoView photoView, String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        photoView = new WeakReference<>(photoView).get();
        if (photoView == null) return;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url)
                .build();
        photoView.setController(controller);
    }

    /**
     * A resource id of 0 or a null view returns without changing the view.
     */
    public static void loadDraweeResource(SimpleDraweeView draweeView, int resId) {
        if (resId == 0 || draweeView == null) return;
        draweeView = new WeakReference<>(draweeView).get();
        if (draweeView == null) return;
        draweeView.setImageResource(resId);
    }

    /**
     * Sets the URI directly on the view, without the autoplay option that loadDraweeUrl sets
     * through its controller.
     */
    public static void setDraweeImageUri(SimpleDraweeView draweeView, String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        draweeView = new WeakReference<>(draweeView).get();
        if (draweeView == null) return;
        draweeView.setImageURI(Uri.parse(url));
    }

    public static void setPhotoImageUri(SimpleDraweePhotoView photoView, String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        photoView = new WeakReference<>(photoView).get();
        if (photoView == null) return;
        photoView.setImageURI(Uri.parse(url));
    }

    /**
     * Returns what i() yields on the v.a chain for this URL. An IOException is printed and gives
     * null, other exceptions propagate, and the URL is not checked first.
     */
    public static Bitmap loadBitmap(Context applicationContext, String imageUrl) {
        Bitmap bitmap = null;
        try {
            bitmap = v.a(applicationContext)
                    .a(imageUrl)
                    .i();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Loads a drawable resource through the v.a chain with a RoundedCornersTransformation of the
     * given radius; only a null view is rejected, not a resource id of 0.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, int imageRes, int radius) {
        if (context == null) context = MyApplication.getInstance();
        imageView = new WeakReference<>(imageView).get();
        if (imageView == null) return;
        v.a(context)
                .a(imageRes)
                .a(new RoundedCornersTransformation(radius))
                .b()
                .a(imageView);
    }

    /**
     * Clips a bitmap to a rounded rectangle with RADIUS on both axes and returns a new bitmap.
     */
    public static class RoundedCornersTransformation implements ah {

        private int RADIUS;

        public RoundedCornersTransformation(int radius) {
            this.RADIUS = radius;
        }

        @Override
        public Bitmap a(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Same size and config as the input; a newly created bitmap starts fully transparent,
            // which leaves the corners empty.
            Bitmap output = Bitmap.createBitmap(width, height, bitmap.getConfig());
            Paint paint = new Paint();
            Canvas canvas = new Canvas(output);
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The first pass paints the source through a clamped shader only inside the rounded
            // rect, so the output has alpha only there.
            canvas.drawRoundRect(new RectF(new Rect(0, 0, width, height)), RADIUS, RADIUS, paint);
            paint.setFilterBitmap(true);
            // SRC_IN keeps source pixels only where the destination already has alpha, so this
            // full-size second draw stays inside the rounded rect from the first pass.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // The input is recycled here, so callers must not read or draw it after this returns.
            bitmap.recycle();
            return output;
        }

        @Override
        public String a() {
            return "round : radius = " + RADIUS;
        }
    }

    public static void loadImageFitXY(Context context, ImageView imageView, String imageUrl) {
        loadImageWithScale(context, imageView, imageUrl, SCALE_FIT_XY);
    }

    /**
     * Passes imageRes 0, which sends the call down loadImageScaled's URL branch.
     */
    public static void loadImageWithScale(Context context, ImageView imageView, String imageUrl, String scaleType) {
        loadImageScaled(context, imageView, imageUrl, 0, scaleType, PLACEHOLDER_RES, ERROR_RES);
    }

    /**
     * Uses EMPTY_URL_TAG as the URL; with imageRes 0 the call would take the URL branch instead
     * and request the literal string empty.
     */
    public static void loadResourceImage(Context context, ImageView imageView, int imageRes) {
        loadImageScaled(context, imageView, EMPTY_URL_TAG, imageRes, SCALE_FIT_XY, PLACEHOLDER_RES, ERROR_RES);
    }

    public static void loadResourceImageScaled(Context context, ImageView imageView, int imageRes, String scaleType) {
        loadImageScaled(context, imageView, EMPTY_URL_TAG, imageRes, scaleType, PLACEHOLDER_RES, ERROR_RES);
    }

    public static void loadImageWithPlaceholders(Context context, ImageView imageView, String imageUrl, int placeHolder, int error) {
        // NO_PLACEHOLDER fills the imageRes slot, which selects the URL branch with SCALE_FIT_XY;
        // a placeHolder or error of 0 falls back to the shared defaults.
        loadImageScaled(context, imageView, imageUrl, NO_PLACEHOLDER, SCALE_FIT_XY, placeHolder, error);
    }

    /**
     * Its own default for a placeholder of 0 is R.mipmap.placeholder_image, not PLACEHOLDER_RES.
     * It passes width and height to b(width, height) and sets no error drawable.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String imageUrl, int placeHolder, int width, int height) {
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)) return;
        if (context == null) context = MyApplication.getInstance();
        if (placeHolder == 0) placeHolder = R.mipmap.placeholder_image;
        imageView = new WeakReference<>(imageView).get();
        if (imageView == null) return;
        v.a(context)
                .a(imageUrl)
                .b(placeHolder)
                .b(width, height)
                .a(imageView);
    }

    /**
     * @param context     上下文
     * @param imageView   要加载的ImageView
     * @param imageUrl    图片url
     * @param imageRes    图片资源Res
     * @param scaleType   缩放的类型
     * @param placeholder 占位图片
     * @param error       加载失败时的图片
     */
    public static void loadImageScaled(Context context, ImageView imageView, String imageUrl, int imageRes,
                                       String scaleType, int placeholder, int error) {
        // A null or empty URL ends the call even for resource loads, which is why the resource
        // helpers pass EMPTY_URL_TAG.
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)) return;
        if (context == null) context = MyApplication.getInstance();
        // A 0 in either slot is replaced by PLACEHOLDER_RES or ERROR_RES, so callers can pass 0 to
        // mean the default.
        if (placeholder == 0) placeholder = PLACEHOLDER_RES;
        if (error == 0) error = ERROR_RES;
        imageView = new WeakReference<>(imageView).get();
        // imageRes chooses the source: 0 loads imageUrl, and any other value loads that resource
        // id and ignores imageUrl.
        switch (imageRes) {
            case NO_PLACEHOLDER:
                if (imageView == null) return;
                // scaleType must not be null, because a switch on a null String throws
                // NullPointerException. Only SCALE_FIT_XY adds the extra b() call; centerCrop,
                // centerInside and any other text share the chain whose callback has two empty
                // methods.
                switch (scaleType) {
                    case SCALE_FIT_XY:
                        v.a(context)
                                .a(imageUrl)
                                .b(placeholder)
                                .a(error)
                                .b()
                                .a(imageView);
                        break;
                    case SCALE_CENTER_CROP:
                    case SCALE_CENTER_INSIDE:
                    default:
                        v.a(context)
                                .a(imageUrl)
                                .b(placeholder)
                                .a(error)
                                .a(imageView, new com.f.c.e_2() {
                                    @Override
                                    public void a() {
                                    }

                                    @Override
                                    public void b() {
                                    }
                                });
                        break;
                }
                break;
            default:
                if (imageView == null) return;
                // Same split as the URL branch, with the resource id as the source.
                switch (scaleType) {
                    case SCALE_FIT_XY:
                        v.a(context)
                                .a(imageRes)
                                .b(placeholder)
                                .a(error)
                                .b()
                                .a(imageView);
                        break;
                    case SCALE_CENTER_CROP:
                    case SCALE_CENTER_INSIDE:
                    default:
                        v.a(context)
                                .a(imageRes)
                                .b(placeholder)
                                .a(error)
                                .a(imageView, new com.f.c.e_2() {
                                    @Override
                                    public void a() {
                                    }

                                    @Override
                                    public void b() {
                                    }
                                });
                        break;
                }
                break;
        }
    }

}

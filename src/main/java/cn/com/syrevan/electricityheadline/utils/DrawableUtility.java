/*
 * Loads drawable resources, sizes or tints them, and places them on TextViews and ImageViews; it
 * also saves a bitmap as a JPEG where the gallery can find it. Most methods load through the
 * application context and set bounds from 0,0 to the given width and height. They then call
 * setCompoundDrawables, which draws a drawable at its bounds, so the bounds must be set first.
 * Each such call replaces all four compound drawables, so any other side is cleared. The LEFT to
 * BOTTOM constants select the side in the five-argument resetDrawableSize.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawableUtility {
    /**
     * Side codes for resetDrawableSize(..., position); any other value leaves the TextView's
     * drawables unchanged.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private final static String TAG = DrawableUtility.class.getSimpleName();
    /**
     * 还原评论点赞的状态
     *
     * @param mTvPraise
     * @param isPointPraise
     */
    public static void changePrasiseStatus(TextView mTvPraise, int isPointPraise, int size) {
        // Any positive value means praised and gives the highlighted colour and filled icon; zero
        // or negative gives the grey colour and empty icon. Both icons are square, size by size.
        if (isPointPraise > 0) {
            mTvPraise.setTextColor(ContextCompat.getColor(App.getContext(), R.color.orange_ff2d51));
            resetLeftDrawableSize(mTvPraise, R.mipmap.praise_comment_true, size, size);
        } else {
            mTvPraise.setTextColor(ContextCompat.getColor(App.getContext(), R.color.c8a8a8a));
            resetLeftDrawableSize(mTvPraise, R.mipmap.praise_comment_false, size, size);
        }
    }


    /**
     * 修改drawable大小
     *
     * @param mTextView
     * @param id
     */
    public static void resetDrawableSize(TextView mTextView, int id, int width, int height) {
        // Bounds must be set before setCompoundDrawables, which does not measure the drawable
        // itself; passing null for the other three sides removes any icon there.
        Drawable drawable = ContextCompat.getDrawable(App.getContext().getApplicationContext(), id);
        drawable.setBounds(0, 0, width, height);
        mTextView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 重置图形
     * @param view
     * @param id
     * @param width
     * @param height
     */
    public static void resetDrawableSizeOfView(View view,int id,int width,int height){
        Drawable drawable = ContextCompat.getDrawable(App.getContext().getApplicationContext(),id);
        drawable.setBounds(0,0,width,height);
        // The two checks are independent. A view that is neither an ImageView nor a TextView gets
        // nothing, and a TextView subclass such as Button gets the left drawable.
        if(view instanceof ImageView){
            ((ImageView) view).setImageDrawable(drawable);
        }
        if(view instanceof TextView){
            ((TextView)view).setCompoundDrawables(drawable,null,null,null);
        }

    }

    /**
     * 修改左侧drawable的大小
     *
     * @param textView
     * @param idleftdrawable
     * @param width
     * @param height
     */
    public static void resetLeftDrawableSize(TextView textView, int idleftdrawable, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(App.getContext().getApplicationContext(), idleftdrawable);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 修改上方drawable的大小
     *
     * @param textView
     * @param idLeftDrawable
     * @param width
     * @param height
     */
    public static void resetTopDrawableSize(TextView textView, int idLeftDrawable, int width, int height) {
        // Only the top side is kept; left, right and bottom are set to null.
        Drawable drawable = ContextCompat.getDrawable(App.getContext().getApplicationContext(), idLeftDrawable);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 修改右侧drawable的大小
     *
     * @param textView
     * @param idLeftDrawable
     * @param width
     * @param height
     */
    public static void resetRightDrawableSize(TextView textView, int idLeftDrawable, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(App.getContext().getApplicationContext(), idLeftDrawable);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     *
     * 修改下方drawable的大小
     * @param textView
     * @param idLeftDrawable
     * @param width
     * @param height
     */
    public static void resetBottomDrawableSize(TextView textView,int idLeftDrawable,int width,int height){
        Drawable drawable = ContextCompat.getDrawable(App.getContext().getApplicationContext(),idLeftDrawable);
        drawable.setBounds(0,0,width,height);
        textView.setCompoundDrawables(null,null,null,drawable);
    }

    public static void resetDrawableSize(TextView textView,int idLeftDrawable,int width,int height,int position){
        Drawable drawable = ContextCompat.getDrawable(App.getContext().getApplicationContext(),idLeftDrawable);
        drawable.setBounds(0,0,width,height);
        // The position picks the one side that keeps the drawable, e.g. RIGHT (2) passes null,
        // null, drawable, null.
        switch (position){
            case LEFT:
                textView.setCompoundDrawables(drawable,null,null,null);
                break;
            case TOP:
                textView.setCompoundDrawables(null,drawable,null,null);
                break;
            case RIGHT:
                textView.setCompoundDrawables(null,null,drawable,null);
                break;
            case BOTTOM:
                textView.setCompoundDrawables(null,null,null,drawable);
                break;
        }

    }
    /**
     * Returns the wrapped drawable, which is the one carrying the tint, so callers must use the
     * return value rather than the drawable they passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public static Drawable tintDrawable(Context mContext, int id, ColorStateList colors) {
        // A null context falls back to the application context, so the resource can still be
        // loaded.
        if (mContext == null) {
            mContext = App.getContext();
        }
        Drawable mDrawable = ContextCompat.getDrawable(mContext, id);
        final Drawable wrappedDrawable = DrawableCompat.wrap(mDrawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public static Drawable tintDrawable(Context mContext, int drawableResId, int colorId) {
        if (mContext == null) {
            mContext = App.getContext();
        }
        Drawable mDrawable = ContextCompat.getDrawable(mContext, drawableResId);
        final Drawable wrappedDrawable = DrawableCompat.wrap(mDrawable);
        // The colour resource is read as a state list, so the tint can follow the view's pressed,
        // selected or other states.
        ColorStateList colorStateList = ContextCompat.getColorStateList(mContext, colorId);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

    /**
     * 将获取到的Bitmap图片保存到相册
     * @param mContext 上下文
     * @param finalBitmap    图片
     */
    public static void saveImageToPhotos(Context mContext, Bitmap finalBitmap) {
        // The ElecPower folder sits at the root of external storage; it is created, with any
        // missing parents, on the first save.
        File file = new File(Environment.getExternalStorageDirectory(), "ElecPower");
        if (!file.exists())
            file.mkdirs();
        //这里将时间作为文件名
        String timeFileName = System.currentTimeMillis()+".jpg";
        // The file name is the current time in milliseconds, e.g. 12345.jpg.
        File photo = new File(file, timeFileName);
        try {
            // Written as JPEG at quality 100, the highest setting; the stream is flushed and
            // closed only after compress returns.
            FileOutputStream fos = new FileOutputStream(photo);
            //通过io流的方式来压缩保存图片
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            // Write errors are only printed, and the method still goes on to send the media scan
            // broadcast.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //发送广播通知系统进行扫描照片 图库就能找到我们刚保存的图片了
        Intent intent = new Intent(Intent. ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photo.getPath())));
        mContext.sendBroadcast(intent);
    }

}

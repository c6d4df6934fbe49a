/*
 * A Fresco drawee view that loads images by URI through DraweeControllers. It forwards every
 * rotation, scale, display-rect, zoom and listener call of the e.a.a.a.d_2 interface to one
 * attacher of type e.a.a.a.f built around the view. The static initialize must run before any
 * instance is built outside edit mode, because every constructor fetches a controller builder from
 * that shared supplier and fails the null check otherwise. Each constructor sets the base scale
 * type to MATRIX, then creates the attacher, then the builder. Scale types set before the attacher
 * exists are held and replayed later, and each attach to a window fetches a new builder.
 */
package cn.com.syrevan.environment.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.aa;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * {@link SimpleDraweePhotoView}A convenience class that can be used in XML.
 */
public class SimpleDraweePhotoView extends GenericDraweeView implements e.a.a.a.d_2 {

    // Supplier of the builders used to construct DraweeControllers,
    // set through the static initialize(Supplier<>) method.
    private static Supplier<? extends SimpleDraweeControllerBuilder> controllerSupplier;

    /**
     * Per-instance builder. It stays null in edit mode because initController skips the supplier
     * there.
     */
    private SimpleDraweeControllerBuilder controllerBuilder;

    private e.a.a.a.f photoViewAttacher;
    /**
     * Holds a scale type requested while the attacher is still null, for example by a call made
     * during the superclass constructor. initAttacher applies it and clears it.
     */
    private ImageView.ScaleType pendingScaleType;

    /**
     * Initializes {@link SimpleDraweePhotoView} with the supplier of the builders.
     */
    public static void initialize(Supplier<? extends SimpleDraweeControllerBuilder> builderSupplier) {
        // The supplier is static and shared by every instance, so one call covers all of them. A
        // later call affects only builders fetched afterwards.
        controllerSupplier = builderSupplier;
    }

    /**
     * Shuts down this static helper.
     */
    public static void reset() {
        // After this, building or attaching a view outside edit mode fails the supplier null check
        // until initialize is called again.
        controllerSupplier = null;
    }

    public SimpleDraweePhotoView(Context context, GenericDraweeHierarchy hierarchy) {
        // This path sets up the attacher the same way as the other constructors.
        super(context, hierarchy);
        // This calls ImageView's version directly, because the override here would only store
        // MATRIX as pending while the attacher is not built yet.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        initAttacher();
        initController();
    }

    public SimpleDraweePhotoView(Context context) {
        // The cast selects the AttributeSet constructor rather than the GenericDraweeHierarchy
        // one, which also accepts null.
        this(context, (AttributeSet) null);
    }

    public SimpleDraweePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ImageView.ScaleType.MATRIX);
        initAttacher();
        initController();
    }

    /**
     * The four-argument View constructor exists only from API 21, so callers on older versions
     * must not use this one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleDraweePhotoView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        super.setScaleType(ImageView.ScaleType.MATRIX);
        initAttacher();
        initController();
    }

    private void initController() {
        if (!isInEditMode()) {
            Preconditions.checkNotNull(
                    controllerSupplier,
                    "SimpleDraweePhotoView was not initialized!");
            // A fresh builder is fetched on each call, including every attach to a window, and it
            // replaces the previous one.
            controllerBuilder = controllerSupplier.get();
        }
    }

    protected SimpleDraweeControllerBuilder getControllerBuilder() {
        return controllerBuilder;
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageUriWithContext(uri, null);
    }

    public void setImageUriWithContext(Uri uri, @aa Object callerContext) {
        // The current controller is passed in as the old one before build, and the new controller
        // then replaces it through setController.
        DraweeController controller = controllerBuilder
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .build();
        setController(controller);
    }

    protected void initAttacher() {
        // A new attacher is made when none exists or when its b() returns null; otherwise the
        // existing one is kept.
        if (photoViewAttacher == null || photoViewAttacher.b() == null) {
            photoViewAttacher = new e.a.a.a.f(this);
        }

        // Replays a scale type that arrived before the attacher existed, now that setScaleType can
        // reach the attacher.
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    @Override
    public void setPhotoViewRotation(float rotationDegree) {
        // setPhotoViewRotation and setRotationTo make the same call on the attacher.
        photoViewAttacher.setRotationTo(rotationDegree);
    }

    @Override
    public void setRotationTo(float rotationDegree) {
        photoViewAttacher.setRotationTo(rotationDegree);
    }

    @Override
    public void setRotationBy(float rotationDegree) {
        photoViewAttacher.setRotationBy(rotationDegree);
    }

    @Override
    public boolean c() {
        return photoViewAttacher.c();
    }

    @Override
    public RectF getDisplayRect() {
        return photoViewAttacher.getDisplayRect();
    }

    @Override
    public Matrix getDisplayMatrix() {
        return photoViewAttacher.getDisplayMatrix();
    }

    @Override
    public boolean a(Matrix finalRectangle) {
        return photoViewAttacher.a(finalRectangle);
    }

    @Override
    @Deprecated
    public float getMinScale() {
        // Each deprecated getter and setter routes to its newer name, so only the newer methods
        // reach the attacher directly.
        return getMinimumScale();
    }

    @Override
    public float getMinimumScale() {
        return photoViewAttacher.getMinimumScale();
    }

    @Override
    @Deprecated
    public float getMidScale() {
        return getMediumScale();
    }

    @Override
    public float getMediumScale() {
        return photoViewAttacher.getMediumScale();
    }

    @Override
    @Deprecated
    public float getMaxScale() {
        return getMaximumScale();
    }

    @Override
    public float getMaximumScale() {
        return photoViewAttacher.getMaximumScale();
    }

    @Override
    public float getScale() {
        return photoViewAttacher.getScale();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        // Reports the attacher's scale type, not the MATRIX type held by the base ImageView.
        return photoViewAttacher.getScaleType();
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
        photoViewAttacher.setAllowParentInterceptOnEdge(allowParentIntercept);
    }

    @Override
    @Deprecated
    public void setMinScale(float minScale) {
        setMinimumScale(minScale);
    }

    @Override
    public void setMinimumScale(float minimumScale) {
        photoViewAttacher.setMinimumScale(minimumScale);
    }

    @Override
    @Deprecated
    public void setMidScale(float midScale) {
        setMediumScale(midScale);
    }

    @Override
    public void setMediumScale(float mediumScale) {
        photoViewAttacher.setMediumScale(mediumScale);
    }

    @Override
    @Deprecated
    public void setMaxScale(float maxScale) {
        setMaximumScale(maxScale);
    }

    @Override
    public void setMaximumScale(float maximumScale) {
        photoViewAttacher.setMaximumScale(maximumScale);
    }

    @Override
    public void a(float scale, float focalX, float focalY) {
        photoViewAttacher.a(scale, focalX, focalY);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check covers calls made during the superclass constructor, before the attacher
        // exists. After that, the attacher's d() runs after each new drawable.
        if (photoViewAttacher != null) {
            photoViewAttacher.d();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (photoViewAttacher != null) {
            photoViewAttacher.d();
        }
    }

    @Override
    public void setOnMatrixChangeListener(e.a.a.a.f.c_2 listener) {
        photoViewAttacher.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // The listener goes to the attacher instead of to View's own long-click handling.
        photoViewAttacher.setOnLongClickListener(listener);
    }

    @Override
    public void setOnPhotoTapListener(e.a.a.a.f.d_2 listener) {
        photoViewAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public e.a.a.a.f.d_2 getOnPhotoTapListener() {
        return photoViewAttacher.getOnPhotoTapListener();
    }

    @Override
    public void setOnViewTapListener(e.a.a.a.f.f_2 listener) {
        photoViewAttacher.setOnViewTapListener(listener);
    }

    @Override
    public e.a.a.a.f.f_2 getOnViewTapListener() {
        return photoViewAttacher.getOnViewTapListener();
    }

    @Override
    public void setScale(float scale) {
        photoViewAttacher.setScale(scale);
    }

    @Override
    public void a(float scale, boolean animate) {
        photoViewAttacher.a(scale, animate);
    }

    @Override
    public void a(float scale, float focalX, float focalY, boolean animate) {
        photoViewAttacher.a(scale, focalX, focalY, animate);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (photoViewAttacher != null) {
            photoViewAttacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        photoViewAttacher.setZoomable(zoomable);
    }

    @Override
    public Bitmap getVisibleRectangleBitmap() {
        return photoViewAttacher.getVisibleRectangleBitmap();
    }

    @Override
    public void setZoomTransitionDuration(int milliseconds) {
        photoViewAttacher.setZoomTransitionDuration(milliseconds);
    }

    @Override
    public e.a.a.a.d_2 getIPhotoViewImplementation() {
        // Returns the attacher itself, so callers can reach it directly without going through this
        // view.
        return photoViewAttacher;
    }

    @Override
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        photoViewAttacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnScaleChangeListener(e.a.a.a.f.e_2 onScaleChangedListener) {
        photoViewAttacher.setOnScaleChangeListener(onScaleChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The attacher's a() runs before the base class detaches the view.
        photoViewAttacher.a();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // A builder is fetched before the base attach runs. If reset was called after
        // construction, this fails the supplier check.
        initController();
        super.onAttachedToWindow();
    }

}

/*
 * Draws a horizontal two-thumb range slider: a track line, a thicker segment between two
 * rectangular thumbs, a handle bitmap below each thumb, and a label bitmap above each thumb
 * showing its value plus "W". The state is the two thumb pixel positions. Selected values are
 * derived from them through valuePerPixel, which onMeasure computes after fixing the track bounds,
 * so the getters and setSelectedMin/Max only give meaningful numbers after a measure pass. On
 * down, touch handling claims a pointer for one thumb; on move it drags the claimed thumbs,
 * pushing the other thumb along when they cross. A listener receives each change together with the
 * thumb's x.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

import java.util.HashSet;
import java.util.Set;

public class MaterialRangeSlider extends View{
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. This one paint is reused by every draw step, and each step
     * sets the color it needs, so text size and alignment set in drawLabels carry over to later
     * frames.
     */
    private final Paint paint = new Paint(1);

    private RangeSliderListener listener;

    /**
     * Value units per track pixel, computed as valueRange / trackLength. For example, with a width
     * of 1080 the track is 920 px, and the default range of 99 gives about 0.1076.
     */
    private float valuePerPixel;
    private int valueRange;

    private int trackStart;
    private int trackEnd;

    /**
     * Vertical center of the view, set in onMeasure. The track, thumbs, bitmaps and touch hit
     * boxes are all placed relative to it.
     */
    private int centerY = 0;

    /**
     * Thumb rectangles extend this far on each side of the thumb's x and of centerY, so a drawn
     * thumb is twice these sizes.
     */
    private float thumbHalfWidth;
    private float thumbHalfHeight;

    private int handleColor;
    private int rangeColor;
    private int trackColor;

    /**
     * Pixel x of each thumb in view coordinates. These are the source of truth: every selected
     * value is derived from them.
     */
    private int minThumbX = 0;
    private int maxThumbX = 0;

    private float activeStrokeWidth;
    private float trackStrokeWidth;

    /**
     * The handle bitmap is drawn under each thumb and the label bitmap behind each value text.
     * Their sizes are cached in initAttributes for drawing and hit-testing.
     */
    private Bitmap handleBitmap,labelBitmap;
    private int handleWidth,handleHeight;
    private int labelWidth,labelHeight;

    private int defaultTrackColor;
    private int defaultHandleColor;

    private static final int DEFAULT_THUMB_WIDTH = 15;
    private static final int DEFAULT_THUMB_HEIGHT = 40;
    private static final int DEFAULT_ACTIVE_STROKE_WIDTH = 8;
    private static final int DEFAULT_TRACK_STROKE_WIDTH = 4;

    private static final int DEFAULT_MAX_VALUE = 100;
    private static final int DEFAULT_LABEL_OFFSET = 10;
    /**
     * Raw pixels, not converted, left free at each end of the track.
     */
    private static final int TRACK_PADDING = 80;
    /**
     * Pixel tolerance around a thumb's x and around centerY used by the hit tests.
     */
    private static final int TOUCH_SLOP = Math.round(40);

    /**
     * Ids of the pointers currently dragging each thumb. Sets allow several fingers and ignore
     * repeated adds of the same id.
     */
    private Set<Integer> minPointerIds = new HashSet<>();
    private Set<Integer> maxPointerIds = new HashSet<>();

    private int trackLength;

    /**
     * Value shown at trackStart, while maxValue corresponds to trackEnd.
     */
    private int minValue = 1;
    private int maxValue = DEFAULT_MAX_VALUE;
    /**
     * These hold thumb pixel positions, not values. When both are 0, restoreSelection treats the
     * selection as never saved.
     */
    private int savedMax;
    private int savedMin;
    /**
     * Records which thumb was claimed last, and decides which thumb is tested first on the next
     * down, so that overlapping thumbs favour the one used last.
     */
    boolean minTouched;

    /**
     * Values requested before layout. They are applied in onMeasure, because a thumb x cannot be
     * computed until valuePerPixel is known. When null, the thumb goes to minValue or maxValue.
     */
    private Integer pendingMin;
    private Integer pendingMax;
    private int labelOffset = 0;
    private Rect textBounds = new Rect();

    public MaterialRangeSlider(Context context) {
        super(context);
        initAttributes(null);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttributes(attrs);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);

    }

    /**
     * Defaults are set first so that XML attributes can override them. valueRange is derived only
     * after both bounds are final, and the bitmaps are decoded once here.
     */
    public void initAttributes(AttributeSet attrs){
        getDefaultColors();
        getDefaultMeasurements();

        if(attrs != null){
            // Any attribute missing from the XML falls back to the value the default methods just
            // assigned.
            TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.MaterialRangeSlider,0,0);
            handleColor = ta.getColor(R.styleable.MaterialRangeSlider_mrsb_handleColor, defaultHandleColor);
            rangeColor = ta.getColor(R.styleable.MaterialRangeSlider_mrsb_handleColor, defaultHandleColor);
            trackColor = ta.getColor(R.styleable.MaterialRangeSlider_mrsb_trackColor,defaultTrackColor);

            minValue = ta.getInt(R.styleable.MaterialRangeSlider_mrsb_min,minValue);
            maxValue = ta.getInt(R.styleable.MaterialRangeSlider_mrsb_max,maxValue);

            thumbHalfWidth = ta.getDimension(R.styleable.MaterialRangeSlider_mrsb_thumbWidth, thumbHalfWidth);
            thumbHalfHeight = ta.getDimension(R.styleable.MaterialRangeSlider_mrsb_thumbHeight,thumbHalfHeight);
            activeStrokeWidth = ta.getDimension(R.styleable.MaterialRangeSlider_mrsb_activeStrokeWidth, activeStrokeWidth);
            trackStrokeWidth = ta.getDimension(R.styleable.MaterialRangeSlider_mrsb_trackStrokeWidth, trackStrokeWidth);

            ta.recycle();
        }

        // With the default bounds of 1 and 100, this gives 99.
        valueRange = maxValue - minValue;

        handleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_slider_handle);
        labelBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_slider_text);
        handleWidth = handleBitmap.getWidth();
        handleHeight = handleBitmap.getHeight();
        labelWidth = labelBitmap.getWidth();
        labelHeight = labelBitmap.getHeight();
    }

    private void getDefaultColors(){
        TypedValue typedValue = new TypedValue();
        TypedArray a = getContext().obtainStyledAttributes(typedValue.data,new int[]{android.R.attr.colorControlNormal,android.R.attr.colorControlHighlight});
        TypedArray appA = getContext().obtainStyledAttributes(typedValue.data,new int[]{R.attr.colorControlNormal,R.attr.colorControlHighlight});

        defaultHandleColor = Color.BLUE;
        defaultTrackColor = Color.BLACK;

        handleColor=defaultHandleColor;
        rangeColor=defaultHandleColor;
        trackColor=defaultTrackColor;

        a.recycle();
        appA.recycle();
    }

    /**
     * Each default dp constant is converted with StatusBarUtils.dp2px and rounded to whole pixels.
     */
    private void getDefaultMeasurements(){

        thumbHalfWidth = Math.round(StatusBarUtils.dp2px(getContext(),DEFAULT_THUMB_WIDTH));
        thumbHalfHeight = Math.round(StatusBarUtils.dp2px(getContext(),DEFAULT_THUMB_HEIGHT));
        activeStrokeWidth = Math.round(StatusBarUtils.dp2px(getContext(),DEFAULT_ACTIVE_STROKE_WIDTH));
        trackStrokeWidth = Math.round(StatusBarUtils.dp2px(getContext(),DEFAULT_TRACK_STROKE_WIDTH));
        labelOffset = StatusBarUtils.dp2px(getContext(),DEFAULT_LABEL_OFFSET);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Width is the spec size in every mode, and height is the exact size or otherwise 96 px.
      // Because thumb positions are rebuilt from pendingMin/pendingMax or the bounds on every
      // pass, a measure pass discards any dragged position not stored there and notifies the
      // listener again.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if(widthMode == MeasureSpec.EXACTLY){
           width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST){
            width = Math.min(widthSize,widthSize);
        } else {
            width = widthSize;
        }

        if(heightMode == MeasureSpec.EXACTLY){
            height = heightSize;
        }else if (heightMode == MeasureSpec.AT_MOST){
            height = 96;
        }else {
            height = 96;
        }

        // Example: a width of 1080 gives trackLength 920, trackStart 80 and trackEnd 1000; a
        // height of 96 gives centerY 48.
        trackLength = width - 2 * TRACK_PADDING;
        centerY = height / 2;

        trackStart = TRACK_PADDING;
        trackEnd = TRACK_PADDING + trackLength;

        // This must run before setSelectedMin/Max, which divide by valuePerPixel.
        updateScale();

        setSelectedMin(pendingMin != null ? pendingMin : minValue);
        setSelectedMax(pendingMax != null ? pendingMax : maxValue);

        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawRange(canvas);
        drawThumbs(canvas);
        drawLabels(canvas);
    }

    private void drawTrack(Canvas canvas){
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackStrokeWidth);
        canvas.drawLine(trackStart,centerY,trackEnd,centerY,paint);
    }

    private void drawRange(Canvas canvas){
        paint.setStrokeWidth(activeStrokeWidth);
        paint.setColor(rangeColor);
        canvas.drawLine(minThumbX,centerY,maxThumbX,centerY,paint);
    }

    private void drawThumbs(Canvas canvas){
        paint.setColor(handleColor);
        // Each rectangle is centred on its thumb's x and on centerY. It uses the default fill
        // style, so only its color matters.
        canvas.drawRect(minThumbX - thumbHalfWidth,centerY - thumbHalfHeight,minThumbX+thumbHalfWidth,centerY+thumbHalfHeight,paint);
        canvas.drawRect(maxThumbX - thumbHalfWidth,centerY - thumbHalfHeight,maxThumbX+thumbHalfWidth,centerY+thumbHalfHeight,paint);
    }

    /**
     * The handle bitmap is centred under each thumb with its top labelOffset below centerY. The
     * label bitmap's bottom sits labelOffset above centerY. Text is centred horizontally on the
     * thumb x because of Align.CENTER.
     */
    private void drawLabels(Canvas canvas){
        canvas.drawBitmap(handleBitmap,minThumbX - handleWidth/2,centerY+labelOffset,paint);
        canvas.drawBitmap(handleBitmap,maxThumbX - handleWidth/2,centerY+labelOffset,paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(StatusBarUtils.dpToPxFloat(getContext(),9.0F));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawBitmap(labelBitmap,minThumbX - labelWidth/2,centerY-labelHeight - labelOffset,paint);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // The baseline is lifted by half the label height, the font's bottom, and 0.273 of the
        // label height. With labelHeight 40 and bottom 5, that is centerY minus 35.92.
        float baseLineY = centerY - (labelHeight/2.0F + bottom + labelHeight * 0.273F);
        canvas.drawText(getSelectedMin() + "W",minThumbX,baseLineY,paint);
        canvas.drawBitmap(labelBitmap,maxThumbX - labelWidth/2,centerY - labelHeight - labelOffset,paint);
        baseLineY = centerY-(bottom+labelHeight/2.0F + labelHeight*0.273F);
        canvas.drawText(getSelectedMax()+"W",maxThumbX,baseLineY,paint);
    }

    /**
     * Centres text vertically in a w-by-h box. With h 100, fm.top -20 and fm.bottom 5, the
     * baseline is (100 - 5 + 20) / 2 = 57.
     */
    private void drawCenteredText(int w,int h,Paint paint,Canvas mCanvas,String text){
        // Get the bounding box for the text so that we can center it
        textBounds.left = 0;
        textBounds.top = 0;
        textBounds.right = w;
        textBounds.bottom = h;

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int y = (textBounds.bottom + textBounds.top - fm.bottom - fm.top) / 2;

        // Draw the text
        mCanvas.drawText(text, textBounds.centerX(), y, paint);
    }

    /**
     * Used for a down that hit no thumb. A tap right of the max thumb, up to trackEnd, moves max
     * there; a tap left of the min thumb, down to trackStart, moves min there. Taps between the
     * thumbs or outside the track change nothing. For example, with max at 600 and trackEnd 1000,
     * a tap at 800 moves max to 800.
     */
    private void updateFromTouch(int index,@NonNull MotionEvent motionEvent){
        if((motionEvent.getX(index) > maxThumbX) && (motionEvent.getX(index) <= trackEnd)){
            maxThumbX = (int) motionEvent.getX(index);
            invalidate();
            notifyMaxChanged();
        } else if(motionEvent.getX(index) < minThumbX && motionEvent.getX(index) >= trackStart){
            minThumbX = (int) motionEvent.getX(index);
            invalidate();
            notifyMinChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isEnabled()) {
            return false;
        } else {
            int index = event.getActionIndex();
            switch(event.getActionMasked()) {
                case 0:
                    // Testing the last-used thumb first decides which thumb is grabbed when both
                    // hit boxes contain the touch.
                    if(this.minTouched) {
                        if(this.claimMinTouch(index,event) || this.claimMaxTouch(index,event)) {
                            break;
                        }

                        this.updateFromTouch(index,event);
                        break;
                    }
                    if(this.claimMaxTouch(index,event) || this.claimMinTouch(index,event)) {
                        break;
                    }

                    this.updateFromTouch(index,event);
                    break;
                case 1:
                case 6:
                    // The lifted pointer's id is dropped from both sets, because only one of them
                    // can hold it.
                    this.minPointerIds.remove(event.getPointerId(index));
                    this.maxPointerIds.remove(event.getPointerId(index));
                    break;
                case 2:
                    // Each claimed pointer is clamped to the track. A min pointer moving past the
                    // max thumb carries max with it, and the reverse also holds, so min never
                    // exceeds max. For example, with max at 600, dragging min to 700 puts both at
                    // 700.
                    for(int pointerIndex = 0; pointerIndex < event.getPointerCount(); ++pointerIndex) {
                        if(this.minPointerIds.contains(event.getPointerId(pointerIndex))) {
                            int x = this.clamp(Integer.valueOf((int)event.getX(pointerIndex)),Integer.valueOf(this.trackStart),Integer.valueOf(this.trackEnd)).intValue();
                            if(x >= this.maxThumbX) {
                                maxThumbX = x;
                                notifyMaxChanged();
                            }

                            minThumbX = x;
                            notifyMinChanged();
                        }

                        if(this.maxPointerIds.contains(event.getPointerId(pointerIndex))) {
                            int x = this.clamp(Integer.valueOf((int)event.getX(pointerIndex)),Integer.valueOf(this.trackStart),Integer.valueOf(this.trackEnd)).intValue();
                            if(x <= this.minThumbX) {
                                minThumbX = x;
                                notifyMinChanged();
                            }

                            maxThumbX = x;
                            notifyMaxChanged();
                        }
                    }

                    // A single redraw is requested after all pointers are processed.
                    invalidate();
                    break;
                case 3:
                    // A cancelled gesture releases every claimed pointer.
                    this.minPointerIds.clear();
                    this.maxPointerIds.clear();
                    break;
                case 5:
                    // Every current pointer is tested again, not only the new one. Pointers that
                    // are already claimed are re-added, which the sets ignore.
                    for(index = 0; index < event.getPointerCount(); ++index) {
                        if(this.minTouched) {
                            if(this.claimMinTouch(index,event) || this.claimMaxTouch(index,event)) {
                                continue;
                            }

                            this.updateFromTouch(index,event);
                        } else {
                            if(this.claimMaxTouch(index,event) || this.claimMinTouch(index,event)) {
                                continue;
                            }

                            this.updateFromTouch(index,event);
                        }
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    }

    /**
     * On a hit, this records the pointer id for dragging and marks min as the last-touched thumb.
     */
    private boolean claimMinTouch(int index,MotionEvent motionEvent){
        boolean touchingMin;
        if(touchingMin = this.isTouchingMin(index, motionEvent)) {
            this.minTouched = true;
            this.minPointerIds.add(motionEvent.getPointerId(index));
        }

        return touchingMin;
    }

    private boolean claimMaxTouch(int index,MotionEvent motionEvent) {
        boolean touchingMax;
        if(touchingMax = this.isTouchingMax(index,motionEvent)) {
            this.minTouched = false;
            this.maxPointerIds.add(motionEvent.getPointerId(index));

        }

        return touchingMax;
    }

    private void notifyMinChanged() {
        if(this.listener != null) {
            this.listener.onMinChanged(this.getSelectedMin(),this.minThumbX);
        }

    }

    private void notifyMaxChanged() {
        if(this.listener != null) {
            this.listener.onMaxChanged(this.getSelectedMax(),this.maxThumbX);
        }
    }

    /**
     * The hit box is the thumb's x plus or minus 40 px. Vertically it runs from centerY - 40 to
     * centerY + 40 + handleHeight + 10, stretching down to cover the handle bitmap. The bounds are
     * strict.
     */
    private boolean isTouchingMin(int pointerIdIndex,@NonNull MotionEvent motionEvent){
        return (motionEvent.getX(pointerIdIndex) > minThumbX - TOUCH_SLOP) &&
                (motionEvent.getX(pointerIdIndex) < minThumbX + TOUCH_SLOP) &&
                (motionEvent.getY(pointerIdIndex) > centerY - TOUCH_SLOP) &&
                (motionEvent.getY(pointerIdIndex) < centerY + TOUCH_SLOP+handleHeight+10);
    }

    private boolean isTouchingMax(int pointerIdIndex,@NonNull MotionEvent motionEvent){
        return (motionEvent.getX(pointerIdIndex) > maxThumbX - TOUCH_SLOP) &&
                (motionEvent.getX(pointerIdIndex) < maxThumbX + TOUCH_SLOP) &&
                (motionEvent.getY(pointerIdIndex) > centerY - TOUCH_SLOP) &&
                (motionEvent.getY(pointerIdIndex) < centerY + TOUCH_SLOP+handleHeight+10);
    }

    /**
     * Both trackLength and valueRange must be current. setMin/setMax do not call this, so new
     * bounds take effect only on the next measure.
     */
    private void updateScale(){
        valuePerPixel = (float) valueRange / (float) trackLength;
    }

    /**
     * Example: with valuePerPixel 99/920 and minThumbX 540, the result is 460 * 99 / 920 + 1 =
     * 50.5, which rounds to 51.
     */
    public int getSelectedMin(){
        return Math.round(((minThumbX - trackStart ) * valuePerPixel) + minValue);
    }

    public int getSelectedMax() {
        return Math.round(((maxThumbX - trackStart ) * valuePerPixel) + minValue);
    }

    /**
     * The values are only stored. They are applied during the next onMeasure, and this method does
     * not itself request a layout.
     */
    public void setPendingSelection(int minValue,int maxValue){
        pendingMin = minValue;
        pendingMax = maxValue;
    }

    /**
     * This is the inverse of getSelectedMin. For 51, (50 * 920 / 99) + 80 = 544.65, which rounds
     * to 545. The round trip 540 → 51 → 545 shows that values and pixels drift slightly.
     */
    private void setSelectedMin(int min){
        minThumbX = Math.round(((min - minValue)  / valuePerPixel) + trackStart);
        notifyMinChanged();
    }

    private void setSelectedMax(int max){
        maxThumbX = Math.round(((max - minValue)  / valuePerPixel) + trackStart);
        notifyMaxChanged();
    }

    public void setRangeSliderListener(RangeSliderListener listener) {
        this.listener = listener;
    }

    public RangeSliderListener getRangeSliderListener() {
        return listener;
    }

    public int getMin() {
        return minValue;
    }

    /**
     * This updates valueRange but neither valuePerPixel nor the thumbs.
     */
    public void setMin(int minValue) {
        this.minValue = minValue;
        valueRange = this.maxValue - this.minValue;
    }

    public int getMax() {
        return maxValue;
    }

    public void setMax(int maxValue) {
        this.maxValue = maxValue;
        this.valueRange = this.maxValue - this.minValue;
    }

    /**
     * Resets selection to the whole track and saves it. If a listener is attached, it is
     * notified of the new minimum and maximum.
     */
    public void resetSelection() {
        this.minThumbX = this.trackStart;
        this.maxThumbX = this.trackEnd;
        savedMax = this.maxThumbX;
        savedMin = this.minThumbX;

        // At the track ends, the getters return minValue and maxValue, because trackLength times
        // valuePerPixel equals valueRange.
        if (this.listener != null) {
            this.listener.onMinChanged(this.getSelectedMin(), this.minThumbX);
            this.listener.onMaxChanged(this.getSelectedMax(), this.maxThumbX);
        }

        this.invalidate();
    }

    /**
     * The min and max arguments are only forwarded to the listener and do not move the thumbs,
     * which return to the saved pixel positions.
     */
    public void restoreSelection(int min,int max) {
        if (savedMax == 0 && savedMin == 0) {
            resetSelection();
        } else {
            this.minThumbX = this.savedMin;
            this.maxThumbX = this.savedMax;

            if (this.listener != null) {
                this.listener.onMinChanged(min, this.minThumbX);
                this.listener.onMaxChanged(max, this.maxThumbX);
            }
            this.invalidate();
        }
    }

    /**
     * Compares the arguments as doubles and returns one of the three arguments unchanged.
     */
    private <T extends Number> T clamp(@NonNull T value,@NonNull T minValue,@NonNull T maxValue) {
        return value.doubleValue() > maxValue.doubleValue()?maxValue:(value.doubleValue() < minValue.doubleValue()?minValue:value);
    }

    /**
     * The second argument receives the thumb's pixel x, as passed by the notify methods and the
     * selection methods.
     */
    public interface RangeSliderListener {
        void onMinChanged(int newMin,int xPercent);

        void onMaxChanged(int newMax,int xPercent);
    }

    /**
     * Pixel positions are stored, so they do not follow a later change in track length.
     */
    public void saveSelection() {
        savedMax = this.maxThumbX;
        savedMin = this.minThumbX;
    }

}

/*
 * Plays an animated GIF as a looping Movie inside a custom View, or draws a placeholder bitmap
 * when no GIF was decoded. The constructor decodes the GIF named by the view's styled attributes.
 * onMeasure derives the scale factors and scaled size, onLayout centres that size, and onDraw
 * picks a frame from elapsed uptime and draws it through drawFrame. Each unpaused draw requests
 * the next one through postInvalidateCompat, so the animation is a redraw loop that runs only
 * while the visible flag, kept by the layout and visibility callbacks, is true. With click-stop
 * on, a touch freezes the loop on the first frame.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.orion.adsdk.AppContext;
import com.cmcm.orion.adsdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GifMovieView extends View implements View.OnTouchListener{
    private Context context = null;
    private Movie movie;
    /**
     * Position in milliseconds within one loop of the movie, set by onDraw and reset to 0 by a
     * click-stop touch.
     */
    private int movieTime = 0;
    private int gifResId;
    protected int placeholderResId = 0;
    protected Bitmap placeholderBitmap = null;
    protected Rect bounds = new Rect(0,0,0,0);
    protected Paint paint= null;
    private double widthStandard;
    private float scaleX;
    private float scaleY;
    private float offsetX;
    private float offsetY;
    private int scaledWidth;
    private int scaledHeight;
    /**
     * Written from the touch handler and read in onDraw, which decides whether the frame time
     * advances.
     */
    private volatile boolean paused = false;
    /**
     * Uptime of the first unpaused draw; 0 means the loop has not started yet.
     */
    private long movieStart;
    private boolean clickStop;
    /**
     * Gates postInvalidateCompat, so the redraw loop stops while the view or its window is hidden.
     */
    private boolean visible = true;

    public GifMovieView(Context context) {
        this(context, (AttributeSet) null);
        this.context = context;
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifMoviewViewStyle);
        this.context = context;
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // setLayerType exists from API 11 on; the view is forced onto a software layer there so
        // the Movie is drawn onto a software canvas.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
        // -1 marks a missing gif attribute, which leaves movie null and makes onDraw use the
        // placeholder.
        gifResId = array.getResourceId(R.styleable.GifMoviewView_gif, -1);
        paused = array.getBoolean(R.styleable.GifMoviewView_paused, false);
        array.recycle();
        if (gifResId != -1) {
            // The stream is closed in the finally block whether or not decoding succeeds; a
            // failure to close is only logged.
            InputStream gifStream = getResources().openRawResource(gifResId);
            try {
                movie = Movie.decodeStream(gifStream);
            } finally {
                try {
                    gifStream.close();
                } catch (IOException e) {
                    Log.e("stacktrace_tag", "stackerror:", e);
                }
            }
        }
    }

    public void setClickStop(boolean clickStop) {
        this.clickStop = clickStop;
        // Registers this view as its own touch listener, replacing any listener set before.
        this.setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widthScale = 1.0f;
        float heightScale = 1.0f;
        if(movie != null){
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
            // An UNSPECIFIED spec has no usable size, so that axis keeps scale 1. Example: movie
            // 100x50, exact width 300, at-most height 200 gives scales 3 and 4 and a measured size
            // of 300x200.
            if(measureModeWidth != MeasureSpec.UNSPECIFIED){
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                widthScale = (float)maximumWidth / movieWidth;
            }
            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if(measureModeHeight != MeasureSpec.UNSPECIFIED){
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                heightScale = (float)maximumHeight / movieHeight;
            }
            if(widthStandard != 0) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);

                scaleX = widthScale;
                // Makes the scaled height equal widthStandard times the available width, whatever
                // the movie height. Example: widthStandard 0.5, width 300, movie height 50 gives
                // scaleY 3 and a height of 150.
                scaleY = (float) (widthStandard * maximumWidth / movieHeight);
            }else{
                scaleX = widthScale;
                scaleY = heightScale;
            }
            scaledWidth = (int)(movieWidth * scaleX);
            scaledHeight = (int)(movieHeight * scaleY);
            setMeasuredDimension(scaledWidth, scaledHeight);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Without a movie, the spec sizes become the rectangle the placeholder bitmap is
            // stretched into.
            int measureModeWidth    = MeasureSpec.getSize(widthMeasureSpec);
            int mamWidth            = MeasureSpec.getSize(heightMeasureSpec);
            bounds.set(0,0,measureModeWidth,mamWidth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie in the view; a 400 px wide view holding 300 px of movie gives
        // offsetX 50.
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        offsetY = (getHeight() - scaledHeight) / 2.0f;
        visible = (getVisibility() == VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                long now = SystemClock.uptimeMillis();
                // The first unpaused draw anchors the clock, so playback starts at frame 0 however
                // long the view existed before.
                if (movieStart == 0) { // first time
                    movieStart = now;
                }
                int dur = movie.duration();
                if (dur == 0) {
                    // A zero duration would make the modulo below divide by zero, so a 1000 ms
                    // loop is used instead.
                    dur = 1000;
                }
                // Wraps elapsed time into one loop; 2500 ms elapsed with a 1000 ms duration gives
                // time 500.
                movieTime = (int) ((now - movieStart) % dur);
                drawFrame(canvas);
                // Schedules the next frame; this is what keeps the animation running.
                postInvalidateCompat();
            } else {
                // While paused the frame time is frozen, so the same frame is redrawn and no
                // further redraw is requested.
                drawFrame(canvas);
            }
        }else{
            if (placeholderBitmap == null && placeholderResId != 0) {
                // Decoded lazily on the first draw and kept; a placeholder id of 0 means no
                // placeholder is drawn.
                placeholderBitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), placeholderResId);
            }
            if(paint == null){
                paint = new Paint(Paint.ANTI_ALIAS_FLAG |
                        Paint.DEV_KERN_TEXT_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
            }
            if(placeholderBitmap != null && paint != null)
                canvas.drawBitmap(placeholderBitmap,null,bounds, paint);
        }
    }


    private void postInvalidateCompat() {
        if (visible) {
            // postInvalidateOnAnimation is looked up by reflection and called on API 16 and up;
            // any reflection failure is only logged, and no frame is requested in that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    Method method = View.class.getMethod("postInvalidateOnAnimation");
                    try {
                        method.invoke(this);
                    } catch (IllegalArgumentException e) {
                        Log.e("stacktrace_tag", "stackerror:", e);
                    } catch (IllegalAccessException e) {
                        Log.e("stacktrace_tag", "stackerror:", e);
                    } catch (InvocationTargetException e) {
                        Log.e("stacktrace_tag", "stackerror:", e);
                    }
                } catch (NoSuchMethodException e) {
                    Log.e("stacktrace_tag", "stackerror:", e);
                }
            } else {
                invalidate();
            }
        }
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(movieTime);
        // The scale is applied only between save and restore, so it does not leak into later
        // drawing on the same canvas.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scaleX, scaleY);
        // Offsets are in view pixels while drawing happens in scaled units, so they are divided by
        // the scale; offset 50 at scale 3 becomes 16.67 units, which lands back at 50 px.
        movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
        canvas.restore();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = (visibility == VISIBLE);
        // Requests a frame so an animation that stopped while hidden starts again when shown.
        postInvalidateCompat();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == VISIBLE);
        postInvalidateCompat();
    }

    public void setUseWidthStandard(double widthStandard){
        // Read only in onMeasure, so a new value applies at the next measure pass.
        this.widthStandard = widthStandard;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false in every case, so the touch still reaches click handling; a down event
        // with click-stop on shows frame 0 and keeps it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && clickStop) {
            paused = true;
            movieTime = 0;
        }
        return false;
    }
}

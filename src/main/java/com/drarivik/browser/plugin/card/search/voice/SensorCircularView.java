/*
 * Draws the round voice button: a base circle with an icon-font glyph, redrawn every frame, and,
 * while the fill flag is set, an accent circle behind it plus stroke rings that widen and fade
 * around it. Each ring is the entry at one index in both ringAlphas and ringRadii, holding its
 * alpha and its offset from baseRadius.
 */
package com.drarivik.browser.plugin.card.search.voice;

import com.cmcm.assistant.R;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.DeviceProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器圆形水波View
 *
 */
public class SensorCircularView extends View {
    private float baseRadius = getResources().getDimensionPixelOffset(R.dimen.voice_ring_base_radius);   //基数半径
    private int ringColor = getResources().getColor(R.color.voice_ring);   //光圈颜色
    private int activeColor = getResources().getColor(R.color.voice_ring_active);
    private float maxAlpha = 255;          //最大透明值(Alpha)
    private float outerRadius = DeviceProfile.dpToPx(80.5f); //外边界长度
    private float innerRadius = DeviceProfile.dpToPx(39.5f); //峰值长度
    /**
     * Radius of the accent circle filled behind the base circle while a session is active.
     */
    private float currentFillRadius = innerRadius;
    private int ringDivisor = 3;          //圈圈份数(进行透明处理)
    private int ringDuration = 700;        //每圈播放时间(毫秒)
    private long animDuration = 2000;       //整体大动画播放时间(毫秒)
    private boolean needFillCircle = false;
    private List<Integer> ringAlphas = new ArrayList<Integer>(); //Alpha列表
    private List<Integer> ringRadii = new ArrayList<Integer>();//Radius列表
    private boolean firstFrame = true;
    /**
     * 255 / 3 = 85, so a new ring starts each time the newest one reaches offset 85, that is every
     * 85 frames.
     */
    private int ringStep = (int) (maxAlpha / ringDivisor); //动画移动步长
    private int textSize = DeviceProfile.dpToPx(40f);
    private Paint paint = new Paint();
    private Typeface iconFont;

    public SensorCircularView(Context context) {
        this(context, null);
    }

    public SensorCircularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensorCircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        AssetManager mgr = BaseManager.getAppContext().getAssets();
        try {
            iconFont = Typeface.createFromAsset(mgr, "fonts/CMB-icons.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (needFillCircle) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ringColor);

            // The first frame seeds a ring at alpha 125 and offset 125 ahead of the fresh ring
            // from resetRings, so two rings are moving from the start.
            if (firstFrame) {
                ringAlphas.add(0, 125);
                ringRadii.add(0, 125);

                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + 125, paint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + 20, paint);

                firstFrame = false;
            } else {
                //循环画圆
                for (int i = 0; i < ringAlphas.size(); i++) {
                    int alpha = ringAlphas.get(i);
                    paint.setAlpha(alpha);
                    int radius = ringRadii.get(i);
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + radius, paint);

                    // Each frame a ring grows by one pixel and fades by one step until its alpha
                    // reaches 0 or its offset reaches 255 (maxAlpha also serves as the cap); a
                    // ring starting at (255, 0) stops after 255 frames.
                    if ((alpha > 0) && (radius < maxAlpha)) {
                        ringRadii.set(i, radius + 1);
                        ringAlphas.set(i, alpha - 1);
                    }
                }
            }

            //最新一圈到达步长,压入新来的圈圈
            if (ringRadii.get(ringRadii.size() - 1) == ringStep) {
                ringAlphas.add(255);
                ringRadii.add(0);
            }

            //取走最大那个圈
            if (ringRadii.size() >= 10) {
                ringRadii.remove(0);
                ringAlphas.remove(0);
            }
        }
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setAlpha(255);
        if (needFillCircle) {
            paint.setColor(activeColor);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentFillRadius, paint);
        }

        paint.setColor(ringColor);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, baseRadius, paint);

        paint.setTypeface(iconFont);
        paint.setColor(getResources().getColor(R.color.smart_dialog_image_button_text));
        paint.setTextSize(textSize);
        // 文字居中
        android.graphics.Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the text box vertically; ascent is negative, so with height 200, ascent -40 and
        // descent 10 the baseline is 75 + 40 = 115, which places the box from 75 to 125.
        int baseline = (getMeasuredHeight() - fm.descent + fm.ascent) / 2 - fm.ascent;
        // Horizontal centring treats the glyph as textSize wide.
        canvas.drawText("\uE921", getMeasuredWidth() / 2 - paint.getTextSize() / 2, baseline, paint);

        // Asking for another frame from every draw keeps the view redrawing, and that is what
        // moves the rings one step per frame.
        this.invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }

    /**
     * Restarts the ripple with one fresh ring and re-arms the first-frame seeding;
     * SearchVoiceDialog$1 calls it before the recognizer starts.
     */
    public void resetRings() {
        ringAlphas.clear();
        ringRadii.clear();
        ringAlphas.add(255);
        ringRadii.add(0);
        firstFrame = true;
        invalidate();
    }

    /**
     * The dialog also reads this flag as whether a listening session is active.
     */
    public void setIsNeedFillCircle(boolean needFillCircle) {
        this.needFillCircle = needFillCircle;
        invalidate();
    }

    public boolean isNeedFillCircle() {
        return needFillCircle;
    }
}

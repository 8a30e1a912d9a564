/*
 * Stand-in for the face-liveness SDK's internals (not served by any registry; the real engine needs
 * native models, the camera and the vendor's servers): a plain replacement that lets the SDK's
 * three bundled Activities run.
 */
package com.megvii.faceid.zzplatform.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.megvii.faceid.zzplatform.sdk.util.CameraManager;

/** The white cover with a round window over the preview, the progress ring and the tip text. */
public class CoverView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private String tips = "";
    private float angle;
    private int ringColor = Color.TRANSPARENT;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setTips(String tips) {
        this.tips = tips;
        invalidate();
    }

    public void drawProgress(float angle, String colorHex, float total) {
        this.angle = angle;
        ringColor = Color.parseColor(colorHex);
        invalidate();
    }

    /** Where the action hint image goes: below the round window. */
    public float getImageY() {
        return getWidth() * 0.9f;
    }

    /** A square preview as wide as this view. */
    public ViewGroup.LayoutParams computeLayoutParams(CameraManager cameraManager) {
        return new RelativeLayout.LayoutParams(getWidth(), getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() * 0.35f;
        RectF ring = new RectF(getWidth() / 2f - radius, getWidth() / 2f - radius, getWidth() / 2f + radius, getWidth() / 2f + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(ringColor);
        canvas.drawArc(ring, -90, angle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mode == 1 ? ringColor : Color.DKGRAY);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(tips, getWidth() / 2f, ring.bottom + 96, paint);
    }
}

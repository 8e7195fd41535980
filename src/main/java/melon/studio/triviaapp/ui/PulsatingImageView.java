/*
 * Makes an image pulse by redrawing it at a scale that eases from 1 to 0.98 and back. The animator
 * runs 500 ms each way and repeats in reverse forever, so a full shrink-and-grow cycle takes one
 * second. Each animator frame only invalidates; onDraw then applies the current value. The pulse
 * runs while attached and is cancelled on detach.
 */
package melon.studio.triviaapp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PulsatingImageView extends ImageView
        implements ValueAnimator.AnimatorUpdateListener {
    private final ValueAnimator pulseAnimator =
            ValueAnimator.ofFloat(1f, 0.98f).setDuration(500);

    public PulsatingImageView(Context context) {
        this(context, null);
    }

    public PulsatingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulsatingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pulseAnimator.addUpdateListener(this);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        pulseAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pulseAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = (Float)pulseAnimator.getAnimatedValue();
        canvas.save();
        // Scales the canvas about the view's center rather than the view itself, so layout size
        // and touch area stay fixed.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        // Restoring keeps the scale from carrying over to later drawing on the same canvas.
        canvas.restore();
    }

}

/*
 * Spins an image continuously while it is attached to a window, and keeps the measuring of
 * ConstrainedImageView. One full turn takes 2000 ms and repeats forever; the spin starts on attach
 * and is cancelled on detach.
 */
package melon.studio.triviaapp.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

public class SpinningImageView extends ConstrainedImageView {
    /**
     * Animates the view's rotation property; 360 and 0 degrees look the same, so each repeat
     * restarts seamlessly.
     */
    private final ObjectAnimator spinAnimator =
            ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);

    public SpinningImageView(Context context) {
        this(context, null);
    }

    public SpinningImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinningImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        spinAnimator.setDuration(2000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the speed constant instead of easing at the end of each turn.
        spinAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        spinAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spinAnimator.cancel();
    }
}

/*
 * A letter tile that a Rebound spring moves between its home position and a destination point,
 * scaling as it goes. prepareTransition records where the tile is now and how far it must travel,
 * then drives the spring from 0 to 1. reset drives it back to 0, which returns the tile to no
 * translation and scale 1. Each spring frame updates translation and scale and calls
 * Listener.onMoved; when the spring rests, onSettled fires. attachSpring must run before any other
 * spring use, and again after each detach, which destroys the spring.
 */
package melon.studio.triviaapp.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import melon.studio.triviaapp.R;

public class LetterButton extends TextView
        implements SpringListener {
    public interface Listener {
        void onMoved(LetterButton button);
        void onSettled(LetterButton button, boolean inSlot);
    }

    /**
     * Overshoot clamping is enabled on the spring, so progress stops at the end value instead of
     * passing it.
     */
    private static final SpringConfig SPRING_CONFIG = SpringConfig.fromBouncinessAndSpeed(3, 0.1);

    private final Rect bounds = new Rect();

    private Listener listener;
    private Spring spring;

    private float savedTranslationX;
    private float savedTranslationY;
    private float savedScale;

    private float offsetX;
    private float offsetY;
    private float targetScale;
    private boolean movingToSlot;

    public LetterButton(Context context) {
        this(context, null);
    }

    public LetterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void reset() {
        savedTranslationX = 0f;
        savedTranslationY = 0f;
        savedScale = 1f;

        spring.setEndValue(0.0);
    }

    public void prepareTransition(float destinationCenterX,
                                  float destinationCenterY,
                                  float letterSize) {
        // Saved values are negated because onSpringUpdate negates the mapped value again; at
        // progress 0 the tile stays exactly where it is.
        savedTranslationX = -getTranslationX();
        savedTranslationY = -getTranslationY();
        savedScale = getScaleX();

        // Translation is zeroed only while measuring, so the bounds give the tile's untranslated
        // home position; it is then restored.
        setTranslationX(0f);
        setTranslationY(0f);

        getGlobalVisibleRect(bounds);

        setTranslationX(-savedTranslationX);
        setTranslationY(-savedTranslationY);

        // At progress 1 the translation becomes -offset, which moves the tile's center onto the
        // destination.
        offsetX = bounds.exactCenterX() - destinationCenterX;
        offsetY = bounds.exactCenterY() - destinationCenterY;

        float newWidth = 0.5f + letterSize;
        // Scale that makes the width letterSize + 0.5, e.g. letterSize 40 on an 81 px wide tile
        // gives 40.5 / 81 = 0.5. The tile must be laid out, or a zero width makes this infinite.
        targetScale = newWidth / getWidth();

        movingToSlot = true;

        // Setting the current value to 0 restarts the move from the captured pose, even if the
        // spring was mid-flight.
        spring.setCurrentValue(0.0).setEndValue(1.0);
    }

    public void attachSpring(SpringSystem springSystem, Listener listener) {
        spring = springSystem.createSpring().setSpringConfig(SPRING_CONFIG)
                .setOvershootClampingEnabled(true).addListener(this);
        this.listener = listener;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // No overlapping content, so the framework can skip an offscreen buffer when alpha is
        // applied.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        spring.destroy();
        // After detach the spring is null; reset, prepareTransition and isAtRest throw until
        // attachSpring runs again.
        spring = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        double progress = spring.getCurrentValue();

        // Linear map of progress from saved to offset. After reset, with saved values 0 and scale
        // 1, progress p gives translation -p × offset.
        setTranslationX(-(float) SpringUtil.mapValueFromRangeToRange(progress, 0, 1, savedTranslationX, offsetX));
        setTranslationY(-(float) SpringUtil.mapValueFromRangeToRange(progress, 0, 1, savedTranslationY, offsetY));

        float scale = (float) SpringUtil.mapValueFromRangeToRange(progress, 0, 1, savedScale, targetScale);
        setScaleX(scale);
        setScaleY(scale);

        listener.onMoved(this);
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        // movingToSlot is cleared only here, so the rest that follows a reset reports false.
        listener.onSettled(this, movingToSlot);
        movingToSlot = false;
    }

    public boolean isAtRest() {
        // True only when resting at the home end value 0; a tile resting in its slot returns
        // false.
        return spring.isAtRest() && spring.getEndValue() == 0;
    }

    @Override
    public void onSpringActivate(Spring spring) {}

    @Override
    public void onSpringEndStateChange(Spring spring) {}

    public void setRevealed(boolean isRevealed) {
        if (isRevealed)
            setBackgroundColor(getResources().getColor(R.color.revealedButtonColor));
        else
            setBackgroundColor(getResources().getColor(R.color.letterButtonColor));
    }
}

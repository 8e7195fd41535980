package melon.studio.triviaapp.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.g.e;
import com.facebook.g.f;
import com.facebook.g.g;
import com.facebook.g.i;
import com.facebook.g.k;

import melon.studio.triviaapp.R;

public class LetterButton extends TextView
        implements g {
    public interface Listener {
        void onSettled(LetterButton button);
        void onSettledPending(LetterButton button, boolean flag);
    }

    private static final f SPRING_CONFIG = f.b(3, 0.1);

    private final Rect bounds = new Rect();

    private Listener listener;
    private e spring;

    private float savedTranslationX;
    private float savedTranslationY;
    private float savedScale;

    private float offsetX;
    private float offsetY;
    private float targetScale;
    private boolean revealPending;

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

        spring.b(0.0);
    }

    public void prepareTransition(float destinationCenterX,
                                  float destinationCenterY,
                                  float letterSize) {
        savedTranslationX = -getTranslationX();
        savedTranslationY = -getTranslationY();
        savedScale = getScaleX();

        setTranslationX(0f);
        setTranslationY(0f);

        getGlobalVisibleRect(bounds);

        setTranslationX(-savedTranslationX);
        setTranslationY(-savedTranslationY);

        offsetX = bounds.exactCenterX() - destinationCenterX;
        offsetY = bounds.exactCenterY() - destinationCenterY;

        float newHalfWidth = 0.5f + letterSize;
        targetScale = newHalfWidth / getWidth();

        revealPending = true;

        spring.a(0.0).b(1.0);
    }

    public void attachSpring(i springSystem, Listener listener) {
        spring = springSystem.b().a(SPRING_CONFIG).a(true).a(this);
        this.listener = listener;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        spring.a();
        spring = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void a(e eSpring) {
        double progress = eSpring.c();

        setTranslationX(-(float) k.a(progress, 0, 1, savedTranslationX, offsetX));
        setTranslationY(-(float) k.a(progress, 0, 1, savedTranslationY, offsetY));

        float scale = (float) k.a(progress, 0, 1, savedScale, targetScale);
        setScaleX(scale);
        setScaleY(scale);

        listener.onSettled(this);
    }

    @Override
    public void b(e eSpring) {
        listener.onSettledPending(this, revealPending);
        revealPending = false;
    }

    public boolean isAtRest() {
        return spring.h() && spring.d() == 0;
    }

    @Override
    public void c(e eSpring) {}

    @Override
    public void d(e eSpring) {}

    public void setRevealed(boolean isRevealed) {
        if (isRevealed == true)
            setBackgroundColor(getResources().getColor(R.color.revealedButtonColor));
        else
            setBackgroundColor(getResources().getColor(R.color.letterButtonColor));
    }
}

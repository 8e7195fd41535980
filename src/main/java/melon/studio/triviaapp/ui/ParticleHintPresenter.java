/*
 * Shows a hint overlay with a particle shower and hides it when the next button is tapped. show
 * makes the root view visible and starts a fresh emitter. The button handler cancels that emitter,
 * hides the view, then calls OnNextListener. show must run before the button is tapped, or the
 * handler meets a null emitter.
 */
package melon.studio.triviaapp.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.plattysoft.leonids.ParticleSystem;

import melon.studio.triviaapp.R;

public class ParticleHintPresenter {
    public interface OnNextListener {
        void onNextPressed();
    }

    private final Activity activity;
    private final View view;
    private final Button nextButton;
    private final OnNextListener callback;

    private final int screenWidth;

    private ParticleSystem emitter;

    public ParticleHintPresenter(Activity activity, View rootView, OnNextListener callback) {
        this.activity = activity;
        this.view = rootView;
        this.callback = callback;

        nextButton = this.view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping the emitter after cancelling lets the next show create a new one.
                emitter.cancel();
                emitter = null;

                ParticleHintPresenter.this.view.setVisibility(View.GONE);
                ParticleHintPresenter.this.callback.onNextPressed();
            }
        });

        // Width in pixels, so emitting at half of it starts the particles at the screen's top
        // center.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        // At most 60 particles, each living 3000 ms and fading over its last 500 ms, drawn inside
        // dialog_emitter_host; speed 0.1–0.3 over angles 0–180 degrees, with a constant
        // acceleration at 90 degrees.
        emitter = new ParticleSystem(activity, 60, R.drawable.ward_medium, 3000L, R.id.dialog_emitter_host)
                .setSpeedModuleAndAngleRange(0.1f, 0.3f, 0, 180).setRotationSpeed(144f)
                .setAcceleration(0.00005f, 90).setFadeOut(500L);
        // Emits 15 particles per second until cancelled.
        emitter.emit(screenWidth / 2, 0, 15);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }
}

package melon.studio.triviaapp.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.b.a.d;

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

    private d emitter;

    public ParticleHintPresenter(Activity activity, View rootView, OnNextListener callback) {
        this.activity = activity;
        this.view = rootView;
        this.callback = callback;

        nextButton = (Button)this.view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emitter.a();
                emitter = null;

                ParticleHintPresenter.this.view.setVisibility(View.GONE);
                ParticleHintPresenter.this.callback.onNextPressed();
            }
        });

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        emitter = new d(activity, 60, R.drawable.ward_medium, 3000L, R.id.dialog_emitter_host)
                .a(0.1f, 0.3f, 0, 180).b(144f).a(0.00005f, 90).a(500L);
        emitter.a(screenWidth / 2, 0, 15);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }
}

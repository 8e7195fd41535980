package melon.studio.triviaapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ConstrainedImageView extends ImageView {

    public ConstrainedImageView(Context context) {
        this(context, null);
    }

    public ConstrainedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstrainedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the spec of the smaller size in both dimensions, so the view keeps within
        // both limits. Sizes are compared without the mode bits.
        int smaller = MeasureSpec.getSize(widthMeasureSpec) <= MeasureSpec.getSize(heightMeasureSpec)
                ? widthMeasureSpec : heightMeasureSpec;

        super.onMeasure(smaller, smaller);
    }
}

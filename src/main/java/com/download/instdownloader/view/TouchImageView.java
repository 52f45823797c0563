/*
 * Pinch-to-zoom image view. Every touch goes to a ScaleGestureDetector, and its onScale callback
 * keeps a running scale clamped between 1 and MAX_SCALE. Each step is applied to a matrix around
 * the pinch focus. The first pinch copies the current image matrix and switches the view to MATRIX
 * scaling.
 */
package com.download.instdownloader.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms its image with a pinch, between one and five times.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Running zoom relative to the fitted image, kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is cut so the total stays in range. At scale 4 with a detector factor
                // of 1.5, the target 6 is capped at 5, giving a factor of 1.25. At scale 1, a
                // shrink gives a factor of 1.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zoom starts from the fitted image.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }
}

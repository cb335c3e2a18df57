/*
 * Moves, scales and rotates an ImageView's image with one- and two-finger gestures by editing a
 * Matrix and applying it after every event. ACTION_DOWN, or a two-finger start, copies the current
 * matrix into savedMatrix. Each later move rebuilds the matrix from that snapshot plus the total
 * gesture change, so changes do not pile up from event to event. While a gesture runs the callback
 * gets alpha 0.75, and it gets 1 when fingers lift.
 */
package app.parser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTouchListener implements View.OnTouchListener {

    public final SecondActivity.AlphaListener callback;

    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;

    /**
     * Both matrices are static, so a new listener continues from the transform left by any earlier
     * instance.
     */
    public static Matrix matrix = new Matrix();
    public static Matrix savedMatrix = new Matrix();

    /**
     * Holds 0, MODE_DRAG or MODE_ZOOM. At 0, MOVE events change nothing until the next ACTION_DOWN
     * or a wide enough second finger.
     */
    public int mode;

    public PointF startPoint;
    public PointF midPoint;
    public float startAngle;
    public float[] lastEvent;
    /**
     * Finger spacing when the pinch starts; the zoom scale is measured against it.
     */
    public float startDistance;

    /**
     * The context is only null-checked; it is not stored.
     */
    public ImageTouchListener(Context context, SecondActivity.AlphaListener transparentTouchBg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(transparentTouchBg, "touchbg");

        mode = 0;
        startPoint = new PointF();
        midPoint = new PointF();
        startDistance = 1f;
        callback = transparentTouchBg;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");

        try {
            ImageView imageView = (ImageView) v;
            dumpEvent(event);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = MODE_DRAG;
                    callback.setAlpha(0.75f);
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A spacing of 10 pixels or less is treated as too close for a pinch. The mode
                    // then stays as it was, usually drag, but the fingers and angle are still
                    // recorded.
                    startDistance = spacingOf(event);
                    if (startDistance > 10f) {
                        savedMatrix.set(matrix);
                        midPoint.set(
                                (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2
                        );
                        mode = MODE_ZOOM;
                        callback.setAlpha(0.75f);
                    }
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    startAngle = angleOf(event);
                    callback.setAlpha(0.75f);
                    break;
                }
                // Lifting one of two fingers drops to mode 0, so the remaining finger does not
                // drag until all fingers lift and a new ACTION_DOWN arrives.
                case MotionEvent.ACTION_POINTER_UP: {
                    lastEvent = new float[4];
                    mode = 0;
                    callback.setAlpha(1f);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    lastEvent = new float[4];
                    mode = 0;
                    callback.setAlpha(1f);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mode == MODE_DRAG) {
                        // Example: a start at (100, 200) with the finger now at (130, 190) gives a
                        // translation of (30, -10), applied to the snapshot.
                        matrix.set(savedMatrix);
                        matrix.postTranslate(
                                event.getX() - startPoint.x,
                                event.getY() - startPoint.y
                        );
                        callback.setAlpha(0.75f);
                    } else if (mode == MODE_ZOOM) {
                        float distance = spacingOf(event);
                        matrix.set(savedMatrix);
                        if (distance > 10f) {
                            // The scale is current spacing over starting spacing about the
                            // starting midpoint; for example, 200 over 100 doubles the image. At
                            // 10 pixels or less the scale step is skipped, but rotation still
                            // applies.
                            float scale =
                                    distance / startDistance;
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        // The rotation is the change in the angle of the line between the fingers.
                        // It pivots on the view's centre, not the pinch midpoint. Width and height
                        // are halved by integer division first, so a 301-pixel width pivots at
                        // 150.
                        float angle = angleOf(event) - startAngle;
                        matrix.postRotate(
                                angle,
                                (float) (imageView.getMeasuredWidth() / 2),
                                (float) (imageView.getMeasuredHeight() / 2)
                        );
                        callback.setAlpha(0.75f);
                    }
                    break;
                }
            }
            // The matrix is applied after every action, including those that changed nothing.
            imageView.setImageMatrix(matrix);
        } catch (Exception e) {
            new ErrorReportTask().execute("Touch - onTouch", e.getLocalizedMessage());
        }
        // Returning true, even after a caught error, claims the whole gesture, so this view keeps
        // receiving its move and up events.
        return true;
    }

    // Reads the action name and every pointer's data without using the results.
    public final void dumpEvent(MotionEvent event) {
        // A masked action of 10 or more indexes past the names array; the resulting exception is
        // caught and reported.
        try {
            String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
            String actionName = names[event.getAction() & MotionEvent.ACTION_MASK];
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerId(i);
                event.getX(i);
                event.getY(i);
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("Touch - dumpEvent", e.getLocalizedMessage());
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; for example, (0, 0) and (30, 40) give 50.
     * At least two pointers must be down.
     */
    public final float spacingOf(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees, from atan2, of the line from pointer 1 to pointer 0, in the range -180 to
     * 180; a difference of 10 in both x and y gives 45.
     */
    public final float angleOf(MotionEvent event) {
        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);
        double degree = Math.toDegrees(Math.atan2(deltaY, deltaX));
        return (float) degree;
    }
}

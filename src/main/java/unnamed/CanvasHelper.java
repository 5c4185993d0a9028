/*
 * Draws one filled circle with a new anti-aliased Paint on each call, so callers share no paint
 * state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CanvasHelper {
    /** Draws a circle of the given colour and alpha at (x, y) on the given canvas. */
    public static void draw(Canvas canvas, float x, float y, int color, float radius, int alpha, Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Must follow setColor, which replaces the alpha with the colour's own.
        paint.setAlpha(alpha);
        canvas.drawCircle(x, y, radius, paint);
    }
}

/*
 * Text view that draws a one-pixel black rectangle along its edges after the normal text drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 带黑色边框的TextView
 *
 */
public class BorderedTextView extends TextView {

    public BorderedTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        // Ends use size - 1, the last pixel index: a 100-wide view puts its right edge at x = 99.
        canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
        canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
    }
}

/*
 * Draws its text turned 90 degrees counterclockwise, so it reads from bottom to top. onMeasure
 * lets TextView measure as usual, keeps those sizes and swaps width with height; onDraw then moves
 * the origin and rotates the canvas before drawing the plain string with the current paint in the
 * default text color.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    private final Rect textBounds = new Rect();
    private int measuredWidth;
    private int measuredHeight;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String getPlainText() {
        return super.getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // After the swap, the view's width is the old height and its height the old width, so this
        // moves the origin to the bottom-right corner; after the -90 rotation, text x runs upward
        // from the bottom edge.
        canvas.translate(measuredHeight, measuredWidth);
        canvas.rotate(-90f);

        TextPaint textPaint = getPaint();
        textPaint.setColor(getTextColors().getDefaultColor());

        final String text = getPlainText();

        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        canvas.drawText(text, getCompoundPaddingLeft(), (textBounds.height() - measuredHeight) / 2, textPaint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // Example: a measured size of 200x40 becomes 40x200.
        setMeasuredDimension(measuredHeight, measuredWidth);
    }
}

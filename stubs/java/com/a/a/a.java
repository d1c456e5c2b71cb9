// Stand-in for a round text drawable that no registry serves: a filled shape with its letters
// drawn on it, made by a chained builder (a() starts it, c()...d() configure, b(text, colour) is
// round, a(text, colour) is a rectangle).
package com.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

public class a extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int fontSize;

    private a(Shape shape, String text, int color, Builder builder) {
        super(shape);
        // no size of its own (-1): an ImageView then draws it over the bounds it gives
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        getPaint().setColor(color);
        this.text = builder.upperCase ? text.toUpperCase() : text;
        this.fontSize = builder.fontSize;
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.typeface);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder a() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int size = fontSize < 0 ? Math.min(r.width(), r.height()) / 2 : fontSize;
        textPaint.setTextSize(size);
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static class Builder {
        int textColor = Color.WHITE;
        Typeface typeface = Typeface.DEFAULT;
        int fontSize = -1;
        boolean bold;
        boolean upperCase;

        public Builder c() {
            return this;
        }

        public Builder d() {
            return this;
        }

        public Builder a(int color) {
            textColor = color;
            return this;
        }

        public Builder a(Typeface font) {
            typeface = font;
            return this;
        }

        public Builder b(int size) {
            fontSize = size;
            return this;
        }

        public Builder a() {
            bold = true;
            return this;
        }

        public Builder b() {
            upperCase = true;
            return this;
        }

        public a b(String text, int color) {
            return new a(new OvalShape(), text, color, this);
        }

        public a a(String text, int color) {
            return new a(new RectShape(), text, color, this);
        }
    }
}

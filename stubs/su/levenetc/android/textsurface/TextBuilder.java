// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: builds a Text (its paint, size, alpha, colour and placement are not kept:
// nothing is drawn).
package su.levenetc.android.textsurface;

import android.graphics.Paint;

public class TextBuilder {

    private TextBuilder() {
    }

    public static TextBuilder create(String value) {
        return new TextBuilder();
    }

    public TextBuilder setPaint(Paint paint) {
        return this;
    }

    public TextBuilder setSize(float size) {
        return this;
    }

    public TextBuilder setAlpha(int alpha) {
        return this;
    }

    public TextBuilder setColor(int color) {
        return this;
    }

    public TextBuilder setPosition(int align) {
        return this;
    }

    public TextBuilder setPosition(int align, Text alignTo) {
        return this;
    }

    public Text build() {
        return new Text();
    }
}

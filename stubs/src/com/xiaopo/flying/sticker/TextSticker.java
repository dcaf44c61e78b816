// Stand-in for the xiaopo sticker library: a text sticker (see Sticker), laid out with a
// StaticLayout as wide as its longest line.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(48 * context.getResources().getDisplayMetrics().density);
    }

    public TextSticker setText(String text) {
        // The library leaves layout to an explicit resizeText call, but here every setter that
        // changes the text's shape lays it out at once.
        this.text = text;
        return resizeText();
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return resizeText();
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return resizeText();
    }

    /** Lays the text out again after a change of text, font or alignment. */
    public TextSticker resizeText() {
        // The sticker is sized to fit its text here, whereas the library's resizeText shrinks the
        // font to fit fixed sticker bounds.
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
        return this;
    }

    @Override
    public int getWidth() {
        return layout == null ? 0 : layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout == null ? 0 : layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (layout != null) {
            layout.draw(canvas);
        }
    }
}

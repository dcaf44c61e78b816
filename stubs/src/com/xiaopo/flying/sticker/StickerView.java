// Stand-in for the xiaopo sticker library's StickerView: written for this app from its callers.
// A FrameLayout that draws its children, then the added stickers, then the handles (icons) on the
// current sticker; a touch picks the top sticker under the finger and drags it unless the view is
// locked, keeping it inside the view when constrained. save(File) writes the view as a PNG.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private static final int ICON_SIZE = 24;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private Sticker currentSticker;
    private boolean locked;
    private boolean constrained;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A handle on two opposite corners of the current sticker.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            ShapeDrawable handle = new ShapeDrawable(new OvalShape());
            handle.getPaint().setColor(color);
            icons.add(handle);
        }
    }

    /**
     * These are plain coloured circles that are only drawn, whereas the library's icons are
     * bitmaps with actions such as delete, zoom and flip.
     */
    public List<Drawable> getIcons() {
        return icons;
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Adds the sticker in the middle of the view, scaled down when it is larger than half of it. */
    public StickerView addSticker(Sticker sticker) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        }
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null) {
            RectF bounds = currentSticker.getMappedBounds();
            float[][] corners = {{bounds.left, bounds.top}, {bounds.right, bounds.bottom}};
            for (int i = 0; i < icons.size() && i < corners.length; i++) {
                int x = (int) corners[i][0];
                int y = (int) corners[i][1];
                icons.get(i).setBounds(x - ICON_SIZE / 2, y - ICON_SIZE / 2, x + ICON_SIZE / 2, y + ICON_SIZE / 2);
                icons.get(i).draw(canvas);
            }
        }
    }

    /** Takes the touch only when it starts on a sticker, so the views below keep theirs. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag is handled here, while the library also zooms and rotates a
        // sticker with two fingers or its corner icons.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentSticker = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        currentSticker = stickers.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (!locked && currentSticker != null) {
                    currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    if (constrained) {
                        keepInside(currentSticker);
                    }
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return currentSticker != null;
        }
    }

    /**
     * This keeps the whole mapped box inside the view, whereas the library's constraint only keeps
     * the sticker's centre inside.
     */
    private void keepInside(Sticker sticker) {
        RectF bounds = sticker.getMappedBounds();
        float dx = 0;
        float dy = 0;
        if (bounds.left < 0) {
            dx = -bounds.left;
        } else if (bounds.right > getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.top < 0) {
            dy = -bounds.top;
        } else if (bounds.bottom > getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        sticker.matrix.postTranslate(dx, dy);
    }

    public void save(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}

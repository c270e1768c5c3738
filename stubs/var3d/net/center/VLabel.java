// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label that can draw an outline around its text.
 */
public class VLabel extends Label {
    private Color stroke;
    private final Color strokeTint = new Color();

    public VLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void setStroke(Color stroke) {
        this.stroke = stroke;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (stroke != null) {
            // The text is drawn once a pixel off on each side in the stroke colour, then on top.
            validate();
            BitmapFontCache cache = getBitmapFontCache();
            cache.tint(strokeTint.set(stroke).mul(1, 1, 1, getColor().a * parentAlpha));
            for (int i = 0; i < 4; i++) {
                cache.setPosition(getX() + (i - 1) % 2, getY() + (i - 2) % 2);
                cache.draw(batch);
            }
        }
        super.draw(batch, parentAlpha);
    }
}

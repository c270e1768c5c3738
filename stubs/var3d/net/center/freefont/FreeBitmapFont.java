// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import var3d.net.center.VGame;

/**
 * libGDX's bundled font, scaled to the paint's size.
 */
public class FreeBitmapFont extends BitmapFont {
    public FreeBitmapFont(VGame game, FreePaint paint) {
        getData().setScale(paint.size / getLineHeight());
    }
}

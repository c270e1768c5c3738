// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center.freefont;

/**
 * How a FreeBitmapFont is drawn: its size in pixels.
 */
public class FreePaint {
    final int size;

    public FreePaint(int size) {
        this.size = size;
    }
}

// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center;

/**
 * What the game asks of the platform it runs on. The start implements it.
 */
public interface VListener {
    void openFullAd();
}

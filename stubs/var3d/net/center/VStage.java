// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * One screen of the game, in the game's fixed world size.
 */
public abstract class VStage extends Stage {
    public VGame game;
    Color background = new Color(Color.BLACK);

    public VStage(VGame game) {
        super(new FitViewport(game.WIDTH, game.HEIGHT));
        this.game = game;
    }

    public abstract void init();

    public abstract void reStart();

    public abstract void back();

    public abstract void changing(float width, float height);

    public abstract void pause();

    public abstract void resume();

    public void setBackground(Color color) {
        background.set(color);
    }

    /**
     * Fills the stage with the image, behind everything already on it.
     */
    public void setBackground(String image) {
        Image bg = new Image(game.getTextureRegion(image));
        bg.setSize(getWidth(), getHeight());
        bg.setTouchable(Touchable.disabled);
        addActor(bg);
        bg.toBack();
    }

    public float getCutAndWidth() {
        return getWidth();
    }

    public float getCutAndHeight() {
        return getHeight();
    }
}

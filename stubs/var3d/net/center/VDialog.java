// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A dialog that VGame.showDialog puts over the current stage.
 */
public abstract class VDialog extends Group {
    public VGame game;

    public VDialog(VGame game) {
        this.game = game;
    }

    public abstract void init();

    public abstract void reStart();

    public abstract void start();

    public abstract void show();

    public void setBackground(String image) {
        setBackground(new Image(game.getTextureRegion(image)));
    }

    /**
     * Adds the backdrop behind the dialog's children and sizes the dialog to it.
     */
    public void setBackground(Actor background) {
        setSize(background.getWidth(), background.getHeight());
        addActor(background);
        background.toBack();
    }
}

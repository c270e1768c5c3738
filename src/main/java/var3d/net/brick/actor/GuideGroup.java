/*
 * Full-screen tutorial overlay: a centred tip label and a hand image whose looping animation
 * depends on the guide state. setGuide swaps the text and animation between DRAG and SHOOT and
 * records the state in a public field. Touchable.childrenOnly keeps the group itself from catching
 * touches across the whole screen; only the label and the hand can.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import var3d.net.brick.R;
import var3d.net.center.VGame;

public class GuideGroup extends Group {
    /**
     * Public so other code can check which step of the guide is showing.
     */
    public STATE state = STATE.DRAG;
    private Label tipLabel;
    private Image handImg;

    public GuideGroup(VGame game) {
        setSize(game.WIDTH, game.HEIGHT);
        setTouchable(Touchable.childrenOnly);
        tipLabel = (Label) game
                .getLabel("")
                .setColor(Color.valueOf("#000000ff"))
                .setPosition(getWidth() * 0.5f, getHeight() * 0.45f, Align.center)
                .show(this);
        tipLabel.setAlignment(Align.center);
        handImg = (Image) game.getImage(R.images.hand).setPosition(getWidth() * 0.7f, getHeight() * 0.4f, Align.center)
                .show(this);
        // The guide always opens in the DRAG step.
        setGuide(STATE.DRAG);
    }

    public void setGuide(STATE state) {
        this.state = state;
        switch (state) {
            case SHOOT:
                tipLabel.setText("Release To Shoot");
                // Resetting the position and clearing actions drops any offset or loop left
                // mid-cycle by the other state; DRAG does the same.
                handImg.setPosition(getWidth() * 0.7f, getHeight() * 0.4f, Align.center);
                handImg.clearActions();
                // A 1s blink: fade out over 0.5s, then back in over 0.5s.
                handImg.addAction(Actions.forever(Actions.sequence(Actions
                        .alpha(0f, 0.5f)
                        , Actions.alpha(1f, 0.5f)
                )));
                break;
            case DRAG:
                tipLabel.setText("Drag To Ani");
                handImg.setPosition(getWidth() * 0.7f, getHeight() * 0.4f, Align.center);
                handImg.clearActions();
                // A 1.6s loop: slide 30 down over 1s, fade out over 0.3s, jump back up while
                // invisible, then fade in over 0.3s.
                handImg.addAction(Actions.forever(Actions.sequence(Actions
                        .moveBy(0, -30, 1f)
                        , Actions.alpha(0f, 0.3f)
                        , Actions.moveBy(0, 30, 0)
                        , Actions.alpha(1f, 0.3f)
                )));
                break;
        }
    }

    public enum STATE {
        DRAG,
        SHOOT
    }
}

/*
 * Shows a loading splash over a white background: the background image, plus a brick picture in
 * the middle that pulses and spins forever, tinted with one of four colors picked at random.
 */
package var3d.net.brick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageLoad extends VStage {
    private Image brick;
    public StageLoad(VGame game) {
        super(game);
        setBackground(Color.WHITE);
        Image bgImage = (Image)game.getImage(R.images.bg).setPosition(getWidth()/2,getHeight()/2, Align.center).getActor();
        addActor(bgImage);
        final Color[] colors={Color.valueOf("#F1741AFF"),Color.valueOf("#5E423EFF")
                ,Color.valueOf("#64C9C5FF"),Color.valueOf("#F95264FF")};
        brick = (Image)game.getImage(R.load_brick).setOrigin(Align.center)
                .setPosition(getWidth()/2,getHeight()/2,Align.center).getActor();
        brick.setColor(colors[MathUtils.random(0,colors.length-1)]);
        addActor(brick);

        // Each cycle grows the brick from 0.5 to 1.2 while turning 180 degrees, then shrinks it
        // back while turning another 180, then tints it. That last color is picked once when the
        // sequence is built, so every cycle tints to the same one.
        brick.setScale(0.5f);
        brick.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.rotateBy(180,1), Actions.scaleTo(1.2f,1.2f,1))
                ,Actions.parallel(Actions.rotateBy(180,1), Actions.scaleTo(0.5f,0.5f,1))
                ,Actions.color(colors[MathUtils.random(0,colors.length-1)]))));
    }

    @Override
    public void init() {

    }

    @Override
    public void act(float delta) {
        // Actions advance by the frame time from Gdx.graphics, not by the delta passed in.
        super.act(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void reStart() {

    }

    @Override
    public void back() {

    }

    @Override
    public void changing(float width, float height) {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}

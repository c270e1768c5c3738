/*
 * Links a ball actor to a dynamic circle body in category Config.PLAYER. The body leads: act()
 * multiplies its position by Config.PPM and centres the actor there. Unlike DotActor, no
 * conversion through the parent is done, so the position only matches when the parent's
 * coordinates line up with the stage's. The FLY/IDLE state is just stored here for callers to read
 * and set.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import var3d.net.brick.Config;
import var3d.net.brick.R;
import var3d.net.brick.utils.BoxUtils;
import var3d.net.center.VGame;

public class Player extends Actor {
    public enum STATE {
        FLY,
        IDLE
    }

    /**
     * Starts as IDLE; nothing in this class changes it.
     */
    private STATE state = STATE.IDLE;
    private TextureRegion dotTexture;

    private Fixture fixture;

    public Player(VGame game, World world) {
        this.dotTexture = game.getTextureRegion(R.images.dot);
        setSize(dotTexture.getRegionWidth(), dotTexture.getRegionHeight());
        // The body starts at the origin with a radius of half the texture width. Callers move or
        // push it through getBody().
        fixture = BoxUtils.createBodyByCircle(world, getX(), getY(), getWidth() / 2, BodyDef.BodyType.DynamicBody);
        Filter filter = fixture.getFilterData();
        filter.categoryBits = Config.PLAYER;
        fixture.setFilterData(filter);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        Body body = getBody();
        setPosition(body.getPosition().x * Config.PPM, body.getPosition().y * Config.PPM, Align.center);
    }

    public Body getBody() {
        return fixture.getBody();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(dotTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public STATE getState() {
        return state;
    }

    public void setState(STATE state) {
        this.state = state;
    }
}

/*
 * Links a dot actor to a dynamic circle body in category Config.DOT, with the actor as fixture
 * user data. Unlike BrickActor, here the body leads: act() scales the body position by Config.PPM,
 * converts it from stage space into the parent's space and centres the actor there.
 * BrickActor.sendDot creates the dot, places its body and gives it an impulse. breaked() only sets
 * a flag; the next act() destroys the body and removes the actor.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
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

public class DotActor extends Actor {
    private TextureRegion dotTexture;
    private World world;
    private Fixture fixture;
    /**
     * Only breaked() sets this. act() does the destruction outside any physics step.
     */
    private boolean isDestory = false;

    public DotActor(VGame game, World world) {
        this.dotTexture = game.getTextureRegion(R.images.dot);
        this.world = world;
        setSize(dotTexture.getRegionWidth(), dotTexture.getRegionHeight());
        // The radius is half the texture width. The body sits at the origin until setBodyPosition
        // moves it.
        fixture = BoxUtils.createBodyByCircle(world, getX(), getY(), getWidth() / 2, BodyDef.BodyType.DynamicBody);
        fixture.setUserData(this);
        Filter filter = fixture.getFilterData();
        filter.categoryBits = Config.DOT;
        fixture.setFilterData(filter);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isDestory) {
            world.destroyBody(fixture.getBody());
            isDestory = false;
            remove();
        } else {
            Body body = getBody();
            // Uses getParent() without a check, so the dot must be in a group whenever it acts.
            Vector2 pos = getParent().stageToLocalCoordinates(new Vector2(body.getPosition().x * Config.PPM, body.getPosition().y * Config.PPM));
            setPosition(pos.x, pos.y, Align.center);
        }
    }

    public Body getBody() {
        return fixture.getBody();
    }

    public void breaked() {
        // Repeated calls before the next act() do nothing more.
        if (!isDestory) {
            isDestory = true;
        }
    }

    public void setBodyPosition(Vector2 position) {
        Body body = fixture.getBody();
        body.setTransform(position.x / Config.PPM, position.y / Config.PPM, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(dotTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}

/*
 * Links a brick actor to a static Box2D box whose fixture carries the actor as user data, in
 * category Config.BRICK. Each act() moves the body to the actor's centre in stage coordinates, so
 * the actor leads and the body follows. Outside code sets the public flags, and act() carries them
 * out: it either destroys the body and removes the actor, or spawns a DotActor and pushes it.
 * breaked() also lowers the PassManager count for this brick's id, while removeBrick() only flags
 * the brick.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import var3d.net.brick.Config;
import var3d.net.brick.manager.PassManager;
import var3d.net.brick.utils.BoxUtils;
import var3d.net.center.VGame;

public class BrickActor extends Actor {
    private VGame game;
    private World world;
    private TextureRegion textureRegion;
    private int id = 1;
    private Fixture fixture;
    /**
     * Destruction is deferred to act() because Box2D does not allow destroying bodies while the
     * world is stepping.
     */
    public boolean isDestory = false;
    public boolean isSendOneDot = false;

    public BrickActor(VGame game, int id, World world) {
        this.game = game;
        this.id = id;
        this.world = world;
        // The texture is picked by id, for example images/brick_3.png, and the actor takes its
        // size.
        this.textureRegion = game.getTextureRegion("images/brick_" + id + ".png");
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
        // The box is created at the actor's initial (0,0) position; act() moves it to the real
        // spot.
        fixture = BoxUtils.createBodyByBox(world, getX(), getY(), getWidth(), getHeight(), BodyDef.BodyType.StaticBody);
        fixture.setUserData(this);
        Filter filter = fixture.getFilterData();
        filter.categoryBits = Config.BRICK;
        fixture.setFilterData(filter);
        // A restitution of 1 makes whatever hits a brick bounce off without losing speed.
        fixture.setRestitution(1);
        isDestory = false;
    }

    public void setBodyPosition(Vector2 position) {
        Body body = fixture.getBody();
        // Converts stage pixels to world units by dividing by Config.PPM, and resets the angle to
        // 0.
        body.setTransform(position.x / Config.PPM, position.y / Config.PPM, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Each time the flag is set, one dot is spawned and the flag is then cleared.
        if (isSendOneDot) {
            sendDot();
            isSendOneDot = false;
        }
        if (isDestory) {
            world.destroyBody(fixture.getBody());
            isDestory = false;
            remove();
        }else{
            if (getParent()!=null){
                // The centre is converted through the parent to stage coordinates, which is the
                // space the body positions are taken from.
                setBodyPosition(getParent().localToStageCoordinates(new Vector2(getX(Align.center),getY(Align.center))));
            }
        }
    }

    public void breaked() {
        if (!isDestory) {
            isDestory = true;
            // Only the first call counts, so a brick lowers the limit once, however often it is
            // hit before it is removed.
            PassManager.insatance.decreaseOneLimit(id);
        }
    }

    /**
     * Removes the brick without touching the PassManager count.
     */
    public void removeBrick(){
        if (!isDestory) {
            isDestory = true;
        }
    }

    private void sendDot() {
        DotActor dotActor = new DotActor(game, world);
        dotActor.setPosition(getX(Align.center), getY(Align.center), Align.center);
        // The dot joins the brick's parent. A z-index of 100 places it above the siblings; scene2d
        // clamps the index to the child count.
        getParent().addActor(dotActor);
        dotActor.setZIndex(100);
        dotActor.setBodyPosition(getParent().localToStageCoordinates(new Vector2(getX(Align.center),getY(Align.center))));
        Vector2 force = new Vector2(2, 0);
        int rad = MathUtils.random(0, 2);
        // rad is 0, 1 or 2, so the impulse of magnitude 2 points right, up or left, never down.
        force = force.setAngle(rad * 90);
        dotActor.getBody().applyLinearImpulse(force, dotActor.getBody().getLocalCenter(), true);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

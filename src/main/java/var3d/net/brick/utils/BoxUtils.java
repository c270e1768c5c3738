/*
 * Static helpers that turn pixel-space rectangles and circles into Box2D bodies. Positions and
 * sizes are divided by Config.PPM to convert them to world units, and the given x, y becomes the
 * body's centre. Each helper creates one body with a single fixture of density 1. It returns that
 * fixture so callers can set its filter data and user data.
 */
package var3d.net.brick.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import var3d.net.brick.Config;

public class BoxUtils
{
    /**
     * 创建一个实体
     */
    public static Fixture createBodyByBox(World world, float x, float y, float width, float height, BodyDef.BodyType type)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        // 50 像素 = 1 米
        bodyDef.position.set(x / Config.PPM, y / Config.PPM);
        Body body = world.createBody(bodyDef);//创建实体
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents; at the 50 px per metre noted above, a width of 100 gives a
        // half-width of 1.
        shape.setAsBox(width / 2f / Config.PPM, height / 2f / Config.PPM);
        Fixture fixture = body.createFixture(shape, 1f);
        // The fixture keeps its own copy of the shape, so the native shape can be freed
        // immediately after createFixture.
        shape.dispose();
        return fixture;
    }

    /**
     * 创建圆
     */
    public static Fixture createBodyByCircle(World world, float x, float y, float rad, BodyDef.BodyType type)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(x / Config.PPM, y / Config.PPM);
        Body body = world.createBody(bodyDef);//创建实体
        CircleShape shape = new CircleShape();
        // rad is a radius in pixels, converted with the same scale as the position.
        shape.setRadius(rad / Config.PPM);
        Fixture fixture = body.createFixture(shape, 1f);
        shape.dispose();
        return fixture;
    }
}

/*
 * Box2D contact listener that sorts each new contact by OR-ing the category bits of its two
 * fixtures. It then forwards the contact to a Box2dListener, passing actors taken from the
 * fixtures' user data. Only beginContact acts; the other three callbacks do nothing. Because OR
 * gives the same value whichever fixture Box2D reports as A, each case must check which fixture
 * carries which category before casting its user data. Combinations with no case, such as two
 * fixtures of the same category, are ignored.
 */
package var3d.net.brick.utils;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import var3d.net.brick.Config;
import var3d.net.brick.actor.BrickActor;
import var3d.net.brick.actor.DotActor;

public class WorldContact implements ContactListener
{
    private Box2dListener box2dListener;

    public WorldContact(Box2dListener box2dListener)
    {
        this.box2dListener = box2dListener;
    }

    // 类别位: 地面 2, 玩家 4, 砖块 8, 弹珠 16, 墙体 32
    @Override
    public void beginContact(Contact contact)
    {
        Fixture fixtureA = contact.getFixtureA();//得到碰撞体
        Fixture fixtureB = contact.getFixtureB();//得到碰撞体

        // Both fixtures are needed to read category bits, so a contact missing either one is
        // skipped.
        if (fixtureA != null && fixtureB != null)
        {
            // Using the bits listed above, a dot (16) touching a wall (32) gives 48, which selects
            // the first case regardless of fixture order.
            int cDef = fixtureA.getFilterData().categoryBits | fixtureB.getFilterData().categoryBits;

            // Case labels must be distinct constants, so the Config categories must combine into
            // different values for each pair handled here.
            switch (cDef)
            {
                case Config.DOT | Config.WALL://弹珠与墙体
                {
                    DotActor dot = null;
                    // The fixture whose category is exactly DOT is assumed to carry a DotActor as
                    // user data; any other object there makes the cast throw.
                    if (fixtureB.getFilterData().categoryBits == Config.DOT)
                    {
                        dot = (DotActor) fixtureB.getUserData();
                    } else
                    {
                        dot = (DotActor) fixtureA.getUserData();
                    }

                    //弹珠与墙体碰撞
                    box2dListener.DotAndWALL(dot);
                    break;
                }
                case Config.DOT | Config.BRICK://弹珠与砖块
                {
                    BrickActor brick = null;
                    DotActor dot = null;
                    // The brick side is tested on fixture A, and otherwise fixture B is taken as
                    // the brick and A as the dot.
                    if (fixtureA.getFilterData().categoryBits == Config.BRICK)
                    {
                        brick = (BrickActor) fixtureA.getUserData();
                        dot = (DotActor) fixtureB.getUserData();
                    } else
                    {
                        brick = (BrickActor) fixtureB.getUserData();
                        dot = (DotActor) fixtureA.getUserData();
                    }
                    box2dListener.DotAndBrick(dot, brick);
                    break;
                }
                case Config.BRICK | Config.GROUND://砖块与地面
                {
                    // No actor is passed on, so the listener is not told which brick reached the
                    // ground.
                    box2dListener.BrickAndGround();
                    break;
                }
                case Config.PLAYER | Config.BRICK://玩家与砖块
                {
                    //----------玩家与砖块碰撞
                    Fixture targetFix;
                    // Only the brick's fixture is needed; the player fixture's user data is not
                    // read.
                    if (fixtureA.getFilterData().categoryBits == Config.BRICK)
                    {
                        targetFix = fixtureA;
                    } else
                    {
                        targetFix = fixtureB;
                    }
                    BrickActor brickActor = (BrickActor) targetFix.getUserData();
                    box2dListener.PlayAndBrick(brickActor);
                    break;
                }
                case Config.PLAYER | Config.GROUND://玩家与地面
                {
                    box2dListener.PlayAndGround();
                    break;
                }
                case Config.DOT | Config.GROUND:
                {
                    DotActor dot = null;
                    // As in the wall case, the fixture whose category is exactly DOT supplies the
                    // DotActor.
                    if (fixtureB.getFilterData().categoryBits == Config.DOT)
                    {
                        dot = (DotActor) fixtureB.getUserData();
                    } else
                    {
                        dot = (DotActor) fixtureA.getUserData();
                    }

                    //弹珠与地面碰撞
                    box2dListener.DotAndGround(dot);
                    break;
                }
            }
        }
    }

    /**
     * Separation, pre-solve and post-solve events are not used, so contacts end and resolve with
     * Box2D's default response.
     */
    @Override
    public void endContact(Contact contact)
    {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold)
    {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse)
    {

    }
}

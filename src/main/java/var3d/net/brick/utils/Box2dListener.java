/*
 * Callbacks that WorldContact calls for each recognised pair of colliding fixture categories; the
 * dot and brick arguments come from fixture user data.
 */
package var3d.net.brick.utils;

import var3d.net.brick.actor.BrickActor;
import var3d.net.brick.actor.DotActor;

public interface Box2dListener
{
    public void DotAndBrick(DotActor dotActor, BrickActor brickActor);

    public void DotAndWALL(DotActor dotActor);

    public void DotAndGround(DotActor dotActor);

    public void BrickAndGround();

    public void PlayAndBrick(BrickActor brickActor);

    public void PlayAndGround();

}

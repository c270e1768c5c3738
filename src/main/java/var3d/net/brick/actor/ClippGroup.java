/*
 * Clips its children to the group's own bounds while drawing, and ends the clip only if clipBegin
 * succeeded.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ClippGroup extends Group {
    @Override
    public void draw(Batch batch, float parentAlpha) {
        boolean isSucceedClip = clipBegin();
        super.draw(batch, parentAlpha);
        if (isSucceedClip) {
            clipEnd();
        }
    }
}

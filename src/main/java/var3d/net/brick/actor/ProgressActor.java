/*
 * Draws a bar by cropping its region from the left to the actor's width, never beyond the region's
 * own width, so the caller shows progress by changing the width; the actor's height is used as
 * drawn height. It starts at the full region size, that is a full bar.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A bar: draws the left part of its region, as wide as the actor, without stretching it.
 */
public class ProgressActor extends Actor {
    private TextureRegion textureRegion;
    /**
     * A scratch region that is set again on every draw.
     */
    private TextureRegion part = new TextureRegion();

    public ProgressActor(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Crops rather than scales: width 90 on a 200 px region draws its left 90 px unstretched,
        // and width 300 still draws only 200. The int cast drops any fraction.
        int width = (int) Math.min(getWidth(), textureRegion.getRegionWidth());
        if (width <= 0) {
            return;
        }
        part.setRegion(textureRegion, 0, 0, width, textureRegion.getRegionHeight());
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(part, getX(), getY(), width, getHeight());
        // Resets the tint so later draws on the same batch are not coloured by this actor.
        batch.setColor(Color.WHITE);
    }
}

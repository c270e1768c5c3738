/*
 * Draws line segments as filled rectangles lineWidth wide, using a ShapeRenderer set to the stage
 * camera's matrix. Each segment is offset by the actor's position. Segments are stored in
 * insertion order, so removeLastPoint drops the newest one. draw() flushes the sprite Batch before
 * drawing shapes, then ends and restarts it so later actors draw over the lines.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import var3d.net.center.VGame;

public class LineActor extends Actor {
    private VGame game;

    private ShapeRenderer shapeRenderer;
    private int lineWidth = 1;
    private Array<Vector2[]> pointsArray;

    public LineActor(VGame game) {
        this.game = game;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.setAutoShapeType(true);
        pointsArray = new Array<Vector2[]>();
    }

    /**
     * Each call adds one segment. draw() reads points[0] and points[1], so the call needs at least
     * two points.
     */
    public void addPoints(Vector2... points) {
        pointsArray.add(points);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineColor(Color color) {
        shapeRenderer.setColor(color);
    }

    public void removeLastPoint() {
        if (pointsArray.size>0){
            pointsArray.removeIndex(pointsArray.size-1);
        }
    }

    public void removeAllPoint() {
        pointsArray.clear();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushing first puts sprites batched earlier underneath the lines.
        batch.flush();
        getStage().getCamera().update();
        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (Vector2[] points : pointsArray) {
            Vector2 orgin = points[0];
            Vector2 next = points[1];
            shapeRenderer.rectLine(orgin.x + getX(), orgin.y + getY(), next.x + getX(), next.y + getY(), lineWidth);
        }
        shapeRenderer.end();
        // Restarts the batch after the ShapeRenderer pass so the next actors draw normally.
        batch.end();
        batch.begin();
    }

    @Override
    public boolean remove() {
        // Once removed, the actor cannot be drawn again because its renderer is disposed.
        shapeRenderer.dispose();
        return super.remove();
    }
}

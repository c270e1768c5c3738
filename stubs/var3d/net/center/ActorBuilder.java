// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * Sets up one actor in a chain of calls, then puts it on a stage or group.
 */
public class ActorBuilder {
    private final VGame game;
    private final Actor actor;

    ActorBuilder(VGame game, Actor actor) {
        this.game = game;
        this.actor = actor;
    }

    public ActorBuilder setPosition(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    public ActorBuilder setOrigin(int align) {
        actor.setOrigin(align);
        return this;
    }

    public ActorBuilder setScale(float scale) {
        actor.setScale(scale);
        return this;
    }

    public ActorBuilder setColor(Color color) {
        actor.setColor(color);
        return this;
    }

    public ActorBuilder touchOff() {
        actor.setTouchable(Touchable.disabled);
        return this;
    }

    public ActorBuilder addAction(Action action) {
        actor.addAction(action);
        return this;
    }

    public ActorBuilder addListener(EventListener listener) {
        actor.addListener(listener);
        return this;
    }

    public ActorBuilder addClicAction() {
        return addClicAction(Color.LIGHT_GRAY);
    }

    /**
     * While pressed, the actor shrinks a little and takes the given colour.
     */
    public ActorBuilder addClicAction(final Color color) {
        actor.setOrigin(Align.center);
        actor.addListener(new InputListener() {
            private final Color before = new Color();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                before.set(actor.getColor());
                actor.setColor(color);
                actor.setScale(0.9f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.setColor(before);
                actor.setScale(1);
            }
        });
        return this;
    }

    public Actor getActor() {
        return actor;
    }

    /**
     * Adds the actor to the current stage.
     */
    public Actor show() {
        game.getStage().addActor(actor);
        return actor;
    }

    public Actor show(Group group) {
        group.addActor(actor);
        return actor;
    }
}

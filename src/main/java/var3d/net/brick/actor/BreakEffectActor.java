package var3d.net.brick.actor;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

import var3d.net.brick.R;

/**
 * Plays the break effect once where it is put, then removes itself.
 */
public class BreakEffectActor extends Actor {
    /**
     * The effect file and its image are read once per application; every break plays a copy that
     * shares the image.
     */
    private static ParticleEffect prototype;
    private static Application loadedFor;
    private ParticleEffect effect;

    /**
     * @param id kind of the broken brick; every kind shows the same effect.
     */
    public BreakEffectActor(int id) {
        if (loadedFor != Gdx.app) {
            prototype = new ParticleEffect();
            prototype.load(Gdx.files.internal(R.particle.break_effect), Gdx.files.internal(R.particle.break_par).parent());
            loadedFor = Gdx.app;
        }
        effect = new ParticleEffect(prototype);
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}

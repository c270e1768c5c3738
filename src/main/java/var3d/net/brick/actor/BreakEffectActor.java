package var3d.net.brick.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

import var3d.net.brick.R;

/**
 * Plays the break effect once where it is put, then disposes it and removes itself.
 */
public class BreakEffectActor extends Actor {
    private ParticleEffect effect = new ParticleEffect();

    /**
     * @param id kind of the broken brick; every kind shows the same effect.
     */
    public BreakEffectActor(int id) {
        effect.load(Gdx.files.internal(R.particle.break_effect), Gdx.files.internal(R.particle.break_par).parent());
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            effect.dispose();
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}

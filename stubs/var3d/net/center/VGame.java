// Stand-in: replaces the var3d.net.center library, written from this game's calls to it.
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The game: its stages and dialogs, assets, fonts, sound settings and shared user data.
 */
public abstract class VGame implements ApplicationListener {
    public VListener var3dListener;
    public float WIDTH, HEIGHT;

    private final ObjectMap<Class<?>, VStage> stages = new ObjectMap<Class<?>, VStage>();
    private final ObjectMap<Class<?>, VDialog> dialogs = new ObjectMap<Class<?>, VDialog>();
    // Each shown dialog sits on the stage over its own shade: shade, dialog, shade, dialog...
    private final Array<Actor> dialogStack = new Array<Actor>();
    private final ObjectMap<String, Object> userData = new ObjectMap<String, Object>();
    private final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();
    private AssetManager assets;
    private Preferences preferences;
    private BitmapFont defaultFont;
    private Texture shade;
    private Music music;
    private VStage stage, stageLoad, waiting;
    private boolean waitingIsNew;

    public VGame(VListener var3dListener) {
        this.var3dListener = var3dListener;
    }

    public void setSize(float width, float height) {
        WIDTH = width;
        HEIGHT = height;
    }

    public abstract void init();

    @Override
    public void create() {
        assets = new AssetManager();
        preferences = Gdx.app.getPreferences("var3d");
        defaultFont = new BitmapFont();
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        shade = new Texture(pixmap);
        pixmap.dispose();
        init();
    }

    @Override
    public void render() {
        // A stage whose constructor queued assets is entered once they have all loaded.
        if (waiting != null && assets.update()) {
            enter(waiting, waitingIsNew);
        }
        clean(stage == null ? Color.BLACK : stage.background);
        if (stage != null) {
            stage.act();
            stage.draw();
        }
    }

    public void clean(Color color) {
        ScreenUtils.clear(color);
    }

    @Override
    public void resize(int width, int height) {
        for (VStage each : stages.values()) {
            each.getViewport().update(width, height, true);
        }
        if (stage != null) stage.changing(width, height);
    }

    @Override
    public void pause() {
        if (stage != null) stage.pause();
    }

    @Override
    public void resume() {
        if (stage != null) stage.resume();
    }

    @Override
    public void dispose() {
        for (VStage each : stages.values()) {
            each.dispose();
        }
        assets.dispose();
    }

    private <T> T build(Class<T> type) {
        try {
            return type.getConstructor(VGame.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException("Cannot build " + type.getName(), e);
        }
    }

    public void setStageLoad(Class<? extends VStage> type) {
        stageLoad = build(type);
        stages.put(type, stageLoad);
    }

    /**
     * Builds each stage class once. The first entry calls init(), every later one reStart(); while
     * assets queued by a constructor load, the loading stage is shown instead.
     */
    public void setStage(Class<? extends VStage> type) {
        VStage next = stages.get(type);
        boolean isNew = next == null;
        if (isNew) {
            next = build(type);
            stages.put(type, next);
        }
        if (assets.isFinished()) {
            enter(next, isNew);
        } else {
            waiting = next;
            waitingIsNew = isNew;
            stage = stageLoad;
            Gdx.input.setInputProcessor(stageLoad);
        }
    }

    private void enter(VStage next, boolean isNew) {
        waiting = null;
        stage = next;
        Gdx.input.setInputProcessor(next);
        if (isNew) {
            next.init();
        } else {
            next.reStart();
        }
    }

    public VStage getStage() {
        return stage;
    }

    /**
     * Builds each dialog class once, puts it centred on the current stage over a shade that takes
     * the touches, and calls its show().
     */
    public void showDialog(Class<? extends VDialog> type) {
        VDialog dialog = dialogs.get(type);
        if (dialog == null) {
            dialog = build(type);
            dialogs.put(type, dialog);
        }
        Image back = new Image(shade);
        back.setColor(0, 0, 0, 0.5f);
        back.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(back);
        dialog.setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
        stage.addActor(dialog);
        dialogStack.add(back);
        dialogStack.add(dialog);
        dialog.show();
    }

    public void removeTopDialog() {
        if (dialogStack.size > 0) {
            dialogStack.pop().remove();
            dialogStack.pop().remove();
        }
    }

    public ActorBuilder getImage(String path) {
        return new ActorBuilder(this, new Image(getTextureRegion(path)));
    }

    public ActorBuilder getLabel(String text) {
        return getLabel(text, defaultFont);
    }

    public ActorBuilder getLabel(String text, BitmapFont font) {
        return new ActorBuilder(this, new VLabel(text, new Label.LabelStyle(font, Color.WHITE)));
    }

    public ActorBuilder getGroup() {
        return new ActorBuilder(this, new Group());
    }

    public ActorBuilder getGroup(float width, float height) {
        ActorBuilder builder = getGroup();
        builder.getActor().setSize(width, height);
        return builder;
    }

    private <T> T get(String path, Class<T> type) {
        if (!assets.isLoaded(path, type)) {
            assets.load(path, type);
            assets.finishLoadingAsset(path);
        }
        return assets.get(path, type);
    }

    public TextureRegion getTextureRegion(String path) {
        return new TextureRegion(get(path, Texture.class));
    }

    public TextureRegionDrawable getDrawable(String path) {
        return new TextureRegionDrawable(getTextureRegion(path));
    }

    /**
     * Queues every static String path of the R class, to load as the given type.
     */
    public void loadFolder(Class<?> type, Class<?> rClass) {
        for (Field field : rClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    assets.load((String) field.get(null), type);
                } catch (IllegalAccessException e) {
                    throw new GdxRuntimeException(e);
                }
            }
        }
    }

    public void loadFolderToPack(Class<?> rClass) {
        loadFolder(Texture.class, rClass);
    }

    public void setFont(String name, BitmapFont font) {
        fonts.put(name, font);
    }

    public BitmapFont getFont(String name) {
        return fonts.get(name);
    }

    public void playSound(String path) {
        if (isSound()) get(path, Sound.class).play();
    }

    public void playMusic(String path) {
        if (preferences.getBoolean("music", true)) {
            stopMusic();
            music = get(path, Music.class);
            music.setLooping(true);
            music.play();
        }
    }

    public void stopMusic() {
        if (music != null) music.stop();
    }

    public boolean isSound() {
        return preferences.getBoolean("sound", true);
    }

    public void setIsSound(boolean isSound) {
        preferences.putBoolean("sound", isSound).flush();
    }

    public void setIsMusic(boolean isMusic) {
        preferences.putBoolean("music", isMusic).flush();
    }

    public void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getUserData(String key) {
        return (T) userData.get(key);
    }
}

package var3d.net.brick;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import var3d.net.brick.actor.Player;
import var3d.net.brick.actor.SelectLvGroup;
import var3d.net.brick.manager.LvManager;
import var3d.net.center.VListener;

/**
 * Runs the real Game in the desktop backend, in a 480 x 800 window as DesktopLauncher opens it,
 * and drives it from the test thread with touches handed to its input as the window hands them.
 * Saved progress goes to target/test-prefs, never to a player's.
 */
public class GameHarness {
    public static Game game;
    public static final AtomicInteger ads = new AtomicInteger();
    private static Thread thread;

    public static void deletePrefs(String name) {
        File[] files = new File("target/test-prefs/" + name).listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
    }

    /** Starts the game without waiting for it; progress is kept in target/test-prefs/name. */
    public static void launch(String name) throws Exception {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 800);
        config.setPreferencesConfig("target/test-prefs/" + name, Files.FileType.Local);
        game = new Game(new VListener() {
            @Override
            public void openFullAd() {
                ads.incrementAndGet();
            }
        });
        thread = new Thread(() -> new Lwjgl3Application(game, config));
        thread.start();
        // As in a new process, progress is read anew from the saved preferences; this runs after
        // the first frame, while the title's sounds still load.
        run(() -> LvManager.instance = new LvManager());
    }

    /** Starts the game and waits for the title screen. */
    public static void start(String name) throws Exception {
        launch(name);
        waitFor(() -> game.getStage() instanceof StageHead);
    }

    public static void stop() throws Exception {
        run(() -> Gdx.app.exit());
        thread.join(20000);
        Gdx.app = null;
    }

    /** Runs the task on the game's thread between two frames and returns its result. */
    public static <T> T call(Callable<T> task) throws Exception {
        if (Thread.currentThread() == thread) return task.call();
        while (Gdx.app == null) Thread.sleep(10);
        FutureTask<T> future = new FutureTask<T>(task);
        Gdx.app.postRunnable(future);
        return future.get(30, TimeUnit.SECONDS);
    }

    public static void run(Runnable task) throws Exception {
        call(() -> {
            task.run();
            return null;
        });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Waits the given number of frames. */
    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) run(() -> { });
    }

    private static Vector2 screen(float x, float y) {
        return game.getStage().stageToScreenCoordinates(new Vector2(x, y));
    }

    private static void touch(float x, float y, int kind) throws Exception {
        run(() -> {
            Vector2 p = screen(x, y);
            if (kind == 0) Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
            if (kind == 1) Gdx.input.getInputProcessor().touchDragged((int) p.x, (int) p.y, 0);
            if (kind == 2) Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
        });
    }

    /** Taps the stage point (x, y). */
    public static void tap(float x, float y) throws Exception {
        touch(x, y, 0);
        touch(x, y, 2);
    }

    /** Taps the middle of the actor. */
    public static void tap(Actor actor) throws Exception {
        Vector2 p = call(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tap(p.x, p.y);
    }

    /** Presses at the first stage point, drags to the second in a few frames; releases if asked. */
    public static void drag(float x1, float y1, float x2, float y2, boolean release) throws Exception {
        touch(x1, y1, 0);
        for (int i = 1; i <= 8; i++) {
            touch(x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8, 1);
        }
        if (release) touch(x2, y2, 2);
    }

    public static void release(float x, float y) throws Exception {
        touch(x, y, 2);
    }

    /** Opens level lv of the first page from the title screen, and waits for the ball to rest. */
    public static StageGame openLevel(int lv) throws Exception {
        tap(240, 320);
        SelectLvGroup selector = find(SelectLvGroup.class);
        waitFor(() -> selector.getActions().size == 0);
        Array<Image> items = field(selector, "lvItems");
        tap(items.get(lv));
        waitFor(() -> game.getStage() instanceof StageGame);
        Player player = find(Player.class);
        waitFor(() -> !player.getBody().isAwake());
        return (StageGame) game.getStage();
    }

    /** Drags from (240, 500) by (dx, dy) and releases: the ball flies the opposite way. */
    public static void shoot(float dx, float dy) throws Exception {
        drag(240, 500, 240 + dx, 500 + dy, true);
    }

    /** Waits until the ball has landed and the new row has slid in. */
    public static void waitTurnEnd(StageGame stage) throws Exception {
        Player player = find(Player.class);
        Group bricks = field(stage, "brickGroup");
        frames(2);
        waitFor(() -> player.getState() == Player.STATE.IDLE && bricks.getActions().size == 0);
        frames(2);
    }

    /** Every actor of the type on the current stage, in drawing order. */
    public static <T extends Actor> Array<T> findAll(Class<T> type) throws Exception {
        return call(() -> {
            Array<T> found = new Array<T>();
            collect(game.getStage().getRoot(), type, found);
            return found;
        });
    }

    public static <T extends Actor> T find(Class<T> type, Group group) throws Exception {
        return call(() -> {
            Array<T> found = new Array<T>();
            collect(group, type, found);
            return found.size > 0 ? found.first() : null;
        });
    }

    public static <T extends Actor> T find(Class<T> type) throws Exception {
        Array<T> found = findAll(type);
        return found.size > 0 ? found.first() : null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> void collect(Group group, Class<T> type, Array<T> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add((T) actor);
            if (actor instanceof Group) collect((Group) actor, type, found);
        }
    }

    public static void setField(Object owner, String name, Object value) throws Exception {
        declared(owner, name).set(owner, value);
    }

    /** A private field, for what the game keeps to itself. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        return (T) declared(owner, name).get(owner);
    }

    private static Field declared(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }
}

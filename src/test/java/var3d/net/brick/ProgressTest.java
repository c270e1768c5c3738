/*
 * Tests progress outside of play: the title sliding to the level selector, the selector's grid,
 * pages and locks, stars saved on a win, the next and replay buttons, LvManager's star rules, and
 * the sound switch. Each test starts the game on an emptied "progress" preferences folder. The
 * restart tests stop and start again on the same folder, so the saved state is read back in.
 */
package var3d.net.brick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static var3d.net.brick.GameHarness.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import var3d.net.brick.actor.PagedScrollPane;
import var3d.net.brick.actor.SelectLvGroup;
import var3d.net.brick.manager.LvManager;

public class ProgressTest {
    @Before
    public void startFresh() throws Exception {
        deletePrefs("progress");
        start("progress");
    }

    @After
    public void close() throws Exception {
        stop();
    }

    private boolean shows(Image image, String path) throws Exception {
        // Compares only textures, so two paths can be told apart only when they load into
        // different textures.
        return call(() -> ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture()
                == game.getTextureRegion(path).getTexture());
    }

    private Array<Image> levelItems() throws Exception {
        return field(find(SelectLvGroup.class), "lvItems");
    }

    private int visibleStars(WinDialog dialog) throws Exception {
        Array<Image> stars = field(dialog, "stars");
        int visible = 0;
        // Counts the star images the dialog left visible.
        for (Image star : stars) if (star.isVisible()) visible++;
        return visible;
    }

    /** Shows the win dialog over the play stage as a met target does, for this score. */
    private WinDialog winWith(StageGame stage, int score) throws Exception {
        run(() -> {
            // Score and dialog are set in one game-thread task, so the dialog sees this score when
            // it is built.
            stage.scoreGroup.setScore(score);
            game.showDialog(WinDialog.class);
        });
        return find(WinDialog.class);
    }

    @Test
    public void playSlidesTheTitleAwayAndTheSelectorIn() throws Exception {
        SelectLvGroup selector = find(SelectLvGroup.class);
        Group title = call(() -> (Group) game.getStage().getRoot().getChildren().get(1));
        // The selector waits one screen to the right: centre 480 + 240 = 720. The Play tap slides
        // it to 240 and the title to -240.
        assertEquals(720, call(() -> selector.getX(Align.center)), 0.01f);
        tap(240, 320);
        waitFor(() -> selector.getActions().size == 0);
        assertEquals(240, call(() -> selector.getX(Align.center)), 0.01f);
        assertEquals(-240, call(() -> title.getX(Align.center)), 0.01f);
    }

    @Test
    public void selectorPagesLocksAndOpensLevels() throws Exception {
        tap(240, 320);
        SelectLvGroup selector = find(SelectLvGroup.class);
        waitFor(() -> selector.getActions().size == 0);
        Array<Image> items = levelItems();
        Image[] tips = field(selector, "tips");
        // Twenty level items and two tip images.
        assertEquals(20, items.size);
        assertEquals(2, tips.length);
        Set<Float> columns = new HashSet<Float>(), rows = new HashSet<Float>();
        for (int i = 0; i < 16; i++) {
            Image item = items.get(i);
            Vector2 at = call(() -> item.localToStageCoordinates(new Vector2()));
            assertTrue(at.x >= 0 && at.x < 480);
            columns.add(at.x);
            rows.add(at.y);
        }
        // The first sixteen items form a 4 by 4 grid on the first page.
        assertEquals(4, columns.size());
        assertEquals(4, rows.size());
        // Item 16 starts the second page, off screen.
        assertTrue(call(() -> items.get(16).localToStageCoordinates(new Vector2()).x) >= 480);

        // Level 1 is still locked, so the tap leaves the title stage up.
        tap(items.get(1));
        frames(3);
        assertTrue(game.getStage() instanceof StageHead);

        // A 320 px drag to the left, released, snaps to the second page, and the two tips swap
        // textures.
        drag(400, 400, 80, 400, true);
        waitFor(() -> items.get(16).localToStageCoordinates(new Vector2()).x < 480);
        assertTrue(shows(tips[1], R.images.tip_1));
        assertTrue(shows(tips[0], R.images.tip_2));
        drag(80, 400, 400, 400, true);
        // Dragging back snaps to the first page, whose first item sits at x 0.
        waitFor(() -> items.get(0).localToStageCoordinates(new Vector2()).x >= 0);
        assertTrue(shows(tips[0], R.images.tip_1));

        tap(items.get(0));
        waitFor(() -> game.getStage() instanceof StageGame);
        // Opening a level stores its index under cur_lv.
        assertEquals(0, (int) game.getUserData("cur_lv"));

        // Sixteen levels fill one page, with one dot: no empty page is made past it.
        int pages = call(() -> {
            // The level list is cut to sixteen on the game thread, and a new selector is built
            // from it.
            GameHarness.<Array<?>>field(LvManager.instance, "limitBeans").truncate(16);
            SelectLvGroup full = new SelectLvGroup(game);
            return ((Group) find(PagedScrollPane.class, full).getActor()).getChildren().size;
        });
        assertEquals(1, pages);
    }

    @Test
    public void winningSavesStarsOpensTheNextLevelAndGoesOn() throws Exception {
        run(() -> MathUtils.random.setSeed(1));
        StageGame stage = openLevel(0);
        for (int turn = 0; find(WinDialog.class) == null && turn < 10; turn++) {
            shoot(-30 + turn * 7, -100);
            waitTurnEnd(stage);
        }
        WinDialog win = find(WinDialog.class);
        int ads = GameHarness.ads.get();
        int score = call(() -> stage.scoreGroup.getScore());
        // Integer division: score 135 gives 405 / 150 = 2, and anything from 150 up gives 3.
        int stars = Math.min(score * 3 / 150, 3);
        assertEquals(stars, visibleStars(win));
        assertEquals(stars, LvManager.instance.getStarByLv(0));
        // Winning level 0 opens level 1 with no stars.
        assertEquals(0, LvManager.instance.getStarByLv(1));
        // The selector is kept in user data, so its items show the new stars.
        Array<Image> items = field(game.getUserData("Select_Group"), "lvItems");
        assertTrue(shows(items.get(0), "images/level_" + stars + ".png"));
        assertTrue(shows(items.get(1), R.images.level_0));
        // The ad waits for the stars.
        assertEquals(ads, GameHarness.ads.get());
        // The ad counter goes up once, after the stars.
        waitFor(() -> GameHarness.ads.get() == ads + 1);

        Actor next = field(win, "next_img");
        assertTrue(next.isVisible());
        tap(next);
        frames(2);
        assertNull(find(WinDialog.class));
        // Next moves on to level 1 and closes the dialog.
        assertEquals(1, (int) game.getUserData("cur_lv"));
        assertEquals(175, (int) call(() -> stage.scoreGroup.getSumScore()));
    }

    @Test
    public void starsFollowTheScoreNextIsHiddenOnTheLastLevelAndReplayRestarts() throws Exception {
        StageGame stage = openLevel(0);
        // Score 0 shows no star, 105 shows 315 / 150 = 2, and 150 and 400 both show 3.
        int[][] scoreAndStars = {{0, 0}, {105, 2}, {150, 3}, {400, 3}};
        for (int[] each : scoreAndStars) {
            WinDialog win = winWith(stage, each[0]);
            assertEquals(each[1], visibleStars(win));
            // Each dialog is removed before the next is shown, so find returns the new one.
            run(() -> game.removeTopDialog());
        }
        // 19 is the last of twenty levels, so next is hidden.
        game.setUserData("cur_lv", 19);
        WinDialog win = winWith(stage, 100);
        assertFalse(call(() -> ((Actor) field(win, "next_img")).isVisible()));
        // The third child is replay: it stays on level 19 and zeroes the score.
        tap(call(() -> win.getChildren().get(2)));
        frames(2);
        assertNull(find(WinDialog.class));
        assertEquals(19, (int) game.getUserData("cur_lv"));
        assertEquals(0, (int) call(() -> stage.scoreGroup.getScore()));
        assertEquals(625, (int) call(() -> stage.scoreGroup.getSumScore()));
    }

    @Test
    public void starRecordsOpenLevelZeroAndNeverGoDown() throws Exception {
        // A new manager reads the emptied preferences: level 0 open with no stars, every other
        // level -1.
        LvManager lv = call(() -> new LvManager());
        assertEquals(20, lv.getSumLv());
        assertEquals(0, lv.getStarByLv(0));
        assertEquals(-1, lv.getStarByLv(5));
        run(() -> lv.setStarLv(5, 2));
        // A lower record does not replace a higher one.
        run(() -> lv.setStarLv(5, 1));
        assertEquals(2, lv.getStarByLv(5));
        // Stars above 3 are stored as 3.
        run(() -> lv.setStarLv(5, 7));
        assertEquals(3, lv.getStarByLv(5));
        // 20 is past the last index; the call leaves the level at -1.
        run(() -> lv.setStarLv(20, 1));
        assertEquals(-1, lv.getStarByLv(20));
    }

    @Test
    public void progressIsKeptAfterARestart() throws Exception {
        // 150 points give level 0 three stars before the restart.
        winWith(openLevel(0), 150);
        stop();
        start("progress");
        tap(240, 320);
        Array<Image> items = levelItems();
        assertTrue(shows(items.get(0), R.images.level_3));
        assertTrue(shows(items.get(1), R.images.level_0));
        // Waits for the selector slide to finish, because the tap uses the item's stage position
        // at that moment.
        waitFor(() -> find(SelectLvGroup.class).getActions().size == 0);
        tap(items.get(1));
        waitFor(() -> game.getStage() instanceof StageGame);
        assertEquals(1, (int) game.getUserData("cur_lv"));
    }

    private boolean musicPlays() throws Exception {
        Music music = field(game, "music");
        // No music object yet counts as not playing.
        return music != null && call(() -> music.isPlaying());
    }

    @Test
    public void soundToggleSwitchesSoundAndMusicAndIsKept() throws Exception {
        // The sound icon is the actor hit at this stage point.
        Image icon = call(() -> (Image) game.getStage().hit(432, 744, true));
        assertTrue(game.isSound());
        assertTrue(shows(icon, R.images.sound_open));
        assertTrue(musicPlays());

        // One tap switches both the flag and the music at once.
        tap(432, 744);
        assertFalse(game.isSound());
        assertTrue(shows(icon, R.images.sound_off));
        assertFalse(musicPlays());

        // After a restart the switch stays off, with music silent, until tapped again.
        stop();
        start("progress");
        Image after = call(() -> (Image) game.getStage().hit(432, 744, true));
        assertFalse(game.isSound());
        assertTrue(shows(after, R.images.sound_off));
        assertFalse(musicPlays());
        tap(432, 744);
        assertTrue(game.isSound());
        assertTrue(shows(after, R.images.sound_open));
        assertTrue(musicPlays());
    }
}

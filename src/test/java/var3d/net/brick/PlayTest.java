/*
 * End-to-end tests of level 0 in the running game, driven through GameHarness. Before each test
 * the "play" preferences are deleted, the game is started, and MathUtils.random is seeded with 1
 * before the level opens, so every run lays out the same bricks. Tests shoot with drags, move the
 * ball or bodies directly, then read private fields by reflection to check aiming, combo scoring,
 * target counts, bombs and dots, row sliding, the win, lose and pause dialogs, and how Box2D
 * contacts reach their callbacks.
 */
package var3d.net.brick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static var3d.net.brick.GameHarness.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

import var3d.net.brick.actor.BreakEffectActor;
import var3d.net.brick.actor.BrickActor;
import var3d.net.brick.actor.DotActor;
import var3d.net.brick.actor.GuideGroup;
import var3d.net.brick.actor.LineActor;
import var3d.net.brick.actor.Player;
import var3d.net.brick.actor.ProgressActor;
import var3d.net.brick.actor.TargetGroup;
import var3d.net.brick.manager.PassManager;
import var3d.net.brick.utils.Box2dListener;
import var3d.net.brick.utils.BoxUtils;
import var3d.net.brick.utils.WorldContact;

/**
 * Playing level 0, laid out by random seed 1: three rows of kind-1 bricks, target six.
 */
public class PlayTest {
    private StageGame stage;
    private Player player;
    private Group bricks;

    @Before
    public void openLevel0() throws Exception {
        deletePrefs("play");
        start("play");
        // Seeded on the game thread before openLevel builds the level, because the brick layout is
        // drawn from MathUtils.random.
        run(() -> MathUtils.random.setSeed(1));
        stage = openLevel(0);
        player = find(Player.class);
        // The group's y moves down as rows slide in, so brick positions are read in its
        // coordinates.
        bricks = field(stage, "brickGroup");
    }

    @After
    public void close() throws Exception {
        // stop ends the application and clears Gdx.app, so the next test starts a fresh game.
        stop();
    }

    private int score() throws Exception {
        return call(() -> stage.scoreGroup.getScore());
    }

    /** Score of n breaks in one turn: 10, then 15, 20 and so on. */
    private static int combo(int n) {
        // The k-th break of a turn scores 10 + 5(k - 1), which sums to this. Example: n = 3 gives
        // 30 + 15 = 45 = 10 + 15 + 20; n = 6 gives 135.
        return n * 10 + 5 * n * (n - 1) / 2;
    }

    /** The live brick whose bottom-left corner is at (x, y) in the brick group. */
    private BrickActor brickAt(float x, float y) throws Exception {
        for (BrickActor brick : findAll(BrickActor.class)) {
            // Positions are compared exactly; the bricks sit on a 48 px grid in group coordinates.
            // Bricks flagged isDestory are skipped.
            if (brick.getX() == x && brick.getY() == y && !brick.isDestory) return brick;
        }
        return null;
    }

    /** Puts the resting ball inside the brick, so Box2D reports their contact on the next step. */
    private void touchBrickWithBall(BrickActor brick) throws Exception {
        run(() -> {
            // The brick centre is moved to stage coordinates, then divided by 50 to give the body
            // position in world units.
            Vector2 centre = bricks.localToStageCoordinates(new Vector2(brick.getX(Align.center), brick.getY(Align.center)));
            player.getBody().setTransform(centre.x / 50, centre.y / 50, 0);
            // Waking the body makes sure the next world step includes it.
            player.getBody().setAwake(true);
        });
    }

    @Test
    public void dragAimsAndReleaseShoots() throws Exception {
        LineActor line = find(LineActor.class);
        Image ballLine = field(stage, "ballLineImg");
        Array<?> points = field(line, "pointsArray");

        // A tap without a drag must not shoot: the ball stays IDLE.
        tap(240, 500);
        frames(5);
        assertEquals(Player.STATE.IDLE, call(() -> player.getState()));

        // Left pressed so the aiming state can be read in the middle of the drag.
        drag(240, 500, 240, 400, false);
        assertEquals(1, (int) call(() -> points.size));
        assertTrue(call(() -> ballLine.isVisible()));
        // Dragging down aims straight up.
        assertEquals(90, call(() -> ballLine.getRotation()), 0.5f);

        release(240, 400);
        frames(2);
        // Two frames let the release turn into a shot before the state is read.
        assertEquals(Player.STATE.FLY, call(() -> player.getState()));
        assertTrue(call(() -> player.getBody().getLinearVelocity().y) > 0);
        assertFalse(call(() -> ballLine.isVisible()));
        // The release clears the aim line and its points.
        assertEquals(0, (int) call(() -> points.size));
    }

    @Test
    public void breakingScoresTheComboCountsTargetsAndFillsTheBar() throws Exception {
        TargetGroup targetGroup = find(TargetGroup.class);
        HashMap<Integer, Label> labels = field(targetGroup, "labelHashMap");
        ProgressActor bar = find(ProgressActor.class);
        int left = 6, total = 0;
        // At most ten turns; each shot's drag starts 7 px further right, so successive shots take
        // different paths.
        for (int turn = 0; left > 0 && turn < 10; turn++) {
            final int before = total;
            shoot(-30 + turn * 7, -100);
            if (turn == 0) {
                waitFor(() -> stage.scoreGroup.getScore() > 0);
                // Checked right after the first break, because the effect removes itself once it
                // completes.
                assertNotNull(find(BreakEffectActor.class));
            }
            waitTurnEnd(stage);
            // Targets of kind 1 still to break; the drop since the last turn is the number broken
            // this turn.
            int now = call(() -> PassManager.insatance.getRestById(1));
            total = score();
            // Every brick of level 0 is a target, so the count tells how many broke this turn.
            assertEquals(combo(left - now), total - before);
            assertEquals(String.valueOf(now), call(() -> labels.get(1).getText().toString()));
            float full = bar.getTextureRegion().getRegionWidth();
            // Bar width is the full region width times min(total / 150, 1): total 45 gives 0.3 of
            // the width, and 150 or more fills it.
            assertEquals(full * Math.min(total / 150f, 1), call(() -> bar.getWidth()), 0.01f);
            left = now;
        }
        assertEquals(0, left);
    }

    @Test
    public void kindFiveBreaksTheBricksAroundItAndChains() throws Exception {
        BrickActor bomb = brickAt(288, 0), chained = brickAt(336, 0);
        // The second bomb is the bomb's right neighbour, so the first bomb breaks it and it then
        // breaks its own box: the 240 column comes from the first bomb, the 384 column only from
        // the chain.
        BrickActor[] broken = {bomb, chained, brickAt(240, 0), brickAt(240, 48), brickAt(384, 0), brickAt(384, 48)};
        // Outside both boxes: one column past the chained bomb, and a row above the first.
        BrickActor[] kept = {brickAt(432, 0), brickAt(192, 0), brickAt(288, 96)};
        run(() -> {
            // Kinds are changed in place before the ball touches the bomb.
            bomb.setId(5);
            chained.setId(5);
        });
        touchBrickWithBall(bomb);
        frames(3);
        for (BrickActor brick : broken) assertNull(call(() -> brick.getParent()));
        for (BrickActor brick : kept) assertNotNull(call(() -> brick.getParent()));
        // All six breaks count as one turn: combo(6) is 135.
        assertEquals(combo(broken.length), score());
    }

    @Test
    public void kindSixSendsADotThatBreaksBricksAndDiesOnTheGround() throws Exception {
        BrickActor sender = brickAt(240, 0);
        // Kind 6 sends a dot when hit.
        run(() -> sender.setId(6));
        touchBrickWithBall(sender);
        waitFor(() -> findAll(DotActor.class).size == 1);
        waitFor(() -> findAll(DotActor.class).size == 0);
        // More than 10 means more than one break: the dot broke at least one brick after the
        // sender.
        assertTrue(score() > 10);
    }

    @Test
    public void twoDotsOnOneBrickInOneStepScoreItOnce() throws Exception {
        BrickActor brick = brickAt(240, 0);
        World world = field(stage, "world");
        run(() -> {
            // Apart from each other, and nearer the brick's empty underside than its neighbours.
            for (int side = -11; side <= 11; side += 22) {
                DotActor dot = new DotActor(game, world);
                bricks.addActor(dot);
                dot.setBodyPosition(bricks.localToStageCoordinates(new Vector2(brick.getX(Align.center) + side, brick.getY(Align.center) - 13)));
            }
        });
        // Both dots reach the brick in the same world step.
        frames(3);
        assertNull(call(() -> brick.getParent()));
        // Exactly combo(1): the brick counts once, though two dots hit it.
        assertEquals(10, score());
    }

    /** Opens the pause dialog and taps its reset button. */
    private void resetFromPause() throws Exception {
        // The pause button sits at this stage point, near the top right.
        tap(432, 760);
        PauseDialog pause = find(PauseDialog.class);
        // The reset button is the third child of the panel, which is the dialog's second child;
        // the actor is fetched on the game thread.
        tap(call(() -> ((Group) pause.getChildren().get(1)).getChildren().get(2)));
        frames(2);
    }

    @Test
    public void resetDuringTheRowSlideSetsTheLevelUpInPlace() throws Exception {
        // The group's resting y before the shot, which the reset must restore.
        float y = call(() -> bricks.getY());
        shoot(0, -100);
        // Waits until the row slide has begun, so the reset lands in the middle of it.
        waitFor(() -> bricks.getActions().size > 0);
        resetFromPause();
        // Sixty frames give any slide still running time to move the group before its y is
        // checked.
        frames(60);
        waitFor(() -> bricks.getActions().size == 0);
        assertEquals(y, call(() -> bricks.getY()), 0.01f);
    }

    @Test
    public void landingBringsANewRowAndSlidesTheBricksDown() throws Exception {
        float y = call(() -> bricks.getY());
        shoot(0, -100);
        waitTurnEnd(stage);
        // One landing lowers the group by one row, 48 px.
        assertEquals(y - 48, call(() -> bricks.getY()), 0.01f);
        int newRow = 0;
        // The starting rows are at 0, 48 and 96, so the new row comes in at 144 in group
        // coordinates.
        for (BrickActor brick : findAll(BrickActor.class)) if (brick.getY() == 3 * 48) newRow++;
        assertTrue(newRow > 0);
        assertNull(find(WinDialog.class));
        assertNull(find(LoseDialog.class));
    }

    @Test
    public void meetingEveryTargetShowsTheWinDialog() throws Exception {
        // Shoots as the combo test does, stopping as soon as the win dialog shows.
        for (int turn = 0; find(WinDialog.class) == null && turn < 10; turn++) {
            shoot(-30 + turn * 7, -100);
            waitTurnEnd(stage);
        }
        assertNotNull(find(WinDialog.class));
        assertTrue(call(() -> PassManager.insatance.isWin()));
    }

    /** Eleven rows counted: the next row brings the lowest bricks down to the ground line. */
    private LoseDialog loseOnNextLanding() throws Exception {
        run(() -> {
            try {
                // Set on the game thread between frames; the checked reflection exception is
                // wrapped because a Runnable cannot throw it.
                setField(stage, "sumLine", 11);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        shoot(0, -100);
        waitTurnEnd(stage);
        return find(LoseDialog.class);
    }

    @Test
    public void loseDialogResetsTheLevelOrGoesHome() throws Exception {
        LoseDialog lose = loseOnNextLanding();
        assertNotNull(lose);
        // The lose dialog's third child is the reset button.
        tap(call(() -> lose.getChildren().get(2)));
        frames(3);
        assertNull(find(LoseDialog.class));
        assertSame(stage, game.getStage());
        // The reset zeroes the score and lays out three fresh rows, so the top one is at 96.
        assertEquals(0, score());
        float maxY = 0;
        for (BrickActor brick : findAll(BrickActor.class)) if (!brick.isDestory) maxY = Math.max(maxY, brick.getY());
        assertEquals(2 * 48, maxY, 0.01f);

        // The second shot waits for the ball to rest, as openLevel does.
        waitFor(() -> !player.getBody().isAwake());
        LoseDialog again = loseOnNextLanding();
        // The second child goes back to the title stage.
        tap(call(() -> again.getChildren().get(1)));
        frames(2);
        assertTrue(game.getStage() instanceof StageHead);
    }

    @Test
    public void guideShowsOnLevelZeroUntilTheRelease() throws Exception {
        // A reset before the first shot leaves one guide, not a second that no release removes.
        resetFromPause();
        GuideGroup guide = find(GuideGroup.class);
        Label tip = find(Label.class, guide);
        // The guide's first label names the drag, then the release.
        assertEquals("Drag To Ani", call(() -> tip.getText().toString()));
        drag(240, 500, 240, 400, false);
        assertEquals("Release To Shoot", call(() -> tip.getText().toString()));
        release(240, 400);
        frames(2);
        assertNull(find(GuideGroup.class));
    }

    @Test
    public void pauseDialogClosesOnATapOutsideResetsAndGoesHome() throws Exception {
        tap(432, 760);
        PauseDialog pause = find(PauseDialog.class);
        assertNotNull(pause);
        // A tap far from the panel closes the dialog.
        tap(10, 10);
        frames(2);
        assertNull(find(PauseDialog.class));

        shoot(-40, -100);
        waitFor(() -> stage.scoreGroup.getScore() > 0);
        tap(432, 760);
        // The earlier pause reference is used again, so this needs the game to show the same
        // dialog instance on reopening.
        Group panel = call(() -> (Group) pause.getChildren().get(1));
        tap(call(() -> panel.getChildren().get(2)));
        frames(2);
        assertNull(find(PauseDialog.class));
        assertEquals(0, score());
        // The reset stops the ball where it is put as well as zeroing the score.
        assertEquals(Player.STATE.IDLE, call(() -> player.getState()));
        // Stopped where it was put, not still flying from the shot.
        assertEquals(0, call(() -> player.getBody().getLinearVelocity().x), 0.01f);

        tap(432, 760);
        // The panel's second child leads back to the title.
        tap(call(() -> panel.getChildren().get(1)));
        frames(2);
        assertTrue(game.getStage() instanceof StageHead);
    }

    private static void category(Fixture fixture, int bits) {
        // Only categoryBits is changed; the mask and group are kept, and the filter is written
        // back so the new category takes effect.
        Filter filter = fixture.getFilterData();
        filter.categoryBits = (short) bits;
        fixture.setFilterData(filter);
    }

    @Test
    public void contactPairsReachTheirCallbacks() throws Exception {
        Array<String> heard = call(() -> {
            // A separate world with zero gravity, so nothing moves between placing the bodies and
            // the single step.
            World world = new World(new Vector2(), true);
            Array<String> calls = new Array<String>();
            DotActor byWall = new DotActor(game, world), byBrick = new DotActor(game, world), byGround = new DotActor(game, world);
            BrickActor hitByDot = new BrickActor(game, 1, world), hitByBall = new BrickActor(game, 2, world);
            Player ballOnBrick = new Player(game, world), ballOnGround = new Player(game, world), ballOnWall = new Player(game, world);
            world.setContactListener(new WorldContact(new Box2dListener() {
                public void DotAndBrick(DotActor dot, BrickActor brick) {
                    calls.add("DotAndBrick " + (dot == byBrick) + " " + (brick == hitByDot));
                }
                public void DotAndWALL(DotActor dot) {
                    calls.add("DotAndWALL " + (dot == byWall));
                }
                public void DotAndGround(DotActor dot) {
                    calls.add("DotAndGround " + (dot == byGround));
                }
                public void BrickAndGround() {
                    calls.add("BrickAndGround");
                }
                public void PlayAndBrick(BrickActor brick) {
                    calls.add("PlayAndBrick " + (brick == hitByBall));
                }
                public void PlayAndGround() {
                    calls.add("PlayAndGround");
                }
            }));
            // One overlapping pair every 500 px.
            category(BoxUtils.createBodyByBox(world, 0, 0, 48, 48, BodyDef.BodyType.StaticBody), 32);
            byWall.setBodyPosition(new Vector2(0, 0));
            hitByDot.setBodyPosition(new Vector2(500, 0));
            byBrick.setBodyPosition(new Vector2(500, 0));
            hitByBall.setBodyPosition(new Vector2(1000, 0));
            // Ball transforms are in world units of 50 px: 20 puts this ball on hitByBall at 1000
            // px, 30 the next on the ground box at 1500, and 50 the last on the plain wall at
            // 2500.
            ballOnBrick.getBody().setTransform(20, 0, 0);
            // Category 2 marks a ground box, here under a ball and at 2000 under a dot.
            category(BoxUtils.createBodyByBox(world, 1500, 0, 48, 48, BodyDef.BodyType.StaticBody), 2);
            ballOnGround.getBody().setTransform(30, 0, 0);
            category(BoxUtils.createBodyByBox(world, 2000, 0, 48, 48, BodyDef.BodyType.StaticBody), 2);
            byGround.setBodyPosition(new Vector2(2000, 0));
            // A plain wall keeps the default category: the ball only bounces off it.
            BoxUtils.createBodyByBox(world, 2500, 0, 48, 48, BodyDef.BodyType.StaticBody);
            ballOnWall.getBody().setTransform(50, 0, 0);
            // One step reports every overlapping pair; the world is disposed before the list
            // leaves the game thread.
            world.step(1 / 60f, 6, 2);
            world.dispose();
            // Sorted so the check does not depend on the order in which Box2D reports contacts.
            calls.sort();
            return calls;
        });
        // Neither the plain wall nor BrickAndGround appears: no pair here reaches those callbacks.
        assertEquals("[DotAndBrick true true, DotAndGround true, DotAndWALL true, PlayAndBrick true, PlayAndGround]",
                heard.toString());
    }
}

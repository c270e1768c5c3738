/*
 * Runs one level of a ball-and-brick game on a Box2D world that this stage steps itself in act.
 * Static bodies for the top line, the ground line and two side walls keep in the ball body owned
 * by Player. A drag on the play area aims the ball and the release pushes it. Contact callbacks
 * from WorldContact break bricks and add a score that grows with each brick hit in one throw. On
 * landing they stop the ball and raise a flag that act turns into a new row, which slides the
 * brick group down before the win or lose test runs. init builds the actors and then calls
 * initGame, which reloads the current level, and reStart calls initGame again.
 */
package var3d.net.brick;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.brick.actor.BreakEffectActor;
import var3d.net.brick.actor.BrickActor;
import var3d.net.brick.actor.ClippGroup;
import var3d.net.brick.actor.DotActor;
import var3d.net.brick.actor.GuideGroup;
import var3d.net.brick.actor.LineActor;
import var3d.net.brick.actor.Player;
import var3d.net.brick.actor.ScoreGroup;
import var3d.net.brick.actor.TargetGroup;
import var3d.net.brick.bean.LimitBean;
import var3d.net.brick.manager.LvManager;
import var3d.net.brick.manager.PassManager;
import var3d.net.brick.utils.Box2dListener;
import var3d.net.brick.utils.BoxUtils;
import var3d.net.brick.utils.RandomBrickUtil;
import var3d.net.brick.utils.WorldContact;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageGame extends VStage {

    private Group brickGroup;
    private LineActor lineActor;
    private Player player;
    private Image groundImg;
    public ScoreGroup scoreGroup;
    /**
     * Y of the top line, set in init to 85% of the stage height; the top wall body and the area
     * the bricks sit in both derive from the image placed there.
     */
    private float heightTop = 0;
    private TargetGroup targetGroup;
    /**
     * Number of brick rows. initGame sets it from the level and each landing adds one. It fixes
     * both where a new row goes and how far down the brick group sits.
     */
    private int sumLine = 3;
    /**
     * Set by the ground contact callback and cleared in act. The new row, whose BrickActors are
     * built with the world, is then created after world.step returns, not inside the step that
     * fires the callback; Box2D does not allow adding bodies while the world is stepping.
     */
    private boolean addLinebrick = false;
    private RandomBrickUtil randomBrickUtil;
    private Image ballLineImg;
    private boolean isGameOver = false;
    private World world;
    /**
     * Points for the next brick broken. Each break adds Config.oneAddScore and landing resets it,
     * so the k-th brick of one throw scores oneOrginScore + (k - 1) * oneAddScore.
     */
    private int oneScore = Config.oneOrginScore;
    private Box2DDebugRenderer box2DDebugRenderer;
    private LimitBean limitBean;
    private GuideGroup guideGroup;

    public StageGame(VGame game) {
        super(game);

        // Weak downward gravity of 1 unit per second squared with sleeping allowed; the world
        // advances only when act steps it.
        world = new World(new Vector2(0, -1), true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        box2DDebugRenderer.SHAPE_STATIC.set(Color.RED);
        game.loadFolderToPack(R.images.class);
    }

    @Override
    public void init() {
        setBackground(R.images.bg);

        // Stage height times 0.85: on an 800 px tall stage the top line's bottom sits at y = 680.
        heightTop = getCutAndHeight() * 0.85f;
        isGameOver = false;
        randomBrickUtil = new RandomBrickUtil();

        scoreGroup = new ScoreGroup(game);
        addActor(scoreGroup);
        scoreGroup.setPosition(getCutAndWidth() * 0.5f, getCutAndHeight() * 0.93f, Align.center);

        targetGroup = new TargetGroup(game);
        addActor(targetGroup);

        Image topImg = (Image) game.getImage(R.images.line).setPosition(getCutAndWidth() / 2, heightTop, Align.bottom)
                .show();

        groundImg = (Image) game.getImage(R.images.line).setPosition(getCutAndWidth() / 2, getCutAndHeight() * 0.125f, Align.bottom)
                .show();

        Fixture topFix = BoxUtils.createBodyByBox(world, topImg.getX(Align.center), topImg.getY(Align.center),
                topImg.getPrefWidth(), topImg.getPrefHeight(), BodyDef.BodyType.StaticBody);
        Fixture groundFix = BoxUtils.createBodyByBox(world, groundImg.getX(Align.center), groundImg.getY(Align.center),
                groundImg.getPrefWidth(), groundImg.getPrefHeight(), BodyDef.BodyType.StaticBody);

        // Only the ground fixture gets the GROUND category bits; the top line and both walls keep
        // the default filter.
        Filter groundFilter = groundFix.getFilterData();
        groundFilter.categoryBits = Config.GROUND;
        groundFix.setFilterData(groundFilter);

        // Restitution 0 for the ground, 1 for the top line and 0.7 for the walls. Box2D combines
        // each with the ball's own restitution by taking the larger, so these are lower bounds on
        // the bounce.
        groundFix.setRestitution(0);
        topFix.setRestitution(1f);
        // Both walls span the height from the ground line's y up to the top line's y and are 2
        // units wide, one at x = 0 and one at the ground line's width minus 2.
        float wallHeight = topImg.getY() - groundImg.getY();
        Fixture wall1Fix = BoxUtils.createBodyByBox(world, 0, wallHeight / 2 + groundImg.getY(),
                2, wallHeight, BodyDef.BodyType.StaticBody);

        Fixture wall2Fix = BoxUtils.createBodyByBox(world, groundImg.getPrefWidth() - 2
                , wallHeight / 2 + groundImg.getY(), 2, wallHeight, BodyDef.BodyType.StaticBody);

        wall1Fix.setRestitution(0.7f);
        wall2Fix.setRestitution(0.7f);

        player = new Player(game, world);
        addActor(player);
        Body playerBody = player.getBody();
        // Box2D works in meters: 50 pixels per meter
        playerBody.setTransform(player.getX(Align.center) / Config.PPM,
                (player.getY(Align.center) + 5) / Config.PPM, 0);

        lineActor = new LineActor(game);
        lineActor.setLineColor(new Color(0x999999ff));
        lineActor.setLineWidth(5);
        addActor(lineActor);

        ClippGroup clippGroup = new ClippGroup();
        clippGroup.setSize(getCutAndWidth(), topImg.getY(Align.bottom) - groundImg.getY(Align.top));
        clippGroup.setPosition(getCutAndWidth() / 2, (topImg.getY(Align.bottom) + groundImg.getY(Align.top)) / 2, Align.center);
        addActor(clippGroup);

        // brickGroup lives in clippGroup coordinates; the y set here is replaced by initBricks
        // through countBrickGroupY.
        brickGroup = (Group) game.getGroup(getWidth(), getHeight() * 0.7f)
                .setPosition(getCutAndWidth() / 2, clippGroup.getHeight() * 0.7f, Align.bottom).show(clippGroup);

        ballLineImg = (Image) game.getImage(R.images.ball_line).setOrigin(Align.left).show();
        ballLineImg.setVisible(false);

        // Empty group as tall as the gap between the lines and centered on the stage; it takes all
        // aiming input.
        Group group = (Group) game.getGroup(getCutAndWidth(), clippGroup.getHeight())
                .setPosition(getCutAndWidth() / 2, getCutAndHeight() / 2, Align.center)
                .addListener(new InputListener() {
                    private float startX, startY;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Aiming starts only while the ball is not flying, the game is running and
                        // no row slide is under way. Returning false means this listener gets no
                        // drag or release for that touch.
                        if (player.getState() != Player.STATE.FLY && !isGameOver
                                && brickGroup.getActions().size <= 0) {
                            startX = x;
                            startY = y;
                            ballLineImg.setVisible(true);
                            ballLineImg.setPosition(player.getX(Align.center), player.getY(Align.center), Align.left);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        lineActor.removeAllPoint();
                        Actor listenerActor = event.getListenerActor();
                        lineActor.addPoints(listenerActor.localToStageCoordinates(new Vector2(startX, startY)),
                                listenerActor.localToStageCoordinates(new Vector2(x, y)));

                        // Angle of the vector from the finger back to the touch start, opposite to
                        // the drag, which is where the ball will be pushed. Dragging straight down
                        // gives atan2(positive, 0) = 90 degrees.
                        float angle = MathUtils.atan2(startY - y, startX - x);
                        ballLineImg.setRotation(angle * MathUtils.radiansToDegrees);

                        if (guideGroup != null) {
                            if (guideGroup.state == GuideGroup.STATE.DRAG) {
                                guideGroup.setGuide(GuideGroup.STATE.SHOOT);
                            }
                        }
                        super.touchDragged(event, x, y, pointer);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                        lineActor.removeAllPoint();
                        // The impulse points against the drag, is scaled by 0.03, and then has its
                        // length clamped to 1..2.5. A 100 px downward drag gives (0, 3), cut to
                        // (0, 2.5), and a 20 px drag gives (0, 0.6), raised to (0, 1). A release
                        // with no movement leaves a zero vector, which clamp keeps at zero.
                        Vector2 v1 = new Vector2(startX - x, startY - y)
                                .scl(0.03f).clamp(1, 2.5f);

                        playerBody.applyLinearImpulse(v1, playerBody.getLocalCenter(), true);

                        // FLY is set only if the impulse actually moved the body, so a zero-length
                        // release leaves the ball idle and lets the player aim again.
                        if (playerBody.isAwake() && !playerBody.getLinearVelocity().isZero()) {
                            player.setState(Player.STATE.FLY);
                        }

                        ballLineImg.setVisible(false);
                        game.playSound(R.sound.explo);

                        if (guideGroup != null) {
                            guideGroup.remove();
                            guideGroup = null;
                        }
                    }
                }).show();

        world.setContactListener(new WorldContact(new Box2dListener() {
            @Override
            public void PlayAndGround() {
                // Only a flying ball counts a landing, so repeated ground contacts while it rests
                // change nothing.
                if (player.getState() == Player.STATE.FLY) {
                    player.setState(Player.STATE.IDLE);
                    playerBody.setAngularVelocity(0);
                    playerBody.setLinearVelocity(0, 0);
                    // One more row for the next turn and the per-brick score starts over; act adds
                    // the row once this world step has returned.
                    sumLine++;
                    oneScore = Config.oneOrginScore;
                    addLinebrick = true;
                }
            }

            @Override
            public void PlayAndBrick(BrickActor brickActor) {
                // Several contacts in one step can reach the same brick; a brick already marked
                // isDestory is ignored and not scored again.
                if (!brickActor.isDestory) {
                    BreakEffectActor breakEffectActor = new BreakEffectActor(brickActor.getId());
                    // The effect is added to the stage, so the brick's center is converted from
                    // brickGroup coordinates to stage coordinates.
                    Vector2 vector2 = brickGroup.localToStageCoordinates(new Vector2(brickActor.getX(Align.center), brickActor.getY(Align.center)));
                    breakEffectActor.setPosition(vector2.x, vector2.y);
                    addActor(breakEffectActor);

                    brickActor.breaked();

                    checkIsToolBrick(brickActor);

                    targetGroup.refreshNum();
                    scoreGroup.addScore(oneScore);
                    oneScore += Config.oneAddScore;

                    game.playSound(R.sound.golpe1);
                }
            }

            @Override
            public void BrickAndGround() {

            }

            @Override
            public void DotAndBrick(DotActor dotActor, BrickActor brickActor) {
                // As for the ball, a brick already broken in this step is not scored again.
                if (!brickActor.isDestory) {
                    brickActor.breaked();
                    scoreGroup.addScore(oneScore);
                    oneScore += Config.oneAddScore;

                    checkIsToolBrick(brickActor);

                    targetGroup.refreshNum();

                    game.playSound(R.sound.golpe1);
                }
            }

            @Override
            public void DotAndGround(DotActor dotActor) {
                dotActor.breaked();
            }

            @Override
            public void DotAndWALL(DotActor dotActor) {
                dotActor.breaked();
            }
        }));

        initGame();

        game.getImage(R.images.btnsetting).setPosition(getCutAndWidth() * 0.9f, getCutAndHeight() * 0.95f, Align.center)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        game.showDialog(PauseDialog.class);
                        game.playSound(R.sound.btnclick);
                    }
                }).addClicAction().show();
    }

    /**
     * The guide appears only on level 0; the first drag switches it to the SHOOT hint and the
     * release removes it. A guide still up from the last set-up is taken off first.
     */
    private void checkNewGuide(int lv) {
        if (guideGroup != null) {
            guideGroup.remove();
            guideGroup = null;
        }
        if (lv == 0) {
            guideGroup = new GuideGroup(game);
            guideGroup.setPosition(getCutAndWidth() / 2, getCutAndHeight() / 2, Align.center);
            addActor(guideGroup);
        }
    }

    public void initGame(){
        // The current level index comes from user data. It selects the LimitBean that supplies the
        // brick weights, row count, score goal and pass target.
        int lv = game.getUserData(Config.KEY_CUR_LV);
        limitBean = LvManager.instance.getLimitBean(lv);

        randomBrickUtil.readConfig(limitBean.getWeight());
        sumLine = limitBean.getLine();

        scoreGroup.setScore(0);
        scoreGroup.setSumScore(limitBean.getSumScore());

        PassManager.insatance.setPassLimit(limitBean.getTarget());
        initBricks();
        targetGroup.init();
        isGameOver = false;
        targetGroup.setPosition(getCutAndWidth() * 0.5f, getCutAndHeight() * 0.86f, Align.bottom);
        player.setPosition(getCutAndWidth() / 2, groundImg.getY(Align.top), Align.bottom);
        player.setState(Player.STATE.IDLE);
        Body playerBody = player.getBody();
        // The body is moved back onto the actor after the actor is placed on the ground line, with
        // the same +5 px lift and 50 px per meter as in init, and stopped if it was still flying.
        playerBody.setTransform(player.getX(Align.center) / Config.PPM,
                (player.getY(Align.center) + 5) / Config.PPM, 0);
        playerBody.setAngularVelocity(0);
        playerBody.setLinearVelocity(0, 0);
        checkNewGuide(lv);
    }

    /**
     * Adds row number line, counted from 1, with one random kind for each of 10 equal columns; a
     * kind of 0 or less leaves that cell empty. It is called with the already incremented sumLine,
     * so the row lands just above the existing rows 0..line-2.
     */
    private void addOneLineBrick(int line) {
        float width = getWidth() / 10f;
        for (int j = 0; j < 10; j++) {
            int id = randomBrickUtil.getRandomKind();
            if (id > 0) {
                BrickActor brickActor = new BrickActor(game, id, world);
                brickActor.setPosition(j * width + width / 2,
                        (line - 1) * width, Align.bottom);
                brickGroup.addActor(brickActor);
            }
        }
        // The target is one row lower than before, because countBrickGroupY now subtracts one more
        // row from the parent's height. While this 0.7 s slide runs, touchDown refuses to start
        // aiming.
        float y = countBrickGroupY();

        SequenceAction sq = Actions.sequence(Actions.moveToAligned(brickGroup.getX(Align.center),
                y, Align.bottom, 0.7f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs when the slide ends. A win is checked before a loss, and the score is
                // stored in user data before WinDialog is shown.
                if (PassManager.insatance.isWin()) {
                    isGameOver = true;
                    int score = scoreGroup.getScore();
                    game.setUserData(Config.KEY_SCORE,score);
                    game.showDialog(WinDialog.class);
                } else {
                    if (countLose()) {
                        isGameOver = true;
                        game.showDialog(LoseDialog.class);
                    }
                }
            }
        }));
        brickGroup.addAction(sq);
    }

    /**
     * Applies the effect of special brick kinds after a brick breaks: kind 5 clears the bricks
     * around it and kind 6 sets isSendOneDot.
     */
    private void checkIsToolBrick(BrickActor orginBrick) {
        int id = orginBrick.getId();
        if (id == 5) {
            Rectangle rect1 = new Rectangle();
            Rectangle rect2 = new Rectangle();
            // A box three bricks wide and three tall, centered on the broken brick. With bricks
            // the size of one grid cell it overlaps the eight surrounding cells. A brick two cells
            // away only touches its edge, which Rectangle.overlaps does not count.
            rect1.set(orginBrick.getX(Align.left) - orginBrick.getWidth(),
                    orginBrick.getY(Align.bottom) - orginBrick.getHeight(),
                    orginBrick.getWidth() * 3, orginBrick.getHeight() * 3);
            // iterate the backing array directly: the loop recurses and adds children
            for (Actor brick : brickGroup.getChildren().items) {
                // The backing array can hold null slots past the child count; instanceof is false
                // for null, so they are skipped. Another kind-5 brick in range is handled by the
                // recursive call below, which chains the blast.
                if (brick instanceof BrickActor && !brick.equals(orginBrick)) {
                    BrickActor brickActor = (BrickActor) brick;
                    if (!brickActor.isDestory) {
                        rect2.set(brick.getX(Align.left), brick.getY(Align.bottom)
                                , brick.getWidth(), brick.getHeight());
                        if (rect1.overlaps(rect2)) {
                            brickActor.breaked();
                            scoreGroup.addScore(oneScore);
                            oneScore += Config.oneAddScore;
                            BreakEffectActor breakEffectActor = new BreakEffectActor(brickActor.getId());
                            // Unlike a ball hit, this effect goes into brickGroup with local
                            // coordinates, so it moves with the pile.
                            breakEffectActor.setPosition(brickActor.getX(Align.center), brickActor.getY(Align.center));
                            brickGroup.addActor(breakEffectActor);
                            checkIsToolBrick(brickActor);
                            targetGroup.refreshNum();
                        }
                    }
                }
            }
            game.playSound(R.sound.engranaje);
        } else if (id == 6) {
            orginBrick.isSendOneDot = true;
            game.playSound(R.sound.explo);
        }
    }

    /**
     * True as soon as any child of the group has its bottom at or below the ground line's top in
     * stage coordinates; dots and effects count as well as bricks.
     */
    private boolean countLose() {
        for (Actor brick : brickGroup.getChildren()) {
            Vector2 pos = brickGroup.localToStageCoordinates(new Vector2(brick.getX(), brick.getY(Align.bottom)));
            if (pos.y <= groundImg.getY(Align.top)) {
                return true;
            }
        }
        return false;
    }

    private void initBricks() {
        // Clears the pile, sending old bricks through removeBrick and leftover dots through
        // breaked. It then builds sumLine rows from the bottom, with row i at y = i * cell width
        // inside brickGroup.
        float width = getWidth() / 10f;
        for (Actor brick : brickGroup.getChildren()) {
            if (brick instanceof BrickActor) {
                BrickActor brickActor = (BrickActor) brick;
                brickActor.removeBrick();
            } else if (brick instanceof DotActor) {
                ((DotActor) brick).breaked();
            }
        }
        for (int i = 0; i < sumLine; i++) {
            for (int j = 0; j < 10; j++) {
                int id = randomBrickUtil.getRandomKind();
                if (id > 0) {
                    BrickActor brickActor = new BrickActor(game, id, world);
                    brickActor.setPosition(j * width + width / 2,
                            i * width, Align.bottom);
                    brickGroup.addActor(brickActor);
                }
            }
        }
        // A row slide still running from the last turn would carry the new bricks a row too low.
        brickGroup.clearActions();
        brickGroup.setY(countBrickGroupY(), Align.bottom);
    }


    /**
     * Group y that puts the top of row sumLine - 1 at the top of its parent: with a 600 px tall
     * clip area, 48 px cells and 4 rows, the group sits at y = 408.
     */
    private float countBrickGroupY() {
        float width = getWidth() / 10f;
        return brickGroup.getParent().getHeight() - sumLine * width;
    }


    @Override
    public void reStart() {
        initGame();
    }

    @Override
    public void back() {
    }

    @Override
    public void changing(float width, float height) {

    }

    @Override
    public void act(float delta) {
        // A fixed 1/60 s step with 6 velocity and 2 position iterations, independent of delta. It
        // runs before the row flag is read, so a landing found in this step adds its row in the
        // same frame.
        world.step(1 / 60f, 6, 2);
        if (addLinebrick) {
            addLinebrick = false;
            addOneLineBrick(sumLine);
        }
        // Runs actor actions after the step, including the brick group's row slide and its win and
        // lose check.
        super.act(delta);
    }

    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void dispose() {
        super.dispose();
        world.dispose();
        box2DDebugRenderer.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}

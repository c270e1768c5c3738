/*
 * Shows the end-of-level dialog. show() reads the current level and the score from the stage's
 * ScoreGroup and turns their ratio into zero to three stars, which it animates in. It then saves
 * the star count in LvManager, gives the next level a value of 0 and refreshes both level buttons
 * in the SelectLvGroup kept in user data. The constructor builds three star images and two
 * buttons. The "next" button raises the stored level and restarts the game, and the reset button
 * restarts the same level; both call removeTopDialog after initGame.
 */
package var3d.net.brick;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import var3d.net.brick.actor.ScoreGroup;
import var3d.net.brick.actor.SelectLvGroup;
import var3d.net.brick.manager.LvManager;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class WinDialog extends VDialog {

    /**
     * Kept as a field so show() can hide it on the last level.
     */
    private Image next_img;
    /**
     * Holds the stars left to right. A star's index sets how long its pop-in animation waits.
     */
    private Array<Image> stars = new Array<Image>();

    public WinDialog(final VGame game) {
        super(game);
        setBackground(R.images.bgwin);
        next_img = (Image) game.getImage(R.images.btn_play_blue)
                .setPosition(getWidth() / 2, getHeight() * 0.4f, Align.center)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // A missing KEY_CUR_LV is read as level 0. The raised index is stored
                        // before initGame is called.
                        int cur_lv = game.getUserData(Config.KEY_CUR_LV) == null ? 0 : (int) game.getUserData(Config.KEY_CUR_LV);
                        game.setUserData(Config.KEY_CUR_LV, cur_lv + 1);
                        StageGame stageGame = (StageGame) game.getStage();
                        game.playSound(R.sound.btnclick);
                        // The reset button below casts and calls the stage without this null
                        // check.
                        if (stageGame != null) {
                            stageGame.initGame();
                        }
                        game.removeTopDialog();
                    }
                }).addClicAction().show(this);

        game.getImage(R.images.btnreset)
                .setPosition(getWidth() / 2, getHeight() * 0.22f, Align.center)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        StageGame stageGame = (StageGame) game.getStage();
                        stageGame.initGame();
                        game.playSound(R.sound.btnclick);
                        game.removeTopDialog();
                    }
                }).addClicAction().show(this);

        // Each star's origin is centred so the scale animation in show() grows it from its middle.
        Image star1 = (Image) game.getImage(R.images.win_star).setOrigin(Align.center)
                .setPosition(getWidth() * 0.24f, getHeight() * 0.635f, Align.center)
                .show(this);
        Image star2 = (Image) game.getImage(R.images.win_star).setOrigin(Align.center)
                .setPosition(getWidth() * 0.487f, getHeight() * 0.68f, Align.center)
                .show(this);
        Image star3 = (Image) game.getImage(R.images.win_star).setOrigin(Align.center)
                .setPosition(getWidth() * 0.74f, getHeight() * 0.635f, Align.center)
                .show(this);
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
    }

    @Override
    public void init() {

    }

    @Override
    public void start() {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void show() {
        int cur_lv = game.getUserData(Config.KEY_CUR_LV) == null ? 0 : (int) game.getUserData(Config.KEY_CUR_LV);
        // Level indices run from 0 to getSumLv()-1. With 20 levels, cur_lv 19 hides the next
        // button.
        if (cur_lv>=LvManager.instance.getSumLv()-1){
            next_img.setVisible(false);
        }else{
            next_img.setVisible(true);
        }

        StageGame stageGame = (StageGame) game.getStage();
        ScoreGroup scoreGroup = stageGame.scoreGroup;
        int score = scoreGroup.getScore();
        int sumScore = scoreGroup.getSumScore();
        // Example with a target of 10: a score of 7 gives 0.7*3 = 2.1, which is 2 stars. A score
        // of 15 gives 4.5, which becomes 4 and is capped at 3. A score of 3 gives 0.9, which is 0
        // stars. A score of exactly 0 skips the division.
        int star_num = score==0?0:Math.min((int) ((score / (float) sumScore)*3), 3);
        for (int i = 0; i < stars.size; i++) {
            Image star = stars.get(i);
            if (i < star_num) {
                star.setVisible(true);
                // Clearing actions and zeroing the scale restarts the animation each time the
                // dialog is shown. Each star then springs to full size over 0.7s, starting 0.5s
                // after the previous one.
                star.clearActions();
                star.setScale(0);
                star.addAction(Actions.delay(0.5f*i, Actions.scaleTo(1, 1, 0.7f, Interpolation.elastic)));
            } else {
                star.setVisible(false);
            }
        }

        // The next level gets 0, not the -1 that SelectLvGroup treats as locked, so its button
        // becomes clickable.
        LvManager.instance.setStarLv(cur_lv,star_num);
        LvManager.instance.setStarLv(cur_lv+1,0);

        SelectLvGroup selectLvGroup = game.getUserData(Config.KEY_Select_Group);
        // refreshLvItem ignores indices outside its list, so cur_lv+1 past the last level has no
        // effect.
        selectLvGroup.refreshLvItem(cur_lv);
        selectLvGroup.refreshLvItem(cur_lv+1);

        // Plays win1 below three stars and win for a full three.
        if (star_num<3){
            game.playSound(R.sound.win1);
        }else{
            game.playSound(R.sound.win);
        }

        // The delay grows by 0.5s per star, so with 2 stars the call comes after 1.5s, once the
        // stars have started appearing.
        addAction(Actions.delay(0.5f+star_num*0.5f,Actions.run(new Runnable() {
            @Override
            public void run() {
                game.var3dListener.openFullAd();
            }
        })));
    }

}

/*
 * A 300×50 score widget: a star image, a label with the current score, and a bar whose width is
 * that score's share of the target. setScore updates both the label and the bar, and addScore adds
 * to the running total through it. The target defaults to 10.
 */
package var3d.net.brick.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import var3d.net.brick.R;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class ScoreGroup extends Group {
    private int targetScore = 10;
    private VLabel sumLabel;
    private ProgressActor progressImg;
    private int curScore = 0;

    public ScoreGroup(VGame game) {
        setSize(300, 50);

        game.getImage(R.images.ui_star)
                .setPosition(getWidth() / 2, getHeight() / 2, Align.center)
                .show(this);

        sumLabel = (VLabel) game
                .getLabel("0")
                .setPosition(getWidth() / 2, getHeight() * 0.75f, Align.bottom)
                .show(this);
        sumLabel.setAlignment(Align.center);
        sumLabel.setColor(Color.YELLOW);
        sumLabel.setStroke(Color.valueOf("#999999ff"));

        progressImg = new ProgressActor(game.getTextureRegion(R.images.ui_barra_relleno));
        progressImg.setHeight(progressImg.getTextureRegion().getRegionHeight());
        addActor(progressImg);
        progressImg.setPosition(getWidth() * 0.386f, getHeight() / 2, Align.left);

        // Against the default target of 10, a starting score of 15 shows the bar full.
        setScore(15);
    }

    public int getSumScore() {
        return targetScore;
    }

    /**
     * Does not redraw the bar; the new target takes effect on the next setScore or addScore.
     */
    public void setSumScore(int sumScore) {
        this.targetScore = sumScore;
    }

    public int getScore(){
        return curScore;
    }

    public void addScore(int score){
        curScore+=score;
        setScore(curScore);
    }

    public void setScore(int score) {
        curScore = score;
        sumLabel.setText(String.valueOf(curScore));
        // The float cast avoids integer division. With a target of 10, a score of 4 fills 40% of
        // the texture width, and 15 gives 1.5, which is capped at 1.
        float progress = Math.min((float) curScore / targetScore, 1);
        progressImg.setWidth(progressImg.getTextureRegion().getRegionWidth() * progress);
    }
}

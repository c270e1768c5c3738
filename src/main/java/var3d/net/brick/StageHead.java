/*
 * Builds the title screen: a full-screen group with the title and a pulsing play button, the
 * level-select group placed one screen width to the right, and a sound toggle. Pressing play
 * slides both groups left by one screen width over one second, so the title leaves and the select
 * group arrives at the center. The select group is also stored in user data under
 * Config.KEY_Select_Group. A full-screen ad is requested on init and again on reStart.
 */
package var3d.net.brick;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.brick.actor.SelectLvGroup;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageHead extends VStage {
    private SelectLvGroup selectLvGroup;
    public StageHead(final VGame game) {
        super(game);
        // Loads the sound folder when the stage is built, so the sounds are loaded before any
        // click in init's listeners plays btnclick.
        game.loadFolder(Sound.class,R.sound.class);
    }

    @Override
    public void init() {
        setBackground(R.images.bg);

        final Group group = (Group)game.getGroup(getCutAndWidth(),getCutAndHeight()).setOrigin(Align.center)
                .setPosition(this.getCutAndWidth()/2,getCutAndHeight()/2,Align.center)
                .show();

        game.getImage(R.images.title).setPosition(getCutAndWidth()/2,getCutAndHeight()*0.7f,Align.center)
                .touchOff().show(group);

        game.getImage(R.images.btn_play).setPosition(getCutAndWidth()/2,getCutAndHeight()*0.4f,Align.center)
                .addAction(Actions.forever(Actions.sequence(Actions.color(Color.WHITE,1),Actions.color(new Color(1,1,1,0.5f),1))))
                .addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);

                        // selectLvGroup is assigned further down in init, but this listener reads
                        // it only when clicked, after init has finished.
                        group.addAction(Actions.moveBy(-getCutAndWidth(),0,1));
                        selectLvGroup.addAction(Actions.moveBy(-getCutAndWidth(),0,1));
                        game.playSound(R.sound.btnclick);
                    }
                }).addClicAction(Color.WHITE).show(group);

        selectLvGroup=new SelectLvGroup(game);
        // Centered at 1.5 screen widths, one width right of the visible area; the one-second move
        // by minus one width brings it to the center.
        selectLvGroup.setPosition(getCutAndWidth()*1.5f,getCutAndHeight()/2,Align.center);
        addActor(selectLvGroup);
        game.setUserData(Config.KEY_Select_Group,selectLvGroup);

        final Image soundImg=(Image)game.getImage(R.images.sound_open).setPosition(getCutAndWidth()*.9f,getCutAndHeight()*0.93f,Align.center)
                .setOrigin(Align.center).show();

        soundImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // One switch drives both sound and music. Turning it off clears both flags and
                // stops the music; turning it on sets both and starts the track again.
                if(game.isSound()){
                    game.setIsMusic(false);
                    game.setIsSound(false);
                    game.stopMusic();
                    soundImg.setDrawable(game.getDrawable(R.images.sound_off));
                }else {
                    game.setIsSound(true);
                    game.setIsMusic(true);
                    soundImg.setDrawable(game.getDrawable(R.images.sound_open));
                    game.playMusic(R.music.music);
                }
            }
        });
        // Matches the icon to the saved setting and starts the music if sound is on.
        if(game.isSound()){
            soundImg.setDrawable(game.getDrawable(R.images.sound_open));
            game.playMusic(R.music.music);
        }else {
            soundImg.setDrawable(game.getDrawable(R.images.sound_off));
        }

        game.var3dListener.openFullAd();

    }

    @Override
    public void reStart() {
        game.var3dListener.openFullAd();
    }

    @Override
    public void back() {
    }

    @Override
    public void changing(float width, float height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}

/*
 * Builds the defeat dialog on the defeat background and plays the game-over sound when it is
 * built. The home button closes the dialog and switches to StageHead. The reset button restarts
 * the current game and closes the dialog. Showing the dialog asks the platform listener to open a
 * full-screen ad.
 */
package var3d.net.brick;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class LoseDialog extends VDialog {

	public LoseDialog(final VGame game) {
		super(game);
		setBackground(R.images.bgdefeat);

		// The button is centered horizontally, at 53% of the dialog height.
		game.getImage(R.images.btnhome)
				.setPosition(getWidth() / 2, getHeight() * 0.53f, Align.center)
				.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						game.removeTopDialog();
						game.setStage(StageHead.class);

						game.playSound(R.sound.btnclick);
					}
				}).addClicAction().show(this);

		game.getImage(R.images.btnreset)
				.setPosition(getWidth() / 2, getHeight() * 0.2f, Align.center)
				.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// The current stage must be a StageGame, or the cast throws
						// ClassCastException.
						StageGame sg = (StageGame) game.getStage();
						// The game is reset while this dialog is still on top, and the dialog is
						// removed afterwards.
						sg.initGame();
						game.removeTopDialog();
						game.playSound(R.sound.btnclick);
					}
				}).addClicAction().show(this);

		;

		game.playSound(R.sound.gameover);
	}

	@Override
	public void init() {

	}

	@Override
	public void reStart() {

	}

	@Override
	public void start() {

	}

	@Override
	public void show() {
		game.var3dListener.openFullAd();
	}

}

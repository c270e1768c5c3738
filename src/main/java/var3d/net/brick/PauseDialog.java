/*
 * Builds the pause dialog. A full-size backdrop group closes the dialog when tapped, so the game
 * resumes. A centered panel holds the pause image and two buttons: home goes back to StageHead,
 * and reset restarts the current game. The panel takes its size from its background image before
 * anything is placed. Both the panel's centering and the buttons' fractional positions depend on
 * that size.
 */
package var3d.net.brick;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class PauseDialog extends VDialog {

	public PauseDialog(final VGame game) {
		super(game);

		// The backdrop is as large as the game, so a tap anywhere outside the panel's buttons can
		// reach this listener.
		Group p = (Group) game.getGroup(game.WIDTH, game.HEIGHT).getActor();
		setBackground(p);
		p.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.removeTopDialog();
			};
		});

		Group g = (Group) game.getGroup().setOrigin(Align.center).show(this);
		// The panel group itself never takes a touch; only its children can.
		g.setTouchable(Touchable.childrenOnly);

		Image bg = (Image) game.getImage(R.images.bgpause).show(g);
		// The group has no size until it matches the image's preferred size, so centering it and
		// placing the buttons must come after this line.
		g.setSize(bg.getPrefWidth(), bg.getPrefHeight());
		g.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		game.getImage(R.images.btnhome)
				.setPosition(g.getWidth() / 2, g.getHeight() * 0.53f,
						Align.center)
				.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						game.playSound(R.sound.btnclick);
						game.removeTopDialog();

						game.setStage(StageHead.class);
					}
				}).addClicAction().show(g);

		game.getImage(R.images.btnreset)
				.setPosition(g.getWidth() / 2, g.getHeight() * 0.22f,
						Align.center)
				.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// The current stage must be a StageGame, or the cast throws
						// ClassCastException. The click sound plays before the reset, and the
						// dialog is removed last.
						StageGame sg = (StageGame) game.getStage();
						game.playSound(R.sound.btnclick);
						sg.initGame();
						game.removeTopDialog();
					}
				}).addClicAction().show(g);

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

	}

}

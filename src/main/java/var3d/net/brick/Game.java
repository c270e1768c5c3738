/*
 * Sets the game up at 480 by 800 and registers a size-20 font under the name "font_small". It then
 * picks StageLoad as the loading stage and StageHead as the first stage to show.
 */
package var3d.net.brick;

import com.badlogic.gdx.graphics.Color;

import var3d.net.center.VGame;
import var3d.net.center.VListener;
import var3d.net.center.freefont.FreeBitmapFont;
import var3d.net.center.freefont.FreePaint;

public class Game extends VGame {

	public Game(VListener var3dListener) {
		super(var3dListener);
		setSize(480, 800);

	}

	@Override
	public void init() {
		setFont("font_small", new FreeBitmapFont(this, new FreePaint(20)));

		setStageLoad(StageLoad.class);
		setStage(StageHead.class);
	}

	public void render() {
		super.render();
	}

	@Override
	public void clean(Color color) {
		// The color passed in is ignored, so every clear uses white.
		super.clean(Color.WHITE);
	};

}

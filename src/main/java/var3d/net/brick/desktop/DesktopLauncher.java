package var3d.net.brick.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import var3d.net.brick.Game;
import var3d.net.center.VListener;

/**
 * Desktop start: one 480 x 800 window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Brick");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new Game(new VListener() {
			@Override
			public void openFullAd() {
				// Stand-in for the ad service: no ad is shown, the call is only logged.
				Gdx.app.log("Ad", "openFullAd");
			}
		}), config);
	}
}

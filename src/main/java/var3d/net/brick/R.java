package var3d.net.brick;

public class R {
	public static String load_brick = "load_brick.png";
	public static class strings {

		public static String app_name = "app_name";

	}

	public static class level {
		public static String level = "level/level.json";

	}

	public static class sound {
		public static String engranaje="sound/engranaje.mp3",
		btnclick="sound/btnclick.mp3",explo="sound/explo.mp3",gameover="sound/gameover.mp3"; 
		public static String golpe1 = "sound/golpe1.mp3", hielo = "sound/hielo.mp3",
				nuevabola = "sound/nuevabola.mp3", star = "sound/star.mp3",
				win = "sound/win.mp3", win1 = "sound/win1.mp3";

	}

	public static class music {
		public static String music = "music/music.mp3";

	}

	public static class particle {
		public static String break_effect = "particle/break_effect.p",
				break_par = "particle/break_par.png";

	}

	public static class images {
		public static String ball_line = "images/ball_line.png",
				bgpause = "images/bgpause.png", bgdefeat = "images/bgdefeat.png",
				btnsetting = "images/btnsetting.png",
				btnreset = "images/btnreset.png", btnhome = "images/btnhome.png",
				bgwin = "images/bgwin.png", dot = "images/dot.png",
				brick_1 = "images/brick_1.png", brick_2 = "images/brick_2.png",
				brick_3 = "images/brick_3.png", brick_4 = "images/brick_4.png",
				brick_5 = "images/brick_5.png", brick_6 = "images/brick_6.png",
				tip_1 = "images/tip_1.png", tip_2 = "images/tip_2.png",
				level__1 = "images/level_-1.png", level_0 = "images/level_0.png",
				level_1 = "images/level_1.png", level_2 = "images/level_2.png",
				level_3 = "images/level_3.png", 
				ui_star="images/ui_star.png";

		public static String sound_open = "images/sound_open.png",
				sound_off = "images/sound_off.png";
		public static String btn_play = "images/btn_play.png",
				btn_play_blue = "images/btn_play_blue.png";

		public static String title = "images/title.png",
				win_star = "images/win_star.png",
				ui_barra_relleno = "images/ui_barra_relleno.png",
				hand = "images/hand.png", line = "images/line.png";
		public static String bg="images/bg.png";
		
	}
}

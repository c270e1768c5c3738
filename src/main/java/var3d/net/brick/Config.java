/*
 * Holds the shared constants: short bit flags, a float scale factor, two integer score values and
 * three string keys.
 */
package var3d.net.brick;

public class Config {
	/**
	 * Each flag is a different single bit, so any set of them can be ORed into one mask and tested
	 * apart again.
	 */
	public static final short GROUND = 0x0002;
	public static final short PLAYER = 0x0004;
	public static final short BRICK = 0x0008;
	public static final short DOT = 0x0010;
	public static final short WALL = 0x0020;
	public static final float PPM = 50.0f;

	public static final int oneOrginScore = 10;
	public static final int oneAddScore = 5;

	public static final String KEY_SCORE = "score";
	public static final String KEY_CUR_LV = "cur_lv";
	public static final String KEY_Select_Group = "Select_Group";
}

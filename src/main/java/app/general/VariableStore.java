/*
 * A static holder for values shared across the app's screens: texture atlases, mode and audio
 * flags, page data, the current page number and sounds, one of which the title screen's
 * constructor fills. The private constructor means it is never instantiated, so every member is
 * reached through the class.
 */
package app.general;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class VariableStore {


	public static TextureAtlas bookAtlas;
	public static TextureAtlas menuAtlas;
	public static TextureAtlas textAtlas;
	public static TextureAtlas thumbAtlas;
	public static boolean inAutoGuidedMode = false;

	public static Array<Array> pageData;
	public static int currentpage = -1;
	public static boolean appInit = false;
	public static boolean voiceOver;
	public static boolean voPlaying;
	public static boolean musicOn;
	public static Sound screenWoosh;
	public static boolean screenShowing;
	public static Music sc, scMusic;
	public static Sound beep;
	
	
	private VariableStore() {
	}
}

/*
 * Holds one parsed page area: a pan between two positions and scales, a mask rectangle, a
 * voice-over file and delay, and its balloons, markers and panels.
 */
package app.general.XML;

import com.badlogic.gdx.utils.Array;

public class AreaData
 {
	public int fromXPos;
	public int fromYPos;
	public float fromScale;
	
	public int toXPos;
	public int toYPos;
	public float toScale;
	
	public int maskXpos;
	public int maskYpos;
	public int maskWidth;
	public int maskHeight;
	
	public float time;
	
	public float voDelay;
	public String voFile;
	
	public Array <BalloonData> balloons;
	public Array <MarkerData> markers;
	public Array <PanelData> panels;
	
}

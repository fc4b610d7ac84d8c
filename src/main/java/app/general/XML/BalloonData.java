/*
 * Holds one balloon's position, scale, timing and file from page XML.
 */
package app.general.XML;

public class BalloonData {
	public int xPos, yPos;
	public float scale;
	
	public float time, delay;
	public String file;

}

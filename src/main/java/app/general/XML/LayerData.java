/*
 * Holds one layer's start and end position and scale, its timing and its file.
 */
package app.general.XML;

public class LayerData
 {
	public float xPosFrom, yPosFrom, scaleFrom;
	public float xPosTo, yPosTo, scaleTo;
	public float time, delay;
	public String file;
	public int panelNum;
}

/*
 * Holds one marker's position, type and file names plus image, text and title placement; optional
 * attributes keep null or 0 when absent.
 */
package app.general.XML;

public class MarkerData {
	public int xPos, yPos;
	public String markerType;
	public String pageType;
	public String fileName;
	public String altFile;
	public String altImage;
	public int altImageX, altImageY;
	public int imageX, imageY;
	public int imageWidth, imageHeight;
	public int textX, textY;
	public int textWidth, textHeight;
	public int sheets;
	public int titleX, titleY;
	
}

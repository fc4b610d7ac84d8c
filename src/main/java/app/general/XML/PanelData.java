/*
 * Holds one panel's layers and its mask rectangle from page XML.
 */
package app.general.XML;

import com.badlogic.gdx.utils.Array;

public class PanelData 
{
	public Array<LayerData> layers;
	public float maskX, maskY;
	public float maskWidth, maskHeight;
}

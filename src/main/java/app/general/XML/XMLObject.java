/*
 * Reads music entries and per-page area descriptions from XML assets into static arrays that the
 * rest of the program reads. The constructor fills musicData from music.xml, gives pageData 301
 * null slots and loads page 0. loadPage fills a slot lazily from xml/pg<num>.xml the first time
 * that page is asked for and returns at once after that. Both arrays are static, so constructing
 * another XMLObject replaces them and drops any pages already loaded. loadPage reads pageData, so
 * it can only run after the constructor.
 */
package app.general.XML;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;

public class XMLObject  {
	/**
	 * Indexed by page number; a null slot means that page has not been parsed yet.
	 */
	public static Array<Array<AreaData>> pageData;
	/**
	 * One entry per dict element of music.xml, in document order.
	 */
	public static Array<MusicData> musicData;
	public XMLObject()
	{
		musicData = new Array<MusicData>();
		XmlReader xmlreader = new XmlReader();
		try 
		{
			// Each dict element is one music entry, and its fields are read by child position, not
			// by key name.
			Array<XmlReader.Element> musics = xmlreader.parse(Gdx.files.internal("music.xml")).getChildrenByName("dict");
			for (int i = 0; i < musics.size; i++)
			{
				MusicData aMusic = new MusicData();
				// Fields come from children 1, 3, 5, 7 and 9, so each dict needs at least ten
				// children laid out in this order.
				aMusic.AppPageNumber = musics.get(i).getChild(1).getText();
				aMusic.Volume = musics.get(i).getChild(9).getText();
				aMusic.MusicNumber = musics.get(i).getChild(3).getText();
				aMusic.PgNum = musics.get(i).getChild(7).getText();
				aMusic.PageNumber = musics.get(i).getChild(5).getText();
				musicData.add(aMusic);
			}
		}
		catch (IOException e)
		{
			// The parse throws before any entry is added, so a read failure leaves musicData
			// empty; it is only printed, and page setup still runs.
			e.printStackTrace();
		}
		pageData = new Array<Array<AreaData>>();
		// 301 slots cover page numbers 0 to 300; loadPage with any other number fails in
		// pageData.get.
		for (int i = 0; i < 301; i++)
		{
			pageData.add(null);
		}
		// Page 0 is parsed now; every other page waits until loadPage is called for it.
		loadPage(0);
	}
	/**
	 * Parses page num into its pageData slot and returns nothing; callers read pageData.get(num)
	 * afterwards.
	 */
	public static void loadPage(int num)
	{
		Array <AreaData> thisData = pageData.get(num);
		try {
			
			// A page is parsed only while its slot is null, so the file is read at most once per
			// successful load.
			if (thisData == null)
			{
				XmlReader reader = new XmlReader();
				// For num 12 this reads xml/pg12.xml from the internal assets.
				XmlReader.Element page = reader.parse(Gdx.files.internal("xml/pg" + num + ".xml"));
				Array <XmlReader.Element> areas = page.getChildrenByName("area");
				Array <AreaData> singlePage = new Array<AreaData>();
				XmlReader.Element panData, maskData, voiceOver,  marker, markers, markerImage, markerText, balloons, layers;
				// Each area needs panData, maskData, voiceOver, markers, balloons and layers
				// children; getChildByName returns null for a missing one, and the next attribute
				// read on it throws.
				for (int j = 0; j < areas.size; j++)
				{
					AreaData anArea = new AreaData();
					panData = areas.get(j).getChildByName("panData");
					// Positions are read as floats and truncated toward zero, so fromX 12.9
					// becomes 12 and -3.7 becomes -3, while scales and time keep their fractions.
					anArea.fromXPos = (int) panData.getFloatAttribute("fromX");
					anArea.fromYPos = (int) panData.getFloatAttribute("fromY");
					anArea.fromScale = panData.getFloatAttribute("fromScale");
					anArea.toXPos = (int) panData.getFloatAttribute("toX");
					anArea.toYPos = (int) panData.getFloatAttribute("toY");
					anArea.toScale = panData.getFloatAttribute("toScale");
					anArea.time = panData.getFloatAttribute("time");
					
					maskData = areas.get(j).getChildByName("maskData");
					anArea.maskXpos = (int) maskData.getFloatAttribute("x");
					anArea.maskYpos = (int) maskData.getFloatAttribute("y");
					anArea.maskWidth = (int) maskData.getFloatAttribute("width");
					anArea.maskHeight = (int) maskData.getFloatAttribute("height");
					
					voiceOver = areas.get(j).getChildByName("voiceOver");
					anArea.voFile = voiceOver.getAttribute("file");
					anArea.voDelay = voiceOver.getFloatAttribute("delay");
							
					markers = areas.get(j).getChildByName("markers");
					Array <MarkerData> tempMarkers = new Array<MarkerData>();
					Array <XmlReader.Element> marks = markers.getChildrenByName("marker");
					for (int v = 0; v < marks.size; v++)
					{
						MarkerData aMarker = new MarkerData();
						marker = marks.get(v);
						aMarker.xPos = (int) marker.getFloatAttribute("x");
						aMarker.yPos = (int) marker.getFloatAttribute("y");
						aMarker.markerType = marker.getAttribute("type");
						// Attributes behind a containsKey check are optional; when absent the
						// field keeps null or 0. type, filename and sheets have no check, so every
						// marker needs them.
						if (marker.getAttributes().containsKey("pageType")) aMarker.pageType = marker.getAttribute("pageType");
						aMarker.fileName = marker.getAttribute("filename");
						if (marker.getAttributes().containsKey("altFile")) aMarker.altFile = marker.getAttribute("altFile");
						if (marker.getAttributes().containsKey("altImage")) aMarker.altImage = marker.getAttribute("altImage");
						if (marker.getAttributes().containsKey("altImageX")) aMarker.altImageX = (int) marker.getFloatAttribute("altImageX");
						if (marker.getAttributes().containsKey("altImageY")) aMarker.altImageY = (int) marker.getFloatAttribute("altImageY");
						aMarker.sheets = marker.getIntAttribute("sheets");
						// titleX and titleY are parsed as ints, unlike x and y, so a value written
						// with a decimal point fails here.
						if (marker.getAttributes().containsKey("titleX")) aMarker.titleX = marker.getIntAttribute("titleX");
						if (marker.getAttributes().containsKey("titleY")) aMarker.titleY = marker.getIntAttribute("titleY");
						// Image and text boxes are child elements, and all their values are parsed
						// as ints.
						markerImage = marks.get(v).getChildByName("image");
						aMarker.imageX = markerImage.getIntAttribute("x");
						aMarker.imageY = markerImage.getIntAttribute("y");
						aMarker.imageWidth = markerImage.getIntAttribute("width");
						aMarker.imageHeight = markerImage.getIntAttribute("height");
										
						markerText = marks.get(v).getChildByName("textContainer");
						aMarker.textX = markerText.getIntAttribute("x");
						aMarker.textY = markerText.getIntAttribute("y");
						aMarker.textWidth = markerText.getIntAttribute("width");
						aMarker.textHeight = markerText.getIntAttribute("height");
						tempMarkers.add(aMarker);
					}
					anArea.markers = tempMarkers;
							
					balloons = areas.get(j).getChildByName("balloons");
					Array <XmlReader.Element> balls = balloons.getChildrenByName("balloon");
					Array <BalloonData> tempBalloons = new Array <BalloonData> ();
					for (int k = 0; k < balls.size; k++)
					{
						BalloonData aBalloon = new BalloonData();
						XmlReader.Element balloon = balls.get(k);
						aBalloon.xPos = (int) balloon.getFloatAttribute("x");
						aBalloon.yPos = (int) balloon.getFloatAttribute("y");
						aBalloon.scale = balloon.getFloatAttribute("scale");
						aBalloon.time = balloon.getFloatAttribute("time");
						aBalloon.delay = balloon.getFloatAttribute("delay");
						aBalloon.file = balloon.getAttribute("file");
						tempBalloons.add(aBalloon);
					}
					anArea.balloons = tempBalloons;
					
					layers = areas.get(j).getChildByName("layers");
					Array <XmlReader.Element> panelElements = layers.getChildrenByName("panel");
					Array<PanelData> tempPanels = new Array<PanelData>();
					for (int h = 0; h < panelElements.size; h++)
					{
						XmlReader.Element panel = panelElements.get(h);
						// Layers are nested under each panel; a panel with no layer children gets
						// an empty array.
						Array<XmlReader.Element> layerElements = panelElements.get(h).getChildrenByName("layer");
						Array<LayerData> tempLayers = new Array<LayerData>();
						for (int q = 0; q < layerElements.size; q++)
						{
							LayerData aLayer = new LayerData();
							XmlReader.Element layer = layerElements.get(q);
							// These float fields are cast through int first, so a layer's
							// fractional positions lose their fraction, as 4.6 becomes 4.0.
							aLayer.xPosFrom = (int) layer.getFloatAttribute("xPosFrom");
							aLayer.yPosFrom = (int) layer.getFloatAttribute("yPosFrom");
							aLayer.scaleFrom = layer.getFloatAttribute("scaleFrom");
							aLayer.xPosTo = (int) layer.getFloatAttribute("xPosTo");
							aLayer.yPosTo = (int) layer.getFloatAttribute("yPosTo");
							aLayer.scaleTo = layer.getFloatAttribute("scaleTo");
							aLayer.time = layer.getFloatAttribute("time");
							aLayer.delay = layer.getFloatAttribute("delay");
							aLayer.file = layer.getAttribute("file");
							aLayer.panelNum = layer.getIntAttribute("panelNum");
							tempLayers.add(aLayer);
						}
						PanelData pd = new PanelData();
						pd.layers = tempLayers;
						// With no attributes at all the panel's mask stays 0, 0, 0, 0; a panel
						// with only some of the four mask attributes fails here.
						if (panel.getAttributes() != null)
						{
							pd.maskX = panel.getFloatAttribute("maskX");
							pd.maskY = panel.getFloatAttribute("maskY");
							pd.maskWidth = panel.getFloatAttribute("maskWidth");
							pd.maskHeight = panel.getFloatAttribute("maskHeight");
						}
						tempPanels.add(pd);
					}
					
					anArea.panels = tempPanels;
					singlePage.add(anArea);
				}
				// The slot is set only after every area parses, so a failure part way leaves it
				// null and a later call reads the file again.
				pageData.set(num, singlePage);
		}
		} catch (IOException e) {
			// An unreadable file is only printed, and the slot stays null.
			e.printStackTrace();
		}
	}
}

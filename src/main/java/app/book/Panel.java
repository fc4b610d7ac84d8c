/*
 * Builds one panel's stack of layer images from the parsed page data and moves them between a
 * start placement and an end placement. drawPanel creates the layers and the clip rectangle from
 * area 0's starting view. animatePanel tweens each layer toward the end view of the area at
 * currentPanelNum, gotoStart and gotoEnd snap without animation, and killAnimation stops the
 * tweens. The other methods all read layerSprites, which drawPanel creates only when the panel has
 * layers.
 */
package app.book;

import app.general.ClippedSprite;
import app.general.XML.AreaData;
import app.general.XML.LayerData;
import app.general.XML.PanelData;
import app.general.XML.XMLObject;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Panel extends ClippedSprite {
    Array<Layer> layerSprites ;
    int currentPanelNum;
    /**
     * pageNumber and panelNum index the parsed data and must be set before drawPanel.
     * currentPanelNum picks the area whose values animatePanel and gotoStart use.
     */
    int pageNumber,panelNum;

    public Panel(Camera c) {
        super("panel", true, new Rectangle(0, 0, 1024, 768),c);
        // Clipping starts off, and the clip covers the full 1024 by 768 view until drawPanel sets
        // it from the panel's mask.
        useClipping = false;

        scissors.x= 0;
        scissors.y = 0;
        scissors.width = 1024;
        scissors.height = 768;

    }
    void drawPanel(TextureAtlas atlas){


        AreaData anArea = XMLObject.pageData.get(pageNumber).get(0);
        PanelData aPanel = anArea.panels.get(panelNum);

        if(aPanel.layers!=null){

            layerSprites = new Array<Layer>();
            // layers are added back to front, so layerSprites holds them in reverse order
            for(int j = aPanel.layers.size-1;j>=0;j--){
                // Mask and layer positions are mapped into view space by subtracting the area's
                // start position and dividing by its start scale. For example, maskX 600 with
                // fromXPos 100 and fromScale 2 gives a clip x of 250.
                scissors.x= (aPanel.maskX - anArea.fromXPos) * 1f / anArea.fromScale;
                scissors.y= (aPanel.maskY - anArea.fromYPos) * 1f / anArea.fromScale;
                scissors.width= (aPanel.maskWidth) * 1f / anArea.fromScale;
                scissors.height= (aPanel.maskHeight) * 1f / anArea.fromScale;

                LayerData aLayer = aPanel.layers.get(j);
                // A file such as sky-3.png splits into region name sky- and index 3. The part
                // after the first hyphen must be a number, or parseInt throws.
                String [] fn = aLayer.file.split("\\.");

                String [] nameParts = fn[0].split("-");

                Layer someImage = new Layer(atlas.findRegion(nameParts[0] + "-",Integer.parseInt(nameParts[1])));

                addActor(someImage);
                someImage.originY = someImage.height;

                someImage.x = (aLayer.xPosFrom - anArea.fromXPos) * 1f / anArea.fromScale;

                someImage.y = ActorUtil.flippedY(someImage,(aLayer.yPosFrom  - anArea.fromYPos) * 1f / anArea.fromScale);

                someImage.scaleX = someImage.scaleY = aLayer.scaleFrom*1f/anArea.fromScale;


                layerSprites.add(someImage);
            }
        }
    }
    void animatePanel(){
        // count walks layerSprites from the end while j walks the data forward, which undoes the
        // reversed order from drawPanel.
        int count = layerSprites.size-1;

        Array<AreaData> areas = XMLObject.pageData.get(pageNumber);
        AreaData someArea = areas.get(currentPanelNum);
        PanelData myPanelData = someArea.panels.get(panelNum);

        for(int j=0;j<layerSprites.size;j++){
            LayerData myLayerData = myPanelData.layers.get(j);
            Layer someLayer = layerSprites.get(count);
            // Durations and delays in the data are seconds converted to milliseconds. Time 2.5 and
            // delay 0.5 give a 2500 ms Sine in-out move that starts after 500 ms, and position and
            // scale both head for the area's end view.
            Tween.to(someLayer, ImageAccessor.POSITION_XY,(int)(myLayerData.time*1000)).delay((int)(myLayerData.delay*1000)).ease(Sine.INOUT).target(
                    myLayerData.xPosTo * 1f /someArea.toScale - someArea.toXPos/someArea.toScale,ActorUtil.flippedY(someLayer,
                    myLayerData.yPosTo * 1f /someArea.toScale - someArea.toYPos/someArea.toScale)).start(tweenManager);
            Tween.to(someLayer, ImageAccessor.SCALE_XY,(int)(myLayerData.time*1000)).delay((int)(myLayerData.delay*1000)).ease(Sine.INOUT).target(
                    myLayerData.scaleTo * 1f / someArea.toScale,
                    myLayerData.scaleTo * 1f / someArea.toScale ).start(tweenManager);
            count--;
        }
    }
    void killAnimation(){
        for(int j=0;j<layerSprites.size;j++){
            Layer someLayer = layerSprites.get(j);
            tweenManager.killTarget(someLayer);
        }
    }
    void gotoStart(){
        int count = layerSprites.size-1;
        Array<AreaData> areas = XMLObject.pageData.get(pageNumber);
        AreaData someArea = areas.get(currentPanelNum);
        PanelData myPanelData = someArea.panels.get(panelNum);

        for(int j=0;j<layerSprites.size;j++){
            Layer someLayer = layerSprites.get(j);
            // Tweens are killed before the start values are written, so a running animation cannot
            // overwrite them.
            tweenManager.killTarget(someLayer);
            // Uses the same reversed pairing as animatePanel and restores the start placement from
            // this area's from values.
            LayerData myLayerData = myPanelData.layers.get(count);
            someLayer.x =  myLayerData.xPosFrom* 1f /someArea.fromScale - someArea.fromXPos*1/someArea.fromScale;
            someLayer.y = ActorUtil.flippedY(someLayer,  myLayerData.yPosFrom * 1f /someArea.fromScale - someArea.fromYPos*1/someArea.fromScale);
            someLayer.scaleX = someLayer.scaleY = myLayerData.scaleFrom*1f/someArea.fromScale;
            count--;
        }
    }
    void gotoEnd(){
        for(int j=0;j<layerSprites.size;j++){
            Layer someLayer = layerSprites.get(j);
            tweenManager.killTarget(someLayer);
            // Uses the end values stored on each Layer rather than the page data.
            someLayer.x = someLayer.endX ;
            someLayer.y = ActorUtil.flippedY(someLayer,someLayer.endY);
            someLayer.startScale = someLayer.endScale;
        }
    }
}

/*
 * Shows one book page as a clipped sprite and zooms and pans the page image so that each panel
 * area loaded through XMLObject fills the 1024x600 clip rectangle. drawPage must run first,
 * because it loads the areas, the texture, the panel actors and the overlay containers that every
 * later call reads. animateToPanel tweens the image and the scissors rectangle to the area's start
 * values. After a delay, onAnimateToPanelComplete draws words and starts the voice-over, then
 * doPanelAnimation tweens to the area's end values and panelAnimationCompleted draws markers. draw
 * polls the shared VariableStore.sc music each frame, and when a clip ends showNextArrow either
 * schedules goForward or hands off to the parent PageContainer.
 */
package app.book;

import app.general.Anomaly;
import app.general.ClippedSprite;
import app.general.VariableStore;
import app.general.XML.AreaData;
import app.general.XML.XMLObject;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.RectangleAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class Page extends ClippedSprite {
        
    /**
     * Recreated on every drawPage; its scale and position are what the page tweens animate.
     */
    Image pageImage;
    /**
     * Owned by this page: disposed before each reload and in dispose.
     */
    Texture texture;
    /**
     * Area 0 gives the panel count and the cover voice-over; area n holds panel n's mask and
     * from/to values.
     */
    Array<AreaData> areas;
    int pageNumber;
    boolean coverPage;
    /**
     * currentPanelNumber is read by the delayed callbacks, so they always act on the most recent
     * target.
     */
    int currentPanelNumber, previousPanelNumber;
    
    Array<Panel> panelSprites;
    
    WordsContainer wordsContainer;
    MarkerContainer markerContainer;
    float shortPageScale = 1f;
    Camera cam;
    String direction;
    /**
     * Set when playback starts and cleared by draw once the clip stops, so showNextArrow runs once
     * per clip.
     */
    boolean voiceStarted = false;
    /**
     * Drops to 0.75 on panels after 0 of pages 299 and 205, so the area fills only three quarters
     * of the fitted size.
     */
    float spreadReduceMult = 1;
    
    /**
     * Set when a completion callback is scheduled; it is cleared when the end-value tween
     * finishes, or at once when the direction is "back".
     */
    public boolean animating;

    /**
     * When true, suppresses the completion callback, the voice-over after it and the markers.
     */
    boolean coverPageFadedIn;
    
    /**
     * The clip rectangle starts as the full 1024x600 bounds; both containers are made once here
     * and reused by every drawPage.
     */
    public Page(int pageIndex, Camera camera) {
        super("page" + pageIndex, true, new Rectangle(0, 0, 1024, 600), camera);
        
        cam = camera;
        pageNumber = pageIndex;
        coverPage = false;
        
        useClipping = true;
        scissors.x = 0;
        scissors.y = 0;
        scissors.width = 1024;
        scissors.height = 600;

        wordsContainer = new WordsContainer(pageNumber, 0);//tips container added in drawPage
        markerContainer = new MarkerContainer(pageNumber, 0);//tips container added in drawPage
        
        this.panelSprites = new Array<>();
    }

    /**
     * Identity scan, so removeActor is only called for an actor that is actually attached.
     */
    private boolean containsChild(Actor actor) {
        for(int i =0; i<children.size(); i++) if(children.get(i) == actor) return true;
        return false;
    }
    
    void drawPage() {
        
        // The old texture is released before a reload, so redrawing the same page does not keep
        // two textures alive.
        if(texture != null) {
            texture.dispose();
            texture = null;
        }
        
        animating = false;
        
        // loadPage must run before pageData is read for this page.
        XMLObject.loadPage(pageNumber);
        areas = XMLObject.pageData.get(pageNumber);
        
        
        if(containsChild(pageImage)) removeActor(pageImage);
        pageImage = null;
        
        
        if(containsChild(wordsContainer)) removeActor(wordsContainer);
        if(containsChild(markerContainer) && !coverPage) removeActor(markerContainer);
        
        
        texture = new 
                Texture(Anomaly.getFile("pages/" + Anomaly.pgArray[pageNumber] + ".etc1"));
        
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        int pgWidth = 2048, pgHeight = 1354;
        
        // Pages listed here use a shorter texture region than the default 2048x1354. This list and
        // the one below must name the same pages. A page in only this list keeps shortPageScale = 1
        // and originY = 1354, so it would be positioned for a full-height region.
        if(pageNumber == 4) pgHeight = 668;
        else if(pageNumber == 123) pgHeight = 677;
        else if(pageNumber == 124) pgHeight = 670;
        else if(pageNumber == 149) pgHeight = 585;
        else if(pageNumber == 5 || pageNumber == 88 
                || pageNumber == 148 || pageNumber == 164
                 || pageNumber == 205 || pageNumber == 216
                    || pageNumber == 255 || pageNumber == 290
                    || pageNumber == 299) pgHeight = 677;
        
        
        // The region always starts at the top-left texel; only its height changes for short pages.
        TextureRegion pgTexture = new TextureRegion(texture, 0, 0, pgWidth, pgHeight );

        pageImage = new Image(pgTexture);
        
        pageImage.originY = 1354;
        
        if(pageNumber == 4 || pageNumber == 5 || pageNumber == 88
                                || pageNumber == 123 || pageNumber == 124
                                || pageNumber == 148 || pageNumber == 149
                                || pageNumber == 164 || pageNumber == 205
                                || pageNumber == 216
                                || pageNumber == 255
                                || pageNumber == 290
                                || pageNumber == 299) {
            
            // For example, page 4 gives 895/668 ≈ 1.34 and page 123 gives 895/677 ≈ 1.32, so the
            // short region ends up as tall as 895 texels would be.
            shortPageScale = 895f/pgHeight;
            pageImage.originY = pgHeight;
        }
        else  shortPageScale = 1;
        
        
        addActor(pageImage);
        
        
        // Old panels are removed before new ones are built, so repeated drawPage calls do not
        // stack them.
        for(Panel oldPanel : panelSprites) removeActor(oldPanel);
        panelSprites = new Array<>();
        // One panel per panel of area 0, drawn above the page image.
        for(int i = 0; i < areas.get(0).panels.size; i++) {
            Panel panel = new Panel(cam);
            panel.pageNumber = pageNumber;
            panel.panelNum = i;
            panel.drawPanel(VariableStore.bookAtlas);
            addActor(panel);
            panelSprites.add(panel);
        }
        
        
        // The containers are added after the image and the panels, so they draw on top of both.
        addActor(wordsContainer);
        wordsContainer.x = 0;
        wordsContainer.y = 0;
        
        if(!coverPage) {
            addActor(markerContainer);
            markerContainer.x = 0;
            markerContainer.y = 0;
            // Markers start hidden; panelAnimationCompleted draws them later.
            markerContainer.fadeOutMarkers();
        }

    }
    
    /**
     * The time argument scales every duration: 900 ms per unit for the tweens and 1000 ms for the
     * completion callback, e.g. time 1 gives 900 ms and 1000 ms.
     */
    void animateToPanel(final int panelNumber, final float time) {
        
        previousPanelNumber = currentPanelNumber;
        currentPanelNumber = panelNumber;
        
        // Running tweens are killed first, so they cannot keep writing scale, position or scissors
        // values alongside the new ones.
        killPageAnimation();
        
        wordsContainer.fadeOutBalloons();
                
        if(!coverPage) markerContainer.fadeOutMarkers();
        
        AreaData anArea = areas.get(panelNumber);
        
        float multiplier;
        
        
        if(currentPanelNumber  > 0 && (pageNumber == 299 || pageNumber == 205)) {
            spreadReduceMult = 0.75f;
        }
        else {
            spreadReduceMult = 1;
        }
        
        
        
        // The image is fitted on the tighter side. For example, a 512x200 mask gives 0.5 > 0.333,
        // so the multiplier is 1024/512 = 2.
        if ( (anArea.maskWidth /  1024f) > 
                                        (anArea.maskHeight / 600f)) {
            multiplier = (1024f / (anArea.maskWidth)) * spreadReduceMult;
        } else {
            multiplier = (600f / (anArea.maskHeight)) * spreadReduceMult;
        }
        
        
        //need to centre scale picture in the X or Y direction depending on the image aspect
        
        
        float maskX, maskY, contX, contY;
        
        
        
        // Centres the scaled mask horizontally; for the 512x200 example it gives maskX 0 and maskY
        // (600-400)/2 = 100.
        maskX = (1024 - (anArea.maskWidth * multiplier)) / 2;
        
        
        if(pageNumber == 4 || pageNumber == 5) {
            maskX = 0;

        }
        
        maskY = (600 - (anArea.maskHeight * multiplier)) / 2;

        // Shifts the image by the area's from-offset minus the mask origin, both scaled, so the
        // mask corner lands on the scissors corner.
        contX = (anArea.fromXPos * multiplier) - (anArea.maskXpos * multiplier) + maskX;
        contY = (anArea.fromYPos* multiplier) - (anArea.maskYpos* multiplier) + maskY;
        
        tweenManager.killTarget(pageImage);
        
        // The scale combines the fit multiplier, the area's fromScale, a fixed factor and
        // shortPageScale; doPanelAnimation uses the same product with toScale.
        Tween.to(pageImage, ImageAccessor.SCALE_XY, (int)(900 * time)).ease(Sine.INOUT).target(
                multiplier*anArea.fromScale*0.7563f * shortPageScale,
                multiplier*anArea.fromScale*0.7563f * shortPageScale)
            .start(tweenManager);
        Tween.to(pageImage, ImageAccessor.POSITION_XY, (int)(900 * time)).ease(Sine.INOUT).target(contX, ActorUtil.flippedY(pageImage, contY)).start(tweenManager);
        
        // On the cover page this only holds for panel 1 when the direction is "back"; on other
        // pages it holds for every panel except 1.
        if((currentPanelNumber == 1 && direction == "back") || (!coverPage &&  currentPanelNumber != 1)) {
            
            if(!coverPageFadedIn) {
                animating = true;
                // The callback fires 100 ms per unit of time after the 900 ms tweens end.
                Tween.call(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        onAnimateToPanelComplete();
                    }

                }).delay((int)(1000 * time)).start(tweenManager);
            }
            
            // Going back clears animating right away and resets the panel graphic whose panelNum
            // is 0.
            if(direction == "back") {
                animating = false;
                resetPanel(1);
            }
        }
        
        
        
        // The cover page plays area 0's voice-over and words immediately, without waiting for the
        // completion callback.
        if(coverPage) {
            doVoiceOver(0);
            wordsContainer.drawWords(pageNumber, 0);
        }
        
        
        
        if(!coverPage) markerContainer.fadeOutMarkers();
        
        
        // The clip size is the mask size scaled by the same multiplier, so it matches the fitted
        // area.
        float mWidth = anArea.maskWidth * multiplier;
        float mHeight = anArea.maskHeight * multiplier;
        
        if(pageNumber == 4 || pageNumber == 5) {
            mWidth = 1024;

        }
        
        
        
        // The scissors tweens use the same duration and easing as the image tweens, so the clip
        // and the picture move together.
        Tween.to(scissors, RectangleAccessor.WIDTH_HEIGHT, (int)(900 * time)).ease(Sine.INOUT).target(mWidth, mHeight).start(tweenManager);
        Tween.to(scissors, RectangleAccessor.POSITION_XY, (int)(900 * time)).ease(Sine.INOUT).target(maskX, maskY).start(tweenManager);
        
    }
    
    /**
     * For panel 0, it stops after the words and the voice-over; only later panels continue to the
     * end-value animation.
     */
    void onAnimateToPanelComplete() {//called after main spread has been animated
        
        markerContainer.fadeOutMarkers();
        
        
        // The cover page leaves animating as it is here.
        if(!coverPage) animating = false;
        
        wordsContainer.drawWords(pageNumber, currentPanelNumber);
        
        if(!coverPageFadedIn) doVoiceOver(currentPanelNumber);
        
        if(currentPanelNumber != 0) doPanelAnimation(currentPanelNumber);
    }
    
    /**
     * Same fit rule as animateToPanel; it reads spreadReduceMult as left by the most recent
     * animateToPanel call.
     */
    float getMultiplier(AreaData anArea) {
        
            float multiplier;

            
            if ( (anArea.maskWidth /  1024f) > 
                                            (anArea.maskHeight / 600f)
                    ) {
                multiplier = (1024f / (anArea.maskWidth)) * spreadReduceMult;
            } else {
                multiplier = (600f / (anArea.maskHeight)) * spreadReduceMult;
            }
            
            return multiplier;
    }
    
    /**
     * Moves the image from the area's from-values to its to-values over anArea.time seconds, e.g.
     * time 2.5 gives 2500 ms.
     */
    void doPanelAnimation(int panelNumber) {
        
        markerContainer.fadeOutMarkers();
        
        AreaData anArea = areas.get(panelNumber);

        float multiplier = getMultiplier(anArea);

        float maskX, maskY, contX, contY;


        maskX = (1024 - (anArea.maskWidth * multiplier)) / 2;
        // Pages 4 and 5 stay left-aligned, as in animateToPanel.
        if(pageNumber == 4 || pageNumber == 5) maskX = 0;
        maskY = (600 - (anArea.maskHeight * multiplier)) / 2;


        contX = (anArea.toXPos * multiplier) - (anArea.maskXpos * multiplier) + maskX;
        contY = (anArea.toYPos* multiplier) - (anArea.maskYpos* multiplier) + maskY;

        tweenManager.killTarget(pageImage);
        
        Tween.to(pageImage, ImageAccessor.POSITION_XY, (int)(anArea.time * 1000)).ease(Sine.INOUT).target(contX, ActorUtil.flippedY(pageImage, contY)).start(tweenManager);


        // Only the scale tween carries the completion callback; the position tween has the same
        // duration, so both finish together.
        Tween.to(pageImage, ImageAccessor.SCALE_XY, (int)(anArea.time * 1000)).ease(Sine.INOUT)
                .target(multiplier * anArea.toScale*0.7563f* shortPageScale, multiplier * anArea.toScale*0.7563f* shortPageScale)
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                            panelAnimationCompleted();
                    }

                })
                .start(tweenManager);


        //check for any panel graphics to animate
        for(int i = 0; i < panelSprites.size; i++) {
            Panel somePanel = panelSprites.get(i);

            somePanel.animatePanel();
        }


    }

    
    void panelAnimationCompleted() {
        
        animating = false;
        markerContainer.fadeOutMarkers();
        
        // Reads currentPanelNumber at completion time, which can differ from the panel this
        // animation was started for.
        AreaData anArea = areas.get(currentPanelNumber);
        
        float multiplier = getMultiplier(anArea);
        
        // The multiplier is passed so the markers can be placed in the same scaled space as the
        // image.
        if(!coverPage && !coverPageFadedIn) markerContainer.drawMarkers(pageNumber, currentPanelNumber, multiplier);
        
    }
    
   
    /**
     * Zero time makes every tween duration and the callback delay 0, so the jump completes on the
     * next tween update.
     */
    void gotoPanel(int panelNumber) {
        animateToPanel(panelNumber, 0);
    }
    
    /**
     * Stops the image, every panel actor and the scissors tweens; the delayed Tween.call callbacks
     * are not killed here.
     */
    void killPageAnimation() {
        tweenManager.killTarget(pageImage);
        for(int i = 0; i < panelSprites.size; i++) { 
            Panel somePanel = panelSprites.get(i); 
            tweenManager.killTarget(somePanel); 
        } 
        
        tweenManager.killTarget(scissors);
    }
        
    /**
     * Any playing clip is stopped first, so at most one clip lives in VariableStore.sc; an empty
     * voFile or voice-over turned off leaves the audio silent.
     */
    void doVoiceOver(int panelNumber) { 
        AreaData anArea = areas.get(panelNumber);
            
        stopAllVO(); 
        
        if(anArea.voFile.length() != 0 && VariableStore.voiceOver ) {
                        
            // Every "caf" in the stored name becomes "mp3", and the file is read from the vo/
            // folder.
            String fn = "vo/" + anArea.voFile.replace("caf", "mp3");

            // The clip is kept in a shared static, so stopAllVO and draw on any page reach the
            // same clip.
            VariableStore.sc = Gdx.audio.newMusic(Anomaly.getFile(fn));
            VariableStore.voPlaying = true;
            VariableStore.sc.play(); 
            voiceStarted = true;
        }
    }
    
    void showNextArrow() { 
        
        final AreaData anArea = areas.get(currentPanelNumber);
                
        // In auto-guided mode, goForward runs after 5 s if the area has markers and after 3 s if
        // not, and only when no screen is showing.
        if(VariableStore.inAutoGuidedMode) {
    
            TweenCallback callBack = new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if(!VariableStore.screenShowing) goForward();
                }

            };
            
            
                if(anArea.markers.size > 0) {
                Tween.call(callBack).delay(5000).start(tweenManager);    
            }
            else { 
                Tween.call(callBack).delay(3000).start(tweenManager);    
            }
            
        }
        else {
            // Requires the parent to be a PageContainer; any other parent makes the cast throw.
            PageContainer pc = (PageContainer) parent;
            pc.showNextArrow();
        }
        
    }
        
    void voiceOff() {
        VariableStore.voiceOver = false;
    }
    
    void voiceOn() {
        VariableStore.voiceOver = true;
    }
    
    /**
     * Can be called repeatedly: with no clip, it only clears voPlaying.
     */
    public void stopAllVO() {
        if(VariableStore.sc != null) {
            VariableStore.sc.stop();
            VariableStore.sc.dispose();
            VariableStore.sc = null;
        }
        VariableStore.voPlaying = false;
    }
    
    /**
     * pNum is one-based and panelNum is zero-based, so resetPanel(1) resets the panel with
     * panelNum 0; cover pages are skipped.
     */
    void resetPanel(int pNum) {
        //for panel graphics animation
        for(int i = 0; i < panelSprites.size; i++) {
            Panel somePanel = panelSprites.get(i);

            if(somePanel.panelNum + 1 == pNum && !coverPage) somePanel.gotoStart();
        }
    }
    
    /**
     * Runs the completion path directly, without any delay or tween.
     */
    void startPanelOne() {
                    onAnimateToPanelComplete();
    }
    
    
    void goForward() {
        PageContainer pc = (PageContainer) parent;
        pc.goForward();
        
    }
    
    /**
     * Voice-over completion is detected by polling here each frame, since no listener is attached
     * to the clip.
     */
    @Override   public void draw(SpriteBatch batch, float parentAlpha){ 

        
        super.draw(batch, parentAlpha);
            
        if(voiceStarted && VariableStore.sc != null && !VariableStore.sc.isPlaying()) {
                
            voiceStarted = false;
            showNextArrow();
        }
        
    }

    /**
     * Releases the texture, both containers and the shared clip, and nulls the containers, so this
     * page is not drawn again afterwards.
     */
    public void dispose() {
        
        if(texture != null) texture.dispose();
        texture = null;
        if(wordsContainer != null) wordsContainer.dispose();
        if(markerContainer != null) markerContainer.dispose();
        if(VariableStore.sc != null) VariableStore.sc.dispose();
    
        markerContainer = null;
      wordsContainer = null;
        VariableStore.sc = null;
      
    }
}

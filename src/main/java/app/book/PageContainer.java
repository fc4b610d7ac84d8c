/*
 * Drives a paged book view in which a cover layer sits over a panel page, and navigation steps
 * through a page's areas: area 0 is the cover and later areas are panels. The constructor resumes
 * from the page stored under the preference key "pg", builds the stack and fades the cover in.
 * When that fade finishes, the page underneath is prepared at panel 1. goForward and goBackward
 * move one area at a time and turn pages at either end, saving the page number on each turn.
 * setUpPage and setUpActivePage load the page's data and switch background music only when the
 * track number changes.
 */
package app.book;

import app.general.Anomaly;
import app.general.MainStage;
import app.general.VariableStore;
import app.general.XML.AreaData;
import app.general.XML.MusicData;
import app.general.XML.XMLObject;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ClippedSpriteAccessor;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class PageContainer extends Sprite {
    Image coverBacker;
    Texture backgroundTexture;
    Page activePage, coverPage;
    Image shadow;
    /**
     * Saved under "pg" whenever a page is turned or loaded, so the next launch resumes on this
     * page.
     */
    int currentPageNumber;
    Preferences prefs ;
    NextArrow nextArrow;
    /**
     * currentAreaNum is 0 while the cover shows and counts panels after that. currentMusicNum
     * starts at 0, so the first music lookup that gives any other number starts a track.
     */
    int currentAreaNum, currentMusicNum;
    Sprite shadowContainer;
    /**
     * Set to "forward" or "back" by the navigation methods and copied to the active page before it
     * animates.
     */
    String direction ;

    public PageContainer(Camera c) {

        prefs = Gdx.app.getPreferences("my-preferences");

        currentPageNumber = prefs.getInteger("pg",0);
        currentAreaNum =0;
        shadowContainer = new Sprite() ;

        Background backer = new Background();
        addActor(backer);
        backer.x = 0;
        backer.y = ActorUtil.flippedY(backer,0);

        activePage = new Page(0,c);
        activePage.x = 0;
        activePage.y = ActorUtil.flippedY(activePage,0);

        Sprite coverBackerContainer  = new Sprite();
        backgroundTexture = new Texture(Gdx.files.internal("titlescreen/Back.etc1"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Only a 1024 by 684 strip, starting 84 pixels down the title texture, is used as the
        // cover backing. It starts transparent and fades together with the cover.
        coverBacker = new Image(new TextureRegion(backgroundTexture,0,84,1024,684));
        coverBacker.color.a =0;
        coverBacker.x = 0;
        coverBacker.y = ActorUtil.flippedY(coverBacker,0);
        coverBackerContainer.addActor(coverBacker);
        coverBackerContainer.y = ActorUtil.flippedY(coverBackerContainer,0);
        coverPage = new Page(0,c);
        coverPage.coverPage = true;
        coverPage.x = 0;
        coverPage.y = ActorUtil.flippedY(coverPage,0);
        coverPage.color.a = 0;


        shadow = new Image(VariableStore.bookAtlas.findRegion("panel-shadow"));
        shadowContainer.addActor(shadow);
        shadowContainer.x = 0;
        shadowContainer.y =  ActorUtil.flippedY(shadowContainer,0);
        // The origin is at the top edge, so the scale set in draw is applied around the top rather
        // than the bottom.
        shadow.originY =shadow.height;
        addActor(shadowContainer);

       // Added after the shadow and before the cover pieces, so the cover drawn over it hides page
       // setup while it is opaque, and the arrow added later draws above everything.
       addActor(activePage);

        addActor(coverBackerContainer);
        addActor(coverPage);


        setUpNextArrow();

        // The cover is drawn for the resumed page before it fades in. fadeInCoverPage then
        // prepares the panel page once the cover is opaque.
        setUpCoverPage(currentPageNumber);

        fadeInCoverPage();

    }
    void cancelGoForwardForScreens(){


        // Kills every tween whose target is this container, which removes all auto-mode steps
        // queued by startUpAutoModeIfStopped at once.
        tweenManager.killTarget(this);

    }
    /**
     * Schedules one goForward after a 4000 delay. Each call adds its own independent step, which
     * targets this container (an opacity step of 0), so cancelGoForwardForScreens can kill it.
     */
    public void startUpAutoModeIfStopped(){

        TweenCallback callBack = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                goForward();
            }
        };
        Tween.set(this, SpriteAccessor.OPACITY).targetRelative(0).delay(4000).setCallback(callBack).start(tweenManager);

    }

    /**
     * A page past 14 sends the reader to the book's doBuy instead of loading. The check reads the
     * page already shown, not pg, so moving from page 3 to page 20 loads, while any load made from
     * page 15 upward goes to doBuy.
     */
    public void loadPage(int pg){

        if("LITE".equals("LITE")){
                if(currentPageNumber>14){
                    MainStage ms = (MainStage)getStage();
                    ms.book.doBuy();
                }else{
                    loadIt(pg);
                }
            }else {
                loadIt(pg);
            }

    }
    /**
     * Saves pg at once, resets to the cover area and rebuilds both the cover and the panel page.
     * Unlike doNextPage, the panel page is set up immediately rather than after the cover fade.
     */
    void loadIt(int pg){

        currentPageNumber  = pg;
        System.out.println("pg");
        prefs.putInteger("pg",currentPageNumber);
        prefs.flush();
        System.out.println(prefs.getInteger("pg"));
        currentAreaNum = 0;

        setUpCoverPage(currentPageNumber);
        fadeInCoverPage();
        setUpPage(currentPageNumber);

        TweenCallback callBack = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
            }
        };
        Tween.call(callBack).delay(500).start(tweenManager);

    }

    /**
     * Prepares the hidden panel page at a chosen panel. It is used when entering a page past its
     * cover or stepping back onto a page's last area, and the 0.001 duration makes the jump
     * effectively instant. The caller makes the page visible afterwards.
     */
    void setUpActivePage(int pageNumber,int panelNumber ){

        XMLObject.loadPage(pageNumber);
        int musicNum = 1;
        float musicVolume = 1f;

        // Music rows are matched by prefixing their PgNum with Pg and comparing the result to this
        // page's entry in Anomaly.pgArray, so a row with PgNum 12 matches only when that entry is
        // Pg12. With no match, track 1 plays at full volume.
        String pageString = Anomaly.pgArray[pageNumber];
        for(int j=0;j<XMLObject.musicData.size;j++){

            MusicData m = XMLObject.musicData.get(j);
            String temp = "Pg"+m.PgNum;
            System.out.println(" : "+temp+" : "+pageString);
            if(temp.equals(pageString)){
                musicNum = Integer.parseInt(m.MusicNumber);
                musicVolume = Float.parseFloat(m.Volume);
                break;
            }
        }
        // Leaves the current track playing across pages that share a track number.
        if(currentMusicNum!=musicNum){
            playMusic(musicNum,musicVolume);
        }

        activePage.visible =false;

        activePage.pageNumber = pageNumber;
        activePage.drawPage();

        activePage.animateToPanel(panelNumber,0.001f);

    }

    void setUpCoverPage(int pageNumber ){
        coverPage.pageNumber = pageNumber;
        coverPage.drawPage();

        coverPage.animateToPanel(0,0);

    }

    /**
     * Uses the same music lookup as setUpActivePage, but leaves visibility alone and positions the
     * page at panel 0.
     */
    void setUpPage(int pageNumber ){


        XMLObject.loadPage(pageNumber);
        int musicNum = 1;
        float musicVolume = 1f;
        String pageString = Anomaly.pgArray[pageNumber];
        for(int j=0;j<XMLObject.musicData.size;j++){

            MusicData m = XMLObject.musicData.get(j);
            String temp = "Pg"+m.PgNum;
            System.out.println(" : "+temp+" : "+pageString);
            if(temp.equals(pageString)){
                 musicNum = Integer.parseInt(m.MusicNumber);
                musicVolume = Float.parseFloat(m.Volume);
                 break;
            }
        }
        if(currentMusicNum!=musicNum){
            playMusic(musicNum,musicVolume);
        }

        activePage.pageNumber = pageNumber;
        activePage.drawPage();

        activePage.animateToPanel(0,0);

    }
    /**
     * Releases any previous track first, then records num even when it is -1, which plays nothing;
     * later lookups for the same number are therefore skipped. Tracks load from
     * music/Music-<num>.mp3 and loop.
     */
    void playMusic(int num,float vol){
        if(VariableStore.scMusic!=null){
            VariableStore.scMusic.stop();
            VariableStore.scMusic.dispose();
            VariableStore.scMusic = null;
        }
        currentMusicNum = num;
        if(num!=-1){
            String musicFile = "Music-"+num+".mp3";

            System.out.println("Music File: ============== "+musicFile);
            VariableStore.scMusic = Gdx.audio.newMusic(Gdx.files.internal("music/"+musicFile));
            VariableStore.scMusic.setLooping(true);
            // With music switched off the track still plays, at volume 0. musicOn and musicOff
            // only change the flag, so they take effect at the next playMusic call.
            if(VariableStore.musicOn==true){
                VariableStore.scMusic.setVolume(vol);
            }else{
                VariableStore.scMusic.setVolume(0);
            }
            VariableStore.scMusic.play();
        }

    }
    /**
     * Stops the current panel animation, the voice-over and the arrow fade, then advances one
     * area. Area 1 fades the cover away and jumps the page to panel 1. An area past the last turns
     * the page when the page is below 299, and any other area animates to its panel.
     */
    void goForward(){

        activePage.killPageAnimation();
        stopVO() ;
        tweenManager.killTarget(nextArrow);
        nextArrow.color.a=0;

        currentAreaNum++;
        direction = "forward";
        activePage.direction = direction;

        XMLObject.loadPage(currentPageNumber);

        Array<AreaData> areas = XMLObject.pageData.get(currentPageNumber);

        // Example with 4 areas, starting from area 0: the first call reaches 1 and drops the
        // cover. The next two calls animate panels 2 and 3. The fourth reaches 4, which is not
        // below 4, so the page turns.
        if(currentAreaNum==1){
            fadeOutCoverPage();
            activePage.animateToPanel(currentAreaNum,0);
        }else if(currentAreaNum>=areas.size ){
            if(currentPageNumber<299){

                if("LITE".equals("LITE")){
                    // On page 14 doBuy is called instead of turning to page 15, and the area
                    // stays on the last one.
                    if(currentPageNumber==14){
                        currentAreaNum = areas.size-1;
                        MainStage ms = (MainStage)getStage();
                        ms.book.doBuy();
                    }else{
                        doNextPage();
                    }
                }else {
                    doNextPage();
                }

            }
        }else{
            activePage.animateToPanel(currentAreaNum,1);
        }
    }
    /**
     * Mirrors goForward. Reaching 0 redraws the cover and fades it back in, going below 0 moves to
     * the previous page, and otherwise the previous panel animates in.
     */
    void goBackward(){

        activePage.killPageAnimation();
        tweenManager.killTarget(nextArrow);
        nextArrow.color.a=0;
        stopVO() ;
        currentAreaNum--;
        direction = "back";
        activePage.direction = direction;
        if(currentAreaNum==0){
            setUpCoverPage(currentPageNumber);
            fadeInCoverPage();
        }else if(currentAreaNum<0){
            doPreviousPage();
        }else{
            activePage.animateToPanel(currentAreaNum,1);
        }
    }
    void autoGuideForward(){


        goForward();
    }
    void hideNextArrow(){
        nextArrow.color.a=0;
    }
    /**
     * The cover for the new page fades in over 1000 ms, so setUpPage is delayed by the same 1000
     * ms and rebuilds the panel page while the cover hides it.
     */
    void doNextPage(){

        System.out.println("Do Next");

        currentPageNumber++;
        XMLObject.loadPage(currentPageNumber);
        prefs.putInteger("pg",currentPageNumber);
        prefs.flush();

        currentAreaNum = 0;

        setUpCoverPage(currentPageNumber);
        fadeInCoverPage();

        TweenCallback callBack = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                System.out.println("Set Up page");
                setUpPage(currentPageNumber);
            }
        };
        Tween.call(callBack).delay(1000).start(tweenManager);


    }
    /**
     * On page 0 this only puts the area, which goBackward had taken to -1, back to 0, so the cover
     * stays.
     */
    void doPreviousPage(){
        if(currentPageNumber>0){

            currentPageNumber--;
            prefs.putInteger("pg",currentPageNumber);
            prefs.flush();
            fadeOutCoverPage();



            XMLObject.loadPage(currentPageNumber);
            Array<AreaData> areas = XMLObject.pageData.get(currentPageNumber);
            // Lands on the previous page's last area, so stepping forward again continues from its
            // end.
            currentAreaNum = areas.size-1;
            setUpActivePage(currentPageNumber,currentAreaNum);
            activePage.visible =true;
        }else{
            currentAreaNum = 0;
        }

    }

    /**
     * Disposes the voice-over clip if one is held, and always clears the playing flag.
     */
    void stopVO(){
        if(VariableStore.sc!=null){
            VariableStore.sc.stop();
            VariableStore.sc.dispose();
            VariableStore.sc = null;
        }


        VariableStore.voPlaying = false;
    }
    void musicOff(){
        VariableStore.musicOn = false;

    }
    void musicOn(){
        VariableStore.musicOn = true;

    }
    /**
     * The page underneath is made fully opaque first so it shows through as the cover and its
     * backing fade out over 500 ms. hideCover runs when the cover's fade ends.
     */
    void fadeOutCoverPage(){

        activePage.color.a = 1;
        coverPage.coverPageFadedIn  = false;
        activePage.coverPageFadedIn = false;
        Tween.to(coverPage, ClippedSpriteAccessor.OPACITY,500).target(0).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                hideCover();
            }
        }).start(tweenManager);
        Tween.to(coverBacker, ImageAccessor.OPACITY,500).target(0).start(tweenManager);

    }
    /**
     * Both parts restart from transparent and reach full opacity in 1000 ms. The cover's
     * completion then calls showActivePage to prepare panel 1 beneath it.
     */
    void fadeInCoverPage(){
        coverPage.coverPageFadedIn  = true;
        activePage.coverPageFadedIn = true;
        coverPage.color.a = 0;
        coverPage.visible = true;
        coverBacker.color.a = 0;
        coverBacker.visible = true;
        Tween.to(coverPage, ClippedSpriteAccessor.OPACITY,1000).delay(0).target(1).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                showActivePage();
            }
        }).start(tweenManager);
        Tween.to(coverBacker, ImageAccessor.OPACITY,1000).delay(0).target(1).start(tweenManager);

    }
    void setUpNextArrow(){
        nextArrow = new NextArrow();
        addActor(nextArrow);
        nextArrow.touchable = false;
        // Placed 50 pixels in from the right of a 1024-wide area and 50 above the bottom of a
        // 600-high one. It starts transparent and takes no touches.
        nextArrow.x = 1024 - nextArrow.width-50;
        nextArrow.y = ActorUtil.flippedY(nextArrow,600-nextArrow.height-50);
        nextArrow.color.a = 0;

    }
    void showNextArrow(){
        // Killing earlier arrow tweens first stops repeated calls from stacking. The arrow then
        // reappears after a 1000 ms pause with a 500 ms fade.
        tweenManager.killTarget(nextArrow);
        nextArrow.color.a =0;
        Tween.to(nextArrow, SpriteAccessor.OPACITY,500).delay(1000).target(1).start(tweenManager);

    }
    /**
     * Sets VariableStore.appInit and readies the page at panel 1, which is the panel goForward
     * shows first after the cover.
     */
    void showActivePage(){
        VariableStore.appInit  = true;
        setUpActivePage(currentPageNumber,1);
        activePage.resetPanel(1);
        activePage.visible =true;

    }
    void hideCover(){
        coverPage.visible = false;
        coverBacker.visible = false;
        // Panel one is started only if the reader is still on area 1 when the 500 ms fade ends.
        if(currentAreaNum==1){
            activePage.startPanelOne();
        }
    }
    /**
     * Keeps the shadow aligned to the page's clip rectangle every frame. Its scale is the clip
     * size divided by 542 and 541, enlarged by 4 percent, so a clip 271 wide gives scaleX 271/542
     * * 1.04 = 0.52.
     */
    @Override
    public void draw(SpriteBatch  batch,float a) {
        shadow.x = activePage.scissors.x;

        shadow.scaleX = activePage.scissors.width/542f * 1.04f;
        shadow.scaleY = activePage.scissors.height/541f * 1.04f;

        shadow.y = ActorUtil.flippedY(shadow,activePage.scissors.y);

        super.draw(batch, a);
    }

    /**
     * Releases the music, both pages and the cover texture, which also backs coverBacker's region,
     * then clears the fields.
     */
    public void dispose(){
        if(VariableStore.scMusic!=null){
            VariableStore.scMusic.dispose();
        }
        if(activePage!=null)
        activePage.dispose();
        if(coverPage!=null)
            coverPage.dispose();
        backgroundTexture.dispose();
        VariableStore.scMusic = null;
        activePage = null;
        coverPage = null;
    }
}

/*
 * Root actor of the reading view: the constructor only fades in a loading image, and when that
 * tween ends setItUp loads sounds, atlases and XML data and adds the page container, menu and
 * particle layer, so pageContainer and menu stay null until then. The other methods are entry
 * points for other actors: switching reading modes, toggling markers, words, voice and music, and
 * overlaying full-screen screens. Mode and audio settings live in VariableStore statics, which
 * dispose puts back to their starting values.
 */
package app.book;

import app.general.Anomaly;
import app.general.VariableStore;
import app.general.XML.MarkerData;
import app.general.XML.XMLObject;
import app.menu.Menu;
import app.misc.ParticleContainer;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;
import app.screens.Buy;
import app.screens.ComputerScreen;
import app.screens.CoverGallery;
import app.screens.Credits;
import app.screens.Journal;
import app.screens.LinksScreen;
import app.screens.SizeChart;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Book extends Sprite {
	
	public PageContainer pageContainer;
	
	Camera cam;

	boolean inFreeMode, inAutoGuidedMode;
	
	ParticleContainer particles = new ParticleContainer();
	
	NextArrow nextArrow;
	
	boolean isResuming;
	
	public Menu menu;
	
	Texture loadingTexture;
	
	public Book(Camera camera) {
		cam = camera;
		
		VariableStore.screenWoosh = Gdx.audio.newSound(Gdx.files.internal("miscsounds/ScreenWhoosh.mp3"));		
		loadingTexture = new Texture(Gdx.files.internal("titlescreen/Loading.etc1"));
		loadingTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image loadingImage = new Image(new TextureRegion(loadingTexture, 0, 0, 1024, 600));
		// Starts fully transparent; the tween below raises opacity to 1 over a duration of 1000
		// and then calls setItUp.
		loadingImage.color.a = 0;
		loadingImage.x = 0;
		loadingImage.y = ActorUtil.flippedY(loadingImage, 0);
		addActor(loadingImage);
		
		TweenCallback callBack = new TweenCallback() {  
		    public void onEvent(int type, BaseTween<?> source) {  
		    	setItUp();
		    }  
		};
		
		Tween.to(loadingImage, ImageAccessor.OPACITY, 1000).target(1).setCallback(callBack).start(tweenManager);
		
		
	}
	
	void setItUp() {
		// Frees the loading texture only after a delay of 5000 rather than at once, while the
		// loading image is still a child of this actor.
		Tween.call(new TweenCallback() { 			 
		    @Override 
		    public void onEvent(int type, BaseTween<?> source) { 
		    	loadingTexture.dispose();
		    } 
		}).delay(5000).start(tweenManager);
		
		VariableStore.beep = Gdx.audio.newSound(Gdx.files.internal("miscsounds/MarkerSound.mp3"));
		
		new XMLObject();
		
		// Atlases load before the page container and menu are built; NextArrow, for one, looks up
		// its region in bookAtlas when constructed.
		VariableStore.bookAtlas = new TextureAtlas(Gdx.files.internal("menu/Menu-Atlas.txt"));
		
		VariableStore.menuAtlas = new TextureAtlas(Gdx.files.internal("menu/Menu-Atlas2.txt"));
		
		VariableStore.thumbAtlas = new TextureAtlas(Gdx.files.internal("menu/Thumbs.txt"));
		
		isResuming = false;
		VariableStore.musicOn = true;

		VariableStore.inAutoGuidedMode = false;
		VariableStore.voiceOver = true;
		inFreeMode = false;
		pageContainer = new PageContainer(cam);
		addActor(pageContainer);
		pageContainer.x = 0;
		pageContainer.y = ActorUtil.flippedY(pageContainer, 0);
		
		
		menu = new Menu();
		addActor(menu);
		menu.x = 0;
		menu.y = ActorUtil.flippedY(menu, 0);
		
		
		// Added last so particles draw above the pages and menu; the y of -600 is offset back out
		// in doParticleEffect.
		addActor(particles);
		particles.y = -600;
		
		
		
	}
	
	public void doParticleEffect(float x, float y) {		
		// Converts a position in the 1024x600 layout to screen pixels; 600 + y undoes the
		// particles' y of -600. On a 2048x1200 screen, a tap at (512, -300) becomes (1024, 600).
		float xMult = Anomaly.screenWidth / 1024f;
		float yMult = Anomaly.screenHeight / 600f;
		
		particles.effect.setPosition(x * xMult, (600 + y) * yMult);
		particles.effect.start();
	}
	
	/**
	 * Manual page turning: clears both auto-mode flags and fades the page container to full
	 * opacity over 500 before calling showBook.
	 */
	public void  guidedMode() {
		VariableStore.inAutoGuidedMode = false;
		inFreeMode = false;
		inAutoGuidedMode = false;
		
		pageContainer.visible = true;
		
		TweenCallback callBack = new TweenCallback() {  
		    public void onEvent(int type, BaseTween<?> source) {  
		    	showBook();
		    }  
		};
		Tween.to(pageContainer, SpriteAccessor.OPACITY, 500).target(1).setCallback(callBack).start(tweenManager);
	}
	
	void screenDone() {
		if (VariableStore.inAutoGuidedMode) {
			pageContainer.startUpAutoModeIfStopped();
		}
	}
	
	public void autoGuidedMode() {
		// The next arrow is hidden in auto mode. Auto play starts straight away unless the
		// voice-over sound exists and is still playing.
		pageContainer.nextArrow.color.a = 0;
		VariableStore.inAutoGuidedMode = true;
		inFreeMode = false;
		inAutoGuidedMode = true;
		pageContainer.visible = true;
		if (VariableStore.sc != null) {
			if (!VariableStore.sc.isPlaying()) pageContainer.startUpAutoModeIfStopped();
		} else pageContainer.startUpAutoModeIfStopped();
		
		TweenCallback callBack = new TweenCallback() {  
		    public void onEvent(int type, BaseTween<?> source) {  
		    	showBook();
		    }  
		};
		Tween.to(pageContainer, SpriteAccessor.OPACITY, 500).target(1).setCallback(callBack).start(tweenManager);
	}
	
	public void freeMode() {
		
	}

	/**
	 * Syncs the menu's chapter to the current page before opening it.
	 */
	void showMenu() {
		menu.setCurrentChapterByPageNum(pageContainer.currentPageNumber);
		menu.showMenu();
	}
	
	public void hideMenu() {
		menu.closeMenu();
	}
	
	/**
	 * Each marker and word toggle sets the container on both the active page and the cover page.
	 */
	public void markersOff() {
		pageContainer.activePage.markerContainer.visible = false;
		pageContainer.coverPage.markerContainer.visible = false;
	}
	
	public void voiceOff() {
		VariableStore.voiceOver = false;
		if (VariableStore.sc != null) VariableStore.sc.setVolume(0);
		
	}
	
	public void markersOn() {
		pageContainer.activePage.markerContainer.visible = true;
		pageContainer.coverPage.markerContainer.visible = true;
	}
	
	public void voiceOn() {
		if (VariableStore.sc != null) VariableStore.sc.setVolume(1);
		VariableStore.voiceOver = true;
	}
	
	public void wordsOff() {
		pageContainer.activePage.wordsContainer.visible = false;
		pageContainer.coverPage.wordsContainer.visible = false;
	}
	
	public void wordsOn() {
		pageContainer.activePage.wordsContainer.visible = true;
		pageContainer.coverPage.wordsContainer.visible = true;
	}
	
	/**
	 * Unlike the voice toggles there is no null check, so scMusic must already exist.
	 */
	public void musicOff() {
		VariableStore.scMusic.setVolume(0);
		VariableStore.musicOn = false;
	}
	
	public void musicOn() {
		VariableStore.scMusic.setVolume(1);
		VariableStore.musicOn = true;
	}
	
	/**
	 * Each overlay cancels a pending page advance first. Only the computer screen and journal are
	 * kept in fields, so dispose can release them; the gallery, chart and credits are not tracked.
	 */
	public void doScreen(MarkerData data) {
		pageContainer.cancelGoForwardForScreens();
		cScreen = new ComputerScreen(data);
		addActor(cScreen);
	}

	ComputerScreen cScreen;
	Journal jScreen;
	
	public void doJournal(MarkerData data) {
		pageContainer.cancelGoForwardForScreens();
		jScreen = new Journal(data);
		addActor(jScreen);
	}
	
	public void doCoverGallery() {
		pageContainer.cancelGoForwardForScreens();
		CoverGallery cGallery = new CoverGallery();
		addActor(cGallery);
	}
	
	public void doSizeChart() {
		pageContainer.cancelGoForwardForScreens();
		SizeChart chart = new SizeChart();
		addActor(chart);
	}
	
	public void doCredits() {
		pageContainer.cancelGoForwardForScreens();
		Credits credits = new Credits();
		addActor(credits);
	}
	
	public void pageChanged(int pgNum) {
		pageContainer.loadPage(pgNum);
		
		if (inFreeMode) {
			pageContainer.cancelGoForwardForScreens();
		}
	}
	
	void showBook() {
		pageContainer.visible = true;
	}
	
	void hideBook() {
		pageContainer.visible = false;
	}
	
	/**
	 * Restores the VariableStore flags to their defaults before releasing resources, so a later
	 * Book starts from the same state; overlays are disposed only if they were ever opened.
	 */
	public void dispose() {
		VariableStore.voPlaying = false;
		VariableStore.inAutoGuidedMode = false;
		VariableStore.voiceOver = true;
		VariableStore.musicOn = true;
		VariableStore.screenShowing = false;
		VariableStore.appInit = false;
		if (cScreen != null) cScreen.dispose();
		if (jScreen != null) jScreen.dispose();
		VariableStore.bookAtlas.dispose();
		pageContainer.dispose();
		menu.dispose();
	}

	public void doLinks() {
		LinksScreen linksScreen = new LinksScreen();
		addActor(linksScreen);
	}
	public void doBuy() {
		Buy buy = new Buy();
		addActor(buy);
	}

}

/*
 * Builds a slide-down extras panel. It has a background that tweens between a closed and an open
 * y, a text image that fades in once the slide ends, and four transparent buttons over the text
 * lines, each of which beeps and forwards to the stage's book. A transparent header button toggles
 * the panel through onTouch, and menuDown picks showMenu or hideMenu. Opening tells the parent
 * MenuTop so it can hide the sibling panels, which means this panel must be a child of a MenuTop.
 * reset snaps the panel closed with no animation.
 */
package app.menu;

import app.general.BlockingImage;
import app.general.MainStage;
import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ExtrasMenu extends Sprite{

	BlockingImage backer;
	Image text;
	Button sizeChartButton;
	Button coversButton;
	Button linksButton;
	Button creditsButton;
	/**
	 * True while the panel is open or opening; cleared by reset, hideMenu and hideComplete.
	 */
	boolean menuDown;
	/**
	 * The closed y of backer, taken once in setupMenu and restored by reset and as the hideMenu
	 * tween target.
	 */
	float origY;


	public ExtrasMenu()
	{
		setupMenu();
	}

	
	
	void setupMenu()
	{
		menuDown=false;

		backer=new BlockingImage(VariableStore.menuAtlas.findRegion("Extras-Back"));
		backer.x=0;
		// Offset -280 is the closed position; showMenu slides backer to -115.
		backer.y=ActorUtil.flippedY(backer, -280);
		origY=backer.y;
		addActor(backer);

		Image title=new Image(VariableStore.menuAtlas.findRegion("Extras-Title"));
		title.x=40;
		title.y=ActorUtil.flippedY(title, 13);
		addActor(title);

		text=new Image(VariableStore.menuAtlas.findRegion("Extras-Text"));
		text.x=36;
		text.y=ActorUtil.flippedY(text, 54);
		// The text starts fully transparent and reaches alpha 1 only after backer has finished
		// sliding open.
		text.color.a=0;
		addActor(text);

		// invisible buttons laid over the lines of the extras text
		Pixmap p = new Pixmap(156, 40, Pixmap.Format.RGB565);

		// A single 156x40 texture backs all four link buttons; alpha 0 keeps them unseen over the
		// printed text lines.
		Texture bTexture=new Texture(p);
		// The texture is built from the pixmap's pixels, so the pixmap's native memory can be
		// released straight away.
		p.dispose();

		sizeChartButton=new Button(new TextureRegion(bTexture));
		sizeChartButton.color.a=0;
		sizeChartButton.x=32;
		// The buttons sit 43 pixels apart (45, 88, 131, 174), one per line of the text image.
		sizeChartButton.y=ActorUtil.flippedY(sizeChartButton, 45);
		addActor(sizeChartButton);
		sizeChartButton.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doSizingChart();
			}
			
		});

		coversButton=new Button(new TextureRegion(bTexture));
		coversButton.color.a=0;
		coversButton.x=32;
		coversButton.y=ActorUtil.flippedY(coversButton, 88);
		addActor(coversButton);
		coversButton.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doCovers();
			}
		});

		linksButton=new Button(new TextureRegion(bTexture));
		linksButton.color.a=0;
		linksButton.x=32;
		linksButton.y=ActorUtil.flippedY(linksButton, 131);
		addActor(linksButton);
		linksButton.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doLinks();
			}
		});

		creditsButton=new Button(new TextureRegion(bTexture));
		creditsButton.color.a=0;
		creditsButton.x=32;
		creditsButton.y=ActorUtil.flippedY(creditsButton, 174);
		addActor(creditsButton);
		creditsButton.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doCredits();
			}
		});

		// The header button spans the full width of backer and is 54 high, so a tap anywhere on
		// the tab toggles the panel.
		Pixmap p2 = new Pixmap((int) backer.width, 54, Pixmap.Format.RGB565);

		Texture mainButtonTexture=new Texture(p2);
		p2.dispose();

		Button mainButton=new Button(new TextureRegion(mainButtonTexture));
		mainButton.color.a=0;
		addActor(mainButton);
		mainButton.x=0;
		mainButton.y=ActorUtil.flippedY(mainButton, 0);
		mainButton.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				onTouch();
			}

		});
		
		// Starts the panel closed, with the buttons and text hidden so they take no taps.
		reset();

	}

	void doCovers()
	{
		
		// Plays the beep and uses the sound id returned by play to set that instance to half
		// volume.
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		// Assumes this panel is on a MainStage, whose book opens the chosen gallery or page.
		MainStage ms=(MainStage) getStage();
		ms.book.doCoverGallery();
	}

	void doSizingChart()
	{
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		MainStage ms=(MainStage) getStage();
		ms.book.doSizeChart();
	}


	void doLinks()
	{
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		MainStage ms=(MainStage) getStage();
		ms.book.doLinks();
	}
	
	void doCredits()
	{
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		MainStage ms=(MainStage) getStage();
		ms.book.doCredits();
	}


	void onTouch()
	{
		if (menuDown)
		{
			hideMenu();
		}else{
			showMenu();
		}
		menuDown = !menuDown;
	}

	void reset()
	{
		menuDown=false;
		backer.y=origY;

		setVisibility(false);

	}

	void showMenu()
	{

		// The parent must be a MenuTop; it hides the view-mode and options panels so that only
		// this one is open.
		MenuTop mt=(MenuTop) parent;
		mt.extrasMenuOpened();

		setVisibility(true);

		// A 400 ms slide to -115. The text fade below is delayed by the same 400 ms, so it starts
		// when the slide ends.
		Tween.to(backer, ImageAccessor.POSITION_XY, 400).ease(Quad.INOUT).target(backer.x, ActorUtil.flippedY(backer, -115)).start(tweenManager);

		Tween.to(text, ImageAccessor.OPACITY, 400).delay(400).target(1)
		.setCallback(
				new TweenCallback(){
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						showComplete();
					}
				}
				)
				.start(tweenManager)
				;
	}

	/**
	 * The target of the fade-in callback; it does nothing yet.
	 */
	void showComplete()
	{
		
	}

	// sets visibility of the text and buttons and resets their alpha to 0
	void setVisibility(boolean vis)
	{
		sizeChartButton.visible=vis;
		coversButton.visible=vis;
		linksButton.visible=vis;
		creditsButton.visible=vis;
		text.visible=vis;
		
		// Zero alpha keeps the buttons transparent and leaves the text ready for the next fade-in.
		creditsButton.color.a=0;
		linksButton.color.a=0;
		coversButton.color.a=0;
		sizeChartButton.color.a=0;
		text.color.a=0;
		
	}

	void hideComplete()
	{
		setVisibility(false);
		
		menuDown=false;
	}


	void hideMenu()
	{
		menuDown=false;

		// The text fades out over 300 ms first. hideComplete then hides the buttons and text, and
		// the slide below is delayed 300 ms so it begins as the fade ends, taking 700 ms in all.
		Tween.to(text, ImageAccessor.OPACITY, 300).target(0).setCallback(
				new TweenCallback(){
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						hideComplete();
					}
				}
				)
				.start(tweenManager);

		Tween.to(backer, ImageAccessor.POSITION_XY, 400).delay(300).ease(Quad.INOUT).target(backer.x, origY).start(tweenManager);
	}

}

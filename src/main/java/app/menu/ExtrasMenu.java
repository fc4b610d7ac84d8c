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

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Extras drop-down. Tapping the top strip slides the backer from origY to -115 and then fades in
 * the text; four invisible buttons over the text lines open book pages.
 */
public class ExtrasMenu extends Sprite{

	BlockingImage backer;
	Image text;
	Button b3;
	Button b4;
	Button b5;
	Button b6;
	boolean menuDown;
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
		backer.y=ActorUtil.flippedY(backer, -280);
		// Hidden resting position that reset and hideMenu return the backer to.
		origY=backer.y;
		addActor(backer);

		Image title=new Image(VariableStore.menuAtlas.findRegion("Extras-Title"));
		title.x=40;
		title.y=ActorUtil.flippedY(title, 13);
		addActor(title);

		text=new Image(VariableStore.menuAtlas.findRegion("Extras-Text"));
		text.x=36;
		text.y=ActorUtil.flippedY(text, 54);
		text.color.a=0;
		addActor(text);

		// invisible buttons laid over the lines of the extras text
		Pixmap p = new Pixmap(156, 40, Pixmap.Format.RGB565);

		// All four buttons share this texture and are drawn at alpha 0, so it only gives them a
		// touch area.
		Texture bTexture=new Texture(p);
		p.dispose();

		b3=new Button(new TextureRegion(bTexture));
		b3.color.a=0;
		b3.x=32;
		// The buttons sit 43 apart (45, 88, 131, 174), one per line of the extras text.
		b3.y=ActorUtil.flippedY(b3, 45);
		addActor(b3);
		b3.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doSizingChart();
			}
			
		});

		b4=new Button(new TextureRegion(bTexture));
		b4.color.a=0;
		b4.x=32;
		b4.y=ActorUtil.flippedY(b4, 88);
		addActor(b4);
		b4.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doCovers();
			}
		});

		b5=new Button(new TextureRegion(bTexture));
		b5.color.a=0;
		b5.x=32;
		b5.y=ActorUtil.flippedY(b5, 131);
		addActor(b5);
		b5.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doLinks();
			}
		});

		b6=new Button(new TextureRegion(bTexture));
		b6.color.a=0;
		b6.x=32;
		b6.y=ActorUtil.flippedY(b6, 174);
		addActor(b6);
		b6.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				doCredits();
			}
		});

		// This 54-high strip across the full backer width toggles the menu open and shut.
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
		
		// Must run after the buttons and text exist, because setVisibility reads all of them.
		reset();

	}

	void doCovers()
	{
		
		// play() returns the id of the new sound instance, and setVolume halves only that
		// instance.
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		// Assumes this menu sits on a MainStage whose book handles the request.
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

	/**
	 * Snaps back to origY with no animation and hides the text and buttons.
	 */
	void reset()
	{
		menuDown=false;
		backer.y=origY;

		setVisibility(false);

	}

	void showMenu()
	{

		// The parent must be a MenuTop, which closes the other sub-menus first.
		MenuTop mt=(MenuTop) parent;
		mt.extrasMenuOpened();

		setVisibility(true);

		Tween.to(backer, ImageAccessor.POSITION_XY, 400).ease(Quad.INOUT).target(backer.x, ActorUtil.flippedY(backer, -115)).start(tweenManager);

		// The 400 ms delay equals the slide time, so the text fades in only once the backer has
		// arrived.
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

	void showComplete()
	{
		
	}

	// sets visibility of the text and buttons and resets their alpha to 0
	void setVisibility(boolean vis)
	{
		b3.visible=vis;
		b4.visible=vis;
		b5.visible=vis;
		b6.visible=vis;
		text.visible=vis;
		
		Color c=text.color;
		
		Color c2=b3.color;
		Color c3=b4.color;
		Color c4=b5.color;
		Color c5=b6.color;
		
		c5.a=0;
		c4.a=0;
		c3.a=0;
		c2.a=0;
		c.a=0;
		
	}

	/**
	 * Hiding them once faded stops the invisible buttons from taking touches.
	 */
	void hideComplete()
	{
		setVisibility(false);
		
		menuDown=false;
	}


	void hideMenu()
	{
		menuDown=false;

		// The text fades out over 300 ms, and the backer waits 300 ms before sliding up, so the
		// fade finishes first.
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

/*
 * Holds the whole in-book menu: a full-screen fader, a MenuTop strip that slides in from above and
 * a MenuBottom strip that slides up from below. showMenu fades the fader to 0.7 and slides both
 * strips in over 900 ms. Tapping the fader calls closeMenu, which slides the strips out over 600
 * ms and, when the fade ends, resets the MenuTop panels and hides the fader. showHelp lays a help
 * image on top that fades out and is removed when tapped. All tweens run on the inherited
 * tweenManager.
 */
package app.menu;

import app.general.Anomaly;
import app.general.MainStage;
import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Menu extends Sprite{
 
	 MenuTop menuTop;
	 MenuBottom menuBottom;
	 MainStage ms;
	 Image fader;
	 Texture faderTexture;
	 boolean faderOn;
	 Image help;
	 
	 boolean menuShowing;
	 
	 /**
	  * Set while the help image fades out, so repeated taps start only one fade and one removal.
	  */
	 boolean removing=false;
	 
	 public Menu()
	 {
		 setupMenu();
	 }
	 
	 void setupMenu()
	 {
		ms=(MainStage) getStage();
		menuShowing=false;
		faderOn=true;
		
		faderTexture=new Texture(Gdx.files.internal("menu/Fader.etc1"));
		// A 1024x600 region of the fader texture, laid over the whole screen to dim the book and
		// catch closing taps.
		fader=new Image(new TextureRegion(faderTexture,0,0,1024,600));
		addActor(fader);
		fader.x=0;
		fader.y=ActorUtil.flippedY(fader, 0);
		fader.color.a=0;
		// Invisible and transparent until showMenu, so the fader neither shows nor takes taps
		// while the menu is closed.
		fader.visible=false;
		
		menuTop=new MenuTop();
		addActor(menuTop);
		menuTop.x=0;
		// -262 is the hidden top position, also used by closeMenu and cancelTweensAndReset.
		menuTop.y=ActorUtil.flippedY(menuTop, -262);

		menuBottom=new MenuBottom();
		addActor(menuBottom);
		menuBottom.x=0;
		// The bottom strip starts 20 pixels below the real screen height; closeMenu later parks it
		// at 601.
		menuBottom.y=ActorUtil.flippedY(menuBottom, Anomaly.realScreenHeight+20);
		
		fader.setClickListener(
				new ClickListener(
						
						){

					@Override
					public void click(Actor actor, float x, float y) {
						closeMenu();
					}
					
				});
		
	 }
	 
	 public void setCurrentChapterByPageNum(int i)
	 {
		 menuBottom.setCurrentChapterByPageNum(i); 
	 }

	 public void showMenu()
	 {
		 menuBottom.canvas.velocity=0.2f;

		 menuBottom.showThumbs();
		 
		 menuShowing=true;
		 
		 fader.visible=true;
	
		 Tween.to(fader,ImageAccessor.OPACITY,900).target(0.7f).start(tweenManager);
		 
		 Tween.to(menuTop,SpriteAccessor.POSITION_XY,900).ease(Quad.OUT).target(menuTop.x, ActorUtil.flippedY(menuTop, 0)).start(tweenManager);

		 // The open y of the bottom strip, in the same top-down offsets passed to flippedY.
		 int yPos = 390;
		 
		 Tween.to(menuBottom,SpriteAccessor.POSITION_XY,900).ease(Quad.OUT).target(menuBottom.x, ActorUtil.flippedY(menuBottom, yPos)).start(tweenManager);
	
	 }
	 
	 public void showHelp()
	 {
		// A new help image is built on each call and added last, so it lies above the strips and
		// the fader.
		help=new Image(VariableStore.menuAtlas.findRegion("Help"));
		help.x=0;
		help.y=ActorUtil.flippedY(help, 0);
		addActor(help);
		help.color.a=0;
		help.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				onHelpTouch();
			}
		});
		
		Tween.to(help,ImageAccessor.OPACITY, 1000).target(1).start(tweenManager);
	 }
	 
	 void onHelpTouch()
	 {
		 
		 if(!removing)
		 {
		 
		removing=true;
		 
		// On completion, the callback clears removing and removes and drops the help image, so the
		// next showHelp starts fresh.
		Tween.to(help,ImageAccessor.OPACITY,300).target(0)
		.setCallback(
				new TweenCallback(){
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						removing=false;
						removeActor(help);
						help=null;
					}
				}).start(tweenManager);
		
		 }
		 
	 }

	 void onTweenCompleted()
	 {
		 
	 }
	 
	 public void closeMenu()
	 {
		 menuShowing=false;
		 
		 Tween.to(menuTop,SpriteAccessor.POSITION_XY,600).ease(Quad.IN).target(menuTop.x, ActorUtil.flippedY(menuTop,-262)).start(tweenManager);
		 Tween.to(menuBottom,SpriteAccessor.POSITION_XY,600).ease(Quad.IN).target(menuBottom.x, ActorUtil.flippedY(menuBottom, 601)).start(tweenManager);
		
	     Tween.to(fader,ImageAccessor.OPACITY,600).target(0)
	     .setCallback(
	    		 new TweenCallback(){
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// The panels are reset only after the fade ends, so they snap closed while the
					// strip is off screen.
					menuTop.resetMenus();
					fader.visible=false;
				}
			}).start(tweenManager)
			;
	 }
	 
	 /**
	  * Stops any running slide of both strips and places them at their hidden positions at once;
	  * the fader is left unchanged.
	  */
	 void cancelTweensAndReset()
	 {
		 tweenManager.killTarget(menuTop);
		 tweenManager.killTarget(menuBottom);
		 
		 menuTop.y=ActorUtil.flippedY(menuTop, -262);
		 menuBottom.y=ActorUtil.flippedY(menuBottom,601);
	 }
	 
	 
	 /**
	  * Frees the fader texture and passes dispose on to both strips.
	  */
	 public void dispose()
	 {
		 menuTop.dispose();
		 menuBottom.dispose();
		 faderTexture.dispose();
	 }

}

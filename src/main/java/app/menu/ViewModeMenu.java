/*
 * Builds a slide-down view-mode panel with a backer, a title, a caption image and two
 * RadioButtons. Selecting radio1 puts the book into guided mode, and selecting radio2 puts it into
 * auto-guided mode. A transparent header button calls onTouch, which opens or closes the panel
 * with tweens on the inherited tweenManager. The final fade of each animation calls showComplete
 * or hideComplete, and reset closes the panel at once. showMenu needs the parent to be a MenuTop,
 * and doRadioButton needs the stage to be a MainStage.
 */
package app.menu;

import app.general.BlockingImage;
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

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ViewModeMenu extends Sprite {
	
	BlockingImage backer;
	/**
	 * radio1 stands for guided mode and radio2 for auto-guided mode; doRadioButton sets the book
	 * to match.
	 */
	RadioButton radio1, radio2;
	Image text;
	float origY;
	boolean menuDown;
	
	public ViewModeMenu() {

		setupMenu();

	}
	
	/**
	 * Marks radio1 as selected both visually and in the flags, but unlike doRadioButton it makes
	 * no call on the book.
	 */
	void switchToDirectedMode() {
		
		radio1.setState(true);
		radio2.setState(false);
		radio1.isSelected = true;
		radio2.isSelected = false;
		
	}
	
	void setupMenu() {
		
		menuDown = false;
		
        backer = new BlockingImage(VariableStore.menuAtlas.findRegion("View-Mode-Back"));
		backer.x = 0;
		backer.y = ActorUtil.flippedY(backer, -139);
		// Closed position. showMenu slides the backer to ActorUtil.flippedY(backer, -40), and hideMenu and reset
		// return it here.
		origY = backer.y;
		addActor(backer);

		Image title = new Image(VariableStore.menuAtlas.findRegion("View-Mode-Title"));
		title.x = 40;
		title.y = ActorUtil.flippedY(title,13);
		addActor(title);
		
		text = new Image(VariableStore.menuAtlas.findRegion("View-Mode-Text"));
		text.x = 88;
		text.y = ActorUtil.flippedY(text,68);
		text.color.a = 0;
		addActor(text);
		
		radio1 = new RadioButton();
		radio1.x = 57;
		radio1.y = ActorUtil.flippedY(radio1,63);
		addActor(radio1);
		// radio1 starts out selected. radio2.isSelected keeps its false value from
		// setupRadioButton.
		radio1.setState(true);
		
		radio2 = new RadioButton();
		radio2.x = 57;
		radio2.y = ActorUtil.flippedY(radio2,103);
		addActor(radio2);
		radio2.setState(false);
		
		radio1.isSelected = true;
		
		radio1.visible = radio2.visible = false;
		radio1.color.a = radio2.color.a = 0.0f;
		
		// invisible hit area over the menu header that toggles the menu
		Pixmap p = new Pixmap((int)backer.width, 54, Pixmap.Format.RGB565);
		Texture mainButtonTexture = new Texture(p);
		p.dispose();
		Button mainButton = new Button(new TextureRegion(mainButtonTexture));
		mainButton.color.a = 0;
		mainButton.x = 0;
		mainButton.y = ActorUtil.flippedY(mainButton, 0);
		addActor(mainButton);
		mainButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                onTouch();
            }
		});

	}
	
	/**
	 * A tap while closed opens the panel. A tap while open starts the hide animation, and
	 * hideComplete clears menuDown once the fade ends.
	 */
	void onTouch() {
		
		if (menuDown) hideMenu();
		else showMenu();
		menuDown = !menuDown;
		
	}
	
	/**
	 * Closes the panel at once with no tweens; the radio selection is left as it is.
	 */
	void reset() {

		menuDown = false;

		backer.y = origY;

		text.visible = radio1.visible = radio2.visible = false;
		radio1.color.a = radio2.color.a = text.color.a = 0.0f;

	}

	
	void showMenu() {

		final MenuTop mt = (MenuTop) parent;
		mt.viewMenuOpened();
		
		text.visible = radio1.visible = radio2.visible = true;
		
		radio1.color.a = radio2.color.a = text.color.a = 0.0f;
		
		// The panel opens to offset -40 and closes to origY at offset -139, a travel of 99 passed
		// to flippedY. The fades wait 400, so they start only after the slide.
		Tween.to(backer, ImageAccessor.POSITION_XY, 400).ease(Quad.INOUT).target(backer.x, ActorUtil.flippedY(backer, -40)).start(tweenManager);
		
		Tween.to(text, ImageAccessor.OPACITY, 400).delay(400).target(1).start(tweenManager);
		Tween.to(radio1, SpriteAccessor.OPACITY, 400).delay(400).target(1).start(tweenManager);
		Tween.to(radio2, SpriteAccessor.OPACITY, 400).delay(400).target(1).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
		        showComplete();
			}
		}).start(tweenManager);

	}
	
	void showComplete() {
		
	}

	/**
	 * Hides the content once the fade-out is done and clears menuDown.
	 */
	void hideComplete() {
		
		menuDown = false;
		
		text.visible = radio1.visible = radio2.visible = false;
		radio1.color.a = radio2.color.a = text.color.a = 0.0f;
		
	}
	
	/**
	 * The content fades over 300, and the backer starts its slide only after that same 300 delay.
	 */
	void hideMenu() {
		
		menuDown = false;
		
		Tween.to(text, ImageAccessor.OPACITY, 300).target(0).start(tweenManager);
		Tween.to(radio1, SpriteAccessor.OPACITY, 300).target(0).start(tweenManager);
		Tween.to(radio2, SpriteAccessor.OPACITY, 300).target(0).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
		        hideComplete();
			}
		}).start(tweenManager);		
		
		Tween.to(backer, ImageAccessor.POSITION_XY, 400).delay(300).ease(Quad.INOUT).target(backer.x, origY).start(tweenManager);
		
		
	}
	
	
    private MainStage getMainStage() {
    	
         return (MainStage) getStage();
    
    }

	
	/**
	 * Clicks arrive here only for a button that is enabled and not yet selected, so the book call
	 * runs only when the mode changes. Any other RadioButton is ignored.
	 */
	public void doRadioButton(RadioButton r) {
		
		if (r == radio1) {
			
			radio1.setState(true);
			radio2.setState(false);
			radio1.isSelected = true;
			radio2.isSelected = false;
			getMainStage().book.guidedMode();
			
		} else if (r == radio2) {
			
			radio1.setState(false);
			radio2.setState(true);
			radio1.isSelected = false;
			radio2.isSelected = true;
			getMainStage().book.autoGuidedMode();
			
		}
		
				
	}
		
}

/*
 * Builds a radio button from two stacked images. setState shows either the on or the off image,
 * and a click on the off image asks the parent ViewModeMenu to select this button.
 */
package app.menu;

import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RadioButton extends Sprite {
	
	/**
	 * When false, changeButton ignores clicks, and setEnabled dims the button to half alpha.
	 */
	public boolean enabled;
	Image unselected, selected;
	
	/**
	 * The owner keeps this flag in step with setState; setState itself never changes it.
	 */
	public boolean isSelected;
	
	public RadioButton() {

		setupRadioButton();

	}
	
	void setupRadioButton() {
		
		enabled = true;
		
		isSelected = false;
		
		unselected = new Image(VariableStore.bookAtlas.findRegion("Menu-Top-Radio-Off"));
		unselected.x = 0;
		unselected.y = ActorUtil.flippedY(unselected, 0);
		addActor(unselected);

		selected = new Image(VariableStore.bookAtlas.findRegion("Menu-Top-Radio-On"));
		selected.x = 0;
		selected.y = ActorUtil.flippedY(selected, 0);
		addActor(selected);
		
		selected.visible = false;
		
		// Only the off image listens for clicks, so the button reacts only while it is shown as
		// unselected.
		unselected.setClickListener(new ClickListener() {

			@Override
			public void click(Actor a, float x, float y) {
				changeButton();
			}
			
		});
		
	}
	
	void setState(boolean state) {
		
		if (state) { 
			
			selected.visible = true;
			unselected.visible = false;
			
		} else {
			
			selected.visible = false;
			unselected.visible = true;
			
		}
		
	}
	
	void setEnabled(boolean en) {
		
		enabled = en;
		if (enabled) color.a = 1;
		else color.a = 0.5f;
		
	}
	
	/**
	 * The parent must be a ViewModeMenu. Clicks on a disabled or already selected button are
	 * dropped.
	 */
	void changeButton() {

		if (enabled && !isSelected) {
			ViewModeMenu mt = (ViewModeMenu) parent;
			mt.doRadioButton(this);
		}

	}
	

}

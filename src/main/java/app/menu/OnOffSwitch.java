/*
 * Draws a toggle: a clickable back image and a knob that slides between x 34 (on) and x 6 (off)
 * over 400 ms. On each click, if the switch is enabled, it starts the slide, reports the new state
 * and itself to the parent OptionsMenu through switchOnOff, and then flips isOn. It must therefore
 * be a child of an OptionsMenu.
 */
package app.menu;

import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class OnOffSwitch extends Sprite{
	
	Image switchFront;

	boolean enabled;
	boolean isOn;
	
	public OnOffSwitch()
	{
		setupOnOffSwitch();
	}
	
	void setupOnOffSwitch()
	{
		enabled=true;
		// The switch starts on, which matches the knob's x of 34 set below.
		isOn=true;

		Image switchBack=new Image(VariableStore.bookAtlas.findRegion("Menu-Top-Switch-Back"));
		switchBack.x=0;
		switchBack.y=ActorUtil.flippedY(switchBack, 0);
		addActor(switchBack);

		switchFront=new Image(VariableStore.bookAtlas.findRegion("Menu-Top-Switch-Front"));
		addActor(switchFront);
		switchFront.x=34;
		switchFront.y=ActorUtil.flippedY(switchFront, 6);
		// With the knob not touchable, clicks fall through to the back image, which holds the
		// listener.
		switchFront.touchable=false;

		switchBack.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				changeButton();
			}
		});
	}

	/**
	 * Sets the enabled field that changeButton checks, and the alpha (1 or 0.2).
	 */
	public void isEnabled(boolean enabled)
	{
		this.enabled=enabled;
		if (enabled)
		{
			color.a=1.0f;
		}else{
			color.a=0.2f;
		}
	}

	public void changeButton()
	{

		// While disabled, clicks change nothing, neither the knob nor isOn.
		if (enabled)
		{
			if (isOn)
			{
				Tween.to(switchFront,ImageAccessor.POSITION_XY,400).ease(Quad.INOUT).target(6, switchFront.y).start(tweenManager);
				OptionsMenu mt=(OptionsMenu) parent;
				mt.switchOnOff(false, this);
			}else{
				Tween.to(switchFront,ImageAccessor.POSITION_XY,400).ease(Quad.INOUT).target(34, switchFront.y).start(tweenManager);
				OptionsMenu mt=(OptionsMenu) parent;
				mt.switchOnOff(true, this);
			}
			// The flip comes after the report, so isOn still holds the old state while switchOnOff
			// runs.
			isOn= !isOn;
		}


	}

}

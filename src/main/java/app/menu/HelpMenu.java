/*
 * Builds the help tab: a background, a title and a transparent button over the top 70 pixels. A
 * tap beeps, tells the parent MenuTop to hide the other panels, and asks that MenuTop's parent
 * Menu to show the help overlay. The tab must therefore sit in a MenuTop inside a Menu.
 */
package app.menu;

import app.general.BlockingImage;
import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class HelpMenu extends Sprite
{
	public HelpMenu(){
		setupMenu();
	}
	
	void setupMenu()
	{
		BlockingImage backer=new BlockingImage(VariableStore.menuAtlas.findRegion("Help-Back"));
		backer.x=0;
		backer.y=ActorUtil.flippedY(backer, 0);
		addActor(backer);
		
		Image title=new Image(VariableStore.menuAtlas.findRegion("Help-Title"));
		title.x=45;
		title.y=ActorUtil.flippedY(title, 13);
		addActor(title);
		
		// The button is as wide as the background and 70 high; the pixmap is released once the
		// texture exists.
		Pixmap p = new Pixmap((int) backer.width, 70, Pixmap.Format.RGB565);
		Texture mainButtonTexture=new Texture(p);
		p.dispose();
		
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
	}
	
	void onTouch()
	{
		
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		MenuTop mt=(MenuTop) parent;
		mt.helpMenuOpened();
		
		// Two levels up must be the Menu, which owns the help overlay and its tweens.
		Menu m=(Menu) mt.parent;
		m.showHelp();

	}
}

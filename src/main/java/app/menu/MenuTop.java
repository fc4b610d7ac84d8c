/*
 * Lays out the top strip as four tabs at fixed x positions (view mode, options, extras, help) and
 * keeps at most one panel open. Each opened hook hides the other panels, closeSubMenus hides all
 * three sliding panels, and resetMenus snaps them closed with no animation. The tabs reach these
 * hooks through their parent, so they must be children of this strip.
 */
package app.menu;

import app.general.MainStage;
import app.misc.Sprite;
import app.misc.ActorUtil;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuTop extends Sprite{

	 MainStage ms;
	 ViewModeMenu viewModeMenu;
	 OptionsMenu optionsMenu;
	 ExtrasMenu extrasMenu;
	 HelpMenu helpMenu;
	 
	 RadioButton radio1;
	 RadioButton radio2;
	 RadioButton radio3;
	 
	 Image text2;
	
	 OnOffSwitch markersSwitch;
	 OnOffSwitch voiceSwitch;
	 OnOffSwitch musicSwitch;
	 OnOffSwitch wordsSwitch;
	 
	 
	public MenuTop(){
		
		setupMenuTop();
		
	}
	
	private MainStage getMainStage()
	{
		return ((MainStage) getStage());
	}
	
	
	void switchToDirectedMode()
	{
		viewModeMenu.switchToDirectedMode();
	}
	
	void closeSubMenus()
	{
		viewModeMenu.hideMenu();
		optionsMenu.hideMenu();
		extrasMenu.hideMenu();
	}
	
	void resetMenus()
	{
		viewModeMenu.reset();
		optionsMenu.reset();
		extrasMenu.reset();
	}
	
	void viewMenuOpened()
	{
		optionsMenu.hideMenu();
		extrasMenu.hideMenu();
	}
	
	void optionsMenuOpened()
	{
		viewModeMenu.hideMenu();
		extrasMenu.hideMenu();
	}
	
	void extrasMenuOpened()
	{
		viewModeMenu.hideMenu();
		optionsMenu.hideMenu();
	}
	
	/**
	 * Help has no panel of its own, so all three sliding panels are hidden.
	 */
	void helpMenuOpened()
	{
		viewModeMenu.hideMenu();
		optionsMenu.hideMenu();
		extrasMenu.hideMenu();
	}
	
	void guidedMode()
	{
		
	}

	void autoGuidedMode()
	{
		
	}
	
	void freeMode()
	{
		
	}
	
	public void dispose()
	{
		
	}
	
	 /**
	  * Tabs are placed at x 28, 302, 579 and 816, each at the top of the strip.
	  */
	 void setupMenuTop()
	 {
		 viewModeMenu=new ViewModeMenu();
		 addActor(viewModeMenu);
		 viewModeMenu.x=28;
		 viewModeMenu.y=ActorUtil.flippedY(viewModeMenu, 0);

		 optionsMenu=new OptionsMenu();
		 addActor(optionsMenu);
		 optionsMenu.x=302;
		 optionsMenu.y=ActorUtil.flippedY(optionsMenu, 0);

		 extrasMenu=new ExtrasMenu();
		 addActor(extrasMenu);
		 extrasMenu.x=579;
		 extrasMenu.y=ActorUtil.flippedY(extrasMenu, 0);

		 helpMenu=new HelpMenu();
		 addActor(helpMenu);
		 helpMenu.x=816;
		 helpMenu.y=ActorUtil.flippedY(helpMenu, 0);

	 }
	
}

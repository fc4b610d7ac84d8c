/*
 * Quit-confirmation dialog: a centred image with two invisible 174x105 buttons laid over it, 81
 * pixels below its top edge, one at its left edge and one 191 pixels to the right. Quit clears
 * Anomaly.exitShowing and exits the application; cancel clears the flag, frees both textures and
 * removes the dialog.
 */
package app.book;

import app.general.Anomaly;
import app.misc.Sprite;
import app.misc.ActorUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Exit extends Sprite {

	public Exit() {
		setupExit();
	}
	
	Texture exitTexture, buttonTexture;
	
	void setupExit() {
		exitTexture = new Texture(Gdx.files.internal("menu/Exit.png"));
		exitTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image exit = new Image(exitTexture);
		addActor(exit);
		// Centres horizontally in the 1024-wide layout: a 400-wide image gets x 312.
		exit.x = (1024 - exit.width) / 2;
		exit.y = ActorUtil.flippedY(exit, (600 - exit.height) / 2);
		
		// The blank pixmap only gives the buttons a size; both share the one texture, and alpha 0
		// makes them invisible hit areas.
		Pixmap pixmap = new Pixmap(174, 105, Format.RGB565);
		buttonTexture = new Texture(pixmap);
		Button quitButton = new Button(new TextureRegion(buttonTexture));
		quitButton.x = exit.x + 0;
		quitButton.y = ActorUtil.flippedY(quitButton, ((600 - exit.height) / 2) + 81);
		quitButton.color.a = 0;
		
		Button cancelButton = new Button(new TextureRegion(buttonTexture));
		cancelButton.x = exit.x + 191;
		cancelButton.y = ActorUtil.flippedY(cancelButton, ((600 - exit.height) / 2) + 81);
		cancelButton.color.a = 0;
		
		addActor(quitButton);
		addActor(cancelButton);
		
		pixmap.dispose();
		
		quitButton.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				Anomaly.exitShowing = false;
				Gdx.app.exit();
			}
		});
		
		cancelButton.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				Anomaly.exitShowing = false;
				dispose();
			}
		});
	}
	
	/**
	 * Frees both textures and detaches the dialog; called by the cancel button.
	 */
	void dispose() {
		if (exitTexture != null) exitTexture.dispose();
		if (buttonTexture != null) buttonTexture.dispose();
		remove();
	}

}

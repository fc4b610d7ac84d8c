/*
 * Full-screen backdrop behind the book pages that also turns taps into navigation: the right and
 * left 300-pixel edges turn pages, everything else opens the parent Book's menu, and every
 * accepted tap starts a particle burst.
 */
package app.book;

import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Background extends Sprite {
	
	public Background() {
		Texture backgroundTexture = new Texture(Gdx.files.internal("titlescreen/Back.etc1"));
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image background = new Image(new TextureRegion(backgroundTexture, 0, 0, 1024, 768));
		background.x = 0;
		background.y = ActorUtil.flippedY(background, -84);
		addActor(background);
	}
	public boolean touchDown(float x, float y, int pointer) {
		boolean bookObjectTouched = false;
		// Taps are ignored, and not consumed, while a screen is showing or before app init; the
		// casts assume the parent is a PageContainer inside a Book.
		if (!VariableStore.screenShowing && VariableStore.appInit) {
			bookObjectTouched = true;
			PageContainer pc = (PageContainer) this.parent;
			Book b = (Book)pc.parent;
			if (x > 1024 - 300 && !VariableStore.inAutoGuidedMode) {
				if (!pc.activePage.animating) pc.goForward();
			} else if (x < 300 && !VariableStore.inAutoGuidedMode) {
				if (!pc.activePage.animating) pc.goBackward();
			} else {
				//menu pop up
				b.showMenu();
			}
			b.doParticleEffect(x, y);
			
		}
		return bookObjectTouched;
		
	}
}

/*
 * Shows a turntable view: frames from numbered texture atlases are loaded into a MovieClip, and
 * the visible frame follows an angle, startAngle. The constructor only stores the file prefix;
 * setupSprite must run before draw or any touch, since both use movie, and isZoomer and
 * numFramesShift only take effect if set first. Dragging turns the view by 360 degrees per 1024
 * pixels and builds velocity, which draw decays and keeps applying after release. startSpin hands
 * the frames to the clip's own playback until stopSpin. dispose frees the backer texture and every
 * loaded atlas.
 */
package app.screens;

import app.general.Anomaly;
import app.misc.Sprite;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;
import java.util.List;

public class ThreeSixty extends Sprite {
	/**
	 * Velocity 10 becomes 9.6, then 9.216 on the following frames.
	 */
	public static final float DECAY = 0.96f;
	public static final float SPEED_SPRINGNESS = 0.5f;
	public static final float TOUCH_DOWN_DECAY = 0.6f;
	public int numFramesShift = 0;

	float velocity;
	public boolean isZoomer = false;
	float mouseDownX;
	float mouseDownXpos;
	float prevX;
	float startAngle;
	MovieClip movie;
	String filenamePrefix;
	int numberOfFiles;
	Texture touchBackerTexture;
	public ThreeSixty(String filename, int numPages) {
		filenamePrefix = filename;
		numberOfFiles = numPages;

		numFramesShift=0;
		
	}
	/**
	 * The atlases are kept so dispose can free them, since their regions fill set.
	 */
	Array<TextureAtlas> temps = new Array<TextureAtlas>();
	Array<TextureAtlas.AtlasRegion> set = new Array<TextureAtlas.AtlasRegion>();
	public TweenManager tweenManager;
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// While spinning, velocity is not decayed, so any leftover momentum resumes after
		// stopSpin.
		if (spinning) {
			return;
		}
		if (isTouchDown) {
			velocity *= TOUCH_DOWN_DECAY;
		} else {
			velocity *= DECAY;
		}
		if (isTouchDown) {
			return;
		}
			startAngle += velocity;
			updateSprite();
	}
	
	void updateSprite() {
		// Java % keeps the sign; with 40 frames, angle -45 gives fraction -0.125, so n = -5, which
		// is corrected to 35.
		float myAngle = startAngle % 360;
		float fraction = myAngle/360;
		
		int n = (int) (movie.getNumFrames() * fraction);
		if (n<0) { n += movie.getNumFrames(); }
		movie.gotoAndStop(n);
		
	}
	void setupSprite() {
		spinning = false;
		
		// count the consecutive atlas files that exist
		int n = 0;
		Boolean ok = true;
		while (ok) {
			String filename = "threesixties/"+filenamePrefix+(n+1)+".txt";
			FileHandle fh = Anomaly.getFile(filename);
			if (!fh.exists()) { ok = false; }
			n++;
			
			
		}
		
		for (int i =1; i<n; i++) {
			String filename = "threesixties/"+filenamePrefix+i+".txt";
			
			TextureAtlas temp = new TextureAtlas(Anomaly.getFile(filename));
			// Only regions named by the prefix are taken, and the sort then puts them in index
			// order across all atlases.
			List<TextureAtlas.AtlasRegion> tempList = temp.findRegions(filenamePrefix);
			
			for (int j = 0; j<tempList.size(); j++) {
				set.add(tempList.get(j));
			}
			temps.add(temp);
		}
		set.sort(new Comparator<TextureAtlas.AtlasRegion>() {
			@Override
			public int compare(TextureAtlas.AtlasRegion s1, TextureAtlas.AtlasRegion s2) {
				return s1.index<s2.index ? -1 : s1.index>s2.index ? 1 : 0;
			}
		});
		
		// The shift runs after sorting and before mirroring, so the mirror copies the shifted
		// order.
		shiftFrames(numFramesShift, set);

		// mirror the first 30 frames into the next 30 in reverse order
		if (isZoomer) {
			
			int start = 0;
			int mirrorCount=30;
			// Slot 30+start gets frame i, so slot 30 gets frame 29 and slot 59 gets frame 0; set
			// needs at least 60 frames.
			for (int i = mirrorCount-1; i>=0; i--) {
				int n1 = start + mirrorCount;
				set.set(n1, set.get(i));
				start ++;
			}

		}
		
		movie = new MovieClip();
		movie.frames = set;

		movie.blendIt = true;

		
		TextureAtlas.AtlasRegion tmp = set.get(0);
		movie.x = 0;
		// The clip and backer hang downward from the sprite origin by one frame height.
		movie.y = -tmp.originalHeight;

		movie.stop();

	
		// A frame-sized image at alpha 0, added before the movie so it sits beneath it; the pixmap
		// can be freed once the texture has been created.
		Pixmap pixmap = new Pixmap(tmp.originalWidth, tmp.originalHeight, Pixmap.Format.RGB565);

		touchBackerTexture = new Texture(pixmap);
		Image touchBacker = new Image(touchBackerTexture);
		pixmap.dispose();
		addActor(touchBacker);
		touchBacker.x = 0;
		touchBacker.y = -tmp.originalHeight;
		touchBacker.color.a = 0;
				
		addActor(movie); 
	}
	/**
	 * Each pass moves the last frame to the front, rotating right; [a,b,c,d] shifted once becomes
	 * [d,a,b,c].
	 */
	void shiftFrames(int n, Array<TextureAtlas.AtlasRegion> list) {

		for (int i = 0; i<n; i++) { 
			TextureAtlas.AtlasRegion tmp = list.get(list.size-1);
			int k;
			for (k = list.size - 1; k>0; k--) {
				list.set(k, list.get(k-1));
			}
			list.set(k, tmp);
		}
		
	}
	
	boolean spinning;
	void startSpin() {
		spinning = true;

		movie.play();
	}
	
	public void dispose() {
		touchBackerTexture.dispose();
		for (TextureAtlas t: temps) {
			t.dispose();
		}
	}
	
	void stopSpin() {
		spinning = false;
		movie.stop();
	}
	/**
	 * 1024 pixels make a full turn; 256 pixels give 90 degrees.
	 */
	float getAngle(float n) {
		float n2 = n / 1024;
		return n2 * 360;
	}

	/**
	 * Inverse of getAngle within one turn; 450 degrees wraps to 90 and gives 256.
	 */
	float getX(float n) {
		float result;
		result = n % 360;
		result = result/360;
		return result * 1024;
	}
	boolean isTouchDown;
	public boolean touchDown(float x, float y, int pointer) {
		if (!isTouchDown) {
			// The start angle is stored in pixels so the drag offset can be added in the same
			// units.
			this.mouseDownX = getX(startAngle);
			this.mouseDownXpos = x;
			isTouchDown = true;
			prevX = x;
		}
		return true;
	}
	public void touchUp(float x, float y, int pointer) {
		if (isTouchDown) {
			isTouchDown = false;
		}
	}
	public void touchDragged(float x, float y, int pointer) {
		if (isTouchDown) {
			float lastMouseDownPoint = prevX;
			// The angle is set from the total offset since touch down, so the frame tracks the
			// finger exactly.
			startAngle = getAngle(this.mouseDownX) + getAngle(x - this.mouseDownXpos);
			updateSprite();
			
			// Half of each step becomes velocity in degrees per frame; a 40-pixel step adds 20.
			velocity += (x - lastMouseDownPoint)*SPEED_SPRINGNESS;
			prevX = x;
		}
	}
}

/*
 * Scrolls the first child actor of a clipped container along one axis, with touch dragging,
 * momentum and a spring back at the clip edges. touchDown records where the pointer and the child
 * started. touchDragged moves the child by the drag offset and adds to velocity. draw decays
 * velocity every frame and, once released, keeps moving the child and applies the spring. touchUp
 * ends the gesture and, on clickable instances, forwards a tap on a Thumb to the parent
 * MenuBottom.
 */
package app.screens;

import app.general.ClippedSprite;
import app.menu.MenuBottom;
import app.menu.Thumb;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public class ScrollSprite  extends ClippedSprite {
	/**
	 * Per-frame decay after release; velocity 10 falls below the 0.1 cutoff after about 90 frames.
	 */
	public final static float SCROLL_DECAY = 0.95f;
	public final static float SCROLL_BOUNCING_SPRINGESS = 0.6f;
	public final static float SCROLL_SPEED_SPRINGESS = 0.6f;
	public final static float SCROLL_TOUCH_DOWN_DECAY = 0.8f;
	public String screenType = "";
	public boolean clickAble;
	float td;

	/**
	 * Child's coordinate on the scroll axis at touch down, x when horizontal.
	 */
	float mouseDownY;
	public float velocity;

		public Rectangle scrollRect;
	boolean isTouchDown;
	float mouseDownYpos;
	boolean verticalScroll;
	public ScrollSprite() {
		titleScreenClipper=false;
		useClipping=true;
		clickAble = false;
		scrollEnabled=true;
	}
	public void setVerticalScroll(boolean b) {
		this.verticalScroll = b;
	}
	int contentWidth;
	int contentHeight;
	boolean scrollEnabled;
	public void setScrollEnabled(boolean b) {
		this.scrollEnabled = b;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// scrollRect must be set before the first draw, since it becomes the scissor area and the
		// spring bounds.
		scissors = this.scrollRect;
		super.draw(batch, parentAlpha);

		if (isTouchDown) {
			velocity *= SCROLL_TOUCH_DOWN_DECAY;
		} else {
			velocity *= SCROLL_DECAY;
		}
		// While held, touchDragged positions the child directly, so momentum is not applied.
		if (isTouchDown) {
			return;
		}
		// The spring acts only while velocity exceeds 0.1, so content left past an edge stops
		// there.
		if (Math.abs(velocity)>0.1) {
			Actor myText = getActors().get(0);

			// spring the content back when it is scrolled past the clip bounds
			float myHeight;
			float bouncing = 0;
			if (verticalScroll) {
				myHeight = scissors.height;
				if (myText.y+myText.height<0) { 
					bouncing = (-myText.height - myText.y)*SCROLL_BOUNCING_SPRINGESS;
				} else if (myText.y>-myHeight) {
					
					bouncing = (-myText.y - myHeight)*SCROLL_BOUNCING_SPRINGESS;
				}
			} else {
				myHeight = scissors.width;
				if (myText.x>0) { 
					bouncing = (-myText.x)*SCROLL_BOUNCING_SPRINGESS;
				} else if (myText.x+myText.width<myHeight) {
					bouncing = (myHeight-myText.width - myText.x)*SCROLL_BOUNCING_SPRINGESS;
				}
			}
			
			
			if (verticalScroll) {
				myText.y += velocity + bouncing;
			} else {
				myText.x += velocity + bouncing;
			}
			
		}
	}
	
	boolean isMoving;
	float lastMouseDownPoint;
	public boolean touchDown(float x, float y, int pointer) {
		if (!scrollEnabled) { return true; }
		System.out.println("Touch Donwn");
		// A second press during a gesture keeps the original start values.
		if (!isTouchDown) {
			Actor myText = getActors().get(0);

			if (verticalScroll) {
				this.mouseDownYpos = y;
				this.mouseDownY = myText.y;
				this.lastMouseDownPoint = y;
			} else {
				this.mouseDownYpos = x;
				this.mouseDownY = myText.x;
				this.lastMouseDownPoint = x;
			}
			isTouchDown = true;
		}
		return true;
	}
	public void touchDragged(float x, float y, int pointer) {
		if (!scrollEnabled) { return; }

		// 10-pixel dead zone from the last point: smaller motion neither scrolls nor sets
		// isMoving, so a tap still counts as a click on release.
		if (Math.abs( lastMouseDownPoint - (verticalScroll ? y : x)) > 10) {
			Random generator = new Random();
			System.out.println("Touch drag" + generator.nextInt());
			isMoving = true;
			if (isTouchDown) {
				// screenType must match the parent's real class, or the cast throws.
				if(this.screenType == "computer"){
					ComputerScreen pc = (ComputerScreen) this.parent;
					pc.hidemoreArrow();
				}
				else if(this.screenType == "journal"){
					Journal pc = (Journal) this.parent;
					pc.hidemoreArrow();
				}
				else if(this.screenType == "credits"){
					Credits pc = (Credits) this.parent;
					pc.hidemoreArrow();
				}
				Actor myText = getActors().get(0);

				if (verticalScroll) {
					// The position follows the total offset from touch down, while velocity gains
					// 0.6 of each step; moving from 300 to 320 adds 12.
					myText.y = mouseDownY + (y - this.mouseDownYpos);
					velocity += (y - lastMouseDownPoint)*SCROLL_SPEED_SPRINGESS;
					lastMouseDownPoint = y;
				} else {
					myText.x = mouseDownY + (x - this.mouseDownYpos);
					velocity += (x - lastMouseDownPoint)*SCROLL_SPEED_SPRINGESS;
					lastMouseDownPoint = x;
				}
			}
		}
	}
	public void touchUp(float x, float y, int pointer) {
		if (!scrollEnabled) { return; }
		System.out.println("Touch Up");
		// Requires a MenuBottom parent and hit results that are Thumbs or null; thumbs with id -1
		// are ignored.
		if (clickAble && !isMoving) {
			MenuBottom mb = ((MenuBottom)this.parent);
			Thumb t = (Thumb) hit(x,y);
			if (t!=null && t.id!=-1) { 
				mb.thumbClicked(t);
			}
		}
		if (isTouchDown) {
			isTouchDown = false;
		}
		// The next gesture's dead zone is measured from this release point.
		if (verticalScroll) {
			lastMouseDownPoint = y;
		} else {
			lastMouseDownPoint = x;
		}
		isMoving = false;
	}
}

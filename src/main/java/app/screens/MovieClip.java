/*
 * Plays a list of atlas regions as a frame animation inside a Group. gotoAndStop, gotoAndPlay,
 * play and stop only set currentFrame and isPlaying. Each draw moves a playing clip on one frame,
 * clamps the index, replaces the child Image with the current region at its offsets, and draws it.
 * frames must be assigned before the first draw.
 */
package app.screens;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class MovieClip extends Group {
	
	public Array<AtlasRegion> frames;
	int currentFrame = 0;
	boolean isPlaying;
	boolean blendIt = false;
	Image mcImage;

	public MovieClip()
	{
		
	}
	
	public void gotoAndStop(int num)
	{
		currentFrame = num;
		isPlaying = false;
	}
	
	public void gotoAndPlay(int num)
	{
		currentFrame = num;
		isPlaying = true;
	}
	
	public void play()
	{
		isPlaying = true;
	}
	
	public void stop()
	{
		isPlaying = false;
	}
	
	public int getNumFrames()
	{
		return frames.size;
	}
	
	 @Override
	 public void draw (SpriteBatch batch, float parentAlpha) { 
		 
		 if(blendIt == true)
		 {
			 // blendIt switches to ONE / ONE_MINUS_SRC_COLOR blending, which is set back to
			 // standard alpha blending after drawing.
			 batch.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
		 }
		 
		 if(mcImage != null) { removeActor(mcImage); }
		
		 // Advance one frame per draw, looping back to the start
		if(isPlaying == true) {
			// Frame rate follows draw calls. With 10 frames, frame 9 wraps to 0.
			if(currentFrame < frames.size - 1)
			{
				currentFrame++;
			} else
			{
				currentFrame = 0;
			}
		}
		
       if (visible) {
    	   
			// Clamps indexes set by gotoAndStop or gotoAndPlay; for example, 15 with 10 frames
			// becomes 9.
			if(currentFrame >= frames.size)
			{
			currentFrame = frames.size - 1; 	
			}
			
			if(currentFrame < 0)
			{
				currentFrame = 0;
			}
			
			mcImage = new Image(frames.get(currentFrame));
			AtlasRegion tmp = frames.get(currentFrame);
			mcImage.x = tmp.offsetX;
			mcImage.y = tmp.offsetY;
			addActor(mcImage);
    	   
    	   super.draw(batch, parentAlpha);
    	   
    	   if(blendIt == true)
    	   {
    		   batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA); 
    	   }
       }
	 }
}

/*
 * Root stage that takes input and the back key when constructed. The back key adds one Exit actor
 * while Anomaly.exitShowing is false. doTitleScreen and doBook place their actor at y equal to the
 * stage height, and doBook first removes any title screen. dispose releases the stage, then any
 * title screen and book.
 */
package app.general;

import app.book.Book;
import app.book.Exit;
import app.misc.ActionResolver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MainStage extends Stage
{

	public ActionResolver	actionResolver;

	public Book book;
	TitleScreen             titleScreen;



	public MainStage(float width, float height, boolean stretch)
	{
		super(width, height, stretch);
		Gdx.input.setInputProcessor(this);
	    Gdx.input.setCatchBackKey(true);

	}
	
	//Own listener to detect back presses
		@Override
		public boolean keyDown(int keyCode)
		{

			if (keyCode == Keys.BACK)
			{
				if (Anomaly.exitShowing == false)
				{
					Anomaly.exitShowing = true;
					Exit exit = new Exit();
					exit.x = 0;
					exit.y =  this.height;
					addActor(exit);
				}
			}

		
			// Returns false even after adding the Exit actor, so the key is never reported as
			// handled.
			return false;
		}


	public void doTitleScreen()
	{
		titleScreen = new TitleScreen(getCamera());
		addActor(titleScreen);
		titleScreen.x = 0;
		titleScreen.y = this.height;
	}

	public void doBook()
	{
		if (titleScreen != null)
		{
		   removeActor(titleScreen);
		}
		titleScreen = null;

		book = new Book(getCamera());
		book.x = 0;
		book.y = this.height;
		addActor(book);
	}




	@Override
	public void dispose()
	{
		super.dispose();
		if (titleScreen != null)
		{
			titleScreen.dispose();
		}
		if (book != null)
		{
			book.dispose();
		}

	}
}

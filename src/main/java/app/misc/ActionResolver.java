/*
 * Declares argument-free commands the game sends to an implementing object, such as unlock, exit,
 * downloads of sections 0 to 3 and opening pages or videos; only getAssetPath returns a value.
 */
package app.misc;

public interface ActionResolver {
	
	public void mountOBB();
	public void unlock();
	public void doFlurry();
	public void endFlurry();
	public void downloadSection0();
	public void downloadSection1();
	public void downloadSection2();
	public void downloadSection3();
	public void exit();
	public void openSite();
	public void openBlog();
	public void openFacebook();
	public void openTwitter();
	public void openYoutube();
	public void showIntroVid();
	public void showInstructionsVid();
	public void openReview();
	public void openBuy();
	public String getAssetPath();


}

/*
 * Carries out the game's platform requests on Android through the ActionResolver interface. It
 * finds and mounts the expansion file, starts and ends analytics sessions, opens outside pages and
 * stores through view intents, launches ADownloaderActivity and finishes the host activity. Mount
 * results are handed back by writing Anomaly.obbPath and Anomaly.sceneChanger, not by return
 * values. The constructor's context must be an Activity, since exit casts it.
 */
package com.elvavan.anomalylite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import app.general.Anomaly;
import app.misc.ActionResolver;

import com.flurry.android.FlurryAgent;

import java.io.File;

public class ActionResolverAndroid implements ActionResolver{ 
	
	/**
	 * A Handler built without a Looper binds to the constructing thread's looper; AnomalyAndroid
	 * builds this object in onCreate, on the main thread.
	 */
	Handler uiThread;
	StorageManager storage;
	// The storage manager holds the listener only weakly, so it is kept here until the mount is told.
	OnObbStateChangeListener obbListener;
	/**
	 * Kept per instance, so each resolver tries the mount at most once, however often mountOBB is
	 * called.
	 */
	boolean moutCalled = false;
	Context appContext;
	
	public ActionResolverAndroid(Context context) {
		uiThread = new Handler();
		this.appContext = context;
	}
	
	/**
	 * Uses the same folder choice as ADownloaderActivity.onCreate, recomputed on each call; the
	 * result ends with a slash.
	 */
	public String getAssetPath()
	{
		String mainDir = "";
		File test = new File("/mnt/media");
		if(test.exists())
			mainDir = "/mnt/media/Android/obb/com.elvavan.anomalylite/";
		else
			mainDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/com.elvavan.anomalylite/";
		
		return mainDir;
	}
	
	/**
	 * If the file is already mounted, the path and the "title" scene are set at once; otherwise
	 * they are set when the listener reports MOUNTED. Other states are ignored, and because
	 * moutCalled stays true, no second attempt follows.
	 */
	public void mountOBB()
	{
		if(moutCalled == false)
		{
			moutCalled = true;
			
			storage = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);

					
			if(storage.isObbMounted(getAssetPath()+"main.1.com.elvavan.anomalylite.data.obb"))
			{
				Anomaly.obbPath = storage.getMountedObbPath(getAssetPath()+"main.1.com.elvavan.anomalylite.data.obb");
				Anomaly.sceneChanger = "title";
			}
			else
			{
				// A null key mounts the file without a password; the listener is kept in
				// obbListener.
				storage.mountObb(getAssetPath()+"main.1.com.elvavan.anomalylite.data.obb", null , obbListener = new OnObbStateChangeListener() {

			           public void onObbStateChange(String path, int state) {
			               if (state == android.os.storage.OnObbStateChangeListener.MOUNTED) {
			            	   Anomaly.obbPath = storage.getMountedObbPath(getAssetPath()+"main.1.com.elvavan.anomalylite.data.obb");
			            	   Anomaly.sceneChanger = "title";
			            	   
			               }
			           }
				});
			}
				
		}
	}
	
	@Override
	public void doFlurry()
	{
		 // Starts an analytics session tied to the host context; endFlurry ends it, so calls come
		 // in pairs.
		 FlurryAgent.onStartSession(appContext, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void endFlurry()
	{
		FlurryAgent.onEndSession(appContext);
	}

	@Override
	public void showIntroVid() {
		
	}

	@Override
	public void showInstructionsVid() {
		
	}

	@Override
	public void openFacebook() {
		
		Uri uri = Uri.parse("https://www.facebook.com/ExampleStudio");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException if no installed app handles the URI,
		// which matters most for the store schemes below.
		appContext.startActivity(launchBrowser);
	}

	@Override
	public void openTwitter() {
		Uri uri = Uri.parse("http://twitter.com/ExampleStudio");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		appContext.startActivity(launchBrowser);
	}

	@Override
	public void openYoutube() {
		Uri uri = Uri.parse("http://www.youtube.com/examplestudio");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		appContext.startActivity(launchBrowser);
	}

	@Override
	public void openBlog() {
		Uri uri = Uri.parse("http://www.studio.example/blog/");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		appContext.startActivity(launchBrowser);
	}

	@Override
	public void openSite() {
		Uri uri = Uri.parse("http://www.studio.example/");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		appContext.startActivity(launchBrowser);
	}

	@Override
	public void openReview() 
	{
		Uri uri = Uri.parse("amzn://apps/android?asin=B0086700CM");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		appContext.startActivity(launchBrowser);		
	}

	@Override
	public void openBuy() {
		Uri uri = Uri.parse("http://www.studio.example/where-to-buy/");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		appContext.startActivity(launchBrowser);
	}

	@Override
	public void unlock() 
	{
		Uri uri = Uri.parse("market://details?id=com.elvavan.anomaly");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		appContext.startActivity(launchBrowser);
	}

	@Override
	public void downloadSection0() {
		
		// Each section method starts the downloader with its own "num" extra, a string from "0" to
		// "3".
		Intent intent = new Intent(appContext, ADownloaderActivity.class);
		intent.putExtra("num", "0");
		appContext.startActivity(intent);
	}
	
	@Override
	public void downloadSection1() {
		
		Intent intent = new Intent(appContext, ADownloaderActivity.class);
		intent.putExtra("num", "1");
		appContext.startActivity(intent);
	}

	@Override
	public void downloadSection2() {
		
		Intent intent = new Intent(appContext, ADownloaderActivity.class);
		intent.putExtra("num", "2");
		appContext.startActivity(intent);
	}

	@Override
	public void downloadSection3() {

		Intent intent = new Intent(appContext, ADownloaderActivity.class);
		intent.putExtra("num", "3");
		appContext.startActivity(intent);
	}

	/**
	 * Finishes the host activity; throws ClassCastException if the context given to the
	 * constructor is not an Activity.
	 */
	@Override
	public void exit() 
	{
		((Activity)appContext).finish();
	}
}

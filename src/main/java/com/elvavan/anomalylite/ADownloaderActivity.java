/*
 * Downloads the game's expansion file into an obb folder on external storage, checks it, and
 * mounts it so the game can read from it. onCreate picks the folder and shows a prompt. The
 * prompt's button runs startDownload, which checks free space, Wi-Fi and a reachable server before
 * starting DownloadFileAsync. The task writes the file off the UI thread and shows success only if
 * the file's length equals Anomaly.OBB_SIZE; otherwise it shows a retry dialog. The success dialog
 * mounts the file, hands the mounted path and next scene to Anomaly through static fields, and
 * finishes.
 */
package com.elvavan.anomalylite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.StrictMode;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import app.general.Anomaly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ADownloaderActivity extends Activity {

	/**
	 * The progress dialog most recently built by onCreateDialog. onProgressUpdate writes to it, so
	 * it must be the download dialog while the task runs.
	 */
	private ProgressDialog mProgressDialog;
	
	public StorageManager storage;
	// The storage manager holds the listener only weakly, so it is kept here until the mount is told.
	OnObbStateChangeListener obbListener;
	public static String downloadFile = "main.1.com.elvavan.anomalylite.data.obb";
	// the address asked to tell whether the internet is reachable, and the folder the content is downloaded from
	public static String connectionCheckUrl = "http://www.google.com";
	public static String contentUrl = "https://s3.amazonaws.com/examplebucket/";
	/**
	 * Set in onCreate and read by the space check, the download and the mount. It ends with a
	 * slash so the file name can be appended directly.
	 */
	public static String mainDir = "";
	public static double mySize = 0;
	/**
	 * Static, so it outlives the activity instance: if the activity is created again in the same
	 * process, the folder setup and prompt are skipped. onBackPressed clears it so the next launch
	 * asks again.
	 */
	public static boolean didDownload = false;
	/**
	 * Keeps a second tap on the success dialog's OK from mounting twice. Each new download clears
	 * it in onPreExecute.
	 */
	public static boolean moutCalled = false;
	/**
	 * Screen-dim wake lock held from startDownload until the success dialog is built, so the
	 * screen does not sleep during a long download.
	 */
	PowerManager.WakeLock wl;
	
	/**
	 * Ids passed to showDialog. The platform calls onCreateDialog to build each id the first time
	 * it is shown, then reuses that dialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final int DIALOG_UNZIP_PROGRESS = 1;
	public static final int DIALOG_TRY_AGAIN = 2;
	public static final int DIALOG_WIFI = 3;
	public static final int SHOW_SIZE = 4;
	public static final int DIALOG_FREE_SPACE = 5;
	public static final int DIALOG_SUCCESS = 6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.downloader);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// A device with /mnt/media gets its obb folder there; other devices get it under the
		// external storage root.
		if(didDownload == false)
		{
			File test = new File("/mnt/media");
			if(test.exists())
				mainDir = "/mnt/media/Android/obb/com.elvavan.anomalylite/";
			else
				mainDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/com.elvavan.anomalylite/";

			File test2 = new File(mainDir);
			
			// mkdirs also creates missing parents. Its result is not checked, so a failure shows
			// up later as a failed download.
			if(!test2.exists())
			  test2.mkdirs();

			// Only shows the prompt; nothing is downloaded until its button is tapped.
			doDownloadContent();
			didDownload = true;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Cleared so the next start of this activity shows the prompt again. The "exit" scene is
		// left for the game to act on.
		didDownload = false;
		System.out.println("back pressed");
		finish();
		Anomaly.sceneChanger = "exit";
	}
	
	public void doDownloadContent()
	{	
		System.out.println("doDownloadContent");
			
		// Not cancelable, so the only way past the prompt is its button.
		AlertDialog a = new AlertDialog.Builder(this).setTitle("Additional Content").setMessage("This app requires additional content to be downloaded.  Please make sure you are connected to Wi-Fi and have approximately 60 MB of free space.").setCancelable(false).setNeutralButton("Begin Download", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {						
				startDownload();
			}
		}).show();
		
		// Margin and an 800 by 500 pixel size are set on the dialog's window after show().
		a.getWindow().getAttributes().verticalMargin = 0.3f;
		a.getWindow().setLayout(800,500);
		
	}
	
	 /**
	  * Requests connectionCheckUrl and treats only HTTP 200 as online. Any other code, or an
	  * IOException such as a timeout, shows the Wi-Fi dialog and returns false. The context
	  * argument is not read.
	  */
	 public boolean hasActiveInternetConnection(Context context) {

			boolean returnResponse = false;
			try {
				
				// startDownload calls this from a dialog click on the UI thread, where the default
				// policy stops network access, so the policy is loosened first. The call can block
				// the UI for up to 15 seconds to connect plus 15 to read.
				StrictMode.ThreadPolicy tp = StrictMode.ThreadPolicy.LAX;
				StrictMode.setThreadPolicy(tp);
		
			    HttpURLConnection urlc = (HttpURLConnection) (new URL(connectionCheckUrl).openConnection());
			    urlc.setRequestProperty("User-Agent", "Test");
			    // Asks the server not to keep the socket open, since the connection is dropped
			    // right after the status check.
			    urlc.setRequestProperty("Connection", "close");
			    urlc.setConnectTimeout(15000); 
			    urlc.setReadTimeout(15000);
			    urlc.connect();
			    
			    if(urlc.getResponseCode() == 200)
			    	returnResponse = true;
			    else
			    	showDialog(DIALOG_WIFI);
			    urlc.disconnect();
				
			} catch (IOException e) {
				showDialog(DIALOG_WIFI);
			}
			return returnResponse;
	}
	
	 /**
	  * Checks run in order: free space, then Wi-Fi, then reachability. The first check to fail
	  * shows its dialog and nothing is downloaded; if all pass, DownloadFileAsync starts on
	  * contentUrl plus downloadFile.
	  */
	 private void startDownload()
	{
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A retry releases the wake lock of the try before.
		if(wl != null && wl.isHeld()) wl.release();
		// Acquired before the checks, so it is held even if a check fails; the next call releases
		// it above.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		wl.acquire();
		
		StatFs stat;

		// Free space is measured on /mnt/media when that path exists, matching where onCreate put
		// mainDir.
		File test = new File("/mnt/media");
		if(test.exists())
			stat  = new StatFs("/mnt/media");
		else
			stat = new StatFs(mainDir); 
		
		// Available blocks times block size gives free bytes. For example, 20,000 blocks of 4,096
		// bytes is 81,920,000 bytes, about 0.076 GiB, which passes the 0.07 GiB test (about 75.2
		// million bytes) below.
		double sdAvailSize = (double)stat.getAvailableBlocks() * (double)stat.getBlockSize();
		double GIG_B = (1024 * 1024 *1024);
		
		if(sdAvailSize/GIG_B > .07f)
		{
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			 // Only a Wi-Fi network counts. A link still being set up also passes here, and the
			 // reachability check then tests it.
			 Boolean isWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			 
			 if(isWifi == true)
			 {
				 if(hasActiveInternetConnection( this))
					{
						String url2 = contentUrl + downloadFile;
						new DownloadFileAsync().execute(url2);		
					}
			 }
			 else
			 {
				 showDialog(DIALOG_WIFI);
			 }
		}
		else
		{
			showDialog(DIALOG_FREE_SPACE);
		}
		
	}
	
	/**
	 * Each case builds its dialog, shows it and returns it so the platform can keep it for later
	 * showDialog calls with the same id. Unknown ids return null.
	 */
	@Override
	    protected Dialog onCreateDialog(int id) {
	        Dialog dialog;
	        switch(id) {
	            case DIALOG_DOWNLOAD_PROGRESS:
	            {
	                mProgressDialog = new ProgressDialog(this);
	                mProgressDialog.setMessage("Downloading files... This could take several minutes.");
	                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	                mProgressDialog.setCancelable(false);
	                mProgressDialog.show();
	                mProgressDialog.getWindow().getAttributes().verticalMargin = 0.3f;
	        		mProgressDialog.getWindow().setLayout(800,500);
	                dialog = mProgressDialog;
	                break;
	            }
	            case DIALOG_UNZIP_PROGRESS:
	            {
	                mProgressDialog = new ProgressDialog(this);
	                mProgressDialog.setMessage("Installing files...");
	                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	                mProgressDialog.setCancelable(false);
	                mProgressDialog.show();
	                mProgressDialog.getWindow().getAttributes().verticalMargin = 0.3f;
	        		mProgressDialog.getWindow().setLayout(800,500);
	                dialog = mProgressDialog;
	                break;
	            }
	            case DIALOG_TRY_AGAIN:
	            {
	            	AlertDialog ad = new AlertDialog.Builder(this)
	                .setTitle("Download Content")
	                .setMessage("There was an error downloading or installing the files.  Try again.")
	                .setCancelable(false)
	                .setNeutralButton("Begin Download", new DialogInterface.OnClickListener() {

	            		public void onClick(DialogInterface dialog, int which) {
	    		                	// Retries all of startDownload, including the free-space and
	    		                	// network checks.
	    		                	startDownload();    		                
	                    }
	                })
	                .show();
	            	ad.getWindow().getAttributes().verticalMargin = 0.3f;
	        		ad.getWindow().setLayout(800,500);
	        		dialog = ad;
	                break;
	            }
	            case DIALOG_WIFI:
	            {
	            	AlertDialog ad = new AlertDialog.Builder(this)
	                .setTitle("Internet Connection")
	                .setMessage("Internet connection not detected. Please make sure you are connected to wifi.")
	                .setCancelable(false)
	                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	
	            		public void onClick(DialogInterface dialog, int which) {
	    		                	// OK goes back to the first prompt rather than retrying at
	    		                	// once, so the user can fix the connection first.
	    		                	doDownloadContent();
	                    }
	                })
	                .show();
	            	ad.getWindow().getAttributes().verticalMargin = 0.3f;
	        		ad.getWindow().setLayout(800,500);
	        		dialog = ad;
	                break;
	            }
	            case DIALOG_FREE_SPACE:
	            {
	            	AlertDialog ad = new AlertDialog.Builder(this)
	                .setTitle("Free Space")
	                .setMessage("There is not enough free space.  Please clear some items off your device and return to the app.")
	                .setCancelable(true)
	                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	
	            		public void onClick(DialogInterface dialog, int which) {
	    		                	doDownloadContent();
	                    }
	                })
	                .show();
	            	ad.getWindow().getAttributes().verticalMargin = 0.3f;
	        		ad.getWindow().setLayout(800,500);
	        		dialog = ad;
	                break;
	            }
	            case DIALOG_SUCCESS:
	            {
	            	// Releases the wake lock taken in startDownload; the download is over by the
	            	// time this dialog is built.
	            	wl.release();
	            	AlertDialog ad = new AlertDialog.Builder(this)
	                .setTitle("Content Downloaded")
	                .setMessage("Content was successfully downloaded. Tap below to continue.")
	                .setCancelable(false)
	                .setNeutralButton("OK", new DialogInterface.OnClickListener() {

	            		public void onClick(DialogInterface dialog, int which) {
	            			
	            			// Anomaly.obbPath receives the path where the file's contents are
	            			// mounted, not the .obb file itself. sceneChanger "title" tells the
	            			// game where to go after this activity finishes.
	            			if(moutCalled == false)
	            			{
	            				moutCalled = true;
	            				storage = (StorageManager) getSystemService(STORAGE_SERVICE);
	            				
	            				// If the file is already mounted, no mount is requested and the
	            				// activity finishes at once.
	            				if(storage.isObbMounted(mainDir + downloadFile))
	            				{
	            					Anomaly.obbPath = storage.getMountedObbPath(mainDir + downloadFile);
	            					Anomaly.sceneChanger = "title";
	            					ADownloaderActivity.this.finish();         
	            				}
	            				else
	            				{
	            					// Mounts with a null key, so the file is mounted without a
	            					// password, and the listener is also kept in obbListener. Any
	            					// state other than MOUNTED, such as an error, shows the retry
	            					// dialog.
	            					storage.mountObb(mainDir + downloadFile, null , obbListener = new OnObbStateChangeListener() {

	            				           public void onObbStateChange(String path, int state) {
	            				               if (state == android.os.storage.OnObbStateChangeListener.MOUNTED) {
	            				            	   Anomaly.obbPath = storage.getMountedObbPath(mainDir + downloadFile);
	            				            	   Anomaly.sceneChanger = "title";
	            				            	   ADownloaderActivity.this.finish();
	            				               }
	            				               else
	            				            	   showDialog(DIALOG_TRY_AGAIN);
	            				           }
	            					});
	            				}
	            			}  		                
	                    }
	                })
	                .show();
	            	ad.getWindow().getAttributes().verticalMargin = 0.3f;
	        		ad.getWindow().setLayout(800,500);
	        		dialog = ad;
	                break;
	            }
	            default:
	                dialog = null;
	        }
	        return dialog;
	 }
	
	/**
	 * Downloads one URL to mainDir plus downloadFile and reports progress as whole percents in
	 * strings.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		
       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           
           showDialog(DIALOG_DOWNLOAD_PROGRESS);
           
           // Cleared for each new download so the success dialog can mount the new file.
           moutCalled = false;
       }

       @Override
       protected String doInBackground(String... aurl) {
           int count;
           try {

               URL url = new URL(aurl[0]);
               URLConnection conexion = url.openConnection();
               conexion.connect();
               // this will be useful so that you can show a tipical 0-100%
               // progress bar
               int lenghtOfFile = conexion.getContentLength();

               // download the file
               InputStream input = new BufferedInputStream(url.openStream());
               String ext = mainDir + downloadFile;
               // Overwrites any earlier or partial copy of the file.
               OutputStream output = new FileOutputStream(ext);

               // 10 KiB buffer. Progress comes from bytes read so far: 5,120,000 of 51,200,000
               // bytes gives "10". Because total is a long, total*100 stays within range for large
               // files.
               byte data[] = new byte[1024 * 10];

               long total = 0;

               while ((count = input.read(data)) != -1) {
                   total += count;
                   // publishing the progress....
                   publishProgress(""+(int)((total*100)/lenghtOfFile));
                   output.write(data, 0, count);
               }

               output.flush();
               output.close();
               input.close();
           } catch (Exception e) {
           }
           // Errors are swallowed and the return value is unused; onPostExecute judges the outcome
           // only by the file on disk.
           return null;

       }
       protected void onProgressUpdate(String... progress) 
       {
        // Runs on the UI thread, so it can update the dialog; the string is parsed back into the
        // percent.
        mProgressDialog.setProgress(Integer.parseInt(progress[0]));
       }

       @Override
       protected void onPostExecute(String unused) {
           // dismissDialog hides the dialog, but the platform keeps it for the next showDialog
           // with this id.
           dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
           FileHandle test = Gdx.files.absolute(mainDir + downloadFile);
           if(test.exists())
           {
				// Success needs the exact byte count. A short or overlong file, from a dropped
				// connection or a swallowed error, gets the retry dialog.
				if(test.length() == Anomaly.OBB_SIZE)
					showDialog(DIALOG_SUCCESS);
				else
					showDialog(DIALOG_TRY_AGAIN);
           }
           else
           	showDialog(DIALOG_TRY_AGAIN);	          
       }
	}
}

/*
 * Drives the expansion downloader end to end against a local ContentServer, with AsyncTasks run
 * inline so that a dialog press has finished its check or download before the next assertion. Each
 * test launches the game, which starts ADownloaderActivity when the expansion file is missing or
 * the wrong size. The test then answers each dialog through its neutral button and reads the next
 * dialog's title. Free space and Wi-Fi are set through Robolectric shadows, so each test picks
 * which check fails.
 */
package com.elvavan.anomalylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import app.general.Anomaly;
import app.general.TitleScreen;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

import standin.ContentServer;
import standin.ObbFile;

public class DownloaderTest extends AppTest {
	ActivityController<AnomalyAndroid> game;
	ContentServer server;
	File served;

	@Before
	public void serveContent() throws Exception {
		served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served");
		served.mkdirs();
		server = new ContentServer(served);
		// Both the connectivity check and the download go to the local server, so a test reaches
		// nothing else unless it overrides connectionCheckUrl.
		ADownloaderActivity.connectionCheckUrl = server.url();
		ADownloaderActivity.contentUrl = server.url();
		// Background work runs on the calling thread, so press() only returns after the check or
		// download has ended.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// Frees the server's port; JUnit runs this even when the test failed.
		server.close();
	}

	/** Starts the game, which opens the downloader; the downloader shows its first dialog. */
	ActivityController<ADownloaderActivity> openDownloader() {
		game = AppDriver.launch();
		// Robolectric only records the intent the game sent, so the downloader is built by hand
		// from that same intent.
		Intent started = shadowOf(game.get()).getNextStartedActivity();
		assertNotNull("the downloader was not opened", started);
		assertEquals(ADownloaderActivity.class.getName(), started.getComponent().getClassName());
		// Pausing the game stops its frame loop while the downloader is in front; a later
		// game.resume() then runs the game's resume path.
		game.pause();
		ActivityController<ADownloaderActivity> downloader = Robolectric.buildActivity(ADownloaderActivity.class, started).setup();
		assertEquals("Additional Content", title());
		return downloader;
	}

	static String title() {
		// String.valueOf turns the CharSequence title into a String, so assertEquals compares
		// text.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	static void press() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Gives the app time to react before the next title is read.
		AppDriver.run(100);
	}

	static void enoughSpaceAndWifi() {
		// 100000 blocks of each kind on mainDir, and a connected Wi-Fi network, let both checks
		// before the download pass.
		ShadowStatFs.registerStats(ADownloaderActivity.mainDir, 100000, 100000, 100000);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void aMissingExpansionFileOpensTheDownloader() {
		openDownloader();
	}

	@Test
	public void anExpansionFileOfTheWrongSizeOpensTheDownloader() throws Exception {
		try (RandomAccessFile file = new RandomAccessFile(AppDriver.placeObb(), "rw")) {
			// One byte short of OBB_SIZE is already the wrong size.
			file.setLength(Anomaly.OBB_SIZE - 1);
		}
		openDownloader();
	}

	@Test
	public void tooLittleFreeSpaceShowsFreeSpaceThenTheFirstDialogAgain() {
		// Nothing gives mainDir free space here, so the first press fails the space check.
		openDownloader();
		press();
		assertEquals("Free Space", title());
		press();
		assertEquals("Additional Content", title());
	}

	@Test
	public void withoutWifiShowsInternetConnection() {
		openDownloader();
		// Space is given but no Wi-Fi, so the press fails the connectivity check.
		ShadowStatFs.registerStats(ADownloaderActivity.mainDir, 100000, 100000, 100000);
		press();
		assertEquals("Internet Connection", title());
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		// One press leaves the Internet Connection dialog and the next tries again, which fails
		// the same way.
		press();
		press();
		assertEquals("Internet Connection", title());
		assertFalse("the first try's wake lock is released", first.isHeld());
	}

	@Test
	public void anAnswerOtherThan200ShowsInternetConnection() {
		ADownloaderActivity.connectionCheckUrl = server.url() + "moved";
		openDownloader();
		enoughSpaceAndWifi();
		press();
		assertEquals("Internet Connection", title());
	}

	/** The check's address takes the connection and never answers; it is closed after 40 s at most. */
	@Test
	public void aServerThatNeverAnswersShowsInternetConnectionAfterTheTimeout() throws Exception {
		// A backlog of 1 on loopback lets the connection be queued, but accept is never called, so
		// the request gets no reply.
		try (final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ADownloaderActivity.connectionCheckUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			// A daemon timer closes the socket after 40 s, so the test cannot hang indefinitely
			// even if the check has no timeout of its own.
			new Timer(true).schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						silent.close();
					} catch (IOException e) {
					}
				}
			}, 40000);
			openDownloader();
			enoughSpaceAndWifi();
			long start = System.nanoTime();
			press();
			// The check must give up within 30 s.
			assertTrue("waited no longer than the timeout", System.nanoTime() - start < 30_000_000_000L);
			assertEquals("Internet Connection", title());
		}
	}

	@Test
	public void downloadsMountsAndShowsTheTitleScreen() throws Exception {
		// The served file is exactly OBB_SIZE bytes, so the size check after the download passes.
		ObbFile.build(new File(served, ADownloaderActivity.downloadFile), Anomaly.OBB_SIZE);
		ActivityController<ADownloaderActivity> downloader = openDownloader();
		enoughSpaceAndWifi();
		press();
		assertEquals(Anomaly.OBB_SIZE, AppDriver.obbFile().length());
		assertEquals("Content Downloaded", title());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the one main-looper task the click posted; the collection that follows must not
		// stop the mount from being reported.
		shadowOf(getMainLooper()).runOneTask();
		System.gc();
		AppDriver.run(100);
		assertTrue("the mount was reported after a garbage collection", downloader.get().isFinishing());
		assertTrue(Anomaly.getFile("pages/Pg004.etc1").exists());

		// With the downloader gone, resuming the game lets it show the title screen from the
		// mounted content.
		downloader.pause().stop().destroy();
		game.resume();
		AppDriver.run(100);
		assertNotNull(AppDriver.find(AppDriver.stage().getRoot(), TitleScreen.class));
	}

	@Test
	public void aDownloadOfTheWrongSizeAsksToTryAgain() throws Exception {
		// An empty file is the wrong size, so the downloaded content is refused and another try is
		// offered.
		new File(served, ADownloaderActivity.downloadFile).createNewFile();
		openDownloader();
		enoughSpaceAndWifi();
		press();
		assertEquals("Download Content", title());
	}

	@Test
	public void backInTheDownloaderQuitsTheApp() {
		ActivityController<ADownloaderActivity> downloader = openDownloader();
		// Back finishes the downloader, and the resumed game then finishes as well.
		downloader.get().onBackPressed();
		assertTrue(downloader.get().isFinishing());
		game.resume();
		AppDriver.run(100);
		assertTrue(game.get().isFinishing());
	}
}

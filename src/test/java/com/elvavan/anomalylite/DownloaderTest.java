package com.elvavan.anomalylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.general.Anomaly;
import app.general.TitleScreen;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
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
		ADownloaderActivity.connectionCheckUrl = server.url();
		ADownloaderActivity.contentUrl = server.url();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.close();
	}

	/** Starts the game, which opens the downloader; the downloader shows its first dialog. */
	ActivityController<ADownloaderActivity> openDownloader() {
		game = AppDriver.launch();
		Intent started = shadowOf(game.get()).getNextStartedActivity();
		assertNotNull("the downloader was not opened", started);
		assertEquals(ADownloaderActivity.class.getName(), started.getComponent().getClassName());
		game.pause();
		ActivityController<ADownloaderActivity> downloader = Robolectric.buildActivity(ADownloaderActivity.class, started).setup();
		assertEquals("Additional Content", title());
		return downloader;
	}

	static String title() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	static void press() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppDriver.run(100);
	}

	static void enoughSpaceAndWifi() {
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
			file.setLength(Anomaly.OBB_SIZE - 1);
		}
		openDownloader();
	}

	@Test
	public void tooLittleFreeSpaceShowsFreeSpaceThenTheFirstDialogAgain() {
		openDownloader();
		press();
		assertEquals("Free Space", title());
		press();
		assertEquals("Additional Content", title());
	}

	@Test
	public void withoutWifiShowsInternetConnection() {
		openDownloader();
		ShadowStatFs.registerStats(ADownloaderActivity.mainDir, 100000, 100000, 100000);
		press();
		assertEquals("Internet Connection", title());
	}

	@Test
	public void downloadsMountsAndShowsTheTitleScreen() throws Exception {
		ObbFile.build(new File(served, ADownloaderActivity.downloadFile), Anomaly.OBB_SIZE);
		ActivityController<ADownloaderActivity> downloader = openDownloader();
		enoughSpaceAndWifi();
		press();
		assertEquals(Anomaly.OBB_SIZE, AppDriver.obbFile().length());
		assertEquals("Content Downloaded", title());
		press();
		assertTrue(downloader.get().isFinishing());
		assertTrue(Anomaly.getFile("pages/Pg004.etc1").exists());

		downloader.pause().stop().destroy();
		game.resume();
		AppDriver.run(100);
		assertNotNull(AppDriver.find(AppDriver.stage().getRoot(), TitleScreen.class));
	}

	@Test
	public void aDownloadOfTheWrongSizeAsksToTryAgain() throws Exception {
		new File(served, ADownloaderActivity.downloadFile).createNewFile();
		openDownloader();
		enoughSpaceAndWifi();
		press();
		assertEquals("Download Content", title());
	}

	@Test
	public void backInTheDownloaderQuitsTheApp() {
		ActivityController<ADownloaderActivity> downloader = openDownloader();
		downloader.get().onBackPressed();
		assertTrue(downloader.get().isFinishing());
		game.resume();
		AppDriver.run(100);
		assertTrue(game.get().isFinishing());
	}
}

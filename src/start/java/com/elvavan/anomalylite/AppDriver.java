package com.elvavan.anomalylite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.general.Anomaly;
import app.general.MainStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.ObbFile;

/**
 * Runs the app under Robolectric as a user would: places the expansion file, starts the launcher
 * activity, lets its frames run and touches the screen at stage coordinates.
 */
public class AppDriver {

	public static File obbFile() {
		return new File(Environment.getExternalStorageDirectory(), "Android/obb/com.elvavan.anomalylite/" + ADownloaderActivity.downloadFile);
	}

	/** The expansion file built from src/main/obb, in the app's OBB folder. */
	public static File placeObb() throws IOException {
		return ObbFile.build(obbFile(), Anomaly.OBB_SIZE);
	}

	/** The last launched app's lifecycle. */
	public static ActivityController<AnomalyAndroid> app;

	public static ActivityController<AnomalyAndroid> launch() {
		return app = Robolectric.buildActivity(AnomalyAndroid.class).setup();
	}

	/** Starts the app with the page saved and opens the book there, as Resume does. */
	public static Activity openBook(int page) throws IOException {
		placeObb();
		Activity activity = launch().get();
		Preferences prefs = Gdx.app.getPreferences("my-preferences");
		prefs.putInteger("pg", page);
		prefs.flush();
		Anomaly.sceneChanger = "book";
		run(2500);
		return activity;
	}

	/** Lets the main looper, and so the app's frames, run for the given time. */
	public static void run(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static MainStage stage() {
		return (MainStage) Gdx.input.getInputProcessor();
	}

	/** A touch down and up at a point of the 1024x600 stage, y up, sent as a screen touch. */
	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		run(16);
	}

	/** Taps the middle of an actor. */
	public static void tap(Activity activity, Actor actor) {
		float[] point = toStage(actor, actor.width / 2, actor.height / 2);
		tap(activity, point[0], point[1]);
	}

	/** A touch down, a move in steps and a release, from one stage point to another. */
	public static void drag(Activity activity, float fromX, float fromY, float toX, float toY) {
		touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
			run(16);
		}
		touch(activity, MotionEvent.ACTION_UP, toX, toY);
		run(16);
	}

	static void touch(Activity activity, int action, float x, float y) {
		float screenX = x * Gdx.graphics.getWidth() / Anomaly.DEFAULT_WIDTH;
		float screenY = Gdx.graphics.getHeight() - y * Gdx.graphics.getHeight() / Anomaly.DEFAULT_HEIGHT;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, screenX, screenY, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A point of an actor's own coordinates in stage coordinates, moved by the positions of it and its parents. */
	public static float[] toStage(Actor actor, float x, float y) {
		for (Actor a = actor; a != null && a.parent != null; a = a.parent) {
			x = a.x + x * a.scaleX;
			y = a.y + y * a.scaleY;
		}
		return new float[] { x, y };
	}

	/** The first actor of the class in the tree below the group, or null. */
	public static <T extends Actor> T find(Group group, Class<T> type) {
		for (Actor child : group.getActors()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Group) {
				T found = find((Group) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The tree of actors below the group, one line an actor. */
	public static String dump(Group group, String indent) {
		StringBuilder out = new StringBuilder();
		for (Actor child : group.getActors()) {
			float[] at = toStage(child, 0, 0);
			String art = "";
			if (child instanceof Image && ((Image) child).getRegion() instanceof AtlasRegion) {
				AtlasRegion region = (AtlasRegion) ((Image) child).getRegion();
				art = " " + region.name + (region.index < 0 ? "" : region.index);
			}
			out.append(String.format("%s%s%s at (%.0f, %.0f) %.0fx%.0f%s%n", indent, child, art, at[0], at[1], child.width, child.height,
					child.visible ? "" : " hidden"));
			if (child instanceof Group) out.append(dump((Group) child, indent + "  "));
		}
		return out.toString();
	}
}

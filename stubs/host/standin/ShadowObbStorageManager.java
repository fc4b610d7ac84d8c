// Stand-in for the phone's OBB mounting, which Robolectric lacks: a shadow of StorageManager.
// Mounting unpacks the expansion file (a zip padded with zeros) into a folder of its own and
// tells the listener on the main looper, as the phone does, holding it only weakly as the phone
// does; a file that holds no zip entry fails to mount.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowStorageManager;

@Implements(StorageManager.class)
public class ShadowObbStorageManager extends ShadowStorageManager {
	static final Map<String, String> mounted = new HashMap<String, String>();

	@Resetter
	public static void reset() {
		mounted.clear();
	}

	@Implementation
	protected boolean mountObb(final String rawPath, String key, final OnObbStateChangeListener listener) {
		if (!new File(rawPath).isFile()) throw new IllegalArgumentException("OBB file does not exist: " + rawPath);
		int state;
		try {
			File dir = Files.createTempDirectory(RuntimeEnvironment.getApplication().getCacheDir().toPath(), "obb").toFile();
			state = unpack(new File(rawPath), dir) ? OnObbStateChangeListener.MOUNTED : OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT;
			if (state == OnObbStateChangeListener.MOUNTED) mounted.put(rawPath, dir.getPath());
		} catch (IOException e) {
			state = OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT;
		}
		final int result = state;
		final WeakReference<OnObbStateChangeListener> held = new WeakReference<OnObbStateChangeListener>(listener);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (held.get() != null) held.get().onObbStateChange(rawPath, result);
			}
		});
		return true;
	}

	@Implementation
	protected boolean isObbMounted(String rawPath) {
		return mounted.containsKey(rawPath);
	}

	@Implementation
	protected String getMountedObbPath(String rawPath) {
		return mounted.get(rawPath);
	}

	static boolean unpack(File obb, File dir) throws IOException {
		boolean any = false;
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(obb))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File out = new File(dir, entry.getName());
				if (!out.toPath().normalize().startsWith(dir.toPath())) throw new IOException("bad entry " + entry);
				if (entry.isDirectory()) continue;
				out.getParentFile().mkdirs();
				Files.copy(zip, out.toPath());
				any = true;
			}
		}
		return any;
	}
}

// Stand-in for libGDX (0.9-era API): a file on disk, or an asset of the APK when made internal.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Has no file type: a handle is either an asset or a disk file, while libGDX also tells classpath,
 * external and local files apart.
 */
public class FileHandle {
	final File file;
	final String path;
	final AssetManager assets;

	public FileHandle(File file) {
		this.file = file;
		this.path = file.getPath();
		this.assets = null;
	}

	public FileHandle(String path, AssetManager assets) {
		this.file = null;
		this.path = path;
		this.assets = assets;
	}

	public String path() {
		return path;
	}

	public FileHandle child(String name) {
		String childPath = path.isEmpty() ? name : path + "/" + name;
		return assets != null ? new FileHandle(childPath, assets) : new FileHandle(new File(file, name));
	}

	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		String parentPath = slash < 0 ? "" : path.substring(0, slash);
		return assets != null ? new FileHandle(parentPath, assets) : new FileHandle(file.getParentFile());
	}

	public InputStream read() {
		try {
			return assets != null ? assets.open(path) : new FileInputStream(file);
		} catch (IOException e) {
			throw new RuntimeException("File not found: " + path, e);
		}
	}

	public boolean exists() {
		if (assets == null) return file.exists();
		try {
			read().close();
			return true;
		} catch (RuntimeException | IOException e) {
			return false;
		}
	}

	public long length() {
		if (assets == null) return file.length();
		if (!exists()) return 0;
		return readBytes().length;
	}

	public byte[] readBytes() {
		try (InputStream in = read()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	public String readString() {
		return new String(readBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return path;
	}
}

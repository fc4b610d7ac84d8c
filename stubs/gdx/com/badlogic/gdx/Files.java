// Stand-in for libGDX (0.9-era API): internal files are the APK's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class Files {
	final AssetManager assets;

	public Files(AssetManager assets) {
		this.assets = assets;
	}

	public FileHandle internal(String path) {
		return new FileHandle(path, assets);
	}

	public FileHandle absolute(String path) {
		return new FileHandle(new File(path));
	}
}

// Stand-in for libGDX (0.9-era API): reads the packer's atlas text file; each page image is
// loaded as a Texture (its size read from the file), and each region keeps its place, size,
// original size, offset and index.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public String name;
		public int index;
		public float offsetX, offsetY;
		public int originalWidth, originalHeight;

		AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	final List<Texture> textures = new ArrayList<Texture>();
	final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		String name = null;
		int[] xy = null, size = null, orig = null, offset = null;
		int index = -1;
		boolean newPage = true;
		for (String raw : (packFile.readString() + "\n").split("\n", -1)) {
			String line = raw.trim();
			if (name != null && (line.isEmpty() || !line.contains(":"))) {
				AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], size[0], size[1]);
				region.name = name;
				region.index = index;
				region.originalWidth = orig != null ? orig[0] : size[0];
				region.originalHeight = orig != null ? orig[1] : size[1];
				region.offsetX = offset != null ? offset[0] : 0;
				region.offsetY = offset != null ? offset[1] : 0;
				regions.add(region);
				name = null;
				orig = offset = null;
				index = -1;
			}
			if (line.isEmpty()) {
				newPage = true;
			} else if (newPage) {
				page = new Texture(packFile.parent().child(line));
				textures.add(page);
				newPage = false;
			} else if (!line.contains(":")) {
				name = line;
			} else if (name != null) {
				String key = line.substring(0, line.indexOf(':')).trim();
				String[] values = line.substring(line.indexOf(':') + 1).split(",");
				int[] ints = new int[values.length];
				for (int i = 0; i < values.length; i++) {
					String v = values[i].trim();
					ints[i] = v.matches("-?\\d+") ? Integer.parseInt(v) : 0;
				}
				if (key.equals("xy")) xy = ints;
				else if (key.equals("size")) size = ints;
				else if (key.equals("orig")) orig = ints;
				else if (key.equals("offset")) offset = ints;
				else if (key.equals("index")) index = ints[0];
			}
		}
	}

	/** The first region with the name, or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	/** The region with the name and index, or null. */
	public AtlasRegion findRegion(String name, int index) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name) && region.index == index) return region;
		return null;
	}

	/** All regions with the name, in the file's order. */
	public List<AtlasRegion> findRegions(String name) {
		List<AtlasRegion> matched = new ArrayList<AtlasRegion>();
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) matched.add(region);
		return matched;
	}

	public void dispose() {
		for (Texture texture : textures)
			texture.dispose();
	}
}

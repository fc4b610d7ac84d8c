// Stand-in for libGDX (0.9-era API): nothing is uploaded or drawn; the size is read from the
// file (an ETC1 file's PKM header, any other image through ImageIO) or taken from the pixmap.
// Each texture has a GL name of its own until it is disposed.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	static int handles;
	final int width, height;
	int glHandle = ++handles;

	public Texture(FileHandle file) {
		try (InputStream in = file.read()) {
			if (file.path().endsWith(".etc1")) {
				// libGDX's ETC1 file: gzip of the data size, then PKM data whose 16-byte header
				// holds the original width and height at bytes 12 and 14
				DataInputStream data = new DataInputStream(new GZIPInputStream(in));
				data.readInt();
				data.skipBytes(12);
				width = data.readUnsignedShort();
				height = data.readUnsignedShort();
			} else {
				BufferedImage image = ImageIO.read(in);
				if (image == null) throw new IOException("not an image");
				width = image.getWidth();
				height = image.getHeight();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load file: " + file, e);
		}
	}

	public Texture(Pixmap pixmap) {
		width = pixmap.getWidth();
		height = pixmap.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	/** The texture's GL name, 0 once it is disposed. */
	public int getTextureObjectHandle() {
		return glHandle;
	}

	public void dispose() {
		glHandle = 0;
	}
}

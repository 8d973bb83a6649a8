/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves. It works on a
 * MicroEmulator Graphics and knows the one pixel format the game uses, 4444 ARGB in a short.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.DisplayGraphics;

public class DirectGraphics {

	public static final int TYPE_USHORT_4444_ARGB = 4444;

	private final Graphics g;

	DirectGraphics(Graphics g) {
		this.g = g;
	}

	public int getNativePixelFormat() {
		return TYPE_USHORT_4444_ARGB;
	}

	/**
	 * Reads the pixels of the image g draws on; each 8-bit channel becomes c*15/255. The game reads
	 * blocks that reach past the image's edge, so only the part inside it is read and the other
	 * entries of pix stay as they were.
	 */
	public void getPixels(short[] pix, int off, int scanlen, int x, int y, int w, int h, int format) {
		Image img = ((DisplayGraphics) g).getImage();
		int x0 = Math.max(x, 0), y0 = Math.max(y, 0);
		int x1 = Math.min(x + w, img.getWidth()), y1 = Math.min(y + h, img.getHeight());
		if (x0 >= x1 || y0 >= y1) {
			return;
		}
		int[] rgb = new int[w * h];
		img.getRGB(rgb, (y0 - y) * w + x0 - x, w, x0, y0, x1 - x0, y1 - y0);
		for (int j = y0 - y; j < y1 - y; j++) {
			for (int i = x0 - x; i < x1 - x; i++) {
				int c = rgb[j * w + i];
				int v = 0;
				for (int s = 24; s >= 0; s -= 8) {
					v = (v << 4) | (((c >>> s) & 0xFF) * 15 / 255);
				}
				pix[off + j * scanlen + i] = (short) v;
			}
		}
	}

	/** Draws 4444 ARGB pixels through g; each nibble becomes n*17. */
	public void drawPixels(short[] pix, boolean transparency, int off, int scanlen, int x, int y, int w, int h,
			int manipulation, int format) {
		int[] rgb = new int[w * h];
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int v = pix[off + j * scanlen + i];
				int c = 0;
				for (int s = 12; s >= 0; s -= 4) {
					c = (c << 8) | (((v >> s) & 0xF) * 17);
				}
				rgb[j * w + i] = transparency ? c : c | 0xFF000000;
			}
		}
		// like the phone, draw only the part inside the clip
		int x0 = Math.max(x, g.getClipX()), y0 = Math.max(y, g.getClipY());
		int x1 = Math.min(x + w, g.getClipX() + g.getClipWidth()), y1 = Math.min(y + h, g.getClipY() + g.getClipHeight());
		if (x0 < x1 && y0 < y1) {
			g.drawRGB(rgb, (y0 - y) * w + x0 - x, w, x0, y0, x1 - x0, y1 - y0, transparency);
		}
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		g.drawImage(img, x, y, anchor);
	}
}

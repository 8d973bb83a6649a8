/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a Canvas that covers
 * the whole screen. MicroEmulator hands the two soft keys of a full-screen Canvas to keyPressed
 * as -6 (left) and -7 (right), the codes a Nokia FullCanvas gets and names below.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}

// Stand-in for the Nokia UI API's full-screen canvas, which no registry reached here serves:
// a MIDP Canvas that runs in full-screen mode, with only what the game's canvases use.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Nokia's FullCanvas throws on addCommand; this one does not.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}

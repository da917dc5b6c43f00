/*
 * Draws a six-entry main menu, moves a highlight with keys and passes the selected index to the
 * game's onMenuChoice. Entry 1 (Continue) depends on continueEnabled. When that flag is false, the
 * entry is painted in the background colour and both up and down skip over it. keyPressed updates
 * selected and then repaints.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuCanvas extends FullCanvas {

    private int itemCount = 6;
    /**
     * Set by the game when a saved game exists; while false, index 1 can't be reached by key
     * movement.
     */
    public boolean continueEnabled = false;
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public SantaClausN90 game;
    public int selected = 0;

    public MenuCanvas(SantaClausN90 _midlet) {
        this.game = _midlet;
        this.selected = 0;

    }

    public final void paint(Graphics g) {
        // Draw background
        g.setColor(0, 0, 255);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setFont(this.font);
        int y = 0;
        for (int i = 0; i < this.itemCount; i++) {

            // Spacing uses itemCount+2 slots; on a 208-pixel screen, 208/8 gives 26 pixels per
            // row.
            y = y + this.getHeight() / (this.itemCount + 2);
            //set color
            if (this.selected == i) {
                //No. i is selected
                g.setColor(255, 255, 0);
            } else {
                //no selected
                g.setColor(255, 255, 255);
            }
            // Painting the entry in the fill colour 0,0,255 hides it without removing it, so the
            // later items keep their rows.
            if (!this.continueEnabled && i == 1) {
                //inaccessible
                g.setColor(0, 0, 255);
            }
            // Treats half the text width as 3 pixels per character; the 5-letter Start is drawn
            // starting 15 pixels left of centre.
            int leftMargin = this.game.texts.menuItems[i].length() * 3;
            g.drawString(this.game.texts.menuItems[i], this.getWidth() / 2 - leftMargin, y, Graphics.TOP | Graphics.LEFT);
        }

    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM2: //UP
                if (this.selected > 0) {
                    this.selected--;
                    // The skip runs once: with Continue off, up from 2 lands on 0.
                    if (this.selected == 1 && !this.continueEnabled) {
                        this.selected--;
                    }
                }
                break;
            case Canvas.KEY_NUM8: //DOWN
                if (this.selected < (this.itemCount - 1)) {
                    this.selected++;
                    // With Continue off, down from 0 lands on 2.
                    if (this.selected == 1 && !this.continueEnabled) {
                        this.selected++;
                    }
                }
                break;
            //select
            case Canvas.KEY_NUM5: //SELECT
                this.game.onMenuChoice(this.selected);
                break;

            case -1: //UP
                if (this.selected > 0) {
                    this.selected--;
                    if (this.selected == 1 && !this.continueEnabled) {
                        this.selected--;
                    }
                }
                break;
            case -2: //DOWN
                if (this.selected < (this.itemCount - 1)) {
                    this.selected++;
                    if (this.selected == 1 && !this.continueEnabled) {
                        this.selected++;
                    }
                }
                break;
            // -6 and -5 act like key 5 and pass the current index to onMenuChoice.
            case -6:
                this.game.onMenuChoice(this.selected);
                break;
            case -5:
                this.game.onMenuChoice(this.selected);
        }
        this.repaint();

    }
}

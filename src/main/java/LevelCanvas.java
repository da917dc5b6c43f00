/*
 * Draws a full-screen list of level names and lets keys move a highlight over the levels unlocked
 * so far. setHighestUnlocked sets how far the highlight may go and repaints. paint colours each
 * row yellow when selected, white up to the highest unlocked index and black beyond it. keyPressed
 * either changes the selection or calls startLevel, where -1 means back, and then repaints.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LevelCanvas extends FullCanvas {

    private int levelCount = 10;
    private SantaClausN90 game;
    /**
     * Highest level index that may be selected; 0 means only the first level.
     */
    private int highestUnlocked=0;
    private int selected=0;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public LevelCanvas(SantaClausN90 _midlet) {
        this.game = _midlet;
        this.selected = 0;

    }
    public final void setHighestUnlocked(int number) {
        highestUnlocked=number;
        repaint();
    }

    public final void paint(Graphics g) {
        // Draw background
        g.setColor(0, 0, 255);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setFont(this.font);
        int y = 0;
        for (int i = 0; i < this.levelCount; i++) {
            // Rows are spaced height/(levelCount+1) apart; on a 208-pixel screen that is 208/11 =
            // 18 pixels.
            y = y + this.getHeight() / (this.levelCount + 1);
            //set color
            if (this.selected == i) {
                //No. i is selected
                g.setColor(255, 255, 0);
            } else {
                //no selected
                if (i <= highestUnlocked) {
                    //accessible
                    g.setColor(255, 255, 255);
                } else {
                    //inaccessible
                    g.setColor(0, 0, 0);
                }
            }
            // Names are looked up by index in texts.levelNames, so that array must hold at least
            // levelCount entries.
            g.drawString(game.texts.levelNames[i], this.getWidth() / 2 - 18, y, Graphics.TOP | Graphics.LEFT);

        }

    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM2: //UP
                // Up moves only while the selection lies inside the unlocked range.
                if (this.selected > 0 && this.selected <= this.highestUnlocked) {
                    this.selected--;
                }
                break;
            case Canvas.KEY_NUM8: //DOWN
                // Down stops at highestUnlocked; with highestUnlocked 2, a selection of 2 can't
                // move to 3.
                if ((this.selected + 1) <= highestUnlocked) {
                    this.selected++;
                }
                break;
            // Key codes -1 and -2 follow the same up and down rules as keys 2 and 8.
            case -1: //UP
                if (this.selected > 0 && this.selected <= this.highestUnlocked) {
                    this.selected--;
                }
                break;
            case -2: //DOWN
                if ((this.selected + 1) <= highestUnlocked) {
                    this.selected++;
                }
                break;

            case Canvas.KEY_NUM5: //SELECT
                game.startLevel(selected);
                break;
            // -6 and -5 start the selected level like key 5; -7 passes -1, which startLevel treats
            // as a return to the menu.
            case -6:
                game.startLevel(selected);
                break;
            case -7:
                game.startLevel(-1); //back
                break;
            case -5:
                game.startLevel(selected);

        }
        // Repaints after every key, including keys that change nothing.
        repaint();

    }
}

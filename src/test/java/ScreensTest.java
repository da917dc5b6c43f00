/*
 * Drives the menu, the help and about forms and the level picker by key presses and menu choices,
 * checking which screen the display shows and, for the picker, the pixels it paints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScreensTest {

    @Test
    public void loadingGivesWayToTheMenu() throws Exception {
        Host.game();
        assertTrue(Host.menuAfterStart);
    }

    @Test
    public void menuSkipsContinueAndOpensHelpAndAbout() throws Exception {
        SantaClausN90 game = Host.atMenu();
        // With the stores wiped there is no saved game, so down from 0 skips 1 and up from 2 comes
        // back to 0.
        game.menuCanvas.selected = 0;
        Host.press(game, -2);
        assertEquals(2, game.menuCanvas.selected);
        Host.press(game, Canvas.KEY_NUM2);
        assertEquals(0, game.menuCanvas.selected);
        Field back = SantaClausN90.class.getDeclaredField("backCommand");
        back.setAccessible(true);
        String[] titles = {game.texts.instructionTitle, game.texts.aboutTitle};
        // From 0 this lands on 2; in the loop each down and 5 open the instructions and then
        // about.
        Host.press(game, Canvas.KEY_NUM8);
        for (String title : titles) {
            Host.press(game, Canvas.KEY_NUM8, -5);
            assertTrue(Host.shows(game, game.form));
            assertEquals(title, game.form.getTitle());
            game.commandAction((Command) back.get(game), game.form);
            assertTrue(Host.shows(game, game.menuCanvas));
        }
    }

    @Test
    public void levelPickerStartsOnlyUnlockedLevels() throws Exception {
        SantaClausN90 game = Host.atMenu();
        game.menuCanvas.selected = 2;
        Host.press(game, Canvas.KEY_NUM5);
        assertTrue(Host.shows(game, game.levelCanvas));
        // Only index 0 is unlocked after the wipe, so two downs leave it selected and 5 starts it.
        Host.press(game, -2, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertEquals(0, game.selectedLevel);
        assertTrue(Host.shows(game, Host.canvas(game)));

        game.onMenuChoice(2);
        assertTrue(Host.shows(game, game.levelCanvas));
        // With index 9 unlocked, ten downs select the tenth level; the picker is painted into a
        // 176 by 220 image and its bottom 20 rows are searched for pure yellow.
        game.levelCanvas.setHighestUnlocked(9);
        for (int i = 0; i < 10; i++) {
            Host.press(game, Canvas.KEY_NUM8);
        }
        Image screen = Image.createImage(176, 220);
        game.levelCanvas.paint(screen.getGraphics());
        int[] lastRow = new int[176 * 20];
        screen.getRGB(lastRow, 0, 176, 0, 200, 176, 20);
        boolean level10Drawn = false;
        for (int pixel : lastRow) {
            level10Drawn |= (pixel & 0xffffff) == 0xffff00;
        }
        assertTrue(level10Drawn);
        // -6 starts the selected level, index 9.
        Host.press(game, -6);
        assertEquals(9, Host.canvas(game).level);
        assertTrue(Host.shows(game, Host.canvas(game)));

        game.onMenuChoice(2);
        assertTrue(Host.shows(game, game.levelCanvas));
        // -7 leaves the picker for the menu.
        Host.press(game, -7);
        assertTrue(Host.shows(game, game.menuCanvas));
    }
}

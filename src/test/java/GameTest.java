/*
 * The tests start from the menu with the record stores wiped, open a level, then set public
 * fields, press keys or call tick directly to reach each case. They check state numbers, lives,
 * score, gifts and the save store. The tune test reads the tone lines that
 * com.nokia.mid.sound.Sound prints to System.out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Each test holds the canvas's lock, so the game's own thread waits and the test drives the
 * ticks.
 */
public class GameTest {

    /** Level index level started from the picker and played past its first screen. */
    private static GameCanvas play(SantaClausN90 game, int level) throws Exception {
        GameCanvas canvas = Host.canvas(game);
        // startLevel must show this canvas in state 3; one press of 5 begins play.
        game.startLevel(level);
        assertTrue(Host.shows(game, canvas));
        assertEquals(3, canvas.state);
        Host.press(game, Canvas.KEY_NUM5);
        assertEquals(4, canvas.state);
        return canvas;
    }

    /** Santa next to home with all five gifts, then home. */
    private static void clear(SantaClausN90 game, GameCanvas canvas) throws Exception {
        // gifts is set directly, so no flag is set and no gift points are added; the left key then
        // walks Santa one cell onto home.
        canvas.gifts = 5;
        canvas.santaX = canvas.homeX + 32;
        canvas.santaY = canvas.homeY;
        Host.press(game, -3);
    }

    private static DogBrain dogAt(GameCanvas canvas, int x, int y) {
        DogBrain dog = (DogBrain) canvas.dogs.elementAt(0);
        // The one-pixel offset matches where placeLevel puts dogs.
        dog.posX = x + 1;
        dog.posY = y + 1;
        return dog;
    }

    @Test
    public void santaWalksAndAWallStopsHim() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            // Level 0's home is 32, 32 and row 0 above it is wall, so up leaves santaY at 32; two
            // downs pass rows 2 and 3, both open in column 1, to 96.
            Host.press(game, Canvas.KEY_NUM2);
            assertEquals(32, canvas.santaY);
            Host.press(game, -2, Canvas.KEY_NUM8);
            assertEquals(96, canvas.santaY);
            assertEquals(canvas.santaY + canvas.scrollY, canvas.playerY);
        }
    }

    @Test
    public void aGiftIsTaken() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            // The cell right of home holds gift 1; going left and back finds it no longer alive.
            Host.press(game, Canvas.KEY_NUM6);
            assertEquals(1, canvas.gifts);
            assertTrue(canvas.giftOne);
            assertEquals(100, canvas.score);
            Host.press(game, Canvas.KEY_NUM4, Canvas.KEY_NUM6);
            assertEquals(1, canvas.gifts);
        }
    }

    @Test
    public void biteCostsALifeAndTheLastOneEndsTheGame() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            dogAt(canvas, canvas.santaX, canvas.santaY);
            // Two lives minus one bite leave 1, with state 5.
            canvas.tick();
            assertEquals(1, canvas.lives);
            assertEquals(game.texts.loseMessage, canvas.message[0]);
            // The first 5 re-places the level in state 3, the second starts play.
            Host.press(game, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
            assertEquals(canvas.homeX, canvas.santaX);
            assertEquals(4, canvas.state);
            dogAt(canvas, canvas.santaX, canvas.santaY);
            canvas.tick();
            assertEquals(game.texts.gameOverMessage, canvas.message[0]);
            Host.press(game, -5);
            assertTrue(Host.shows(game, game.menuCanvas));
        }
    }

    @Test
    public void aBoneStillsADog() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            Host.press(game, Canvas.KEY_NUM5);
            // Santa faces direction 1 from placeLevel, so the bone flies along row 1 and keeps y
            // 32.
            while (canvas.bone.moving) {
                canvas.tick();
            }
            assertEquals(32, canvas.bone.y);
            // The dog is put at 192, 32, which the test expects to lie within 24 pixels of the
            // resting bone.
            DogBrain dog = dogAt(canvas, 192, 32);
            canvas.tick();
            assertTrue(dog.stunned > 0);
            int x = dog.posX;
            // Santa is now within 24 pixels of the stunned dog, yet it neither moves nor bites.
            canvas.santaX = 192;
            canvas.tick();
            assertEquals(x, dog.posX);
            assertEquals(4, canvas.state);
        }
    }

    @Test
    public void dogsNeverWalkIntoWalls() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 9);
            // With Santa far off the map no dog can bite, and 300 ticks stay under level 9's 450,
            // so time does not run out either.
            canvas.santaX = -1000;
            for (int i = 0; i < 300; i++) {
                canvas.tick();
                for (int d = 0; d < canvas.dogs.size(); d++) {
                    DogBrain dog = (DogBrain) canvas.dogs.elementAt(d);
                    // Two opposite corners of each dog, one pixel in and 30 further, must stay off
                    // walls.
                    assertFalse(canvas.isBlocked(dog.posY, dog.posX) || canvas.isBlocked(dog.posY + 30, dog.posX + 30));
                }
            }
            assertEquals(4, canvas.state);
        }
    }

    @Test
    public void theTunePlaysEachNoteToItsEnd() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        synchronized (canvas) {
            play(game, 0);
            Thread.sleep(250); // a note from before this test runs out
            System.setOut(new PrintStream(out, true));
            try {
                // At most 30 ticks, 10 beats, stopping at the first tone; after that, no tone may
                // be released before its length runs out.
                for (int i = 0; i < 30 && !out.toString().contains("tone "); i++) {
                    canvas.tick();
                }
            } finally {
                System.setOut(console);
            }
        }
        assertTrue(out.toString().contains("tone "));
        assertFalse(out.toString().contains("tone cut off"));
    }

    @Test
    public void timeRunningOutCostsALife() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            // 1 becomes 0 on this tick: lives drop from 2 to 1 and the state is 5.
            canvas.timeLeft = 1;
            canvas.tick();
            assertEquals(1, canvas.lives);
            assertEquals(5, canvas.state);
        }
    }

    @Test
    public void clearedLevelSavesTheWinLevelAndMovesOn() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            canvas.timeLeft = 505;
            clear(game, canvas);
            // 505 / 10 = 50 with no gift points, and the saved win level is the next index, 1.
            assertEquals(50, canvas.score);
            assertEquals(1, game.saveStore.loadWinLevel());
            Host.press(game, Canvas.KEY_NUM5);
            assertEquals(1, canvas.level);
            assertEquals(0, canvas.gifts);
            assertEquals(game.texts.levelPrefix + 2, canvas.message[0]);
        }
    }

    @Test
    public void demoEndsAfterLevelTwo() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 1);
            // Clearing index 1 makes level 2, the demo's end, so this needs game.demoVersion set.
            clear(game, canvas);
            assertEquals(game.texts.winMessage, canvas.message[1]);
            Host.press(game, Canvas.KEY_NUM5);
            assertTrue(Host.shows(game, game.menuCanvas));
        }
    }

    @Test
    public void pauseResumesAndExitsToTheMenu() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            // Right takes gift 1, then -7 pauses; a tick in state 8 leaves the time alone.
            Host.press(game, Canvas.KEY_NUM6, -7);
            int time = canvas.timeLeft;
            canvas.tick();
            assertEquals(time, canvas.timeLeft);
            Host.press(game, -6);
            canvas.tick();
            assertEquals(time - 1, canvas.timeLeft);
            // -6 pauses again and -7 saves and exits.
            Host.press(game, -6, -7);
            assertTrue(Host.shows(game, game.menuCanvas));
            // the demo keeps no saved game
            assertEquals(0, game.saveStore.loadGame());
        }
    }

    @Test
    public void continueResumesTheSavedGame() throws Exception {
        SantaClausN90 game = Host.atMenu();
        GameCanvas canvas = Host.canvas(game);
        synchronized (canvas) {
            play(game, 0);
            canvas.lives = 1;
            canvas.score = 300;
            // Right takes gift 1, making score 400 and gifts 1 with giftOne set; that game and win
            // level 1 are then saved.
            Host.press(game, -4);
            game.saveStore.saveGame(canvas);
            game.saveStore.saveWinLevel(1);
            // Choice 1 is expected to continue, so the level comes from the win level and gift 1
            // stays off the map, leaving 4 of level 1's 5 gifts.
            game.onMenuChoice(1);
            assertEquals(1, canvas.level);
            assertEquals(1, canvas.lives);
            assertEquals(400, canvas.score);
            assertEquals(1, canvas.gifts);
            assertEquals(4, canvas.items.size());
            for (int i = 0; i < canvas.items.size(); i++) {
                assertFalse(((Item) canvas.items.elementAt(i)).number == 1);
            }
        }
    }
}

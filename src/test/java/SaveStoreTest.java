/*
 * Saves a canvas's lives, score, gifts and flags, reads them back through a second SaveStore,
 * checks that deleting the record leaves a score of 0, and checks that the win level keeps its
 * highest value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveStoreTest {

    @Test
    public void savedGameLoadsBackFieldForField() throws Exception {
        SaveStore store = Host.atMenu().saveStore;
        // The constructor only stores its argument, so this canvas serves as a holder of fields.
        GameCanvas played = new GameCanvas(null);
        played.lives = 3;
        played.score = 150;
        played.gifts = 2;
        played.giftTwo = true;
        played.giftFive = true;
        store.saveGame(played);
        SaveStore loaded = new SaveStore();
        assertEquals(150, loaded.loadGame());
        assertEquals(3, loaded.lives);
        assertEquals(2, loaded.gifts);
        assertFalse(loaded.flagOne || loaded.flagThree || loaded.flagFour);
        assertTrue(loaded.flagTwo && loaded.flagFive);

        store.deleteGameRecord();
        assertEquals(0, new SaveStore().loadGame());
    }

    @Test
    public void winLevelNeverGoesDown() throws Exception {
        SaveStore store = Host.atMenu().saveStore;
        store.saveWinLevel(3);
        store.saveWinLevel(1);
        assertEquals(3, store.loadWinLevel());
    }
}

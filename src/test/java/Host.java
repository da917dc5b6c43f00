import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in this JVM as MicroEmulator does, and presses keys on the displayed
 * screen.
 */
final class Host {

    private static SantaClausN90 game;
    /** Whether the loading screen gave way to the main menu after the start. */
    static boolean menuAfterStart;

    static synchronized SantaClausN90 game() throws Exception {
        if (game == null) {
            // Run once per JVM; with the system class loader the MIDlet's classes are the tests'
            // own, so the cast below holds.
            Headless.main(new String[]{"--usesystemclassloader", "SantaClausN90"});
            game = (SantaClausN90) MIDletBridge.getCurrentMIDlet();
            // Recorded at once, before any test changes the screen.
            menuAfterStart = shows(game, game.menuCanvas);
        }
        return game;
    }

    /** The main menu shown, and the saved game and win level gone. */
    static SantaClausN90 atMenu() throws Exception {
        SantaClausN90 midlet = game();
        midlet.display.setCurrent(midlet.menuCanvas);
        shows(midlet, midlet.menuCanvas);
        // Every record store goes; stores may be null when there are none.
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; i++) {
            RecordStore.deleteRecordStore(stores[i]);
        }
        return midlet;
    }

    /** Waits for the screen to be shown, as Display.setCurrent queues it. */
    static boolean shows(SantaClausN90 midlet, Object screen) throws Exception {
        // Up to 250 waits of 20 ms, 5 s in all.
        for (int i = 0; i < 250 && midlet.display.getCurrent() != screen; i++) {
            Thread.sleep(20);
        }
        return midlet.display.getCurrent() == screen;
    }

    static GameCanvas canvas(SantaClausN90 midlet) throws Exception {
        Field field = SantaClausN90.class.getDeclaredField("gameCanvas");
        field.setAccessible(true);
        return (GameCanvas) field.get(midlet);
    }

    static void press(SantaClausN90 midlet, int... keys) throws Exception {
        // Canvas.keyPressed is protected; each key goes to the screen shown at that moment, which
        // an earlier key may have changed.
        Method keyPressed = Canvas.class.getDeclaredMethod("keyPressed", int.class);
        keyPressed.setAccessible(true);
        for (int key : keys) {
            keyPressed.invoke(midlet.display.getCurrent(), key);
        }
    }
}

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point and screen switcher; owns the three canvases, the save store and the tone
 * player, and routes menu and level choices between them.
 */
public class SantaClausN90 extends MIDlet implements CommandListener{

    private GameCanvas gameCanvas;
    public MenuCanvas menuCanvas;
    public LevelCanvas levelCanvas;

    public SaveStore saveStore = new SaveStore();
    public TextResources texts;

    public Display display; //main display
    public Form form; //help, about form
    private Command backCommand;
    public int selectedLevel = 0;
    public boolean demoVersion = true;

    private final TonePlayer sound;
    /**
     * Each row is one note as a pair of values handed to playTone; with 11 rows, note must stay
     * within 0 to 10 before playNote is called.
     */
    private static int[][] notes = {
        {523, 554}, {587, 622}, {659, 659}, {698, 740}, {784, 831}, {880, 932}, {988, 988}, {1047, 1109}, {1175, 1245}, {1319, 1319}, {1397, 1480}};
    /**
     * Starts at -1, so playNote throws ArrayIndexOutOfBoundsException until this is set to a row
     * of notes.
     */
    public int note = -1;//target tone
    public int[] tune={3, 3, 3, 0, 3, 3, 3, 0, 3, 5, 1, 2, 3, 0, 4, 4, 4, 0, 4, 3, 3, 0, 2, 2, 2, 3, 2, 0, 3, 3, 3, 0, 3, 3, 3, 0, 3, 5, 1, 2, 3, 0, 4, 4, 4, 0, 4, 3, 3, 0, 5, 5, 4, 2, 1};

    public SantaClausN90() {
        this.sound = createSoundPlayer();
        display = Display.getDisplay(this); //main display
        this.backCommand = new Command("Back", Command.EXIT, 1); //command for go back menu
        this.menuCanvas = new MenuCanvas(this); //initial main menu
        this.levelCanvas = new LevelCanvas(this); //initial level menu

        this.gameCanvas = new GameCanvas(this); //initial game canvas
        texts = new TextResources();

        //load game record
        // loadGame returns the saved score, so a saved game with a score of 0 still reads as no
        // game here and Continue stays off.
        int lValue = saveStore.loadGame();
        if (lValue > 0) { //exist previous game
            if (!demoVersion) { //normal version
                menuCanvas.continueEnabled = true;
            }
        }

        lValue = saveStore.loadWinLevel();
        // The demo ignores any saved unlock, so LevelCanvas keeps highestUnlocked at 0 and only
        // the first level can be picked.
        if (lValue!=0 && !demoVersion) {
            levelCanvas.setHighestUnlocked(lValue);
        }
    }

    public final void startApp() {
        gameCanvas.start();
        display.setCurrent(gameCanvas);
    }

    public final void pauseApp() {

    }

    /**
     * flag true saves the current game and re-reads it, so Continue turns on only if the stored
     * score is non-zero; false deletes the record. Both paths then refresh the unlocked level.
     * Does nothing in the demo.
     */
    public final void saveOrClear(boolean flag) {
        if (!demoVersion) {
            //save or clear the saved game
            if (flag) {
                saveStore.saveGame(gameCanvas);
                int lValue = saveStore.loadGame();
                if (lValue != 0) {
                    menuCanvas.continueEnabled = true;
                } else {
                    menuCanvas.continueEnabled = false;
                }
            } else {
                saveStore.deleteGameRecord();
                menuCanvas.continueEnabled = false;
            }
            int lValue = saveStore.loadWinLevel();
            if (lValue!=0) {
                levelCanvas.setHighestUnlocked(lValue);
            }
        }
    }

    public final void destroyApp(boolean cond) {
    }

    
    public final void onMenuChoice(int option) {
         if (option == 0) { //new game
             // reset also deletes the stored game record, so starting a new game discards any
             // saved progress.
             saveStore.reset();
            gameCanvas.setState(1);
            display.setCurrent(gameCanvas);
        } else if (option == 1) {//Continue
            // Fills saveStore's fields from the record; the return value is not checked here
            // because the menu only offers Continue when it was non-zero.
            saveStore.loadGame();
            gameCanvas.setState(2);
            display.setCurrent(gameCanvas);
        } else if (option == 2) { //Level
            display.setCurrent(levelCanvas);
        } else if (option == 3) { //Instruction
            form = new Form(texts.instructionTitle);
            form.append(texts.instructionText);
            if ( demoVersion ) form.append(texts.demoLimitNote);
            form.addCommand(backCommand);
            form.setCommandListener(this);
            display.setCurrent(form);
        } else if (option == 4) { //About
            form = new Form(texts.aboutTitle);
            form.append(texts.aboutText);
            if ( demoVersion ) form.append(texts.demoNote);
            form.addCommand(backCommand);
            form.setCommandListener(this);
            display.setCurrent(form);
        } else if (option == 5) { //Exit
            notifyDestroyed();
        }
    }


    public final void startLevel(int levelIndex) {
        //back to menu canvas
        if (levelIndex == -1) { //back
            display.setCurrent(menuCanvas);
        } else {
             selectedLevel = levelIndex;
            saveStore.reset();
            gameCanvas.setState(1);
            display.setCurrent(gameCanvas);
        }

    }

   /**
    * Uses the subclass NokiaTonePlayer only when the Nokia sound class exists, checked by name so
    * no direct link to it is needed; otherwise falls back to the silent base player.
    */
   private static TonePlayer createSoundPlayer()
    {
        TonePlayer player;
        try
        {
            Class.forName("com.nokia.mid.sound.Sound");
            player = (TonePlayer)Class.forName("NokiaTonePlayer").newInstance();
            System.out.println("clas");
        }
        catch (Exception e)
        {
            player = new TonePlayer();
        }
        return player;
    }

    //play music tone
    public final void playNote(){
        sound.playTone(notes[note][0], notes[note][1]);
    }

    public final void commandAction(Command command, Displayable d) {
        if (command==backCommand) {
            display.setCurrent(menuCanvas);
        }
    }



}

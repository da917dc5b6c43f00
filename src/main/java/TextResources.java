/**
 * Holds the user-visible strings as public fields that the menus and the game read. The order of
 * menuItems matches the indices MenuCanvas passes to onMenuChoice, from 0 for Start to 5 for Exit.
 * levelNames is indexed by level number starting at 0.
 */
public final class TextResources {

    public String aboutTitle = "About";
    public String aboutText = "Santa Claus \nv1.0\nwww.studio.example\nemail:support@studio.example\n";
    public String instructionTitle = "Instruction";
    public String instructionText = "Help Santa Claus to collect all gifts and go back home without being bite by dogs within time.\nPress <2> , <8> , <4> and <6> to move up, down, left and right.\nPress <5> to throw bone to stop dog and dog will become harmless for 10 seconds.\nBone will only last for 20 seconds.\nPress menu for pause the game.\n";
    public String pauseTitle = "Pause";
    public String timeLabel = "T:";
    public String levelPrefix = "Level ";
    public String levelClearSuffix = " Clear";
    public String winMessage = "You Win";
    public String loseMessage = "You Lose";
    public String gameOverMessage = "Game Over";
    public String continuePrompt = "Press 5 to continue";

    /**
     * Six entries, matching MenuCanvas.itemCount; index 1 is the entry that is hidden while
     * continueEnabled is false.
     */
    public String[] menuItems = {"Start", "Continue", "Level", "Help", "About", "Exit"};
    /**
     * Ten names plus "Back"; LevelCanvas draws only the first 10.
     */
    public String[] levelNames = {"Level 1", "Level 2", "Level 3", "Level 4", "Level 5", "Level 6", "Level 7", "Level 8", "Level 9", "Level 10", "Back"};
    public String exitLabel = "Exit";
    public String resumeLabel = "Resume";
    public String loadingText = "Loading";
    public String boneHintLine1 = "Bone will make dog";
    public String boneHintLine2 = "harmless for 10 seconds.";
    public String demoNote = "Demo version";
    /**
     * Appended to the help form only in the demo version.
     */
    public String demoLimitNote = "Demo version only has two levels, it does not allow player to continue and select level.";

}

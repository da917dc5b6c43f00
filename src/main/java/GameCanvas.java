/*
 * Runs the game on its own thread: once the images load, tick is called about every 100 ms and,
 * only in play, plays the tune, counts down the time, moves the bone and each dog and checks for
 * bites. Key presses walk Santa a whole cell at a time, throw the bone and move between states.
 * setState fills lives, score and gift flags from the save store and calls placeLevel, which
 * builds the map, dogs and gifts and waits in state 3. tick, keyPressed and setState are
 * synchronized on the canvas, so a key press never lands in the middle of a tick.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen and the game's thread. Map positions are pixels on a map of 32-pixel cells;
 * Santa stands at a cell's corner, dogs one pixel in from it as DogBrain expects. State 0 is
 * loading or idle, 3 the screen before play, 4 play, 5 a lost life or a cleared level, 7 the
 * end of the game and 8 pause.
 */
public final class GameCanvas extends FullCanvas implements Runnable {

    /**
     * One map a level: '#' wall, 'H' Santa's home, '1' to '5' the gifts, 'D' a dog's start.
     */
    private static String[][] levels = {
        {"########", "#H1....#", "#.##.#.#", "#..2...#", "#.#.##.#", "#...3..#", "#.##.#.#", "#4....5#", "#..D...#", "########"},
        {"########", "#1....2#", "#.#..#.#", "#...D..#", "##.##.##", "#H.....#", "#.#.##.#", "#3..#..#", "#..4..5#", "########"},
        {"########", "#D..#.1#", "#.#...##", "#..2#..#", "#.#...H#", "#...#..#", "##.##.##", "#3...D.#", "#5.#..4#", "########"},
        {"########", "#H..#..#", "#.#.#.##", "#1#...2#", "#...#..#", "#.#D##.#", "#3.....#", "##.#.#.#", "#4..D.5#", "########"},
        {"########", "#D....1#", "#.##.#.#", "#2.#..H#", "#..#.#.#", "#.D..3.#", "#.#.##.#", "#4..#..#", "#..D..5#", "########"},
        {"########", "#1..#.D#", "#.#.#.##", "#...2..#", "##.#.#.#", "#H.#..3#", "#.##.#.#", "#..D...#", "#4#.#D5#", "########"},
        {"########", "#H.....#", "#.##.#.#", "#1.D#.2#", "###..#.#", "#3...D.#", "#.#.##.#", "#..D#.4#", "#5.....#", "########"},
        {"########", "#D.1#..#", "#.#...##", "#..#D.2#", "#H.....#", "#.##.#.#", "#3.D#.4#", "##...#.#", "#5.D...#", "########"},
        {"########", "#1..D..#", "#.##.#.#", "#D.#2.H#", "#..#.#.#", "#3...D.#", "#.#.##.#", "#4.#.D.#", "#..D..5#", "########"},
        {"########", "#D..1..#", "#.#.##.#", "#2..D..#", "##.#.#.#", "#H.#.3D#", "#.##...#", "#4..#.##", "#..D..5#", "########"}};

    private SantaClausN90 game;
    private String[] map;
    /**
     * Lines that paint centres whenever the state is not 4; empty until start, so there is nothing
     * to draw.
     */
    String[] message = {};
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Image santaImage, dogImage, boneImage, giftImage, wallImage, homeImage;

    public int lives = 2;
    public int score = 0;
    public int gifts = 0;
    public boolean giftOne, giftTwo, giftThree, giftFour, giftFive;
    public int playerX, playerY, scrollX, scrollY; //Santa on the screen, map drawing offset
    /**
     * Every map position, step and hit test works in these 32-pixel cells; columns and rows come
     * from the level's strings in placeLevel.
     */
    public int columns, rows, cellWidth = 32, cellHeight = 32;

    int state = 0;
    int level = 0;
    int santaX, santaY, homeX, homeY; //map positions
    int timeLeft; //in ticks of 100 ms
    /**
     * Set to 200 ticks, 20 seconds, on a throw; it counts down only once the bone has stopped, and
     * 0 means no bone lies on the map.
     */
    int boneTime; //ticks a lying bone is left
    /**
     * Counts play ticks only; every third one plays a beat, and the count is passed to each dog's
     * chooseDirection.
     */
    private int timer = 0;
    private int beat = 0; //position in the tune
    Sprite santa = new Sprite();
    /**
     * A Dog object serves as the thrown bone: its moving flag, step, position and frame drive the
     * throw.
     */
    Dog bone;
    Vector dogs = new Vector(), items = new Vector();

    public GameCanvas(SantaClausN90 _midlet) {
        this.game = _midlet;
    }

    public final void start() {
        // Set before the thread starts, so the first paint shows the loading text while the images
        // load.
        message = new String[]{game.texts.loadingText};
        new Thread(this).start();
    }

    public final void run() {
        try {
            santaImage = Image.createImage("/santa.png");
            dogImage = Image.createImage("/dog.png");
            boneImage = Image.createImage("/bone.png");
            giftImage = Image.createImage("/gift.png");
            wallImage = Image.createImage("/wall.png");
            homeImage = Image.createImage("/home.png");
        } catch (IOException e) {
            System.out.println("Error loading images:" + e);
        }
        // Never ends; the sleep sits outside tick's lock, so key presses and paints get their turn
        // between ticks.
        while (true) {
            tick();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 1 starts a new game at the selected level, 2 continues the saved one at the level after the
     * best one cleared; both take lives, score and gifts from the save store.
     */
    public final synchronized void setState(int newState) {
        SaveStore store = game.saveStore;
        // Any value other than 2 takes game.selectedLevel.
        level = newState == 2 ? store.loadWinLevel() : game.selectedLevel;
        lives = store.lives;
        score = store.score;
        gifts = store.gifts;
        giftOne = store.flagOne;
        giftTwo = store.flagTwo;
        giftThree = store.flagThree;
        giftFour = store.flagFour;
        giftFive = store.flagFive;
        placeLevel();
    }

    /**
     * Puts Santa at home, the dogs at their starts and the gifts not yet taken on the map.
     */
    private void placeLevel() {
        // level must lie from 0 to 9, the indexes of levels.
        map = levels[level];
        rows = map.length;
        columns = map[0].length();
        // Level 0 gets 900 ticks, 90 seconds; level 9 gets 900 - 450 = 450, 45 seconds.
        timeLeft = 900 - level * 50;
        // A new bone drops any bone still thrown from before a lost life.
        bone = new Dog(this);
        boneTime = 0;
        dogs = new Vector();
        items = new Vector();
        santa.direction = 1;
        santa.visible = true;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                char cell = map[r].charAt(c);
                if (cell == 'H') {
                    // Santa's start and home share a cell corner; in level 0 'H' is at row 1,
                    // column 1, giving 32, 32.
                    santaX = homeX = c * cellWidth;
                    santaY = homeY = r * cellHeight;
                } else if (cell == 'D') {
                    DogBrain dog = new DogBrain(dogs.size(), 0, this);
                    // A dog at row 8, column 3 starts at 97, 257.
                    dog.posX = c * cellWidth + 1;
                    dog.posY = r * cellHeight + 1;
                    // From level index 5, the sixth level, on, each dog gets aiMode 1; earlier
                    // levels use 0.
                    dog.aiMode = level > 4 ? 1 : 0;
                    dogs.addElement(dog);
                } else if (cell >= '1' && cell <= '5' && !hasGift(cell - '0')) {
                    Item gift = new Item(cell - '0');
                    gift.x = c * cellWidth;
                    gift.y = r * cellHeight;
                    items.addElement(gift);
                }
            }
        }
        follow();
        TextResources texts = game.texts;
        message = new String[]{texts.levelPrefix + (level + 1), texts.boneHintLine1, texts.boneHintLine2, texts.continuePrompt};
        state = 3;
    }

    private boolean hasGift(int number) {
        // Any number outside 1 to 4 answers with giftFive; placeLevel passes only 1 to 5.
        return number == 1 ? giftOne : number == 2 ? giftTwo : number == 3 ? giftThree : number == 4 ? giftFour : giftFive;
    }

    //keeps Santa in the middle of the screen, as far as the map goes
    private void follow() {
        // The first term centres the 32-pixel sprite, the max keeps the map's far edge at or past
        // the screen's, and the min keeps its near edge from passing 0. On a 176-pixel screen with
        // 8 columns, 256 pixels: santaX 32 gives 88 - 16 - 32 = 40, cut to 0; santaX 192 gives
        // -120, raised to -80. A map narrower than the screen stays at 0.
        scrollX = Math.min(0, Math.max(getWidth() - columns * cellWidth, getWidth() / 2 - 16 - santaX));
        scrollY = Math.min(0, Math.max(getHeight() - rows * cellHeight, getHeight() / 2 - 16 - santaY));
        playerX = santaX + scrollX;
        playerY = santaY + scrollY;
    }

    /**
     * A map pixel position: true for a wall or off the map.
     */
    public final boolean isBlocked(int y, int x) {
        // y comes before x. The range tests run first, so a position off the map never reaches
        // charAt; without them -1 / 32 would truncate to 0 and read column 0.
        return x < 0 || y < 0 || x >= columns * cellWidth || y >= rows * cellHeight
                || map[y / cellHeight].charAt(x / cellWidth) == '#';
    }

    /**
     * The leading edge of a 32-pixel dog at x, y: axis 1 for a move along x, 0 along y; both
     * corners of that edge are checked.
     */
    public final boolean hitsWall(int axis, int y, int x) {
        // The second point lies 30 pixels along the other axis; for a dog one pixel into its cell,
        // that is the cell's last pixel, 1 + 30 = 31. With axis 1, y 33 and x 65, it tests 33, 65
        // and 63, 65.
        return isBlocked(y, x) || isBlocked(y + 30 * axis, x + 30 * (1 - axis));
    }

    private static boolean near(int x1, int y1, int x2, int y2) {
        // Under 24 on both axes: a dog one pixel off Santa's corner counts, while neighbouring
        // cells, 32 apart, do not.
        return Math.abs(x1 - x2) < 24 && Math.abs(y1 - y2) < 24;
    }

    final synchronized void tick() {
        // This fires on the first tick after the images load, if the canvas is on screen; after a
        // return to the menu, the menu is current and nothing happens.
        if (state == 0 && game.display.getCurrent() == this) {
            //loading done
            game.display.setCurrent(game.menuCanvas);
        }
        if (state != 4) {
            return;
        }
        timer++;
        // Every third 100 ms tick, 300 ms a beat; the modulo wraps beat round the tune.
        if (timer % 3 == 0) {
            //one note a beat, 0 a rest
            game.note = game.tune[beat++ % game.tune.length];
            if (game.note != 0) {
                game.playNote();
            }
        }
        // Time runs out before anything moves: timeLeft 1 becomes 0 and costs a life on this tick.
        if (--timeLeft <= 0) {
            loseLife();
            return;
        }
        if (bone.moving) {
            bone.step();
            // Clearing boneTime keeps a bone that has left from being drawn or counted as lying.
            if (bone.x == -1) { //flown out
                boneTime = 0;
            }
        } else if (boneTime > 0) {
            boneTime--;
        }
        // lying turns false once a dog takes the bone, so one bone stills one dog.
        boolean lying = !bone.moving && boneTime > 0;
        for (int i = 0; i < dogs.size(); i++) {
            DogBrain dog = (DogBrain) dogs.elementAt(i);
            // A stunned dog neither moves nor bites, so Santa can stand on it; 100 ticks are 10
            // seconds.
            if (dog.stunned > 0) {
                dog.stunned--;
                continue;
            }
            // The dog moves first, so both checks below use its new position.
            dog.chooseDirection(timer);
            if (lying && near(dog.posX, dog.posY, bone.x, bone.y)) {
                //the dog takes the bone
                dog.stunned = 100;
                boneTime = 0;
                lying = false;
            } else if (near(dog.posX, dog.posY, santaX, santaY)) {
                loseLife();
                return;
            }
        }
        repaint();
    }

    private void loseLife() {
        // Santa stays hidden until the next placeLevel. gifts and the gift flags are kept, so the
        // replayed level keeps what was taken.
        santa.visible = false;
        TextResources texts = game.texts;
        // From 2 lives, the first loss leaves 1 and state 5; the second reaches 0 and ends the
        // game.
        if (--lives <= 0) {
            message = new String[]{texts.gameOverMessage, texts.continuePrompt};
            state = 7;
            game.saveOrClear(false);
        } else {
            message = new String[]{texts.loseMessage, texts.continuePrompt};
            state = 5;
        }
        repaint();
    }

    private void walk(int direction, int dx, int dy) {
        // The direction is set even when a wall stops the step, so pressing into a wall still
        // turns Santa and the next bone's flight.
        santa.direction = direction;
        if (isBlocked(santaY + dy, santaX + dx)) {
            return;
        }
        santaX += dx;
        santaY += dy;
        follow();
        for (int i = 0; i < items.size(); i++) {
            Item gift = (Item) items.elementAt(i);
            // Gifts sit on cell corners like Santa, so an exact match means the same cell; alive
            // keeps a gift from counting twice.
            if (gift.alive && gift.x == santaX && gift.y == santaY) {
                gift.alive = false;
                gifts++;
                score += 100;
                giftOne |= gift.number == 1;
                giftTwo |= gift.number == 2;
                giftThree |= gift.number == 3;
                giftFour |= gift.number == 4;
                giftFive |= gift.number == 5;
            }
        }
        // gifts counts this level's gifts over lost lives; reaching home with fewer than 5 does
        // nothing.
        if (santaX == homeX && santaY == homeY && gifts == 5) {
            clearLevel();
        }
    }

    /**
     * Adds the seconds left to the score and moves on to the next level, which is saved; after the
     * last level, or the second one in the demo, the game is won.
     */
    private void clearLevel() {
        TextResources texts = game.texts;
        // Time left in whole seconds: 505 ticks add 50 points.
        score += timeLeft / 10;
        String cleared = texts.levelPrefix + (level + 1) + texts.levelClearSuffix;
        // level now names the next level, so clearing index 0 saves win level 1.
        level++;
        gifts = 0;
        giftOne = giftTwo = giftThree = giftFour = giftFive = false;
        if (level < levels.length) {
            game.saveStore.saveWinLevel(level);
        }
        // In the demo, level 2 means the second level, index 1, was just cleared.
        if (level == levels.length || (game.demoVersion && level == 2)) {
            message = new String[]{cleared, texts.winMessage, texts.continuePrompt};
            state = 7;
            game.saveOrClear(false);
        } else {
            game.saveOrClear(true);
            message = new String[]{cleared, texts.continuePrompt};
            state = 5;
        }
    }

    public final synchronized void keyPressed(int keyCode) {
        if (state == 4) {
            switch (keyCode) {
                case Canvas.KEY_NUM2: //UP
                case -1:
                    // The direction numbers 10, 7, 4 and 1 go to santa.direction, which the bone
                    // throw and Santa's frame read.
                    walk(10, 0, -cellHeight);
                    break;
                case Canvas.KEY_NUM8: //DOWN
                case -2:
                    walk(7, 0, cellHeight);
                    break;
                case Canvas.KEY_NUM4: //LEFT
                case -3:
                    walk(4, -cellWidth, 0);
                    break;
                case Canvas.KEY_NUM6: //RIGHT
                case -4:
                    walk(1, cellWidth, 0);
                    break;
                case Canvas.KEY_NUM5: //throw a bone
                case -5:
                    // One bone at a time: a press while it flies is ignored; a press after it
                    // stops throws it again and restarts the 200 ticks.
                    if (!bone.moving) {
                        bone.startMove(santa.direction, santaY, santaX, 0);
                        boneTime = 200;
                    }
                    break;
                case -6: //pause
                case -7:
                    message = new String[]{game.texts.pauseTitle};
                    state = 8;
            }
        } else if (state == 8) {
            // Any other key leaves the pause as it is.
            if (keyCode == -6) { //resume
                state = 4;
            } else if (keyCode == -7) { //save and exit
                game.saveOrClear(true);
                // State 0 stops tick from playing, and with the menu current tick does not switch
                // screens either.
                state = 0;
                game.display.setCurrent(game.menuCanvas);
            }
        } else if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
            if (state == 3) {
                state = 4;
            } else if (state == 5) {
                // placeLevel sets state 3, so after a lost life or a cleared level it takes two
                // presses of 5 to play again.
                placeLevel();
            } else if (state == 7) {
                state = 0;
                game.display.setCurrent(game.menuCanvas);
            }
        }
        repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        if (state != 0) {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    char cell = map[r].charAt(c);
                    // Only walls and home have images; gifts are drawn from items, and every other
                    // cell shows the blue fill.
                    if (cell == '#' || cell == 'H') {
                        drawFrame(g, cell == '#' ? wallImage : homeImage, c * cellWidth, r * cellHeight, 0);
                    }
                }
            }
            // Drawing order sets the layers: map, gifts, bone, dogs, then Santa on top.
            for (int i = 0; i < items.size(); i++) {
                Item gift = (Item) items.elementAt(i);
                if (gift.alive) {
                    drawFrame(g, giftImage, gift.x, gift.y, 0);
                }
            }
            if (bone.moving || boneTime > 0) {
                drawFrame(g, boneImage, bone.x, bone.y, bone.getFrameOffset());
            }
            for (int i = 0; i < dogs.size(); i++) {
                DogBrain dog = (DogBrain) dogs.elementAt(i);
                drawFrame(g, dogImage, dog.posX, dog.posY, dog.getOffset());
            }
            if (santa.visible) {
                drawFrame(g, santaImage, santaX, santaY, santa.getOffset());
            }
            g.setColor(255, 255, 255);
            // (timeLeft + 9) / 10 rounds up to whole seconds: 900 shows 90 and 1 shows 1.
            g.drawString(game.texts.timeLabel + (timeLeft + 9) / 10 + "  x" + lives + "  " + gifts + "/5  " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(255, 255, 0);
        for (int i = 0; i < message.length && state != 4; i++) {
            g.drawString(message[i], getWidth() / 2, getHeight() / 3 + i * (font.getHeight() + 2), Graphics.TOP | Graphics.HCENTER);
        }
        if (state == 8) {
            g.drawString(game.texts.resumeLabel, 2, getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(game.texts.exitLabel, getWidth() - 2, getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    //draws one 32x32 frame of a strip at a map position
    private void drawFrame(Graphics g, Image image, int x, int y, int offset) {
        x += scrollX;
        y += scrollY;
        // The 32x32 clip shows only the part of the strip that offset moves onto the cell; the
        // clip is reset so the text drawn later is not cut.
        g.setClip(x, y, cellWidth, cellHeight);
        g.drawImage(image, x + offset, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, getWidth(), getHeight());
    }
}

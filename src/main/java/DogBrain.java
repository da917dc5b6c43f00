import java.util.Calendar;
import java.util.Random;

/**
 * Moves one dog 8 pixels per call. Grid positions are those where the coordinate modulo 32 equals
 * 1, and a new direction is picked only there.
 */
public final class DogBrain {
    
    private GameCanvas  map;
    private int moveSpeed = 8;
    private int tileSize = 32;
    public int posX = 0;
    public int posY = 0;
    public int direction = 0;
    private int lastMove = 0;

    public boolean active = true; //dead or alive
    public int stunned = 0; //stunned
    private int randomBase = 0;
    private int randomDir = 0;
    public boolean toggle = false;
    private boolean done = false;
    public int aiMode = 0;
    private int targetY = 0;
    private int targetX = 0;
    private int tries = 0;

    public DogBrain(int base, int toggleTime, GameCanvas gameMap) {
        this.map = gameMap;

        this.randomBase = base;
        this.active = true;
        this.toggle = false;
        this.direction = 0;
        this.lastMove = 0;

    }

    /**
     * Picks and performs the next move.
     * Mode 0 tries random directions; mode 1 first tries to move toward
     * the target cell taken from the map, then falls back to a random direction.
     */
    public final void chooseDirection(int timer) {
        if (!this.active) {
            // dead enemy
            this.posY = 0;
            this.posX = 0;
            return;
        }
        if (!toggle) {
            this.toggle = true;
        } else {
            this.toggle = false;
        }

        //a new direction is only chosen when aligned to the grid
        if ((this.posY % this.tileSize) != 1) {
            this.moveByCode(this.lastMove);
            return;
        }
        if ((this.posX % this.tileSize) != 1) {
            //keep moving in the last direction
            this.moveByCode(this.lastMove);
            return;
        }

        if (this.aiMode == 0) { // basic AI
            //take a new direction
            this.randomDir = (new Random(Calendar.getInstance().getTime().getTime()).nextInt() >>> 1) % 4 + this.randomBase;
            this.done = false;
            this.tries = 0;

            // at most four attempts so a blocked dog does not loop forever
            while (!this.done && this.tries < 4) {

                this.tries++;
                this.done = true;
                //randomDir:1 -> left
                //randomDir:2 -> right
                //randomDir:3 -> up
                //randomDir:4 -> down
                this.randomDir++;
                if (this.randomDir > 4) {
                    // Wraps an overflow back into 1 to 4, for example 5 becomes 5 % 5 + 1 = 1 and
                    // 6 becomes 2.
                    this.randomDir = this.randomDir % 5 + 1; // 1 - 4
                }

                // On odd timer values nothing is moved, yet done stays true and the loop ends, so
                // the dog waits that tick.
                if (timer % 2 == 0) {

                    if (this.randomDir == 1) {
                        this.moveLeft();
                        continue;
                    } else if (this.randomDir == 2) {
                        this.moveRight();
                        continue;
                    } else if (this.randomDir == 3) {
                        this.moveUp();
                        continue;
                    } else if (this.randomDir == 4) {
                        this.moveDown();
                    }
                }

            }
        } else if (this.aiMode == 1) {
            // target position snapped to the grid
            this.targetY = ((this.map.playerY
                    - this.map.scrollY + this.moveSpeed)
                    / this.tileSize) * this.tileSize + 1;
            // The player position is shifted by the scroll and by one move, then snapped to the
            // same grid. For example, 70 - 0 + 8 = 78, 78/32 = 2, and 2 * 32 + 1 = 65.
            this.targetX = ((this.map.playerX - this.map.scrollX + this.moveSpeed) / this.tileSize) * this.tileSize + 1;

            this.randomDir = (new Random(Calendar.getInstance().getTime().getTime()).nextInt() >>> 1) % 4 + this.randomBase;
            // An odd randomDir starts tries at 1, so the first pass tries the horizontal move and
            // skips the vertical one.
            this.tries = this.randomDir % 2;
            this.done = false;

            // at most four attempts so a blocked dog does not loop forever
            while (!this.done && this.tries < 4) {
                this.tries++;
                this.done = true;
                if (this.tries == 1) {
                    if (this.posY > this.targetY) {
                        this.moveUp();
                        continue;
                    } else if (this.posY < this.targetY) {
                        this.moveDown();
                        continue;
                    } else {
                        // When already level with the target on this axis, done is cleared so the
                        // loop moves on to the next try.
                        this.done = false;
                        continue;
                    }
                } else if (this.tries == 2) {
                    if (this.posX > this.targetX) {
                        this.moveLeft();
                        continue;
                    } else if (this.posX < this.targetX) {
                        this.moveRight();
                        continue;
                    } else {
                        this.done = false;
                        continue;
                    }
                } else {
                    if (this.randomDir == 1) {
                        this.moveLeft();
                        continue;
                    } else if (this.randomDir == 2) {
                        this.moveRight();
                        continue;
                    } else if (this.randomDir == 3) {
                        this.moveUp();
                        continue;
                    } else if (this.randomDir == 4) {
                        this.moveDown();
                    }
                }
            }
        }



    }

    /**
     * This flips the low bit of direction on each call, so repeated calls alternate between two
     * frames. While stunned, frame 8 is always used.
     */
    public final int getOffset(){
        if (this.direction % 2 == 0) {
            this.direction += 1;
        } else {
            this.direction -= 1;
        }
        //stunned
        if (this.stunned != 0) { //stunned
            this.direction = 8;
        }
        return 0 - this.direction * this.tileSize;
    }

    /**
     * The codes 0 to 3 match the lastMove values set by moveLeft, moveRight, moveUp and moveDown.
     */
    private void moveByCode(int lastMove) {
        if (lastMove == 0) {
            this.moveLeft();
        } else if (lastMove == 1) {
            this.moveRight();
        } else if (lastMove == 2) {
            this.moveUp();
        } else if (lastMove == 3) {
            this.moveDown();
        }
    }

    public final void moveLeft() {

        // A move that would reach x 0 or less is refused. direction and lastMove are still updated
        // either way.
        if (this.posX - this.moveSpeed > 0) {
            if (map.hitsWall(1, this.posY,this.posX - this.moveSpeed)) {
                this.done = false;
            } else {
                this.posX -= this.moveSpeed;
            }
        } else {
            this.done = false;
        }
        this.direction = 4;
        this.lastMove = 0;
    }

    public final void moveRight() {

        //is the current X + moveSpeed still inside of the map's dimensions?
        if ( this.posX + this.moveSpeed < this.map.columns * this.map.cellWidth) {
            //Not out of map. Can move in specific direction?
            if (this.map.hitsWall(1,this.posY,this.posX + this.tileSize)) {
                this.done = false;
            } else {
                this.posX += this.moveSpeed;
            }
        } else {
            this.done = false; // out of map
        }
        this.direction = 0;
        this.lastMove = 1;
    }

    public final void moveUp() {

        //will we be out of the map?
        if ((this.posY - this.moveSpeed) > 0) {
            //will we get a collision?
            if (map.hitsWall(0,this.posY - this.moveSpeed, this.posX)) {
                this.done = false;
            } else {
                this.posY -= this.moveSpeed;
            }
        } else {
            this.done = false;
        }
        this.direction = 6;
        this.lastMove = 2;

    }

    public final void moveDown() {

        //is the current Y + moveSpeed still inside of the map's dimensions?
        if ( this.posY + this.moveSpeed < this.map.rows * this.map.cellHeight) {
            //Not out of map. Can move in specific direction?
            if (map.hitsWall(0,this.posY + this.tileSize,this.posX)) {
                this.done = false;
            } else {
                this.posY += this.moveSpeed;

            }
        } else {
            this.done = false; // out of map
        }
        this.direction = 2;
        this.lastMove = 3;

    }
    

}

/**
 * Tracks a sprite that moves across a GameCanvas grid in pixel coordinates. startMove records the
 * starting cell and jumps the position one tile (32 px) in the requested direction, clearing
 * moving when the map reports that cell blocked. step is then called repeatedly and advances half
 * a tile per call through the direction-specific step methods. After sixteen steps the position is
 * set to -1,-1 and moving ends. stepCount is shared with getFrameOffset, which turns it into an
 * animation frame offset.
 */
public final class Dog {
    
    public int x = 0;
    public int y = 0;
    /**
     * Direction codes read by startMove and step: 4 left, 1 right, 10 up, 7 down; any other value
     * leaves the position unchanged.
     */
    public int direction = 0;
    public boolean moving = false;
    /**
     * Counts step calls since the last startMove; getFrameOffset reads it to pick a frame.
     */
    private int stepCount = 0;
    private int halfTile = 16;
    private int tileSize = 32;
    private GameCanvas map;
    public boolean turned = false;

    public Dog(GameCanvas _map) {
        this.map = _map;
    }

    public final void startMove(int dir,int row, int col, int way) {
        // A call made while a move is in progress is ignored, so the direction and position can't
        // change mid-move.
        if (this.moving) {
            return;
        }
        this.direction = dir;
        this.y = row;
        this.x = col;
        this.moving = true;
        if (this.direction == 4) { //LEFT
            // The position becomes the target tile, checked against the map as (row, x); for
            // example col 64 moving left gives x 32.
            this.x = this.x - this.tileSize;
            if (this.map.isBlocked(this.y,this.x)) {
                this.moving = false;
            }
        } else if (this.direction == 1) { //RIGHT
            this.x = this.x + this.tileSize;
            if (this.map.isBlocked(this.y,this.x)) {
                this.moving = false;
            }
        } else if (this.direction == 10) { //UP
            this.y = this.y - this.tileSize;
            if (this.map.isBlocked(this.y,this.x)) {
                this.moving = false;
            }
        } else if (this.direction == 7) { //DOWN
            this.y = this.y + this.tileSize;
            if (this.map.isBlocked(this.y,this.x)) {
                this.moving = false;
            }
        }
        // Reset even when the target was blocked, so the frame animation restarts from the first
        // step.
        this.stepCount = 0;
        this.turned = false;
    }

    public final void step() {
        //avatar movement
        if ( this.stepCount>=16 ){
            // After 16 steps the coordinates are parked at -1,-1 and moving ends; stepCount stays
            // at 16, so later calls land here again.
            this.y = -1;
            this.x = -1;
            this.moving = false;
        } else {
            this.stepCount ++;
            if (this.direction == 4) { //LEFT
                this.stepLeft();
            } else if (this.direction == 1) { //RIGHT
                this.stepRight();
            } else if (this.direction == 10) { //UP
                this.stepUp();
            } else if (this.direction == 7) { //DOWN
                this.stepDown();
            }
        System.out.println("step:"+this.stepCount);
        }
        
    }

    public final void stepLeft() {
        //move left
        this.x = this.x - this.halfTile;
        // The lookahead checks half a tile beyond the new x; for example a new x of 48 checks 32.
        // Being blocked stops moving but keeps the half-tile move already made.
        if (this.map.isBlocked(this.y,this.x-this.halfTile)) {
            this.moving = false;
        }
    }

    public final void stepRight() {
        //move right
        this.x = this.x + this.halfTile;
        if (this.map.isBlocked(this.y,this.x+this.halfTile)) {
            this.moving = false;
        }
    }

    public final void stepUp() {
        //move up
        this.y = this.y - this.halfTile;
        if (this.map.isBlocked(this.y-this.halfTile,this.x)) {
            this.moving = false;
        }
    }

    public final void stepDown() {
        //move down
                this.y = this.y + this.halfTile;
        if (this.map.isBlocked(this.y+this.halfTile,this.x)) {
            this.moving = false;
        }
    }

    /**
     * Maps stepCount modulo 4 to a frame offset: 1 gives 0, 2 gives -32, 3 gives -64, and 0 (steps
     * 4, 8 or 16) gives -96.
     */
    public final int getFrameOffset(){
        if ( this.stepCount%4 == 1 ){
            return 0;
        } else if ( this.stepCount%4 == 2 ){
            return -32;
        } else if ( this.stepCount%4 == 3 ){
            return -64;
        } else {
            return -96;
        }
    } 

}

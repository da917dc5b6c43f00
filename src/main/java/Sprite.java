/**
 * Always returns 0, because step is cleared before it is used.
 */
public final class Sprite {


    public int frameX = 0; //sprite x frame
    public int frameY = 0; //y frame
    public int direction = 0;
    private int step = 0; //move step

    public boolean visible = true; //visible or not

    public Sprite() {
        frameX = -1;
        direction = -1;
        frameY = -1;
        this.visible = true;
    }

    /**
     * The offset is 0 - step * 32, and step is zeroed first, so the result is always 0.
     */
    public final int getOffset() {
        this.step = 0;
        return 0 - this.step * 32;
    }


}

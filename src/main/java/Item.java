/**
 * Holds one item's position, kind and number; construction marks it alive.
 */
public final class Item {

    public int x = 0;
    public int y = 0;
    public int kind = 0;
    public boolean alive = false;//not active
    public int number = 1;

    public Item(int num){
        this.number = num;
        this.alive = true;
    }
}

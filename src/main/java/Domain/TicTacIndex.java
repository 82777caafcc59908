/*
 * Mutable x and y pair naming a board within the game or a cell within a board.
 */
package Domain;

public class TicTacIndex {

    public int x;
    public int y;

    public TicTacIndex(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

/*
 * Base for computer opponents: a subclass reads the cells grid of the board handed to it and
 * returns its chosen cell from move().
 */
package com.me.u.TicTacToe;

import Domain.Owner;

public abstract class AIPlayer {

    protected Owner myOwner, oppOwner;
    protected int ROWS = 3, COLS = 3;        // number of rows and columns
    protected Cell[][] cells;

    public AIPlayer() {
    }

    public AIPlayer(Board board) {
        // The board's own array is shared, so moves made on the board later are seen here.
        cells = board.cells;
    }

    public void setBoard(Board board) {
        this.cells = board.cells;
    }

    public void setOwner(Owner owner) {
        this.myOwner = owner;
        // Any owner other than X, NONE included, gets X as its opponent.
        oppOwner = (this.myOwner == Owner.HAS_X) ? Owner.HAS_O : Owner.HAS_X;
    }

    /**
     * GameScreen reads element 0 as the cell's x and element 1 as its y.
     */
    abstract int[] move();
}

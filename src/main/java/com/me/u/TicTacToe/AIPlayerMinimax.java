/*
 * Chooses the AI's cell on one board by exhaustive minimax. move() fixes both owners and starts
 * the search. minimax tries every cell the board accepts, recurses with the other mark, and scores
 * finished lines through completesLine. The board's cells are shared by the whole recursion, so
 * each trial mark is undone before the next cell is tried.
 */
package com.me.u.TicTacToe;

import Domain.Owner;

/**
 * Picks a cell of one Board by minimax over its 3x3 cells. Each trial move is made with
 * Cell.setMove(owner, false) and taken back with Cell.undoMove, so the board is left as it was.
 */
public class AIPlayerMinimax extends AIPlayer {

    @Override
    int[] move() {
        // GameScreen sets myOwner directly; this also makes the other mark the opponent.
        setOwner(myOwner);
        // Depth 0 is the AI's own move, so a line it makes at once scores 10.
        int[] best = minimax(myOwner, 0);
        // The score is dropped; on a board with no free cell this returns {-1, -1}.
        return new int[]{best[1], best[2]};
    }

    /**
     * Returns {score, x, y} of the best empty cell for the owner to move, or x and y of -1 when
     * no cell is empty. A line scores more the sooner it is made: positive for this player,
     * negative for the opponent.
     */
    private int[] minimax(Owner toMove, int depth) {
        boolean mine = toMove == myOwner;
        // Every real score lies between -10 and 10, so the first cell accepted always replaces
        // these extremes; the -1 indices survive only when no cell is accepted.
        int[] best = {mine ? Integer.MIN_VALUE : Integer.MAX_VALUE, -1, -1};
        for (int x = 0; x < COLS; x++) {
            for (int y = 0; y < ROWS; y++) {
                if (!cells[x][y].setMove(toMove, false)) {
                    continue;
                }
                int score;
                if (completesLine(x, y, toMove)) {
                    // Example: an AI line at depth 0 scores 10 and an opponent line at depth 1
                    // scores -9, so sooner wins and later losses are preferred.
                    score = mine ? 10 - depth : depth - 10;
                } else {
                    score = minimax(mine ? oppOwner : myOwner, depth + 1)[0];
                }
                cells[x][y].undoMove(Owner.NONE);
                // The strict comparison keeps the first of equally good cells, in x-then-y order.
                if (mine ? score > best[0] : score < best[0]) {
                    best = new int[]{score, x, y};
                }
            }
        }
        if (best[1] < 0) {
            best[0] = 0; // No empty cell left: a draw.
        }
        return best;
    }

    private boolean completesLine(int x, int y, Owner owner) {
        // A diagonal can pass only through a cell with x == y, the anti-diagonal only through x +
        // y == 2; (1, 1) lies on both.
        boolean row = true, col = true, diag = x == y, anti = x + y == 2;
        for (int i = 0; i < 3; i++) {
            row &= cells[i][y].getCellOwner() == owner;
            col &= cells[x][i].getCellOwner() == owner;
            diag &= cells[i][i].getCellOwner() == owner;
            anti &= cells[i][2 - i].getCellOwner() == owner;
        }
        return row || col || diag || anti;
    }
}

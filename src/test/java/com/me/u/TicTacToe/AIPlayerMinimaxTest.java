/*
 * Checks the minimax AI two ways. Inside a one-player game driven by Headless clicks, it must
 * answer X on the right board, take a winning board and cope with a full one. Called straight on a
 * board of a two-player game, where no AI answers, its choice is checked and the board must come
 * back unchanged.
 */
package com.me.u.TicTacToe;

import static com.me.u.TicTacToe.Headless.*;
import static org.junit.Assert.*;

import Domain.Owner;
import org.junit.Before;
import org.junit.Test;

public class AIPlayerMinimaxTest {

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void theAIAnswersEachMoveOfXOnTheActiveBoard() {
        clickButton("One Player Game");
        // X takes the centre cell of the centre board; the frames let the AI's answer and its
        // animation finish.
        clickCell(1, 1, 1, 1);
        frames();
        assertTrue(texts().contains("It's X's turn"));
        int os = 0;
        for (int cx = 0; cx < 3; cx++) {
            for (int cy = 0; cy < 3; cy++) {
                if (owner(1, 1, cx, cy) == Owner.HAS_O) {
                    os++;
                    for (int bx = 0; bx < 3; bx++) {
                        for (int by = 0; by < 3; by++) {
                            // An O in cell (cx, cy) sends X to board (cx, cy), so exactly that
                            // board must be waiting.
                            assertEquals(bx == cx && by == cy, board(bx, by).isWaiting());
                        }
                    }
                }
            }
        }
        assertEquals(1, os);
    }

    @Test
    public void theAIWinsTheGameWhenItCan() {
        clickButton("One Player Game");
        claim(board(0, 0), Owner.HAS_O, 0, 0, 1, 0, 2, 0);
        claim(board(0, 1), Owner.HAS_O, 0, 0, 1, 0, 2, 0);
        claim(board(0, 2), Owner.HAS_O, 0, 0, 1, 0);
        // O already holds boards (0,0) and (0,1) and needs cell (2,0) on board (0,2); X's cell
        // (0,2) sends the AI to that board, where taking it also completes column 0 of boards.
        clickCell(2, 2, 0, 2);
        frames();
        assertEquals(Owner.HAS_O, owner(0, 2, 2, 0));
        assertTrue(texts().contains("AI (as O) Wins"));
    }

    @Test
    public void theAIPassesOverAFullBoardThatStaysActive() {
        clickButton("One Player Game");
        // Board (0,0), first in child order, left with (0,0) empty and no line for either mark.
        claim(board(0, 0), Owner.HAS_O, 1, 0, 1, 1, 0, 2, 2, 2);
        claim(board(0, 0), Owner.HAS_X, 2, 0, 0, 1, 2, 1, 1, 2);
        board(0, 0).setWaiting(true);
        clickCell(0, 0, 0, 0);
        frames();
        assertTrue(board(0, 0).isFull());
        assertTrue(texts().contains("It's X's turn"));
        int os = 0;
        for (int b = 1; b < 9; b++) {
            for (int c = 0; c < 9; c++) {
                // Board (0,0) is left out because b starts at 1; a single O among the other eight
                // boards shows the AI moved elsewhere.
                os += owner(b / 3, b % 3, c / 3, c % 3) == Owner.HAS_O ? 1 : 0;
            }
        }
        assertEquals(1, os);
    }

    private int[] move(Board board) {
        AIPlayerMinimax ai = new AIPlayerMinimax();
        ai.setBoard(board);
        // Set directly as GameScreen does; move() then derives the opponent from it.
        ai.myOwner = Owner.HAS_O;
        return ai.move();
    }

    @Test
    public void minimaxCompletesItsOwnLineBeforeBlockingX() {
        clickButton("Two Player Game");
        Board board = board(0, 0);
        claim(board, Owner.HAS_X, 0, 0, 1, 0);
        claim(board, Owner.HAS_O, 0, 2, 1, 2);
        // O's own line at (2,2) scores 10 at depth 0, which blocking X at (2,0) cannot beat.
        assertArrayEquals(new int[]{2, 2}, move(board));
    }

    @Test
    public void minimaxBlocksALineOfX() {
        clickButton("Two Player Game");
        Board board = board(0, 0);
        claim(board, Owner.HAS_X, 2, 0, 1, 1);
        claim(board, Owner.HAS_O, 1, 0);
        // X threatens the anti-diagonal at (0,2); any other cell lets X score -9 at depth 1.
        assertArrayEquals(new int[]{0, 2}, move(board));
    }

    @Test
    public void trialMovesLeaveTheBoardAsItWas() {
        clickButton("Two Player Game");
        Board board = board(0, 0);
        claim(board, Owner.HAS_X, 1, 1);
        move(board);
        // The search from eight free cells makes and undoes many trial moves, including winning
        // ones; the count, the win flag and every owner must be as before.
        assertEquals(8, board.emptyCells);
        assertFalse(board.isWon());
        for (int c = 0; c < 9; c++) {
            assertEquals(c == 4 ? Owner.HAS_X : Owner.NONE, board.cells[c / 3][c % 3].getCellOwner());
        }
    }
}

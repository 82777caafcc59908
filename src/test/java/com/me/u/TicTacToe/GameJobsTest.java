/*
 * Plays the whole program through Headless as a user would: the menu's labels, resizing, a full
 * two-player game to X's win, the New Game, Main Menu, Exit Game and Quit buttons, and the board
 * rules for lines, game wins and moves that send play to a full board. Every test starts from a
 * fresh start(), so mocks and screens are new each time. claim() sets cells without clicks or
 * animation where the route to a position does not matter.
 */
package com.me.u.TicTacToe;

import static com.me.u.TicTacToe.Headless.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import Domain.Owner;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.Test;

public class GameJobsTest {

    /** A two-player game that X wins with boards (1,0), (1,1) and (1,2): {bx, by, cx, cy} a move. */
    static final int[][] X_WINS = {{1, 1, 0, 1}, {0, 1, 1, 1}, {1, 1, 0, 2}, {0, 2, 1, 0}, {1, 0, 0, 2},
        {0, 2, 1, 1}, {1, 1, 1, 0}, {1, 0, 1, 0}, {1, 0, 0, 1}, {0, 1, 0, 1}, {0, 1, 1, 2}, {1, 2, 1, 2},
        {1, 2, 2, 2}, {2, 2, 2, 0}, {2, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 0, 0}, {0, 0, 1, 0}, {1, 0, 0, 0},
        {0, 0, 2, 2}, {2, 2, 1, 1}, {1, 1, 1, 2}, {1, 2, 0, 0}, {0, 0, 1, 2}, {1, 2, 1, 1}};

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void startShowsTheMenu() {
        assertSame(UTicTacToe.menuScreen, game.getScreen());
        String texts = texts();
        for (String text : new String[]{"Would you like to play a game?", "\"Did you ever play Tic-Tac-Toe?\"",
            "One Player Game", "Two Player Game", "Quit"}) {
            assertTrue(text, texts.contains(text));
        }
    }

    @Test
    public void aTallerWindowCentresTheMenuAndTheGame() {
        // Height is read from the mocked graphics, so it must change along with the resize call.
        when(Gdx.graphics.getHeight()).thenReturn(600);
        game.resize(800, 600);
        frames();
        // The centre (400, 300) of the 600-pixel window must map to stage y 240, the middle of the
        // 480-high stage, within one pixel.
        assertEquals(240, stage().screenToStageCoordinates(new Vector2(400, 300)).y, 1);
        clickButton("Two Player Game");
        assertEquals(240, stage().screenToStageCoordinates(new Vector2(400, 300)).y, 1);
    }

    @Test
    public void aClickOnAFreeCellIsTakenOnce() {
        clickButton("Two Player Game");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Console output is captured only during the click; the finally puts System.out back even
        // if the click throws.
        System.setOut(new PrintStream(printed));
        try {
            clickCell(1, 1, 0, 1);
        } finally {
            System.setOut(out);
        }
        assertEquals(Owner.HAS_X, owner(1, 1, 0, 1));
        // The captured text is the failure message, so an unexpected print is shown in full.
        assertFalse(printed.toString(), printed.toString().contains("Wait your turn!"));
    }

    @Test
    public void twoPlayersTakeTurnsUntilXWins() {
        clickButton("Two Player Game");
        assertSame(UTicTacToe.gameScreen, game.getScreen());
        clickCell(1, 1, 0, 1);
        assertEquals(Owner.HAS_X, owner(1, 1, 0, 1));
        assertTrue(texts().contains("It's O's turn"));
        for (int bx = 0; bx < 3; bx++) {
            for (int by = 0; by < 3; by++) {
                // X's cell (0,1) sends O to board (0,1) alone.
                assertEquals(bx == 0 && by == 1, board(bx, by).isWaiting());
            }
        }
        clickCell(2, 2, 0, 0); // inactive board
        assertEquals(Owner.NONE, owner(2, 2, 0, 0));
        assertTrue(texts().contains("It's O's turn"));
        clickCell(0, 1, 1, 1);
        clickCell(1, 1, 0, 1); // taken cell
        // O's cell (1,1) sent X back to board (1,1); the click on X's own earlier cell there is
        // refused and it stays X's turn.
        assertTrue(texts().contains("It's X's turn"));
        // The first two moves were played above; from index 2 on, even moves are X's and odd ones
        // O's, matching i % 2.
        for (int i = 2; i < X_WINS.length; i++) {
            int[] m = X_WINS[i];
            clickCell(m[0], m[1], m[2], m[3]);
            assertEquals(i % 2 == 0 ? Owner.HAS_X : Owner.HAS_O, owner(m[0], m[1], m[2], m[3]));
        }
        assertTrue(board(1, 0).isWon());
        assertEquals(Owner.HAS_X, board(1, 2).getBoardOwner());
        assertTrue(texts().contains("Player X Wins"));
        clickCell(2, 1, 1, 1);
        // Once the game is won, a free cell on another board is no longer taken.
        assertEquals(Owner.NONE, owner(2, 1, 1, 1));
    }

    @Test
    public void newGameStartsAFreshGameInTheSameMode() {
        clickButton("Two Player Game");
        clickCell(1, 1, 0, 1);
        GameScreen before = UTicTacToe.gameScreen;
        clickButton("New Game");
        // New Game builds a new GameScreen rather than clearing the old one, and keeps the
        // two-player mode.
        assertNotSame(before, UTicTacToe.gameScreen);
        assertSame(UTicTacToe.gameScreen, game.getScreen());
        assertFalse(UTicTacToe.gameScreen.vsAI);
        assertEquals(Owner.NONE, owner(1, 1, 0, 1));
        assertTrue(texts().contains("It's X's turn"));
    }

    @Test
    public void mainMenuShowsTheMenuOnceAndGamesStartAgain() {
        for (String mode : new String[]{"Two Player Game", "One Player Game"}) {
            clickButton(mode);
            clickButton("Main Menu");
            assertSame(UTicTacToe.menuScreen, game.getScreen());
            // Quit appearing only once shows the menu's widgets are not added again each time it
            // is shown.
            assertEquals(texts().indexOf("Quit"), texts().lastIndexOf("Quit"));
        }
        clickButton("Two Player Game");
        clickCell(1, 1, 0, 1);
        assertEquals(Owner.HAS_X, owner(1, 1, 0, 1));
    }

    @Test
    public void exitGameAndQuitCloseTheProgram() {
        clickButton("Two Player Game");
        clickButton("Exit Game");
        verify(Gdx.app).exit();
        // The remaining lifecycle calls must run without error after exit.
        game.pause();
        game.resume();
        game.dispose();
        // start() installs a fresh Gdx.app mock, so the next verify counts only Quit's exit call.
        start();
        clickButton("Quit");
        verify(Gdx.app).exit();
    }

    @Test
    public void everyLineWinsABoardAndNothingElseDoes() {
        clickButton("Two Player Game");
        int[][] lines = {{0, 0, 1, 0, 2, 0}, {0, 1, 1, 1, 2, 1}, {0, 2, 1, 2, 2, 2}, {0, 0, 0, 1, 0, 2},
            {1, 0, 1, 1, 1, 2}, {2, 0, 2, 1, 2, 2}, {0, 0, 1, 1, 2, 2}, {2, 0, 1, 1, 0, 2}};
        for (int i = 0; i < lines.length; i++) {
            // Board (i / 3, i % 3) takes line i, so the eight lines fill boards (0,0) through
            // (2,1), one line each.
            Board board = board(i / 3, i % 3);
            claim(board, Owner.HAS_O, lines[i]);
            assertTrue("line " + i, board.isWon());
            assertEquals(Owner.HAS_O, board.getBoardOwner());
        }
        Board board = board(2, 2);
        // Five X cells with no three in a line leave board (2,2) unwon.
        claim(board, Owner.HAS_X, 0, 0, 1, 0, 2, 1, 1, 2, 0, 1);
        assertFalse(board.isWon());
        // A cell belonging to another board is refused.
        assertFalse(board.setMove(Owner.HAS_O, board(0, 0).cells[2][2], false));
    }

    @Test
    public void threeWonBoardsInALineWinTheGame() {
        clickButton("Two Player Game");
        claim(board(0, 2), Owner.HAS_O, 0, 0, 1, 0, 2, 0);
        claim(board(1, 1), Owner.HAS_O, 0, 0, 1, 0, 2, 0);
        // X's board sits outside O's anti-diagonal of boards and must not end the game.
        claim(board(0, 0), Owner.HAS_X, 0, 0, 1, 0, 2, 0);
        assertFalse(ticGame().gameWon);
        // Board (2,0) completes O's anti-diagonal of boards (0,2), (1,1) and (2,0).
        claim(board(2, 0), Owner.HAS_O, 0, 0, 1, 0, 2, 0);
        assertTrue(ticGame().gameWon);
        assertEquals(Owner.HAS_O, ticGame().winner);
    }

    @Test
    public void aMoveToAFullBoardFreesEveryBoardThatIsNotFull() {
        clickButton("Two Player Game");
        // Board (0,0) is filled, and won, by O.
        claim(board(0, 0), Owner.HAS_O, 0, 0, 1, 0, 2, 0, 0, 1, 1, 1, 2, 1, 0, 2, 1, 2, 2, 2);
        // Cleared first, so its waiting state afterwards can only come from the move.
        board(1, 0).setWaiting(false);
        // Cell (0,0) sends the next player to the full board (0,0), so every board with a free
        // cell waits instead.
        clickCell(2, 2, 0, 0);
        for (int bx = 0; bx < 3; bx++) {
            for (int by = 0; by < 3; by++) {
                assertEquals(bx + by > 0, board(bx, by).isWaiting());
            }
        }
    }
}

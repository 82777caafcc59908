/*
 * Runs one match: an 800x480 stage with the game area at x 160 (480x480), a status table on the
 * left and buttons on the right. Moves come from two places sharing one Player, whose turn toggles
 * after each placed mark: touchDown places the human's mark, and render places O for the AI. The
 * played cell's index is kept in waitingBoard. render turns it into the set of active boards only
 * once ticGame.beingDrawn is false, so each animation ends before the next move. A multiplexer set
 * in show gives input to this screen first and to the stage second.
 */
package com.me.u.TicTacToe;

import Domain.Owner;
import Domain.Player;
import Domain.TicTacIndex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameScreen implements Screen, InputProcessor {

    /**
     * When true the computer plays O; the human starts as X because Player() begins with X.
     */
    public boolean vsAI;
    private TicTacGame ticGame;
    private Stage stage;
    private Table tableRight;
    private Table tableLeft;
    // Turn label
    private Label turnField;
    private Player protagonist;
    private AIPlayerMinimax antagonist;
    // For when awaiting valid move
    private TicTacIndex waitingBoard;
    private InputMultiplexer inputMult = new InputMultiplexer();

    public GameScreen(boolean ai) {

        vsAI = ai;

        // Virtual 800x480 stage that keeps its aspect ratio; resize applies the same size again.
        stage = new Stage(800, 480, true);

        ticGame = new TicTacGame();
        ticGame.setPosition(160, 0);
        ticGame.setSize(480, 480);

        // This one Player tracks the turn for both sides.
        protagonist = new Player();
        if (vsAI) {
            antagonist = new AIPlayerMinimax();
        }

        // Init the UI table
        Skin skin = Assets.skin;
        tableRight = new Table();
        tableRight.setPosition(645, 0);
        tableRight.setSize(150, 480);

        tableLeft = new Table();
        tableLeft.setPosition(0, 0);
        tableLeft.setSize(150, 480);

        // Make labels
        Label lblWelcome = new Label("Currently Playing", skin);
        lblWelcome.setFontScale(1f);

        turnField = new Label("It's your turn", skin);
        turnField.setFontScale(1f);

        final TextButton exitButton = new TextButton("Exit Game", skin);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });
        exitButton.pad(5f);

        final TextButton backButton = new TextButton("Main Menu", skin);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((Game) Gdx.app.getApplicationListener()).setScreen(UTicTacToe.menuScreen);
                // setScreen has already hidden this screen; dispose then frees its stage and
                // boards.
                UTicTacToe.gameScreen.dispose();
            }
        });
        backButton.pad(5f);

        final TextButton newGameButton = new TextButton("New Game", skin);
        newGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The old screen is disposed first; a fresh one with the same vsAI then replaces
                // it in UTicTacToe.gameScreen and is shown.
                UTicTacToe.gameScreen.dispose();
                UTicTacToe.gameScreen = new GameScreen(vsAI);
                ((Game) Gdx.app.getApplicationListener()).setScreen(UTicTacToe.gameScreen);
            }
        });
        newGameButton.pad(5f);

        Label lblBeta = new Label("This is a Beta", skin);
        Label lblCypher = new Label("Created by Lumen", skin);

        lblBeta.setFontScale(0.7f);
        lblCypher.setFontScale(0.7f);

        // Add UI elements to table
        tableLeft.add(lblWelcome).top();
        tableLeft.row();
        tableLeft.add(turnField).top();
        tableLeft.row();

        tableRight.add(newGameButton).spaceBottom(20f);
        tableRight.row();
        tableRight.add(backButton).spaceBottom(20f);
        tableRight.row();
        tableRight.add(exitButton).spaceBottom(200f);
        tableRight.row();
        tableRight.add(lblBeta).bottom().right();
        tableRight.row();
        tableRight.add(lblCypher).bottom().right();
        tableRight.row();

        // Add table to stage
        stage.addActor(tableRight);
        stage.addActor(tableLeft);

        // Add ticgame to stage
        stage.addActor(ticGame);
    }

    public void setTurnField(String turnField) {
        this.turnField.setText(turnField);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        // Handle end of game
        if (ticGame.gameWon && !this.turnField.getText().toString().contains("Wins")) {
            // Built once per win: after the label contains Wins, the condition above fails on
            // later frames.
            String strWon;
            strWon = "Player " + ((ticGame.winner == Owner.HAS_X) ? "X" : "O") + " Wins";
            if (vsAI) {
                // antagonist exists only when vsAI is true, which the check above ensures.
                if (antagonist.myOwner == ticGame.winner) {
                    strWon = "AI (as " + ((ticGame.winner == Owner.HAS_X) ? "X" : "O") + ") Wins";
                }
            }
            setTurnField(strWon);

            // User should reboot from menu.
            stage.act(delta);
            stage.draw();
        }
        else {
            // Reached with gameWon true once the winning text is shown, so the turn logic is
            // skipped and the final board is only drawn.
            if (!ticGame.gameWon) {
                // Let other animations play out first
                if (!ticGame.beingDrawn) {
                    // Active boards are recomputed only after the last mark's animation ends, from
                    // the index of the cell just played.
                    if (waitingBoard != null) {
                        setWaitingBoards(waitingBoard);
                    }

                    if (vsAI) {
                        // O's turn belongs to the AI; the human's moves come through touchDown.
                        if (protagonist.getTurn() == Owner.HAS_O) {
                            // The AI plays on the first active board in child order that is not
                            // full.
                            for (Actor b : ticGame.getChildren()) {
                                if (((Board) b).isWaiting() && !((Board) b).isFull()) {
                                    antagonist.setBoard((Board) b);
                                    antagonist.myOwner = Owner.HAS_O;
                                    // The {x, y} result is matched against each cell's ttIndex.
                                    int[] aMove = antagonist.move();                                 

                                    for (Actor c : ((Board) b).getChildren().items) {
                                        if (((Cell) c).ttIndex.x == aMove[0] && ((Cell) c).ttIndex.y == aMove[1]) {
                                            // WARNING: Not Safe!!
                                            ((Board) b).setMove(protagonist.getTurn(), ((Cell) c), true);
                                            // As with a human move, the AI's cell index picks the
                                            // board X must play next.
                                            waitingBoard = ((Cell) c).ttIndex;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Runs after the search whether or not a mark was placed, handing the
                            // turn back to X.
                            protagonist.changeTurn();
                        }
                    }
                }
                // Updated every frame while the game is open, including frames spent waiting on an
                // animation.
                setTurnField("It's " + ((protagonist.getTurn() == Owner.HAS_X) ? "X" : "O") + "'s turn");
            }

            stage.act(delta);
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {

        // Keeps the 800x480 area at its aspect ratio and shifts the camera by the gutters left
        // over in the window.
        stage.setViewport(800, 480, true);
        stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);

    }

    @Override
    public void show() {
        // Multiplexer allows more than one input to the same stage; each show adds both anew.
        inputMult.clear();
        inputMult.addProcessor(this); // Keep, if any buttons don't respond this is first culprit
        inputMult.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMult);

    }

    @Override
    public void hide() {
        // No input reaches this screen or its stage while another screen is shown.
        Gdx.input.setInputProcessor(null);

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {

        // Disposes the stage and the boards; the shared Assets stay loaded.
        if (stage != null) {
            stage.dispose();
        }
        for (Actor b : ticGame.getChildren()) {
            ((Board) b).dispose();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Get actual coords from screen (Y is flipped)
        Vector2 coords = stage.screenToStageCoordinates(new Vector2(screenX, screenY));
        // Stage coordinates are truncated to whole units before the hit test.
        final int x = (int) coords.x;
        final int y = (int) coords.y;

        // Ignore input once the game is won
        if (!ticGame.gameWon) {
            if (!ticGame.beingDrawn) {
                // try adding move if possible
                Actor temp = stage.hit(x, y, true);
                // With touchable true, hit returns the deepest touchable actor under the point,
                // which is a Cell when a square is clicked.
                if (temp != null) {
                    // Exact class match, so a subclass of Cell would not count.
                    if (temp.getClass().equals(Cell.class)) {
                        Cell tempC = (Cell) stage.hit(x, y, true);
                        Board tempB = (Board) tempC.getParent();

                        // Make sure board is active
                        if (tempB.isWaiting()) {
                            // Look up family tree (have reference to parent) and see if legal
                            if (tempB.setMove(protagonist.getTurn(), tempC, true)) {
                                // setMove returns true only for an empty cell on this board, so
                                // the turn changes only after a mark is placed.
                                waitingBoard = tempC.ttIndex;
                                protagonist.changeTurn();
                            }
                        }
                        System.out.println("Board X index: " + tempB.ttIndex.x);
                        System.out.println("Board Y index: " + tempB.ttIndex.y);
                        System.out.println("Cell X index: " + tempC.ttIndex.x);
                        System.out.println("Cell Y index: " + tempC.ttIndex.y);
                    }
                } // cell not clicked
            } else {
                System.out.println("Wait your turn!");
            }
        }
        // Returning false lets the multiplexer pass the touch on to the stage, so the buttons
        // still receive it.
        return false;
    }

    /**
     * Makes the board at ttIndex the only active one: a mark in cell (2,0) of any board sends the
     * opponent to board (2,0). If that board is full, every non-full board becomes active instead.
     * Only fullness is checked, so a won board with empty cells can still be chosen. Reads the
     * first nine children of ticGame as the boards.
     */
    private void setWaitingBoards(TicTacIndex ttIndex) {
        // Get active boards
        for (int i = 0; i < 9; i++) {
            TicTacIndex iBoard = ((Board) ticGame.getChildren().get(i)).ttIndex;
            if (iBoard.x == ttIndex.x && iBoard.y == ttIndex.y) {
                // Full? If so, activate all others and exit early
                if (((Board) ticGame.getChildren().get(i)).isFull()) {
                    // Boards before this index were already made inactive; the helper reactivates
                    // every non-full one, and full boards keep whatever flag they had.
                    setAllBoardsWaiting();
                    // Early return
                    return;
                }
                ((Board) ticGame.getChildren().get(i)).setWaiting(true);
            } else {
                ((Board) ticGame.getChildren().get(i)).setWaiting(false);
            }
        }
    }

    private void setAllBoardsWaiting() {
        for (int i = 0; i < 9; i++) {
            if (!((Board) ticGame.getChildren().get(i)).isFull()) {
                ((Board) ticGame.getChildren().get(i)).setWaiting(true);
            }
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}

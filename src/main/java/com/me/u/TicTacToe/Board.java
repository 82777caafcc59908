/*
 * Draws one 3x3 board as a group of nine cells and keeps its win state. A move goes through
 * setMove, which finds the cell among its children and lets it take the mark. It then checks for a
 * line through that cell and reports a win to the game. The cells keep emptyCells themselves, so
 * isFull depends on them. The waiting flag, set from outside, marks the boards that accept moves
 * and drives the dimming in draw.
 */
package com.me.u.TicTacToe;

import Domain.Owner;
import Domain.TicTacIndex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class Board extends Group {

    /**
     * True while this board accepts moves; GameScreen recomputes it from the last played cell.
     */
    private boolean waiting;
    private Stage stage;
    private Owner boardOwner;
    private boolean full; // TODO: bad algorithm, fix
    private boolean won;
    /**
     * This board's place in the game's 3x3 grid; a mark in a cell with the same x and y sends the
     * next move here.
     */
    public TicTacIndex ttIndex;
    public int emptyCells; // TODO: replace full with this
    private TicTacGame ticGame;
    private Rectangle bounds = new Rectangle();
    /**
     * Indexed [x][y]; x grows to the right and y upwards on screen.
     */
    public Cell[][] cells;
    private ShapeRenderer sRenderer;

    public Board(TicTacGame game, TicTacIndex ttIndex) {
        // TODO: change to TextureRegion grid or write progamatically in
        // single Texturergion

        this.setWidth(150);
        ticGame = game;
        sRenderer = new ShapeRenderer();
        this.ttIndex = ttIndex;
        waiting = true;
        this.stage = new Stage();
        this.setHeight(150);
        boardOwner = Owner.NONE;
        full = false;
        won = false;
        cells = new Cell[3][3];
        
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cells[i][j] = new Cell(game, this, new TicTacIndex(i, j));                
                // Cells are 46 px with 3 px gaps after a 1 px margin, so they sit at 1, 50 and 99
                // on each axis and end at 145 inside the 150 px board.
                cells[i][j].setPosition(1 + (i * 46) + (i * 3), 1 + (j * 46) + (j * 3));
                this.addActor(cells[i][j]);
            }
        }
        
        emptyCells = 9;
    }

    public Owner getBoardOwner() {
        return boardOwner;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public boolean isWon() {
        return won;
    }

    /**
     * Checks only the lines through tti, the cell just played, and on three marks of cellState
     * sets won and boardOwner. Must run after that cell has taken cellState, since it counts
     * toward the line.
     */
    public void setWon(TicTacIndex tti, Owner cellState) {

        //  00 10 20
        //  01 11 21
        //  02 12 22
        boolean calculate = (emptyCells > 6) || !isWon();
        if (!calculate) {
            return; // Already won
        }
        // The row is every cell sharing tti.y; a move at (1,2) counts (0,2), (1,2) and (2,2).
        int rowC = 0;
        for (int i = 0; i < 3; i++) {
            if (cells[i][tti.y].getCellOwner() == cellState) {
                rowC++;
            }
        }
        if (rowC == 3) {
            won = true;
            boardOwner = cellState;
            return;
        }
        int colC = 0;
        for (int i = 0; i < 3; i++) {
            if (cells[tti.x][i].getCellOwner() == cellState) {
                colC++;
            }
        }
        if (colC == 3) {
            won = true;
            boardOwner = cellState;
            return;
        }
        // The slash is (0,2),(1,1),(2,0) and the backslash (0,0),(1,1),(2,2); the centre checks
        // both, and edge cells such as (1,0) get no diagonal check.
        int backslash = 0;
        int slash = 0;
        // Check for index of winning potential
        if (tti.x == 1 && tti.y == 1) {
            // check ALL
            slash = 0;
            if (cells[0][2].getCellOwner() == cellState) {
                slash++;
            }
            if (cells[1][1].getCellOwner() == cellState) {
                slash++;
            }
            if (cells[2][0].getCellOwner() == cellState) {
                slash++;
            }
            if (slash == 3) {
                won = true;
                boardOwner = cellState;
                return;
            }
            backslash = 0;
            if (cells[0][0].getCellOwner() == cellState) {
                backslash++;
            }
            if (cells[1][1].getCellOwner() == cellState) {
                backslash++;
            }
            if (cells[2][2].getCellOwner() == cellState) {
                backslash++;
            }
            if (backslash == 3) {
                won = true;
                boardOwner = cellState;
                return;
            }
        }
        if ((tti.x == 0 && tti.y == 2) || (tti.x == 2 && tti.y == 0)) {
            // check slash
            slash = 0;
            if (cells[0][2].getCellOwner() == cellState) {
                slash++;
            }
            if (cells[1][1].getCellOwner() == cellState) {
                slash++;
            }
            if (cells[2][0].getCellOwner() == cellState) {
                slash++;
            }
            if (slash == 3) {
                won = true;
                boardOwner = cellState;
                return;
            }
        }
        if ((tti.x == 0 && tti.y == 0) || (tti.x == 2 && tti.y == 2)) {
            //  check backslash
            backslash = 0;
            if (cells[0][0].getCellOwner() == cellState) {
                backslash++;
            }
            if (cells[1][1].getCellOwner() == cellState) {
                backslash++;
            }
            if (cells[2][2].getCellOwner() == cellState) {
                backslash++;
            }
            if (backslash == 3) {
                won = true;
                boardOwner = cellState;
                return;
            }
        }
    }

    public boolean isFull() {
        return emptyCells == 0;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        // Dim boards that are not active
        if (isWaiting() || ticGame.lastBoardPlayed == ttIndex) {
            // Full alpha for active boards and for the board whose index object is the game's
            // lastBoardPlayed; that comparison is by reference, not by x and y.
            batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 1f);
        } else {
            batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, .65f);
        }

        // Begin custom drawing
        if (isWon()) {
            // Any owner other than X shows the O image; super.draw still draws the cells over it.
            batch.draw(boardOwner == Owner.HAS_X ? Assets.tacBoard_x : Assets.tacBoard_o, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
        else
        {
            batch.draw(Assets.tacBoard, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

    }

    /**
     * Sets the move on the given cell and returns whether it was set.
     */
    public boolean setMove(Owner owner, Cell c, boolean anim) {
        // Stays false if c is not a child of this board or the cell is taken; a board win is
        // passed to the game with this board's index.
        boolean set = false;
        for (Actor ci : this.getChildren()) {
            if (ci == c) {
                set = ((Cell) ci).setMove(owner, anim);
                if (set) {
                    setWon(((Cell)ci).ttIndex, owner); // for this board
                    if (this.won) {
                        ticGame.setWon(this.ttIndex, owner); // for whole game
                    }                   
                        
                }
                break;
            }
        }
        // When the cell took anim as true it has just set ticGame.beingDrawn, so the board stays
        // active until GameScreen recomputes the boards after the animation.
        if (!ticGame.beingDrawn) {
            setWaiting(false);
        }
        return set;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public int getEmptyCells() {
        return emptyCells;
    }

    public void setEmptyCells(int emptyCells) {
        this.emptyCells = emptyCells;
    }

    /**
     * Frees only this board's stage and shape renderer; the textures in Assets stay loaded.
     */
    public void dispose() {
        stage.dispose();
        sRenderer.dispose();
    }
}

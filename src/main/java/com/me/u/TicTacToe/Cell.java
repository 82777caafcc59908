/*
 * One clickable square of a board, holding its owner and the image drawn for it. setMove places a
 * mark only on an empty square, picks the X or O animation and lowers the parent board's empty
 * count. Its anim flag, also copied to the game, makes draw play the animation frame by frame and
 * clear both flags at the end; GameScreen waits for that before input or AI moves. setMove,
 * undoMove and draw all cast the parent to Board, so a cell must sit in one.
 */
package com.me.u.TicTacToe;

import Domain.Owner;
import Domain.TicTacIndex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Cell extends Image {

    private Rectangle bounds = new Rectangle();
    private TextureRegion cellImage; // this is a nice way to swap quickly images on texture
    /**
     * Seconds of animation played so far; it only grows, and only while beingDrawn is true.
     */
    private float stateTime = 0;
    public boolean beingDrawn = false;
    private Owner cellOwner;
    private Animation cellImageAnim;
    public TicTacIndex ttIndex;
    private TicTacGame ticGame;
    private Board tacBoard;
    private int cellIndex;

    public Cell(TicTacGame game, Board board, TicTacIndex pos) {

        ticGame = game;
        tacBoard = board;
        this.ttIndex = pos;
        this.setWidth(46);
        this.setHeight(46);
        cellOwner = Owner.NONE;
        cellImage = Assets.cell_none;
        this.setTouchable(Touchable.enabled);
    }

    public Owner getCellOwner() {
        return cellOwner;
    }

    /**
     * UNSAFE!!! Tests only!
     *
     */
    public void setTestCellOwner(Owner p) {
        cellOwner = p;
    }

    public boolean setMove(Owner owner, boolean anim)
    {
        // Both flags are set before the ownership check, so they change even when the move is
        // refused.
        beingDrawn = anim;
        ticGame.beingDrawn = anim;
        boolean moved = false;

        if (cellOwner == Owner.NONE)
        {
            cellOwner = owner;
            // Set the image and the animation sequence
            if (owner == Owner.HAS_X) {
                cellImageAnim = Assets.xAnim;
                // The resting image is the key frame at animCoeff * 29, the same time at which
                // draw ends the animation.
                cellImage = Assets.xAnim.getKeyFrame(Assets.animCoeff * 29);
            } else {
                cellImageAnim = Assets.oAnim;
                cellImage = Assets.oAnim.getKeyFrame(Assets.animCoeff * 29);
            }
            ((Board) this.getParent()).emptyCells--;
            moved = true;
        }
        return moved;
    }

    /**
     * Gives the cell the passed owner, shows the empty image and returns one count to the board;
     * the result is always false.
     */
    public boolean undoMove(Owner owner) {
        cellOwner = owner;
        cellImage = Assets.cell_none;
        ((Board) this.getParent()).emptyCells++;
        return false;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    public void setCellIndex(int cellIndex) {
        this.cellIndex = cellIndex;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        float alpha = 1;
        // Cells of inactive boards are drawn at alpha .65.
        if (!(((Board) this.getParent()).isWaiting())) {
            alpha = .65f;
        }

        // Counter the effect of parent alpha on color/batch
        Color temp = batch.getColor();
        // Marks are tinted by owner; an empty cell keeps the batch colour it had.
        if (cellOwner == Owner.HAS_O) {
            batch.setColor(1f, 0, 0, alpha);                      // -RED
        } else if (cellOwner == Owner.HAS_X) {
            batch.setColor(0, 1f, 0, alpha);                      // -GRN
        } else {
            batch.setColor(temp);
        }

        // Use different method for animation
        if (beingDrawn) {

            // Accumulate state time
            stateTime += Gdx.graphics.getDeltaTime();

            // Render correct frame
            batch.draw(cellImageAnim.getKeyFrame(stateTime),
                    this.getX(),
                    this.getY(),
                    this.getWidth(),
                    this.getHeight());

            // At animCoeff .01 this stops after 0.29 s of accumulated time, letting GameScreen
            // take input and AI moves again.
            if (stateTime > Assets.animCoeff * 29) {
                beingDrawn = false;
                ticGame.beingDrawn = false;
            }
        } else // Draw as normal
        {
            batch.draw(cellImage, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
        batch.setColor(temp); // Restore to before
    }
}

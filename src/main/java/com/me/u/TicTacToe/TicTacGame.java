/*
 * A 3x3 grid of Board actors that makes up the outer board of a nested tic-tac-toe game, drawn
 * over a background image, which also records whether someone has won the whole game. Each Board
 * is built with a reference back to this group and its own grid index. setWon takes the index of a
 * board and the owner that just took it, and tests only the row, column and diagonals through that
 * board. Once gameWon is set, winner holds that owner and any later setWon call returns at once.
 */
package com.me.u.TicTacToe;

import Domain.Owner;
import Domain.TicTacIndex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

class TicTacGame extends Group {

	public boolean gameWon = false; //Game Over
	public boolean beingDrawn = false;
	public TicTacIndex lastBoardPlayed;
	private Board[][] tacBoards; 	//The board is organized via [x][y] coordinates.
	public Owner winner; //The winner

	public TicTacGame() {
		//Set UI elements to the exact pixel size of a tic tac toe board
		setBounds(0, 0, 480, 480);

		//Create new Board object, set its position, and add it 
		tacBoards = new Board[3][3];
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				tacBoards[x][y] = new Board(this, new TicTacIndex(x, y));
				// Each board steps 160 pixels, a third of the 480-pixel group, plus a 5-pixel
				// margin; for example, x=2, y=1 places the board at (325, 165).
				tacBoards[x][y].setPosition(x*160+5, y*160+5); //Spread out Boards so not right next to each other.
				addActor(tacBoards[x][y]);
			}
		}
	}

	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// Draw out the meta board background graphic.
		batch.draw(Assets.metaBoardBackground, getX(), getY(),getWidth(),getHeight());
		// The background is drawn first so the child boards are painted on top of it.
		super.draw(batch, parentAlpha);
	}

	public void setWon(TicTacIndex tti, Owner cellState) {
		//Ignore if game has already been won.
		if(gameWon){
			return;
		}
		
	    // rowC counts the boards in row tti.y owned by cellState, and colC counts those in column
	    // tti.x; a count of 3 means the whole line is owned.
	    int rowC = 0;
	    int colC = 0;
	    
	    for(int x = 0; x < 3; x++) {
	        if (tacBoards[x][tti.y].getBoardOwner() == cellState) {
	            rowC++;
	        }
	    }
	    if(rowC == 3){
	    	gameWon = true;
	    	winner = cellState;
	    	return;
	    }
	    
	    for(int y = 0; y < 3; y++){
	        if (tacBoards[tti.x][y].getBoardOwner() == cellState) {
	            colC++;
	        }
	    }
	    if(colC == 3){
	    	gameWon = true;
	    	winner = cellState;
	    	return;
	    }
	    
	    int backslash = 0;
	    int slash = 0;
	    // The centre board lies on both diagonals: slash is (0,2),(1,1),(2,0) and backslash is
	    // (0,0),(1,1),(2,2).
	    if(tti.x == 1 && tti.y == 1){
	        if (tacBoards[0][2].getBoardOwner() == cellState) {
	            slash++;
	        }
	    
	        if (tacBoards[1][1].getBoardOwner() == cellState) {
	            slash++;
	        }
	    
	        if (tacBoards[2][0].getBoardOwner() == cellState) {
	            slash++;
	        }
	        if(slash == 3){
	        	gameWon = true;
		    	winner = cellState;
		    	return;
	        }
	        
	        if (tacBoards[0][0].getBoardOwner() == cellState) {
	            backslash++;
	        }
	        
	        if (tacBoards[1][1].getBoardOwner() == cellState) {
	            backslash++;
	        }
	        if (tacBoards[2][2].getBoardOwner() == cellState) {
	            backslash++;
	        }
	        if(backslash == 3){
		    	gameWon = true;
		    	winner = cellState;
		    	return;
	        }
	    }
	    
	    // Corners (0,2) and (2,0) lie only on the slash diagonal. Both counters are still zero
	    // here, because the centre branch runs only for index (1,1).
	    if(tti.x == 0 && tti.y == 2 || tti.x == 2 && tti.y == 0){
	        if (tacBoards[0][2].getBoardOwner() == cellState) {
	            slash++;
	        }
	        if (tacBoards[1][1].getBoardOwner() == cellState) {
	            slash++;
	        }
	        if (tacBoards[2][0].getBoardOwner() == cellState) {
	            slash++;
	        }
	        if(slash == 3){
		    	gameWon = true;
		    	winner = cellState;
		    	return;
	        }
	    }
	    
	    // Corners (0,0) and (2,2) lie only on the backslash diagonal. An edge board such as (1,0)
	    // lies on no diagonal, so only its row and column are checked.
	    if(tti.x == 0 && tti.y == 0 || tti.x == 2 && tti.y == 2){
	        if (tacBoards[0][0].getBoardOwner() == cellState) {
	            backslash++;
	        }
	        if (tacBoards[1][1].getBoardOwner() == cellState) {
	            backslash++;
	        }
	        if (tacBoards[2][2].getBoardOwner() == cellState) {
	            backslash++;
	        }
	        if(backslash == 3){
		    	gameWon = true;
		    	winner = cellState;
		    	return;
	        }
	    } 
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
}

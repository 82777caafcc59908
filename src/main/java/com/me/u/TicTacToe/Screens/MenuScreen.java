/*
 * Builds the main menu each time the screen is shown: a title, a quote, two buttons that start a
 * one- or two-player GameScreen, and a quit button, all laid out in one table on the stage
 * inherited from AbstractScreen. Each start button stores a fresh GameScreen in the static
 * UTicTacToe.gameScreen before switching the running Game to it, so that field refers to the most
 * recently started match.
 */
package com.me.u.TicTacToe.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.u.TicTacToe.GameScreen;
import com.me.u.TicTacToe.UTicTacToe;

public class MenuScreen extends AbstractScreen {

	Table table;
	UTicTacToe game;

	public MenuScreen(UTicTacToe tgame) {
		super(tgame);
		this.game = tgame;
	}

	@Override
	public void show() {
		super.show();

		Skin skin = super.getSkin();
		table = new Table(skin);
		// The bounds give the table the full screen size up front; setFillParent then keeps it
		// sized to its parent during layout.
		table.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.setFillParent(true);

		// Title
		Label lblWelcome = new Label("Would you like to play a game?", skin);
		lblWelcome.setFontScale(2f);
		
		// Joke
		Label lblWarGames = new Label("\"Did you ever play Tic-Tac-Toe?\"\n\"Yeah, of course.\"\n\"But you don't anymore.\"\n\"No.\"\n\"Why?\"\n\"Because it's a boring. It's always a tie.\"\n\"Exactly. There's no way to win...\"", skin);
		lblWarGames.setWrap(true);
		
		TextButton startGameButton_v_AI = new TextButton("One Player Game", skin);
		startGameButton_v_AI.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				// Passing true asks GameScreen for a match against the computer, as the button
				// label says; the two-player button passes false.
				UTicTacToe.gameScreen = new GameScreen(true);
				((Game)Gdx.app.getApplicationListener()).setScreen(UTicTacToe.gameScreen);
			}
		});
		startGameButton_v_AI.pad(10f);

		TextButton startGameButton_v_1 = new TextButton("Two Player Game", skin);
		startGameButton_v_1.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				UTicTacToe.gameScreen = new GameScreen(false);
				((Game)Gdx.app.getApplicationListener()).setScreen(UTicTacToe.gameScreen);
			}
		});
		startGameButton_v_1.pad(10f);

		TextButton startGameButton_mp = new TextButton("Play on Network", skin);
		startGameButton_mp.pad(5f);
		startGameButton_mp.setDisabled(true);

		TextButton exitButton = new TextButton("Quit", skin);
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				Gdx.app.exit();
			}
		});
		exitButton.pad(25f);

		table.add(lblWelcome).center();
		table.row();
		table.add(lblWarGames).left();
		Table col = new Table(skin);
		col.add(startGameButton_v_AI);
		// The padding applies to the cells of the new row, which puts space between the two start
		// buttons.
		col.row().pad(15f);
		col.add(startGameButton_v_1);
		col.right();
		// The column of start buttons goes in the same row as the quote, to its right.
		table.add(col);
		table.row();
		table.add(exitButton).right();
		table.layout();
		table.pack();

		stage.addActor(table);
		// Input is routed to the stage so the buttons' click listeners receive touches.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Sets a fixed 800x480 virtual area that keeps its aspect ratio, then moves the camera
		// back by the gutter width and height, the extra space added around that area.
		stage.setViewport(800, 480, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}
}

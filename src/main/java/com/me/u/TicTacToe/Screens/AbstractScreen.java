/*
 * Base for screens: each owns an 800x480 stage that subclasses refill after show() clears it.
 * render wipes the frame to black, then advances and draws the stage once per frame, and dispose
 * releases the stage.
 */
package com.me.u.TicTacToe.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.me.u.TicTacToe.Assets;
import com.me.u.TicTacToe.UTicTacToe;

/**
 * A screen with its own 800x480 stage, drawn each frame.
 */
public abstract class AbstractScreen implements Screen {

	protected final Stage stage;

	public AbstractScreen(UTicTacToe game) {
		// The true argument keeps the 800x480 aspect ratio in a window of another shape, which is
		// what centres the content in a taller window.
		this.stage = new Stage(800, 480, true);
	}

	protected Skin getSkin() {
		return Assets.skin;
	}

	@Override
	public void show() {
		// Subclasses fill the stage anew each time the screen is shown.
		stage.clear();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Actions advance by delta before drawing, so each frame shows their new state.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}

/*
 * Application root: create loads the shared Assets before building the menu screen that draws with
 * them, and dispose runs Game's own cleanup before freeing those assets.
 */
package com.me.u.TicTacToe;

import com.badlogic.gdx.Game;
import com.me.u.TicTacToe.Screens.MenuScreen;

/**
 * The application: loads Assets, shows the menu, and holds the screens the buttons switch between.
 */
public class UTicTacToe extends Game {

    public static MenuScreen menuScreen;
    public static GameScreen gameScreen;

    @Override
    public void create() {
        Assets.load();
        menuScreen = new MenuScreen(this);
        setScreen(menuScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
        Assets.dispose();
    }
}

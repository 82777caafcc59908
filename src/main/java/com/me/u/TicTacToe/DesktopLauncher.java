/*
 * Desktop entry point: sets up a silent 800x480 window titled for the game and hands the game to
 * the LWJGL backend, which runs it from then on.
 */
package com.me.u.TicTacToe;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // The game plays no sound.
        LwjglApplicationConfiguration.disableAudio = true;
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "UTicTacToe";
        cfg.width = 800;
        cfg.height = 480;
        // Lets the program end on its own once the window closes.
        cfg.forceExit = false;
        new LwjglApplication(new UTicTacToe(), cfg);
    }
}

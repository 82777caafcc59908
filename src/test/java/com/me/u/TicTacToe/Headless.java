/*
 * Runs the real game without a display. start() loads natives and real files, mocks graphics, GL,
 * input and the application, then creates the game and renders. Clicks take the route a user's
 * touch takes: the current input processor is read back from the mocked Gdx.input, stage points
 * are turned into screen points and sent as touchDown and touchUp, and frames are rendered so
 * animations end. Lookups walk the current stage's actor tree, and board() relies on the game's
 * children being ordered bx * 3 + by.
 */
package com.me.u.TicTacToe;

import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import Domain.Owner;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.Assume;
import org.mockito.ArgumentCaptor;

/**
 * Test helper: starts the game with the real files and natives but mocked graphics, GL and input
 * (no display needed), and clicks its window as a player would.
 */
class Headless {

    static UTicTacToe game;

    static void start() {
        String arch = System.getProperty("os.arch");
        // On other architectures the test is skipped rather than failed.
        Assume.assumeTrue("libGDX 0.9.9 ships natives for x86 only", arch.contains("86") || arch.equals("amd64"));
        GdxNativesLoader.load();
        Gdx.files = new LwjglFiles();
        Gdx.graphics = mock(Graphics.class);
        // 800x480 matches the stages, so stage and screen coordinates line up until a test changes
        // the height.
        when(Gdx.graphics.getWidth()).thenReturn(800);
        when(Gdx.graphics.getHeight()).thenReturn(480);
        // A fixed delta makes each rendered frame advance time by a known amount.
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.1f);
        Gdx.gl = Gdx.gl10 = Gdx.gl11 = mock(GL11.class);
        Gdx.input = mock(Input.class);
        Gdx.app = mock(Application.class);
        game = new UTicTacToe();
        when(Gdx.app.getApplicationListener()).thenReturn(game);
        game.create();
        frames();
    }

    /** Renders long enough for a move's animation to end. */
    static void frames() {
        for (int i = 0; i < 5; i++) {
            // Five frames at the mocked 0.1 s delta advance half a second.
            game.render();
        }
    }

    static InputProcessor input() {
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        // Each screen registers with setInputProcessor, and the last captured value is the current
        // screen's.
        verify(Gdx.input, atLeastOnce()).setInputProcessor(processor.capture());
        return processor.getValue();
    }

    static Stage stage() {
        InputProcessor processor = input();
        if (processor instanceof InputMultiplexer) {
            // With a multiplexer, the last Stage among its processors is used.
            for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
                if (p instanceof Stage) {
                    processor = p;
                }
            }
        }
        return (Stage) processor;
    }

    static void click(float stageX, float stageY) {
        InputProcessor processor = input();
        // Touch events take screen coordinates, whose y runs downward, so the stage point is
        // converted first.
        Vector2 screen = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        int x = (int) screen.x, y = (int) screen.y;
        // The touch goes to the registered processor, not the stage, so a multiplexer routes it as
        // it would at run time.
        processor.touchDown(x, y, 0, Input.Buttons.LEFT);
        processor.touchUp(x, y, 0, Input.Buttons.LEFT);
        frames();
    }

    static void clickButton(String text) {
        for (Actor a : actors(stage().getRoot(), new Array<Actor>())) {
            if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)) {
                Vector2 centre = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
                click(centre.x, centre.y);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static void clickCell(int bx, int by, int cx, int cy) {
        // Board bx starts at stage x 160 + 160 * bx and board by at y 160 * by; cells are 49 apart
        // after a margin of 6, and 23 reaches a cell's middle. Example: clickCell(1, 1, 0, 1)
        // clicks stage (349, 238).
        click(160 + 160 * bx + 6 + 49 * cx + 23, 160 * by + 6 + 49 * cy + 23);
    }

    /** Every label's text on the current screen, one a line. */
    static String texts() {
        StringBuilder texts = new StringBuilder();
        // The walk reaches labels nested in groups, so button captions are included too.
        for (Actor a : actors(stage().getRoot(), new Array<Actor>())) {
            if (a instanceof Label) {
                texts.append(((Label) a).getText()).append('\n');
            }
        }
        return texts.toString();
    }

    static TicTacGame ticGame() {
        // Only top-level actors are searched.
        for (Actor a : stage().getActors()) {
            if (a instanceof TicTacGame) {
                return (TicTacGame) a;
            }
        }
        throw new AssertionError("no game on screen");
    }

    static Board board(int bx, int by) {
        // Children run in the order bx * 3 + by, so board (1, 1) is index 4.
        return (Board) ticGame().getChildren().get(bx * 3 + by);
    }

    static Owner owner(int bx, int by, int cx, int cy) {
        return board(bx, by).cells[cx][cy].getCellOwner();
    }

    /** Claims cells at once, with no animation, as {cx, cy} pairs. */
    static void claim(Board board, Owner owner, int... cells) {
        // An odd count leaves the last value unpaired, and cells[i + 1] then throws.
        for (int i = 0; i < cells.length; i += 2) {
            board.setMove(owner, board.cells[cells[i]][cells[i + 1]], false);
        }
    }

    private static Array<Actor> actors(Group group, Array<Actor> all) {
        // Depth-first, with each group added before its children.
        for (int i = 0; i < group.getChildren().size; i++) {
            Actor a = group.getChildren().get(i);
            all.add(a);
            if (a instanceof Group) {
                actors((Group) a, all);
            }
        }
        return all;
    }
}

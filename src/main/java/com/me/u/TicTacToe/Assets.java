/*
 * Loads the textures, skin and animations once into static fields that boards, cells and screens
 * read while drawing. load must run before any of them is built, since the Cell and GameScreen
 * constructors read these fields. dispose frees the three atlases and the skin, after which every
 * region taken from them is unusable.
 */
package com.me.u.TicTacToe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Assets {

    public static TextureRegion tacBoard_x;
    public static TextureRegion tacBoard_o;
    public static TextureRegion tacBoard;
    public static TextureAtlas atlas;
    public static TextureAtlas atlas_new;
    private static TextureAtlas anim;
    public static TextureRegion cell_none;
    public static TextureRegion cell_o;
    public static TextureRegion cell_x;
    public static TextureRegion metaBoardBackground;
    public static BitmapFont font;
    public static Skin skin;
    /**
     * Frame duration in seconds for both mark animations; Cell also uses animCoeff * 29 as their
     * end time, which is 0.29 s at .01.
     */
    public static float animCoeff = .01f;
    public static Sprite highlightSprite;
    public static TextureRegion highlight;
    public static Animation oAnim;
    public static Animation xAnim;

    public static void load() {
        
        // Allows textures whose sizes are not powers of two.
        Texture.setEnforcePotImages(false);

        atlas = new TextureAtlas("data/MetaBoard.atlas");
        atlas_new = new TextureAtlas("data/MetaBoard_New.pack");
        anim = new TextureAtlas("data/MetaPack.pack");

        // Cell state images
        cell_none = atlas.findRegion("cell_state_0");
        cell_o = atlas.findRegion("cell_state_1");
        cell_x = atlas.findRegion("cell_state_2");

        tacBoard = atlas_new.findRegion("TacBoard");
        tacBoard_o = atlas_new.findRegion("TacBoard_O");
        tacBoard_x = atlas_new.findRegion("TacBoard_X");
        metaBoardBackground = atlas_new.findRegion("MainBoard");

        // Held only by the skin.
        TextureAtlas skinAtlas = new TextureAtlas("data/uiskin.atlas");
        skin = new Skin(Gdx.files.internal("data/uiskin.json"), skinAtlas);

        // The frames are all regions named O_ or X_ in the pack, in index order.
        oAnim = new Animation(animCoeff, anim.findRegions("O_"));
        xAnim = new Animation(animCoeff, anim.findRegions("X_"));
    }

    public static void dispose() {
        atlas.dispose();
        atlas_new.dispose();
        anim.dispose();
        // Disposes the skin's atlas and font too.
        skin.dispose();
    }
}

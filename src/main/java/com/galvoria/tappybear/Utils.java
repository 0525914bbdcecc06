/*
 * Keeps the shared constants of a game world fixed at GAME_WIDTH units wide, together with the
 * state and menu enums, the color palette and the helpers that derive world height and centered
 * positions. GetGameHeight writes the static scale as a side effect, so getScale only returns a
 * real value after either GetGameHeight overload has run; before that it returns the default zero.
 */
package com.galvoria.tappybear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class Utils {

    /**
     * World units per screen pixel, written only by GetGameHeight; for a 512-pixel-wide screen it
     * becomes 1024/512 = 2.
     */
    public static float scale;
    // game constants
    public static final float GAME_WIDTH = 1024;
    public static final float MARGIN_WAVES = 35;
    public static final float EDGE_BAR = 10;
    public static final float RATE_WIDTH_BAR= 0.5f;
    /**
     * Sky, waterfall and lake rates add up to exactly 1.0 (0.3 + 0.55 + 0.15), so keep that sum if
     * one of them changes.
     */
    public static final float RATE_HEIGHT_SKY= 0.3f;
    public static final float RATE_HEIGHT_WATERFALL = 0.55f;
    public static final float RATE_HEIGHT_LAKE= 0.15f;
    public static final float RATE_HEIGHT_BAR = 0.04f;
    public static final float RATE_MARGIN_BAR = 0.10f;


    public static final float BUBBLES_HEIGHT = 210;
    public static final float BUBBLES_WIDTH = 900;
    public static final float BUBBLES_DELTA = 10;


    public static final float END_BAR_RATE = 8;

    public final static float PLAY_BUTTON_MB_RATE = 0.05f;

    public static final float BOARD_BIG_RATE = 8.33f;
    public static final float BOARD_BIG_HEIGHT_RATE = 0.85f;
    public static final float BOARD_BIG_WIDTH_RATE = 0.9f;
    public static final float BOARD_BIG_TERMS_HEIGHT_RATE = 0.5f;

    public static final float BOARD_RATE = 1.3f;
    public static final float BOARD_WIDTH_RATE = 0.8f;

    public static final float RESULTBOX_RATE = 1;

    public static final float TITLE_PAUSE_RATE = 3f;
    public static final float TITLE_PAUSE_WIDTH = 800;

    public static final float TITLE_GAMEOVER_RATE= 1.5f;
    public static final float TITLE_GAMEOVER_WIDTH= 800;

    public static final float TITLE_TAPPYBEAR_RATE = 3;
    public static final float TITLE_TAPPYBEAR_WIDTH = 700;

    public static final float ADS_HEIGHT= 150;

    /**
     * Starting life is half of MAX_LIFE; note that this one is a float while MAX_LIFE is an int.
     */
    public static final float STARTING_LIFE  = 50;
    public static final int MAX_LIFE = 100;
    /**
     * Four entries; any code that indexes this array by a level or step must stay within 0 to 3.
     */
    public static final int [] SPEED_DEC_LIFE = {6, 8, 10, 12};
    public static final int BONUS_SALMON_LIFE = 2;

    public static final float ZAMPA_WIDTH= 440;
    public static final float ZAMPA_RATE= 0.75f;

    public static final int NUM_COLUMNS = 3;

    public static final float SPEED_PHRASE = 200;

    public static final float WIDTH_WATERFALL = 654;
    public static final float SPEED_WATERFALL = 80;

    public static final float RATE_DEVILFISH= 1;
    public static final float SPEED_OUT_DEVIL_FISH = 2000;

    public static final float SPEED_X_BEAR = 1600;
    public static final float SPEED_Y_BEAR = 800;
    public static final float ACC_Y_BEAR = 2400;
    public static final float BEAR_WIDTH = 350;
    public static final float BEAR_HEIGTH = 233;
    public static final float BEAR_HEIGTH_NAILS = 20;

    public static final float SPEED_X_SKELETON = 400;
    public static final float SPEED_Y_SKELETON = 900;
    public static final float ACC_Y_SKELETON = 1400;

    /**
     * Rotation is bounded between MIN and MAX, so MIN must stay at or below MAX.
     */
    public static final int ROTATION_SKELETON_MAX = 95;
    public static final int ROTATION_SKELETON_MIN = 45;


    public static final int NUM_SALMONS_INIT = 20;
    public static final float SPEED_SALMON = 1600;
    public static final int NUM_SALMONS = 5;
    public static final float RATE_SPLASH = 0.6f;
    public static final float RATE_SALMONS = 1;


    public static final float RATE_CLOUD= 5;

    public static final int SIZE_CLOUD_EXP = 220;

    public static final float SPEED_CLOUDS = 50;

    public static final float HEIGHT_TREES= 878;

    public static final float POOL_TOP_HEIGHT = 100;
    public static final float HEIGHT_TOP_WATERFALL = 30;

    public static final float HEIGHT_ROCKS_TOP = 70;



    //misc stuff
    public final static int GAME = 2;
    /**
     * The five screen ids hold the distinct values 0 to 4 and must stay distinct.
     */
    public final static int MENU = 1;
    public final static int TERMS = 3;
    public final static int TUTORIAL = 4;
    public final static int USERNAME = 0;


    public final static int BUTTON_WIDTH = 512;
    public final static int BUTTON_HEIGHT = 232;
    public final static int BUTTON_ICON_SIZE = 150;
    public final static int BUTTON_ICON_MARGIN = 40;
    public final static float BUTTON_TAP_RATE = 1.7f;
    public final static int BUTTON_TAP_WIDTH = 300;


    public enum GameStateEnum {
        START,
        CLICKTOPLAY,
        GAME,
        PAUSE,
        GAMEOVERTIME,
        GAMEOVER,
        TUTOR
    }

    public enum SideEnum {
        LEFT (0),
        RIGHT(1);

        private final int _value;

        SideEnum(int aValue) {
            this._value = aValue;
        }

        public int getValue() {
            return _value;
        }

        /**
         * Only 0 maps to LEFT; every other int, including negatives and out-of-range values, maps
         * to RIGHT. Round trips through getValue still hold for both constants.
         */
        public static SideEnum getEnum(int value) {
            switch (value) {
                case 0:
                    return LEFT;
                default:
                    return RIGHT;
            }
        }

    }


    public enum PositionEnum {
        LEFT (0),
        CENTER(1),
        RIGHT(2);

        private final int _value;

        PositionEnum(int aValue) {
            this._value = aValue;
        }

        public int getValue() {
            return _value;
        }

        /**
         * 0 gives LEFT and 1 gives CENTER; any other value falls through to RIGHT rather than
         * failing.
         */
        public static PositionEnum getEnum(int value) {
            switch (value) {
                case 0:
                    return LEFT;
                case 1:
                    return CENTER;
                default:
                    return RIGHT;
            }
        }

    }

    public enum MenuEnum {
        MAIN,
        SCORE,
        SETTINGS
    }

    /**
     * Five speed steps, so any index into this array must stay within 0 to 4.
     */
    public final static float SPEED_DEVIL_FISH [] = {250, 300, 350, 400, 500};


    /**
     * These libGDX Color objects have public mutable fields and are shared by every user, so copy
     * one before changing it.
     */
    public final static Color ORANGE = new Color(0.9372549f, 0.21568628f, 0.14117648f, 1f);
    public final static Color BROWN = new Color(0.47058824f, 0.17254902f, 0.13333334f, 1f);
    public final static Color YELLOW_FLASHING_BAR = new Color(1f, 0.84705883f, 0f, 1f);
    public final static Color GREY_BACK_BAR = new Color(0.28627452f, 0.28627452f, 0.28627452f, 1f);

    /**
     * Reads the current backbuffer size from Gdx.graphics, so it needs the libGDX graphics backend
     * to be running.
     */
    public static float GetGameHeight() {
        return GetGameHeight(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    // scales the screen height to a game world that is always GAME_WIDTH wide
    public static float GetGameHeight(int w, int h) {

        // The division is done in floats because GAME_WIDTH is a float; a width of 0 yields
        // infinity. For a 2048x1536 screen, scale = 0.5 and the returned height is 768.
        scale = GAME_WIDTH/w;

        return (h * scale);
    }

    public static float getScale() {
        return scale;
    }

    public final static Color BLU_WATERFALL = new Color(0.07058824f, 0.7294118f, 0.9163347f, 1f);
    /**
     * Five sky colors; code that picks one by index must stay within 0 to 4.
     */
    public final static Color [] SKY=  {    new Color(0.4627451f, 0.9254902f, 1f, 1f),
                                            new Color(0.20392157f, 0.8980392f, 0.96862745f, 1f),
                                            new Color(0f, 0.50980395f, 0.8980392f, 1f),
                                            new Color(0.9372549f, 0.85490197f, 0.91764706f, 1f),
                                            new Color(0.45882353f, 0.49411765f, 0.9882353f, 1f)};
    /**
     * Left x that centers an object of the given width in the world. A width of 700 gives 512 -
     * 350 = 162.
     */
    public static float GetMyX(float Width ) {
        return GAME_WIDTH/2 - Width/2;
    }

    /**
     * Unlike GetMyX, this centers within a caller-supplied parent height. Parent 768 and height
     * 232 give 384 - 116 = 268.
     */
    public static float GetMyY(float FatherHeight, float MyHeight) {
        return  FatherHeight/2 - MyHeight/2;
    }
}

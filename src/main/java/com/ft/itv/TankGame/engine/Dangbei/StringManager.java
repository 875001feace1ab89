/*
 * Names keys and file names as string constants, most of them equal to their own identifiers.
 * Interface fields are implicitly public static final, so the ones declared without final are
 * constants too.
 */
package com.ft.itv.TankGame.engine.Dangbei;

public interface StringManager {
    public static final String word_score = "word_score";
    public static final String word_task = "word_task";
    public static final String word_life = "word_life";
    public static final String word_range = "word_range";
    public static final String itemBG = "itemBG";
    public static final String messageRect = "messageRect";
    public static final String btn_goon = "btn_goon";
    public static final String btn_selectMe = "btn_selectMe";
    public static final String btn_world = "btn_world";
    public static final String btn_back = "btn_back";
    public static final String cats = "cats";
    public static final String powerBg = "powerBg";
    public static final String power = "power";
    public static final String hit = "hit";
    public static final String buff_0 = "buff_0";
    public static final String buff_1 = "buff_1";
    public static final String buff_2 = "buff_2";

    public static final String gameBar = "gameBar";

    public static final String levelIcon = "levelIcon";
    public static final String levelCount = "levelCount";
    public static final String winIcon = "winIcon";
    public static final String loseIcon = "loseIcon";

    public static final String smallRect = "smallRect";

    /**
     * These lack the final modifier but are still final, because interface fields always are.
     */
    public static String ScoreWord = "ScoreWord";
    public static String ScoreNum = "ScoreNum";
    public static String lifeIcon = "lifeIcon";
    public static String scoreBG = "scoreBG";
    public static String gameWin = "gameWin";
    public static String gameLose = "gameLose";

    public static String arrow1 = "arrow1";
    public static String arrow2 = "arrow2";
    public static String arrow3 = "arrow3";

    /**
     * Only this constant carries a file extension; the rest are bare names.
     */
    public final static String loading = "load.png";

    public static final String taskInfo = "taskInfo";
    public static final String selectCat = "selectCat";
    public static final String btn_unlock = "btn_unlock";
    public static final String btn_buy = "btn_buy";
    public static final String needMoney = "needMoney";
    public static final String btn_levelUp = "btn_levelUp";
    public static final String btn_levelOut = "btn_levelOut";
    public static final String openOp = "openOp";

    /**
     * A jagged table of four rows holding four, four, three and zero names. The reference is
     * final, but the array elements can still be reassigned.
     */
    public final static String[][] decoration = { { "B0_0", "B0_1", "B0_2", "B0_3" }, { "B0_4", "B0_5", "B0_6", "B0_7" },
            { "B0_8", "B0_9", "B0_10" }, {} };

    public static final String btn_joinGame = "btn_joinGame";

    /**
     * stage1 to stage4 follow the same rule, each value equal to its identifier.
     */
    public final static String stage1 = "stage1";
    public final static String stage2 = "stage2";
    public final static String stage3 = "stage3";
    public final static String stage4 = "stage4";

}

/*
 * Maps each ActionBar2.ActionBarStyle constant's ordinal to a fixed case number, 1 to 4, so a
 * switch over a style can branch on a plain int.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ui.ActionBar2;

// Ordinal lookup table for switches over ActionBar2.ActionBarStyle
public class ActionBarStyleSwitchMap {
    /**
     * There is one slot per style at run time; a style not set below stays 0, which no case uses.
     */
    public static final int[] $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar2$ActionBarStyle = new int[ActionBar2.ActionBarStyle.values().length];

    static {
        // A NoSuchFieldError for a missing constant is swallowed so the remaining entries still
        // load.
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar2$ActionBarStyle[ActionBar2.ActionBarStyle.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar2$ActionBarStyle[ActionBar2.ActionBarStyle.ONLY_TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar2$ActionBarStyle[ActionBar2.ActionBarStyle.TITLE_AND_LEFT_BTN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar2$ActionBarStyle[ActionBar2.ActionBarStyle.TITLE_AND_RIGHT_BTN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Maps each ActionBar.Mode constant's ordinal to a fixed case number, 1 to 4, so a switch over a
 * mode can branch on a plain int.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.ui.ActionBar;

// Ordinal lookup table for switches over ActionBar.Mode
public class ActionBarModeSwitchMap {
    /**
     * Sized from the enum at run time; a constant with no assignment below keeps 0, which matches
     * no case.
     */
    public static final int[] $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar$Mode = new int[ActionBar.Mode.values().length];

    static {
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar$Mode[ActionBar.Mode.FULL_SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar$Mode[ActionBar.Mode.TITLE_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar$Mode[ActionBar.Mode.TITLE_AND_SERACH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvino$taobao$demo$m1$ui$ActionBar$Mode[ActionBar.Mode.HOME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Holds 137 int constants, arrayItem0 through arrayItem136, each giving one resource id; the class
 * has no methods or state, and callers only read the values. Every value follows one rule:
 * arrayItemN equals 2130903040 plus N, so the ids form one unbroken run from 2130903040 to
 * 2130903176. The fields are declared in six blocks that are out of numeric order, which does not
 * change any value. Each field is a static final int set to a literal, so it is a compile-time
 * constant that Java copies into every class that reads it. A changed value here only reaches
 * those classes once they are recompiled too.
 */
package unnamed;

/**
 * 资源id
 */
public final class ArrayResourceIds {
    /**
     * First block, arrayItem26 to arrayItem51, one apart. arrayItem26 is 2130903040 + 26 =
     * 2130903066 and arrayItem51 is 2130903040 + 51 = 2130903091. Keeping the base-plus-index rule
     * means the suffix alone gives each value.
     */
    public static final int arrayItem26 = 2130903066;

    public static final int arrayItem27 = 2130903067;

    public static final int arrayItem28 = 2130903068;

    public static final int arrayItem29 = 2130903069;

    public static final int arrayItem30 = 2130903070;

    public static final int arrayItem31 = 2130903071;

    public static final int arrayItem32 = 2130903072;

    public static final int arrayItem33 = 2130903073;

    public static final int arrayItem34 = 2130903074;

    public static final int arrayItem35 = 2130903075;

    public static final int arrayItem36 = 2130903076;

    public static final int arrayItem37 = 2130903077;

    public static final int arrayItem38 = 2130903078;

    public static final int arrayItem39 = 2130903079;

    public static final int arrayItem40 = 2130903080;

    public static final int arrayItem41 = 2130903081;

    public static final int arrayItem42 = 2130903082;

    public static final int arrayItem43 = 2130903083;

    public static final int arrayItem44 = 2130903084;

    public static final int arrayItem45 = 2130903085;

    public static final int arrayItem46 = 2130903086;

    public static final int arrayItem47 = 2130903087;

    public static final int arrayItem48 = 2130903088;

    public static final int arrayItem49 = 2130903089;

    public static final int arrayItem50 = 2130903090;

    public static final int arrayItem51 = 2130903091;

    /**
     * arrayItem0 is the base of the whole run, 2130903040 + 0. It sits between the 51 and 78
     * blocks, yet it is the lowest value in the class.
     */
    public static final int arrayItem0 = 2130903040;

    /**
     * Block arrayItem78 to arrayItem103 runs from 2130903040 + 78 = 2130903118 up to 2130903040 +
     * 103 = 2130903143. It is declared before the 52 to 77 block, though its values are higher.
     */
    public static final int arrayItem78 = 2130903118;

    public static final int arrayItem79 = 2130903119;

    public static final int arrayItem80 = 2130903120;

    public static final int arrayItem81 = 2130903121;

    public static final int arrayItem82 = 2130903122;

    public static final int arrayItem83 = 2130903123;

    public static final int arrayItem84 = 2130903124;

    public static final int arrayItem85 = 2130903125;

    public static final int arrayItem86 = 2130903126;

    public static final int arrayItem87 = 2130903127;

    public static final int arrayItem88 = 2130903128;

    public static final int arrayItem89 = 2130903129;

    public static final int arrayItem90 = 2130903130;

    public static final int arrayItem91 = 2130903131;

    public static final int arrayItem92 = 2130903132;

    public static final int arrayItem93 = 2130903133;

    public static final int arrayItem94 = 2130903134;

    public static final int arrayItem95 = 2130903135;

    public static final int arrayItem96 = 2130903136;

    public static final int arrayItem97 = 2130903137;

    public static final int arrayItem98 = 2130903138;

    public static final int arrayItem99 = 2130903139;

    public static final int arrayItem100 = 2130903140;

    public static final int arrayItem101 = 2130903141;

    public static final int arrayItem102 = 2130903142;

    public static final int arrayItem103 = 2130903143;

    /**
     * Block arrayItem52 to arrayItem77 fills the gap between arrayItem51 (2130903091) and
     * arrayItem78 (2130903118). It holds 2130903092 through 2130903117, which is 26 ids with none
     * skipped.
     */
    public static final int arrayItem52 = 2130903092;

    public static final int arrayItem53 = 2130903093;

    public static final int arrayItem54 = 2130903094;

    public static final int arrayItem55 = 2130903095;

    public static final int arrayItem56 = 2130903096;

    public static final int arrayItem57 = 2130903097;

    public static final int arrayItem58 = 2130903098;

    public static final int arrayItem59 = 2130903099;

    public static final int arrayItem60 = 2130903100;

    public static final int arrayItem61 = 2130903101;

    public static final int arrayItem62 = 2130903102;

    public static final int arrayItem63 = 2130903103;

    public static final int arrayItem64 = 2130903104;

    public static final int arrayItem65 = 2130903105;

    public static final int arrayItem66 = 2130903106;

    public static final int arrayItem67 = 2130903107;

    public static final int arrayItem68 = 2130903108;

    public static final int arrayItem69 = 2130903109;

    public static final int arrayItem70 = 2130903110;

    public static final int arrayItem71 = 2130903111;

    public static final int arrayItem72 = 2130903112;

    public static final int arrayItem73 = 2130903113;

    public static final int arrayItem74 = 2130903114;

    public static final int arrayItem75 = 2130903115;

    public static final int arrayItem76 = 2130903116;

    public static final int arrayItem77 = 2130903117;

    /**
     * Block arrayItem104 to arrayItem136 holds 33 ids, each one more than the one before. It ends
     * at the highest value in the class, 2130903040 + 136 = 2130903176.
     */
    public static final int arrayItem104 = 2130903144;

    public static final int arrayItem105 = 2130903145;

    public static final int arrayItem106 = 2130903146;

    public static final int arrayItem107 = 2130903147;

    public static final int arrayItem108 = 2130903148;

    public static final int arrayItem109 = 2130903149;

    public static final int arrayItem110 = 2130903150;

    public static final int arrayItem111 = 2130903151;

    public static final int arrayItem112 = 2130903152;

    public static final int arrayItem113 = 2130903153;

    public static final int arrayItem114 = 2130903154;

    public static final int arrayItem115 = 2130903155;

    public static final int arrayItem116 = 2130903156;

    public static final int arrayItem117 = 2130903157;

    public static final int arrayItem118 = 2130903158;

    public static final int arrayItem119 = 2130903159;

    public static final int arrayItem120 = 2130903160;

    public static final int arrayItem121 = 2130903161;

    public static final int arrayItem122 = 2130903162;

    public static final int arrayItem123 = 2130903163;

    public static final int arrayItem124 = 2130903164;

    public static final int arrayItem125 = 2130903165;

    public static final int arrayItem126 = 2130903166;

    public static final int arrayItem127 = 2130903167;

    public static final int arrayItem128 = 2130903168;

    public static final int arrayItem129 = 2130903169;

    public static final int arrayItem130 = 2130903170;

    public static final int arrayItem131 = 2130903171;

    public static final int arrayItem132 = 2130903172;

    public static final int arrayItem133 = 2130903173;

    public static final int arrayItem134 = 2130903174;

    public static final int arrayItem135 = 2130903175;

    public static final int arrayItem136 = 2130903176;

    /**
     * Last block, arrayItem1 to arrayItem25, covers the values between the base and the first
     * block. It runs from 2130903041 for arrayItem1 to 2130903065 for arrayItem25, one below
     * arrayItem26 (2130903066).
     */
    public static final int arrayItem1 = 2130903041;

    public static final int arrayItem2 = 2130903042;

    public static final int arrayItem3 = 2130903043;

    public static final int arrayItem4 = 2130903044;

    public static final int arrayItem5 = 2130903045;

    public static final int arrayItem6 = 2130903046;

    public static final int arrayItem7 = 2130903047;

    public static final int arrayItem8 = 2130903048;

    public static final int arrayItem9 = 2130903049;

    public static final int arrayItem10 = 2130903050;

    public static final int arrayItem11 = 2130903051;

    public static final int arrayItem12 = 2130903052;

    public static final int arrayItem13 = 2130903053;

    public static final int arrayItem14 = 2130903054;

    public static final int arrayItem15 = 2130903055;

    public static final int arrayItem16 = 2130903056;

    public static final int arrayItem17 = 2130903057;

    public static final int arrayItem18 = 2130903058;

    public static final int arrayItem19 = 2130903059;

    public static final int arrayItem20 = 2130903060;

    public static final int arrayItem21 = 2130903061;

    public static final int arrayItem22 = 2130903062;

    public static final int arrayItem23 = 2130903063;

    public static final int arrayItem24 = 2130903064;

    public static final int arrayItem25 = 2130903065;
}

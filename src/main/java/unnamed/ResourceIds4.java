/*
 * Holds a flat table of named int constants that the class doc calls string resource ids. The
 * class declares no methods and no instance state, so other code only reads these fields by name.
 * Each field is a static final int set from a literal, which makes it a compile-time constant.
 * javac copies such values into every class that uses them, so a changed value only takes effect
 * in callers that are recompiled. Constant expressions like these may also serve as case labels in
 * a switch.
 */
package unnamed;

/** String resource ids. */
public final class ResourceIds4
{
	/**
	 * Names run A to Z, then LowerA onward, but that order is unrelated to the values. For
	 * example, resourceIdA is 0x7f07001e while the next field, resourceIdB, is 0x7f07001d, one
	 * lower. Never assume neighbouring fields hold neighbouring numbers; always refer to a field
	 * by its name.
	 */
	public static final int resourceIdA = 0x7f07001e;

	public static final int resourceIdB = 0x7f07001d;

	public static final int resourceIdC = 0x7f070020;

	public static final int resourceIdD = 0x7f070031;

	public static final int resourceIdE = 0x7f07009b;

	public static final int resourceIdF = 0x7f0700c9;

	public static final int resourceIdG = 0x7f0700e6;

	public static final int resourceIdH = 0x7f07008d;

	public static final int resourceIdI = 0x7f0700cd;

	public static final int resourceIdJ = 0x7f07008c;

	public static final int resourceIdK = 0x7f07009e;

	public static final int resourceIdL = 0x7f0700d4;

	public static final int resourceIdM = 0x7f07008f;

	public static final int resourceIdN = 0x7f0700ba;

	public static final int resourceIdO = 0x7f0700a0;

	public static final int resourceIdP = 0x7f070074;

	public static final int resourceIdQ = 0x7f070075;

	public static final int resourceIdR = 0x7f0700d5;

	public static final int resourceIdS = 0x7f070087;

	public static final int resourceIdT = 0x7f0700dd;

	public static final int resourceIdU = 0x7f07008a;

	public static final int resourceIdV = 0x7f070095;

	public static final int resourceIdW = 0x7f070098;

	public static final int resourceIdX = 0x7f070096;

	public static final int resourceIdY = 0x7f0700c8;

	public static final int resourceIdZ = 0x7f070097;

	public static final int resourceIdLowerA = 0x7f07008b;

	public static final int resourceIdLowerAA = 0x7f0700cc;

	public static final int resourceIdLowerAB = 0x7f0700cb;

	public static final int resourceIdLowerAC = 0x7f0700ca;

	public static final int resourceIdLowerAD = 0x7f07009a;

	public static final int resourceIdLowerAE = 0x7f0700d9;

	public static final int resourceIdLowerAF = 0x7f0700e7;

	public static final int resourceIdLowerAG = 0x7f070003;

	public static final int resourceIdLowerAH = 0x7f07000e;

	public static final int resourceIdLowerAI = 0x7f07000f;

	public static final int resourceIdLowerAJ = 0x7f070099;

	public static final int resourceIdLowerAK = 0x7f070036;

	public static final int resourceIdLowerAL = 0x7f0700c6;

	public static final int resourceIdLowerAM = 0x7f070056;

	public static final int resourceIdLowerAN = 0x7f0700d8;

	public static final int resourceIdLowerAO = 0x7f070019;

	public static final int resourceIdLowerAP = 0x7f07001a;

	public static final int resourceIdLowerAQ = 0x7f07001b;

	public static final int resourceIdLowerAR = 0x7f070018;

	public static final int resourceIdLowerAS = 0x7f070016;

	public static final int resourceIdLowerAT = 0x7f070017;

	public static final int resourceIdLowerAU = 0x7f070093;

	public static final int resourceIdLowerAV = 0x7f07003a;

	public static final int resourceIdLowerAW = 0x7f070035;

	public static final int resourceIdLowerAX = 0x7f070034;

	public static final int resourceIdLowerAY = 0x7f070039;

	public static final int resourceIdLowerAZ = 0x7f070033;

	public static final int resourceIdLowerAa = 0x7f070062;

	public static final int resourceIdLowerAb = 0x7f07005e;

	public static final int resourceIdLowerAc = 0x7f070060;

	public static final int resourceIdLowerAd = 0x7f070063;

	public static final int resourceIdLowerAe = 0x7f070061;

	public static final int resourceIdLowerAf = 0x7f07005d;

	public static final int resourceIdLowerAg = 0x7f07006c;

	public static final int resourceIdLowerAh = 0x7f07006e;

	public static final int resourceIdLowerAi = 0x7f07006d;

	public static final int resourceIdLowerAj = 0x7f070071;

	public static final int resourceIdLowerAk = 0x7f07006f;

	public static final int resourceIdLowerAl = 0x7f070070;

	public static final int resourceIdLowerAm = 0x7f070067;

	public static final int resourceIdLowerAn = 0x7f07006a;

	public static final int resourceIdLowerAo = 0x7f07006b;

	public static final int resourceIdLowerAp = 0x7f070068;

	public static final int resourceIdLowerAq = 0x7f070065;

	public static final int resourceIdLowerAr = 0x7f070066;

	public static final int resourceIdLowerAs = 0x7f070069;

	public static final int resourceIdLowerAt = 0x7f070064;

	public static final int resourceIdLowerAu = 0x7f07005f;

	public static final int resourceIdLowerAv = 0x7f0700a5;

	public static final int resourceIdLowerAw = 0x7f070094;

	public static final int resourceIdLowerAx = 0x7f07009c;

	public static final int resourceIdLowerAy = 0x7f0700c2;

	public static final int resourceIdLowerAz = 0x7f070088;

	public static final int resourceIdLowerB = 0x7f070037;

	public static final int resourceIdLowerBA = 0x7f0700d7;

	public static final int resourceIdLowerBB = 0x7f0700da;

	public static final int resourceIdLowerBC = 0x7f070083;

	public static final int resourceIdLowerBD = 0x7f070073;

	public static final int resourceIdLowerBE = 0x7f0700ec;

	public static final int resourceIdLowerBF = 0x7f070072;

	public static final int resourceIdLowerBG = 0x7f0700c3;

	public static final int resourceIdLowerBH = 0x7f0700ed;

	public static final int resourceIdLowerBI = 0x7f0700dc;

	public static final int resourceIdLowerBJ = 0x7f0700db;

	public static final int resourceIdLowerBK = 0x7f0700c5;

	public static final int resourceIdLowerBL = 0x7f070038;

	public static final int resourceIdLowerBM = 0x7f070057;

	public static final int resourceIdLowerBN = 0x7f07009d;

	public static final int resourceIdLowerBO = 0x7f070085;

	public static final int resourceIdLowerBP = 0x7f070084;

	public static final int resourceIdLowerBQ = 0x7f070006;

	public static final int resourceIdLowerBR = 0x7f0700a2;

	public static final int resourceIdLowerBS = 0x7f0700d2;

	public static final int resourceIdLowerBT = 0x7f07007b;

	public static final int resourceIdLowerBU = 0x7f070078;

	public static final int resourceIdLowerBV = 0x7f070079;

	public static final int resourceIdLowerBW = 0x7f07007a;

	public static final int resourceIdLowerBX = 0x7f07007c;

	public static final int resourceIdLowerBY = 0x7f0700e8;

	public static final int resourceIdLowerBZ = 0x7f0700ea;

	public static final int resourceIdLowerBa = 0x7f0700ce;

	public static final int resourceIdLowerBb = 0x7f07005c;

	public static final int resourceIdLowerBc = 0x7f0700bd;

	public static final int resourceIdLowerBd = 0x7f0700c1;

	public static final int resourceIdLowerBe = 0x7f0700be;

	public static final int resourceIdLowerBf = 0x7f0700c0;

	public static final int resourceIdLowerBg = 0x7f0700bc;

	public static final int resourceIdLowerBh = 0x7f0700bf;

	public static final int resourceIdLowerBi = 0x7f0700e4;

	public static final int resourceIdLowerBj = 0x7f0700b0;

	public static final int resourceIdLowerBk = 0x7f0700ae;

	public static final int resourceIdLowerBl = 0x7f0700b4;

	public static final int resourceIdLowerBm = 0x7f0700bb;

	public static final int resourceIdLowerBn = 0x7f0700b6;

	public static final int resourceIdLowerBo = 0x7f0700b3;

	public static final int resourceIdLowerBp = 0x7f0700b2;

	public static final int resourceIdLowerBq = 0x7f0700ad;

	public static final int resourceIdLowerBr = 0x7f0700af;

	public static final int resourceIdLowerBs = 0x7f0700b5;

	public static final int resourceIdLowerBt = 0x7f0700b7;

	public static final int resourceIdLowerBu = 0x7f0700b1;

	public static final int resourceIdLowerBv = 0x7f070090;

	public static final int resourceIdLowerBw = 0x7f070091;

	public static final int resourceIdLowerBx = 0x7f07008e;

	public static final int resourceIdLowerBy = 0x7f07005a;

	public static final int resourceIdLowerBz = 0x7f070002;

	public static final int resourceIdLowerC = 0x7f070015;

	public static final int resourceIdLowerCA = 0x7f070053;

	public static final int resourceIdLowerCB = 0x7f070047;

	public static final int resourceIdLowerCC = 0x7f070051;

	public static final int resourceIdLowerCD = 0x7f07004f;

	public static final int resourceIdLowerCE = 0x7f07004d;

	public static final int resourceIdLowerCF = 0x7f070049;

	public static final int resourceIdLowerCG = 0x7f07004c;

	public static final int resourceIdLowerCH = 0x7f07004b;

	public static final int resourceIdLowerCI = 0x7f07004a;

	public static final int resourceIdLowerCJ = 0x7f070041;

	public static final int resourceIdLowerCK = 0x7f07003b;

	public static final int resourceIdLowerCL = 0x7f07003c;

	public static final int resourceIdLowerCM = 0x7f070043;

	public static final int resourceIdLowerCN = 0x7f070055;

	public static final int resourceIdLowerCO = 0x7f070052;

	public static final int resourceIdLowerCP = 0x7f070077;

	public static final int resourceIdLowerCQ = 0x7f070092;

	public static final int resourceIdLowerCR = 0x7f0700ef;

	public static final int resourceIdLowerCS = 0x7f0700e9;

	public static final int resourceIdLowerCT = 0x7f0700eb;

	public static final int resourceIdLowerCU = 0x7f07009f;

	public static final int resourceIdLowerCV = 0x7f0700a4;

	public static final int resourceIdLowerCW = 0x7f0700a3;

	public static final int resourceIdLowerCX = 0x7f0700b9;

	public static final int resourceIdLowerCY = 0x7f0700b8;

	public static final int resourceIdLowerCZ = 0x7f0700a1;

	public static final int resourceIdLowerCa = 0x7f070080;

	public static final int resourceIdLowerCb = 0x7f07007d;

	public static final int resourceIdLowerCc = 0x7f07007e;

	public static final int resourceIdLowerCd = 0x7f07007f;

	public static final int resourceIdLowerCe = 0x7f0700e2;

	public static final int resourceIdLowerCf = 0x7f0700e3;

	public static final int resourceIdLowerCg = 0x7f0700e1;

	public static final int resourceIdLowerCh = 0x7f0700de;

	public static final int resourceIdLowerCi = 0x7f0700e0;

	public static final int resourceIdLowerCj = 0x7f0700df;

	public static final int resourceIdLowerCk = 0x7f0700c4;

	public static final int resourceIdLowerCl = 0x7f070007;

	public static final int resourceIdLowerCm = 0x7f0700d6;

	public static final int resourceIdLowerCn = 0x7f0700ac;

	public static final int resourceIdLowerCo = 0x7f070046;

	public static final int resourceIdLowerCp = 0x7f070040;

	public static final int resourceIdLowerCq = 0x7f070045;

	public static final int resourceIdLowerCr = 0x7f07003f;

	public static final int resourceIdLowerCs = 0x7f070044;

	public static final int resourceIdLowerCt = 0x7f07003d;

	public static final int resourceIdLowerCu = 0x7f07003e;

	public static final int resourceIdLowerCv = 0x7f070042;

	public static final int resourceIdLowerCw = 0x7f070054;

	public static final int resourceIdLowerCx = 0x7f07004e;

	public static final int resourceIdLowerCy = 0x7f070048;

	public static final int resourceIdLowerCz = 0x7f070050;

	public static final int resourceIdLowerD = 0x7f070013;

	public static final int resourceIdLowerDA = 0x7f0700ee;

	public static final int resourceIdLowerDB = 0x7f07001c;

	public static final int resourceIdLowerDC = 0x7f070032;

	public static final int resourceIdLowerDD = 0x7f070009;

	public static final int resourceIdLowerDE = 0x7f070082;

	public static final int resourceIdLowerDF = 0x7f0700e5;

	public static final int resourceIdLowerDa = 0x7f0700d1;

	public static final int resourceIdLowerDb = 0x7f070086;

	public static final int resourceIdLowerDc = 0x7f0700d3;

	public static final int resourceIdLowerDd = 0x7f0700d0;

	public static final int resourceIdLowerDe = 0x7f0700cf;

	public static final int resourceIdLowerDf = 0x7f070076;

	public static final int resourceIdLowerDg = 0x7f070081;

	public static final int resourceIdLowerDh = 0x7f070059;

	public static final int resourceIdLowerDi = 0x7f070012;

	public static final int resourceIdLowerDj = 0x7f070004;

	public static final int resourceIdLowerDk = 0x7f070005;

	public static final int resourceIdLowerDl = 0x7f07000b;

	public static final int resourceIdLowerDm = 0x7f07000a;

	public static final int resourceIdLowerDn = 0x7f07000c;

	public static final int resourceIdLowerDo2 = 0x7f0700c7;

	public static final int resourceIdLowerDp = 0x7f070008;

	public static final int resourceIdLowerDq = 0x7f0700a8;

	public static final int resourceIdLowerDr = 0x7f0700a6;

	public static final int resourceIdLowerDs = 0x7f0700aa;

	public static final int resourceIdLowerDt = 0x7f0700ab;

	public static final int resourceIdLowerDu = 0x7f0700a9;

	public static final int resourceIdLowerDv = 0x7f0700a7;

	public static final int resourceIdLowerDw = 0x7f070089;

	public static final int resourceIdLowerDx = 0x7f070058;

	public static final int resourceIdLowerDy = 0x7f07000d;

	public static final int resourceIdLowerDz = 0x7f07005b;

	public static final int resourceIdLowerE = 0x7f070014;

	public static final int resourceIdLowerF = 0x7f070001;

	/**
	 * Every field shares the high part 0x7f07 and differs only in the low byte. The values run
	 * from 0x7f070000 here, the smallest, up to 0x7f0700ef in resourceIdLowerCR.
	 */
	public static final int resourceIdLowerG = 0x7f070000;

	public static final int resourceIdLowerH = 0x7f070028;

	public static final int resourceIdLowerI = 0x7f070023;

	public static final int resourceIdLowerJ = 0x7f070026;

	public static final int resourceIdLowerK = 0x7f070024;

	public static final int resourceIdLowerL = 0x7f070025;

	public static final int resourceIdLowerM = 0x7f070022;

	public static final int resourceIdLowerN = 0x7f070027;

	public static final int resourceIdLowerO = 0x7f070029;

	public static final int resourceIdLowerP = 0x7f070030;

	public static final int resourceIdLowerQ = 0x7f07002b;

	public static final int resourceIdLowerR = 0x7f07002e;

	public static final int resourceIdLowerS = 0x7f07002c;

	public static final int resourceIdLowerT = 0x7f07002d;

	public static final int resourceIdLowerU = 0x7f07002a;

	public static final int resourceIdLowerV = 0x7f07002f;

	public static final int resourceIdLowerW = 0x7f070021;

	public static final int resourceIdLowerX = 0x7f070010;

	public static final int resourceIdLowerY = 0x7f07001f;

	public static final int resourceIdLowerZ = 0x7f070011;
}

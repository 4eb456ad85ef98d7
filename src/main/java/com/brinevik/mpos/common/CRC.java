/*
 * Computes CRC checksums over whole byte arrays: a 16-bit one driven by a 256-entry table, and a
 * 32-bit one computed bit by bit. Each folds the bytes into a running value from the first to the
 * last, and the public methods set the start value, run the fold and pass the result to converter
 * for its byte form.
 */
package com.brinevik.mpos.common;

/**
 * CRC校验实现类<br>
 * 接口getCRC16,getCRC32<br>
 */
public class CRC {
	/**
	 * It is indexed by a value masked to 0 to 255, so it must keep exactly 256 entries.
	 */
	private static final short[] crc_map = { 0,-16191,-15999,320,-15615,960,640,-15807,-14847,1728,1920,-14527,1280,-14911,-15231,1088,
		   -13311,3264,3456,-12991,3840,-12351,-12671,3648,2560,-13631,-13439,2880,-14079,2496,2176,-14271,
		   -10239,6336,6528,-9919,6912,-9279,-9599,6720,7680,-8511,-8319,8000,-8959,7616,7296,-9151,
		   5120,-11071,-10879,5440,-10495,6080,5760,-10687,-11775,4800,4992,-11455,4352,-11839,-12159,4160,
		   -4095,12480,12672,-3775,13056,-3135,-3455,12864,13824,-2367,-2175,14144,-2815,13760,13440,-3007,
		   15360,-831,-639,15680,-255,16320,16000,-447,-1535,15040,15232,-1215,14592,-1599,-1919,14400,
		   10240,-5951,-5759,10560,-5375,11200,10880,-5567,-4607,11968,12160,-4287,11520,-4671,-4991,11328,
		   -7167,9408,9600,-6847,9984,-6207,-6527,9792,8704,-7487,-7295,9024,-7935,8640,8320,-8127,
		   -24575,24768,24960,-24255,25344,-23615,-23935,25152,26112,-22847,-22655,26432,-23295,26048,25728,-23487,
		   27648,-21311,-21119,27968,-20735,28608,28288,-20927,-22015,27328,27520,-21695,26880,-22079,-22399,26688,
		   30720,-18239,-18047,31040,-17663,31680,31360,-17855,-16895,32448,32640,-16575,32000,-16959,-17279,31808,
		   -19455,29888,30080,-19135,30464,-18495,-18815,30272,29184,-19775,-19583,29504,-20223,29120,28800,-20415,
		   20480,-28479,-28287,20800,-27903,21440,21120,-28095,-27135,22208,22400,-26815,21760,-27199,-27519,21568,
		   -25599,23744,23936,-25279,24320,-24639,-24959,24128,23040,-25919,-25727,23360,-26367,22976,22656,-26559,
		   -30719,18624,18816,-30399,19200,-29759,-30079,19008,19968,-28991,-28799,20288,-29439,19904,19584,-29631,
		   17408,-31551,-31359,17728,-30975,18368,18048,-31167,-32255,17088,17280,-31935,16640,-32319,-32639,16448 };

	private static short crc16_byte(short oldcrc, byte onech) {
		// The low byte of oldcrc XOR the data byte picks the table entry, which is XORed with the
		// old high byte shifted down; & binds tighter than ^, and the 0xff masks undo the sign
		// extension of both the short and the byte.
		return (short) ((oldcrc >> 8) & 0xff 
				^ crc_map[(oldcrc ^ onech) & 0xff]);
	}
	
	/**
	 * One byte of the standard CRC-32: reflected, polynomial EDB88320, a bit at a time.
	 */
	private static int crc32_byte(int oldcrc, byte onech) {
		oldcrc ^= onech & 0xff;
		for (int bit = 0; bit < 8; bit++) {
			// -(oldcrc & 1) is all ones when the low bit is set and zero otherwise, so the
			// polynomial is XORed in only then; >>> shifts in zeros.
			oldcrc = (oldcrc >>> 1) ^ (0xEDB88320 & -(oldcrc & 1));
		}
		return oldcrc;
	}

	private static short crc16(short oldcrc, byte[] pdata, int datasize) {
		// datasize bounds the loop, and the public callers pass the full length; an empty array
		// leaves the start value unchanged.
		for (int i = 0; i < datasize; i++) {
			oldcrc = crc16_byte(oldcrc, pdata[i]);
		}
		return oldcrc;
	}
	
	private static int crc32(int oldcrc, byte[] pdata, int datasize) {
		for (int i = 0; i < datasize; i++) {
			oldcrc = crc32_byte(oldcrc, pdata[i]);
		}
		return oldcrc;
	}

	/**
	 * 获取CRC16
	 * 
	 * @param data
	 *            原始数据
	 * @return CRC16校验码
	 */
	public static byte[] getCRC16(byte[] data) {
		// The fold starts from 0, so an empty array yields 0.
		short crcValue = 0;
		crcValue = crc16(crcValue, data, data.length);
		// The low 16 bits; the short itself is negative from 8000 up.
		return converter.intToByteArray2(crcValue & 0xFFFF);
	}

	/**
	 * 获取CRC32
	 * 
	 * @param data
	 *            原始数据
	 * @return CRC32校验码
	 */
	public static byte[] getCRC32(byte[] data) {
		// Starts at FFFFFFFF and is inverted at the end, as the standard CRC-32 is.
		int crcValue = 0xFFFFFFFF;
		crcValue = crc32(crcValue, data, data.length);
		// For an empty array FFFFFFFF comes back unchanged, and its complement gives 0.
		return converter.intToByteArray4(~crcValue);
	}
}

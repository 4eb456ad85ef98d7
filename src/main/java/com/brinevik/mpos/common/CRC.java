package com.brinevik.mpos.common;

/**
 * CRC校验实现类<br>
 * 接口getCRC16,getCRC32<br>
 */
public class CRC {
	private static final short[] crc_map = { 0,(short)-16191,(short)-15999,320,(short)-15615,960,640,(short)-15807,(short)-14847,1728,1920,(short)-14527,1280,(short)-14911,(short)-15231,1088,
		   (short)-13311,3264,3456,(short)-12991,3840,(short)-12351,(short)-12671,3648,2560,(short)-13631,(short)-13439,2880,(short)-14079,2496,2176,(short)-14271,
		   (short)-10239,6336,6528,(short)-9919,6912,(short)-9279,(short)-9599,6720,7680,(short)-8511,(short)-8319,8000,(short)-8959,7616,7296,(short)-9151,
		   5120,(short)-11071,(short)-10879,5440,(short)-10495,6080,5760,(short)-10687,(short)-11775,4800,4992,(short)-11455,4352,(short)-11839,(short)-12159,4160,
		   (short)-4095,12480,12672,(short)-3775,13056,(short)-3135,(short)-3455,12864,13824,(short)-2367,(short)-2175,14144,(short)-2815,13760,13440,(short)-3007,
		   15360,(short)-831,(short)-639,15680,(short)-255,16320,16000,(short)-447,(short)-1535,15040,15232,(short)-1215,14592,(short)-1599,(short)-1919,14400,
		   10240,(short)-5951,(short)-5759,10560,(short)-5375,11200,10880,(short)-5567,(short)-4607,11968,12160,(short)-4287,11520,(short)-4671,(short)-4991,11328,
		   (short)-7167,9408,9600,(short)-6847,9984,(short)-6207,(short)-6527,9792,8704,(short)-7487,(short)-7295,9024,(short)-7935,8640,8320,(short)-8127,
		   (short)-24575,24768,24960,(short)-24255,25344,(short)-23615,(short)-23935,25152,26112,(short)-22847,(short)-22655,26432,(short)-23295,26048,25728,(short)-23487,
		   27648,(short)-21311,(short)-21119,27968,(short)-20735,28608,28288,(short)-20927,(short)-22015,27328,27520,(short)-21695,26880,(short)-22079,(short)-22399,26688,
		   30720,(short)-18239,(short)-18047,31040,(short)-17663,31680,31360,(short)-17855,(short)-16895,32448,32640,(short)-16575,32000,(short)-16959,(short)-17279,31808,
		   (short)-19455,29888,30080,(short)-19135,30464,(short)-18495,(short)-18815,30272,29184,(short)-19775,(short)-19583,29504,(short)-20223,29120,28800,(short)-20415,
		   20480,(short)-28479,(short)-28287,20800,(short)-27903,21440,21120,(short)-28095,(short)-27135,22208,22400,(short)-26815,21760,(short)-27199,(short)-27519,21568,
		   (short)-25599,23744,23936,(short)-25279,24320,(short)-24639,(short)-24959,24128,23040,(short)-25919,(short)-25727,23360,(short)-26367,22976,22656,(short)-26559,
		   (short)-30719,18624,18816,(short)-30399,19200,(short)-29759,(short)-30079,19008,19968,(short)-28991,(short)-28799,20288,(short)-29439,19904,19584,(short)-29631,
		   17408,(short)-31551,(short)-31359,17728,(short)-30975,18368,18048,(short)-31167,(short)-32255,17088,17280,(short)-31935,16640,(short)-32319,(short)-32639,16448 };

	/**
	 * & binds tighter than ^, so this is ((oldcrc >> 8) & 0xff) ^ table entry. The index is masked
	 * to 0..255: with oldcrc 0 and byte 0x80 (sign-extended to -128), (0 ^ -128) & 0xff = 128.
	 */
	private static short crc16_byte(short oldcrc, byte onech) {
		return (short) ((short) ((oldcrc >> 8) & 0xff 
				^ crc_map[(oldcrc ^ onech) & 0xff]));
	}
	
	/**
	 * One byte of the standard CRC-32: reflected, polynomial EDB88320, a bit at a time.
	 */
	private static int crc32_byte(int oldcrc, byte onech) {
		oldcrc ^= onech & 0xff;
		for (int bit = 0; bit < 8; bit++) {
			oldcrc = (oldcrc >>> 1) ^ (0xEDB88320 & -(oldcrc & 1));
		}
		return oldcrc;
	}

	/**
	 * datasize must not exceed pdata.length; bytes are folded in array order.
	 */
	private static short crc16(short oldcrc, byte[] pdata, int datasize) {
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
		// The start value is 0, so an empty array leaves the value at 0. A null array throws on
		// data.length.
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
		return converter.intToByteArray4(~crcValue);
	}
}

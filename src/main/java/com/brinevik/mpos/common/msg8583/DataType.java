package com.brinevik.mpos.common.msg8583;

/**	
 *	ISO8583各域的类型
 *	A-字母
 *	B-二进制
 *	N-数字
 *	S-数字+特俗符号
 *	X-数字+字母  
 *	Z-数字+字母+特殊字符      
 *	数字+字母          AN 
 *	数字+字母+特殊字符  ANS
 */

public enum DataType {
	/**
	 * Package.setString encodes by bcdCode and Format, not by this type.
	 */
	A,   
	B,   
	N,   
	S,   
	X,   
	Z,   
	AN,  
	ANS, 
}

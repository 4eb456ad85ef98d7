package com.brinevik.mpos.common.msg8583;

/*	ISO8583各域的格式
 *	None-定长，不足规定长度时补全
 *	LVAR-结构为：[L]Data
 *	L-代表长度，1字节
 *  Data-代表实际数据
 *	LLVAR-结构为：[LL]Data
 *	LL-代表长度，2字节
 *  Data-代表实际数据
 *	LLLVAR-结构为：[LLL]Data
 *	LLL-代表长度，3字节
 *  Data-代表实际数据
 */

public enum Format {
	/**
	 * None is padded to the defined length; the VAR formats get a size prefix in Package.
	 */
	None,     
	LVAR,     
	LLVAR,  
	LLLVAR, 
	                
	YYMMDD, 
	YYMM, 
	MMDD, 
	hhmmss,
	MMDDhhmmss
};

/*
 * Holds one ISO 8583 field definition read from XML, which Package stores under bitNum. Package's
 * setString uses length, format, bcdCode and padLeft to size and frame the value.
 */
package com.brinevik.mpos.common.msg8583;

/**	
 * 域定义类
 * 用于配置域参数（域名，域数据类型，域数据格式，域位号）
 * bitNum：域位号
 * fieldName：域名
 * dataType：域数据类型
 * length：域长度定义
 * format：域数据格式（定长，LVAR，LLVAR，LLLVAR等）
 */

public class Field {
	private int bitNum;       
	private String fieldName; 
	private DataType dataType;
	/**
	 * For BCD fields Package halves this to get a byte count, so 12 digits become 6 bytes. With
	 * format None, shorter data is padded to this length and longer data is rejected.
	 */
	private int length;       
	private Format format;    
	/**
	 * When true, Package parses the value as a hex string instead of taking its raw bytes.
	 */
	private boolean bcdCode;  
	/**
	 * With format None, true makes Package append pad bytes after the data, and false inserts them
	 * before it.
	 */
	private boolean padLeft;  

	/*
	 * 获取域位号
	 */
	public int getBitNum() {
		return bitNum;
	}

	/*
	 * 设置域位号
	 */
	public void setBitNum(int bitNum) {
		this.bitNum = bitNum;
	}

	/*
	 * 获取域名
	 * @return
	 */
	public String getFieldName() {
		return fieldName;
	}

	/*
	 * 设置域名
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/*
	 * 获取域数据类型
	 */
	public DataType getDataType() {
		return dataType;
	}

	/*
	 * 设置域数据类型
	 */
	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	/*
	 * 获取域数据定义长度
	 */
	public int getLength() {
		return length;
	}

	/*
	 * 设置域数据定义长度
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/*
	 * 获取域长度类型
	 * LVAR  LLVAR LLLVAR
	 */
	public Format getFormat() {
		return format;
	}

	/*
	 * 设置域格式（LVAR  LLVAR LLLVAR）
	 */
	public void setFormat(Format format) {
		this.format = format;
	}
	
	/*
	 * 判断是否为BCD码
	 */
	public boolean isBcdCode() {
		return bcdCode;
	}

	/*
	 * 是否用BCD码表示
	 */
	public void setBcdCode(boolean bcdCode) {
		this.bcdCode = bcdCode;
	}

	public boolean isPadLeft() {
		return padLeft;
	}

	public void setPadLeft(boolean padLeft) {
		this.padLeft = padLeft;
	}
	
	@Override
	public String toString() {
		// Produces text such as 2=>fieldName.
		return String.valueOf(this.bitNum)+"=>"+this.fieldName;
	}
}

package com.brinevik.mpos.common.msg8583;

import android.util.Log;

import com.brinevik.mpos.common.XML;
import com.brinevik.mpos.common.converter;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**	
 * 报文处理类
 * 	用于通过XML解析获取的域数据，并置位
 * bitmap：位图类
 * fields：xml文件中域相关定义的信息
 * values：各域的值信息
 */

public class Package {
	private Bitmap bitmap = null;                   //位图
	private Map<Integer,Field> fields = null;       //域信息
	private Map<Integer,byte[]> values = null;      //域值
	
    private byte[] head;
    private byte[] tpdu;
    private byte[] mType; 
                             
	/**
	 * Starts with a 64-bit bitmap; field definitions come from the public constructors.
	 */
	private Package(){
		fields = new TreeMap<Integer,Field>();
		values = new TreeMap<Integer,byte[]>();
		
		if(bitmap == null){
			bitmap = new Bitmap(64);
		}
	}
	
	/**
	 * 创建一个Package实体，读取XML内容
	 * @param stream 需要读取的XML
	 */
	public Package(InputStream stream){
		this();
		List<Field> list = XML.getField8583(stream);
		for( Field item : list )
		{
			// TreeMap keeps definitions ordered by bit number; a repeated bitNum keeps only the
			// last one.
			fields.put(item.getBitNum(), item);
		}
	}

	/**
	 * 创建一个Package实体，读取XML内容
	 * @param stream 需要读取的XML
	 * @param mapLen 位图长度
	 */
	public Package(InputStream stream, int mapLen){
		this();
		// Replaces the 64-bit bitmap with mapLen rounded up to a multiple of 8.
		bitmap.setMapLen(mapLen);
		List<Field> list = XML.getField8583(stream);
		for( Field item : list )
		{
			fields.put(item.getBitNum(), item);
		}
	}
	
	/**
	 * 清空报文元素信息
	 * fields不清空
	 * fields存储xml文件中的域信息
	 * values存储各域对应的数据信息
	 */
	public void Clear(){
		// A new bitmap of the same length, so a 128-bit package stays 128-bit.
		bitmap = new Bitmap(bitmap.getMapLen());
		
		values = new TreeMap<Integer, byte[]>();
	}
	
	/*
	 * 设置域数据，为String形式
	 * @param bitNum 域位号
	 * @param value 域数据
	 * @param pad 补全元素
	 */
	public boolean setString(int bitNum, String value, byte pad){
		// Returns false, leaving values and bitmap untouched, when the bit has no definition or
		// checkDataLen rejects the data. The bit is set only after the value is stored.
		Field field = null;
		byte[] data = null;
		
		if(!fields.containsKey(bitNum)){
			Log.i("8583-Package-setString","XML 不包含此域定义");
			return false;
		}
		field = fields.get(bitNum);
		List<Byte> bValue = checkBcdCode(value,field);
		// checkDataLen pads and prefixes bValue in place, so data receives the final encoded
		// bytes.
		if(checkDataLen(field,bValue,pad)){
			data = new byte[bValue.size()];
			for(int i = 0;i < data.length;i++)
			{
				data[i] = bValue.get(i);
			}
			values.put(bitNum, data);
			bitmap.setBitMap(bitNum, true);
			return true;
		}
		else{
			Log.i("8583-Package-setString","数据长度大于域定义长度");
		}
		return false;
	}
	
	public boolean setByteArray(int bitNum, byte[] value){
		return false;		
	}

	public boolean setByteArray(int bitNum, String value){
		return false;		
	}
	
	/**
	 * 检查域长度
	 * @param field 当前域对象TLV
	 * @param bValue 当前域对数据List<Byte>
	 * @param pad 填充元素
	 * @return true:数据长度小于等于域规定长度;false:数据长度大于域规定长度
	 */
	private boolean checkDataLen(Field field, List<Byte> bValue, byte pad) {
		byte[] bval;
		String sval = "";
		// A BCD field holds two digits a byte, so its byte length is half the defined length.
		int length = field.isBcdCode() ? field.getLength() / 2 : field.getLength();
		
		switch(field.getFormat()){
		case None:

			// For example, length 6, data "123" and padLeft false give three pad bytes followed by
			// "123".
			if(bValue.size() > length){
				return false;
			}
			else if(bValue.size() < length){
				if(field.isPadLeft()){
					while(bValue.size() != length)
						bValue.add(pad);
				}
				else{
					while(bValue.size() != length)
						bValue.add(0, pad);
				}
			}
			
			break;
		case LVAR:
			// The size becomes 2, 4 or 6 hex digits; 300 bytes with LLLVAR gives "00012c".
			sval = String.format("%02x", bValue.size());
					
			break;
		case LLVAR:
			sval = String.format("%04x", bValue.size());

			break;
		case LLLVAR:
			sval = String.format("%06x", bValue.size());

			break;
		default:

			break;
		}
		
		bval = converter.hexStringToByteArray(sval);
		
		// Inserting at i keeps the prefix bytes in order ahead of the data.
		for(int i = 0;i < bval.length; i++){
			bValue.add(i, bval[i]);
		}
		
		return true;
	}
	
	/**
	 * 将数据转为字节List，BCD表示时两位数字一个字节
	 * @param value 数据信息
	 * @param field 域对象TLV
	 * @return 数据对应的字节List
	 */
	private List<Byte> checkBcdCode(String value ,Field field) {
		List<Byte> bValue;

		if(field.isBcdCode()){
			bValue = converter.bytetToArrayList(converter.hexStringToByteArray(value));
		}
		else
		{
			bValue = converter.bytetToArrayList(value.getBytes());
		}
		
		return bValue;
	}
	
	/**
	 * TPDU
	 * @return tpdu信息
	 */
	public byte[] getTpdu() {
		return tpdu;
	}

	/**
	 * 设置TPDU
	 * @param tpdu
	 */
	public void setTpdu(byte[] tpdu){
		// Keeps the caller's array, not a copy, so later changes to it show here.
		this.tpdu = tpdu;
	}

	/**
	 * 设置TPDU
	 * @param tpdu 16进制字符串
	 */
	public void setTpdu(String tpdu){
		this.tpdu = converter.hexStringToByteArray(tpdu);
	}

	/**
	 * 获取HEAD
	 * @return head信息
	 */
	public byte[] getHead() {
		return this.head;
	}

	/**
	 * 设置HEAD
	 * @param head
	 */
	public void setHead(byte[] head){
		this.head = head;
	}
	
	/**
	 * 设置HEAD
	 * @param head 16进制字符串
	 */
	public void setHead(String head){
		this.head = converter.hexStringToByteArray(head);
	}

	public byte[] getmType() {
		return mType;
	}

	public void setmType(byte[] mType) {
		this.mType = mType;
	}
	
	public void setmType(String mType){
		this.mType = converter.hexStringToByteArray(mType);
	}
}

/*
 * Keeps an ISO 8583 bitmap as one boolean per field number, counting from 1. It packs them into
 * bytes with field 1 in the top bit of the first byte. Package builds a 64-bit one and sets a bit
 * each time setString stores a value.
 */
package com.brinevik.mpos.common.msg8583;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 位图类
 * 用于存放各个域的位图信息，isp8583通讯时必须存在的元素
 * map:存放对应域位图信息
 */

public class Bitmap {
	private List<Boolean> map = null;
	/**
	 * Both constructors and setMapLen keep this a multiple of 8, so getBitMap() can slice the list
	 * into whole bytes.
	 */
	private int mapLen = 64; 

	/**
	 * 创建位图对象
	 */
	public Bitmap() {
		initList();
	}

	/**
	 * 创建位图
	 * @param len 位图长度，向上取整为8的倍数
	 */
	public Bitmap(int len) {
		if(len % 8 == 0){
			mapLen = len;
		}
		else{
			// Rounds up to a multiple of 8: 60 gives (60 / 8 + 1) * 8 = 64, and 65 gives 72.
			mapLen = (len / 8 + 1) * 8;
		}
		initList();
	}
	
	public int getMapLen() {
		return mapLen;
	}

	public void setMapLen(int mapLen) {
		if(mapLen % 8 != 0) {
			mapLen = (mapLen/8 + 1) * 8;
		}
		this.mapLen = mapLen;
		// Rebuilding the list clears every bit that was already set.
		initList();
	}

	/**
	 * 初始位图List
	 */
	private void initList() {
		boolean value = false;
		
		map = new ArrayList<Boolean>();
		for(int i = 0; i<mapLen; i++)
		{
			map.add(value);
		}
	}
	
	/**
	 * 获取当前域的位图数据
	 * @return byte数组
	 */
	public byte[] getBitMap(){
		List<Boolean>temp = null; 
		byte[] mapdata = new byte[map.size()/8];
		int cnt;
		cnt = 0;
		for(int i = 0; i < map.size(); i += 8){
			temp = map.subList(i, i + 8);
			mapdata[cnt++] = getByte(temp);
		}
		
		return mapdata;
	}

	/**
	 * 获取指定位的位图信息
	 * @return true或者false
	 */
	public boolean getBitMap(int index) {
		boolean value = false;
			
		// An index past mapLen is logged and reads as false.
		if(index > mapLen)
		{
			Log.e("Bitmap-getBitMap","index error!");
		}
		else
		{
			// Bit numbers start at 1, as in setBitMap.
			value = map.get(index - 1).booleanValue();
		}
		
		return value;
	}

	/**
	 * 设置Map中指定位的数据
	 * 从1开始
	 * @param index 位图域
	 * @param value 布尔值（true/false）
	 */
	public void setBitMap(int index, Boolean value) {
		if(index > mapLen)
		{
			Log.e("Bitmap-setBitMap","index error!");
		}
		else
		{
			map.set(index - 1, value);
		}
	}
	
	/**
	 * 将Bit转为Byte
	 * @param array 域Bit信息
	 * @return 域对应的8583byte
	 */
	private byte getByte(List<Boolean> array){
		byte result = 0;
		int mask;

		if(array == null || array.size() <= 0)
		{
			return 0;
		}
		
		for(int i = 0; i<= 7; i++){
			if(array.get(i).booleanValue() == true){
				mask = 1;
				mask <<= 7-i;
				// For i = 0 the mask is 128, and the compound assignment narrows the sum to a
				// byte. So field 1 alone gives -128 (0x80), and fields 1 and 8 together give 0x81.
				result+=mask;
			}
		}
			
		return result;
	}		
}

/*
 * Pairs an integer status code with its name, and holds the shared communication statuses.
 * getErrorClass finds which public static field of a given class holds a code, so each sibling
 * service class acts as its own lookup table.
 */
package com.brinevik.mpos.common.error.service;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.BaseError;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class  CommondError  extends BaseError {
	
	public CommondError(int errorcode, String errorDescribe){
		super(errorcode,errorDescribe);
	}
	
	protected CommondError(int errorNum){
		super(errorNum);
	}
	
	protected CommondError() {
	}
	
	/**
	 * The COM_ codes run from 0xf600 to 0xf605, above every service group, whose codes stay below
	 * 0x700E.
	 */
	static public CommondError COM_SUCCESS           = new CommondError(0xf600,"COM_SUCCESS"); 
    static public CommondError COM_FAILURE           = new CommondError(0xf601,"COM_FAILURE"); 
    static public CommondError COM_TIMEOUT           = new CommondError(0xf602,"COM_TIMEOUT"); 
    static public CommondError COM_NO_INIT           = new CommondError(0xf603,"COM_NO_INIT"); 
    static public CommondError COM_DATA_ERROR        = new CommondError(0xf604,"COM_DATA_ERROR");
    static public CommondError COM_CRC_ERROR         = new CommondError(0xf605,"COM_CRC_ERROR");
    static public CommondError SYSTEM_ERROR          = new CommondError(1,"SYSTEM_ERROR");
    
    
	static public CommondError getErrorClass(Class<?> clazz,int errorCode){
		
		// Only fields declared in clazz itself are searched, so the COM_ constants are found only
		// when clazz is CommondError.
		Field[] declaredFields = clazz.getDeclaredFields();
		
		for (Field field : declaredFields) {
			
			boolean isStatic = Modifier.isStatic(field.getModifiers());
			boolean isPublic= Modifier.isPublic(field.getModifiers());
			
			if(isStatic && isPublic){
				
				try {
					// The private group-base ints fail the public check and are skipped. A public
					// static field that is not a CommondError throws here, is printed and is
					// skipped.
					CommondError obj = (CommondError)field.get(null);
					if(obj.getErrorCode() == errorCode){
						return obj;
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
		
		// A code with no match returns COM_DATA_ERROR (0xf604), never null.
		return COM_DATA_ERROR;
	}
	
	/**
	 * converter turns the bytes into an int, which is then searched as above.
	 */
	static public CommondError getErrorClass(Class<?> clazz,byte[] errorCode){
		return getErrorClass(clazz,converter.byteArrayToInt2(errorCode));
	}
}

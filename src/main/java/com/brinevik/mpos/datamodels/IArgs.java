/*
 * Lets argument sets check their own contents and then encode them to bytes.
 */
package com.brinevik.mpos.datamodels;

public interface IArgs {
	
	public boolean checkArgs();
	
	public byte[] bulidArgs();	
}

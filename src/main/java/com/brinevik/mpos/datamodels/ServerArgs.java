/*
 * Serializes a list of ServerModel entries into one byte buffer, once the load mode is CLEAN or
 * SINGLE. bulidArgs calls checkArgs and returns null when it fails.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.datamodels.models.ServerModel;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

/*
 * 下载的服务器信息ARGS,LOAD模式只能是CLEAN或SINGLE
 */
public class ServerArgs extends BaseArgs<ServerModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean checkArgs() {
		boolean result=true;
		if((loadMode!=LoadMode.CLEAN)&&(loadMode!=LoadMode.SINGLE)){
			this.setError(CAArgsError.LOAD_MODE_ERROR);
			result=false;
		}else if(loadMode==LoadMode.CLEAN){
		}

		return result;
	}

	@Override
	public byte[] bulidArgs() {
		if(checkArgs()){
			ArrayList<Byte> buf=new ArrayList<Byte>();
			for(ServerModel model:this){
				ArrayList<Byte> temp_buf=new ArrayList<Byte>();
				// Auth data and response code each get a two-byte length; the script gets a
				// one-byte length, or two zero bytes when absent.
				temp_buf.addAll(converter.bytetToArrayList(converter.intToByteArray2(model.getAuthorizationData().length)));
				temp_buf.addAll(converter.bytetToArrayList(model.getAuthorizationData()));
				temp_buf.addAll(converter.bytetToArrayList(converter.intToByteArray2(model.getResponseCode().length)));
				temp_buf.addAll(converter.bytetToArrayList(model.getResponseCode()));
				if(model.getScript()!=null){
					temp_buf.add((byte)model.getScript().length);
					temp_buf.addAll(converter.bytetToArrayList(model.getScript()));
				}
				else
				{
					temp_buf.add((byte)0);
					temp_buf.add((byte)0);
				}
				// The body is prefixed with its two-byte size, then the result byte; 6 auth bytes,
				// 2 response bytes and no script give a 14-byte body and a 17-byte record.
				temp_buf.addAll(0, converter.bytetToArrayList(converter.intToByteArray2(temp_buf.size())));
				temp_buf.add(0, model.getResult());
				buf.addAll(temp_buf);
			}
			return converter.ArrayListToBytes(buf);
		}
		return null;
	}
}

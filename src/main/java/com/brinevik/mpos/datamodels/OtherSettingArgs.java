/*
 * Holds pairs of four-byte setting and core checksums and encodes them as an OTHER parameter
 * message. Only MULTITERM passes checkArgs. add keeps that mode by restoring it after super.add
 * runs under SINGLE. bulidArgs writes a type byte and a mode byte, then eight bytes per entry, so
 * two entries give 2 + 16 = 18 bytes.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.common.error.args.OtherSettingArgsError;
import com.brinevik.mpos.datamodels.models.OtherSettingModel;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

public class OtherSettingArgs extends BaseArgs<OtherSettingModel> {

	private static final long serialVersionUID = 1L;
	
    public OtherSettingArgs()
    {
    	this.loadMode = LoadMode.MULTITERM;
    }
	@Override
	public boolean checkArgs() {
		if(this.loadMode==LoadMode.MULTITERM)
		{
			for(OtherSettingModel item:this)
			{
				// Both checksums must be exactly four bytes, which lets entries be written without
				// length prefixes.
				if(item.getSettingChecksum()==null||item.getSettingChecksum().length!=4)
				{
					this.setError(OtherSettingArgsError.SETTING_CHECKSUM_ERROR);
					return false;
				}
				if(item.getCoreChecksum()==null||item.getCoreChecksum().length!=4)
				{
					this.setError(OtherSettingArgsError.CORE_CHECKSUM_ERROR);
					return false;
				}
			}
		}
		else
		{
			this.setError(CAArgsError.LOAD_MODE_ERROR);
			return false;
		}
		return true;
	}

	@Override
	public byte[] bulidArgs() {
		if(!this.checkArgs())
		{
			return null;
		}
		else
		{
			ArrayList<Byte> buf=new ArrayList<>();
			buf.add((byte)ArgsType.OTHER.getCode());
			buf.add((byte)this.loadMode.getCode());
			for(OtherSettingModel model:this)
			{
				ArrayList<Byte> temp_buf=new ArrayList<>();
				temp_buf.addAll(converter.bytetToArrayList(model.getSettingChecksum()));
				temp_buf.addAll(converter.bytetToArrayList(model.getCoreChecksum()));
				buf.addAll(temp_buf);
			}
			return converter.ArrayListToBytes(buf);
		}
	}

	@Override
	public boolean add(OtherSettingModel e) {
		// The mode is swapped only for the duration of the call to super.add.
		LoadMode oLoadMode=this.loadMode;
		this.loadMode=LoadMode.SINGLE;
		boolean result= super.add(e);
		this.loadMode=oLoadMode;
		return result;
	}
}

/*
 * Holds merchant attribute entries and encodes them as a merchant attribute message. The
 * constructor sets MULTITERM, the only mode checkArgs accepts, and checkArgs then requires every
 * field of every entry to be non-null. bulidArgs writes a type byte and a mode byte, then five
 * fields for each entry, each field led by a one-byte length.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.common.error.args.MerchantAttrArgsError;
import com.brinevik.mpos.datamodels.models.MerchantAttrModel;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

public class MerchantAttrArgs extends BaseArgs<MerchantAttrModel> {

	private static final long serialVersionUID = 1L;

    public MerchantAttrArgs()
    {
    	this.loadMode = LoadMode.MULTITERM;
    }
	@Override
	public boolean checkArgs() {
		if(this.loadMode==LoadMode.MULTITERM)
		{
			if(this.loadMode==LoadMode.CLEAN)
			{
				return true;
			}
			else
			{
				for(MerchantAttrModel model:this)
				{
					// Fields are checked only for null; their lengths are not bounded here.
					if(model.getMerchantCode()==null)
					{
						this.setError(MerchantAttrArgsError.MERCHANT_CODE_ERROR);
						return false;
					}
					if(model.getMerchantName()==null)
					{
						this.setError(MerchantAttrArgsError.MERCHANT_NAME_ERROR);
						return false;
					}
					if(model.getMerchantClassCode()==null)
					{
						this.setError(MerchantAttrArgsError.MERCHANT_CLASS_CODE_ERROR);
						return false;
					}
					if(model.getMerchantIden()==null)
					{
						this.setError(MerchantAttrArgsError.MERCHANT_IDEN_ERROR);
						return false;
					}
					if(model.getMerchantNameAndAddress()==null)
					{
						this.setError(MerchantAttrArgsError.MERCHANT_NAME_AND_ADDRESS);
						return false;
					}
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
			buf.add((byte)ArgsType.MERCHANT_ATTRIBUTE.getCode());
			buf.add((byte)this.loadMode.getCode());
			for(MerchantAttrModel model:this)
			{
				ArrayList<Byte> temp_buf=new ArrayList<>();
				
				// The (byte) cast keeps only the low eight bits, so a field of 300 bytes would be
				// written with length 44.
				temp_buf.add((byte)model.getMerchantCode().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getMerchantCode()));
				
				temp_buf.add((byte)model.getMerchantName().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getMerchantName()));

				temp_buf.add((byte)model.getMerchantClassCode().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getMerchantClassCode()));
				
				temp_buf.add((byte)model.getMerchantIden().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getMerchantIden()));
				
				temp_buf.add((byte)model.getMerchantNameAndAddress().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getMerchantNameAndAddress()));
				
				// Entries follow one another with no count or total length in front of them.
				buf.addAll(temp_buf);
			}
			return converter.ArrayListToBytes(buf);
		}
	}
	@Override
	public boolean add(MerchantAttrModel e) {
		// super.add runs while loadMode is SINGLE, and the earlier mode is put back once it
		// returns, so the set stays in MULTITERM for checkArgs.
		LoadMode oLoadMode=this.loadMode;
		this.loadMode=LoadMode.SINGLE;
		boolean result= super.add(e);
		this.loadMode=oLoadMode;
		return result;
	}
}

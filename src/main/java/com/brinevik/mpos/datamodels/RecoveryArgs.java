/*
 * Holds certificate recovery list entries, each made of a certificate number, a RID and a CA
 * index, and encodes them for the device. checkArgs checks the three field lengths in every mode
 * except CLEAN. bulidArgs returns an empty array for CLEAN. Otherwise it writes a type byte and a
 * mode byte, followed by each entry behind its own two-byte length.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.RecoveryArgsError;
import com.brinevik.mpos.datamodels.models.RecoveryModel;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

public class RecoveryArgs extends BaseArgs<RecoveryModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean checkArgs() {
		// There is no list of allowed modes here: every mode other than CLEAN goes through the
		// entry checks.
		if(this.loadMode!=LoadMode.CLEAN)
		{
			for(RecoveryModel item:this)
			{
				if(item.getCertificateNum()==null||item.getCertificateNum().length!=6)
				{
					this.setError(RecoveryArgsError.CERTIFICATE_NUM_ERROR);
					return false;
				}
				if(item.getRID()==null||item.getRID().length!=5)
				{
					this.setError(RecoveryArgsError.RID_ERROR);
					return false;
				}
				if(item.getCANum()==null||item.getCANum().length!=1)
				{
					this.setError(RecoveryArgsError.CA_NUM_ERROR);
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public byte[] bulidArgs() {
		if(!this.checkArgs())
		{
			return null;
		}
		if(this.loadMode==LoadMode.CLEAN)
		{
			return new byte[0];
		}
		ArrayList<Byte> buf=new ArrayList<Byte>();
		buf.add((byte)ArgsType.CERTIFICATE_RECOVERY_LIST.getCode());
		buf.add((byte)this.loadMode.getCode());
		for(RecoveryModel item:this)
		{
			// Each entry is 6 + 5 + 1 = 12 bytes, so its prefix encodes 12, and a single entry
			// makes the whole message 2 + 2 + 12 = 16 bytes.
			ArrayList<Byte> temp_buf=new ArrayList<Byte>();
			temp_buf.addAll(converter.bytetToArrayList(item.getCertificateNum()));
			temp_buf.addAll(converter.bytetToArrayList(item.getRID()));
			temp_buf.addAll(converter.bytetToArrayList(item.getCANum()));
			
			// prefix each entry with its two-byte length
			temp_buf.addAll(0,converter.bytetToArrayList(converter.intToByteArray2(temp_buf.size())));
			
			buf.addAll(temp_buf);
		}
		
		return converter.ArrayListToBytes(buf);
	}
	
	

}

/*
 * Holds purchase entries and encodes them for a transaction request. checkArgs accepts CLEAN with
 * no further checks. It accepts SINGLE only when there is at least one entry and every
 * fixed-length field of every entry has its set size. bulidArgs joins each entry's fields in a
 * fixed order, with no type, mode or length bytes in front.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.PurchaseArgsError;
import com.brinevik.mpos.datamodels.models.PurchaseModel;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

public class PurchaseArgs extends BaseArgs<PurchaseModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean checkArgs() {
		// LOAD_MODE_ERROR covers every mode except CLEAN and SINGLE.
		if(this.loadMode!=LoadMode.CLEAN&&this.loadMode!=LoadMode.SINGLE)
		{
			this.setError(PurchaseArgsError.LOAD_MODE_ERROR);
			return false;
		}
		if(this.loadMode==LoadMode.CLEAN)
		{
			return true;
		}
		else
		{
			// An empty SINGLE set fails with NO_DATA instead of passing with nothing to send.
			if(this.size()==0)
			{
				this.setError(PurchaseArgsError.NO_DATA);
				return false;
			}
			// The checked fields add up to 6 + 6 + 3 + 3 + 1 + 2 + 1 + 1 + 3 + 1 = 27 bytes per
			// entry.
			for(PurchaseModel item:this)
			{
				if(item.getAuthorizedAmount()==null||item.getAuthorizedAmount().length!=6)
				{
					this.setError(PurchaseArgsError.AUTHORIZED_AMOUNT_ERROR);
					return false;
				}
				if(item.getOtherAmount()==null||item.getOtherAmount().length!=6)
				{
					this.setError(PurchaseArgsError.OTHER_AMOUNT_ERROR);
					return false;
				}
				if(item.getTranDate()==null||item.getTranDate().length!=3)
				{
					this.setError(PurchaseArgsError.TRAN_DATE_ERROR);
					return false;
				}
				if(item.getTranDateTime()==null||item.getTranDateTime().length!=3)
				{
					this.setError(PurchaseArgsError.TRAN_DATE_TIME_ERROR);
					return false;
				}
				if(item.getTranType()==null||item.getTranType().length!=1)
				{
					this.setError(PurchaseArgsError.TRAN_TYPE_ERROR);
					return false;
				}
				if(item.getCurrencyCode()==null||item.getCurrencyCode().length!=2)
				{
					this.setError(PurchaseArgsError.CURRENCY_CODE_ERROR);
					return false;
				}
				if(item.getCurrencyIndex()==null||item.getCurrencyIndex().length!=1)
				{
					this.setError(PurchaseArgsError.CURRENCY_INDEX_ERROR);
					return false;
				}
				if(item.getAccountType()==null||item.getAccountType().length!=1)
				{
					this.setError(PurchaseArgsError.ACCOUNT_TYPE_ERROR);
					return false;
				}
				if(item.getEncryptionKeyNum()==null||item.getEncryptionKeyNum().length!=3)
				{
					this.setError(PurchaseArgsError.ENCRYPTION_KEY_NUM_ERROR);
					return false;
				}
				if(item.getPinBlockType()==null||item.getPinBlockType().length!=1)
				{
					this.setError(PurchaseArgsError.PIN_BLOCK_TYPE_ERROR);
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
		else
		{
			ArrayList<Byte> buf=new ArrayList<>();
			// Entries are written back to back with nothing marking where one ends, and an empty
			// list gives an empty array.
			for(PurchaseModel model:this)
			{
				ArrayList<Byte> temp_buf=new ArrayList<>();
				
				temp_buf.addAll(converter.bytetToArrayList(model.getAuthorizedAmount()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getOtherAmount()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getTranDate()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getTranDateTime()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getTranType()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getCurrencyCode()));

				temp_buf.addAll(converter.bytetToArrayList(model.getCurrencyIndex()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getAccountType()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getEncryptionKeyNum()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getPinBlockType()));
				
				// checkArgs does not check tracks key or random, so their sizes add to each
				// entry's fixed 27 bytes.
				temp_buf.addAll(converter.bytetToArrayList(model.getTracksKey()));
				
				temp_buf.addAll(converter.bytetToArrayList(model.getRandom()));
				buf.addAll(temp_buf);
			}
			return converter.ArrayListToBytes(buf);
		}
	}
}

/*
 * Validates and serializes the part-2 transaction-setting records, in the same way as part 1. It
 * has its own settings-type code and 11 fields, each of which is only checked for null. bulidArgs
 * validates first and returns null on any error. It then writes a two-byte header and the
 * length-prefixed fields of each record. As in part 1, add runs super.add with the mode set to
 * SINGLE and then restores it.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.common.error.args.TransSettingArgsError;
import com.brinevik.mpos.datamodels.models.TransSettingModelPart2;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

/**
 * 交易配数据结构 part2
 *
 */
public class TransSettingArgsPart2 extends BaseArgs<TransSettingModelPart2> {
	private static final long serialVersionUID = 1L;
	
	public TransSettingArgsPart2(){
		// MULTITERM is the mode checkArgs requires, so it is set as the default.
		loadMode = LoadMode.MULTITERM;
	}

	@Override
	public boolean checkArgs() {
		// Any mode other than MULTITERM fails with CAArgsError.LOAD_MODE_ERROR, whatever the
		// records contain.
		if (loadMode == LoadMode.MULTITERM) {
			for (TransSettingModelPart2 item : this) {

				// No lengths are enforced in this part. Every field only has to be non-null, and
				// the first null field decides the error.
				if (item.getTACDefault() == null) {
					setError(TransSettingArgsError.TAC_DEFAULT_ERROR);
					return false;
				}

				if (item.getTACOnline() == null) {
					setError(TransSettingArgsError.TAC_ONLINE_ERROR);
					return false;
				}

				if (item.getTACReject() == null) {
					setError(TransSettingArgsError.TAC_REJECT_ERROR);
					return false;
				}

				if (item.getPDOL() == null) {
					setError(TransSettingArgsError.PDOL_ERROR);
					return false;
				}

				if (item.getDDOL() == null) {
					setError(TransSettingArgsError.DDOL_ERROR);
					return false;
				}

				if (item.getCDOL1() == null) {
					setError(TransSettingArgsError.CDOL1_ERROR);
					return false;
				}

				if (item.getCDOL2() == null) {
					setError(TransSettingArgsError.CDOL2_ERROR);
					return false;
				}

				if (item.getTDOL() == null) {
					setError(TransSettingArgsError.TDOL_ERROR);
					return false;
				}
				
				if (item.getUploadDOL() == null) {
					setError(TransSettingArgsError.UPLOAD_ERROR);
					return false;
				}
				
				if (item.getTransEndDOL() == null) {
					setError(TransSettingArgsError.TRANS_END_DOL_ERROR);
					return false;
				}

				if (item.getDOL_PAN() == null) {
					setError(TransSettingArgsError.DOL_PAN_ERROR);
					return false;
				}

			}
		} else {
			setError(CAArgsError.LOAD_MODE_ERROR);
			return false;
		}
		// An empty list counts as valid and produces just the header when built.
		return true;
	}

	@Override
	public byte[] bulidArgs() {
		// Validation runs first, so a failure returns null and leaves the error set by checkArgs.
		if (checkArgs()) {
			ArrayList<Byte> buf = new ArrayList<Byte>();
			// The header carries the part-2 type code and then the load-mode code.
			buf.add((byte) ArgsType.TRANSACTION_SETTINGS_2.getCode());
			buf.add((byte) loadMode.getCode());
			for (TransSettingModelPart2 model : this) {
				ArrayList<Byte> temp_buf = new ArrayList<Byte>();
				
				// Each field is a one-byte length and then its bytes. For example, a 5-byte TAC is
				// written as 0x05 followed by the five bytes. The prefix keeps only the low 8 bits
				// of the length.
				temp_buf.add((byte) model.getTACDefault().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTACDefault()));
				
				temp_buf.add((byte) model.getTACOnline().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTACOnline()));
				
				temp_buf.add((byte) model.getTACReject().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTACReject()));
				
				temp_buf.add((byte) model.getPDOL().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getPDOL()));
				
				temp_buf.add((byte) model.getDDOL().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getDDOL()));
				
				temp_buf.add((byte) model.getCDOL1().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getCDOL1()));
				
				temp_buf.add((byte) model.getCDOL2().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getCDOL2()));
				
				temp_buf.add((byte) model.getTDOL().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTDOL()));
				
				temp_buf.add((byte) model.getUploadDOL().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getUploadDOL()));
				
				temp_buf.add((byte) model.getTransEndDOL().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTransEndDOL()));
				
				temp_buf.add((byte) model.getDOL_PAN().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getDOL_PAN()));
				
				// Records are joined with no delimiter, so the field order here is the only way to
				// split them apart again.
				buf.addAll(temp_buf);
			}
			return converter.ArrayListToBytes(buf);
		}
		return null;
	}

	@Override
	public boolean add(TransSettingModelPart2 e) {
		// The mode switches to SINGLE only while super.add runs and is then put back, so the
		// list's configured mode stays the same.
		LoadMode oLoadMode = this.loadMode;
		this.loadMode = LoadMode.SINGLE;
		boolean result = super.add(e);
		this.loadMode = oLoadMode;
		return result;
	}
}

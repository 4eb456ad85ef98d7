/*
 * Validates a list of transaction-setting records (part 1) and serializes them into a byte array.
 * The list is iterable and fills through add. Before bulidArgs writes anything it runs checkArgs,
 * so one record that fails a check makes the whole build return null. The error is kept through
 * setError. The only load mode it accepts is MULTITERM, which the constructor sets. add switches
 * the mode to SINGLE just for the call to super.add and then puts the old mode back.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.common.error.args.TransSettingArgsError;
import com.brinevik.mpos.datamodels.models.TransSettingModelPart1;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

/**
 * 交易配置数据结构 part1
 * 
 * @see com.brinevik.mpos.datamodels.models.TransSettingModelPart1
 * 
 */
public class TransSettingArgsPart1 extends BaseArgs<TransSettingModelPart1> {
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new trans setting args part1.
	 */
	public TransSettingArgsPart1() {
		// MULTITERM is the only mode checkArgs accepts, so a fresh instance can be built without
		// setting a mode.
		loadMode = LoadMode.MULTITERM;
	}

	/* (non-Javadoc)
	 * @see com.brinevik.mpos.datamodels.BaseArgs#checkArgs()
	 */
	@Override
	public boolean checkArgs() {
		// Any other mode fails at once with CAArgsError.LOAD_MODE_ERROR, before any record is
		// looked at.
		if (loadMode == LoadMode.MULTITERM) {
			// The checks stop at the first bad record and the first bad field in it, so only one
			// error is recorded at a time.
			for (TransSettingModelPart1 item : this) {
				if (item.getAcquirerIden() == null) {
					setError(TransSettingArgsError.ACQUIRER_IDEN_ERROR);
					return false;
				}

				// Some fields must have an exact byte length: the two consecutive-offline limits,
				// the applying-selection indicator and the biased random selection are 1, 1, 1 and
				// 6 bytes. The offline limit and reference amount are 6 bytes each and the
				// reference currency code is 2 bytes. A field of the wrong length fails just as a
				// null one does.
				if (item.getUpperConsecutiveOfflineLimit() == null || item.getUpperConsecutiveOfflineLimit().length != 1) {
					setError(TransSettingArgsError.UPPER_CONSECUTIVE_OFFLINE_LIMIT_ERROR);
					return false;
				}

				if (item.getLowerConsecutiveOfflineLimit() == null || item.getLowerConsecutiveOfflineLimit().length != 1) {
					setError(TransSettingArgsError.LOWER_CONSECUTIVE_OFFLINE_LIMIT_ERROR);
					return false;
				}

				if (item.getOfflineTransactionLimit() == null || item.getOfflineTransactionLimit().length != 6) {
					setError(TransSettingArgsError.OFFLINE_TRANSACTION_LIMIT_ERROR);
					return false;
				}

				if (item.getReferenceCurrencyAmount() == null || item.getReferenceCurrencyAmount().length != 6) {
					setError(TransSettingArgsError.REFERENCE_CURRENCY_AMOUNT_ERROR);
					return false;
				}

				if (item.getReferenceCurrencyCode() == null || item.getReferenceCurrencyCode().length != 2) {
					setError(TransSettingArgsError.REFERENCE_CURRENCY_CODE_ERROR);
					return false;
				}

				if (item.getReferenceCurrencyIndex() == null) {
					setError(TransSettingArgsError.REFERENCE_CURRENCY_INDEX_ERROR);
					return false;
				}

				if (item.getApplyingSelectionIndicator() == null || item.getApplyingSelectionIndicator().length != 1) {
					setError(TransSettingArgsError.APPLYING_SELECTION_INDICATOR_ERROR);
					return false;
				}

				if (item.getBiasedRandomSelection() == null || item.getBiasedRandomSelection().length != 6) {
					setError(TransSettingArgsError.BIASED_RANDOM_SELECTION_ERROR);
					return false;
				}

				// These last fields are only checked for null, so any length, even zero, passes
				// here.
				if (item.getSelectedPercentMax() == null) {
					setError(TransSettingArgsError.SELECTED_PERCENT_MAX_ERROR);
					return false;
				}

				if (item.getTargetRandomSelectedPercent() == null) {
					setError(TransSettingArgsError.TARGET_RANDOM_SELECTED_PERCENT_ERROR);
					return false;
				}

				if (item.getTPDU() == null) {
					setError(TransSettingArgsError.TPDU_ERROR);
					return false;
				}

				if (item.getTimeOut() == null) {
					setError(TransSettingArgsError.TIMEOUT_ERROR);
					return false;
				}

				if (item.getRetries() == null) {
					setError(TransSettingArgsError.RETRIES_ERROR);
					return false;
				}

				if (item.getCVMRestrictions() == null) {
					setError(TransSettingArgsError.CVM_RESTRICTIONS_ERROR);
					return false;
				}
			}
		} else {
			setError(CAArgsError.LOAD_MODE_ERROR);
			return false;
		}
		// An empty list passes, and bulidArgs then returns only the two header bytes.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.brinevik.mpos.datamodels.BaseArgs#bulidArgs()
	 */
	@Override
	public byte[] bulidArgs() {
		// If validation fails the method returns null rather than a partial buffer. The caller
		// reads the reason from the error that checkArgs set.
		if (checkArgs()) {
			ArrayList<Byte> buf = new ArrayList<Byte>();
			// The header is two bytes: the settings-type code, then the load-mode code.
			buf.add((byte) ArgsType.TRANSACTION_SETTINGS_1.getCode());
			buf.add((byte) loadMode.getCode());
			for (TransSettingModelPart1 model : this) {
				ArrayList<Byte> temp_buf = new ArrayList<Byte>();

				// Each of the 15 fields is written as a one-byte length followed by its bytes. For
				// example, a 6-byte offline limit becomes 0x06 and then the six bytes. The (byte)
				// cast keeps only the low 8 bits of the length.
				temp_buf.add((byte) model.getAcquirerIden().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getAcquirerIden()));

				temp_buf.add((byte) model.getUpperConsecutiveOfflineLimit().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getUpperConsecutiveOfflineLimit()));

				temp_buf.add((byte) model.getLowerConsecutiveOfflineLimit().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getLowerConsecutiveOfflineLimit()));

				temp_buf.add((byte) model.getOfflineTransactionLimit().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getOfflineTransactionLimit()));

				temp_buf.add((byte) model.getReferenceCurrencyAmount().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getReferenceCurrencyAmount()));

				temp_buf.add((byte) model.getReferenceCurrencyCode().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getReferenceCurrencyCode()));

				temp_buf.add((byte) model.getReferenceCurrencyIndex().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getReferenceCurrencyIndex()));

				temp_buf.add((byte) model.getApplyingSelectionIndicator().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getApplyingSelectionIndicator()));

				temp_buf.add((byte) model.getBiasedRandomSelection().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getBiasedRandomSelection()));

				temp_buf.add((byte) model.getSelectedPercentMax().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getSelectedPercentMax()));

				temp_buf.add((byte) model.getTargetRandomSelectedPercent().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTargetRandomSelectedPercent()));

				temp_buf.add((byte) model.getTPDU().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTPDU()));

				temp_buf.add((byte) model.getTimeOut().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTimeOut()));

				temp_buf.add((byte) model.getRetries().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getRetries()));

				temp_buf.add((byte) model.getCVMRestrictions().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getCVMRestrictions()));

				// Records go one after another with no count and no separator, so a reader must
				// walk the length prefixes in this fixed field order.
				buf.addAll(temp_buf);
			}
			return converter.ArrayListToBytes(buf);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.brinevik.mpos.datamodels.BaseArgs#add
	 */
	@Override
	public boolean add(TransSettingModelPart1 e) {
		// The mode is held in a local so that whatever super.add reads sees SINGLE, while the list
		// keeps its configured mode afterwards.
		LoadMode oLoadMode = this.loadMode;
		this.loadMode = LoadMode.SINGLE;
		boolean result = super.add(e);
		// The old mode is restored, so adding records does not change the mode that checkArgs and
		// bulidArgs later test.
		this.loadMode = oLoadMode;
		return result;
	}
}

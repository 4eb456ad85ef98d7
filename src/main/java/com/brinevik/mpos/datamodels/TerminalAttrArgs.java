/*
 * Builds the terminal attribute download buffer from a list of TerminalAttrModel entries.
 * checkArgs requires MULTITERM mode and a non-null value in every model field, and reports the
 * first missing field as its own error. bulidArgs runs that check, writes the argument type code
 * and the load mode code, then writes each model's twelve fields in a fixed order, each preceded
 * by a one-byte length. add wraps the inherited add so that it runs under SINGLE mode.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.common.error.args.TerminalAttrArgsError;
import com.brinevik.mpos.datamodels.models.TerminalAttrModel;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

/*
 * 下载终端设备参数的ARGS，默认模式是多条下载
 */
public class TerminalAttrArgs extends BaseArgs<TerminalAttrModel> {
	
	private static final long serialVersionUID = 1L;

	public TerminalAttrArgs() {
		// MULTITERM is the only mode checkArgs accepts, so a new instance passes the mode check
		// without further setup.
		this.loadMode=LoadMode.MULTITERM;
	}

	@Override
	public boolean checkArgs() {
		//LOAD模式校验
		if(this.loadMode!=LoadMode.MULTITERM){
			this.setError(CAArgsError.LOAD_MODE_ERROR);
			return false;
		}	
		// Fields are checked in the order bulidArgs writes them. The loop stops at the first model
		// with a null field, so problems in later models are not reported.
		for (TerminalAttrModel model : this) {
			if(model.getTerminalNum()==null){
				this.setError(TerminalAttrArgsError.TERMINAL_NUM_ERROR);
				return false;
			}
			if(model.getTerminalIden()==null){
				this.setError(TerminalAttrArgsError.TERMINAL_IDEN_ERROR);
				return false;
			}
			if(model.getTerminalIFD()==null){
				this.setError(TerminalAttrArgsError.TERMINAL_IFD_ERROR);
				return false;
			}
			if(model.getTerminalType()==null){
				this.setError(TerminalAttrArgsError.TERMINAL_TYPE_ERROR);
				return false;
			}
			if(model.getTerminalPerf()==null){
				this.setError(TerminalAttrArgsError.TERMINAL_PERF);
				return false;
			}
			if(model.getAdditionPerf()==null){
				this.setError(TerminalAttrArgsError.ADDITIONAL_PERF);
				return false;
			}
			if(model.getTransactionAttr()==null){
				this.setError(TerminalAttrArgsError.TRANSACTION_ATTR_ERROR);
				return false;
			}
			if(model.getInputType()==null){
				this.setError(TerminalAttrArgsError.INPUT_TYPE_ERROR);
				return false;
			}
			if(model.getCountryCode()==null){
				this.setError(TerminalAttrArgsError.COUNTRY_CODE_ERROR);
				return false;
			}
			if(model.getMinimumLimit()==null){
				this.setError(TerminalAttrArgsError.MINIMUM_LIMIT_ERROR);
				return false;
			}
			if(model.getRiskManagement()==null){
				this.setError(TerminalAttrArgsError.RISK_MANAGEMENT_ERROR);
				return false;
			}
			if(model.getTerminalBehavior()==null){
				this.setError(TerminalAttrArgsError.TERMINAL_BEHAVIOR_ERROR);
				return false;
			}
		}
		return true;
	}

	@Override
	public byte[] bulidArgs() {
		if(checkArgs()){
			ArrayList<Byte> buf=new ArrayList<Byte>();
			// Two header bytes come before the records: argument type, then load mode.
			buf.add((byte)ArgsType.TERMINAL_ATTRIBUTE.getCode());
			buf.add((byte)loadMode.getCode());
			for(TerminalAttrModel model:this){
				ArrayList<Byte> temp_buf=new ArrayList<Byte>();
				// Each field is a length byte followed by its bytes, with no separator between
				// models; a model whose twelve fields are one byte each takes 24 bytes.
				temp_buf.add((byte) model.getTerminalNum().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTerminalNum()));
				temp_buf.add((byte) model.getTerminalIden().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTerminalIden()));
				temp_buf.add((byte) model.getTerminalIFD().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTerminalIFD()));
				temp_buf.add((byte) model.getTerminalType().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTerminalType()));
				temp_buf.add((byte) model.getTerminalPerf().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTerminalPerf()));
				temp_buf.add((byte) model.getAdditionPerf().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getAdditionPerf()));
				temp_buf.add((byte) model.getTransactionAttr().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTransactionAttr()));
				temp_buf.add((byte) model.getInputType().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getInputType()));
				temp_buf.add((byte) model.getCountryCode().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getCountryCode()));
				temp_buf.add((byte) model.getMinimumLimit().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getMinimumLimit()));
				temp_buf.add((byte) model.getRiskManagement().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getRiskManagement()));
				temp_buf.add((byte) model.getTerminalBehavior().length);
				temp_buf.addAll(converter.bytetToArrayList(model.getTerminalBehavior()));
				buf.addAll(temp_buf);
			}
			return converter.ArrayListToBytes(buf);
		}
		// Reached only when checkArgs fails; the error it set says why.
		return null;
	}
	@Override
	public boolean add(TerminalAttrModel e) {
		// Saves the current mode, lets super.add run with loadMode set to SINGLE, then restores
		// the saved mode, so checkArgs and bulidArgs still see MULTITERM.
		LoadMode oLoadMode=loadMode;
		loadMode=LoadMode.SINGLE;
		boolean result=super.add(e);
		loadMode=oLoadMode;
		return result;
	}
}

/*
 * One trade record that travels as a Serializable intent extra. Part of its data sits behind
 * getters and setters, and the rest is in public fields that callers read and write directly.
 */
package com.lk.qf.pay.beans;

import java.io.Serializable;

/**
 * 一条交易记录，作为intent参数传给小票页面
 */
public class TradeBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized records readable by builds of this class whose
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String tranState;
	private String tranAmt;
	private String tarnTime;
	private String prdOrdNO;
	private String busType;
	private String agentId;
	private String bankCardNo;

	/**
	 * These public fields have no accessors; callers assign and read them directly. Being Strings,
	 * they serialize along with the private fields.
	 */
	public String payAmt;
	public String payTime;
	public String TMercId;
	public String TMercName;
	public String TTermId;
	public String custId;
	public String cardNo;
	public String batchNo;
	public String TSeqNo;
	public String TSRefNo;

	public String getTranState() {
		return tranState;
	}

	public void setTranState(String tranState) {
		this.tranState = tranState;
	}

	public String getTranAmt() {
		return tranAmt;
	}

	public void setTranAmt(String tranAmt) {
		this.tranAmt = tranAmt;
	}

	public String getTarnTime() {
		return tarnTime;
	}

	public void setTarnTime(String tarnTime) {
		this.tarnTime = tarnTime;
	}

	public String getPrdOrdNO() {
		return prdOrdNO;
	}

	public void setPrdOrdNO(String prdOrdNO) {
		this.prdOrdNO = prdOrdNO;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
}

/*
 * Holds one swipe transaction's fields as strings in a single process-wide instance. The merchant
 * selection, amount input and card swipe pages each set their part, and the signature page reads
 * them back. Fields keep their values until they are overwritten. The merchant id is written
 * through setMerId and read through getMer_id.
 */
package com.lk.qf.pay.beans;

/**
 * 一笔刷卡交易的数据，由商户选择、金额输入和刷卡页面依次填写，签名页面读取
 */
public class PosData {

	/**
	 * The one shared instance. Its fields keep the last transaction's values until they are set
	 * again.
	 */
	private static PosData posData;

	private String payAmt;
	private String mediaType;
	private String period;
	private String type;
	private String payType;
	private String termType;
	private String rate;
	private String termNo;
	private String crdnum;
	private String cardNo;
	private String track;
	private String random;
	private String pinblok;
	private String icdata;
	private String toAcountType;
	private String mer_name;
	private String mer_id;

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static PosData getPosData() {
		if (posData == null) {
			posData = new PosData();
		}
		return posData;
	}

	/** 交易金额，单位为分 */
	public String getPayAmt() {
		return payAmt;
	}

	public void setPayAmt(String payAmt) {
		// The string is stored as given, without checks. For example, CashInActivity stores "1250"
		// for 12.50 yuan.
		this.payAmt = payAmt;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setTermType(String termType) {
		this.termType = termType;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getCrdnum() {
		return crdnum;
	}

	public void setCrdnum(String crdnum) {
		this.crdnum = crdnum;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getPinblok() {
		return pinblok;
	}

	public void setPinblok(String pinblok) {
		this.pinblok = pinblok;
	}

	public String getIcdata() {
		return icdata;
	}

	public void setIcdata(String icdata) {
		this.icdata = icdata;
	}

	public String getToAcountType() {
		return toAcountType;
	}

	public void setToAcountType(String toAcountType) {
		this.toAcountType = toAcountType;
	}

	public String getMer_name() {
		return mer_name;
	}

	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}

	/** 商户号，setMerId 和 getMer_id 读写同一个值 */
	public String getMer_id() {
		return mer_id;
	}

	public void setMerId(String merId) {
		this.mer_id = merId;
	}
}

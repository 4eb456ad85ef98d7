/*
 * Drives card payment transactions on an mPOS terminal over a request and reply exchange. The
 * methods are documented to run as card search, IC PIN entry, a start call with PurchaseArgs, and
 * an online completion call with the ServerArgs from the host; nothing in this class enforces that
 * order. loadSetting pushes IC parameters separately. Each method validates its argument object
 * with checkArgs before serialising it with bulidArgs, and waits with a timeout chosen per step.
 * It maps the reply status to a TranServError through setError and parses successful payloads into
 * ResponeArgsPart1 or ResponeArgsPart2.
 */
package com.brinevik.mpos.service.lkmpos;

import com.brinevik.mpos.common.error.service.CommondError;
import com.brinevik.mpos.common.error.service.TranServError;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.datamodels.BaseArgs;
import com.brinevik.mpos.datamodels.PurchaseArgs;
import com.brinevik.mpos.datamodels.ResponeArgsPart1;
import com.brinevik.mpos.datamodels.ResponeArgsPart2;
import com.brinevik.mpos.datamodels.ServerArgs;
import com.brinevik.mpos.enumdatas.CardLogSelection;
import com.brinevik.mpos.enumdatas.CardType;
import com.brinevik.mpos.enumdatas.ControlCommand;
import com.brinevik.mpos.protocol.LKmPosProtocol;

/**
 * MPOS命令封装-交易命令，配合交易参数{@link com.brinevik.mpos.datamodels.BaseArgs BaseArgs}使用
 */
public class TranService extends LKmPosCommand {

	//超时时间
	private int timeOut = 2000; // 2秒超时
	/**
	 * Used only by selectTranCard.
	 */
	private int selectCardTimeOut = 20000; // 寻卡超时20秒
	/**
	 * Used only by startICTran and startMagsTran; the online completion steps use the 2000 default
	 * instead.
	 */
	private int tranTimeOut = 60000; // 交易超时60秒
	/**
	 * Used only by loadSetting.
	 */
	private int readTimeOut = 10000; // 读取超时10秒
	
	/**
	 * MPOS交易命令构造函数
	 */
	public TranService() {
		super();
	}

	
	/**
	 * MPOS交易命令构造函数
	 * @param ic
	 */
	public TranService(ICommunication ic) {
		super(ic);
	}
	
	/**
	 * 寻卡，读取磁条卡/IC卡信息
	 * @return 卡类型 {@link com.brinevik.mpos.enumdatas.CardType CardType}
	 */
	public CardType selectTranCard() {
		CardType res = null;
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_CARD_SELECT.getCode());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, selectCardTimeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		// On a non-success status this returns UNKNOW_CARD rather than null. Null therefore means
		// the exchange itself failed, while UNKNOW_CARD means the device answered but no known
		// card type was reported.
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			return CardType.UNKNOW_CARD;
		
		// A success reply must carry at least one data byte. That first byte is compared with each
		// CardType code in declaration order, and the first match is returned.
		for(CardType cardInfo:CardType.values()) {
			if(cardInfo.getCode() == proRespondPt.Args.getCmdData()[0])
				return cardInfo;
		}
		
		return CardType.UNKNOW_CARD;
	}
	
	/**
	 * IC卡密码输入，寻完IC卡后输入密码
	 * @param pin 4-12位字符串，不合法将不接受输入
	 * @return 是否正确输入
	 */
	public boolean enterPassword(String pin) {
		// Length is checked before any traffic. "123" (3 characters) or a 13-character string is
		// rejected with STS_TRAN_ERROR_PIN and nothing is sent. "1234" up to 12 characters is sent
		// as bytes in the platform default charset.
		if(null==pin || pin.length()<4 || pin.length()>12) {
			setError(TranServError.STS_TRAN_ERROR_PIN);
			return false;
		}
		
		boolean res = false;
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_IC_PIN_ENTER.getCode());
		proSendPt.Args.setCmdData(pin.getBytes());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			return res;
		
		// Reaching this line means the status already matched success, so the same success code is
		// recorded again explicitly.
		setError(TranServError.STS_TRAN_SUCCESS);
		return true;
	}
	
	/**
	 * 发起IC卡交易
	 * @param pa 交易参数，IC卡购物交易
	 * @return 交易成功后，返回应答域1参数{@link ResponeArgsPart1}，失败返回null
	 */
	public ResponeArgsPart1 startICTran(PurchaseArgs pa) {
		ResponeArgsPart1 res = null;
		
		if(null == pa) {
			setError(TranServError.COM_DATA_ERROR);
			return res;
		}
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		// checkArgs runs before the command id is set, and on failure the argument object's own
		// error is recorded, so a rejected PurchaseArgs never reaches the terminal.
		if(!pa.checkArgs()) {
			setError(pa.getError());
			return res;
		}
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_IC_PURCHASE_START.getCode());
		proSendPt.Args.setCmdData(pa.bulidArgs());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, tranTimeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			return res;
		
		ResponeArgsPart1 rp=new ResponeArgsPart1();
		// A success status is not enough. The payload must also parse into ResponeArgsPart1,
		// otherwise null is returned with the parser's error recorded.
		if(!rp.parseBuffer(proRespondPt.Args.getCmdData())) {
			setError(rp.getError());
			return res;
		}
		res =rp;
		
		return res;
	}
	
	/**
	 * 完成IC卡交易最后一步
	 * @param sa 行内中心返回的数据
	 * @return 应答域2参数{@link ResponeArgsPart2}
	 */
	public ResponeArgsPart2 goBackICTran(ServerArgs sa) {
		ResponeArgsPart2 res = null;
		if(null == sa) {
			setError(TranServError.COM_DATA_ERROR);
			return res;
		}
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		if(!sa.checkArgs()) {
			setError(sa.getError());
			return res;
		}
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_IC_ONLINE.getCode());
		proSendPt.Args.setCmdData(sa.bulidArgs());
		// Online completion waits only the 2000 default, not tranTimeOut.
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			return res;
		
		ResponeArgsPart2 rp=new ResponeArgsPart2();
		if(!rp.parseBuffer(proRespondPt.Args.getCmdData())) {
			setError(rp.getError());
			return res;
		}
		
		res = rp;
		
		return res;
	}
	
	/**
	 * 装载IC卡交易参数
	 * @param settingInfo 需要在mpos更新的参数
	 * @return 返回设备应答的参数内容
	 */
	public byte[] loadSetting(BaseArgs<?> settingInfo) {
		byte[] res = null;
		
		if(null == settingInfo) {
			setError(TranServError.COM_DATA_ERROR);
			return res;
		}
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		if(!settingInfo.checkArgs()) {
			setError(settingInfo.getError());
			return res;
		}
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_IC_PARAM_LOAD.getCode());
		proSendPt.Args.setCmdData(settingInfo.bulidArgs());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, readTimeOut);
		
		if(proRespondPt == null) {
			// Unlike the other methods, a missing reply here is recorded as
			// TranServError.STS_TRAN_ERROR_TIMEOUT rather than CommondError.COM_TIMEOUT.
			setError(TranServError.STS_TRAN_ERROR_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		// Both branches return the device's data, so a non-success status still yields a payload.
		// The caller must read the recorded error to tell the two cases apart.
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			res = proRespondPt.Args.getCmdData();
		else
			res = proRespondPt.Args.getCmdData();
		
		return res;
	}
	
	/**
	 * <font color="red">弃用</font><br>
	 * 读取交易日志
	 * @param select 读取的交易日志模式，开始读取和读取当前交易
	 * @param index 读取的交易日志号
	 * @return 返回交易日志内容，失败返回null
	 */
	@Deprecated
	public byte[] readTranLog(CardLogSelection select ,int index) {
		byte[] res = null;
		
		// An index of 0 or below is rejected even for START_LOG_QUERY, which never sends the
		// index.
		if(index<=0) {
			setError(TranServError.COM_DATA_ERROR);
			return res;
		}
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_IC_LOG_GET.getCode());
		
		// START_LOG_QUERY sends only the mode byte. SELECT_LOG_QUERY appends the index cast to one
		// byte, so 300 goes out as 44 (300 - 256). Any other selection, null included, returns
		// null without recording an error.
		if(select==CardLogSelection.START_LOG_QUERY) {
			byte[] datas= {(byte) select.getCode()};
			proSendPt.Args.setCmdData(datas);
		}else if(select==CardLogSelection.SELECT_LOG_QUERY) {
			byte[] datas= {(byte) select.getCode(),(byte) index};
			proSendPt.Args.setCmdData(datas);
		}else {
			return res;
		}
		
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			return res;
		
		if(proRespondPt.Args.getCmdData()[0] != 0) {
			byte logFlag = proRespondPt.Args.getCmdData()[0];
		}
		
		// Success is recorded explicitly and the raw payload is returned without parsing.
		setError(TranServError.STS_TRAN_SUCCESS);
		res = proRespondPt.Args.getCmdData();
		return res;
	}
	
	
	/**
	 * 发起磁条卡交易
	 * @param pa 交易参数，配合{@link PurchaseArgs PurchaseArgs}使用
	 * @return 交易成功后，返回应答域1参数{@link ResponeArgsPart1}，失败返回null
	 */
	public ResponeArgsPart1 startMagsTran(PurchaseArgs pa) {
		ResponeArgsPart1 res = null;
		
		if(null == pa) {
			setError(TranServError.COM_DATA_ERROR);
			return res;
		}
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		if(!pa.checkArgs()) {
			setError(pa.getError());
			return res;
		}
		// Follows startICTran step for step and differs only in the magnetic-stripe command id
		// sent.
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_MAGS_START.getCode());
		proSendPt.Args.setCmdData(pa.bulidArgs());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, tranTimeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			return res;
		
		ResponeArgsPart1 rp=new ResponeArgsPart1();
		if(!rp.parseBuffer(proRespondPt.Args.getCmdData())) {
			setError(rp.getError());
			return res;
		}
		
		res =rp;
		
		return res;
	}
	
	/**
	 * 完成磁条卡交易最后一步
	 * @param sa 行内中心返回的数据
	 * @return 应答域2参数{@link ResponeArgsPart2}
	 */
	public ResponeArgsPart2 goBackMagsTran(ServerArgs sa) {
		ResponeArgsPart2 res = null;
		if(null == sa) {
			setError(TranServError.COM_DATA_ERROR);
			return res;
		}
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		if(!sa.checkArgs()) {
			setError(sa.getError());
			return res;
		}
		// Same flow as goBackICTran with the magnetic-stripe online command id, again waiting only
		// the default timeout.
		proSendPt.Args.setCmdId(ControlCommand.CMD_TRAN_MAGS_ONLINE.getCode());
		proSendPt.Args.setCmdData(sa.bulidArgs());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(TranServError.getErrorClass(TranServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(TranServError.STS_TRAN_SUCCESS.getErrorCode()))
			return res;
		
		ResponeArgsPart2 rp=new ResponeArgsPart2();
		if(!rp.parseBuffer(proRespondPt.Args.getCmdData())) {
			setError(rp.getError());
			return res;
		}
		res = rp;
		return res;
	}

}

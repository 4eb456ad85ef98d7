/*
 * Drives a card payment on the terminal in stages through the inherited tranService, remembering
 * in trancard which kind of card was detected. A purchase call checks its arguments, detects the
 * card, optionally submits a PIN, then starts a magnetic-stripe or IC transaction.
 * goBackServerData later passes the host's reply back using the same trancard, so it must follow a
 * card selection. Contact and contactless cards share the IC calls, while UNKNOW_CARD, NO_CARD or
 * any other value records SYSTEM_ERROR and yields null.
 */
package com.brinevik.mpos.business;

import com.brinevik.mpos.common.error.service.TranServError;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.datamodels.PurchaseArgs;
import com.brinevik.mpos.datamodels.ResponeArgsPart1;
import com.brinevik.mpos.datamodels.ResponeBaseArgs;
import com.brinevik.mpos.datamodels.ServerArgs;
import com.brinevik.mpos.datamodels.models.PurchaseModel;
import com.brinevik.mpos.enumdatas.CardType;
import com.brinevik.mpos.enumdatas.CurrencyCodes;

import java.util.Date;

public class TranBusiness extends BaseBusiness {

	/**
	 * @brief the card which is operated in the method "selectTranCard"
	 */
	private CardType trancard = CardType.NO_CARD;

	/**
	 * @see com.brinevik.mpos.business.BaseBusiness#BaseBusiness()
	 */
	public TranBusiness() {
		super();
	}

	public TranBusiness(ICommunication ic) {
		super(ic);
	}

	public CardType getTrancard() {
		return trancard;
	}

	public void setTrancard(CardType trancard) {
		this.trancard = trancard;
	}

	/**
	 * @brief 1.开始交易查询到卡片基本信息以后，后台确认
	 * @param pa 购物类信息（金额、货币类型等）
	 * @return 交易返回数据，失败为null
	 * 
	 */
	public ResponeArgsPart1 purchase(PurchaseArgs pa) {
		ResponeArgsPart1 ra = null;
		// Invalid arguments stop before any terminal call, and the argument object's error becomes
		// this object's error.
		if (!pa.checkArgs()) {
			setError(pa.getError());
			return ra;
		}
		// selectTranCard already stores the card in trancard, and this assignment repeats it. A
		// null result returns null with the service's error already recorded, so the switch below
		// never receives null.
		trancard = selectTranCard();
		if (trancard == null)
			return ra;
		// For example, CONTACTLESS_IC_CARD goes to startICTran exactly like a contact card; only a
		// magnetic-stripe card uses startMagsTran.
		switch (trancard) {
		case MAGNETIC_STRIPE_CARD:// 1.开始磁条卡交易
			ra = tranService.startMagsTran(pa);
			setError(tranService.getError());
			break;
		case CONTACT_IC_CARD: // 1.开始接触式IC卡交易
			ra = tranService.startICTran(pa);
			setError(tranService.getError());
			break;
		case CONTACTLESS_IC_CARD: // 1.开始非接触式IC卡交易
			ra = tranService.startICTran(pa);
			setError(tranService.getError());
			break;
		case UNKNOW_CARD:
			setError(TranServError.SYSTEM_ERROR);
			break;
		case NO_CARD:
			setError(TranServError.SYSTEM_ERROR);
			break;
		default:
			setError(TranServError.SYSTEM_ERROR);
			ra = null;
			break;
		}
		return ra;
	}

	/**
	 * Wraps a single model in a new PurchaseArgs, so checkArgs still validates it.
	 */
	public ResponeArgsPart1 purchase(PurchaseModel pm) {
		PurchaseArgs pa = new PurchaseArgs();
		pa.add(pm);
		return purchase(pa);
	}

	public ResponeArgsPart1 purchase(PurchaseModel pm, String pin) {
		PurchaseArgs pa = new PurchaseArgs();
		pa.add(pm);
		return purchase(pa, pin);
	}

	/**
	 * @brief 1.开始交易查询到卡片基本信息以后，后台确认
	 * @param pa 交易参数
	 * @param pin (未加密的)pin码，若不输入则为null
	 * @return 交易返回数据，失败为null
	 * 
	 */
	public ResponeArgsPart1 purchase(PurchaseArgs pa, String pin) {
		ResponeArgsPart1 ra = null;
		if (!pa.checkArgs()) {
			setError(pa.getError());
			return ra;
		}
		trancard = selectTranCard();
		if (trancard == null)
			return ra;
		// The PIN goes to the terminal after card detection but before the transaction starts; if
		// it is refused, null is returned with enterPassword's error.
		if (!enterPassword(pin))
			return ra;
		switch (trancard) {
		case MAGNETIC_STRIPE_CARD:// 1.开始磁条卡交易
			ra = tranService.startMagsTran(pa);
			setError(tranService.getError());
			break;
		case CONTACT_IC_CARD: // 1.开始接触式IC卡交易
			ra = tranService.startICTran(pa);
			setError(tranService.getError());
			break;
		case CONTACTLESS_IC_CARD: // 1.开始非接触式IC卡交易
			ra = tranService.startICTran(pa);
			setError(tranService.getError());
			break;
		case UNKNOW_CARD:
			setError(TranServError.SYSTEM_ERROR);
			break;
		case NO_CARD:
			setError(TranServError.SYSTEM_ERROR);
			break;
		default:
			setError(TranServError.SYSTEM_ERROR);
			ra = null;
			break;
		}
		return ra;
	}

	/**
	 * Builds one model from just an amount and a currency; its other fields keep PurchaseModel's
	 * defaults.
	 */
	public ResponeArgsPart1 purchase(float money, CurrencyCodes code) {

		PurchaseArgs pa = new PurchaseArgs();
		PurchaseModel pm = new PurchaseModel();
		pm.setAuthorizedAmount(money);
		pm.setCurrencyCode(code);
		pa.add(pm);
		return purchase(pa);
	}

	public ResponeArgsPart1 purchase(float money) {

		PurchaseArgs pa = new PurchaseArgs();
		PurchaseModel pm = new PurchaseModel();
		pm.setAuthorizedAmount(money);
		pa.add(pm);
		return purchase(pa);
	}

	public ResponeArgsPart1 purchase(float money, String pin) {
		PurchaseArgs pa = new PurchaseArgs();
		PurchaseModel pm = new PurchaseModel();
		pm.setAuthorizedAmount(money);
		pa.add(pm);
		return purchase(pa, pin);
	}

	/**
	 * Sets only the amount and the transaction date; the currency stays at its default.
	 */
	public ResponeArgsPart1 purchase(float money, Date trandate) {

		PurchaseArgs pa = new PurchaseArgs();
		PurchaseModel pm = new PurchaseModel();
		pm.setAuthorizedAmount(money);
		pm.setTranDate(trandate);
		pa.add(pm);
		return purchase(pa);
	}

	public CardType selectTranCard() {
		CardType cardType;
		cardType = tranService.selectTranCard();
		setError(tranService.getError());
		// Stored even when the service returns null, so a later startTran or goBackServerData sees
		// the null.
		trancard = cardType;
		return cardType;
	}

	public boolean enterPassword(String pin) {
		boolean recVal;
		recVal = tranService.enterPassword(pin);
		setError(tranService.getError());
		return recVal;
	}

	/**
	 * Starts a transaction with the card from an earlier selectTranCard or setTrancard, without
	 * detecting a card or checking pa. When trancard is null, nothing is called, the previous
	 * error stays, and null is returned.
	 */
	public ResponeBaseArgs startTran(PurchaseArgs pa) {
		ResponeBaseArgs rba = null;
		if (trancard != null)
			switch (trancard) {
			case MAGNETIC_STRIPE_CARD:
				rba = tranService.startMagsTran(pa);
				setError(tranService.getError());
				break;
			case CONTACT_IC_CARD:
				rba = tranService.startICTran(pa);
				setError(tranService.getError());
				break;
			case CONTACTLESS_IC_CARD:
				rba = tranService.startICTran(pa);
				setError(tranService.getError());
				break;
			case UNKNOW_CARD:
				setError(TranServError.SYSTEM_ERROR);
				break;
			case NO_CARD:
				setError(TranServError.SYSTEM_ERROR);
				break;
			default:
				setError(TranServError.SYSTEM_ERROR);
				rba = null;
				break;
			}
		return rba;
	}

	/**
	 * Second stage: returns the host response to the terminal through the magnetic or IC reply
	 * call that matches trancard, so it relies on the card chosen by the earlier purchase or
	 * selectTranCard.
	 */
	public ResponeBaseArgs goBackServerData(ServerArgs sa) {

		ResponeBaseArgs tma = null;
		switch (trancard) {
		case MAGNETIC_STRIPE_CARD:// 磁条卡返回后台Response信息
			tma = tranService.goBackMagsTran(sa);
			setError(tranService.getError());
			break;
		case CONTACT_IC_CARD: // 2.接触式IC卡返回后台Response信息
			tma = tranService.goBackICTran(sa);
			setError(tranService.getError());
			break;
		case CONTACTLESS_IC_CARD: // 2.非接触式IC卡返回后台Response信息
			tma = tranService.goBackICTran(sa);
			setError(tranService.getError());
			break;
		case UNKNOW_CARD:
			setError(TranServError.SYSTEM_ERROR);
			break;
		case NO_CARD:
			setError(TranServError.SYSTEM_ERROR);
			break;
		default:
			setError(TranServError.SYSTEM_ERROR);
			tma = null;
			break;
		}
		return tma;
	}

}

/*
 * Common base for the business facades: each instance creates its own safety, smart-card, system,
 * transaction and firmware-update service objects, and the subclasses shown call one service, then
 * pass that service's error to setError so callers read it through getError.
 */
package com.brinevik.mpos.business;

import com.brinevik.mpos.common.error.IError;
import com.brinevik.mpos.commucation.ComDevice;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.service.lkmpos.FirmwareUpdateService;
import com.brinevik.mpos.service.lkmpos.SafetyService;
import com.brinevik.mpos.service.lkmpos.SmartCardService;
import com.brinevik.mpos.service.lkmpos.SystemService;
import com.brinevik.mpos.service.lkmpos.TranService;

public class BaseBusiness {
	private IError error;
	protected SafetyService safetyService;
	protected SmartCardService smartCardService;
	protected SystemService systemService;
	protected TranService tranService;
	protected FirmwareUpdateService firmwareUpdateService;

	public IError getError() {
		return error;
	}

	protected void setError(IError error) {
		this.error = error;
	}

	/**
	 * 构造函数,初始化相关Service对象
	 */
	public BaseBusiness() {
		init();
	}

	/**
	 * 初始化Services对象
	 */
	private void init() {
		safetyService = new SafetyService();
		smartCardService = new SmartCardService();
		systemService = new SystemService();
		tranService = new TranService();
		firmwareUpdateService = new FirmwareUpdateService();
	}
	
	/**
	 * ComDevice.setCom is a static call, so the communication object is held by ComDevice rather
	 * than by this instance.
	 */
	public BaseBusiness(ICommunication ic) {
		// 必须先设置好通信对象，否则无法用Service类操作数据
		ComDevice.setCom(ic);
		init();

	}
	
	

}

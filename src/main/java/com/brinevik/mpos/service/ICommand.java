package com.brinevik.mpos.service;

import com.brinevik.mpos.protocol.IProtocol;

/**
 * Of these methods, only the timed sendAndWait documents null as "no valid response", so check its
 * result before reading fields.
 */
public interface ICommand {

	/**
	 * 发送并等待设备返回
	 * 
	 * @param ip
	 *            发送报文
	 * @return 设备的响应
	 */
	public IProtocol sendAndWait(IProtocol ip);

	/**
	 * 发送并等待设备返回
	 * 
	 * @param ip
	 *            发送报文
	 * @param timeOut
	 *            等待时间
	 * @return 若返回null，则表示未收到有效响应
	 */
	public IProtocol sendAndWait(IProtocol ip, int timeOut);

	/**
	 * 发送报文
	 * 
	 * @param ip
	 *            发送报文
	 * @return true 发送成功 false 发送失败
	 * 
	 */
	public boolean sendPackage(IProtocol ip);

	/**
	 * 接收设备返回
	 * 
	 * @return 设备的响应
	 */
	public IProtocol getResponse();
}

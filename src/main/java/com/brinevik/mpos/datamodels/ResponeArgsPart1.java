/*
 * Parses a response with the ResponeBaseArgs parser, then keeps it only if the message control is
 * offline trading, online request or terminate request. A null control or any other control turns
 * a successful parse into false.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.enumdatas.MessageControl;

public class ResponeArgsPart1 extends ResponeBaseArgs {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean parseBuffer(byte[] data) {
		boolean recVal = super.parseBuffer(data);
		if(recVal)
		{
			// Controls are matched by code, and the matching enum constant is stored back.
			if(this.getMessageControl()==null)
			{
				recVal=false;
			}
			else if(this.getMessageControl().getCode()==MessageControl.TRADING_OFFLINE.getCode())
			{
				this.setMessageControl(MessageControl.TRADING_OFFLINE);
			}
			else if(this.getMessageControl().getCode()==MessageControl.REQUEST_ONLINE.getCode())
			{
				this.setMessageControl(MessageControl.REQUEST_ONLINE);
			}
			else if(this.getMessageControl().getCode()==MessageControl.REQUEST_TERMINATE.getCode())
			{
				this.setMessageControl(MessageControl.REQUEST_TERMINATE);
			}
			else
			{
				recVal=false;
			}
		}
		return recVal;
	}
}

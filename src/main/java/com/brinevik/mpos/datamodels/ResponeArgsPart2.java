/*
 * Parses a response with the ResponeBaseArgs parser, then keeps it only if the message control is
 * trading reject, trading accept or terminate request. A null control or any other control turns a
 * successful parse into false.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.enumdatas.MessageControl;

public class ResponeArgsPart2 extends ResponeBaseArgs {

	private static final long serialVersionUID = 2L;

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
			else if(this.getMessageControl().getCode()==MessageControl.TRADING_REJECT.getCode())
			{
				this.setMessageControl(MessageControl.TRADING_REJECT);
			}
			else if(this.getMessageControl().getCode()==MessageControl.TRADING_ACCEPT.getCode())
			{
				this.setMessageControl(MessageControl.TRADING_ACCEPT);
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

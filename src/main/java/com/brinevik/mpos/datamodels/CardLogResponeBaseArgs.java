/*
 * Decodes a received buffer into a list of TerminalMessage entries, each carrying parsed TLV data.
 * Building and checking are not supported: checkArgs returns false and bulidArgs returns null.
 * parseBuffer reads a message control byte and a two-byte content length, then repeated blocks of
 * a type byte, a two-byte length and a TLV body until the content length is used up. Each consumed
 * byte is removed from a working list, so every offset is counted from the head of that list.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.BaseError;
import com.brinevik.mpos.common.error.args.TerminalMessageArgsError;
import com.brinevik.mpos.common.tlv.TLVPackage;
import com.brinevik.mpos.datamodels.models.TerminalMessage;
import com.brinevik.mpos.enumdatas.MessageControl;
import com.brinevik.mpos.enumdatas.MessageType;

import java.util.ArrayList;

public class CardLogResponeBaseArgs extends BaseArgs<TerminalMessage> {

	private static final long serialVersionUID = 1L;

	private MessageControl mcontrol;
	public MessageControl getMcontrol() {
		return mcontrol;
	}

	public void setMcontrol(MessageControl mcontrol) {
		this.mcontrol = mcontrol;
	}

	@Override
	public boolean checkArgs() {
		return false;
	}

	@Deprecated
	@Override
	public byte[] bulidArgs() {
		return null;
	}

	public boolean parseBuffer(byte[] data) {

		ArrayList<Byte> recvData=converter.bytetToArrayList(data);
		
	    	// Input shorter than four bytes is refused with MESSAGE_DATA_ERROR before any byte is
	    	// read.
	    	if(data==null||data.length<4)
	    	{
	    		this.setError(TerminalMessageArgsError.MESSAGE_DATA_ERROR);
	    		return false;
	    	}
	    	
	    	//1、获取消息控制符
	    	for(MessageControl m:MessageControl.values())
	    	{
	    		if (m.getCode()==recvData.get(0).byteValue())
	    		{
	    			this.setMcontrol(m);
	    			recvData.remove(0);
	    			break;
	    		}
	    	}
			//2、取得消息数据内容长度
	    
	       int packageLen = (recvData.get(0).byteValue() & 0xFF) * 256 + (recvData.get(1).byteValue() & 0xFF);
	       recvData.remove(0);
	       recvData.remove(0);
	       //3、解析数据内容
	       int byteUsed = 0;
	       while (byteUsed < packageLen)
	       {
				try
				{
					TerminalMessage terminalMessage = new TerminalMessage();
					for (MessageType m : MessageType.values())
					{
						if (m.getCode() == recvData.get(0).byteValue())
						{
							terminalMessage.setMtype(m);
							break;
						}
					}
					// This length counts only the TLV body after the type and length bytes, so a
					// whole block takes messageLen + 3 bytes; a body of 10 bytes consumes 13.
					int messageLen = (recvData.get(1).byteValue() & 0xFF) * 256 + (recvData.get(2).byteValue() & 0xFF);
					byte[] tlvBuf = new byte[messageLen];
					for (int i = 0; i < messageLen; i++)
					{
						tlvBuf[i] = recvData.get(i + 3).byteValue();
					}
					TLVPackage tlvPackage = new TLVPackage();
					//4、解析tlv数据
					boolean recVal = tlvPackage.parseArgs(tlvBuf);
					// One bad TLV body stops parsing, and entries added before it stay in the
					// list.
					if (!recVal)
					{
						this.setError((BaseError) tlvPackage.getError());
						return false;
					}

					terminalMessage.setTlvdata(tlvPackage);
					this.add(terminalMessage);
					for (int i = 0; i < messageLen + 3; i++)
					{
						recvData.remove(0);
					}
					byteUsed += messageLen + 3;
				}
				catch (Exception e)
				{
					this.setError(TerminalMessageArgsError.MESSAGE_DECODE_ERROR);
					return false;
				}
	       }
	       return true;
	}
}

/*
 * Decodes a terminal response buffer into a list of TerminalMessage entries, then serves card and
 * message fields from it. parseBuffer must run first. It strips an optional control byte and a
 * two-byte total length, then cuts out each message (type byte, two-byte length, TLV body) and
 * parses the body. The getters share map, which SelectTag fills on first use with each message's
 * whole TLV buffer keyed by type, plus selected card tags. Building is not supported here:
 * checkArgs and bulidArgs return fixed values.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.BaseError;
import com.brinevik.mpos.common.error.args.TerminalMessageArgsError;
import com.brinevik.mpos.common.tlv.TLVModel;
import com.brinevik.mpos.common.tlv.TLVPackage;
import com.brinevik.mpos.datamodels.models.TerminalMessage;
import com.brinevik.mpos.enumdatas.LoadMode;
import com.brinevik.mpos.enumdatas.MessageControl;
import com.brinevik.mpos.enumdatas.MessageType;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ResponeBaseArgs extends BaseArgs<TerminalMessage> {

	private static final long serialVersionUID = 1L;
	/**
	 * Set by parseBuffer only when the first byte matches a MessageControl code; otherwise it
	 * stays null.
	 */
	private MessageControl messageControl;
	public ResponeBaseArgs() {
		// A response can hold several messages, so the list starts in MULTITERM mode; map starts
		// empty, and that is what makes the getters call SelectTag.
		this.loadMode= LoadMode.MULTITERM;
		map=new HashMap<String,byte[]>();
	}

	public MessageControl getMessageControl() {
		return messageControl;
	}

	public void setMessageControl(MessageControl messageControl) {
		this.messageControl = messageControl;
	}

	@Override
	public boolean checkArgs() {
		// Always false: a response is only parsed, never checked for sending.
		return false;
	}
/*
* 这个方法在ResponeBaseArgs 派生类中不允许被调用
* */
	@Override
	@Deprecated
	public byte[] bulidArgs() {
		return null;
	}

	/*
	 * 数据格式: [控制字节] 2字节总长度, 然后每条消息: 1字节类型 + 2字节长度 + TLV数据
	 */
	public boolean parseBuffer(byte[] data){
		// Works on a list copy so consumed bytes can be removed from the front, keeping the next
		// field at index 0.
		ArrayList<Byte> recvData=converter.bytetToArrayList(data);
		if(data==null||data.length < 3){
			setError(TerminalMessageArgsError.MESSAGE_DATA_ERROR);
			return false;
		}
		// 控制字节只有在识别出来时才被消耗
		for (MessageControl item : MessageControl.values()){
			if (item.getCode()==recvData.get(0)){
				setMessageControl(item);
				recvData.remove(0);
				break;
			}
		}
		// packageLen counts the message bytes that follow, headers included, and is read after any
		// control byte has been removed.
		int packageLen=converter.byteArrayToInt2(new byte[]{recvData.get(0),recvData.get(1)});
		recvData.remove(0);
		recvData.remove(0);

		TLVPackage tlvData=null;
		byte[] tlvBuf=null;
		int index=0;

		// i advances by each message's full size, so the loop ends once packageLen bytes are
		// consumed. An index or parse exception aborts with MESSAGE_DECODE_ERROR, and messages
		// already added stay in the list.
		for(int i=0;i<packageLen;){
			try
			{
				TerminalMessage message=new TerminalMessage();
				// If no MessageType code matches, mtype stays unset.
				for (MessageType item : MessageType.values()){
					if(item.getCode()==recvData.get(0)){
						message.setMtype(item);
						break;
					}
				}

				// Byte 0 is the type and bytes 1 and 2 the body length, so the TLV body starts at
				// index 3.
				int messageLen=converter.byteArrayToInt2(new byte[]{recvData.get(1),recvData.get(2)});
				tlvBuf=new byte[messageLen];

				for(index=0;index<messageLen;){
					tlvBuf[index]=recvData.get(3+index);
					index++;
				}

				tlvData=new TLVPackage();
				if(!tlvData.parseArgs(tlvBuf)){
					setError((BaseError)tlvData.getError());
					return false;
				}

				message.setTlvBuf(tlvBuf);
				message.setTlvdata(tlvData);

				// Each message takes its body plus a three-byte header; a 10-byte body adds 13 to
				// i, and 13 bytes are removed below.
				i+=messageLen+3;
				this.add(message);

				for(int j=0;j<messageLen+3;){
					recvData.remove(0);
					j++;
				}
			}
			catch (Exception e) {
				setError(TerminalMessageArgsError.MESSAGE_DECODE_ERROR);
				return false;
			}
		}

		return true;
	}

	private HashMap<String,byte[]> map;
	/**
	 * Each TLV tag string is tested against this list with String.contains.
	 */
	private String dataMap="57,5A,99,9F1F,5F24,5F34";
	/**
	 * Runs only while map is empty, so it fills the map once. A later message of the same type
	 * replaces the earlier buffer, and a later tag value replaces an earlier one.
	 */
	private void SelectTag(){
		dataMap=dataMap.trim().toUpperCase();
		for(TerminalMessage item :this){

			switch (item.getMtype()) {
				case AUTHORIZATION_REQUEST_MESSAGE:
					map.put("ARM",item.getTlvBuf());
					break;
				case FINANCIAL_RTANSACTION__REQUEST_MESSAGE:
					map.put("FRRM", item.getTlvBuf());
					break;
				case FINANCIAL_CONFIRMATION_MESSAGE:
					map.put("FCM", item.getTlvBuf());
					break;
				case BATCH_UPDATA_MESSAGE:
					map.put("BUM", item.getTlvBuf());
					break;
				case SETTLEMENT_MESSAGE:
					map.put("SM", item.getTlvBuf());
					break;
				case ONLINE_NOTIFICATION_MESSAGE:
					map.put("ONNM", item.getTlvBuf());
					break;
				case CORRECT_MESSAGE:
					map.put("CORRECTM", item.getTlvBuf());
					break;
				case FINANCIAL_RECORD_MESSAGE:
					map.put("FRM", item.getTlvBuf());
					break;
				case OFFLINE_NOTIFICATION_MESSAGE:
					map.put("OFFNM", item.getTlvBuf());
					break;
				case CUSTOM_MESSAGE:
					map.put("CUSTOMM", item.getTlvBuf());
					break;
				case STRIPE_MESSAGE:
					map.put("STRIPEM", item.getTlvBuf());
					break;
			}
			for(TLVModel tlv:item.getTlvdata()){
				String t=tlv.getStringTag().trim().toUpperCase();
				if(dataMap.contains(t)){
					map.put(t,tlv.getValue());
				}
			}

		}
	}

	public String getValidityPeriod(){
		if(map.size()==0){
			SelectTag();
		}
		// Three bytes give six hex digits, of which only the first four are kept; any other length
		// is returned whole.
		String temp=converter.byteArrayToHexString(map.get("5F24"));
		if(temp.length()==6){
			temp=temp.substring(0, 4);
		}
		return temp;
	}

	public String getCardSerialNumber(){
		if(map.size()==0){
			SelectTag();
		}
		String temp=converter.byteArrayToHexString(map.get("5F34"));
		return temp;
	}

	public String getCardNumber(){
		if(map.size()==0){
			SelectTag();
		}
		// Removes every F from the hex form of tag 5A, so padding such as 1234F becomes 1234.
		return converter.byteArrayToHexString(map.get("5A")).replace("F","");
	}

	public byte[] get2TrackSata(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("57");
	}

	public byte[] get3TrackSata(){
		if(map.size()==0){
			SelectTag();
		}

		return  map.get("9F1F");
	}

	public byte[] getPinData(){
		if(map.size()==0){
			SelectTag();
		}

		return  map.get("99");
	}

	public byte[] get55FeidlByARM(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("ARM");
	}

	public byte[] get55FeidlByFRRM(){
		if(map.size()==0){
			SelectTag();
		}
		// Re-parses the stored FRRM buffer, copies the listed tags into a new package in this
		// fixed order, then rebuilds it; tags are looked up in lower-case hex.
		TLVPackage tp1=new TLVPackage();
		TLVPackage tp2=new TLVPackage();
		tp1.parseArgs(map.get("FRRM"));
		tp2.add(tp1.getTLVEntityByStringTag("9f26"));
		tp2.add(tp1.getTLVEntityByStringTag("9f27"));
		tp2.add(tp1.getTLVEntityByStringTag("9f10"));
		tp2.add(tp1.getTLVEntityByStringTag("9f37"));
		tp2.add(tp1.getTLVEntityByStringTag("9f36"));
		tp2.add(tp1.getTLVEntityByStringTag("95"));
		tp2.add(tp1.getTLVEntityByStringTag("9a"));
		tp2.add(tp1.getTLVEntityByStringTag("9c"));
		tp2.add(tp1.getTLVEntityByStringTag("9f02"));
		tp2.add(tp1.getTLVEntityByStringTag("5f2a"));
		tp2.add(tp1.getTLVEntityByStringTag("82"));
		tp2.add(tp1.getTLVEntityByStringTag("9f1a"));
		tp2.add(tp1.getTLVEntityByStringTag("9f03"));
		tp2.add(tp1.getTLVEntityByStringTag("9f33"));
		tp2.add(tp1.getTLVEntityByStringTag("9f34"));
		tp2.add(tp1.getTLVEntityByStringTag("9f35"));
		tp2.add(tp1.getTLVEntityByStringTag("9f1e"));
		tp2.add(tp1.getTLVEntityByStringTag("84"));
		tp2.add(tp1.getTLVEntityByStringTag("9f09"));
		tp2.add(tp1.getTLVEntityByStringTag("9f41"));
		return  tp2.bulidArgs();
	}

	public byte[] get55FeidlByFCM(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("FCM");
	}

	public byte[] get55FeidlByBUM(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("BUM");
	}

	public byte[] get55FeidlBySM(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("SM");
	}

	public byte[] get55FeidlByONNM(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("ONNM");
	}

	public byte[] get55FeidlByCorrect(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("CORRECTM");
	}

	public byte[] get55FeidlByFRM(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("FRM");
	}

	public byte[] get55FeidlByOFFNM(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("OFFNM");
	}
	public byte[] get55FeidlByCuston(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("CUSTOMM");
	}

	public byte[] get55FeidlByStripe(){
		if(map.size()==0){
			SelectTag();
		}
		return  map.get("STRIPEM");
	}
}

/*
 * Carries one message as a message type plus its TLV content in two forms: a raw byte buffer and a
 * list of TLVModel entries. The two forms are set and read independently and are not kept in step
 * by this class, and all three fields stay null until set.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.tlv.TLVModel;
import com.brinevik.mpos.enumdatas.MessageType;

import java.util.ArrayList;

/**
 * 消息内容
 */
public class TerminalMessage {
    /**
     * 消息类型
     */
    private MessageType mtype;
    /**
     * tlv格式数据
     */
    private byte[] tlvBuf;
    /**
     * TLV格式数组
     */
    private ArrayList<TLVModel> tlvdata;

    public byte[] getTlvBuf() {
        return tlvBuf;
    }

    public void setTlvBuf(byte[] tlvBuf) {
        this.tlvBuf = tlvBuf;
    }

    public MessageType getMtype() {
        return mtype;
    }

    public void setMtype(MessageType mtype) {
        this.mtype = mtype;
    }

    public ArrayList<TLVModel> getTlvdata() {
        return tlvdata;
    }

    public void setTlvdata(ArrayList<TLVModel> tlvdata) {
        this.tlvdata = tlvdata;
    }
}

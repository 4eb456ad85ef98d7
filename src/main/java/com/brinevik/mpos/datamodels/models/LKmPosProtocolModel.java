/*
 * Models one command packet: head and flag bytes, a CRC, a command id, a status, a payload and two
 * length fields. The lengths start at 0 for the payload and 12 for the whole packet, and only
 * setCmdData changes them, so the payload must be set through it before the lengths are read. The
 * int overloads and the equals helpers turn ints into two bytes with converter.intToByteArray2,
 * and the helpers compare arrays with Arrays.equals.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

import java.util.Arrays;

/**
 * Description: <br>
 * 通信协议 P61
 *
 * cmdDataLen =0;packageLen=12;这是一个特殊值，在真实要发送时，要置正确的值;
 */

public class LKmPosProtocolModel {

    //region 通信协议

    private byte head; // 包头 一个字节
    private byte flag; //命令标识 一个字节
    private byte[] crc; // 校验码 二个字节
    private byte[] packageLen = converter.intToByteArray2(12);// 数据包长度
    private byte[] cmdId; // 命令Id 二个字节

    private byte[] cmdSTS; //命令状态 二个字节
    private byte[] cmdDataLen = converter.intToByteArray2(0); // 命令中所含的数据长度 二个字节.0表明无数据
    private byte[] cmdData; // 命令数据


    public byte getHead() {
        return head;
    }

    public void setHead(byte head) {
        this.head = head;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public byte[] getCrc() {
        return crc;
    }

    public void setCrc(byte[] crc) {
        this.crc = crc;
    }

    public int getPackageLen() {
        return converter.byteArrayToInt2(this.packageLen);
    }

    public byte[] getBytePackageLen() {
        return packageLen;
    }


    // endregion

    public byte[] getCmdId() {
        return cmdId;
    }

    public void setCmdId(byte[] cmdId) {
        this.cmdId = cmdId;
    }
    public void setCmdId(int cmdId) {
        this.cmdId = converter.intToByteArray2(cmdId);
    }

    public byte[] getCmdSTS() {
        return cmdSTS;
    }

    public void setCmdSTS(byte[] cmdSTS) {
        this.cmdSTS = cmdSTS;
    }

    public int getCmdDataLen() {
        return converter.byteArrayToInt2(this.cmdDataLen);
    }

    public byte[] getByteCmdDataLen() {
        return cmdDataLen;
    }

    public byte[] getCmdData() {
        return cmdData;
    }

    /**
     * With a non-null payload both lengths are recomputed: a 5-byte payload gives cmdDataLen 5 and
     * packageLen 17. With null, the lengths keep their last values, which are 0 and 12 if no
     * payload was ever set.
     */
    public void setCmdData(byte[] cmdData) {
        //cmd data 可能为 null，此时长度保持不变
        if (cmdData == null)   {
            this.cmdData=null;
        }else {
            this.cmdData = cmdData;
            this.cmdDataLen = converter.intToByteArray2(cmdData.length);
            this.packageLen = converter.intToByteArray2(cmdData.length + 12); // 数据长度加上 12 字节的固定部分
    }
    }

    /**
     * Arrays.equals treats two null arrays as equal, so a null argument matches a command id that
     * was never set.
     */
    public boolean equalsCmdId(byte[] cmdid)
    {
        return Arrays.equals(cmdid, this.cmdId );
    }

    public boolean equalsCmdId(int cmdid)
    {
        return  this.equalsCmdId( converter.intToByteArray2( cmdid));
    }

    public  boolean  equalsCmdSts(byte[] sts)
    {
        return Arrays.equals(sts,this.cmdSTS);
    }

    public boolean equalsCmdSts(int sts)
    {
    return    this.equalsCmdSts( converter.intToByteArray2( sts));
    }

}

/*
 * Holds one tag-length-value element as raw bytes, with hex-string getters and setters through
 * converter. Either setValue overload also rewrites the length with TLVPackage's encoding,
 * replacing any length set earlier. bytesUsed is a parse cursor: TLVPackage adds the tag, length
 * and value byte counts to it while decoding. IsFather records whether the first tag byte marks a
 * constructed element.
 */
package com.brinevik.mpos.common.tlv;

import com.brinevik.mpos.common.converter;

/**
 * TLV 操作类
 *
 */
public class TLVModel {
    private byte[] Tag;
    private byte[] Len;
    private byte[] Value;
    private boolean IsFather;
    public int bytesUsed = 0;

    public byte[] getTag() {
        return Tag;
    }

    public String getStringTag() {
        return converter.byteArrayToHexString(Tag);
    }

    public void setTag(byte[] _Tag) {
        Tag = _Tag;
    }

    public void setTag(String _Tag) {
        Tag = converter.hexStringToByteArray(_Tag);
    }

    public byte[] getLen() {
        return Len;
    }

    public String getStringLen() {
        return converter.byteArrayToHexString(Len);
    }

    public void setLen(byte[] _Len) {
        Len = _Len;
    }

    public void setLen(String _Len) {
        Len = converter.hexStringToByteArray(_Len);
    }

    public byte[] getValue() {
        return Value;
    }

    // 获取 Value 的十六进制字符串
    public String getStringValue() {
        return converter.byteArrayToHexString(Value);
    }

    public void setValue(byte[] _Value) {
        Value = _Value;
        // For example, a 3-byte value gives length 03 and a 200-byte value gives 81 C8.
        setLen(TLVPackage.setTLVLenInt2ByteArray(Value.length));
    }

    public void setValue(String _Value) {
        Value = converter.hexStringToByteArray(_Value);
        setLen(TLVPackage.setTLVLenInt2ByteArray(Value.length));
    }

    //获取这个tag是否拥有子节点
    public boolean getIsFather() {
        return IsFather;
    }

    public void setIsFather(boolean _IsFather) {
        IsFather = _IsFather;
    }
}

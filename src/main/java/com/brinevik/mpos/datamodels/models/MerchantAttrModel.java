/*
 * Holds five merchant attributes as byte arrays and fills them with sample values in the
 * constructor. The String setters do not all agree. For the code and class code, the String
 * overload takes hex text. For the name, identifier and name-and-address, it takes plain text, and
 * a separate setHex method takes hex.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

/**
 * Description: <br>
 * 特约商户属性变量P34
 */

public class MerchantAttrModel {
    //region P34 商户分类码 商户名
    private byte[] MerchantCode;
    private byte[] MerchantName;
    private byte[] MerchantClassCode;
    private byte[] MerchantIden;
    private byte[] MerchantNameAndAddress;

    /**
     * The identifier default is 15 '0' characters stored as their encoded bytes, not 15 zero
     * bytes, because it goes through the plain-text setter.
     */
    public MerchantAttrModel() {
        this.setMerchantCode(new byte[]{0x01});
        this.setMerchantName ("示例商户");
        this.setMerchantClassCode(new byte[]{0x01});
        this.setMerchantIden("000000000000000");
        this.setMerchantNameAndAddress ( "示例地址示例商户");
    }

    public byte[] getMerchantCode() {
        return MerchantCode;
    }

    public void setMerchantCode(byte[] _MerchantCode) {
        MerchantCode = _MerchantCode;
    }

    public void setMerchantCode(String _MerchantCode) {
        MerchantCode = converter.hexStringToByteArray(_MerchantCode);
    }

    public byte[] getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(byte[] _MerchantName) {
        MerchantName = _MerchantName;
    }

    /**
     * Hex text goes here; passing it to setMerchantName instead would store the bytes of the hex
     * characters themselves.
     */
    public void setHexMerchantName(String _MerchantName) {
        MerchantName = converter.hexStringToByteArray(_MerchantName);
    }
    /**
     * String.getBytes uses the platform default charset, so the length and values of a non-ASCII
     * name such as the default depend on that charset; the same holds for the other plain-text
     * setters.
     */
    public void setMerchantName(String _MerchantName){
        this.MerchantName=_MerchantName.getBytes() ;
    }

    public byte[] getMerchantClassCode() {
        return MerchantClassCode;
    }

    public void setMerchantClassCode(byte[] _MerchantClassCode) {
        MerchantClassCode = _MerchantClassCode;
    }

    public void setMerchantClassCode(String _MerchantClassCode) {
        MerchantClassCode = converter.hexStringToByteArray(_MerchantClassCode);
    }

    public byte[] getMerchantIden() {
        return MerchantIden;
    }

    public void setMerchantIden(byte[] _MerchantIden) {
        MerchantIden = _MerchantIden;
    }

    public void setHexMerchantIden(String _MerchantIden) {
        MerchantIden = converter.hexStringToByteArray(_MerchantIden);
    }
    public void setMerchantIden(String _MerchantIden) {
        MerchantIden =  _MerchantIden.getBytes();
    }

    public byte[] getMerchantNameAndAddress() {
        return MerchantNameAndAddress;
    }

    public void setMerchantNameAndAddress(byte[] _MerchantNameAndAddress) {
        MerchantNameAndAddress = _MerchantNameAndAddress;
    }

    public void setHexMerchantNameAndAddress(String _MerchantNameAndAddress) {
        MerchantNameAndAddress = converter.hexStringToByteArray(_MerchantNameAndAddress);
    }
    public void setMerchantNameAndAddress(String _MerchantNameAndAddress) {
        MerchantNameAndAddress =  _MerchantNameAndAddress.getBytes();
    }
    //endregion
}

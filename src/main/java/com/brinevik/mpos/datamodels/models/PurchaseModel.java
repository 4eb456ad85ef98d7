/*
 * Collects the parameters of a purchase command as byte arrays. The constructor puts a full
 * default set in place, so a caller only overrides what differs. Most fields offer three ways in:
 * a byte array stored as given, hex text passed to converter.hexStringToByteArray, and a typed
 * overload that encodes an amount, date, enum code or key number. Enum overloads store the value
 * from getCode through converter.int2Byte with a width of 1, except the currency code, which uses
 * converter.intToByteArray2. The key-number fields TracksKey and EncryptionKeyNum share a
 * three-byte form: 'S' followed by two digit characters.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.enumdatas.AccountTypes;
import com.brinevik.mpos.enumdatas.CurrencyCodes;
import com.brinevik.mpos.enumdatas.PinBlockTypes;
import com.brinevik.mpos.enumdatas.TradingTypes;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: <br>
 * 消费命令参数
 */

public class PurchaseModel {

    // region 消费命令参数
    private byte[] TracksKey;

    public byte[]  getRandom() {
        return Random;
    }

    public void setRandom(byte[] random) {
        Random = random;
    }

    /**
     * Takes hex text; the constructor's default has 32 hex characters, while the field comment
     * gives the length as 16 bytes.
     */
    public void setRandom(String random){
        this.Random=converter.hexStringToByteArray(random);
    }
    private byte[] Random; //16字节长度的随机数

    public byte[] getTracksKey(){
        return  TracksKey;
    }

    public void   setTracksKey(byte[] tracksKey) {
        TracksKey = tracksKey;
    }

    /**
     * Formats the number with %02d and keeps only the first two characters after 'S'. So 7 becomes
     * S07 and 45 becomes S45, but 123 becomes S12 and -5 becomes S-5; only 0 to 99 keep their
     * value.
     */
    public void   setTracksKey(int tracksKey) {
        byte[] data=new byte[3];
        byte[] nn= String.format("%02d",tracksKey).getBytes();
        data[0]='S';
        data[1]=nn[0];
        data[2]=nn[1];
        TracksKey =  data;
    }

    /**
     * Defaults: an amount of 12.3 and an other amount of 0 through converter.amountToBCD, the
     * current date and time, TradingTypes.GOOD_OR_SERIVICE, CurrencyCodes.RMB with index 2,
     * AccountTypes.SAVINTS, encryption key S99, PinBlockTypes.PINBLK_CHANGLIAN and a fixed hex
     * random.
     */
    public PurchaseModel() {
        //region 默认赋值
        this.setAuthorizedAmount(12.3f);
        this.setOtherAmount(0f);
        // The date and the time come from two separate new Date() calls, so across a second or
        // midnight boundary they can reflect different instants.
        this.setTranDate(new Date());
        this.setTranDateTime(new Date());
        this.setTranType(TradingTypes.GOOD_OR_SERIVICE);
        this.setCurrencyCode(CurrencyCodes.RMB);
        this.setCurrencyIndex (2);
        this.setAccountType(AccountTypes.SAVINTS);
        this.setEncryptionKeyNum(99);
        this.setPinBlockType(PinBlockTypes.PINBLK_CHANGLIAN);
        // The int overload gives "S02".
        this.setTracksKey(0x02);
        this.setRandom("12345678123456781234567812345678");

        //endregion
    }

    //region 授权金额
   private byte[] AuthorizedAmount;

    public byte[] getAuthorizedAmount() {
        return AuthorizedAmount;
    }

    public void setAuthorizedAmount(byte[] _AuthorizedAmount) {
        AuthorizedAmount = _AuthorizedAmount;
    }

    /**
     * The float overloads here and on OtherAmount both encode through converter.amountToBCD, so
     * the two amounts share one format.
     */
    public void setAuthorizedAmount(float _AuthorizedAmount) {
        AuthorizedAmount = converter.amountToBCD(    _AuthorizedAmount);
    }

    public void setAuthorizedAmount(String _AuthorizedAmount){
        AuthorizedAmount = converter.hexStringToByteArray(_AuthorizedAmount);
    }

    //endregion

    //region 其它金额
    private byte[] OtherAmount;

    public byte[] getOtherAmount() {
        return OtherAmount;
    }

    public void setOtherAmount(byte[] _OtherAmount) {
        OtherAmount = _OtherAmount;
    }

    public void setOtherAmount(float _OtherAmount) {
        OtherAmount = converter.amountToBCD(_OtherAmount);
    }


    public void setOtherAmount(String _OtherAmount) {
        OtherAmount = converter.hexStringToByteArray(_OtherAmount);
    }
    //endregion

    //region 交易日期
    private byte[] TranDate;

    public byte[] getTranDate() {
        return TranDate;
    }

    public void setTranDate(byte[] _TranDate) {
        TranDate = _TranDate;
    }

    public void setTranDate(String _TranDate) {
        TranDate = converter.hexStringToByteArray(_TranDate);
    }

    /**
     * Formats the date as six yyMMdd digits in the JVM default time zone. It then hands that text
     * to converter.hexString2Byte, a different helper from the hexStringToByteArray used by the
     * String overload.
     */
    public void setTranDate(Date _TranDate) {
        String strdate = new SimpleDateFormat("yyMMdd").format(_TranDate);
        TranDate = converter.hexString2Byte(strdate);
    }

    //endregion

    //region 交易日期时间
    private byte[] TranDateTime;

    public byte[] getTranDateTime() {
        return TranDateTime;
    }

    public void setTranDateTime(byte[] _TranDateTime) {
        TranDateTime = _TranDateTime;
    }

    /**
     * Works like setTranDate but with the HHmmss pattern, again in the default time zone; HH gives
     * a 24-hour clock.
     */
    public void setTranDateTime(Date _TranDateTime) {
        String strdate = new SimpleDateFormat("HHmmss").format(_TranDateTime);
        TranDateTime = converter.hexString2Byte(strdate);
    }

    public void setTranDateTime(String _TranDateTime) {
        TranDateTime = converter.hexStringToByteArray(_TranDateTime);
    }

    //endregion

    //region 交易类型
    private byte[] TranType;

    public byte[] getTranType() {
        return TranType;
    }

    public void setTranType(byte[] _TranType) {
        TranType = _TranType;
    }

    public void setTranType(String _TranType) {
        TranType = converter.hexStringToByteArray(_TranType);
    }

    public void setTranType(TradingTypes _TranType) {
        TranType = converter.int2Byte(_TranType.getCode(), 1);
    }

    //endregion

    //region 交易货币代码
    private byte[] CurrencyCode;

    public byte[] getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(byte[] _CurrencyCode) {
        CurrencyCode = _CurrencyCode;
    }

    public void setCurrencyCode(String _CurrencyCode) {
        CurrencyCode = converter.hexStringToByteArray(_CurrencyCode);
    }

    public void setCurrencyCode(CurrencyCodes currencyCode) {
        CurrencyCode = converter.intToByteArray2(currencyCode.getCode());
    }

    //endregion

    //region 交易货币指数
    private byte[] CurrencyIndex;
    public byte[] getCurrencyIndex() {
        return CurrencyIndex;
    }

    public void setCurrencyIndex(byte[] _CurrencyIndex) {
        CurrencyIndex = _CurrencyIndex;
    }

    public void setCurrencyIndex(String _CurrencyIndex) {
        CurrencyIndex = converter.hexStringToByteArray(_CurrencyIndex);
    }

    public void setCurrencyIndex(int _CurrencyIndex) {
        CurrencyIndex = converter.int2Byte(_CurrencyIndex, 1);
    }

    //endregion

    //region 账号类型
    private byte[] AccountType;

    public byte[] getAccountType() {
        return AccountType;
    }

    public void setAccountType(byte[] _AccountType) {
        AccountType = _AccountType;
    }

    public void setAccountType(String _AccountType) {
        AccountType = converter.hexStringToByteArray(_AccountType);
    }

    public void setAccountType(AccountTypes _AccountType) {
        AccountType = converter.int2Byte(_AccountType.getCode(), 1);
    }

    //endregion

    //region 加密密钥编号
   private byte[] EncryptionKeyNum ;

    public byte[] getEncryptionKeyNum() {
        return EncryptionKeyNum;
    }

    public void setEncryptionKeyNum(byte[] _EncryptionKeyNum) {
        EncryptionKeyNum= _EncryptionKeyNum;
    }

    public void setEncryptionKeyNum(String _EncryptionKeyNum) {
        EncryptionKeyNum = converter.hexStringToByteArray(_EncryptionKeyNum);
    }

    /**
     * Uses the same 'S' plus two-digit encoding as setTracksKey(int): the default 99 gives S99,
     * and values outside 0 to 99 are cut or signed in the same way.
     */
    public void setEncryptionKeyNum(int _EncryptionKeyNum) {
        byte[] data=new byte[3];
        byte[] nn= String.format("%02d",_EncryptionKeyNum).getBytes();
        data[0]='S';
        data[1]=nn[0];
        data[2]=nn[1];
        EncryptionKeyNum =  data;
    }

    //endregion

    //region 终端输出的Pin Block方式
    private byte[] PinBlockType;

    public byte[] getPinBlockType() {
        return PinBlockType;
    }

    public void setPinBlockType(byte[] _PinBlockType) {
        PinBlockType = _PinBlockType;
    }

    public void setPinBlockType(String _PinBlockType) {
        PinBlockType = converter.hexStringToByteArray(_PinBlockType);
    }

    public void setPinBlockType(PinBlockTypes _PinBlockType) {
        PinBlockType = converter.int2Byte(_PinBlockType.getCode(), 1);
    }

    //endregion

//endregion
}

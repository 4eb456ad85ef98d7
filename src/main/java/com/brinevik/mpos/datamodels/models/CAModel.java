/*
 * Carries the parameters of two public-key commands as byte arrays: a key-management set (data
 * hash, key index, CA public key, validity period, algorithm, hash identifier) and a core set of
 * CA number, RID and certificate number. Every field has a getter returning the stored array, a
 * byte-array setter that keeps the caller's array, and a String overload that stores the result of
 * converter.hexStringToByteArray. Nothing links the fields, so callers fill whichever set their
 * command needs, and fields never set stay null.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

/**
 * Description: <br>
 * 公钥管理命令参数 P79
 */

public class CAModel {

    // region 管理公钥命令参数

    //DataHash
    private  byte [] DataHash;

    public byte[]  getDataHash() {
        return DataHash;
    }

    /**
     * Stores the reference itself, as every byte-array setter here does, so mutating the argument
     * afterwards changes what getDataHash returns.
     */
    public void setDataHash(byte[] dataHash) {
        this.DataHash = dataHash;
    }

    /**
     * The String overloads of every field in this class take hex text, not plain characters,
     * unlike the plain-text String setters in MerchantAttrModel.
     */
    public void setDataHash(String dataHash){
        this.DataHash=converter.hexStringToByteArray(dataHash);

    }

   //PKIndex
    private  byte[] PKIndex;

    public byte[]  getPKIndex() {
        return PKIndex;
    }

    public void setPKIndex(byte[] pkindex) {
        this.PKIndex = pkindex;
    }

    public void setPKIndex(String pkindex ){
        this.PKIndex=converter.hexStringToByteArray(pkindex);

    }

    //CAPublicKey

    private  byte[]  CAPublicKey;

    public byte[] getCAPublicKey() {
        return CAPublicKey;
    }

    public void setCAPublicKey(byte[] capublickey) {
        this.CAPublicKey =capublickey;
    }

    public void setCAPublicKey(String capublickey ){
        this.CAPublicKey=converter.hexStringToByteArray(capublickey);

    }
    //ValidityPeriod
    private byte[] ValidityPeriod;

    public byte[] getValidityPeriod() {
        return ValidityPeriod;
    }

    public void setValidityPeriod(byte[] validityPeriod) {
        ValidityPeriod = validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod){
        this.ValidityPeriod=converter.hexStringToByteArray(validityPeriod);
    }
    //PKAlgorithm
   private byte[] PKAlgorithm;

    public byte[] getPKAlgorithm() {
        return PKAlgorithm;
    }

    public void setPKAlgorithm(byte[] pkalgorithm) {
        PKAlgorithm = pkalgorithm;
    }

    public void setPKAlgorithm(String pkalgorithm){
        this.PKAlgorithm=converter.hexStringToByteArray(pkalgorithm);
    }
    //Hash Identifier
  private byte[] hashIdentifier;

    public byte[] getHashIdentifier() {
        return hashIdentifier;
    }

    public void setHashIdentifier(byte[] hashIdentifier) {
        this.hashIdentifier = hashIdentifier;
    }


    public void setHashIdentifier(String hashIdentifier) {
        this.hashIdentifier = converter.hexStringToByteArray(hashIdentifier);
    }
    //endregion
    //P30 核心
    private  byte [] CANum;
    private  byte [] RID;
    private  byte [] certificateNum;

    /**
     * CANum, RID and certificateNum mirror the three fields of RecoveryModel, with the same two
     * setter forms.
     */
    public byte[] getCANum() {
        return CANum;
    }

    public void setCANum(byte[] canum) {
        CANum = canum;
    }

    public void setCANum(String canum) {
        CANum= converter.hexStringToByteArray(canum);
    }

    public byte[] getRID() {
        return RID;
    }

    public void setRID(byte[] rid) {
        RID = rid;
    }

    public void setRID(String rid) {
        RID= converter.hexStringToByteArray(rid);
    }


    public byte[] getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(byte[] certificateNum) {
        this.certificateNum = certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = converter.hexStringToByteArray(certificateNum);
    }
}

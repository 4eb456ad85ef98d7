/*
 * Holds the parameters of the restore command: certificate number, RID and CA number. Each is a
 * byte array set either directly, keeping the caller's array, or from hex text through
 * converter.hexStringToByteArray.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;

/**
 * Description: <br>
 * 恢复出厂命令参数
 */

public class RecoveryModel {

    // region RSA 恢复出厂命令参数

    //公钥证书编号
    private  byte [] CertificateNum;

    /**
     * Getters return the stored array, so changes to it affect the model; fields never set are
     * null.
     */
    public byte[]  getCertificateNum() {
        return CertificateNum;
    }

    public void setCertificateNum(byte[] certificateNum) {
        this.CertificateNum = certificateNum;
    }

    public void setCertificateNum(String certificateNum){
        this.CertificateNum=converter.hexStringToByteArray(certificateNum);

    }

    //RID
    private  byte[] RID;

    public byte[]  getRID() {
        return RID;
    }

    public void setRID(byte[] rid) {
        this.RID = rid;
    }

    public void setRID(String rid ){
        this.RID=converter.hexStringToByteArray(rid);

    }

    //CA 编号
    private  byte[]  CANum;

    public byte[] getCANum() {
        return CANum;
    }

    public void setCANum(byte[] canum) {
        this.CANum =canum;
    }

    public void setCANum(String canum ){
        this.CANum=converter.hexStringToByteArray(canum);

    }


    //endregion
}

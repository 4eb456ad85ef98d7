/*
 * Holds server response data: a one-byte result, authorization data, a response code and an issuer
 * script. The constructor fills the authorization data and response code from spaced hex text and
 * sets the result to 0x01, leaving the script null.
 */
package com.brinevik.mpos.datamodels.models;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.enumdatas.MessageControl;

/**
 * Description: <br>
 * 模拟 服务器端的数据
 */

public class ServerModel {

    //region P47 返回结果
    private byte Result; // 返回结果 1字节， 01 成功，其它失败


    public byte getResult() {
        return Result;
    }

    public void setResult(byte _Result) {
        Result = _Result;
    }

    /**
     * Casts the enum code to byte, so only its low eight bits are kept; a code of 257 would store
     * 0x01.
     */
    public void setResult(MessageControl mc) {
        Result = (byte)mc.getCode();
    }

    /**
     * True stores 0x01 and false stores 0x00; comparing the Boolean with == true unboxes it, so a
     * null argument throws NullPointerException.
     */
    public void setResult(Boolean _Result) {
        if(_Result==true)
        {
        Result = 0x01;
        }
        else
        {
            Result=0x00;
        }
    }
    //endregion

    //region P47 授权数据
    private byte[] AuthorizationData; // 授权数据 n 字节

    public byte[] getAuthorizationData() {
        return AuthorizationData;
    }

    public void setAuthorizationData(byte[] _AuthorizationData) {
        AuthorizationData = _AuthorizationData;
    }

    public void setAuthorizationData(String _AuthorizationData) {
        AuthorizationData = converter.hexStringToByteArray(_AuthorizationData);
    }
    //endregion

    //region P47 响应码
    private byte[] ResponseCode; // 响应码 2字节

    public byte[] getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(byte[] _ResponseCode) {
        ResponseCode = _ResponseCode;
    }


    public void setResponseCode(String _ResponseCode) {
        ResponseCode = converter.hexStringToByteArray(_ResponseCode);
    }

    //endregion

    //region P47 发卡行脚本
    private byte[] Script; //发卡行脚本 n 字节

    public byte[] getScript() {
        return Script;
    }

    public void setScript(byte[] _Script) {
        Script = _Script;
    }

    public void setScript(String _Script) {
        Script = converter.hexStringToByteArray(_Script);
    }

    //endregion

    public ServerModel()
    {
        // This hex text has spaces between the byte pairs, and the constructor passes it unchanged
        // to converter.hexStringToByteArray.
        this.setAuthorizationData("1A 1B 1C 1D 1E 1F 2A 2B 30 30 ");
        this.setResponseCode("30 30");
        this.setResult(Boolean.TRUE);

    }
}

/*
 * Gives each communication channel its own timeout, resend flag, resend buffer and enabled flag,
 * while leaving the ICommunication send and receive methods to subclasses. ComDevice reads this
 * timeout in its overloads that take no timeout argument.
 */
package com.brinevik.mpos.commucation;

public abstract class BaseCommunication implements ICommunication {
    private int timeout; // 超时时间
    private boolean isresend; // 是否重发
    protected byte[] ResendBuffer; // 重发缓存
    private boolean isenable;

    /**
     * 获取超时
     * @return int
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * 设置超时时间
     * @param _timeout int
     */
    public void setTimeout(int _timeout) {
        timeout = _timeout;
    }

    /**
     * 获取重发状态
     */
    public boolean getIsResend(){
        return isresend;
    }

    /**
     * 设置是否重发
     */
    public void setIsResend(boolean _isresend){
        isresend = _isresend;
    }

    /**
     * 获取通讯端口是否启用
     */
    public boolean getIsEnable(){
        return isenable;
    }

    /**
     * 设置通讯端口是否启用
     */
    public void setIsEnable(boolean _isenable){
        isenable = _isenable;
    }
}

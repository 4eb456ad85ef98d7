/*
 * Routes sending and receiving to one ICommunication set through the static setCom, which all
 * ComDevice instances share. When none is set, sendBuffer returns false and the receive methods
 * return null. The overloads without a timeout argument use this instance's timeout from
 * BaseCommunication.
 */
package com.brinevik.mpos.commucation;

public class ComDevice extends BaseCommunication {
    private static ICommunication mCom = null;

    public static void setCom(ICommunication com) {
        mCom = com;
    }

    /**
     * 获取通讯端口状态
     * @return bool
     */
    public boolean getComStatus() { return !(mCom == null); }

    //region =============================================== ICommunication ===============================================

    @Override
    public boolean sendBuffer(byte[] data){
        // The short-circuit calls the port only when one is set.
        return getComStatus() && mCom.sendBuffer(data);
    }

    @Override
    public byte[] recvBuffer(int timeOut) {
        if (getComStatus()) {
            return mCom.recvBuffer(timeOut);
        } else {
            return null;
        }
    }

    @Override
    public byte[] sendAndWait(byte[] data, int timeOut) {
        if (getComStatus()){
            return mCom.sendAndWait(data, timeOut);
        } else {
            return null;
        }
    }

    public byte[] recvBuffer() {
        if (getComStatus()){
            return mCom.recvBuffer(getTimeout());
        } else {
            return null;
        }
    }

    public byte[] sendAndWait(byte[] data) {
        if (getComStatus()){
            return mCom.sendAndWait(data, getTimeout());
        } else {
            return null;
        }
    }

    //endregion
}

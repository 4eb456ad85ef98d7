package com.brinevik.mpos.commucation;

/**
 * Contract that ComDevice delegates to once a port has been set.
 */
public interface ICommunication {
    /**
     * 发送数据
     * @param bufData byte[]
     * @return bool
     */
    boolean sendBuffer(byte[] bufData);

    /**
     * 接收数据
     * @param timeOut int
     * @return byte[]
     */
    byte[] recvBuffer(int timeOut);

    /**
     * 发送并收取数据
     * @param bufSend byte[]
     * @param timeOut int
     * @return  byte[]
     */
    byte[] sendAndWait(byte[] bufSend, int timeOut);
}

/*
 * Contract for frames that serialize to bytes and parse bytes back, reporting success or failure.
 */
package com.brinevik.mpos.protocol;

public interface IProtocol {

    public byte[] BuildBuffer();

    public boolean ParseBuffer(byte[] buffer);

}

/*
 * Stand-in for the card-reader vendor's comm SDK, which is not available here (see README).
 * Only the members this project calls, kept plain: no vendor protocol is rebuilt.
 */
package com.landicorp.robert.comm.api;

import com.landicorp.bluetooth.comm.core.Packet;
import com.landicorp.robert.comm.audio.AudioCommConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection methods that every manager of the stand-in shares: state kept in fields.
 */
public abstract class PlainCommManager extends CommunicationManager {
    private final ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    private String connected;
    private boolean running;

    public void sendPacket(String uniqueName, Packet packet) {
    }

    public void receivePacket(String uniqueName, Packet packet) {
    }

    public int pairDevices(String name, String btmac, ConnectionListener listener) {
        return connect(btmac);
    }

    public int pairDevicesWithMode(String name, String btmac, ConnectionListener listener, WorkMode workMode) {
        return connect(btmac);
    }

    public int connectWithListener(String btmac, ConnectionListener listener) {
        return connect(btmac);
    }

    public int connectWithConfig(String btmac, AudioCommConfig config) {
        return connect(btmac);
    }

    public int connectWithListenerAndMode(String uniqueName, ConnectionListener cl, WorkMode wm) {
        return connect(uniqueName);
    }

    public int connectWithConfigAndListener(String uniqueName, AudioCommConfig config, ConnectionListener cl, WorkMode workMode) {
        return connect(uniqueName);
    }

    public int connect(String uniqueName) {
        connected = uniqueName;
        return 0;
    }

    public int sendBytes(List<Byte> bytes, long timeout) {
        return isReady() ? 0 : -1;
    }

    public int sendBytesWithListener(List<Byte> bytes, long timeout, ConnectionListener listener) {
        return sendBytes(bytes, timeout);
    }

    public boolean sendWithCallback(String uniqueName, DataCallback callback) {
        return isReady();
    }

    public void startService() {
        running = true;
    }

    public void stopService() {
        running = false;
    }

    public void clearConnections() {
        devices.clear();
        connected = null;
    }

    public ArrayList<DeviceInfo> getDevices() {
        return devices;
    }

    public int getState() {
        return connected == null ? 0 : 1;
    }

    public boolean isReady() {
        return running && connected != null;
    }

    public void disconnect() {
        connected = null;
    }

    public void release() {
        clearConnections();
        running = false;
    }
}

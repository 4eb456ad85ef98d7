/*
 * Value holder for one found device: its DeviceType, name, address and a connected flag, sendable
 * through Android's Parcelable mechanism. writeToParcel and the CREATOR's readDeviceInfo must
 * agree on the order: type as a Serializable, then name, then address. The connected flag is not
 * parcelled, so a DeviceInfo rebuilt from a parcel starts with connected false.
 */
package com.landicorp.robert.comm.api;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private CommunicationManager.DeviceType deviceType = null;
    private String name = null;
    private String address = null;
    private boolean connected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CommunicationManager.DeviceType getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(CommunicationManager.DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Order must match readDeviceInfo; a null type, name or address is written as null and
        // read back as null.
        parcel.writeSerializable(deviceType);
        parcel.writeString(name);
        parcel.writeString(address);
    }

    /**
     * Raw Creator type, so createFromParcel and newArray return Object; they delegate to the typed
     * helpers below.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readDeviceInfo(source);
        }

        @Override
        public Object[] newArray(int i) {
            return newDeviceInfoArray(i);
        }

        public DeviceInfo readDeviceInfo(Parcel source) {
            DeviceInfo di = new DeviceInfo();
            di.setDeviceType((CommunicationManager.DeviceType) source.readSerializable());
            di.setName(source.readString());
            di.setAddress(source.readString());
            return di;
        }

        public DeviceInfo[] newDeviceInfoArray(int i) {
            return new DeviceInfo[i];
        }
    };
}

/*
 * Holds one device's connection details, login name, push settings and display flags as a mutable
 * bean. The no-argument constructor fills defaults (name "New Device", port 9000, user "admin",
 * empty strings, pushType and deviceIndex -1) and leaves primaryKey null. The full constructor
 * copies every value except isUsed. setPassword stores its result in encryptedPassword, while the
 * plain password field is set only by the constructors and read by a deprecated getter, equals,
 * hashCode and toString.
 */
package com.dallatia.camviewplus.model;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.common.security.CipherProvider;

import java.util.Objects;

import camview.exception.CipherException;

public class DeviceModel {

	/**
	 * Null until given by the full constructor or setPrimaryKey.
	 */
	private Long primaryKey;
	private String devName;
	private String address;
	private int port;
	private String userName;
	// Deprecated
	private String password;
	private String encryptedPassword;
	private String pushID;
	private int pushType;
	private long deviceIndex;
	/**
	 * Set by neither constructor and left out of equals and hashCode, so two models that differ
	 * only here compare equal.
	 */
	private boolean isUsed;
	private int pushOn;
	private String protocol;
	private int supportPersonRecord;
    private boolean top;

	public DeviceModel() {
		this.devName = "New Device";
		this.address = "";
		this.port = 9000;
		this.userName = "admin";
		this.password = "";
		encryptedPassword = "";
		this.pushID = "";
		this.pushType = -1;
		this.deviceIndex = -1;
		this.protocol = "";
	}

	public DeviceModel(Long primaryKey, String devName, String address,
			int port, String userName, String password, String encryptedPassword, String pushID,
			int pushType, int pushOn, long deviceIndex, int supportPersonRecord, boolean isTop, String protocol) {
		this.primaryKey = primaryKey;
		this.devName = devName;
		this.address = address;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.encryptedPassword = encryptedPassword;
		this.pushID = pushID;
		this.pushType = pushType;
		this.pushOn = pushOn;
		this.deviceIndex = deviceIndex;
		this.supportPersonRecord = supportPersonRecord;
		this.top = isTop;
		this.protocol = protocol;

	}

	@Deprecated
	public String getPassword() {
		return password;
	}

	public String getAddress() {
		return address;
	}

	public String getDevName() {
		return devName;
	}

	public long getDeviceIndex() {
		return deviceIndex;
	}

	public String getEncryptedPassword() {
		return encryptedPassword;
	}

	public int getPort() {
		return port;
	}

	public Long getPrimaryKey() {
		return primaryKey;
	}

	public String getPushID() {
		return pushID;
	}

	public int getPushOn() {
		return pushOn;
	}

	public int getPushType() {
		return pushType;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public void setDeviceIndex(long deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

    @Deprecated
	public void setPassword(String password) {
        try {
            setEncryptedPassword(CipherProvider.getCipher(DallaTiaApplication.getInstance()).encrypt(password));
        } catch (CipherException e) {
            e.printStackTrace();
        }
    }

	public void setPort(int port) {
		this.port = port;
	}

	public void setPushID(String pushID) {
		this.pushID = pushID;
	}

	public void setPushOn(int pushOn) {
		this.pushOn = pushOn;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPrimaryKey(Long primaryKey) {
		this.primaryKey = primaryKey;
	}

	public int getSupportPersonRecord() {
		return supportPersonRecord;
	}

	public void setSupportPersonRecord(int supportPersonRecord) {
		this.supportPersonRecord = supportPersonRecord;
	}

    /**
     * getTop and isTop return the same flag.
     */
    public boolean getTop() {
        return top;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
	public String toString() {
		return "DeviceModel{" +
				"primaryKey=" + primaryKey +
				", devName='" + devName + '\'' +
				", address='" + address + '\'' +
				", port=" + port +
				", userName='" + userName + '\'' +
				", password='" + password + '\'' +
				", pushID='" + pushID + '\'' +
				", pushType=" + pushType +
				", pushOn=" + pushOn +
				", deviceIndex=" + deviceIndex +
				", isUsed=" + isUsed +
				", supportPersonRecord=" + supportPersonRecord +
				", top=" + top +
				", protocol=" + protocol +
				'}';
	}

	public void setProtocol(String protocol){
		this.protocol = protocol;
	}

	public String getProtocol(){
		return protocol;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DeviceModel that = (DeviceModel) o;
		return port == that.port &&
				pushType == that.pushType &&
				pushOn == that.pushOn &&
				deviceIndex == that.deviceIndex &&
				supportPersonRecord == that.supportPersonRecord &&
                top == that.top &&
				Objects.equals(primaryKey, that.primaryKey) &&
				Objects.equals(devName, that.devName) &&
				Objects.equals(address, that.address) &&
				Objects.equals(userName, that.userName) &&
				Objects.equals(password, that.password) &&
				Objects.equals(encryptedPassword, that.encryptedPassword) &&
				Objects.equals(pushID, that.pushID) &&
				Objects.equals(protocol, that.protocol);
	}

	@Override
	public int hashCode() {

		return Objects.hash(primaryKey, devName, address, port, userName, password, encryptedPassword, pushID, pushType, pushOn, deviceIndex, supportPersonRecord, top, protocol);
	}
}

/*
 * Result of a lock query: a success flag, an error code and a description, then the function,
 * merchant and user codes, then a list of doors. Each door is an MLockData record with device and
 * estate names, an estate address, a device id and a remote flag. xUtils parses it through
 * JsonResponseParser, and the toString methods nest so that one call prints the whole response.
 */
package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 门锁信息Bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LockInfoBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable between builds while it stays
	 * unchanged; if it is changed, older serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7060210544600464481L;

	String Description;

	/**
	 * Success and ErrorCode are primitives, so they read false and 0 if never set; the String
	 * fields and Doors read null instead.
	 */
	boolean Success;

	int ErrorCode;

	String FunctionCode;
	String MerchantCode;
	String UserCode;


	/**
	 * Doors is stored and returned by reference, with no copy, and stays null until setDoors is
	 * called.
	 */
	List<MLockData> Doors;


	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(int errorCode) {
		ErrorCode = errorCode;
	}

	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		Success = success;
	}

	public List<MLockData> getDoors() {
		return Doors;
	}

	public void setDoors(List<MLockData> doors) {
		Doors = doors;
	}

	public String getFunctionCode() {
		return FunctionCode;
	}

	public void setFunctionCode(String functionCode) {
		FunctionCode = functionCode;
	}

	public String getMerchantCode() {
		return MerchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		MerchantCode = merchantCode;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	/**
	 * Non-static inner class: serializing an MLockData also writes its hidden reference to the
	 * enclosing LockInfoBean, which works only because LockInfoBean is Serializable too.
	 */
	public class MLockData implements Serializable {
		/**
		 * Its own serialVersionUID, separate from the outer class's value.
		 */
		private static final long serialVersionUID = -7060210544600462481L;

		String DeviceName;

		String EstateName;

		String EstateAddress;

		String DeviceId;

		/**
		 * A primitive flag, so it is false unless setCanRemote(true) is called.
		 */
		boolean CanRemote;

		public String getDeviceId() {
			return DeviceId;
		}

		public void setDeviceId(String deviceId) {
			DeviceId = deviceId;
		}

		public String getDeviceName() {
			return DeviceName;
		}

		public void setDeviceName(String deviceName) {
			DeviceName = deviceName;
		}

		public String getEstateAddress() {
			return EstateAddress;
		}

		public void setEstateAddress(String estateAddress) {
			EstateAddress = estateAddress;
		}

		public String getEstateName() {
			return EstateName;
		}

		public void setEstateName(String estateName) {
			EstateName = estateName;
		}

		public boolean isCanRemote() {
			return CanRemote;
		}

		public void setCanRemote(boolean canRemote) {
			CanRemote = canRemote;
		}

		@Override
		public String toString() {
			return "MLockData{" +
					"DeviceName='" + DeviceName + '\'' +
					", EstateName='" + EstateName + '\'' +
					", EstateAddress='" + EstateAddress + '\'' +
					", DeviceId='" + DeviceId + '\'' +
					", CanRemote=" + CanRemote +
					'}';
		}
	}

	/**
	 * Doors is printed by List.toString, which calls MLockData.toString on each element; a null
	 * list prints as "null".
	 */
	@Override
	public String toString() {
		return "LockInfoBean{" +
				"Description='" + Description + '\'' +
				", Success=" + Success +
				", ErrorCode=" + ErrorCode +
				", FunctionCode='" + FunctionCode + '\'' +
				", MerchantCode='" + MerchantCode + '\'' +
				", UserCode='" + UserCode + '\'' +
				", Doors=" + Doors +
				'}';
	}
}

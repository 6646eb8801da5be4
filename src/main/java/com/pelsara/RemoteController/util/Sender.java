/*
 * Sends one remote key through a RaySender. The key comes either from a comma-separated list of
 * timing strings or from a byte table whose key bytes are packed into a seven-byte frame. Arc
 * codes go through SendArc with the stored arc key table.
 */
package com.pelsara.RemoteController.util;

import lordefen.player.RaySender;
import lordefen.uinit.arc_class;

/**
 * 红外发送器
 */
public class Sender {
	private String code;
	private RaySender raySender;
	private boolean isArc;
	private byte[] byteCode;
	arc_class.arc_keys_class arc;
	private boolean isHL=false;
	private String[] HLString;

	public arc_class.arc_keys_class getArc() {
		return arc;
	}

	public void setArc(arc_class.arc_keys_class arc) {
		this.arc = arc;
	}

	public byte[] getByteCode() {
		return byteCode;
	}

	public void setByteCode(byte[] byteCode) {
		this.byteCode = byteCode;
	}

	public void setCode(String code, boolean isHL) {
		this.code = code;
		this.isHL = isHL;
		if (isHL) {
			// Keeps trailing empty entries (keys without a code), so every key index stays in range.
			HLString = code.split(",", -1);
		}
	}

	public RaySender getRaySender() {
		return raySender;
	}

	public void setRaySender(RaySender raySender) {
		this.raySender = raySender;
	}

	/**
	 * Sending runs on a new thread, so this returns the index at once and any failure stays on
	 * that thread; setCode or setByteCode must be called first.
	 */
	public int Send(final int index) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				if (isHL) {
					String value = HLString[index];
					Sender.this.raySender.SendRayByHLStrings(value);
				} else {
					byte[] value = GetBytesByKeyId(index, byteCode);

					Sender.this.raySender.SendRay(value, 1, 0);
				}
			}
		}).start();

		return index;
	}

	public void SendArc() {
		raySender.SendARCRay(arc, 1, 0);

	}

	/**
	 * The frame is ApiBytes[0], then the last four bytes, then the key's two bytes at id*2+1 and
	 * id*2+2; for example, id 2 reads indices 5 and 6.
	 */
	private byte[] GetBytesByKeyId(int id, byte[] ApiBytes) {

		byte[] bytes = new byte[7];
		bytes[0] = ApiBytes[0];
		int lens = ApiBytes.length;
		for (int i = 0; i < 4; i++) {
			bytes[1 + i] = ApiBytes[lens - 4 + i];
		}
		bytes[5] = ApiBytes[id * 2 + 1];
		bytes[6] = ApiBytes[id * 2 + 2];
		return bytes;
	}

}

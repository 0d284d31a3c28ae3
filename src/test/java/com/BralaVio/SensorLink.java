/*
 * Plays the sensor for the tests: the constructor makes a bonded, named device on the shadow
 * Bluetooth adapter and opens its link, and summary or send then write framed packets into the
 * input stream the app's socket reads. open must be called again whenever the app will connect
 * anew, because it resets the shadow devices and takes the feeder of the new socket. drop closes
 * the feeder so the app's reader sees the stream end. until is the shared wait used across the
 * tests, and resetMainScreen clears MainActivity2's static flags.
 */
package com.BralaVio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import com.Renronor.Utilities.BioApplicationGlobal;

import zephyr.android.BioHarnessBT.BTComms;

/**
 * Test helper that plays the sensor: a bonded device on the shadow adapter, and frames written on the RFCOMM link that
 * Robolectric's BluetoothDevice hands out (it hands out one socket until ShadowBluetoothDevice.reset()). Frame layout:
 * STX 0x02, msg id, payload length N, payload, CRC-8 (poly 0x07) over id+length+payload, ETX 0x03 (see the stand-in's
 * ZephyrProtocol for the payload offsets).
 */
final class SensorLink {
	static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	static final int SUMMARY = 0x2B;

	final BluetoothDevice device;
	/**
	 * Write end of the socket's input stream; each open replaces it, so frames sent before a
	 * reopen go to the old socket.
	 */
	private OutputStream feeder;
	/**
	 * Packet counter written into the first payload byte; the byte cast wraps it after 255.
	 */
	private int seq;

	/** Enables Bluetooth, bonds a device with that name and opens its link; clears the broken-link flag. */
	SensorLink(String name, String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		// Cleared because the flag is static and a previous test may have left the link marked
		// broken.
		BTComms.connectionbroken = false;
		open();
	}

	/** A fresh link for the next connect (the sensor is back). */
	void open() {
		// Drops the socket handed out earlier, so createRfcommSocketToServiceRecord returns a new
		// one to both this helper and the app.
		ShadowBluetoothDevice.reset();
		try {
			feeder = shadowOf(device.createRfcommSocketToServiceRecord(SERIAL_PORT)).getInputStreamFeeder();
		} catch (IOException e) {
			// Failing to get the socket fails the test at once.
			throw new AssertionError(e);
		}
	}

	/** The sensor goes away: its stream ends; waits until the app's side has seen it. */
	void drop() throws Exception {
		feeder.close();
		until(() -> BTComms.connectionbroken);
	}

	void send(int msgId, byte[] payload) throws IOException {
		// Five bytes beyond the payload: start, id and length before it, CRC and end byte after
		// it; the length is a single byte, so payloads over 255 bytes do not fit.
		byte[] f = new byte[payload.length + 5];
		f[0] = 0x02;
		f[1] = (byte) msgId;
		f[2] = (byte) payload.length;
		System.arraycopy(payload, 0, f, 3, payload.length);
		int crc = 0;
		// Covers indexes 1 to payload.length + 2, that is the id, the length and the payload; each
		// byte is XORed in and then shifted out high bit first, masked to 8 bits after every
		// shift.
		for (int i = 1; i < payload.length + 3; i++) {
			crc ^= f[i] & 0xFF;
			for (int b = 0; b < 8; b++) crc = ((crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1) & 0xFF;
		}
		f[payload.length + 3] = (byte) crc;
		f[payload.length + 4] = 0x03;
		feeder.write(f);
		feeder.flush();
	}

	void summary(int heartRate, int hrv) throws IOException {
		summary(heartRate, 150, hrv, 12, 80);
	}

	/** A 61-byte summary payload: respiration in 0.1 breaths/min, activity in 0.01 g, battery in %. */
	void summary(int heartRate, int respTenths, int hrv, int activityHundredths, int battery) throws IOException {
		byte[] p = new byte[61];
		p[0] = (byte) seq++;
		// Milliseconds since midnight UTC, written little-endian into bytes 1 to 4.
		int ms = (int) (System.currentTimeMillis() % 86400000L);
		for (int i = 0; i < 4; i++) p[1 + i] = (byte) (ms >> (8 * i));
		int[] words = {heartRate, respTenths, hrv, activityHundredths};
		// Heart rate, respiration, HRV and activity go into bytes 5 to 12 as 16-bit little-endian
		// words; for example HRV 280 becomes the bytes 0x18, 0x01.
		for (int i = 0; i < 4; i++) {
			p[5 + 2 * i] = (byte) words[i];
			p[6 + 2 * i] = (byte) (words[i] >> 8);
		}
		p[13] = (byte) battery;
		send(SUMMARY, p);
	}

	/** Lets the main looper run until done holds (the link is read on the stand-in's own thread); 5 s at most. */
	/** Clears the main screen's static state that a previous test left and returns the app. */
	static BioApplicationGlobal resetMainScreen() {
		// These flags are static, so they keep their values from one test to the next unless reset
		// here.
		MainActivity2.connected = false;
		MainActivity2.writedb = false;
		MainActivity2.recordingStartNow = false;
		return (BioApplicationGlobal) RuntimeEnvironment.getApplication();
	}

	static void until(Callable<Boolean> done) throws Exception {
		// Five-second deadline; each pass drains the main looper before checking done, so work
		// posted from the reader thread runs first, then sleeps 10 ms.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			if (System.currentTimeMillis() > end) fail("sensor data not handled in time");
			Thread.sleep(10);
		}
	}
}

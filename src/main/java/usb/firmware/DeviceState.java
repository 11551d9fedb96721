package usb.firmware;

import usb.UsbConnection;

/**
 * Holds state for the USB device session: the connection, the programmer
 * and a flag.
 */
public final class DeviceState {
	/**
	 * Volatile so a change written by one thread is seen by the other.
	 */
	public volatile boolean running;

	/** USB device connection used to communicate with the target. */
	public UsbConnection connection;

	public UsbProgrammer device;
}

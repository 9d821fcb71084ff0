package unnamed;

import com.sun.dtv.net.NetworkDevice;
import com.sun.dtv.net.NetworkDeviceStatusListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;

final class DataRateNotifier extends Thread {
	private final NetworkDeviceManager owner;
	private final NetworkDevice device;
	private final long intervalMillis;
	private final NetworkDeviceStatusListener listener;
	private final NetworkInterface networkInterface;
	
	DataRateNotifier(NetworkDeviceManager owner, NetworkDevice device, long intervalMillis) {
		super();
		
		this.owner = owner;
		this.device = device;
		this.intervalMillis = intervalMillis;
		this.listener = owner.statusListener;
		this.networkInterface = owner.networkInterface;
	}
	
	/**
	 * Every interval, while the connection it was started for lasts (a disconnect or a new
	 * connect replaces the manager's interface), reports the bits per second the interface
	 * received and sent during the interval.
	 */
	public final void run() {
		long before = countBytes();
		while (true) {
			try {
				Thread.sleep(intervalMillis);
			} catch (InterruptedException e) {
				return;
			}
			if (owner.networkInterface != networkInterface) {
				return;
			}
			long now = countBytes();
			listener.currentDataRate(device, (now - before) * 8 * 1000 / intervalMillis);
			before = now;
		}
	}
	
	/**
	 * The bytes received and sent so far, as the system counts them for the interface; 0 where
	 * the system keeps no such count.
	 */
	private long countBytes() {
		String dir = "/sys/class/net/" + networkInterface.getName() + "/statistics/";
		return readCount(dir + "rx_bytes") + readCount(dir + "tx_bytes");
	}
	
	private static long readCount(String file) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			try {
				return Long.parseLong(in.readLine().trim());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return 0;
		} catch (RuntimeException e) {
			return 0;
		}
	}
}

/*
 * Stand-in for the receiver's application signalling (the application table it receives with the
 * service). The table is read from a signalling file named by the system property
 * "dtv.signalling" (default stubs/signalling.txt, relative to the working directory); the format
 * is in README.md. load() reads the file again, as when new signalling arrives, and tells the
 * manager's notifier which applications were added, changed and removed.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManagerListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class AppManagerNative {
	public static final String SIGNALLING_PROPERTY = "dtv.signalling";
	public static final String DEFAULT_SIGNALLING = "stubs/signalling.txt";

	/** ApplicationNative records by key(org, app), in signalling order. Guarded by the class. */
	private static Map table = new LinkedHashMap();
	private static String serviceName;
	private static boolean loaded;

	public AppManagerNative() {
		ensureLoaded();
	}

	/**
	 * @return a Vector of the ApplicationInfo of every signalled application
	 */
	Vector getApplications() {
		synchronized (AppManagerNative.class) {
			Vector apps = new Vector();
			for (Iterator it = table.values().iterator(); it.hasNext();) {
				apps.add(((ApplicationNative) it.next()).info);
			}
			return apps;
		}
	}

	/**
	 * @return the ApplicationInfo, or null when not signalled
	 */
	ApplicationInfo getApplication(int orgId, int appId) {
		ApplicationNative app = find(orgId, appId);
		return app == null ? null : app.info;
	}

	static synchronized ApplicationNative find(int orgId, int appId) {
		ensureLoaded();
		return (ApplicationNative) table.get(key(orgId, appId));
	}

	/**
	 * The name of the service the applications are signalled in, or null.
	 */
	public static synchronized String getServiceName() {
		ensureLoaded();
		return serviceName;
	}

	private static Long key(int orgId, int appId) {
		return Long.valueOf(((long) orgId << 16) | (appId & 0xFFFF));
	}

	private static synchronized void ensureLoaded() {
		if (!loaded) {
			try {
				load();
			} catch (IOException e) {
				System.err.println("No application signalling: " + e);
				loaded = true;
			}
		}
	}

	/**
	 * Reads the signalling file. Applications new to the table are added, those whose line differs
	 * take the new information (keeping their state), those no longer listed are removed; the
	 * notifier's listener hears appAdded/appChanged/appRemoved for each and, when the table was
	 * loaded before, appRefresh.
	 *
	 * @throws IOException when the file cannot be read or a line is malformed; the table stays
	 */
	public static synchronized void load() throws IOException {
		String file = System.getProperty(SIGNALLING_PROPERTY, DEFAULT_SIGNALLING);
		Map fresh = new LinkedHashMap();
		String service = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			int n = 0;
			for (String line; (line = in.readLine()) != null;) {
				n++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("service=")) {
					service = line.substring(8).trim();
					continue;
				}
				try {
					ApplicationNative app = new ApplicationNative(line);
					fresh.put(key(app.getOrgId(), app.getAppId()), app);
				} catch (IllegalArgumentException e) {
					throw new IOException(file + ":" + n + ": " + e.getMessage());
				}
			}
		} finally {
			in.close();
		}

		List added = new ArrayList(), changed = new ArrayList(), removed = new ArrayList();
		for (Iterator it = table.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!fresh.containsKey(entry.getKey())) {
				removed.add(((ApplicationNative) entry.getValue()).info);
			}
		}
		Map next = new LinkedHashMap();
		for (Iterator it = fresh.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			ApplicationNative app = (ApplicationNative) entry.getValue();
			ApplicationNative old = (ApplicationNative) table.get(entry.getKey());
			if (old == null) {
				added.add(app.info);
			} else {
				if (!old.line.equals(app.line)) {
					old.update(app);
					changed.add(old.info);
				}
				app = old;
			}
			next.put(entry.getKey(), app);
		}
		boolean reload = loaded;
		table = next;
		serviceName = service;
		loaded = true;

		AppManagerListener listener = AppManagerListenerNotifierNative.getInstance().getListener();
		if (listener != null) {
			for (int i = 0; i < added.size(); i++) {
				listener.appAdded((ApplicationInfo) added.get(i));
			}
			for (int i = 0; i < changed.size(); i++) {
				listener.appChanged((ApplicationInfo) changed.get(i));
			}
			for (int i = 0; i < removed.size(); i++) {
				listener.appRemoved((ApplicationInfo) removed.get(i));
			}
			if (reload) {
				listener.appRefresh();
			}
		}
	}
}

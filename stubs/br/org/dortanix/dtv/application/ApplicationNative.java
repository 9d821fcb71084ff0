/*
 * Stand-in for the receiver's record of one signalled application: its entry in the application
 * signalling and its lifecycle state. AppManagerNative builds one from each application line of
 * the signalling file (format in README.md).
 */
package br.org.dortanix.dtv.application;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ApplicationNative {
	/** The signalling line, to tell whether a reload changed the application. */
	String line;
	private int orgId;
	private int appId;
	private Map names = new LinkedHashMap();
	private int type;
	private int priority;
	private Map versions = new LinkedHashMap();
	private int iconFlags;
	private String iconLocator;
	private boolean serviceBound;
	private boolean startable = true;
	private boolean visible = true;

	/** Native lifecycle state, one of the ApplicationProxyNative codes. */
	int state = ApplicationProxyNative.SIGNALLED;

	/** The one Application handed out for this record. */
	final ApplicationInfo info = new ApplicationInfo(this);

	/**
	 * Parses "key=value; key=value; ...".
	 *
	 * @throws IllegalArgumentException for an unknown key, a bad value or no org/app
	 */
	ApplicationNative(String line) {
		this.line = line;
		boolean hasOrg = false, hasApp = false;
		String[] fields = line.split(";");
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i].trim();
			int eq = field.indexOf('=');
			if (eq < 0) {
				throw new IllegalArgumentException("not key=value: " + field);
			}
			String key = field.substring(0, eq).trim();
			String value = field.substring(eq + 1).trim();
			if (key.equals("org")) {
				orgId = Integer.parseInt(value, 16);
				hasOrg = true;
			} else if (key.equals("app")) {
				appId = Integer.parseInt(value, 16);
				if (appId < 0 || appId > 0xFFFF) {
					throw new IllegalArgumentException("app is four hex digits: " + value);
				}
				hasApp = true;
			} else if (key.startsWith("name.")) {
				names.put(key.substring(5), value);
			} else if (key.equals("type")) {
				type = Integer.parseInt(value);
			} else if (key.equals("priority")) {
				priority = Integer.parseInt(value);
			} else if (key.equals("profiles")) {
				String[] profiles = value.split(",");
				for (int p = 0; p < profiles.length; p++) {
					String[] pv = profiles[p].trim().split(":");
					String[] v = pv.length == 2 ? pv[1].split("\\.") : new String[0];
					if (v.length != 3) {
						throw new IllegalArgumentException("profile is name:major.minor.micro: " + profiles[p]);
					}
					versions.put(pv[0], new short[] {Short.parseShort(v[0]), Short.parseShort(v[1]), Short.parseShort(v[2])});
				}
			} else if (key.equals("flags")) {
				iconFlags = Integer.parseInt(value);
			} else if (key.equals("icon")) {
				iconLocator = value;
			} else if (key.equals("bound")) {
				serviceBound = flag(value);
			} else if (key.equals("startable")) {
				startable = flag(value);
			} else if (key.equals("visible")) {
				visible = flag(value);
			} else {
				throw new IllegalArgumentException("unknown key: " + key);
			}
		}
		if (!hasOrg || !hasApp) {
			throw new IllegalArgumentException("org and app are needed");
		}
	}

	private static boolean flag(String value) {
		if (value.equals("true") || value.equals("false")) {
			return value.equals("true");
		}
		throw new IllegalArgumentException("not true/false: " + value);
	}

	/**
	 * Takes the signalled information of a newer record of the same application; the state stays.
	 */
	void update(ApplicationNative from) {
		line = from.line;
		names = from.names;
		type = from.type;
		priority = from.priority;
		versions = from.versions;
		iconFlags = from.iconFlags;
		iconLocator = from.iconLocator;
		serviceBound = from.serviceBound;
		startable = from.startable;
		visible = from.visible;
	}

	public int getOrgId() {
		return orgId;
	}

	public int getAppId() {
		return appId;
	}

	public int getIconFlags() {
		return iconFlags;
	}

	public String getIconLocator() {
		return iconLocator;
	}

	/** The first name signalled, or null. */
	public String getName() {
		return names.isEmpty() ? null : (String) names.values().iterator().next();
	}

	public String getName(String locale) {
		return (String) names.get(locale);
	}

	public String[] getNameLocales() {
		return (String[]) names.keySet().toArray(new String[0]);
	}

	public int getPriority() {
		return priority;
	}

	public String[] getProfiles() {
		return (String[]) versions.keySet().toArray(new String[0]);
	}

	public int getType() {
		return type;
	}

	public short[] getVersion(String profile) {
		short[] v = (short[]) versions.get(profile);
		return v == null ? null : (short[]) v.clone();
	}

	public boolean isServiceBound() {
		return serviceBound;
	}

	public boolean isStartable() {
		return startable;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Started or paused. */
	public boolean isActive() {
		synchronized (AppManagerNative.class) {
			return state == ApplicationProxyNative.RUNNING || state == ApplicationProxyNative.PAUSED;
		}
	}
}

package br.org.dortanix.dtv.platform;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;

/**
 * Stand-in for the receiver's remote-control driver. The driver is told which key groups (1
 * digits, 2 arrows, 4 colored keys, 8 confirm, back and escape) the Java application holds; the
 * other groups stay with the TV itself. This stand-in keeps the registered groups, shared by all
 * instances as the driver is, and logs each call.
 */
public final class RemoteControlNative {

    private static final Logger logger = LoggerFactoryProxy.getLogger(RemoteControlNative.class.getName());

    private static final Set groups = new TreeSet();

    public void registerKeyGroup(int group) {
        synchronized (groups) {
            groups.add(Integer.valueOf(group));
            logger.info("registerKeyGroup({}): Java holds {}", Integer.valueOf(group), groups);
        }
    }

    public void unregisterKeyGroup(int group) {
        synchronized (groups) {
            groups.remove(Integer.valueOf(group));
            logger.info("unregisterKeyGroup({}): Java holds {}", Integer.valueOf(group), groups);
        }
    }

    /**
     * Whether the group is registered as held by Java.
     */
    public static boolean isKeyGroupRegistered(int group) {
        synchronized (groups) {
            return groups.contains(Integer.valueOf(group));
        }
    }
}

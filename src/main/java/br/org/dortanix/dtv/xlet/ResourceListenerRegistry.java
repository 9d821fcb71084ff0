package br.org.dortanix.dtv.xlet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners of the platform's resources and events, kept by key. There is one registry,
 * reached as getInstance(), getRegistry() or getHandler().
 */
public final class ResourceListenerRegistry {

    private static final ResourceListenerRegistry instance = new ResourceListenerRegistry();

    private final Map listeners = new HashMap();

    private ResourceListenerRegistry() {
    }

    public static ResourceListenerRegistry getInstance() {
        return instance;
    }

    public static ResourceListenerRegistry getRegistry() {
        return instance;
    }

    public static ResourceListenerRegistry getHandler() {
        return instance;
    }

    public synchronized void addListener(Object key, Object listener) {
        List list = (List) listeners.get(key);
        if (list == null) {
            list = new ArrayList();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public synchronized void removeListener(Object key, Object listener) {
        List list = (List) listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The live list of the key's listeners, or null: removing through its iterator removes the
     * listener from the registry.
     */
    public synchronized List findListeners(Object key) {
        return (List) listeners.get(key);
    }

    public synchronized List getListeners(Object key) {
        return findListeners(key);
    }
}

package com.sun.dtv.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Preferences for a plane setup, each with an optional value and a priority: 1 means the setup
 * must have it, 5 means the setup must not have it, and any other priority does not matter.
 */
public class PlaneSetupPattern {

    private static final int REQUIRED = 1;

    private static final int REQUIRED_NOT = 5;

    private final Map values = new HashMap();

    private final Map priorities = new HashMap();

    public PlaneSetupPattern() {
    }

    public void setPreference(int preference, int priority) {
        setPreference(preference, null, priority);
    }

    public void setPreference(int preference, Object value, int priority) {
        values.put(Integer.valueOf(preference), value);
        priorities.put(Integer.valueOf(preference), Integer.valueOf(priority));
    }

    /**
     * The value of the preference, or null when it has none or is not set.
     */
    public Object getPreferenceValue(int preference) {
        return values.get(Integer.valueOf(preference));
    }

    /**
     * The priority of the preference, or 0 when it is not set.
     */
    public int getPreferencePriority(int preference) {
        Integer priority = (Integer) priorities.get(Integer.valueOf(preference));
        return (priority == null) ? 0 : priority.intValue();
    }

    /**
     * A setup has a preference when its own pattern requires it, with this pattern's value if
     * this pattern gives one. It fits when it has every preference this pattern requires and none
     * that this pattern refuses. No setup at all (no preference) fits any pattern.
     */
    public boolean isSetupFitting(PlaneSetup setup) {
        if (setup == null) {
            return true;
        }
        PlaneSetupPattern held = setup.getPattern();
        for (Iterator i = priorities.keySet().iterator(); i.hasNext();) {
            int preference = ((Integer) i.next()).intValue();
            Object value = getPreferenceValue(preference);
            boolean has = (held != null) && (held.getPreferencePriority(preference) == REQUIRED)
                && ((value == null) || value.equals(held.getPreferenceValue(preference)));
            int priority = getPreferencePriority(preference);
            if (((priority == REQUIRED) && !has) || ((priority == REQUIRED_NOT) && has)) {
                return false;
            }
        }
        return true;
    }
}

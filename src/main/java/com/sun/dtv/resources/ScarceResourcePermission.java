package com.sun.dtv.resources;

import java.security.BasicPermission;
import java.security.Permission;

/**
 * The right to reserve a scarce resource, named as "tuner.any", "networkdevice.any" or "*", with
 * the actions "reserve" and "force" (a forced reservation also implies "reserve").
 */
public final class ScarceResourcePermission extends BasicPermission {

    private final String actions;

    public ScarceResourcePermission(String name, String actions) {
        super(name, actions);
        if (actions == null || !(actions.equals("reserve") || actions.equals("force"))) {
            throw new IllegalArgumentException("Unknown actions: " + actions);
        }
        this.actions = actions;
    }

    public String getActions() {
        return actions;
    }

    public boolean implies(Permission p) {
        if (!(p instanceof ScarceResourcePermission) || !super.implies(p)) {
            return false;
        }
        return actions.equals("force") || actions.equals(p.getActions());
    }

    public boolean equals(Object o) {
        return o instanceof ScarceResourcePermission && super.equals(o)
            && actions.equals(((ScarceResourcePermission) o).actions);
    }

    public int hashCode() {
        return super.hashCode() ^ actions.hashCode();
    }
}

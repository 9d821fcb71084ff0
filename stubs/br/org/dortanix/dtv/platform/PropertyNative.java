package br.org.dortanix.dtv.platform;

/**
 * Stand-in for the receiver's native property store, which PlatformAccess hands out as the one
 * PropertyAccess. Nothing reads a property yet, so it has no members.
 */
public final class PropertyNative implements PropertyAccess {
}

package br.org.dortanix.dtv.platform;

/**
 * Access to the receiver's platform properties, given by PlatformAccess.getInstance().
 */
public interface PropertyAccess {
}

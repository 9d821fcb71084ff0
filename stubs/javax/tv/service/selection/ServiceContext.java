/*
 * Stand-in for the interface of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.service.selection;

import javax.tv.service.Service;

/**
 * Presents a service.
 */
public interface ServiceContext {

	/**
	 * @return the service presented, or null when none is
	 */
	Service getService();

	/**
	 * Releases the context and what the receiver holds for it.
	 */
	void destroy();
}

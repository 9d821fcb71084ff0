/*
 * Stand-in for the class of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls. The service presented is the one named in the receiver's
 * application signalling file (see AppManagerNative).
 */
package javax.tv.service.selection;

import br.org.dortanix.dtv.application.AppManagerNative;

import javax.tv.service.Service;

public class ServiceContextFactory {

	private static final ServiceContextFactory instance = new ServiceContextFactory();

	public static ServiceContextFactory getInstance() {
		return instance;
	}

	/**
	 * Makes a context presenting the service signalled now; its service is null when the
	 * signalling names none.
	 */
	public ServiceContext createServiceContext() throws InsufficientResourcesException {
		final String name = AppManagerNative.getServiceName();
		final Service service = name == null ? null : new Service() {
			public String getName() {
				return name;
			}

			public String toString() {
				return name;
			}
		};
		return new ServiceContext() {
			public Service getService() {
				return service;
			}

			public void destroy() {
				// The stand-in holds nothing for a context.
			}
		};
	}
}

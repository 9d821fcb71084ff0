/*
 * Controls one application identified by organization and application numbers, passing pause,
 * resume, start and stop straight to a native proxy built from the same numbers. Listener
 * registration goes to the shared AppProxyEventDispatcher under this proxy's ID string, so state
 * changes are delivered by application ID regardless of which proxy added the listener.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.ApplicationProxy;

public final class ApplicationProxyImpl implements ApplicationProxy {
	private String appId;
	private ApplicationProxyNative nativeProxy;
	
	ApplicationProxyImpl(int orgId, int appId) {
		this.nativeProxy = new ApplicationProxyNative(orgId, appId);
		// Computed once here so that addListener registers under a string built the same way as
		// the IDs the dispatcher compares against.
		this.appId = AppManager.getInstance().makeApplicationId(orgId, appId);
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.ApplicationProxy#addListener(com.sun.dtv.application.AppProxyListener)
	 */
	public void addListener(AppProxyListener listener) {
		AppProxyEventDispatcher.getInstance().addListener(listener, appId);	
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.ApplicationProxy#removeListener(com.sun.dtv.application.AppProxyListener)
	 */
	public void removeListener(AppProxyListener listener) {
		// Removal is by listener alone, so it also drops a registration made through another
		// proxy.
		AppProxyEventDispatcher.getInstance().removeListener(listener);	
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.ApplicationProxy#getState()
	 */
	public int getState()
	{
		// Reads the state from the native side on every call; nothing is cached here.
		return ApplicationProxyNative.translateState(nativeProxy.getState());
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.ApplicationProxy#pause()
	 */
	public void pause()
	{
		nativeProxy.pause();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.ApplicationProxy#resume()
	 */
	public void resume()
	{
		nativeProxy.resume();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.ApplicationProxy#start(java.lang.String[])
	 */
	public void start(String[] args)
	{
		nativeProxy.start(args);
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.ApplicationProxy#stop()
	 */
	public void stop()
	{
		nativeProxy.stop();
	}
}

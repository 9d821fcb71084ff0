/*
 * Tests the shared AppManager against signalling loaded through AppsSignalling: listing and lookup
 * of applications, the state machine behind each ApplicationProxy, and delivery to proxy and
 * manager listeners. Each test begins with signal, which first loads empty signalling and then the
 * given lines, so it does not inherit applications from earlier tests. Listener callbacks run on a
 * worker thread. Assertions on what was heard therefore come only after drain, which waits until
 * the queued workers have run. Listeners are removed in finally blocks because
 * AppManager.getInstance is shared by every test.
 */
package br.org.dortanix.dtv.application;

import static br.org.dortanix.dtv.application.AppsSignalling.*;
import static org.junit.Assert.*;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.Application;
import com.sun.dtv.application.ApplicationProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;

public class AppsJobsTest {
	private final AppManager manager = AppManager.getInstance();

	/**
	 * Collects getAppId from each element in enumeration order, so the tests can compare the
	 * manager's listing against ordered lists.
	 */
	static List ids(Enumeration apps) {
		List ids = new ArrayList();
		while (apps.hasMoreElements()) {
			ids.add(((Application) apps.nextElement()).getAppId());
		}
		return ids;
	}

	@Test
	public void listsTheSignalledApplicationsWithTheirInfo() throws Exception {
		signal("service=News 24", GUIDE, WEATHER, QUIZ);

		// Ids join the organisation in hex to the application number padded to four hex digits.
		// For example, org 1a and app 0004 give "1a0004".
		assertEquals(Arrays.asList("1a0004", "1a0005", "2b0001"), ids(manager.getApplications()));
		String id = manager.makeApplicationId(0x1a, 4);
		assertEquals("1a0004", id);
		Application guide = manager.getApplication(id);
		assertSame(guide, manager.fetch(id));
		assertEquals("Programme guide", guide.getName());
		assertArrayEquals(new String[] {"eng", "por"}, guide.getNameLocales());
		assertEquals("Guia", guide.getName("por"));
		assertEquals(1, guide.getType());
		assertEquals(200, guide.getPriority());
		assertArrayEquals(new String[] {"basic", "interactive"}, guide.getProfiles());
		// The "interactive:1.2.0" entry in GUIDE comes back as the short array {1, 2, 0}.
		assertArrayEquals(new short[] {1, 2, 0}, guide.getVersion("interactive"));
		assertEquals(1, guide.getIconFlags());
		assertEquals("dvb://1a.4.1/guide.png", guide.getIconLocator().toExternalForm());
		assertTrue(guide.isServiceBound() && guide.isStartable() && guide.isVisible());
		// Qualifier 2 gives the path /dtv/ixc/<appId>/<name>.
		assertEquals("/dtv/ixc/1a0004/name", guide.getIxcFullyQualifiedName("name", 2));
		assertEquals("/dtv/ixc/1a0004/epg", guide.getIxcFullyQualifiedName("epg", 2));
		assertEquals("News 24", guide.getService().getName());
		// QUIZ is the only signalled line with type=2.
		assertEquals(Arrays.asList("2b0001"), ids(manager.getApplications(app -> app.getType() == 2)));
		// An unsignalled id, an unparsable id and null all give null rather than an exception.
		assertNull(manager.getApplication("1a0009"));
		assertNull(manager.getApplication("zz"));
		assertNull(manager.getApplication(null));
	}

	@Test
	public void proxiesRunTheApplicationsAndTheirListenerHearsItsOwn() throws Exception {
		signal(GUIDE, WEATHER, QUIZ);
		ApplicationProxy guide = manager.getApplicationProxy("1a0004");
		ApplicationProxy weather = manager.getApplicationProxy("1a0005");
		final List heard = Collections.synchronizedList(new ArrayList());
		final List threads = Collections.synchronizedList(new ArrayList());
		com.sun.dtv.application.AppProxyListener listener = (app, oldState, newState, bySystem) -> {
			heard.add(app.getAppId() + " " + oldState + ">" + newState + " " + bySystem);
			threads.add(Thread.currentThread());
		};
		guide.addListener(listener);
		try {
			guide.start(new String[] {"channel=7"});
			weather.start(null);
			guide.pause();
			assertEquals(ApplicationProxy.PAUSED, guide.getState());
			// The paused guide still counts as active alongside the started weather application.
			assertEquals(2, Collections.list(manager.getActiveApplications()).size());
			// Guide's priority of 200 passes the filter and weather's 100 does not, so the one
			// match is the paused guide.
			List high = Collections.list(manager.getActiveApplications(app -> app.getPriority() >= 150));
			assertEquals(1, high.size());
			assertEquals(ApplicationProxy.PAUSED, ((ApplicationProxy) high.get(0)).getState());
			guide.resume();
			assertEquals(ApplicationProxy.STARTED, guide.getState());
			manager.unload("1a0005");
			assertEquals(ApplicationProxy.DESTROYED, weather.getState());
			guide.stop();
			assertEquals(ApplicationProxy.DESTROYED, guide.getState());
			assertFalse(manager.getActiveApplications().hasMoreElements());

			// drain returns the worker thread, which is used below to check where the callbacks
			// ran.
			Thread worker = drain();
			// The four moves follow start, pause, resume and stop. Each has bySystem false.
			// Weather's moves are not heard because the listener was added to guide's proxy only.
			assertEquals(Arrays.asList("1a0004 0>1 false", "1a0004 1>2 false", "1a0004 2>1 false", "1a0004 1>3 false"), heard);
			assertEquals(Collections.nCopies(4, worker), threads);
		} finally {
			guide.removeListener(listener);
		}
	}

	@Test
	public void managerListenerHearsChangedSignallingUntilRemoved() throws Exception {
		signal(GUIDE, WEATHER);
		final List heard = Collections.synchronizedList(new ArrayList());
		AppManagerListener listener = new AppManagerListener() {
			public void appAdded(Application app) {
				heard.add("added " + app.getAppId());
			}

			public void appChanged(Application app) {
				heard.add("changed " + app.getAppId() + " " + app.getPriority());
			}

			public void appRemoved(Application app) {
				heard.add("removed " + app.getAppId());
			}

			public void appRefresh() {
				heard.add("refresh");
			}
		};
		manager.addListener(listener);
		try {
			// Guide's priority changes, weather is dropped and quiz is new. The expected order is
			// the addition, then the change, then the removal, then one refresh.
			resignal(GUIDE.replace("priority=200", "priority=250"), QUIZ);
			drain();
			assertEquals(Arrays.asList("added 2b0001", "changed 1a0004 250", "removed 1a0005", "refresh"), heard);

			manager.removeListener(listener);
			heard.clear();
			resignal(GUIDE);
			drain();
			// After removal, the resignal (which drops quiz and changes guide's priority back)
			// reaches no callback.
			assertEquals(Collections.EMPTY_LIST, heard);
		} finally {
			manager.removeListener(listener);
		}
	}
}

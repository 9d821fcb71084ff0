/*
 * Tests the edge rules of the shared AppManager: id parsing and formatting, absent or malformed
 * icons and qualifiers, active-only filtering, state moves that are refused, how new signalling
 * affects running applications, and how listeners are kept as sets. Signalling is loaded through
 * AppsSignalling, and ids are listed with the helper from AppsJobsTest. Listener results are
 * checked only after drain, because callbacks run on the worker thread.
 */
package br.org.dortanix.dtv.application;

import static br.org.dortanix.dtv.application.AppsJobsTest.ids;
import static br.org.dortanix.dtv.application.AppsSignalling.*;
import static org.junit.Assert.*;

import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.Application;
import com.sun.dtv.application.ApplicationProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AppsRulesTest {
	private final AppManager manager = AppManager.getInstance();

	@Test
	public void idsParseAndFormat() throws Exception {
		signal(GUIDE, "org=0; app=0012; name.eng=No organisation", "org=3c; app=0007; name.eng=Fetched");

		// With organisation 0 the id is only the application number in hex, with no zero padding:
		// app 0x12 gives "12".
		assertEquals("12", manager.makeApplicationId(0, 0x12));
		assertEquals("No organisation", manager.getApplication("12").getName());
		// An application number wider than four hex digits is kept whole: 0x12345 after 1a gives
		// "1a2345".
		assertEquals("1a2345", manager.makeApplicationId(0x1a, 0x12345));
		// Lookup accepts upper-case hex digits.
		assertEquals("Programme guide", manager.getApplication("1A0004").getName());
		assertNull(manager.getApplication(""));
		// An id this long gives null rather than an exception.
		assertNull(manager.getApplication("800000000004"));
		assertNull(manager.getApplicationProxy("zz"));
		assertNull(manager.getApplicationProxy("1a0009"));
		// Unloading an unknown id returns without throwing.
		manager.unload("zz");
		// fetch gives null for a signalled application until getApplication has looked it up.
		// After that, fetch returns the same object.
		assertNull(manager.fetch("3c0007"));
		Application fetched = manager.getApplication("3c0007");
		assertSame(fetched, manager.fetch("3c0007"));
	}

	@Test
	public void infoOfAMissingOrMalformedIconOrQualifier() throws Exception {
		signal(WEATHER, QUIZ);
		// WEATHER's icon text is not a valid locator and QUIZ signals no icon; both give null.
		assertNull(manager.getApplication("1a0005").getIconLocator());
		assertNull(manager.getApplication("2b0001").getIconLocator());
		try {
			// For weather, qualifier 1 throws IllegalStateException, while qualifier 3 throws
			// IllegalArgumentException below.
			manager.getApplication("1a0005").getIxcFullyQualifiedName("name", 1);
			fail();
		} catch (IllegalStateException e) {
		}
		try {
			manager.getApplication("1a0005").getIxcFullyQualifiedName("name", 3);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void activeFilterSeesOnlyActiveApplications() throws Exception {
		signal(GUIDE, WEATHER, QUIZ);
		manager.getApplicationProxy("1a0005").start(null);
		// getApplications applies the filter to every signalled application, started or not.
		assertEquals(Arrays.asList("1a0004", "1a0005"), ids(manager.getApplications(app -> app.getType() == 1)));
		// With the same filter, only the started weather application is active.
		List active = Collections.list(manager.getActiveApplications(app -> app.getType() == 1));
		assertEquals(1, active.size());
		assertEquals(ApplicationProxy.STARTED, ((ApplicationProxy) active.get(0)).getState());
		// A filter that rejects everything gives an empty enumeration.
		assertFalse(manager.getActiveApplications(app -> false).hasMoreElements());
	}

	@Test
	public void refusedMovesChangeNothing() throws Exception {
		signal(GUIDE, QUIZ);
		ApplicationProxy guide = manager.getApplicationProxy("1a0004");
		final List heard = Collections.synchronizedList(new ArrayList());
		AppProxyListener listener = (app, oldState, newState, bySystem) -> heard.add(oldState + ">" + newState);
		guide.addListener(listener);
		try {
			// pause, resume and stop from NOT_LOADED are all refused: the state stays NOT_LOADED
			// and nothing is heard.
			guide.pause();
			guide.resume();
			guide.stop();
			assertEquals(ApplicationProxy.NOT_LOADED, guide.getState());
			guide.start(null);
			// A second start, and a resume, on a started application change nothing.
			guide.start(null);
			guide.resume();
			assertEquals(ApplicationProxy.STARTED, guide.getState());
			guide.stop();
			// A destroyed application can be started again, which is heard as 3>1.
			guide.start(null);
			assertEquals(ApplicationProxy.STARTED, guide.getState());
			ApplicationProxy quiz = manager.getApplicationProxy("2b0001");
			// QUIZ is signalled with startable=false, so start leaves it NOT_LOADED.
			quiz.start(null);
			assertEquals(ApplicationProxy.NOT_LOADED, quiz.getState());
			drain();
			// Only the three real moves reach the listener: start, stop and the restart.
			assertEquals(Arrays.asList("0>1", "1>3", "3>1"), heard);
		} finally {
			guide.removeListener(listener);
		}
	}

	@Test
	public void changedSignallingKeepsTheStateAndRemovalEndsIt() throws Exception {
		signal(GUIDE, WEATHER);
		ApplicationProxy guide = manager.getApplicationProxy("1a0004");
		ApplicationProxy weather = manager.getApplicationProxy("1a0005");
		guide.start(null);
		weather.start(null);
		// The new signalling keeps guide STARTED while its priority updates. Weather is no longer
		// signalled, so it drops to NOT_LOADED.
		resignal(GUIDE.replace("priority=200", "priority=250"));
		assertEquals(ApplicationProxy.STARTED, guide.getState());
		assertEquals(250, manager.getApplication("1a0004").getPriority());
		assertEquals(ApplicationProxy.NOT_LOADED, weather.getState());
		// Weather is no longer signalled, so start leaves it NOT_LOADED.
		weather.start(null);
		assertEquals(ApplicationProxy.NOT_LOADED, weather.getState());
		assertEquals(1, Collections.list(manager.getActiveApplications()).size());
	}

	@Test
	public void listenerSets() throws Exception {
		signal(GUIDE, WEATHER);
		final List heard = Collections.synchronizedList(new ArrayList());
		AppManagerListener twice = new AppManagerListener() {
			public void appAdded(Application app) {
				heard.add("added " + app.getAppId());
			}

			public void appChanged(Application app) {
			}

			public void appRemoved(Application app) {
			}

			public void appRefresh() {
			}
		};
		AppProxyListener moved = (app, oldState, newState, bySystem) -> heard.add(app.getAppId() + " " + newState);
		manager.addListener(twice);
		// Adding the same manager listener twice still gives one "added" callback, so the
		// listeners are held as a set.
		manager.addListener(twice);
		manager.getApplicationProxy("1a0004").addListener(moved);
		// The same listener added to a second proxy is heard only for that second application: of
		// the two starts, only 1a0005's move arrives.
		manager.getApplicationProxy("1a0005").addListener(moved);
		try {
			resignal(GUIDE, WEATHER, QUIZ);
			manager.getApplicationProxy("1a0004").start(null);
			manager.getApplicationProxy("1a0005").start(null);
			drain();
			assertEquals(Arrays.asList("added 2b0001", "1a0005 1"), heard);

			// One removal is enough to silence the manager listener, even though it was added
			// twice.
			manager.removeListener(twice);
			// removed through any proxy: the listener is known by itself, not by its application
			manager.getApplicationProxy("1a0004").removeListener(moved);
			heard.clear();
			// The new "Shop" application and weather's stop below are both unheard once the two
			// listeners are removed.
			resignal(GUIDE, WEATHER, QUIZ, "org=2b; app=0002; name.eng=Shop");
			manager.getApplicationProxy("1a0005").stop();
			drain();
			assertEquals(Collections.EMPTY_LIST, heard);
		} finally {
			manager.removeListener(twice);
			manager.getApplicationProxy("1a0005").removeListener(moved);
		}
	}
}

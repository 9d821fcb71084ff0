/*
 * Tests reservation through ScarceResourceManager and ResourceArbiter. Each reservation runs on a
 * thread of its own ThreadGroup through in, and the manager records the holding group, which
 * isReservedBy then checks. Holder logs each callback it receives and answers release requests by
 * its agreeAt rule. recording and heard capture the numbers that type listeners hear. The tests
 * cover refusal and timeout, forced takeover, a waiter being woken by a release, eviction from a
 * full manager, bad timeouts and a force denied by the security manager.
 */
package br.org.dortanix.dtv.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.resources.ScarceResourcePermission;
import com.sun.dtv.resources.TimeoutException;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResourcesReservationTest {

    /** A resource of the test; the manager does the work. */
    static class Res implements ScarceResource {
        public boolean isAvailable() { return true; }
        public void reserve(boolean force, long timeout, ScarceResourceListener l) { }
        public void release() { }
    }

    /** Records the calls; agrees to release from the given request on (0: never). */
    static class Holder implements ScarceResourceListener {
        final List calls = new ArrayList();
        final int agreeAt;
        Holder(int agreeAt) { this.agreeAt = agreeAt; }
        public synchronized void releaseForced(ScarceResource r) { calls.add("forced"); }
        public synchronized boolean releaseRequested(ScarceResource r) {
            calls.add("requested");
            // The count includes this call: with agreeAt 2 and no other calls logged, the first
            // request is refused and the second is agreed to; with agreeAt 0 every request is
            // refused.
            return agreeAt > 0 && calls.size() >= agreeAt;
        }
        public synchronized void released(ScarceResource r) { calls.add("released"); }
    }

    public interface Job { void run() throws Exception; }

    /** Runs the job on a thread of the group, as an application of its own; returns what it threw. */
    public static Throwable in(ThreadGroup group, final Job job) throws InterruptedException {
        // The one-element array lets the lambda hand back what it threw, and join makes that write
        // visible to this thread before it is read.
        final Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(group, () -> {
            try {
                job.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        t.start();
        t.join();
        return thrown[0];
    }

    /** A type listener that writes what it hears into events. */
    public static ResourceTypeListener recording(final List events) {
        return new ResourceTypeListener() {
            public void reserved(int n) { events.add("reserved " + n); }
            public void released(int n) { events.add("released " + n); }
        };
    }

    /** What the manager's type listeners hear. */
    static List heard(ScarceResourceManager manager) {
        List counts = new ArrayList();
        manager.addResourceListener(recording(counts));
        return counts;
    }

    @Test
    public void refusedReservationTimesOutAndForceTakesOver() throws Exception {
        final ScarceResourceManager manager = new ScarceResourceManager("*", 1);
        final List counts = heard(manager);
        final Res res = new Res();
        final Holder a = new Holder(0);
        final Holder b = new Holder(0);
        ThreadGroup groupA = new ThreadGroup("a");
        ThreadGroup groupB = new ThreadGroup("b");

        // The free resource is granted at once, so the job throws nothing and group a becomes the
        // holder.
        assertEquals(null, in(groupA, () -> manager.reserveWithTimeout(res, false, 1000, a)));
        assertTrue(manager.isReservedBy(res, groupA));
        assertFalse(manager.isReservedBy(res, groupB));

        // a's holder refuses the request, so b waits the whole 500 ms and then gets a
        // TimeoutException, and a keeps the resource.
        long start = System.currentTimeMillis();
        Throwable refused = in(groupB, () -> manager.reserveWithTimeout(res, false, 500, b));
        assertTrue(refused instanceof TimeoutException);
        assertTrue(System.currentTimeMillis() - start >= 500);
        assertTrue(a.calls.contains("requested"));
        assertTrue(manager.isReservedBy(res, groupA));

        // A forced request does not wait for consent: a's holder gets releaseForced and then
        // released, and group b becomes the holder.
        assertEquals(null, in(groupB, () -> manager.reserveWithTimeout(res, true, 1000, b)));
        assertTrue(manager.isReservedBy(res, groupB));
        assertEquals("forced", a.calls.get(a.calls.size() - 2));
        assertEquals("released", a.calls.get(a.calls.size() - 1));
        // For this one-slot manager the type listeners hear 0 after each reservation and 1 after
        // the forced release.
        assertEquals("[reserved 0, released 1, reserved 0]", counts.toString());
    }

    @Test
    public void refusingHolderReleasesWhileAnotherWaitsAndTheWaiterGetsIt() throws Exception {
        final ScarceResourceManager manager = new ScarceResourceManager("*", 1);
        final Res res = new Res();
        final ThreadGroup groupB = new ThreadGroup("b");
        in(new ThreadGroup("a"), () -> manager.reserveWithTimeout(res, false, 1000, new Holder(0)));
        // The waiter asks a holder that always refuses, so it can only get the resource when the
        // holder releases it within its 3000 ms.
        Thread waiter = new Thread(groupB, () -> manager.reserveWithTimeout(res, false, 3000, new Holder(0)));
        waiter.start();
        // Gives the waiter time to start waiting; without the pause the release could come first,
        // and the waiter would just find the resource free.
        Thread.sleep(300);

        long start = System.currentTimeMillis();
        // releaseResource must return well before the waiter's timeout, so it must not block until
        // the waiter finishes.
        manager.releaseResource(res);
        assertTrue(System.currentTimeMillis() - start < 1000);
        // The waiter's own result is not captured, so only the holder check after join shows that
        // it got the resource.
        waiter.join();
        assertTrue(manager.isReservedBy(res, groupB));
    }

    @Test
    public void forcedHandOverOfACollectionLeavesEveryFilterFree() throws Exception {
        final ResourceArbiter arbiter = new ResourceArbiter();
        final List counts = heard(arbiter);
        final Res res = new Res();
        in(new ThreadGroup("a"), () -> arbiter.reserveWithTimeout(res, false, 1000, new Holder(0)));
        assertEquals(null, in(new ThreadGroup("b"), () -> arbiter.reserveWithTimeout(res, true, 1000, new Holder(0))));
        // A forced handover on the arbiter gives 8 for each of the three events, and
        // getAvailableCount is 8 afterwards.
        assertEquals("[reserved 8, released 8, reserved 8]", counts.toString());
        assertEquals(8, arbiter.getAvailableCount());
    }

    @Test
    public void timeoutValues() throws Exception {
        final ScarceResourceManager manager = new ScarceResourceManager("*", 1);
        final Res res = new Res();
        ThreadGroup groupA = new ThreadGroup("a");
        // A timeout of -2 must be rejected, and so must -1 together with a null listener.
        assertTrue(in(groupA, () -> manager.reserveWithTimeout(res, false, -2, new Holder(0)))
                instanceof IllegalArgumentException);
        assertTrue(in(groupA, () -> manager.reserveWithTimeout(res, false, -1, null))
                instanceof IllegalArgumentException);
    }

    @Test
    public void fullManagerForcesTheOldestHolderOut() throws Exception {
        // The manager has two slots, filled by a and b, so c's forced request for a third resource
        // must push one holder out.
        final ScarceResourceManager manager = new ScarceResourceManager(2);
        final Res first = new Res();
        final Res second = new Res();
        final Holder a = new Holder(0);
        final Holder b = new Holder(0);
        ThreadGroup groupA = new ThreadGroup("a");
        ThreadGroup groupB = new ThreadGroup("b");
        ThreadGroup groupC = new ThreadGroup("c");
        in(groupA, () -> manager.reserveWithTimeout(first, false, 1000, a));
        in(groupB, () -> manager.reserveWithTimeout(second, false, 1000, b));

        final Res third = new Res();
        assertEquals(null, in(groupC, () -> manager.reserveWithTimeout(third, true, 1000, new Holder(0))));
        // Only a, the first holder, is forced out: b hears nothing and keeps second, and first
        // ends up unreserved.
        assertEquals("[forced, released]", a.calls.toString());
        assertEquals("[]", b.calls.toString());
        assertTrue(manager.isReservedBy(third, groupC));
        assertTrue(manager.isReservedBy(second, groupB));
        assertFalse(manager.isReserved(first));
    }

    @Test
    public void deniedForceFailsTheCallerAndLeavesTheHolder() throws Exception {
        final ScarceResourceManager manager = new ScarceResourceManager("tuner.any", 1);
        final Res res = new Res();
        ThreadGroup groupA = new ThreadGroup("a");
        in(groupA, () -> manager.reserveWithTimeout(res, false, 1000, new Holder(0)));
        // This security manager throws only for a ScarceResourcePermission whose action is force,
        // so only the forced takeover is denied.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
                if (p instanceof ScarceResourcePermission && p.getActions().equals("force")) {
                    throw new SecurityException(p.getName());
                }
            }
        });
        Throwable thrown;
        try {
            thrown = in(new ThreadGroup("b"), () -> manager.reserveWithTimeout(res, true, 1000, new Holder(0)));
        } finally {
            // It is reset in finally so that a failing reservation cannot leave the denying
            // security manager in place for other tests.
            System.setSecurityManager(null);
        }
        // The SecurityException reaches b's job, and group a still holds the resource.
        assertTrue(thrown instanceof SecurityException);
        assertTrue(manager.isReservedBy(res, groupA));
    }
}

/*
 * Runs work under the access context that a DeferredResult supplies, and stores either the
 * returned value or the thrown failure in that result. The finally block marks the result done and
 * posts completion on every path, whether the work succeeded or failed.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;

public abstract class SecureTask
{
        protected SecureTask() {

        }

        public void execute(DeferredResult result) {
                try {
                        Object ret = AccessController.doPrivileged(new PrivilegedCall(this, result), result.getAccessContext());
                        result.setResult(ret);
                } catch (PrivilegedActionException e) {
                        Exception ex = e.getException();
                        result.setException(ex);
                        // Sets the interrupt status again after the exception is stored, so code
                        // after execute can still see that the thread was interrupted.
                        if (ex instanceof InterruptedException || ex instanceof InterruptedIOException) {
                                Thread.currentThread().interrupt();
                        }
                } catch (Throwable t) {
                        result.setException(t);
                } finally {
			result.setDone(true);
                        result.postCompletion();
                }
        }

        public abstract void process(DeferredResult result);

}

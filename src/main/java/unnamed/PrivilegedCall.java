/*
 * Privileged action that SecureTask.execute runs through AccessController; run returns whatever
 * compute yields on the held DeferredResult.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

final class PrivilegedCall implements PrivilegedExceptionAction
{
        private final DeferredResult result;
        private final SecureTask task;

        PrivilegedCall(SecureTask task, DeferredResult result) {
                this.task = task;
                this.result = result;
        }

        public final Object run() {
                return result.compute();
        }


}

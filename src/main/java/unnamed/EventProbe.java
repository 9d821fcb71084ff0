/*
 * An AWT Component that only holds a deferred result. It serves as the source of WorkerEvents and
 * does nothing with the events it processes.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

final class EventProbe extends Component {

    private final DeferredResult deferred;

    EventProbe(DeferredResult deferred) {
        this.deferred = deferred;
    }

    protected final void processEvent(AWTEvent event) {
    }

}

/*
 * A singly linked node holding one deferred result. Its static accessors let SerialDispatcher walk
 * and extend its queue.
 */
package unnamed;

class QueueNode {

    private QueueNode next;
    private final DeferredResult value;

    private QueueNode(DeferredResult value) {
        this.value = value;
    }

    static QueueNode getNext(QueueNode node) {
        return node.next;
    }

    /**
     * Links next after head and returns next, so a caller can keep appending from the node it gets
     * back.
     */
    static QueueNode setNext(QueueNode head, QueueNode next) {
        head.next = next;
        return next;
    }

    // The second argument is ignored
    QueueNode(DeferredResult value, QueueNode ignored) {
        this(value);
    }

    static DeferredResult getValue(QueueNode node) {
        return node.value;
    }
}

/*
 * A callback that receives a DeferredResult through its single accept method.
 */
package unnamed;

public interface ResultHandler {

    void accept(DeferredResult result);
}

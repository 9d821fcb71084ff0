/*
 * A final EmptyContainer subclass that has only a no-argument constructor.
 */
package unnamed;

public final class DefaultPlaneContainer extends EmptyContainer {

    public DefaultPlaneContainer() {
    }
}

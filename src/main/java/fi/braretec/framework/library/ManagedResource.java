/*
 * Keeps a static registry of every instance, which the constructor adds to. finishAll marks each
 * registered instance disposed and empties the registry. initAll creates the initialized list when
 * it is null, and disposeAll clears and drops that list so that the next initAll creates a new
 * one.
 */
package fi.braretec.framework.library;

import java.util.LinkedList;

public abstract class ManagedResource {
    private static final LinkedList<ManagedResource> resources;
    private static LinkedList<ManagedResource> initialized;
    private boolean disposed;

    public static void finishAll() {
        for (final ManagedResource managedResource : resources) {
            if (!managedResource.disposed) managedResource.disposed = true;
        }
        resources.clear();
    }

    public static void disposeAll() {
        if (ManagedResource.initialized != null) {
            for (final ManagedResource managedResource : ManagedResource.initialized) {
            }
            ManagedResource.initialized.clear();
            ManagedResource.initialized = null;
        }
    }

    public static void initAll() {
        if (ManagedResource.initialized == null) ManagedResource.initialized = new LinkedList<ManagedResource>();
        for (final ManagedResource managedResource : ManagedResource.resources) {
        }
    }

    public ManagedResource() {
        // Registration happens in this constructor, so a subclass instance is already listed
        // before its own constructor body runs.
        resources.add(this);
        this.disposed = false;
    }

    static {
        resources = new LinkedList<ManagedResource>();
    }
}

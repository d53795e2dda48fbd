package unnamed

/**
 * Declares no members of its own beyond those of ExecutionContext.
 */
public interface SnapshotScope : ExecutionContext

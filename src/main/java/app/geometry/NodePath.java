package app.geometry;

/**
 * A path of nodes, as PathVisitor walks it.
 */
public final class NodePath {
}

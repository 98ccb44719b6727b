package app.nodes;

/**
 * A node of a curve that PathVisitor hands a value to.
 */
public final class CurveNode {
}

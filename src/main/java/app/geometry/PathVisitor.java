package app.geometry;

import java.util.ArrayList;

import app.nodes.CurveNode;

/**
 * Interfaz para elementos que se recorren por ruta y reciben valores.
 */
public interface PathVisitor {
    /**
     * Recorre un nodo de la ruta.
     * @param targetCurve La ruta buscada
     * @param index       La posición dentro de la ruta
     * @param path        La lista en la que se acumulan resultados
     * @param editor      La ruta recorrida hasta ahora
     */
    void visitNode(NodePath targetCurve, int index,
                   ArrayList path, NodePath editor);

    /**
     * Asigna un valor mediante el nodo dado.
     * @param node  El nodo
     * @param value El valor a asignar
     */
    void applyValue(CurveNode node, Object value);
}

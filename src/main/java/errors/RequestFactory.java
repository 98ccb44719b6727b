/*
 * Builds a Request from a method name, a target and a parameter map.
 */
package errors;

import java.util.EnumMap;

import request.Request;

public interface RequestFactory {
    public Request create(String method, RequestTarget to, EnumMap params);
}

/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * turns a response body into an object of the requested type.
 */
package org.xutils.http.app;

import java.lang.reflect.Type;

public interface ResponseParser {
    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}

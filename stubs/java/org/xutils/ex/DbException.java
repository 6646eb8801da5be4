/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * a failed database operation.
 */
package org.xutils.ex;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}

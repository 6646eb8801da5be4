/*
 * Stand-in for xUtils2 (not served by any registry), written from the project's own calls:
 * a failed DbUtils operation.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}

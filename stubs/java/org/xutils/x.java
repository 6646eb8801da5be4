/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * entry point holding the application, the HTTP manager and the database managers.
 */
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;
import org.xutils.http.HttpManager;

public final class x {

    private static HttpManager httpManager;

    private x() {
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static Application app() {
        return Ext.app;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static final class Ext {
        private static Application app;
        private static boolean debug;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}

/*
 * Stand-in for android.support.multidex (not served by any registry), written from the project's
 * own call MultiDex.install(Context). Nothing to install on this runtime: the JVM host loads every
 * class from the class path, there are no secondary dex files to add.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}

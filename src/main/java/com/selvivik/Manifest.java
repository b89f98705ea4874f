/*
 * Holds one permission name string as a constant in a nested permission class.
 */
package com.selvivik;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE ="demoeatery.app.permission.C2D_MESSAGE";

    }
}

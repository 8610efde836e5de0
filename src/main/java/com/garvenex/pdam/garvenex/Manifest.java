/*
 * Holds two custom permission names, C2D_MESSAGE and MAPS_RECEIVE, as string constants under the
 * app's package prefix.
 */
package com.garvenex.pdam.garvenex;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.garvenex.pdam.garvenex.permission.C2D_MESSAGE";

        public static final java.lang.String MAPS_RECEIVE = "com.garvenex.pdam.garvenex.permission.MAPS_RECEIVE";
    }
}

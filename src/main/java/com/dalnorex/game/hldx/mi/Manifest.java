/*
 * Holds one constant, a custom permission name under this package's openadsdk namespace.
 */
package com.dalnorex.game.hldx.mi;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.dalnorex.game.hldx.mi.openadsdk.permission.TT_PANGOLIN";
    }
}

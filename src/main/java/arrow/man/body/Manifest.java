/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package arrow.man.body;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="arrow.man.body.permission.C2D_MESSAGE";
    }
}

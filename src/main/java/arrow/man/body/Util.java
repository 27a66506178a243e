/*
 * Holds the app title and the picture drawables, indexed by position.
 */
package arrow.man.body;

public class Util {
	public static String app_name = "Arrow Man Body";
	public static int[] girl = { R.drawable.girl1, R.drawable.girl2,
			R.drawable.girl3 };
}

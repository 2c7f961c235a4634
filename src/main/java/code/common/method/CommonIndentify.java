/*
 * Holds one public, mutable static key string shared across classes.
 */
package code.common.method;

public class CommonIndentify {

	public static String ViewDataIndentify = "viewdata.indentify";

}

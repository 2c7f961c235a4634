/*
 * Declares an empty public class with no fields or methods.
 */
package code.common.method;

public class GlobalEventIndentify {
}

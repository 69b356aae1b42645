/*
 * An empty public class with no fields or methods.
 */
package tool;

public class DateUtil {
}

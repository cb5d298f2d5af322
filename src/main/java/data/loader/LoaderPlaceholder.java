/*
 * Empty class with no members or behavior.
 */
package data.loader;

public class LoaderPlaceholder {
}

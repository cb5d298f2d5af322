/*
 * Empty class that declares no fields, methods or constructors beyond the default.
 */
package app.placeholder;

public class PlaceholderHolder {
}

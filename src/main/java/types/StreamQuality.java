/*
 * Stream quality choices, of which DEFAULT is the only one.
 */
package types;

public enum StreamQuality {
    DEFAULT
}

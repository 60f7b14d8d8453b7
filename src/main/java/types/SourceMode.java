/*
 * Which stream a prepared report plays; LivePlaybackTest shows ALTERNATE picking the "alternate"
 * URL.
 */
package types;

public enum SourceMode {
    PRIMARY, ALTERNATE
}

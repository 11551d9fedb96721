// Stand-in for datatransport's Priority; only the default one is used here.
package logging;

public enum Priority {
    DEFAULT
}

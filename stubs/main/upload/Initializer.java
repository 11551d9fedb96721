// Stand-in for datatransport's WorkInitializer; nothing is initialized here.
package upload;

public final class Initializer {
}

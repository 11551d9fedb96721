// Stand-in for datatransport's Uploader; nothing is uploaded here.
package upload;

public final class Uploader {
}

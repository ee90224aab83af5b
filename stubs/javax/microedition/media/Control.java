// Stand-in for the J2ME runtime as the Android build links it.
package javax.microedition.media;

public interface Control {
}

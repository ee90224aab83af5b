// Stand-in for the J2ME runtime as the Android build links it: the silent player offers no volume.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
}

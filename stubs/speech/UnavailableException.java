// Stand-in for a speech library that is not served (see SpeechManager): no speech recognition service on the device.
package speech;

public class UnavailableException extends Exception {
}

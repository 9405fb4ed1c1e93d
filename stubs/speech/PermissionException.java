// Stand-in for a speech library that is not served (see SpeechManager): the app may not record audio.
package speech;

public class PermissionException extends Exception {
}

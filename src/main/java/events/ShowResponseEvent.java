package events;

// Posted by ResponseActivity when the user taps to stop the alarm.
public class ShowResponseEvent {
}

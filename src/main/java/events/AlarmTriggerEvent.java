package events;

// Posted by the listening service when a clap or the spoken word is detected.
public class AlarmTriggerEvent {
}

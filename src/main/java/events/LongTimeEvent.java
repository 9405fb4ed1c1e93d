package events;

// Posted by the listening service when the alarm has rung for its whole time.
public class LongTimeEvent {
}

package events;

// Posted by the listening service when it stops everything.
public class StopAllEvent {
}

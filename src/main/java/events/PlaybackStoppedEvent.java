package events;

// Posted when a tune, flash or vibration setting was changed and its preview stopped.
public class PlaybackStoppedEvent {
}

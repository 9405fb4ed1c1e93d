package events;

// Posted when the user picks another language from the settings.
public class LanguageChangedEvent {
}

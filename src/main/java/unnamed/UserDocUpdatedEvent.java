package unnamed;

/**
 * Posted after the user document was replaced.
 */
public class UserDocUpdatedEvent {
}

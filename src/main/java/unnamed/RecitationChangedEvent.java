package unnamed;

/**
 * Event: another reciter was chosen.
 */
public class RecitationChangedEvent {
}

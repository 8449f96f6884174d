package unnamed;

/**
 * Posted when no user is signed in any more.
 */
public class LogoutEvent {
}

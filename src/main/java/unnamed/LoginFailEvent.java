/*
 * Login error code and message; toString renders code 401 with "denied" as
 * LoginFailMsgEvent{code=401, msg='denied'}.
 */
package unnamed;

public class LoginFailEvent {
    private int errorCode;
    private String errorMessage;
    @Override
    public String toString() {
        return "LoginFailMsgEvent{" +
                "code=" + errorCode +
                ", msg='" + errorMessage + '\'' +
                '}';
    }
}

/*
 * Holds one boolean, set only by the constructor, false by default.
 */
package unnamed;

public class FlagHolder2 {
    private boolean enabled;

    public FlagHolder2() {
    }

    public FlagHolder2(boolean flag) {
        enabled = flag;
    }

    public boolean getEnabled() {
        return enabled;
    }
}

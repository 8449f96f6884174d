/*
 * A BaseSettingsItem that carries one boolean fixed at construction.
 */
package unnamed;

public class FlagHolder extends BaseSettingsItem {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }


}

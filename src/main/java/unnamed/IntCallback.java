/*
 * Single-method listener that receives an int index from its caller.
 */
package unnamed;

public interface IntCallback {
    void onIndexChanged(int index);
}

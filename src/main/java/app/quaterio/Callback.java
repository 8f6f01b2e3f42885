/*
 * Single-method callback that receives one untyped key argument.
 */
package app.quaterio;

public interface Callback {

    void invoke(Object key);
}

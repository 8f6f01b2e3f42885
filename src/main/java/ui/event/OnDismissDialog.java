/*
 * Field-less VodEvent shared as INSTANCE; instances compare by identity, because equals is not
 * overridden.
 */
package ui.event;

public final class OnDismissDialog implements VodEvent {

    public static final OnDismissDialog INSTANCE = new OnDismissDialog();
}

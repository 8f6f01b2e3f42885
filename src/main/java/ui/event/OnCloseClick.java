/*
 * Field-less UiEvent shared as INSTANCE; instances compare by identity, because equals is not
 * overridden.
 */
package ui.event;

public final class OnCloseClick implements UiEvent {

    public static final OnCloseClick INSTANCE = new OnCloseClick();
}

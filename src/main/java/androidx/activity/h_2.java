/*
 * Holds a single mutable ViewModelStore reference and has no behavior.
 */
package androidx.activity;

import androidx.lifecycle.ViewModelStore;

public final class h_2 {
    public ViewModelStore a;
}

package androidx.activity;

import androidx.lifecycle.j1_2;

/**
 * Plain holder with one public, mutable field, null until something assigns it.
 */
public final class h_2 {
    public j1_2 a;
}

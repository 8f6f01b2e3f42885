package util;

import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin single-argument function that returns Boolean into a
 * java.util.function.Predicate.
 */
public final class FunctionPredicate implements Predicate {
    public final Function1 function;

    public FunctionPredicate(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean test(Object obj) {
        Function1 function1 = this.function;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        // If the function returns something other than a Boolean, the cast throws
        // ClassCastException; if it returns null, unboxing throws NullPointerException.
        return ((Boolean) function1.invoke(obj)).booleanValue();
    }
}

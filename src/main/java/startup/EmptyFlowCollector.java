/*
 * A single shared FlowCollector for collecting a flow only for its side effects.
 */
package startup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

// Collector that ignores every emitted value
public final class EmptyFlowCollector implements FlowCollector<Object> {

    public static final EmptyFlowCollector INSTANCE = new EmptyFlowCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Returns at once without suspending, so each emission is dropped.
        return Unit.INSTANCE;
    }
}

package startup;

import base.Unit;
import coroutines.Continuation;

// Collector that ignores every emitted value
public final class EmptyFlowCollector implements kotlinx.coroutines.flow.e_2 {

    public static final EmptyFlowCollector INSTANCE = new EmptyFlowCollector();

    /**
     * Returns Unit at once, so the flow is only drained and nothing is kept.
     */
    @Override
    public final Object b(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}

/*
 * Returns the shared StartStreamResponseSerializer INSTANCE from its serializer() accessor.
 */
package app.series.serializer;

import uc.b_2;

public final class StartStreamResponseCompanion {

	public final b_2 serializer() {
		return StartStreamResponseSerializer.INSTANCE;
	}
}

/*
 * Returns the shared StartContentResponseSerializer INSTANCE from its serializer() accessor.
 */
package app.series.serializer;

import uc.b_2;

public final class StartContentResponseCompanion {

	public final b_2 serializer() {
		return StartContentResponseSerializer.INSTANCE;
	}
}

/*
 * Returns the shared StartSeriesResponseSerializer INSTANCE from its serializer() accessor.
 */
package app.series.serializer;

import uc.b_2;

public final class StartSeriesResponseCompanion {

	public final b_2 serializer() {
		return StartSeriesResponseSerializer.INSTANCE;
	}
}

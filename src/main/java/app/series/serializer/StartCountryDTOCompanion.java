/*
 * Returns the shared StartCountryDTOSerializer INSTANCE from its serializer() accessor.
 */
package app.series.serializer;

import uc.b_2;

public final class StartCountryDTOCompanion {

	public final b_2 serializer() {
		return StartCountryDTOSerializer.INSTANCE;
	}
}

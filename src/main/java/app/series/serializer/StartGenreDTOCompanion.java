/*
 * Returns the shared StartGenreDTOSerializer INSTANCE from its serializer() accessor.
 */
package app.series.serializer;

import uc.b_2;

public final class StartGenreDTOCompanion {

	public final b_2 serializer() {
		return StartGenreDTOSerializer.INSTANCE;
	}
}

/*
 * Returns the shared StartEpisodeDTOSerializer INSTANCE from its serializer() accessor.
 */
package app.series.serializer;

import uc.b_2;

public final class StartEpisodeDTOCompanion {

	public final b_2 serializer() {
		return StartEpisodeDTOSerializer.INSTANCE;
	}
}

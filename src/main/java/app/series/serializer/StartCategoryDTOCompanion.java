/*
 * Returns the shared StartCategoryDTOSerializer INSTANCE from its serializer() accessor.
 */
package app.series.serializer;

import uc.b_2;

public final class StartCategoryDTOCompanion {

	public final b_2 serializer() {
		return StartCategoryDTOSerializer.INSTANCE;
	}
}

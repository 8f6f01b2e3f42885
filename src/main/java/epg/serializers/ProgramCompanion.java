package epg.serializers;

import serialization.KSerializer;

/**
 * Hands out the shared ProgramSerializer instance for NewEpgProgramDTO values.
 */
public final class ProgramCompanion {

    public final KSerializer serializer() {
        return ProgramSerializer.INSTANCE;
    }
}

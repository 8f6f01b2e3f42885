/*
 * Immutable value type for one settings-list entry: an int id, a title and an int icon. Equality
 * compares all three fields, and the title is compared null-safely through Objects.equals.
 * hashCode is built from the same three fields, so equal items get equal hashes, and toString
 * prints each field in order.
 */
package settings.dto;

import java.util.Objects;

import diagnostics.DiagnosticsLogger;

import diagnostics.ErrorLogger;

public final class SettingsListItem {

    public final int id;

    public final String title;

    public final int icon;

    public SettingsListItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsListItem)) {
            return false;
        }
        SettingsListItem settingsListItem = (SettingsListItem) obj;
        // Each field must match; a null title is equal only to another null title.
        if (this.id != settingsListItem.id || !Objects.equals(this.title, settingsListItem.title) || this.icon != settingsListItem.icon) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes icon, title and id, the same fields that equals compares, so items that
        // are equal always hash alike in sets and maps.
        return Integer.hashCode(this.icon) + DiagnosticsLogger.combineHash(this.title, Integer.hashCode(this.id) * 31, 31);
    }

    @Override
    public final String toString() {
        // The printed label differs from the class name, so log output shows that label rather
        // than SettingsListItem.
        StringBuilder sb = new StringBuilder("SettingsDialogListItemDTO(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", icon=");
        return ErrorLogger.appendAndBuild(sb, this.icon, ")");
    }
}

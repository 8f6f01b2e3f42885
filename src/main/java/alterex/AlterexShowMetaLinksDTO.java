/*
 * Immutable link entry with a url, a label and an active flag, all nullable, compared and hashed
 * over those three values.
 */
package alterex;

import kotlin.jvm.internal.Intrinsics;

public final class AlterexShowMetaLinksDTO {
    public final Boolean active;
    public final String label;
    public final String url;

    /**
     * Constructor order is url, label, active, unlike the field declaration order, so callers must
     * follow this signature.
     */
    public AlterexShowMetaLinksDTO(String url, String label, Boolean active) {
        this.url = url;
        this.label = label;
        this.active = active;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AlterexShowMetaLinksDTO) {
            AlterexShowMetaLinksDTO alterexShowMetaLinksDTO = (AlterexShowMetaLinksDTO) other;
            if (Intrinsics.areEqual(this.url, alterexShowMetaLinksDTO.url) && Intrinsics.areEqual(this.label, alterexShowMetaLinksDTO.label) && Intrinsics.areEqual(this.active, alterexShowMetaLinksDTO.active)) {
                return true;
            }
        }
        // Reached both for objects of other types and for a link whose fields differ.
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes url, then label, then active with a multiplier of 31 and null as 0. With url and
        // label null and active true, the result is 0 + Boolean.TRUE.hashCode() = 1231.
        String str = this.url;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.label;
        int hashCode1 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Boolean bool = this.active;
        if (bool != null) {
            i = bool.hashCode();
        }
        return hashCode1 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AlterexShowMetaLinksDTO(url=");
        sb.append(this.url);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(")");
        return sb.toString();
    }
}

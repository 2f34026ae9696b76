// Stand-in for the base mod's haki data (plain: haki experience of an entity).
package xyz.pixelatedw.mineminenomi.data.entity.haki;

public interface IHakiData {
    /** Busoshoku plus kenbunshoku experience. */
    float getTotalHakiExp();

    float getMaxHakiExp();
}

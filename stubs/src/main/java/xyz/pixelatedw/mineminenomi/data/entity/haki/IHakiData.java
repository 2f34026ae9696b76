// Stand-in for the base mod's haki data (plain: haki experience of an entity).
package xyz.pixelatedw.mineminenomi.data.entity.haki;

public interface IHakiData {
    float getBusoshokuHakiExp();

    void setBusoshokuHakiExp(float exp);

    float getKenbunshokuHakiExp();

    void setKenbunshokuHakiExp(float exp);

    float getHaoshokuHakiExp();

    void setHaoshokuHakiExp(float exp);

    /** Busoshoku plus kenbunshoku experience. */
    float getTotalHakiExp();

    float getMaxHakiExp();
}

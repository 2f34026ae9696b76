// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.enums.FruitType (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.enums;

/** The kinds of devil fruit. */
public enum FruitType {
    PARAMECIA,
    LOGIA,
    ZOAN,
    ANCIENT_ZOAN,
    MYTHICAL_ZOAN,
    ARTIFICIAL_PARAMECIA,
    ARTIFICIAL_LOGIA,
    ARTIFICIAL_ZOAN;

    public boolean isZoan() {
        return this == ZOAN || this == ANCIENT_ZOAN || this == MYTHICAL_ZOAN || this == ARTIFICIAL_ZOAN;
    }

    public boolean isLogia() {
        return this == LOGIA || this == ARTIFICIAL_LOGIA;
    }
}

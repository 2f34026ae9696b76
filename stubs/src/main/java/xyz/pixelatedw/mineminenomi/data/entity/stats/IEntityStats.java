// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats (plain: an entity's doriki, belly, race, faction and fighting style).
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.Optional;

import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

public interface IEntityStats {
    double getDoriki();

    void setDoriki(double doriki);

    /** Adds (or takes) doriki, posting a DorikiEvent.Pre that may change or cancel it; false when cancelled. */
    boolean alterDoriki(double amount, StatChangeSource source);

    long getBelly();

    void setBelly(long belly);

    /** Adds (or takes) belly, never below zero. */
    boolean alterBelly(long amount, StatChangeSource source);

    Optional<Faction> getFaction();

    boolean hasFaction();

    boolean isCivilian();

    Optional<Race> getRace();

    Optional<Race> getSubRace();

    boolean isFishman();

    boolean isBlackLeg();
}

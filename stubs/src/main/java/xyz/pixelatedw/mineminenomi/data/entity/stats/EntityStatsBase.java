// Stand-in for the base mod's entity stats data (plain: keeps doriki, belly, race, faction and style).
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;

import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.api.events.stats.DorikiEvent;
import xyz.pixelatedw.mineminenomi.init.ModFactions;

public class EntityStatsBase implements IEntityStats {
    public static final double MAX_DORIKI = 10000.0D;

    protected final Entity owner;
    private double doriki;
    private long belly;
    @Nullable
    private Faction faction;
    @Nullable
    private Race race;
    @Nullable
    private Race subRace;
    private boolean blackLeg;
    private boolean swordsman;

    public EntityStatsBase(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return this.owner;
    }

    @Override
    public double getDoriki() {
        return this.doriki;
    }

    @Override
    public void setDoriki(double doriki) {
        this.doriki = Math.max(0.0D, Math.min(MAX_DORIKI, doriki));
    }

    @Override
    public boolean alterDoriki(double amount, StatChangeSource source) {
        if (this.owner instanceof LivingEntity living) {
            DorikiEvent.Pre pre = new DorikiEvent.Pre(living, amount, source);
            if (MinecraftForge.EVENT_BUS.post(pre)) {
                return false;
            }
            amount = pre.getDoriki();
        }
        this.setDoriki(this.doriki + amount);
        return true;
    }

    @Override
    public long getBelly() {
        return this.belly;
    }

    @Override
    public void setBelly(long belly) {
        this.belly = Math.max(0L, belly);
    }

    @Override
    public boolean alterBelly(long amount, StatChangeSource source) {
        if (this.belly + amount < 0L) {
            return false;
        }
        this.setBelly(this.belly + amount);
        return true;
    }

    @Override
    public Optional<Faction> getFaction() {
        return Optional.ofNullable(this.faction);
    }

    @Override
    public boolean hasFaction() {
        return this.faction != null;
    }

    @Override
    public boolean isCivilian() {
        return this.faction != null && ModFactions.CIVILIAN.isPresent() && this.faction == ModFactions.CIVILIAN.get();
    }

    @Override
    public Optional<Race> getRace() {
        return Optional.ofNullable(this.race);
    }

    @Override
    public Optional<Race> getSubRace() {
        return Optional.ofNullable(this.subRace);
    }

    @Override
    public boolean isFishman() {
        return this.race == Race.FISHMAN;
    }

    @Override
    public boolean isBlackLeg() {
        return this.blackLeg;
    }

    /** Takes over another entity's stats. */
    public void copyFrom(EntityStatsBase other) {
        this.doriki = other.doriki;
        this.belly = other.belly;
        this.faction = other.faction;
        this.race = other.race;
        this.subRace = other.subRace;
        this.blackLeg = other.blackLeg;
        this.swordsman = other.swordsman;
    }
}

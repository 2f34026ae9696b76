// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModEntityPredicates (plain: who counts as an enemy by faction).
package xyz.pixelatedw.mineminenomi.init;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;

import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

public class ModEntityPredicates {

    /** Living things of another, hostile faction; monsters are everyone's enemies; civilians are no one's. */
    public static Predicate<Entity> getEnemyFactions(LivingEntity entity) {
        Optional<Faction> own = EntityStatsCapability.get(entity).flatMap(IEntityStats::getFaction);
        return target -> {
            if (target == entity || !(target instanceof LivingEntity living) || !living.m_6084_()) {
                return false;
            }
            if (target instanceof Enemy) {
                return true;
            }
            Optional<Faction> theirs = EntityStatsCapability.get(target).flatMap(IEntityStats::getFaction);
            if (own.isEmpty() || theirs.isEmpty()) {
                return false;
            }
            Faction a = own.get();
            Faction b = theirs.get();
            if (a == b || isCivilian(a) || isCivilian(b)) {
                return false;
            }
            return !(isLawful(a) && isLawful(b));
        };
    }

    private static boolean isCivilian(Faction faction) {
        return ModFactions.CIVILIAN.isPresent() && faction == ModFactions.CIVILIAN.get();
    }

    private static boolean isLawful(Faction faction) {
        return (ModFactions.MARINE.isPresent() && faction == ModFactions.MARINE.get())
                || (ModFactions.WORLD_GOVERNMENT.isPresent() && faction == ModFactions.WORLD_GOVERNMENT.get())
                || (ModFactions.BOUNTY_HUNTER.isPresent() && faction == ModFactions.BOUNTY_HUNTER.get());
    }
}

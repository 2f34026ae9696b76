/*
 * Shared queries for the cube user: whether an entity holds the fruit or has its powers cut, which
 * cubes it holds, how to drop them, and a duration stat line for tooltips.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.inomissing.entities.KyubuCubeEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public final class KyubuHelper
{
    /**
     * Blocks added on every side of the owner's bounding box when searching; cubes farther away
     * are not counted as held.
     */
    private static final double CUBE_SEARCH = 10;

    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    private KyubuHelper() {}

    public static boolean hasFruit(final @Nullable LivingEntity entity)
    {
        // A null entity yields false.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.KYUBU_KYUBU_NO_MI.getId());
    }

    /**
     * Whether the entity has one of the statuses that cut off its devil fruit powers.
     */
    public static boolean powerCut(final LivingEntity entity)
    {
        return entity.m_21023_(ModEffects.UNCONSCIOUS.get())
                || entity.m_21023_(ModEffects.WATER_WEAKNESS.get())
                || entity.m_21023_(ModEffects.KAIROSEKI_WEAKNESS.get())
                || entity.m_21023_(ModEffects.HANDCUFFED_KAIROSEKI.get());
    }

    /**
     * The entity's living, unhurled cubes nearby, ordered by slot.
     */
    public static List<KyubuCubeEntity> cubes(final LivingEntity entity)
    {
        // Matches cubes by the owner's numeric entity id and skips hurled or dead ones. Sorting by
        // slot gives callers the lowest slot first, and the returned list is unmodifiable.
        return entity.m_9236_()
                .m_6443_(KyubuCubeEntity.class, entity.m_20191_().m_82400_(CUBE_SEARCH), cube -> cube.m_6084_()
                        && !cube.isHurled() && cube.getOwnerId() == entity.m_19879_())
                .stream().sorted(Comparator.comparingInt(KyubuCubeEntity::getSlot)).toList();
    }

    /**
     * A duration stat line in seconds, shown as a range when min and max differ.
     */
    static AbilityDescriptionLine.IDescriptionLine duration(final int min, final int max)
    {
        // Converts ticks to seconds. For example, 60 and 100 give 3 to 5 s, while 60 and 60 give a
        // single 3 s.
        return (entity, ability) -> (min == max
                ? new AbilityStat.Builder(STAT_TIME, min / 20f)
                : new AbilityStat.Builder(STAT_TIME, min / 20f, max / 20f))
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /**
     * Makes every held cube fall.
     */
    public static void dropAll(final LivingEntity entity)
    {
        // Only cubes found by cubes() fall, so hurled cubes and ones beyond the search box are
        // left alone.
        cubes(entity).forEach(KyubuCubeEntity::fall);
    }
}

/*
 * Implements a passive that, on every passive tick where m_5776_() is false, refreshes a cached
 * sun flag every LOOK_INTERVAL ticks using inSun(). While the flag is set, a player at full health
 * gets m_150378_(0.0f) applied to m_36324_(), and a tick counter heals HEAL each time it reaches
 * HEAL_INTERVAL. inSun() passes only if two level checks pass, the sky is visible from the
 * entity's position, and it is either not m_46471_() or the biome there has no precipitation.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/** Kogosei — in daylight under the open sky the user slowly heals. */
public class KogoseiAbility extends PassiveAbility {

    private static final int LOOK_INTERVAL = 20;
    /**
     * At 20 ticks per second this is 5 s, which matches the stat label.
     */
    public static final int HEAL_INTERVAL = 100;
    private static final float HEAL = 1.0f;

    private static final Component STAT_HEAL = MissingRegistry.stat("mori_kogosei_heal", "Healing Every 5 s");

    public static final RegistryObject<AbilityCore<KogoseiAbility>> INSTANCE = MissingRegistry.registerAbility("kogosei", "Kogosei", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KogoseiAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("During the day and under the sky, the user does not get hungry and slowly regenerates health. Does not work during rain, night or under a roof.", null))).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (entity, ability) -> new AbilityStat.Builder(STAT_HEAL, HEAL).build().getStatDescription()).addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new).setIcon(new ResourceLocation("inomissing", "textures/abilities/kogosei.png")).build("inomissing"));

    /**
     * Starts false, so no effect applies until the first check on a tick divisible by
     * LOOK_INTERVAL. It can lag behind reality by up to 19 ticks.
     */
    private boolean inSun;
    /**
     * Not reset when leaving the sun, so the count carries over and resumes on the next sunny
     * tick.
     */
    private int sunned;

    public KogoseiAbility(AbilityCore<KogoseiAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::feed);
    }

    private void feed(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) return;
        // The check uses the entity's f_19797_ counter, so the timing depends on the entity, not
        // on this ability.
        if (entity.f_19797_ % LOOK_INTERVAL == 0) inSun = inSun(entity);
        if (!inSun) return;
        // Only players at full health are affected; non-players skip this step.
        if (entity instanceof Player player && player.m_21223_() >= player.m_21233_()) player.m_36324_().m_150378_(0.0f);
        // Heal a little every HEAL_INTERVAL ticks spent in the sun.
        if (++sunned >= HEAL_INTERVAL) {
            sunned = 0;
            // The counter resets even at full health, so healing never builds up into bursts.
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(HEAL);
        }
    }

    public static boolean inSun(LivingEntity entity) {
        Level level = entity.m_9236_();
        // Fails at once unless both m_6042_().f_223549_() and m_46461_() are true.
        if (!level.m_6042_().f_223549_() || !level.m_46461_()) return false;
        BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        if (!level.m_45527_(pos)) return false;
        // When m_46471_() is false this passes. Otherwise it passes only where the biome's
        // precipitation at pos is NONE.
        return !level.m_46471_() || level.m_204166_(pos).m_203334_().m_264600_(pos) == Biome.Precipitation.NONE;
    }

}

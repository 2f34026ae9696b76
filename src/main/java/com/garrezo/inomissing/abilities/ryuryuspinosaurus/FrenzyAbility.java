/*
 * A passive ability that carries no behaviour of its own. It registers the Frenzy entry with its
 * description, the tooltip naming the two required spinosaurus morphs, a stat line showing the
 * bonus, and an always-active goal wrapper for mobs. THRESHOLD, BONUS and has() are public static,
 * so other code can read the health cutoff and multiplier and check whether an entity qualifies.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/*
 * Passive for the heavy and walk forms: more damage against enemies under
 * half of their health.
 */
public class FrenzyAbility extends PassiveAbility {

    /**
     * This is the fraction of maximum health below which an enemy counts as weakened. 0.5 means
     * under half.
     */
    public static final float THRESHOLD = 0.5F;
    /**
     * The stat line marks this as a multiplier with an "x" sign. As a factor, 1.25 turns 8 damage
     * into 10.
     */
    public static final float BONUS = 1.25F;

    /**
     * The label for the advanced stat line is registered once, as a static field, and reused every
     * time the tooltip is built.
     */
    private static final Component STAT_FRENZY_DAMAGE = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.frenzy_damage", "Damage on Enemies Under Half Health"));

    public static final RegistryObject<AbilityCore<FrenzyAbility>> INSTANCE = MissingRegistry.registerAbility("frenzy", "Frenzy",
            (name, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user deals more damage to enemies that have less than half of their health", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FrenzyAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY, MissingMorphs.RYU_RYU_SPINOSAURUS_WALK))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (entity, instance) -> new AbilityStat.Builder(STAT_FRENZY_DAMAGE, BONUS).withSign("x").withBuff(true).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/frenzy.png"))
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public FrenzyAbility(AbilityCore<FrenzyAbility> core) {
        super(core);
    }

    public static boolean has(LivingEntity entity) {
        // Both conditions must hold: the entity is a spinosaurus by SpinoHelper.isSpino, and its
        // ability capability shows Frenzy unlocked. An entity with no capability gives false.
        return SpinoHelper.isSpino(entity) && AbilityCapability.get(entity).map(props -> props.hasUnlockedAbility(INSTANCE.get())).orElse(false);
    }
}

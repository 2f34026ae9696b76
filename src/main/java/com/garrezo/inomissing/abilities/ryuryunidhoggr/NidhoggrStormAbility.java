/*
 * Registers the passive core for the Nidhoggr dragon form and offers a static check for whether
 * the storm is active on an entity. The registry lambda builds the tooltip in order: the
 * description text, a blank line, the required dragon morph, the scaled damage and the area
 * radius. It then sets the lightning source attributes and an always-active goal wrapper so mobs
 * keep the passive on. The class keeps no per-instance state, and storming only combines the form
 * check with whether the entity holds this ability.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Passive of the Nidhoggr dragon form: while the user is in that form a storm follows them,
 * with lightning now and then striking a nearby enemy.
 */
public class NidhoggrStormAbility extends PassiveAbility {
    /**
     * Interval in ticks: 20 × 4 = 80, which is four seconds at the usual 20 ticks per second.
     */
    public static final int EVERY = 20 * 4;
    /**
     * Radius in blocks; it is cast to float for the area tooltip.
     */
    public static final double RADIUS = 24.0D;
    /**
     * Base damage. The tooltip shows it after AkumaAbilityHelper.scaledDamage rather than as the
     * raw 6.
     */
    public static final float DAMAGE = 6.0F;

    public static final RegistryObject<AbilityCore<NidhoggrStormAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nidhoggr_storm", "Nidhoggr Storm", (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the dragon form a storm follows the user. Snow falls "
                                + "around them and now and then lightning strikes a nearby enemy", null));
                // Built as AbilityType.PASSIVE, so the core registers a passive rather than an
                // activated ability.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                        NidhoggrStormAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                        .addDescriptionLine(AbilityTooltipsHelper.getRequiredMorphTooltip(
                                MissingMorphs.NIDHOGGR_DRAGON))
                        .addDescriptionLine(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .addDescriptionLine(RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nidhoggr_storm.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.LIGHTNING)
                        .setSourceType(SourceType.INDIRECT)
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public NidhoggrStormAbility(AbilityCore<NidhoggrStormAbility> core) {
        super(core);
    }

    /** Whether the entity is in dragon form and holds this passive. */
    public static boolean storming(LivingEntity entity) {
        // The && short-circuits, so Techniques.holds is queried only for an entity already in
        // dragon form. INSTANCE.get() needs the registry to be filled, so this must not be called
        // before registration.
        return NidhoggrHelper.isDragon(entity) && Techniques.holds(entity, INSTANCE.get());
    }
}

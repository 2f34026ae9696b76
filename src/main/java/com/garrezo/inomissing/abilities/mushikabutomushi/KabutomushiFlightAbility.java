/*
 * Defines the hidden passive flight ability shared by both beetle forms. It hands
 * TwoFormFlightAbility one Form for each point ability and its morph, and scales speed by the
 * awakened multiplier. The goal wrapper lets NPC flight give way to HornDiveAbility.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class KabutomushiFlightAbility extends TwoFormFlightAbility {

    // Awakened boosts the beetle's flight speed by 30%.
    private static final float AWAKENED_SPEED = 1.3f;

    /**
     * Label used only by the awakened tooltip line below.
     */
    private static final Component STAT_SPEED = MissingRegistry.stat("kabutomushi_flight_speed", "Flight Speed");

    /**
     * Package-visible so both morph abilities reuse it. The normal branch yields null, and the
     * awakened branch shows (1.3 - 1) * 100, rounded to +30%; the rounding turns float 29.999995
     * into 30.
     */
    static final AbilityDescriptionLine.IDescriptionLine AWAKENED_LINE = Awakened.either(
            (player, ability) -> null,
            (player, ability) -> new AbilityStat.Builder(STAT_SPEED, Math.round((AWAKENED_SPEED - 1f) * 100)).withSign("+").withUnit(Component.m_237113_("%")).build().getStatDescription());

    /**
     * The tooltip asks for either beetle morph. setHidden keeps this ability out of view, since
     * the morph abilities start and stop it.
     */
    public static final RegistryObject<AbilityCore<KabutomushiFlightAbility>> INSTANCE = MissingRegistry.registerAbility("kabutomushi_flight", "Kabutomushi Flight",
            (id, name) -> new AbilityCore.Builder<KabutomushiFlightAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KabutomushiFlightAbility::new)
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.KABUTOMUSHI_HEAVY, MissingMorphs.KABUTOMUSHI_WALK))
                    .addAdvancedDescriptionLine(AWAKENED_LINE)
                    .addGoalWrapper((entity, ability) -> NpcFlight.flier(entity, ability).yieldTo(HornDiveAbility.INSTANCE))
                    .setHidden()
                    .build("inomissing"));

    public KabutomushiFlightAbility(AbilityCore<KabutomushiFlightAbility> core) {
        // Heavy form comes first, and each of its four float values is higher than the walk form's
        // matching value.
        super(core, 128, new Form[] {
                new Form(KabutomushiHeavyPointAbility.INSTANCE, MissingMorphs.KABUTOMUSHI_HEAVY, 0.7f, 0.5f, 0.006f, 0.004f),
                new Form(KabutomushiWalkPointAbility.INSTANCE, MissingMorphs.KABUTOMUSHI_WALK, 0.58f, 0.4f, 0.0045f, 0.003f)
        });
    }

    @Override
    protected float speedMultiplier(LivingEntity entity) {
        // Gives 1 normally and 1.3 when awakened, matching the +30% shown in the tooltip.
        return Awakened.pick(entity, 1f, AWAKENED_SPEED);
    }
}

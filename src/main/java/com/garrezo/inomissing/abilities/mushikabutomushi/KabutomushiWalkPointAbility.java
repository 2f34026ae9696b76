/*
 * Defines the walk point beetle morph, the bulkier of the two forms. The constructor sets its stat
 * bonuses through MorphStats and ties flight to the form: continuous start calls
 * AkumaFlight.takeOff with the flight ability, and end calls land. The awakened tooltip line and
 * the ZoanForms.KABUTOMUSHI NPC goal are shared with the heavy point form. Only this form allows
 * KabutomushiRideableAbility.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KabutomushiWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<KabutomushiWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("kabutomushi_walk_point",
            "Kabutomushi Walk Point", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Transforms the user into a big rhinoceros beetle with a thick shell. It can fly and carry another player.", null));
                return new AbilityCore.Builder<KabutomushiWalkPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KabutomushiWalkPointAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(KabutomushiFlightAbility.AWAKENED_LINE)
                        .addGoalWrapper((entity, ability) -> new ZoanForms.Goal<>(entity, ability, ZoanForms.KABUTOMUSHI))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kabutomushi_walk_point.png"))
                        .build("inomissing");
            });

    public KabutomushiWalkPointAbility(AbilityCore<KabutomushiWalkPointAbility> core) {
        super(core);
        // Against the heavy point form, this one has more health, armor, toughness, knockback
        // resistance and a full-block step height, but less speed, punch, attack speed and jump.
        MorphStats.on(this.statsComponent, INSTANCE, "Kabutomushi Walk Point")
                .movementSpeed(0.1)
                .health(0.3)
                .punch(5)
                .armor(12)
                .toughness(6)
                .attackSpeed(0.1)
                .knockbackResistance(0.9)
                .stepHeight(1)
                .jump(0.5)
                .fallResistance(500.0);

        // Pairing start and end keeps flight tied to this form. Without the end event the flight
        // ability would stay after the form ends.
        this.continuousComponent.addStartEvent(this::onStart).addEndEvent(this::onEnd);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        AkumaFlight.takeOff(entity, KabutomushiFlightAbility.INSTANCE);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        AkumaFlight.land(entity, KabutomushiFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        // Matches the walk Form in KabutomushiFlightAbility and the morph the rideable ability
        // checks for.
        return MissingMorphs.KABUTOMUSHI_WALK.get();
    }
}

/*
 * Defines the heavy point beetle morph. Its constructor sets the form's stat bonuses through
 * MorphStats and ties flight to the form's life span: starting the continuous component calls
 * AkumaFlight.takeOff with the flight ability, and ending it calls land. The tooltip reuses the
 * flight ability's awakened line, and NPCs drive the form through the shared ZoanForms.KABUTOMUSHI
 * goal.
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

public class KabutomushiHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<KabutomushiHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("kabutomushi_heavy_point",
            "Kabutomushi Heavy Point", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Transforms the user into a rhinoceros beetle hybrid, with a horn, a hard shell, four arms and wings to fly.", null));
                return new AbilityCore.Builder<KabutomushiHeavyPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KabutomushiHeavyPointAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(KabutomushiFlightAbility.AWAKENED_LINE)
                        .addGoalWrapper((entity, ability) -> new ZoanForms.Goal<>(entity, ability, ZoanForms.KABUTOMUSHI))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kabutomushi_heavy_point.png"))
                        .build("inomissing");
            });

    public KabutomushiHeavyPointAbility(AbilityCore<KabutomushiHeavyPointAbility> core) {
        super(core);
        // Against the walk point form, this one trades armor, toughness and knockback resistance
        // for more speed, punch, attack speed and jump.
        MorphStats.on(this.statsComponent, INSTANCE, "Kabutomushi Heavy Point")
                .movementSpeed(0.15)
                .health(0.2)
                .punch(6)
                .armor(8)
                .toughness(4)
                .attackSpeed(0.2)
                .knockbackResistance(0.5)
                .stepHeight(0.5)
                .jump(1)
                .fallResistance(500.0);

        // Start and end events come as a pair, so flight is granted when the form begins and
        // removed when it ends.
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
        // This is the same morph listed in the heavy Form of KabutomushiFlightAbility and in its
        // required-morph tooltip.
        return MissingMorphs.KABUTOMUSHI_HEAVY.get();
    }
}

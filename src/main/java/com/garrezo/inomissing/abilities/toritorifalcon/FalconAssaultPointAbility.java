package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The falcon hybrid form: it can fly and still use weapons.
 *
 * <ul>
 *   <li>{@code 0.2} movement speed, health, attack speed and knockback resistance.
 *   <li>{@code 6} punch, {@code 5} armor, {@code 2} toughness.
 *   <li>{@code 0.5} step height, {@code 1.5} jump, {@code 500} fall resistance.
 * </ul>
 */
public class FalconAssaultPointAbility extends MorphAbility {

    /**
     * Registered under the "inomissing" namespace; the id "falcon_assault_point" also keys the
     * description text, and the icon texture path must exist under the same namespace.
     */
    public static final RegistryObject<AbilityCore<FalconAssaultPointAbility>> INSTANCE = MissingRegistry.registerAbility("falcon_assault_point", "Falcon Assault Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FalconAssaultPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Transforms the user into a falcon hybrid, which can fly and still use weapons.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/falcon_assault_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.FALCON))
                    .build("inomissing"));

    /** Plays the flight pose while the form is active. */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Stats are attached in the constructor, so every instance carries the same fixed numbers;
     * they are keyed by INSTANCE, which is already set by the time an instance is constructed.
     */
    public FalconAssaultPointAbility(AbilityCore<FalconAssaultPointAbility> core) {
        super(core);
        // These values must match the class javadoc list; the fly form uses a separate set, so any
        // change here affects only the hybrid form.
        MorphStats.on(this.statsComponent, INSTANCE, "Falcon Assault Point")
                .movementSpeed(0.2).health(0.2)
                .punch(6.0).armor(5.0).attackSpeed(0.2)
                .knockbackResistance(0.2).stepHeight(0.5).jump(1.5)
                .fallResistance(500.0).toughness(2.0);

        // The component has to be registered before the tick event uses it, so the pose calls
        // below act on a live component.
        this.addComponents(this.animationComponent);

        // Every 100 ticks re-apply the flight pose; landing is the end event.
        this.continuousComponent
                .addTickEvent(100, (entity, ability) -> AkumaFlight.pose(entity, this.animationComponent))
                .addEndEvent(this::onEnd);
    }

    /** On switch-out: stop the pose, then land through the shared
     *  {@link AkumaFlight} helper, so both falcon forms land identically. */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // Stopping the pose first keeps the flight pose from playing on after the form has ended.
        this.animationComponent.stop(entity);
        // Landing goes through FalconFlightAbility.INSTANCE, the same flight core the fly form
        // uses, so both forms end flight the same way.
        AkumaFlight.land(entity, FalconFlightAbility.INSTANCE);
    }

    /**
     * This morph has to be the one that FalconFlightAbility pairs with this ability's INSTANCE, or
     * the flight tuning would not apply to this form.
     */
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.TORI_TORI_FALCON_ASSAULT.get();
    }
}

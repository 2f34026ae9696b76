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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The big falcon form: it flies fast and can carry another player.
 *
 * <ul>
 *   <li>{@code 0.4} movement speed, the faster of the two falcon forms.
 *   <li>{@code 0.1} health and knockback resistance, {@code 0.3} attack speed.
 *   <li>{@code 5} punch, {@code 2} armor, {@code 1} toughness.
 *   <li>{@code 1} step height and jump, {@code 500} fall resistance.
 * </ul>
 *
 * The flight itself lives on {@link FalconFlightAbility}.
 */
public class FalconFlyPointAbility extends MorphAbility {

    /**
     * The id "falcon_fly_point" also keys the description text. Its icon texture is reused by
     * FalconRideableAbility.
     */
    public static final RegistryObject<AbilityCore<FalconFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility("falcon_fly_point", "Falcon Fly Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FalconFlyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Transforms the user into a big falcon, which flies fast and can carry another player.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/falcon_fly_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.FALCON))
                    .build("inomissing"));

    /**
     * Stats are fixed in the constructor and keyed by INSTANCE; they are separate from the assault
     * form's stats.
     */
    public FalconFlyPointAbility(AbilityCore<FalconFlyPointAbility> core) {
        super(core);
        // Movement speed 0.4 is double the assault form's 0.2; the class javadoc list should be
        // kept in step with these values.
        MorphStats.on(this.statsComponent, INSTANCE, "Falcon Fly Point")
                .movementSpeed(0.4).health(0.1)
                .punch(5.0).armor(2.0).attackSpeed(0.3)
                .knockbackResistance(0.1).stepHeight(1.0).jump(1.0)
                .fallResistance(500.0).toughness(1.0);

        // Take off on selection, land on switch-out.
        this.continuousComponent
                .addStartEvent(this::onStart)
                .addEndEvent(this::onEnd);
    }

    /** On selection: get airborne ({@link AkumaFlight#takeOff}). */
    private void onStart(LivingEntity entity, IAbility ability) {
        // Unlike the assault form, this form takes off as soon as it is selected, so the user is
        // airborne without jumping first.
        AkumaFlight.takeOff(entity, FalconFlightAbility.INSTANCE);
    }

    /** On switch-out: land through the shared {@link AkumaFlight} helper,
     *  so both falcon forms land identically. */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // Same landing call as the assault form, which keeps the ending of both flights the same.
        AkumaFlight.land(entity, FalconFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.TORI_TORI_FALCON_FLY.get();
    }
}

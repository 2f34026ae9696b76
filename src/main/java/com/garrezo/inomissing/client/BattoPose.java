package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.battobatto.BatDiveAbility;
import com.garrezo.inomissing.abilities.battobatto.ThermalVisionAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.BattoBattoAssaultModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Feeds the bat assault form's model its state before it is drawn: flight, dive and thermal vision
 * eased in and out, and the bite's progress through its animation.
 */
public final class BattoPose {

    /** Eased states per entity: flying, diving, seeing warmth. */
    private static final Map<LivingEntity, float[]> HELD = new WeakHashMap<>();

    private BattoPose() {
    }

    public static void hybrid(LivingEntity entity, float partialTick) {
        // Nothing is updated unless the partial renderer for this form is a
        // BattoBattoAssaultModel.
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.BATTO_BATTO_ASSAULT.get())
                instanceof BattoBattoAssaultModel<?> model)) {
            return;
        }
        // Each call moves each state a quarter of the way to its target: from 0 with flight on,
        // 0.25, then 0.4375, then about 0.58.
        float[] held = HELD.computeIfAbsent(entity, e -> new float[3]);
        held[0] += ((AkumaFlight.isFlying(entity) ? 1.0F : 0.0F) - held[0]) * 0.25F;
        held[1] += ((BatDiveAbility.isDiving(entity) ? 1.0F : 0.0F) - held[1]) * 0.25F;
        // A continue time below 0 counts as not seeing.
        boolean seeing = AbilityProgress.continueTime(entity, ThermalVisionAbility.INSTANCE.get(), partialTick) >= 0.0F;
        held[2] += ((seeing ? 1.0F : 0.0F) - held[2]) * 0.25F;
        model.fly = held[0];
        model.dive = held[1];
        model.vision = held[2];
        // The bite uses the same gesture reading as the falcon forms.
        model.bite = FalconPose.gesture(entity, MissingAnimations.BATTO_BITE);
    }
}

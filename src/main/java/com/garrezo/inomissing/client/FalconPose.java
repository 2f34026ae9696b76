package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.animations.PoseAnimation;
import com.garrezo.inomissing.abilities.toritorifalcon.KyukokaAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.TobizumeAbility;
import com.garrezo.inomissing.abilities.toritorifalcon.TsukamiOtoshiAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.ToriToriFalconFlyModel;
import com.garrezo.inomissing.models.morphs.partials.ToriToriFalconAssaultModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Feeds the falcon forms' models their technique progress before they are drawn: each technique's
 * gesture (0 to 1 through its animation) and the eased held states (diving, stooping, holding prey).
 */
public final class FalconPose {

    /** Eased held states per entity: dive, stoop, grab. */
    private static final Map<LivingEntity, float[]> HELD = new WeakHashMap<>();

    private FalconPose() {
    }

    /** Poses the assault (hybrid) form's partial model for the entity. */
    public static void hybrid(LivingEntity entity, float partialTick) {
        if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.TORI_TORI_FALCON_ASSAULT.get())
                instanceof ToriToriFalconAssaultModel<?> model) {
            hybrid(model, entity, partialTick);
        }
    }

    /**
     * Strikes and landings take gesture progress, which is 0 while another animation plays; the
     * dive and stoop take the eased held states.
     */
    public static void hybrid(ToriToriFalconAssaultModel<?> model, LivingEntity entity, float partialTick) {
        // held eases the states on every call, so posing both falcon models of one entity in one
        // frame moves them twice as fast.
        float[] held = held(entity);
        model.arashi = gesture(entity, MissingAnimations.FALCON_ARASHI);
        model.tsubute = gesture(entity, MissingAnimations.FALCON_TSUBUTE);
        model.kagizume = gesture(entity, MissingAnimations.FALCON_KAGIZUME);
        model.hayabusa = gesture(entity, MissingAnimations.FALCON_HAYABUSA);
        model.tobizume = held[0];
        model.tobizumeStrike = gesture(entity, MissingAnimations.FALCON_DIVE_STRIKE);
        model.kyukoka = held[1];
        model.kyukokaLand = gesture(entity, MissingAnimations.FALCON_STOOP_LAND);
    }

    /** Poses the flying falcon's model when the renderer draws with it. */
    public static void falcon(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick) {
        if (renderer.m_7200_() instanceof ToriToriFalconFlyModel<?> model) {
            falcon(model, entity, partialTick);
        }
    }

    /**
     * Only the flying model takes the eased grab state.
     */
    public static void falcon(ToriToriFalconFlyModel<?> model, LivingEntity entity, float partialTick) {
        float[] held = held(entity);
        model.arashi = gesture(entity, MissingAnimations.FALCON_ARASHI);
        model.tsubute = gesture(entity, MissingAnimations.FALCON_TSUBUTE);
        model.hayabusa = gesture(entity, MissingAnimations.FALCON_HAYABUSA);
        model.diveStrike = gesture(entity, MissingAnimations.FALCON_DIVE_STRIKE);
        model.stoopLand = gesture(entity, MissingAnimations.FALCON_STOOP_LAND);
        model.seize = gesture(entity, MissingAnimations.FALCON_SEIZE);
        model.release = gesture(entity, MissingAnimations.FALCON_RELEASE);
        model.dive = held[0];
        model.stoop = held[1];
        model.grab = held[2];
    }

    /** Progress (0 to 1) of the gesture the entity is playing, or 0 when it plays another. */
    static float gesture(LivingEntity entity, AnimationId<?> id) {
        Animation<?, ?> animation = AnimationCapability.getAnimation(entity);
        // Only a playing PoseAnimation with the very same id object gives progress; any other
        // animation gives 0.
        if (animation instanceof PoseAnimation pose && animation.isPlaying() && animation.getId() == id) {
            return pose.progress();
        }
        return 0.0F;
    }

    /** Moves the held states a quarter of the way toward diving, stooping and holding, each call. */
    private static float[] held(LivingEntity entity) {
        // Kept per entity with weak keys. Starting from 0 with the state on, ten calls reach about
        // 0.94.
        float[] held = HELD.computeIfAbsent(entity, e -> new float[3]);
        held[0] += ((TobizumeAbility.isDiving(entity) ? 1.0F : 0.0F) - held[0]) * 0.25F;
        held[1] += ((KyukokaAbility.isStooping(entity) ? 1.0F : 0.0F) - held[1]) * 0.25F;
        held[2] += ((TsukamiOtoshiAbility.isHolding(entity) ? 1.0F : 0.0F) - held[2]) * 0.25F;
        return held;
    }
}

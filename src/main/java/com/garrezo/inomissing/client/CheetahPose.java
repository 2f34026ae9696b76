package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahHelper;
import com.garrezo.inomissing.abilities.nekonekocheetah.HayatobiAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.KagitsukeAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.RocketDashAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.TsumekakeAbility;
import com.garrezo.inomissing.abilities.nekonekocheetah.ZebraRushAbility;
import com.garrezo.inomissing.models.morphs.NekoNekoCheetahWalkModel;
import com.garrezo.inomissing.models.morphs.partials.NekoNekoCheetahHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * <b>Cheetah ability poses</b> — counterpart of {@link CerberusPose}: registers the heavy-form
 * player pose and reads the running abilities' phases onto the walk model.
 */
public final class CheetahPose {

    private CheetahPose() {
    }

    /**
     * Steering track per entity (weak keys): [last yaw, tail steer, last tick].
     */
    private static final Map<LivingEntity, float[]> STEER =
            new WeakHashMap<>();

    /** Yaw change per tick, in degrees, that gives full tail steer. */
    private static final float FULL_TURN = 12.0F;

    /** Client-side event-bus registration for the shared heavy-form pose. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerCheetahPose(FMLClientSetupEvent event) {
            PlayerPoses.register((player, playerModel) -> {
                // Heavy-model instances are skipped, so the heavy pose is only added to other
                // humanoid models.
                if (playerModel instanceof NekoNekoCheetahHeavyModel) return;
                if (!(playerModel instanceof HumanoidModel<?> model) || !CheetahHelper.isHeavy(player)) return;
                NekoNekoCheetahHeavyModel.posePlayer(model);
            });
        }
    }

    /** Reads the ability phases from the running abilities onto the walk model. */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderByType,
                                 float partialTicks) {
        // Only walk models receive phases; other renderers' models are left untouched.
        if (!(renderByType.m_7200_() instanceof NekoNekoCheetahWalkModel walk)) return;

        float charge = OkuchiPose.chargeTime(entity, RocketDashAbility.INSTANCE.get());
        float forward;
        if (charge >= 0) {
            forward = charge + partialTicks;
        } else {
            float hold = AbilityProgress.continueTime(entity, RocketDashAbility.INSTANCE.get(), partialTicks);
            // The hold continues from 6, so the dash follows the charge without a gap. Hold 1
            // gives forward 7, rocketDash 7/8 and dash 1/3, while -1 marks neither running.
            forward = hold < 0 ? -1 : 6.0F + hold;
        }
        walk.rocketDash = over(forward, 8);
        // The dash phase ramps in over 3 ticks once the rocket dash clock passes 6 ticks.
        walk.dash = forward < 6.0F
                ? 0.0F : Mth.m_14036_((forward - 6.0F) / 3.0F, 0.0F, 1.0F);

        walk.flair = over(AbilityProgress.continueTime(entity, KagitsukeAbility.INSTANCE.get(), partialTicks), 20);
        walk.pounce = over(AbilityProgress.continueTime(entity, HayatobiAbility.INSTANCE.get(), partialTicks), 14);
        walk.trip = over(AbilityProgress.continueTime(entity, TsumekakeAbility.INSTANCE.get(), partialTicks), 8);

        // Zebra Rush: a 6-tick phase at the start of every 10-tick stripe, side chosen per stripe;
        // the dash phase is full for the whole run.
        float rush = AbilityProgress.continueTime(entity, ZebraRushAbility.INSTANCE.get(), partialTicks);
        // Rush 23 gives stripe 2 and phase 3 / 6 = 0.5, while rush 27 gives 7, which is past 6 and
        // so 0.
        if (rush >= 0) {
            int stripe = (int) (rush / 10.0F);
            walk.zebraRush = over(rush - stripe * 10, 6);
            walk.zebraSide = ZebraRushAbility.side(stripe);
            // During Zebra Rush this overrides the dash value derived from the rocket dash.
            walk.dash = 1.0F;
        } else walk.zebraRush = 0.0F;

        // Tail steer follows the smoothed per-tick yaw change while dashing.
        float[] steer = STEER.computeIfAbsent(entity, e -> new float[]{entity.m_146908_(), 0.0F, entity.f_19797_});
        if (steer[2] != entity.f_19797_) {
            // The delta is the yaw change since the previous tick.
            float delta = Mth.m_14177_(entity.m_146908_() - steer[0]);
            // Yaw is recorded on every tick, even when not dashing, so a new dash starts from a
            // fresh delta.
            steer[0] = entity.m_146908_();
            steer[2] = entity.f_19797_;
            // Steer eases a quarter of the way toward the target and is reset to 0 when not dashing. A
            // delta of 6 gives a target of 0.5, and from 0 the steer becomes 0.125.
            steer[1] = walk.dash > 0
                    ? Mth.m_14179_(0.25F, steer[1], Mth.m_14036_(delta / FULL_TURN, -1.0F, 1.0F))
                    : 0.0F;
        }
        walk.tailSteer = steer[1];
    }

    /** Progress 0..1 over the given duration; 0 when negative or past it. */
    private static float over(float hold, int duration) {
        // Hold 4 of 8 gives 0.5; holds of 8 or more, or negative holds, give 0.
        return hold < 0 || hold >= duration ? 0.0F : hold / duration;
    }
}

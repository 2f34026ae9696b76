package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * The posture of the kneel: the legs fold forward, the torso and head bend
 * over and the arms reach down, blended in and out at the ends of the
 * effect.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class MuchiKneelPose {

    // Model measures, in pixels (1/16 of a block).
    private static final int FALL = 8;
    private static final float FEET = 24F;
    private static final float SHIN = 4F;
    private static final float TORSO = 12F;
    private static final float HEAD = 8F;
    private static final float ARM = 12F;
    private static final float SHOULDER = 2F;

    private MuchiKneelPose() {}

    @SubscribeEvent
    public static void registerMuchiKneelPose(final FMLClientSetupEvent event) {
        PlayerPoses.register((entity, model) -> {
            if (!(model instanceof HumanoidModel<?> humanoid)) return;
            final MobEffectInstance effect = entity.m_21124_(MissingEffects.MUCHI_KNEELING.get());
            if (effect == null || effect.m_19564_() <= 0) return;
            // Not applied to the local player's own first-person view.
            if (fromInside(entity)) return;
            // A morphed entity keeps its own pose.
            if (DevilFruitCapability.get(entity)
                .flatMap(IDevilFruit::getCurrentMorph).isPresent()) return;

            final boolean player = entity instanceof Player;
            // Eases in over the first and out over the last eight ticks.
            final int total = player ? 160 : 260;
            final float blend = Mth.m_14036_(
                Math.min(total - effect.m_19557_(), effect.m_19557_()) / 8F, 0F, 1F);

            // An amplifier of 50 leaves a height of 0.5.
            pose(humanoid, effect.m_19564_() / 100F, blend);
        });
    }

    /** Whether {@code entity} is the local player seen from its own first-person camera. */
    static boolean fromInside(final LivingEntity entity) {
        final Minecraft mc = Minecraft.m_91087_();
        // True only when the entity is the local player, that player is the camera, and the camera
        // is in first person.
        return entity == mc.f_91074_ && mc.m_91288_() == entity
            && mc.f_91066_.m_92176_().m_90612_();
    }

    private static void pose(final HumanoidModel<?> model, final float heightLeft, final float blend) {
        // The legs drop to the knees and turn forward a quarter turn.
        final float kneeY = 12F + 10F * blend;
        for (final ModelPart leg : new ModelPart[]{model.f_102813_, model.f_102814_}) {
            leg.f_104201_ = kneeY;
            // A quarter turn is pi / 2 radians, scaled by the blend.
            leg.f_104203_ = 1.5707964F * blend;
            leg.f_104204_ = 0F;
            leg.f_104205_ = 0F;
        }

        // The torso and head bend forward from the hips, deeper the less
        // height is left.
        final float gapX = Mth.m_14179_(blend, 0F, (float) Math.acos(Mth.m_14036_(
            (heightLeft * 32F - 2F) / 20F, 0F, 1F)));
        // This places the torso pivot TORSO above the knees along the bent direction, so the
        // torso's lower end sits at the knees.
        final float gapY = kneeY - TORSO * Mth.m_14089_(gapX);
        final float gapZ = -TORSO * Mth.m_14031_(gapX);
        for (final ModelPart part : new ModelPart[]{model.f_102810_, model.f_102808_}) {
            part.f_104201_ = gapY;
            part.f_104202_ = gapZ;
            part.f_104203_ = gapX;
        }

        // The arms hang from the bent shoulders down towards the ground.
        final float shoulderY = gapY + SHOULDER * Mth.m_14089_(gapX);
        final float shoulderZ = gapZ + SHOULDER * Mth.m_14031_(gapX);
        // The clamp keeps acos defined. When the shoulders are ARM or more above the feet, the
        // angle is 0 and the arm hangs straight down.
        final float armX = (float) -Math.acos(Mth.m_14036_((FEET - shoulderY) / ARM, 0F, 1F));
        for (final ModelPart arm : new ModelPart[]{model.f_102811_, model.f_102812_}) {
            arm.f_104201_ = shoulderY;
            arm.f_104202_ = shoulderZ;
            // The arm blends from the angle already set by the model's own animation, so it
            // returns to that angle as the blend falls.
            arm.f_104203_ = Mth.m_14179_(blend, arm.f_104203_, armX);
        }

        // Must run after every part above is posed, since the outer layers copy those final poses.
        dress(model);
    }

    /** Copies each outer layer part's pose from the part it covers. */
    static void dress(final HumanoidModel<?> model) {
        model.f_102809_.m_104315_(model.f_102808_);
        if (model instanceof PlayerModel<?> player) {
            player.f_103378_.m_104315_(player.f_102810_);
            player.f_103375_.m_104315_(player.f_102811_);
            player.f_103374_.m_104315_(player.f_102812_);
            player.f_103377_.m_104315_(player.f_102813_);
            player.f_103376_.m_104315_(player.f_102814_);
        }
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberHelper;
import com.garrezo.inomissing.abilities.nekonekosabertiger.ShiganMadaraAbility;
import com.garrezo.inomissing.animations.SaberTigerPoseAnimation;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.NekoNekoSaberTigerWalkModel;
import com.garrezo.inomissing.models.morphs.partials.NekoNekoSaberTigerHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Feeds the progress of the saber tiger ability animations into the heavy (hybrid) and walk
 * morph models, for both the rendered body and the first-person hand.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SaberPose {
    private SaberPose() {
    }

    /** Registers the player pose hook on client setup. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        /** Poses humanoid models of players in the saber tiger heavy morph. */
        @SubscribeEvent
        public static void registerSaberPose(FMLClientSetupEvent event) {
            // Registered once on client setup; the lambda runs for each posed player model.
            PlayerPoses.register((player, model) -> {
                // The heavy model itself is skipped; other humanoid models of a player in the
                // heavy morph get the saber pose.
                if (model instanceof HumanoidModel<?> humanoid
                        && !(model instanceof NekoNekoSaberTigerHeavyModel)
                        && MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY.get().isActive(player)) {
                    NekoNekoSaberTigerHeavyModel.posePlayer(humanoid);
                }
            });
        }
    }

    /** Lowest priority, so it runs after the other render listeners. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderSaberHybrid(RenderLivingEvent.Pre<?, ?> event) {
        // Runs at lowest priority, so the pose values set here are the last ones written before
        // the entity is drawn.
        poseHybrid(event.getEntity(), event.getPartialTick());
    }

    /** Poses the hybrid model for the local player before the hand is rendered. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderSaberHand(RenderHandEvent event) {
        // Highest priority poses the model before any other hand listener, so the hand matches the
        // body. The player is null when no world is loaded.
        if (Minecraft.m_91087_().f_91074_ != null)
            poseHybrid(Minecraft.m_91087_().f_91074_, event.getPartialTick());
    }

    /**
     * Sets the heavy morph model's pose values from the entity's playing animation, if the entity
     * is in the saber tiger heavy morph.
     */
    private static void poseHybrid(LivingEntity player, float partialTick) {
        if (!MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY.get().isActive(player)) return;
        // The heavy model is one shared renderer instance, so its fields are rewritten for each
        // entity before that entity is drawn.
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY.get())
                instanceof NekoNekoSaberTigerHeavyModel model)) return;
        // Every field is assigned each time, so values left over from the previous entity cannot
        // carry over.
        model.jaw = 0;
        model.roar = animationValue(player, MissingAnimations.SABER_ROAR, partialTick);
        model.saberBite = animationValue(player, MissingAnimations.SABER_BITE, partialTick);
        model.clawRake = animationValue(player, MissingAnimations.CLAW_RAKE, partialTick);
        model.evasiveLeap = animationValue(player, MissingAnimations.EVASIVE_LEAP, partialTick);
        model.gagan = animationValue(player, MissingAnimations.GAGAN, partialTick);
        // The start and end animations feed one value; at most one plays at a time, so max gives
        // whichever is running.
        model.tekkai = Math.max(animationValue(player, MissingAnimations.TEKKAI_KIBASEN, partialTick),
                animationValue(player, MissingAnimations.TEKKAI_KIBASEN_END, partialTick));
        // A negative phase means the ability is not active, and both hand values become 0 then.
        float shigan = ShiganMadaraAbility.phase(player, partialTick);
        boolean leftHand = ShiganMadaraAbility.leftHand(player, partialTick);
        // Only one of shigan and shiganLeft is ever nonzero, chosen by the active hand.
        model.shigan = shigan >= 0 && !leftHand ? shigan : 0;
        model.shiganLeft = shigan >= 0 && leftHand ? shigan : 0;
    }

    /** Progress of the given animation if it is the one currently playing, otherwise 0. */
    private static float animationValue(LivingEntity player, AnimationId<SaberTigerPoseAnimation> id, float partialTick) {
        // Only one animation plays at a time, so matching the id gives that animation's progress
        // and every other field reads 0.
        return AnimationCapability.getAnimation(player) instanceof SaberTigerPoseAnimation animation
                && animation.isPlaying() && animation.getId() == id ? animation.t(partialTick) : 0;
    }

    /** Sets the walk morph model's pose values from the entity's stalking state and playing animation. */
    public static void pose(LivingEntity player, NekoNekoSaberTigerWalkModel<?> model, float partialTick) {
        // As with the heavy model, every field is reset or recomputed so poses from another entity
        // do not carry over.
        model.jaw = 0;
        model.leap = 0;
        // Stalking is treated as fully on or off: 1 or 0, never a fraction.
        model.stalk = SaberHelper.isStalking(player) ? 1 : 0;
        model.roar = animationValue(player, MissingAnimations.SABER_ROAR, partialTick);
        model.saberBite = animationValue(player, MissingAnimations.SABER_BITE, partialTick);
        model.clawRake = animationValue(player, MissingAnimations.CLAW_RAKE, partialTick);
        model.evasiveLeap = animationValue(player, MissingAnimations.EVASIVE_LEAP, partialTick);
        model.pounce = Math.max(
                animationValue(player, MissingAnimations.POUNCE, partialTick),
                animationValue(player, MissingAnimations.POUNCE_LAND, partialTick));
        model.throatHold = animationValue(player, MissingAnimations.THROAT_HOLD, partialTick);
    }

    /** Pre-render hook: poses the renderer's model if it is the walk morph model. */
    public static void rendering(LivingEntity player, LivingEntityRenderer<?, ?> renderer,
                                 PoseStack poseStack, float partialTick) {
        // Renderers whose model is not the walk morph model are left untouched.
        if (renderer.m_7200_() instanceof NekoNekoSaberTigerWalkModel<?> model) {
            pose(player, model, partialTick);
        }
    }
}

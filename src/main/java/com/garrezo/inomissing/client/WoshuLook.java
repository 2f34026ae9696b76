/*
 * Draws the client-side looks of Woshu's effects through three paths. Before an affected entity
 * renders, a low-priority handler copies the top pose entry's matrices into the shared POSE and
 * NORMAL, records that entry in changed, and squashes it in place (flipping it too for
 * non-humanoid hung-out bodies). The highest-priority name-tag handler and the lowest-priority
 * post-render handler restore the entry from those copies, so the save must come first and only
 * one entity is held at a time. The nested Setup hooks a PlayerPoses callback that bends humanoid
 * parts, and a client tick spawns particles around affected entities.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Client-side looks of Woshu's effects. Laundry and hung-out flatten the
 * target like a cloth, hung-out also turns it upside down, and wrung twists
 * it. All animation only; hitboxes still describe the target.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class WoshuLook {
    /** How far, in degrees, the cloth twists at its peak. */
    private static final float TWIST = 70.0F;
    /** How many ticks the phase holds its wrung shape before it slackens. */
    private static final float HELD = 3.0F;
    /** Total ticks a wrung phase lasts. */
    private static final float WRUNG_TICKS = 7.0F;
    /** The pose entry that was changed, restored from POSE and NORMAL afterwards. */
    private static PoseStack.Pose changed;
    private static final Matrix4f POSE = new Matrix4f();
    private static final Matrix3f NORMAL = new Matrix3f();

    private WoshuLook() {
    }

    private static boolean flat(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.WOSHU_LAUNDRY.get())
                || entity.m_21023_(MissingEffects.WOSHU_HUNG_OUT.get());
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onWashedDrawn(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // The identity check stops a second Pre on the same, not yet restored entry from
        // overwriting the saved copy with already squashed matrices.
        if (!flat(entity) || event.getPoseStack().m_85850_() == changed) {
            return;
        }
        PoseStack poses = event.getPoseStack();
        // Copies are needed because flatten and hangUpsideDown change this entry's matrices in
        // place rather than pushing a new one.
        POSE.set(poses.m_85850_().m_252922_());
        NORMAL.set(poses.m_85850_().m_252943_());
        changed = poses.m_85850_();
        // Humanoid models are turned over by their pose instead.
        if (entity.m_21023_(MissingEffects.WOSHU_HUNG_OUT.get())
                && !(event.getRenderer().m_7200_() instanceof HumanoidModel)) {
            // Turns the stack half a bounding-box height up, rotates it 180 degrees and moves it
            // back, so the body flips about its middle and stays where it stood.
            WoshuLooks.hangUpsideDown(poses, entity.m_20206_());
        }
        // At strength 1 the depth along the body's facing is scaled to 0.35.
        WoshuLooks.flatten(poses, entity, event.getPartialTick(), 1.0F);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onWashedNamed(RenderNameTagEvent event) {
        undo(event.getPoseStack());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onWashedDrawnEnd(RenderLivingEvent.Post<?, ?> event) {
        undo(event.getPoseStack());
    }

    private static void undo(PoseStack poses) {
        // Restores only when the current top entry is the one that was changed, but always clears
        // changed. After the name tag has restored it, the Post event then finds null and does
        // nothing.
        if (changed != null && poses.m_85850_() == changed) {
            poses.m_85850_().m_252922_().set(POSE);
            poses.m_85850_().m_252943_().set(NORMAL);
        }
        changed = null;
    }

    /** Degrees the cloth is twisted about the vertical axis. */
    private static float twist(LivingEntity entity, float partialTick) {
        // The elapsed time assumes the effect starts with WRUNG_TICKS of duration. At 7 ticks left
        // and partial 0.5, elapsed is 0.5, giving the held twist of 70 plus a wobble of up to 4.
        // At 2 left it is 5, giving 70 × (1 − 2/4) = 35, and at 0 left it gives 0. A longer
        // duration makes elapsed negative, so the twist stays held.
        MobEffectInstance wrung = entity.m_21124_(MissingEffects.WOSHU_WRUNG.get());
        if (wrung == null) {
            return 0.0F;
        }
        float elapsed = (WRUNG_TICKS - wrung.m_19557_()) + partialTick;
        if (elapsed < HELD) {
            return TWIST + 4.0F * Mth.m_14031_(entity.f_19797_ * 3.0F);
        }
        return TWIST * Mth.m_14036_(1.0F - (elapsed - HELD) / (WRUNG_TICKS - HELD), 0.0F, 1.0F);
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerWoshuPoses(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                if (!(model instanceof HumanoidModel<?> biped)) {
                    return;
                }
                // The callback gets no partial tick, so it takes the client's current frame
                // fraction.
                float partial = Minecraft.m_91087_().m_91296_();
                float age = entity.f_19797_ + partial;
                // Hung out takes precedence over laundry.
                if (entity.m_21023_(MissingEffects.WOSHU_HUNG_OUT.get())) {
                    // The sway amplitude swings between −0.05 and 0.05 over the entity's age.
                    WoshuLooks.folded(biped, 0.05F * Mth.m_14031_(age * 0.4F));
                } else if (entity.m_21023_(MissingEffects.WOSHU_LAUNDRY.get())) {
                    WoshuLooks.limp(biped, 1.0F, age);
                }
                // Twist is applied after either shape, so a wrung body keeps its laundry or
                // hung-out bend.
                float twist = twist(entity, partial);
                if (twist != 0.0F) {
                    WoshuLooks.wrung(biped, twist);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Runs once per tick, at the end phase, only while a world and a local player exist and
        // the game is not paused.
        if (event.phase != TickEvent.Phase.END || minecraft.f_91073_ == null || minecraft.f_91074_ == null
                || minecraft.m_91104_()) {
            return;
        }
        RandomSource random = minecraft.f_91073_.m_213780_();
        for (Entity it : minecraft.f_91073_.m_104735_()) {
            // Compares squared distance with 48², so targets beyond 48 blocks or invisible ones
            // get no particles.
            if (!(it instanceof LivingEntity living) || living.m_20280_(minecraft.f_91074_) > (48D * 48D) || living.m_20145_()) {
                continue;
            }
            int age = living.f_19797_;
            // Scales particle sizes to the body height relative to 1.8. A body 0.9 tall gets
            // half-size particles.
            float scale = living.m_20206_() / 1.8F;
            boolean laundry = living.m_21023_(MissingEffects.WOSHU_LAUNDRY.get());
            // Sparkles around laundered and hung-out targets.
            if ((laundry || living.m_21023_(MissingEffects.WOSHU_HUNG_OUT.get())) && age % 6 == 0) {
                // Sparkles appear every sixth tick within half the width plus 0.25 on each
                // horizontal side, at a random height on the body.
                double spread = living.m_20205_() / 2.0D + 0.25D;
                spawn(minecraft, MissingParticles.WOSHU_SPARKLE.get(),
                        living.m_20185_() + (random.m_188500_() * 2.0D - 1.0D) * spread,
                        living.m_20186_() + random.m_188500_() * living.m_20206_(),
                        living.m_20189_() + (random.m_188500_() * 2.0D - 1.0D) * spread,
                        0.0D, 0.0D, 0.0D, 12, 0.3F * scale);
            }
            // Drops falling off the laundry.
            if (laundry && age % 8 == 0) {
                // A drop appears every eighth tick, low on the body, falling at 0.08 per tick for
                // 14 ticks.
                spawn(minecraft, MissingParticles.DALMATIAN_DROP.get(),
                        living.m_20185_() + (random.m_188500_() - 0.5D) * living.m_20205_(),
                        living.m_20186_() + 0.2D * scale,
                        living.m_20189_() + (random.m_188500_() - 0.5D) * living.m_20205_(),
                        0.0D, -0.08D, 0.0D, 14, scale);
            }
            // A heart over the clean-hearted and the calmed.
            if (living.m_21023_(MissingEffects.WOSHU_CLEAN_HEART.get())
                    || living.m_21023_(MissingEffects.WOSHU_CALM.get())) {
                // Hearts appear every 40 ticks, 0.25 above the head, rising slowly for 30 ticks.
                if (age % 40 == 0) {
                    spawn(minecraft, MissingParticles.WOSHU_HEART.get(),
                            living.m_20185_(), living.m_20186_() + living.m_20206_() + 0.25D,
                            living.m_20189_(), 0.0D, 0.018D, 0.0D, 30, 0.36F * scale);
                }
            }
        }
    }

    private static void spawn(Minecraft minecraft, ParticleType<SimpleParticleData> type,
            double x, double y, double z, double motionX, double motionY, double motionZ, int life, float size) {
        SimpleParticleData data = new SimpleParticleData(type);
        data.setMotion(motionX, motionY, motionZ).setLife(life).setSize(size);
        // The world call gets zero speeds because the motion travels in the particle data.
        minecraft.f_91073_.m_7106_(data, x, y, z, 0.0D, 0.0D, 0.0D);
    }
}

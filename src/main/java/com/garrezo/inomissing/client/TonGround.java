/*
 * Keeps two client-side lists of timed ground effects, expanding shockwaves and fading marks,
 * which callers add through wave and mark; each entry records its birth from now(). At the END
 * phase of each client tick, entries past their lifetime or born after the current time are
 * pruned, and both lists are emptied while f_91073_ is null. At the AFTER_ENTITIES render stage,
 * every remaining mark and then every wave is drawn at its offset from the camera. The two models
 * are built on first use, and the shared buffer source is flushed once after all effects.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.projectiles.TonGroundMarkModel;
import com.garrezo.inomissing.models.projectiles.TonShockwaveModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Effets au sol côté client : onde de choc et marques persistantes
 * (craquelure, cratère, empreinte), dessinées après les entités.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TonGround {

    /** Durée de vie de l'onde de choc, en ticks. */
    private static final int WAVE_TICKS = 8;
    /**
     * Lifetime of every mark whose kind is not 3; kind 3 gets STEP_TICKS instead.
     */
    private static final int MARK_TICKS = 100;
    private static final int STEP_TICKS = 60;

    /**
     * Fade window: alpha is (life - age) / FADE clamped to 0..1, so a 100-tick mark is opaque
     * until age 80 and reaches 0.5 at age 90.
     */
    private static final float FADE = 20f;

    private static final ResourceLocation SHOCKWAVE = texture("ton_shockwave");
    /**
     * Indexed directly by Mark.kind, so slot 0 is filled to keep kinds 1 to 3 equal to their
     * indices.
     */
    private static final ResourceLocation[] MARKS = { null, texture("ton_crack"), texture("ton_crater"), texture("ton_footprint") };

    private record Wave(Vec3 at, float radius, float height, long born) {
    }

    /**
     * life is fixed when the mark is created, so pruning and fading read it without checking kind
     * again.
     */
    private record Mark(Vec3 at, float halfSide, float yaw, int kind, long born, int life) {
    }

    private static final List<Wave> WAVES = new ArrayList<>();
    private static final List<Mark> GROUND = new ArrayList<>();

    private static TonShockwaveModel<Entity> waveModel;
    private static TonGroundMarkModel<Entity> markModel;

    private TonGround() {
    }

    private static ResourceLocation texture(String name) {
        return new ResourceLocation("inomissing", "textures/models/projectiles/" + name + ".png");
    }

    /**
     * All birth times and ages use this tick count, which falls back to 0 when f_91073_ is null.
     */
    private static long now() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91073_ == null ? 0 : minecraft.f_91073_.m_46467_();
    }

    /**
     * Vrai si l'entité est le joueur local, vu par ses propres yeux en
     * 1re personne.
     */
    public static boolean seenFromInside(Entity entity) {
        Minecraft minecraft = Minecraft.m_91087_();
        // All three conditions must hold; a null entity returns false before f_91074_ is compared.
        return entity != null && entity == minecraft.f_91074_
                && minecraft.m_91288_() == minecraft.f_91074_
                && minecraft.f_91066_.m_92176_().m_90612_();
    }

    /** Déclenche une onde de choc au point donné. */
    public static void wave(double x, double y, double z, float radius, float height) {
        WAVES.add(new Wave(new Vec3(x, y, z), radius, height, now()));
    }

    /**
     * Déclenche une marque persistante au sol. {@code kind} indexe
     * {@link #MARKS} : 1 craquelure, 2 cratère, 3 empreinte.
     */
    public static void mark(double x, double y, double z, float halfSide, float yaw, int kind) {
        // Kind 3 lives 60 ticks; every other kind lives 100.
        GROUND.add(new Mark(new Vec3(x, y, z), halfSide, yaw, kind, now(), kind == 3 ? STEP_TICKS : MARK_TICKS));
    }

    @SubscribeEvent
    public static void onTonGroundTick(TickEvent.ClientTickEvent event) {
        // Pruning runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // With no f_91073_ there is no clock to age entries against, so both lists are dropped
        // instead of kept.
        if (Minecraft.m_91087_().f_91073_ == null) {
            WAVES.clear();
            GROUND.clear();
            return;
        }
        long now = now();
        // A wave born at tick 1000 survives through tick 1008 and is removed at 1009; an entry
        // born after now would give a negative age, so it is removed too.
        WAVES.removeIf(wave -> now - wave.born() > WAVE_TICKS || now < wave.born());
        GROUND.removeIf(mark -> now - mark.born() > mark.life() || now < mark.born());
    }

    @SubscribeEvent
    public static void onTonGroundDrawn(RenderLevelStageEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES
                || minecraft.f_91073_ == null
                || WAVES.isEmpty() && GROUND.isEmpty()) {
            return;
        }
        // Both models are created together under the waveModel check, so markModel is set whenever
        // waveModel is.
        if (waveModel == null) {
            waveModel = new TonShockwaveModel<>(minecraft.m_167973_().m_171103_(TonShockwaveModel.LAYER_LOCATION));
            markModel = new TonGroundMarkModel<>(minecraft.m_167973_().m_171103_(TonGroundMarkModel.LAYER_LOCATION));
        }
        float partialTick = event.getPartialTick();
        long now = now();
        Vec3 cameraPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource source = minecraft.m_91269_().m_110104_();

        for (Mark mark : GROUND) {
            // Adding partialTick lets the fade move between ticks instead of stepping once per
            // tick.
            float age = (now - mark.born()) + partialTick;
            float alpha = Mth.m_14036_((mark.life() - age) / FADE, 0f, 1f);
            poseStack.m_85836_();
            // The pose is translated by the mark's offset from the camera, so the coordinates stay
            // relative to the camera.
            poseStack.m_85837_(mark.at().f_82479_ - cameraPos.f_82479_, mark.at().f_82480_ - cameraPos.f_82480_,
                    mark.at().f_82481_ - cameraPos.f_82481_);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-mark.yaw()));
            float size = mark.halfSide() * 2f;
            // The model is scaled horizontally to the full side, twice halfSide, with height left
            // unchanged.
            poseStack.m_85841_(size, 1f, size);
            // The waves get the same flip and 1.501 downward shift, so both models are placed the
            // same way about their point.
            poseStack.m_85841_(-1f, -1f, 1f);
            poseStack.m_85837_(0.0, -1.501, 0.0);
            // Light is sampled at the block holding the point 0.1 above the mark, and alpha
            // carries the fade computed above.
            markModel.m_7695_(poseStack, source.m_6299_(RenderType.m_110473_(MARKS[mark.kind()])),
                    LevelRenderer.m_109541_(minecraft.f_91073_, BlockPos.m_274446_(mark.at().m_82520_(0.0, 0.1, 0.0))),
                    OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
            poseStack.m_85849_();
        }
        // En 1re personne, l'onde naissante n'est pas dessinée quand la caméra est près de son centre.
        boolean firstPerson = minecraft.f_91066_.m_92176_().m_90612_();
        for (Wave wave : WAVES) {
            // progress runs from 0 toward 1 over WAVE_TICKS; age 4 gives 0.5, and because a wave
            // is kept at age 8, partialTick can push progress slightly above 1.
            waveModel.progress = ((now - wave.born()) + partialTick) / WAVE_TICKS;
            // Skips only the first 1.6 ticks (0.2 × 8), and only within a horizontal Manhattan
            // distance of 0.3 × radius; a radius of 10 means within 3 blocks.
            if (firstPerson && waveModel.progress < 0.2f
                    && Math.abs(cameraPos.f_82479_ - wave.at().f_82479_)
                            + Math.abs(cameraPos.f_82481_ - wave.at().f_82481_) < wave.radius() * 0.3) {
                continue;
            }
            // One model instance serves every wave, so its fields must be set before m_6973_ and
            // the draw for each wave.
            waveModel.radius = wave.radius();
            waveModel.height = wave.height();
            waveModel.m_6973_(null, 0f, 0f, 0f, 0f, 0f);
            poseStack.m_85836_();
            poseStack.m_85837_(wave.at().f_82479_ - cameraPos.f_82479_, wave.at().f_82480_ - cameraPos.f_82480_,
                    wave.at().f_82481_ - cameraPos.f_82481_);
            poseStack.m_85841_(-1f, -1f, 1f);
            poseStack.m_85837_(0.0, -1.501, 0.0);
            // Waves are drawn at full alpha; only their progress changes over their life.
            waveModel.m_7695_(poseStack, source.m_6299_(RenderType.m_110458_(SHOCKWAVE)),
                    LevelRenderer.m_109541_(minecraft.f_91073_, BlockPos.m_274446_(wave.at().m_82520_(0.0, 0.1, 0.0))),
                    OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            poseStack.m_85849_();
        }
        // Flushes the geometry buffered for all marks and waves in one call.
        source.m_109911_();
    }
}

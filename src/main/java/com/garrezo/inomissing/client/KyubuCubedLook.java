package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.KyubuCubedModel;
import com.garrezo.inomissing.renderers.KyubuBlocksRenderer;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws entities under the cubed effect as cubes: humanoids as a cube model with their own texture,
 * other mobs as a block of concrete coloured like their texture. The entity shrinks into the cube over
 * a short passage.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class KyubuCubedLook {

    /** Scale of the block drawn for a non-humanoid. */
    private static final float CUBE = 0.9f;

    /** How high each hop rises. */
    private static final float HOP = 0.25f;

    /** Scale of a humanoid's cube and its edge lines. */
    private static final float CUBED = 0.9375f;

    /** Ticks the whole passage takes. */
    private static final float PASSAGE = 3;

    /**
     * Not read here; only their use would show their meaning.
     */
    private static final float GROW_FROM = 0.3f;
    private static final float MIDDLE_FROM = 0.9f;

    /** Ticks over which the cube's edge highlight fades out. */
    private static final float FLASH_FROM = 1.0f;
    /**
     * With FLASH_FROM 1 and FLASH_TO 7, at shut 4 the highlight is (7 − 4) / 6 = 0.5.
     */
    private static final float FLASH_TO = 7.0f;

    /** Effect durations that count as freshly applied. */
    private static final int[] LENGTHS = {200, 80};

    /**
     * Texture-to-block cache, so each texture is read from disk only once.
     */
    private static final Map<ResourceLocation, Block> CUBES = new HashMap<>();
    /**
     * Entity id to the tick its passage started; cleared when the effect is gone.
     */
    private static final Map<Integer, Integer> SHUT = new HashMap<>();
    /**
     * Ids whose pose was pushed in Pre; Post pops only these so the stack stays balanced.
     */
    private static final Set<Integer> SHRUNK = new HashSet<>();
    private static KyubuCubedModel<LivingEntity> cubed;

    private KyubuCubedLook() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onCubedDrawn(RenderLivingEvent.Pre<?, ?> event) {
        // High priority so this may cancel the render before lower-priority listeners run.
        draw(event);
    }

    /** Shrinks the entity towards its middle while the passage runs; the pose is popped in Post. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCubedShrunk(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // When the render is cancelled no Post follows, so the push here would never be popped.
        if (event.isCanceled() || !entity.m_21023_(MissingEffects.KYUBU_CUBED.get())) {
            return;
        }

        float passage = passage(entity, event.getPartialTick());
        if (passage >= 1.0f) {
            return;
        }

        PoseStack pose = event.getPoseStack();
        float half = entity.m_20206_() * 0.5f;

        pose.m_85836_();
        // Scale about the entity's mid-height instead of its feet.
        pose.m_252880_(0, half, 0);
        // Halfway through the passage the entity is drawn at half size.
        pose.m_85841_(1.0f - passage, 1.0f - passage, 1.0f - passage);
        pose.m_252880_(0, -half, 0);
        SHRUNK.add(entity.m_19879_());
    }

    @SubscribeEvent
    public static void onCubedShrunkDone(RenderLivingEvent.Post<?, ?> event) {
        // remove returns true only if Pre pushed, so each push gets exactly one pop.
        if (SHRUNK.remove(event.getEntity().m_19879_())) {
            event.getPoseStack().m_85849_();
        }
    }

    /** Ticks since the passage started. The start is remembered per entity; an effect first seen
     *  well into its duration counts as having started long ago. */
    private static float shutFor(LivingEntity entity, float partialTick) {
        Integer shutAt = SHUT.get(entity.m_19879_());
        if (shutAt == null) {
            MobEffectInstance windup = entity.m_21124_(MissingEffects.KYUBU_CUBED.get());
            int left = windup != null ? windup.m_19557_() : 0;

            boolean fired = false;
            for (int length : LENGTHS) {
                fired |= left <= length && left > length - FLASH_TO - 1;
            }

            // A late sighting counts as 100 ticks ago, so the passage and flash are already over.
            shutAt = entity.f_19797_ - (fired ? 0 : 100);
            SHUT.put(entity.m_19879_(), shutAt);
        }
        // Grows with the entity's tick count, plus the partial tick for smooth frames.
        return entity.f_19797_ - shutAt + partialTick;
    }

    /** Smoothstepped passage progress: 0 at the start, 1 once complete. */
    private static float passage(LivingEntity entity, float partialTick) {
        float t = Mth.m_14036_(shutFor(entity, partialTick) / PASSAGE, 0, 1);
        // Smoothstep: with t = 0.5 this is 0.25 × 2 = 0.5; it eases at both ends.
        return t * t * (3 - 2 * t);
    }

    private static KyubuCubedModel<LivingEntity> cubed() {
        if (cubed == null) {
            cubed = new KyubuCubedModel<>(Minecraft.m_91087_().m_167973_().m_171103_(KyubuCubedModel.LAYER_LOCATION));
        }
        return cubed;
    }

    private static <T extends LivingEntity, M extends EntityModel<T>> void draw(RenderLivingEvent.Pre<T, M> event) {
        LivingEntity entity = event.getEntity();

        // Dropping the start lets the next application replay the passage.
        if (!entity.m_21023_(MissingEffects.KYUBU_CUBED.get())) {
            SHUT.remove(entity.m_19879_());
            return;
        }

        float partialTick = event.getPartialTick();
        float passage = passage(entity, partialTick);
        float shut = shutFor(entity, partialTick);

        /* Once the passage is complete only the cube is drawn, not the entity. */
        if (passage >= 1.0f) {
            event.setCanceled(true);
        }
        // An invisible entity is still cancelled once the passage ends, but no cube is drawn.
        if (entity.m_20145_()) {
            return;
        }

        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();

        float time = entity.f_19797_ + partialTick;
        // Walk speed × 4, capped at 1, so a slow walk already gives a full hop.
        float walkSpeed = Math.min(1.0f, entity.f_267362_.m_267711_(partialTick) * 4.0f);
        int light = event.getPackedLight();
        // Red overlay while hurt or dying, as the entity would show.
        int noOverlay = OverlayTexture.m_118093_(OverlayTexture.m_118088_(0), OverlayTexture.m_118096_(entity.f_20916_ > 0 || entity.f_20919_ > 0));
        // Unchecked cast; the event's renderer is typed for this entity.
        ResourceLocation texture = event.getRenderer().m_5478_((T) entity);
        EntityModel<?> model = event.getRenderer().m_7200_();

        /* Edge highlight: full until FLASH_FROM, gone by FLASH_TO. */
        boolean showBox = shut < FLASH_TO;

        float normal = Mth.m_14036_((FLASH_TO - shut) / (FLASH_TO - FLASH_FROM), 0, 1);

        // The cube grows from 0.3 to full size as the passage runs.
        float scale = 0.3f + 0.7f * passage;
        /* The cube's height offset moves from CUBE to half its own size as the passage runs. */
        boolean humanoid = model instanceof HumanoidModel;
        float half = (humanoid ? CUBED : CUBE) * 0.5f;
        // At passage 0 the offset is 0.9; at 1 it is 0.45 for a block, 0.46875 for a humanoid
        // cube.
        float waist = CUBE + (half - CUBE) * passage;

        pose.m_85836_();
        if (!humanoid) {
            // Abs of sine gives one hop per half period, never below the ground.
            pose.m_252880_(0, Mth.m_14154_(Mth.m_14031_(time * 0.45f)) * HOP * walkSpeed, 0);
        }

        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - Mth.m_14179_(partialTick, entity.f_20884_, entity.f_20883_)));
        pose.m_252880_(0, waist, 0);
        pose.m_85841_(scale, scale, scale);

        if (humanoid) {
            if (showBox) {
                pose.m_85836_();
                pose.m_85841_(CUBED, CUBED, CUBED);
                KyubuBlocksRenderer.edgeLine(pose, buffers, normal, light, noOverlay);
                pose.m_85849_();
            }

            KyubuCubedModel<LivingEntity> shell = cubed();
            /* Hop phase while walking, scaled by walk speed. */
            float ride = walkSpeed > 0 ? time * 0.45f / (float) Math.PI % 1 : 0;
            shell.hop = ride * walkSpeed;
            shell.slim = entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
            shell.m_6973_(entity, 0, 0, time, 0, 0);

            /* Into the model's flipped space. */
            pose.m_252880_(0, -half, 0);
            pose.m_85841_(-1.0f, -1.0f, 1.0f);
            pose.m_252880_(0, -1.501f, 0);
            shell.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, noOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            /* A non-humanoid becomes a concrete block coloured like its texture. */
            pose.m_85841_(CUBE, CUBE, CUBE);
            // Only the block's default state is drawn.
            KyubuBlocksRenderer.cube(pose, buffers, CUBES.computeIfAbsent(texture, KyubuCubedLook::nearest).m_49966_(),
                    normal, light, noOverlay);
        }

        pose.m_85849_();
    }

    /** The concrete block whose dye colour is nearest to the texture's average opaque colour, or a
     *  fallback block if the texture can't be read or has no opaque pixels. */
    private static Block nearest(ResourceLocation texture) {
        long r = 0;
        long g = 0;
        long b = 0;
        long n = 0;

        try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(texture);
             NativeImage image = NativeImage.m_85058_(in)) {
            for (int x = 0; x < image.m_84982_(); x++) {
                for (int y = 0; y < image.m_85084_(); y++) {
                    int pixel = image.m_84985_(x, y);
                    // Pixels under half alpha are ignored, so transparent areas don't darken the
                    // average.
                    if (pixel >>> 24 < 128) {
                        continue;
                    }
                    // Red is the low byte in this pixel layout, blue the third.
                    r += pixel & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += (pixel >> 16) & 0xFF;
                    n++;
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // An unreadable texture falls back to the same block as an empty one.
            return Blocks.f_50498_;
        }

        if (n == 0) {
            return Blocks.f_50498_;
        }

        float er = (float) r / n / 255;
        float eg = (float) g / n / 255;
        float eb = (float) b / n / 255;
        DyeColor best = DyeColor.LIGHT_GRAY;
        float bestDistance = Float.MAX_VALUE;
        for (DyeColor dye : DyeColor.values()) {
            float[] c = dye.m_41068_();
            // Squared RGB distance; no square root is needed for comparing.
            float d = (c[0] - er) * (c[0] - er) + (c[1] - eg) * (c[1] - eg) + (c[2] - eb) * (c[2] - eb);
            if (d < bestDistance) {
                bestDistance = d;
                best = dye;
            }
        }

        // The block id is built from the dye name plus "_concrete".
        Block concrete = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", best.m_41065_() + "_concrete"));
        // Missing ids fall back to the default block.
        return concrete != null && concrete != Blocks.f_50016_ ? concrete : Blocks.f_50498_;
    }
}

package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Fading ribbons drawn behind entities. The tail fades out over {@link #POINTS} positions, the head is pinned to the
 * entity between ticks, and every segment faces the camera.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MatoTrails {

    /**
     * Texture of the ribbon.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mato_trail.png");

    /**
     * Positions kept per trail, one per tick.
     */
    public static final int POINTS = 14;

    /**
     * Width for a guided non-living entity.
     */
    public static final float SHOT = 0.14F;

    /**
     * Width for a guided living entity, per block of its width.
     */
    public static final float BODY = 0.35F;

    /**
     * Width for a single carried block.
     */
    public static final float BLOCK = 0.45F;

    /**
     * Width for a larger mass, scaled by its size.
     */
    public static final float MASS = 2.5F;

    /**
     * Hard bound on live trails -- tracking stops above it (existing trails still fade out).
     */
    private static final int MAX = 64;

    /**
     * One live trail -- the offset raises it to the middle of the entity's height.
     */
    private static final class Trail {

        final ArrayDeque<Vec3> points = new ArrayDeque<>();
        int colour;
        float width;
        long until;
        Vec3 offset;
    }

    /**
     * Live trails keyed by entity id.
     */
    private static final Map<Integer, Trail> TRAILS = new HashMap<>();

    private MatoTrails() {

    }

    /**
     * Starts or refreshes the trail of an entity, keeping it alive for another {@code ticks} ticks. New trails past
     * {@link #MAX} are ignored; existing ones are always refreshed.
     */
    public static void follow(Entity entity, int colour, float width, int ticks) {
        // Refreshing an existing trail is still allowed when the cap is reached; only new ids are
        // turned away.
        if (TRAILS.size() >= MAX && !TRAILS.containsKey(entity.m_19879_())) {
            return;
        }

        Trail trail = TRAILS.computeIfAbsent(entity.m_19879_(), id -> new Trail());

        trail.colour = colour;
        trail.width = width;

        /* The ribbon runs through the middle of the entity. */
        trail.offset = new Vec3(0, (double) entity.m_20206_() * 0.5, 0);

        // The trail stays followed only while game time is at or below until; callers refresh it
        // every tick with HOLD.
        trail.until = entity.m_9236_().m_46467_() + ticks;
    }

    /**
     * Lets the trail of an entity fade out right away.
     */
    public static void stop(Entity entity) {
        Trail trail = TRAILS.get(entity.m_19879_());

        if (trail != null) {
            // Zero is always earlier than game time, so the next tick starts the fade.
            trail.until = 0;
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (level == null) {
            // Leaving a world drops every trail, since entity ids have no meaning in the next
            // level.
            TRAILS.clear();
            return;
        }

        long time = level.m_46467_();

        Iterator<Map.Entry<Integer, Trail>> iterator = TRAILS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, Trail> entry = iterator.next();
            Trail trail = entry.getValue();
            Entity entity = level.m_6815_(entry.getKey());

            if (entity != null && entity.m_6084_() && time <= trail.until) {
                // Newest point first; the deque holds at most POINTS positions, so a trail spans
                // about 14 ticks.
                trail.points.addFirst(entity.m_20182_().m_82549_(trail.offset));

                if (trail.points.size() > POINTS) {
                    trail.points.removeLast();
                }
            } else {
                /* No longer followed: the tail shrinks by two positions a tick. */
                trail.points.pollLast();
                trail.points.pollLast();

                // A trail is only removed once fully faded, so a brief lapse in refresh does not
                // cut it.
                if (trail.points.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // Drawn after particles, and skipped when nothing needs drawing, to avoid opening a
        // buffer.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || TRAILS.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();

        if (minecraft.f_91073_ == null) {
            return;
        }

        Vec3 camera = event.getCamera().m_90583_();
        float partial = event.getPartialTick();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110473_(TEXTURE));

        pose.m_85836_();
        // Points are in world space, so the pose is moved by the camera position to put them in
        // view space.
        pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();

        for (Map.Entry<Integer, Trail> entry : TRAILS.entrySet()) {
            Trail trail = entry.getValue();

            // A single point has no segment to draw.
            if (trail.points.size() < 2) {
                continue;
            }

            Vec3[] points = trail.points.toArray(new Vec3[0]);

            /* The head rides its entity between the 20Hz ticks. */
            Entity entity = minecraft.f_91073_.m_6815_(entry.getKey());

            if (entity != null && entity.m_6084_()) {
                // Only the drawing copy is moved; the stored point stays the tick position.
                points[0] = entity.m_20318_(partial).m_82549_(trail.offset);
            }

            int red = (trail.colour >> 16) & 0xFF;
            int green = (trail.colour >> 8) & 0xFF;
            int blue = trail.colour & 0xFF;
            int count = points.length;

            for (int i = 0; i < count - 1; i++) {
                // u falls along the ribbon, e.g. with 14 points the first segment spans u 1.0 to
                // about 0.93; it sets width, alpha and the texture U.
                float u1 = 1 - (float) i / count;
                float u2 = 1 - (float) (i + 1) / count;
                Vec3 start = points[i];
                Vec3 end = points[i + 1];

                // The cross product of the segment with the view ray gives a side direction at
                // right angles to both, so the quad faces the camera.
                Vec3 facing = end.m_82546_(start).m_82537_(start.m_82549_(end).m_82490_(0.5D).m_82546_(camera));

                // Skips segments that are too short or lie along the view ray, where the side
                // vector cannot be normalised.
                if (facing.m_82556_() < 1.0E-8D) {
                    continue;
                }

                facing = facing.m_82541_();

                Vec3 left1 = start.m_82549_(facing.m_82490_(trail.width * 0.5F * u1));
                Vec3 right1 = start.m_82546_(facing.m_82490_(trail.width * 0.5F * u1));
                Vec3 left2 = end.m_82549_(facing.m_82490_(trail.width * 0.5F * u2));
                Vec3 right2 = end.m_82546_(facing.m_82490_(trail.width * 0.5F * u2));

                // Alpha peaks at 230 at the head and fades toward the tail.
                int alpha1 = (int) (230 * u1);
                int alpha2 = (int) (230 * u2);

                vertex(consumer, matrix, normal, left1, red, green, blue, alpha1, u1, 0);
                vertex(consumer, matrix, normal, right1, red, green, blue, alpha1, u1, 1);
                vertex(consumer, matrix, normal, right2, red, green, blue, alpha2, u2, 1);
                vertex(consumer, matrix, normal, left2, red, green, blue, alpha2, u2, 0);
            }
        }

        pose.m_85849_();
        // Flushed right away so the ribbon is drawn in this stage, with the camera transform still
        // applied.
        buffers.m_109912_(RenderType.m_110473_(TEXTURE));
    }

    private static void vertex(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal, Vec3 position, int red, int green, int blue, int alpha, float u, float v) {
        // Full-bright packed light and a fixed upward normal, so the ribbon ignores world
        // lighting.
        buffer.m_252986_(matrix, (float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_).m_6122_(red, green, blue, alpha).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(normal, 0, 1, 0).m_5752_();
    }
}

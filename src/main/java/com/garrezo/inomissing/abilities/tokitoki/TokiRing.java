package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particle rings that close or open around an entity as it leaves or comes back: a dial
 * of brass hour marks and tinted minute marks, a ring outline and a puff at the end.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TokiRing {

    /**
     * Number of marks around the dial; every third one is an hour mark, so there are four.
     */
    private static final int MARKS = 12;

    /**
     * Multiplier applied to particle sizes.
     */
    private static final float BLOCKS = 5.0F;

    /** Body width at which a ring has its style's radius; wider bodies get larger rings. */
    private static final float MAN_WIDTH = 0.6F;

    public enum Style {

        /**
         * Each style gives a base radius, how many ticks the ring runs, and the tint of its minute
         * marks.
         */
        JUMP(1.0F, 8, PERIWINKLE),

        SHELTER(0.8F, 6, PERIWINKLE),

        SEND(1.0F, 5, PINK),

        SHOT(0.4F, 4, PERIWINKLE);

        final float radius;
        final int ticks;

        /** The tint of this style's ordinary marks; every third mark stays brass. */
        final float[] tint;

        Style(float radius, int ticks, float[] tint) {
            this.radius = radius;
            this.ticks = ticks;
            this.tint = tint;
        }

        /**
         * How many ticks the ring takes to finish.
         */
        public int ticks() {
            return this.ticks;
        }
    }

    /** Colour of the hour marks and the ring outline. */
    private static final float[] BRASS = {0.92156863F, 0.6666667F, 0.15686275F};

    private static final float[] PERIWINKLE = {0.47058824F, 0.54901963F, 0.92156863F};

    private static final float[] PINK = {0.9411765F, 0.6666667F, 0.6666667F};

    private static final class Ring {

        final Vec3 centre;
        final float radius;
        final Style style;
        final boolean closing;
        int age;

        Ring(Vec3 centre, float radius, Style style, boolean closing) {
            this.centre = centre;
            this.radius = radius;
            this.style = style;
            this.closing = closing;
        }
    }

    /**
     * Rings are kept per dimension and ticked by that level's own tick event.
     */
    private static final Map<ResourceKey<Level>, List<Ring>> RINGS = ServerScopedMap.create();

    private TokiRing() {}

    public static void close(ServerLevel level, Entity entity, TokiRing.Style style) {
        start(level, entity, style, true);
    }

    public static void open(ServerLevel level, Entity entity, TokiRing.Style style) {
        start(level, entity, style, false);
    }

    /**
     * A small ring at a point rather than around an entity.
     */
    public static void shot(ServerLevel level, Vec3 centre, boolean closing) {
        add(level, new Ring(centre, Style.SHOT.radius, Style.SHOT, closing));
    }

    private static void start(ServerLevel level, Entity entity, TokiRing.Style style, boolean closing) {
        // Bodies wider than a player get proportionally bigger rings
        float scale = Math.max(1.0F, entity.m_20205_() / MAN_WIDTH);

        // Centred at half the body's height
        add(
                level,
                new Ring(
                        entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D),
                        style.radius * scale,
                        style,
                        closing));
    }

    private static void add(ServerLevel level, Ring ring) {
        RINGS.computeIfAbsent(level.m_46472_(), key -> new ArrayList<>())
                .add(ring);
        // The first frame is drawn at once, at age zero, so a ring shows up on the tick it starts.
        draw(level, ring);
    }

    @SubscribeEvent
    public static void onTokiRingTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;

        List<Ring> rings = RINGS.get(level.m_46472_());
        if (rings == null || rings.isEmpty()) return;

        Iterator<Ring> walk = rings.iterator();
        while (walk.hasNext()) {

            Ring ring = walk.next();
            ring.age++;
            draw(level, ring);

            // The last frame is drawn at age equal to ticks, which is also when the puff appears,
            // and then the ring is removed.
            if (ring.age >= ring.style.ticks) {

                walk.remove();
            }
        }
    }

    private static void draw(ServerLevel level, Ring ring) {
        int total = ring.style.ticks;
        // Progress is clamped, so a ring can never draw beyond its full or zero radius.
        float progress = Mth.m_14036_((float) ring.age / total, 0.0F, 1.0F);

        // A closing ring shrinks from its radius to zero and an opening ring grows from zero; a
        // SEND ring of radius 1 at age 2 of 5 has reach 0.6.
        float reach = ring.radius * (ring.closing ? 1.0F - progress : progress);

        // The marks turn as the ring progresses, one way when closing and the other when opening
        double spin = (ring.closing ? ring.age : total - ring.age) * 6.2831855F / MARKS;

        // Mark sizes follow the ring's size relative to a jump ring
        float smallness = ring.radius / Style.JUMP.radius;

        for (int i = 0; i < MARKS; i++) {

            // The marks are evenly spaced around the full circle, 30 degrees apart.
            double angle = spin + i * 6.2831855F / MARKS;

            // Every third mark is an hour mark
            boolean hour = i % 3 == 0;

            float[] tone = hour ? BRASS : ring.style.tint;

            SimpleParticleData hand = new SimpleParticleData(AkumaParticles.GLINT.get());
            hand.setColor(tone[0], tone[1], tone[2])
                    .setMotion(0.0D, 0.0D, 0.0D)
                    .setSize((hour ? 0.22F : 0.14F) * BLOCKS * Math.max(0.5F, smallness))
                    .setLife(2);

            // A particle count of 1 with zero spread puts each mark exactly on its point.
            level.m_8767_(
                    hand,
                    ring.centre.f_82479_ + Math.cos(angle) * reach,
                    ring.centre.f_82480_,
                    ring.centre.f_82481_ + Math.sin(angle) * reach,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D);
        }

        // The ring outline, growing or shrinking with the marks
        if (reach > 0.05F) {

            SimpleParticleData dial = new SimpleParticleData(AkumaParticles.RING.get());
            dial.setColor(BRASS[0], BRASS[1], BRASS[2])
                    .setMotion(0.0D, 0.0D, 0.0D)
                    .setSize(reach * 2.0F * BLOCKS)
                    .setLife(2);

            level.m_8767_(dial, ring.centre.f_82479_, ring.centre.f_82480_, ring.centre.f_82481_, 1, 0.0D, 0.0D,
                    0.0D, 0.0D);
        }

        // A rising puff when the ring finishes
        if (ring.age == ring.style.ticks) {

            SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
            puff.setColor(1.0F, 1.0F, 1.0F)
                    .setMotion(0.0D, 0.02D, 0.0D)
                    .setSize(2.5F * Math.max(0.5F, smallness))
                    .setLife(8);

            level.m_8767_(puff, ring.centre.f_82479_, ring.centre.f_82480_, ring.centre.f_82481_, 1, 0.0D, 0.0D,
                    0.0D, 0.0D);
        }
    }
}

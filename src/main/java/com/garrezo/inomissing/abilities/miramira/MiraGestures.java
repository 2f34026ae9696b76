package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Aides partagees par les pouvoirs de Mira : jouer l'animation d'un geste et faire naitre les
 * particules qui l'accompagnent.
 */
public final class MiraGestures {

    /**
     * A pale cold-glass blue as 0 to 1 colour floats.
     */
    private static final float R = 0.74509805F, G = 0.9019608F, B = 1.0F; // verre froid
    private static final float BLOCKS = 5.0F;

    private MiraGestures() {

    }

    /** Joue un geste par-dessus ce qui etait en cours - un pouvoir n'attend jamais le precedent. */
    public static void play(LivingEntity entity, AnimationComponent anim, AnimationId<?> id, int ticks) {
        // Stopping first makes the new gesture replace whatever animation was running.
        anim.stop(entity);
        anim.start(entity, id, ticks);
    }

    /** Une etincelle de verre a la position donnee, tout de suite ou apres un delai en ticks. */
    public static void glint(ServerLevel level, Vec3 at, float size, int delay) {
        Runnable burst = () -> {
            SimpleParticleData glint = new SimpleParticleData(AkumaParticles.GLINT.get());
            // The glint is 0.6 times the scale and lives for 4 ticks.
            glint.setColor(R, G, B).setMotion(0.0D, 0.0D, 0.0D).setSize(0.6F * size).setLife(4);
            glint.setAnimationSpeed(1);
            ParticleMath.send(level, glint, at);
        };
        // A zero or negative delay fires at once; otherwise the burst is queued.
        if (delay <= 0) burst.run();
        else AkumaTickQueue.runIn(delay, burst);
    }

    /** Un anneau de verre a la position donnee, tout de suite ou apres un delai en ticks. */
    public static void ring(ServerLevel level, Vec3 at, float size, int delay) {
        Runnable ring = () -> {
            SimpleParticleData ringParticle = new SimpleParticleData(AkumaParticles.RING.get());
            // The ring is 8 times the scale and lives for 5 ticks.
            ringParticle.setColor(R, G, B).setMotion(0.0D, 0.0D, 0.0D).setSize(8.0F * size).setLife(5);
            ringParticle.setAnimationSpeed(1);
            ParticleMath.send(level, ringParticle, at);
        };
        if (delay <= 0) ring.run();
        else AkumaTickQueue.runIn(delay, ring);
    }

    /** Point devant les yeux du lanceur, un peu plus bas, a l'echelle de sa taille. */
    public static Vec3 before(LivingEntity entity) {
        // Eye position plus the look vector times 0.8 times grow, then 0.25 lower. An entity 3.6
        // tall has a scale of 2, so the point is 1.6 blocks ahead.
        return entity.m_146892_().m_82549_(entity.m_20154_()
                .m_82490_(0.8D * Math.max(1.0F, entity.m_20206_() / 1.8F))).m_82492_(0.0D, 0.25D, 0.0D);
    }

    /** Facteur d'echelle selon la taille du lanceur, au moins 1. */
    public static float grow(LivingEntity entity) {
        // 1.8 is the reference height, so shorter entities are never scaled below 1.
        return Math.max(1.0F, entity.m_20206_() / 1.8F);
    }
}

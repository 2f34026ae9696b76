package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.util.ParticleMath;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the Mato abilities: the marks' reach and force, the
 * mark checks, the touch effect and common tooltip lines.
 */
public final class MatoHelper {

    /** The marks' reach, in blocks. */
    public static final float RANGE = 64.0f;
    /**
     * A touch distance in blocks; not used in this file.
     */
    public static final float TOUCH = 3.0f;

    /** Where the mark's force begins to grow. */
    public static final double NEAR = 8.0;
    /** Where the force reaches {@link #MOST}. */
    public static final double FAR = 40.0;
    /** The highest force. */
    public static final float MOST = 2.0f;

    /** The right hand's colour. */
    public static final int RED_RGB = 0xDE282E;
    /** The left hand's colour. */
    public static final int BLUE_RGB = 0x3C96F0;
    /**
     * Not used in this file.
     */
    private static final float BLOCKS = 5.0f;

    private MatoHelper() {}

    /**
     * The mark's force by how far the target stands: {@code 1} until
     * {@link #NEAR}, 1.5 halfway, {@link #MOST} at {@link #FAR}, and the same
     * {@link #MOST} beyond.
     */
    public static float force(double distance) {
        if (distance <= NEAR) return 1.0f;
        // Linear between NEAR and FAR, then capped, e.g. 24 blocks gives 1 + 1 * 16 / 32 = 1.5.
        return (float) Math.min(MOST, 1.0 + (MOST - 1.0) * (distance - NEAR) / (FAR - NEAR));
    }

    /** The reach of this caster's marks: {@link #RANGE}, scaled by size. */
    public static double range(LivingEntity caster, AbilityCore<?> mark) {
        // The mark's core is passed through so the size rule can scale RANGE for this caster.
        return SizeRule.reach(caster, mark, RANGE);
    }

    /** Greys the ability out silently while the caster has no mark. */
    public static void needsMark(Ability ability) {
        // The check fails with no message, so the slot is only greyed while no mark exists.
        GreyedSlots.silentlyUnless(ability,
                (entity, ab) -> MatoMarks.hasMark(entity) ? Result.success() : Result.fail(null));
    }

    /**
     * Returns the caster's mark if it is within their reach. Otherwise tells a
     * player whether the mark is lost or too far, starts a short cooldown and
     * returns {@code null}.
     */
    @Nullable
    public static LivingEntity reachableMark(LivingEntity caster, Ability ability) {
        LivingEntity mark = MatoMarks.homing(caster);
        // A missing mark is reported as lost and one past the caster's scaled reach as too far;
        // null means the mark is usable.
        String reason = mark == null ? "ability.inomissing.mato.mark_lost"
                : mark.m_20270_(caster) > range(caster, ability.getCore()) ? "ability.inomissing.mato.mark_too_far" : null;
        if (reason == null) return mark;
        if (caster instanceof Player player) {
            player.m_5661_(Component.m_237115_(reason), true);
        }
        // The 10-tick rearm applies only if the ability has a cooldown component.
        ability.getComponent(ModAbilityComponents.COOLDOWN.get())
                .ifPresent(cd -> cd.startCooldown(caster, 10));
        return null;
    }

    /**
     * The mark's touch on the marked creature: a glint and a ring in the
     * hand's colour. The ring grows with the body's height.
     */
    public static void touch(ServerLevel level, LivingEntity target, MatoMarks.Hand hand) {
        // The effect is placed at 60% of the target's height.
        Vec3 at = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
        int rgb = hand == MatoMarks.Hand.RIGHT ? RED_RGB : BLUE_RGB;
        SimpleParticleData glint = new SimpleParticleData((ParticleType<?>) AkumaParticles.GLINT.get());
        glint.setColor(1f, 250 / 255f, 230 / 255f).setMotion(0, 0, 0)
                .setSize(0.6f).setLife(4);
        glint.setAnimationSpeed(1);
        ParticleMath.send(level, glint, at);
        SimpleParticleData ring = new SimpleParticleData((ParticleType<?>) AkumaParticles.RING.get());
        // Unpacks the 0xRRGGBB colour into red, green and blue fractions from 0 to 1.
        ring.setColor((rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f).setMotion(0, 0, 0)
                .setSize(8.0f * Math.max(1.0f, target.m_20206_() / 1.8f)).setLife(4);
        ring.setAnimationSpeed(1);
        ParticleMath.send(level, ring, at);
    }

    /** The tooltip line for a range-only mark ability. */
    public static AbilityDescriptionLine.IDescriptionLine rangeLine() {
        // The tooltip shows the unscaled RANGE as a line range.
        return RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE);
    }

    /** The tooltip line for a mark cast that also carries some rearm. */
    public static AbilityDescriptionLine.IDescriptionLine cooldownLine(float cooldown) {
        return CooldownComponent.getTooltip(cooldown);
    }
}

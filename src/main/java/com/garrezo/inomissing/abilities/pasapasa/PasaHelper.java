package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.morimori.MoriHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the paper logia: the warded, scattered and smudged effects, the paper
 * check, and the page particles used by the Sefer.
 */
public final class PasaHelper {

    /**
     * Fire deals 50% more damage to paper.
     */
    public static final float FIRE_WEAKNESS = 1.5F;

    /**
     * Dyes and ink that smudge a page.
     */
    public static final TagKey<Item> PAINT = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("inomissing", "pasa_paint"));

    /**
     * Persistent-data key holding the game time before which no new smudge can land. A missing key
     * reads as 0, so a fresh entity can be smudged at once.
     */
    private static final String SMUDGE_FREE_AT = "inomissing:pasa_smudge_free_at";

    /**
     * How long a smudge lasts.
     */
    public static final int SMUDGED_TICKS = 200;

    /**
     * Ticks after a smudge before another one can land.
     */
    public static final int SMUDGE_AGAIN_TICKS = 400;

    /**
     * Holds only static helpers and is never instantiated.
     */
    private PasaHelper() {
    }

    /**
     * Whether this entity has the paper logia passive.
     */
    public static boolean isPaper(LivingEntity entity) {
        // False when the entity has no ability capability at all, so mobs without one are never
        // treated as paper.
        return AbilityCapability.get(entity)
                .map(abilities -> abilities.getPassiveAbility(PasaLogiaAbility.INSTANCE.get()) != null)
                .orElse(false);
    }

    /**
     * Whether the hit is fire, using the same check as Mori.
     */
    public static boolean isFire(DamageSource source) {
        return MoriHelper.isFire(source);
    }

    /**
     * Whether the entity has the Warded effect.
     */
    public static boolean isWarded(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.PASA_WARDED.get());
    }

    /**
     * Whether the entity has the Scattered effect.
     */
    public static boolean isScattered(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.PASA_SCATTERED.get());
    }

    /**
     * Whether the entity is smudged by ink or a dye.
     */
    public static boolean isSmudged(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.PASA_SMUDGED.get());
    }

    /**
     * Use check that fails while the entity is smudged.
     */
    public static Result clean(LivingEntity entity, IAbility ability) {
        // Returns a failure message instead of throwing, so it can be added directly as a can-use
        // check or a greyed-slot condition.
        if (isSmudged(entity)) {
            return Result.fail(Component.m_237115_("ability.inomissing.pasa_smudged"));
        }
        return Result.success();
    }

    /**
     * Touches the page with dye or ink. Only lands on the paper logia, and not again until
     * {@link #SMUDGE_AGAIN_TICKS} after the last one. Removes the Warded effect.
     *
     * @return whether it smudged.
     */
    public static boolean smudge(LivingEntity entity) {
        // Uses the level's game time, which keeps counting while the entity is unloaded, so the
        // stored deadline stays valid across reloads.
        long now = entity.m_9236_().m_46467_();
        // Only the paper logia can be smudged. While game time is still below the stored deadline,
        // the smudge is refused and no effects change.
        if (!isPaper(entity) || now < entity.getPersistentData().m_128454_(SMUDGE_FREE_AT)) {
            return false;
        }
        // The deadline is written before the effects are applied. With the defaults, a smudge at
        // time 1000 blocks the next one until 1400, which leaves 200 unsmudged ticks after the
        // 200-tick effect ends.
        entity.getPersistentData().m_128356_(SMUDGE_FREE_AT, now + SMUDGE_AGAIN_TICKS);
        // Warded is cleared on every successful smudge, even when a smudge is already running.
        entity.m_21195_(MissingEffects.PASA_WARDED.get());
        // Not ambient, no particles, but a visible icon, so the player can see why the Sefer is
        // locked.
        entity.m_7292_(new MobEffectInstance(MissingEffects.PASA_SMUDGED.get(), SMUDGED_TICKS,
                0, false, false, true));
        return true;
    }

    /**
     * How long something lasts, in seconds.
     */
    public static AbilityDescriptionLine.IDescriptionLine duration(int ticks) {
        // Converts ticks to seconds at 20 ticks per second, so 200 ticks shows as 10 s.
        return (entity, ability) -> new AbilityStat.Builder(STAT_TIME, ticks / 20.0F)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /**
     * Declared after duration, but it is only read when the tooltip lambda runs, after class
     * initialisation has finished.
     */
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    /**
     * Pages raining across an area.
     *
     * @param spread horizontal spread around the centre.
     */
    public static void sheets(ServerLevel level, Vec3 pos, int pages, double spread) {
        // Vertical spread is 60% of the horizontal spread, so the cloud is flatter than it is
        // wide.
        ParticleBursts.burst(level, MissingParticles.PASA, pos.f_82479_, pos.f_82480_,
                pos.f_82481_, pages, spread, spread * 0.6, spread, 0.1);

        SimpleParticleData paper = new SimpleParticleData(MissingParticles.PASA.get());
        // Adds slow falling sheets with no motion decay so they drift down at a steady speed for
        // 18 ticks.
        paper.setMotion(0.0, -0.04, 0.0).setSize(1.0F).setLife(18).setHasMotionDecay(false);
        // A third of the page count, never fewer than one, so small bursts still show a falling
        // sheet. For example, 12 pages give 4.
        level.m_8767_(paper, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                Math.max(1, pages / 3), spread, spread * 0.6, spread, 0.0);
    }

    /**
     * Pages turning around a body.
     */
    public static void whirl(ServerLevel level, LivingEntity entity, double width, int ticks) {
        // Three rings at 20%, 55% and 90% of the entity's height.
        for (int ring = 0; ring < 3; ring++) {
            double y = entity.m_20186_() + entity.m_20206_() * (0.2 + ring * 0.35);
            for (int i = 0; i < 4; i++) {
                // Each ring turns with ticks and is offset by 1.1 radians from the one below. The
                // four sheets in a ring sit a quarter turn apart.
                double a = ticks * 0.45 + ring * 1.1 + i * (Math.PI / 2.0);
                SimpleParticleData sheet = new SimpleParticleData(MissingParticles.PASA.get());
                // The velocity is tangent to the circle, since it is the derivative of (cos a, sin
                // a), so each sheet moves along the ring.
                sheet.setMotion(-Math.sin(a) * 0.25, 0.02, Math.cos(a) * 0.25)
                        .setSize(1.2F).setLife(6).setHasMotionDecay(false);
                sheet.setAnimationSpeed(2);
                level.m_8767_(sheet, entity.m_20185_() + Math.cos(a) * width, y,
                        entity.m_20189_() + Math.sin(a) * width, 1, 0.1, 0.1, 0.1, 0.0);
            }
        }
    }
}

package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.entities.MemoFilmEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared Memo-Memo logic: the shears check, the film and particle effects,
 * cutting a mob's quarrel and picking abilities to forget.
 */
public final class MemoHelper {

    private MemoHelper() {}

    /** Entity types tagged here can't be given false memories. */
    public static final TagKey<EntityType<?>> NO_FALSE_MEMORY =
            TagKey.m_203882_(Registries.f_256939_,
                    new ResourceLocation("inomissing", "memo_no_false_memory"));
    /** Base reach of the Memo-Memo abilities, in blocks. */
    public static final float REACH = 5f;
    /** How long a cut quarrel stays forgotten, in ticks. */
    public static final int FORGOT_TICKS = 200;
    /** Forgotten Skill takes this many abilities (random, from the 8-slot bar). */
    public static final int FORGOTTEN_MIN = 3;
    public static final int FORGOTTEN_MAX = 6;
    /**
     * Slots per bar; bar n covers equipped slots n*8 to n*8+7.
     */
    private static final int BAR = 8;

    /** Players need shears in their inventory unless they can build instantly; other entities always pass. */
    public static boolean hasShears(LivingEntity user) {
        // Non-players always pass; players in instant-build mode skip the shears check.
        return !(user instanceof Player player) || player.m_150110_().f_35937_
                || player.m_150109_().m_204075_(Tags.Items.SHEARS);
    }

    /** Spawns the memory film entity between the user and the target. */
    public static void film(ServerLevel level, LivingEntity owner, LivingEntity target, MemoFilmEntity.Kind kind) {
        level.m_7967_(new MemoFilmEntity(MissingProjectiles.MEMO_FILM.get(), level, owner, target, kind));
    }

    /** Glint particle colours. */
    public static final float[] SEPIA = {0.9019608F, 0.7058824F, 0.43137255F};
    public static final float[] WHITE = {1f, 1f, 1f};
    public static void glints(ServerLevel level, Vec3 at, float[] rgb, int count, double spread) {
        SimpleParticleData glint = new SimpleParticleData(AkumaParticles.GLINT.get());
        glint.setColor(rgb[0], rgb[1], rgb[2]).setMotion(0, 0, 0).setSize(1).setLife(8);
        level.m_8767_(glint, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, 0);
    }

    /** Halfway between the target's eyes and the viewer's upper body. */
    public static Vec3 cutAt(LivingEntity viewer, LivingEntity target) {
        // Midpoint from the target's eye position toward the viewer's position raised by 72% of
        // their height.
        return target.m_146892_().m_165921_(viewer.m_20182_().m_82520_(0, viewer.m_20206_() * 0.72, 0), 0.5);
    }

    /** Burst of memo particles around a point. */
    public static void frames(ServerLevel level, Vec3 at, int count, double spread) {
        ParticleBursts.burst(level, MissingParticles.MEMO, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, 0.03);
    }

    /**
     * Cuts the mob's quarrel: finds its current target, remembered attack
     * target or last attacker, then calms the mob with Forgotten Quarrel.
     * Returns who the mob was angry at, or {@code null} if nobody.
     */
    @Nullable
    public static LivingEntity cut(Mob creature) {
        // Order is current target, then remembered attack target, then last attacker; the first
        // one found wins.
        LivingEntity quarrel = creature.m_5448_();
        if (quarrel == null)
            quarrel = creature.m_6274_().m_21874_(MemoryModuleType.f_26372_)
                    ? creature.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null) : null;
        if (quarrel == null)
            quarrel = creature.m_21188_();
        peace(creature, MissingEffects.FORGOTTEN_QUARREL.get(), FORGOT_TICKS);
        return quarrel;
    }

    /**
     * Drops every kind of hostility from the mob, then applies the given
     * peace effect.
     */
    public static void peace(Mob creature, MobEffect restraint, int ticks) {
        // Each kind of hostility is cleared on its own: target, running goals, neutral-mob anger
        // and brain memory; skipping one can leave the mob still angry.
        Quarry.forget(creature);
        creature.m_6703_(null);
        // The running goals are copied into a list before stopping, since stopping them can change
        // the goal set being streamed.
        creature.f_21346_.m_25386_().toList().forEach(WrappedGoal::m_8041_);
        if (creature instanceof NeutralMob neutral)
            neutral.m_21662_();
        if (creature.m_6274_().m_21874_(MemoryModuleType.f_26334_))
            creature.m_6274_().m_21936_(MemoryModuleType.f_26334_);
        // Amplifier 0 and no visible particles, but the effect icon is still shown.
        creature.m_7292_(new MobEffectInstance(restraint, ticks, 0, false, false, true));
    }

    /** The abilities on the target's current combat bar that can be disabled. */
    public static List<IAbility> bar(LivingEntity target) {
        List<IAbility> out = new ArrayList<>();
        IAbilityData data = AbilityCapability.get(target).orElse(null);
        if (data != null)
            for (int i = 0; i < BAR; i++) {
                // Combat bar index times 8 gives the first slot of that bar; empty slots and
                // abilities without a disable component are skipped.
                IAbility ability = data.getEquippedAbility(data.getCombatBarSet() * BAR + i);
                if (ability != null && ability.getComponent(ModAbilityComponents.DISABLE.get()).isPresent())
                    out.add(ability);
            }
        return out;
    }

    /** Random {@link #FORGOTTEN_MIN}–{@link #FORGOTTEN_MAX} picks. */
    public static <T> List<T> pick(List<T> from, RandomSource random) {
        // Copied first so shuffling never reorders the caller's list.
        List<T> pool = new ArrayList<>(from);
        Collections.shuffle(pool, new Random(random.m_188505_()));
        // 3 plus a random 0 to 3 gives 3 to 6, capped by pool size; an empty pool gives an empty
        // list.
        int howMany = Math.min(pool.size(), FORGOTTEN_MIN + random.m_188503_(FORGOTTEN_MAX - FORGOTTEN_MIN + 1));
        // Returns a view of the shuffled copy, not an independent list.
        return pool.subList(0, howMany);
    }
}

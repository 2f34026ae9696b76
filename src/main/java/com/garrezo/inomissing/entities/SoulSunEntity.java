/*
 * Defines the Sun homie as a ranged fighter. Each call to act counts down three cooldowns, then
 * attacks only if a target is in scaled range and sight. At most one attack fires per call,
 * checked in the order Blitz, Bonbon, Feuer. Bonbon and Feuer both go through shoot, which spawns
 * a fireball tied to the owner's equipped Sun ability. Separately, m_8119_ puts out flame
 * particles on the server.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.sorusoru.HomieAbility;
import com.garrezo.inomissing.abilities.sorusoru.SunAbility;
import com.garrezo.inomissing.abilities.sorusoru.ThundercloudAbility;
import com.garrezo.inomissing.entities.projectiles.SoulFireballProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * The homie of the Sun ability.
 *
 * <p>It fights at range: its <b>special</b> is the Bonbon (a fireball that bursts
 * on arrival), its lesser attack the Feuer fireball. With the Thundercloud out as
 * well it can fire Blitz, a burning beam ended by a lightning bolt. It gives off
 * faint flame particles while it lives.
 */
public class SoulSunEntity extends SoulHomieEntity {
    public static final float HEALTH = 60.0F;
    public static final float FEUER = 7.0F;
    /** Ticks between Feuer shots. */
    public static final int FEUER_EVERY = 100;
    public static final float BONBON = 10.0F;
    public static final int BONBON_EVERY = 240;
    public static final double BONBON_RADIUS = 3.5;
    public static final float BLITZ = 14.0F;
    public static final int BLITZ_EVERY = 300;
    /** Fire strength passed on by its attacks. */
    public static final int FIRE = 4;
    /**
     * Base reach, scaled per entity by AkumaSpawnSize.reach before use in act.
     */
    private static final double RANGE = 20.0;
    /**
     * Starting counts sit below the matching _EVERY values, so the first attacks come sooner than
     * later ones. For example, Feuer first fires after 30 calls, then every 100.
     */
    private int feuer = 30;
    private int bonbon = 120;
    private int blitz = 100;

    public SoulSunEntity(EntityType<? extends SoulSunEntity> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_().m_22268_(Attributes.f_22276_, HEALTH).m_22268_(Attributes.f_22279_, 0.6)
                .m_22268_(Attributes.f_22280_, 0.6).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    protected AbilityCore<?> core() { return SunAbility.INSTANCE.get(); }

    @Override
    protected boolean wanted(LivingEntity owner) { return HomieAbility.isOut(owner, SunAbility.INSTANCE.get()); }

    @Override
    protected Vec3 besideOwner() { return new Vec3(1.8, 2.8, 0.0); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // a soft ember of light
        if (this.m_9236_() instanceof ServerLevel level && this.f_19797_ % 4 == 0) {
            level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5,
                    this.m_20189_(), 2, this.m_20205_() * 0.4, this.m_20206_() * 0.4, this.m_20205_() * 0.4, 0.01);
        }
    }

    @Override
    protected void act(ServerLevel level, LivingEntity owner, @Nullable LivingEntity target) {
        // The counters fall before the target checks, so cooldowns keep running with no target and
        // may go below zero until the attack fires.
        this.feuer--;
        this.bonbon--;
        this.blitz--;
        double range = AkumaSpawnSize.reach(this, RANGE);
        // Compares squared distances, so a range of 20 tests against 400.
        if (target == null || this.m_20280_(target) > range * range || !this.m_142582_(target)) return;

        Vec3 eye = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);

        // Blitz: only with the Thundercloud out as well
        if (this.blitz <= 0 && HomieAbility.isOut(owner, ThundercloudAbility.INSTANCE.get())) {
            this.blitz = BLITZ_EVERY;
            this.casting(20);
            // Scales the unit direction toward the target's centre by range, so the beam always
            // spans the full reach, however near the target is.
            Vec3 to = eye.m_82549_(target.m_20191_().m_82399_().m_82546_(eye).m_82541_().m_82490_(range));
            beam(level, eye, to, ParticleTypes.f_123744_, 0.25);
            beam(level, eye, to, ParticleTypes.f_175830_, 0.4);
            // Every entity that along returns for this segment, width 0.8, takes Blitz damage.
            for (LivingEntity hit : along(owner, eye, to, 0.8)) {
                this.strike(owner, hit, BLITZ, FIRE);
            }
            bolt(level, target.m_20182_());
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 2.0F, 0.6F);
            // Returning here ends the call after one attack. The other counters keep falling and
            // fire on later calls.
            return;
        }
        if (this.bonbon <= 0) {
            this.bonbon = BONBON_EVERY;
            this.casting(15);
            shoot(level, owner, target, eye, BONBON, BONBON_RADIUS);
            return;
        }
        if (this.feuer <= 0) {
            this.feuer = FEUER_EVERY;
            this.casting(10);
            // A burst of 0.0 marks Feuer, and shoot uses it to pick the higher sound pitch.
            shoot(level, owner, target, eye, FEUER, 0.0);
        }
    }

    /** Launches a soul-flame at the quarry — Bonbon if it bursts, Feuer if not. */
    private void shoot(ServerLevel level, LivingEntity owner, LivingEntity target, Vec3 eye,
                       float damage, double burst) {
        // The fireball needs the owner's equipped Sun ability as its parent. Without one nothing
        // is launched, yet the caller has already reset its cooldown.
        IAbility parent = AbilityCapability.get(owner)
                .map(c -> c.getEquippedAbility(SunAbility.INSTANCE.get())).orElse(null);
        if (parent == null) return;

        SoulFireballProjectile shot = new SoulFireballProjectile(
                MissingProjectiles.SOUL_FIREBALL.get(), level, owner, parent, target,
                damage, FIRE, burst);
        shot.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        // Aims at the target's bounding-box centre rather than its feet.
        Vec3 toward = target.m_20191_().m_82399_().m_82546_(eye);
        shot.m_6686_(toward.f_82479_, toward.f_82480_, toward.f_82481_, 0.8F, 0.0F);
        level.m_7967_(shot);

        // A bursting shot (Bonbon) plays at pitch 0.5, a plain one at 1.0.
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS,
                1.5F, burst > 0.0 ? 0.5F : 1.0F);
    }

    /** Not harmed by fire. */
    @Override
    public boolean m_5825_() {
        return true;
    }
}

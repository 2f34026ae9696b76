package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.abilities.sorusoru.HomieAbility;
import com.garrezo.inomissing.abilities.sorusoru.MiseryAbility;
import com.garrezo.inomissing.abilities.sorusoru.SoruSouls;
import com.garrezo.inomissing.abilities.sorusoru.SoulSwordAbility;
import com.garrezo.inomissing.abilities.sorusoru.SunAbility;
import com.garrezo.inomissing.abilities.sorusoru.ThundercloudAbility;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * The homie of the Thundercloud ability. It can be ridden: a player calls it
 * under himself, and a mob owner is taken up and set down by it on its own.
 * It attacks with lightning — Indra on the quarry, Tenman around it, and, with
 * the Sun and the Soul Sword out as well, the Maser beam.
 */
public class SoulThundercloudEntity extends SoulHomieEntity {
    public static final float HEALTH = 60.0F;
    public static final float INDRA = 9.0F;
    public static final int INDRA_EVERY = 120;
    public static final float TENMAN = 20.0F;
    public static final int TENMAN_EVERY = 500;
    public static final double TENMAN_RADIUS = 4.0;
    public static final float MASER = 16.0F;
    public static final int MASER_EVERY = 400;
    /** Ticks the Sword keeps its long length after a Maser. */
    public static final int SABER = 200;

    private static final double RANGE = 20.0;
    /**
     * Key in the owner's persistent data that holds the game time when the saber ends. It lives on
     * the owner, so the Sword can read it across entities.
     */
    private static final String SABER_UNTIL = "inomissing.soru_saber";
    private int indra = 40;
    private int tenman = 200;
    private int maser = 160;

    /** A player calls a cloud this far to it. */
    public static final double CALL_RANGE = 24.0;
    /** Height of the rider's seat above the cloud's position. */
    private static final double SEAT = 0.3438;
    /** Ticks a mob owner waits before being taken up again. */
    public static final int NPC_REST = 200;

    public SoulThundercloudEntity(EntityType<? extends SoulThundercloudEntity> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_().m_22268_(Attributes.f_22276_, HEALTH).m_22268_(Attributes.f_22279_, 0.6)
                .m_22268_(Attributes.f_22280_, 0.6).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    /** Ticks of fall damage spared to a mob set down by the cloud. */
    private static final int SET_DOWN_SPARED = 200;

    private int npcClock = 200;

    /** Brings the player's nearest free cloud within {@link #CALL_RANGE} under him. */
    public static void comeUnder(ServerPlayer player) {
        // No call while riding, spectating, flying, in water or in lava, without the fruit, with
        // the power cut, or while fused.
        if (player.m_20159_() || player.m_5833_() || player.m_150110_().f_35936_ || player.m_20069_()
                || player.m_20077_() || !SoruSouls.hasFruit(player) || SoruSouls.powerCut(player)
                || MiseryAbility.fused(player)) return;

        SoulThundercloudEntity cloud = player.m_9236_().m_6443_(SoulThundercloudEntity.class,
                        player.m_20191_().m_82400_(CALL_RANGE),
                        c -> c.m_6084_() && c.m_21830_(player) && !c.m_20160_()).stream()
                .min(Comparator.comparingDouble(c -> c.m_20280_(player))).orElse(null);
        if (cloud == null) return;
        if (!cloud.takeUp(player)) {
            player.m_5661_(Component.m_237115_("ability.inomissing.soru.cloud_too_far"), true);
        }
    }

    /**
     * Sets the cloud under the rider and seats him, if he is in reach and sight
     * and there is room; returns whether it did.
     */
    private boolean takeUp(LivingEntity rider) {
        Level level = this.m_9236_();
        Vec3 from = this.m_20191_().m_82399_();
        Vec3 to = rider.m_20182_().m_82520_(0, 0.5, 0);
        // Refuses if the cloud is out of range or any block collider lies between its centre and
        // just above the rider's feet.
        if (this.m_20280_(rider) > CALL_RANGE * CALL_RANGE || level.m_45547_(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() != HitResult.Type.MISS) return false;

        // try at the rider's feet first, then a little higher where there is no room
        for (double lift : new double[]{0.0, 0.6, 1.2}) {
            // SEAT is subtracted so that the rider's seat, at SEAT above the cloud, lands at his
            // feet plus the lift.
            Vec3 at = new Vec3(rider.m_20185_(), rider.m_20186_() - SEAT + lift, rider.m_20189_());
            if (level.m_45756_(this, this.m_6972_(this.m_20089_()).m_20393_(at))
                    && level.m_45756_(rider, rider.m_20191_().m_82386_(0, lift, 0))) {
                this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, rider.m_146908_(), 0.0F);
                this.m_20256_(Vec3.f_82478_);
                // Fall distance is cleared before mounting so the ride does not carry a pending
                // fall.
                rider.f_19789_ = 0.0F;
                rider.m_7998_(this, true);
                if (level instanceof ServerLevel serverLevel) {
                    ParticleBursts.burst(serverLevel, MissingParticles.SORU, at.f_82479_, at.f_82480_ + 0.6,
                            at.f_82481_, 20, 1.0, 0.3, 1.0, 0.04);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Carries a mob owner: takes him up once rested while there is a quarry, and
     * sets him down after a while, when the quarry is gone or when he is cramped,
     * sparing him the fall.
     */
    private void carry(Mob rider, @Nullable LivingEntity target) {
        this.npcClock++;

        if (rider.m_20202_() == this) {
            // A rider's box shrunk by 0.05 that still collides means he is stuck in blocks.
            boolean cramped = !this.m_9236_().m_45756_(rider, rider.m_20191_().m_82400_(-0.05));
            // The mob is set down after 240 ticks aboard, or at once when the quarry is gone or he
            // is cramped. The clock is then reset, so he waits NPC_REST ticks before being taken
            // up again.
            if (this.npcClock < 240 && target != null && !cramped) return;
            SparedFalls.spare(rider, SET_DOWN_SPARED);
            rider.m_8127_();
            this.npcClock = 0;
            return;
        }
        // A mob is only taken up from the ground, not while riding anything else, and only with a
        // quarry.
        if (this.npcClock < NPC_REST || target == null || rider.m_20159_() || !rider.m_20096_()) return;
        // The clock is reset only when the take-up succeeds, so a failed attempt is retried every
        // tick.
        if (this.m_20160_() || !this.takeUp(rider)) return;
        this.npcClock = 0;
    }

    /** Whether the owner's long saber, set by a Maser, is still on. */
    public static boolean saberOn(LivingEntity owner) {
        // A missing key reads as 0, so the saber is off until a Maser sets it.
        return owner.getPersistentData().m_128454_(SABER_UNTIL) > owner.m_9236_().m_46467_();
    }

    @Override
    protected AbilityCore<?> core() { return ThundercloudAbility.INSTANCE.get(); }

    @Override
    protected boolean wanted(LivingEntity owner) { return HomieAbility.isOut(owner, ThundercloudAbility.INSTANCE.get()); }

    @Override
    protected Vec3 besideOwner() { return new Vec3(-1.8, 2.8, 0.0); }

    @Override
    protected boolean rideable() {
        return true;
    }

    @Override
    protected double seatUp() {
        return SEAT;
    }

    @Override
    protected double seatForward() {
        return -0.125;
    }

    /** Carries a mob owner, then attacks the quarry if it is in range and sight. */
    @Override
    protected void act(ServerLevel level, LivingEntity owner, @Nullable LivingEntity target) {
        // Mob owners are carried before the attack checks, so a set-down still happens with no
        // quarry in range.
        if (owner instanceof Mob rider) this.carry(rider, target);

        this.indra--;
        this.tenman--;
        this.maser--;
        double range = AkumaSpawnSize.reach(this, RANGE);
        if (target == null || this.m_20280_(target) > range * range || !this.m_142582_(target)) return;

        // The Maser needs both the Sun and the Soul Sword out along with this cloud.
        boolean sun = HomieAbility.isOut(owner, SunAbility.INSTANCE.get()) && SoulSwordAbility.isOut(owner);
        if (sun && this.maser <= 0) {
            this.maser = MASER_EVERY;
            this.casting(20);
            // Maser: a beam towards the quarry, which also lengthens the Sword for a while
            Vec3 from = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);
            Vec3 to = from.m_82549_(target.m_20191_().m_82399_().m_82546_(from).m_82541_().m_82490_(range));
            beam(level, from, to, ParticleTypes.f_123810_, 0.3);
            beam(level, from, to, ParticleTypes.f_175830_, 0.5);
            for (LivingEntity hit : along(owner, from, to, 0.6)) {
                this.strike(owner, hit, MASER, 0);
            }
            // Each Maser pushes the saber end 200 ticks past now.
            owner.getPersistentData().m_128356_(SABER_UNTIL, level.m_46467_() + SABER);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 2.0F, 1.6F);
            return;
        }

        if (this.tenman <= 0) {
            this.tenman = TENMAN_EVERY;
            this.casting(30);
            Vec3 at = target.m_20182_();
            // Bolts form a ring of (int)4+2 = 6, spaced 60 degrees apart at 2.8 blocks, with one
            // more bolt at the centre. Damage comes only from the radius check that follows.
            for (int i = 0; i < (int) TENMAN_RADIUS + 2; i++) {
                double angle = i * Math.PI * 2.0 / ((int) TENMAN_RADIUS + 2);
                bolt(level, at.m_82520_(Math.cos(angle) * TENMAN_RADIUS * 0.7, 0, Math.sin(angle) * TENMAN_RADIUS * 0.7));
            }
            bolt(level, at);
            for (LivingEntity hit : around(owner, at, TENMAN_RADIUS)) {
                this.strike(owner, hit, TENMAN, 0);
            }
            return;
        }

        if (this.indra <= 0) {
            this.indra = INDRA_EVERY;
            this.casting(15);
            bolt(level, target.m_20182_());
            this.strike(owner, target, INDRA, 0);
        }
    }

    /** Unaffected by lightning. */
    @Override
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
    }
}

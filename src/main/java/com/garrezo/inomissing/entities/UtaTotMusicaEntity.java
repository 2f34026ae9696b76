/*
 * Runs a stationary boss that a dream stage spawns for its singer. rise binds the singer, dream id
 * and scale, grows size and health for larger stages, places it at the centre and pushes
 * bystanders away. Each server tick it removes itself if the dream or singer is gone, keeps the
 * singer absorbed, flying and pinned at its middle, and then drives a small attack state machine
 * held in the synced DOING value. begin picks the next attack, the tick switch lands it after
 * WINDUP, and after WINDUP + 14 ticks it returns to IDLE for REST ticks. On death it ends the
 * dream through the tick queue, and the boss bar tracks the health ratio for players who can see
 * it.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.abilities.utauta.UtaDreamEnd;
import com.garrezo.inomissing.abilities.utauta.UtaDreams;
import com.garrezo.inomissing.abilities.utauta.UtaHelper;
import com.garrezo.inomissing.abilities.utauta.UtaParticles;
import com.garrezo.inomissing.abilities.utauta.UtaStage;
import com.garrezo.inomissing.entities.projectiles.UtaNoteShot;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Tot Musica's body: a boss bound to its singer's dream, attacking everyone else on the stage. */
public class UtaTotMusicaEntity extends Mob {

    public static final double HEALTH = 300.0D;
    /**
     * Radii are multiplied by scale where they are used and damages go through blow, so at scale 2
     * a strike covers 8 blocks, the strike range is 28 and a roar covers 28.
     */
    private static final float STRIKE = 26.0F;
    private static final double STRIKE_RADIUS = 4.0D;
    private static final double STRIKE_REACH = 14.0D;
    private static final float NOTE = 9.0F;
    private static final float ROAR = 12.0F;
    private static final double ROAR_RADIUS = 14.0D;
    /** Ticks from the start of an area attack until it lands. */
    private static final int WINDUP = 16;
    /** Rest after an attack before the next one starts. */
    private static final int REST = 24;
    /** Horizontal reach, per scale, of the shove when it rises. */
    private static final double RISE_CLEAR = 4.5D;

    /**
     * State values stored in DOING; the tick's switch treats any value other than STRIKING and
     * PLAYING as a roar.
     */
    public static final int IDLE = 0;
    public static final int STRIKING = 1;
    public static final int PLAYING = 2;
    public static final int ROARING = 3;

    /**
     * Synced so clients share the state; m_7350_ records when it changes, which doingFor uses.
     */
    private static final EntityDataAccessor<Integer> DOING = SynchedEntityData.m_135353_(UtaTotMusicaEntity.class,
            EntityDataSerializers.f_135028_);
    /** Modifier id for the extra health of a grown stage. */
    private static final UUID GROWN_HEALTH = UUID.fromString("5d6c1f0e-0a51-4b7e-9d3c-7e1b2a4f8c90");

    /**
     * Progress is set from health every server tick; players join and leave it as they start and
     * stop tracking the body, and it is cleared on removal.
     */
    private final ServerBossEvent bar = new ServerBossEvent(Component.m_237115_("entity.inomissing.tot_musica"),
            BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Looked up among online players each tick; it is also spared from attacks and cannot damage
     * the body.
     */
    @Nullable
    private UUID singer;
    /**
     * Looked up in UtaDreams each tick; a failed lookup removes the body.
     */
    @Nullable
    private UUID dream;
    /**
     * Also bounds the rising particles in sung, which run off the entity's own tick count.
     */
    public static final int RISE_TICKS = 40;
    /** Ticks until the next attack may begin; the first waits out the rise. */
    private int wait = RISE_TICKS;
    /** The stage's size — its size, health and damage follow it. */
    private int scale = 1;
    /** Ticks into the current attack. */
    private int acting;
    /** Attacks begun this fight; every fourth is a roar. */
    private int attacks;
    /**
     * Prey's position when a strike begins, kept so the strike lands where the prey stood rather
     * than where it moved.
     */
    @Nullable
    private Vec3 mark;
    /** Tick at which DOING last changed. */
    private int since;

    public UtaTotMusicaEntity(EntityType<? extends UtaTotMusicaEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_19811_ = true;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    /** Places it at the dream's centre for its singer, grown to the stage's size. */
    public void rise(ServerPlayer singer, UUID stage, Vec3 centre, int scale) {
        this.singer = singer.m_20148_();
        this.dream = stage;
        this.scale = scale;
        // At scale 1 nothing is grown. Otherwise the health modifier adds factor − 1 of the base,
        // so if factorOf returned 2 the maximum would become 600; health is then refilled to that
        // new maximum.
        if (scale > 1) {
            this.m_21051_(AkumaAttributes.SIZE.get()).m_22100_(scale);
            this.m_21051_(Attributes.f_22276_).m_22125_(new AttributeModifier(GROWN_HEALTH, "Its stage's size",
                    AkumaSize.factorOf(scale, AkumaSize.Family.HEALTH) - 1.0D, AttributeModifier.Operation.MULTIPLY_BASE));
            this.m_21153_(this.m_21233_());
            this.m_6210_();
        }
        // Facing and body and head yaw are set together so it appears already turned the same way.
        this.m_7678_(centre.f_82479_, centre.f_82480_, centre.f_82481_, 180.0F, 0.0F);
        this.f_20883_ = this.f_20885_ = this.m_146908_();
        // Shove everyone nearby (but the singer and sleepers) away from where it appears.
        double clear = RISE_CLEAR * scale;
        for (LivingEntity caught : singer.m_284548_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(clear, 0.0D, clear),
                other -> other != singer && other != this && !(other instanceof UtaSleeperEntity))) {
            // Horizontal direction away from the centre; anyone standing almost exactly on the
            // centre (squared length ≤ 0.0001) is pushed along −z instead, so the shove always has
            // a direction.
            Vec3 away = caught.m_20182_().m_82546_(centre).m_82542_(1.0D, 0.0D, 1.0D);
            AkumaMotion.shoveAlong(caught, away.m_82556_() > 0.0001D ? away : new Vec3(0.0D, 0.0D, -1.0D), 1.3D, 0.5D);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DOING, IDLE);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Runs on both sides whenever DOING is set or synced; if it changed at tick 100,
        // doingFor(0.5) at tick 106 gives 6.5.
        if (DOING.equals(key)) {
            this.since = this.f_19797_;
        }
    }

    public int doing() {
        return this.f_19804_.m_135370_(DOING);
    }

    /** Ticks since the state last changed. */
    public float doingFor(float partialTicks) {
        return this.f_19797_ - this.since + partialTicks;
    }

    @Override
    protected void m_8099_() {
        // No AI goals; the tick drives everything.
    }

    /** Everyone it may hit — the stage minus itself, its singer, the absorbed, spectators, creative players and sleepers in grace. */
    private List<LivingEntity> everyone(ServerLevel level, UtaDreams.Dream stage) {
        // The search box comes from the stage's centre and scale, so anyone outside the stage is
        // never targeted.
        return level.m_6443_(LivingEntity.class, UtaStage.box(stage.centre, stage.scale),
                living -> living != this && living.m_6084_() && !living.m_20148_().equals(this.singer)
                        && !living.m_21023_(MissingEffects.UTA_ABSORBED.get()) && !living.m_5833_()
                        && !(living instanceof Player player && player.m_7500_())
                        && !(living instanceof UtaSleeperEntity sleeping && sleeping.inGrace()));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All logic below is server-only; clients only run the base tick.
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        UtaDreams.Dream stage = UtaDreams.byId(this.dream);
        ServerPlayer singing = this.singer == null ? null : level.m_7654_().m_6846_().m_11259_(this.singer);
        // The singer must be online and in this same level; otherwise the body discards itself
        // before touching anyone.
        if (stage == null || singing == null || singing.m_9236_() != level) {
            this.m_146870_();
            return;
        }
        this.bar.m_142711_(this.m_21223_() / this.m_21233_());
        // Renewed every tick for 10 ticks, so the effect lasts while the body lives and lapses
        // shortly after; it also keeps the singer out of everyone.
        singing.m_7292_(new MobEffectInstance(MissingEffects.UTA_ABSORBED.get(), 10, 0, false, false, false));
        Vec3 above = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D);
        // Keep the singer flying and held at its middle.
        if (!singing.m_150110_().f_35935_) {
            singing.m_150110_().f_35936_ = true;
            singing.m_150110_().f_35935_ = true;
            singing.m_6885_();
        }
        // Teleports only once the singer drifts more than 1 block (squared distance above 1);
        // velocity and fall distance are cleared each tick regardless.
        if (singing.m_20182_().m_82557_(above) > 1.0D) {
            singing.m_6021_(above.f_82479_, above.f_82480_, above.f_82481_);
        }
        singing.m_20256_(Vec3.f_82478_);
        singing.f_19789_ = 0.0F;
        this.sung(level, singing);

        List<LivingEntity> others = this.everyone(level, stage);
        // Nearest by squared distance; null when nobody on the stage can be hit, which also blocks
        // any new attack.
        LivingEntity prey = others.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
        // While idle, the body turns toward the nearest prey.
        if (prey != null && this.doing() == IDLE) {
            Vec3 toward = prey.m_20182_().m_82546_(this.m_20182_());
            // atan2(−dx, dz) gives yaw 0 for prey due +z and −90° for prey due +x.
            this.m_146922_((float) Math.toDegrees(Math.atan2(-toward.f_82479_, toward.f_82481_)));
            this.f_20883_ = this.f_20885_ = this.m_146908_();
        }

        if (this.doing() == IDLE) {
            // wait keeps falling below zero while there is no prey, so an attack starts on the
            // first tick someone appears; the early return keeps acting frozen while idle.
            if (--this.wait <= 0 && prey != null) {
                this.begin(level, others, prey);
            }
            return;
        }
        // begin resets acting to 0, so the first active tick counts as 1 and WINDUP lands on the
        // 16th.
        this.acting++;
        switch (this.doing()) {
            case STRIKING -> {
                // The strike lands once, on tick 16, at the stored mark with shove 0.9.
                if (this.acting == WINDUP && this.mark != null) {
                    this.land(level, others, this.mark, STRIKE_RADIUS * this.scale, STRIKE, 0.9D);
                    level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.6F);
                }
            }
            case PLAYING -> {
                // One note every third tick at a random target.
                if (this.acting >= 6 && this.acting % 3 == 0 && !others.isEmpty()) {
                    LivingEntity target = others.get(this.f_19796_.m_188503_(others.size()));
                    UtaNoteShot shot = MissingProjectiles.UTA_NOTE_SHOT.get().m_20615_(level);
                    if (shot != null) {
                        shot.fire(this, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D), 1.2F, this.blow(NOTE));
                        level.m_7967_(shot);
                        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12216_.m_203334_(),
                                SoundSource.HOSTILE, 2.0F, 0.5F + this.f_19796_.m_188501_());
                    }
                }
            }
            default -> {
                if (this.acting == WINDUP) {
                    // The roar is centred on the body itself and pushes harder, with shove 1.4.
                    this.land(level, others, this.m_20182_(), ROAR_RADIUS * this.scale, ROAR, 1.4D);
                    level.m_5594_(null, this.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 3.0F, 0.5F);
                }
            }
        }
        // Every attack lasts 30 ticks; the next can begin on the 24th idle tick after it.
        if (this.acting >= WINDUP + 14) {
            this.f_19804_.m_135381_(DOING, IDLE);
            this.wait = REST;
        }
    }

    /**
     * Particle timeline keyed to the entity's tick count: rising smoke for the first 40 ticks,
     * notes from the singer on ticks 1–9, waves on even ticks 32–38 and flames every third tick.
     */
    private void sung(ServerLevel level, ServerPlayer singer) {
        float scale = this.scale;
        int tick = this.f_19797_;
        if (tick < RISE_TICKS) {
            // Smoke and dark notes around it while it rises.
            level.m_8767_(ParticleTypes.f_123769_, this.m_20185_(),
                    this.m_20186_() + 0.5D * scale, this.m_20189_(), 6, 2.0D * scale, 0.2D, 2.0D * scale, 0.1D);
            UtaParticles.darkNotes(level, this.m_20182_().m_82520_(0.0D, 0.5D * scale, 0.0D), 2, 2.0D,
                    new Vec3(0.0D, 0.06D, 0.0D), scale);
        }
        // Notes drift from the singer towards its mouth.
        if (tick >= 1 && tick <= 9) {
            Vec3 mouth = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.55D, 0.0D);
            Vec3 hand = singer.m_20182_().m_82520_(0.0D, singer.m_20206_() * 0.5D, 0.0D);
            // Drift velocity is the hand-to-mouth gap over 12 × scale; 6 blocks apart at scale 1
            // gives 0.5 per tick.
            UtaParticles.darkNotes(level, hand, 2, 0.3D, mouth.m_82546_(hand).m_82490_(1.0D / 12.0D / scale), scale);
        }
        // Near the end of the rise it sends dark waves out the way it faces.
        if (tick >= RISE_TICKS - 8 && tick < RISE_TICKS && tick % 2 == 0) {
            Vec3 at = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.78D, 0.0D);
            Vec3 facing = Vec3.m_82498_(0.0F, this.m_146908_());
            UtaParticles.darkWave(level, at, facing.m_82490_(0.16D), scale);
            UtaParticles.darkNotes(level, at, 5, 0.4D, facing.m_82490_(0.1D), scale);
        }
        // Flames circling its body.
        if (tick % 3 == 0) {
            // The angle advances 0.04 rad per tick plus one of six random 60° offsets, placed at
            // 0.32 of the width and 0.62 of the height.
            double angle = tick * 0.04D + this.f_19796_.m_188503_(6) * Math.PI / 3.0D;
            UtaParticles.flame(level, this.m_20182_().m_82520_(
                    Math.cos(angle) * 0.32D * this.m_20205_(), this.m_20206_() * 0.62D, Math.sin(angle) * 0.32D * this.m_20205_()), scale);
        }
    }

    private void begin(ServerLevel level, List<LivingEntity> others, LivingEntity prey) {
        this.acting = 0;
        this.attacks++;
        // Every fourth attack roars. Otherwise odd-numbered attacks strike when the prey is within
        // 14 × scale (squared comparison), and the rest play; with prey in reach this gives
        // strike, play, strike, roar, and with prey out of reach play, play, play, roar.
        if (this.attacks % 4 == 0) {
            this.f_19804_.m_135381_(DOING, ROARING);
        } else if (this.m_20280_(prey) <= STRIKE_REACH * STRIKE_REACH * this.scale * this.scale && this.attacks % 2 == 1) {
            this.mark = prey.m_20182_();
            this.f_19804_.m_135381_(DOING, STRIKING);
            UtaHelper.notes(level, this.mark.m_82520_(0.0D, 0.2D, 0.0D), 16, STRIKE_RADIUS * this.scale * 0.6D);
        } else {
            this.f_19804_.m_135381_(DOING, PLAYING);
        }
        // The same cue sounds at the start of every attack.
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12169_.m_203334_(), SoundSource.HOSTILE, 3.0F, 0.5F);
    }

    /** A dark cast landing: hits everyone inside, shoved away from its centre. */
    private void land(ServerLevel level, List<LivingEntity> others, Vec3 centre, double radius, float damage, double shove) {
        for (LivingEntity other : others) {
            // Only entities that actually take the hit are shoved; anyone immune or invulnerable
            // stays put.
            if (other.m_20182_().m_82557_(centre) <= radius * radius
                    && other.m_6469_(this.m_269291_().m_269333_(this), this.blow(damage))) {
                Vec3 away = other.m_20182_().m_82546_(centre).m_82542_(1.0D, 0.0D, 1.0D);
                // With a zero horizontal offset from the centre, the push falls back to the
                // direction from the body.
                AkumaMotion.shoveAlong(other, away.m_82556_() > 0.0001D ? away : other.m_20182_().m_82546_(this.m_20182_()), shove, 0.4D);
            }
        }
        // Wave particles are sized to the hit radius, for example 4 / 1.2 ≈ 3.3 for a scale-1
        // strike.
        UtaParticles.darkWave(level, centre.m_82520_(0.0D, 0.30D, 0.0D), Vec3.f_82478_, (float) radius / 1.2F);
        UtaParticles.keys(level, centre.m_82520_(0.0D, 0.30D, 0.0D), 12, this.scale);
    }

    /** Tot Musica scales with its stage — and strikes accordingly. */
    private float blow(float strength) {
        // The base strength times the stage's damage factor for this scale.
        return strength * AkumaSize.factorOf(this.scale, AkumaSize.Family.DAMAGE);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Its singer cannot hurt it.
        Entity attacker = source.m_7639_();
        // Damage with no attacker entity is handled normally.
        if (attacker != null && attacker.m_20148_().equals(this.singer)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Runs once, server-side, before the body is gone.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) {
            return;
        }
        UtaHelper.notes(level, this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.45D, 0.0D), 80, 4.0D * this.scale);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12556_, SoundSource.HOSTILE, 2.0F, 0.7F);
        // The stage is read before discarding, and its end is queued through AkumaTickQueue rather
        // than run inside this death callback.
        UtaDreams.Dream stage = UtaDreams.byId(this.dream);
        this.m_146870_();
        if (stage != null) {
            AkumaTickQueue.run(() -> UtaDreamEnd.end(level.m_7654_(), stage, UtaDreams.End.TOT_MUSICA_BEATEN));
        }
    }

    @Override
    protected void m_6153_() {
        // No death animation; it is removed at once.
        this.m_146870_();
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        this.bar.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bar.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bar.m_6539_(player);
    }

    /**
     * These overrides return false or do nothing, so the body takes no part in the matching base
     * behaviours.
     */
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    protected void m_6668_(DamageSource source) {
    }

    @Override
    // It never despawns.
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_20068_() {
        // It hovers; gravity never applies.
        return true;
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A reloaded body has no dream and removes itself on its next tick.
        this.dream = null;
    }
}

/*
 * Runs a summoned fighting ally tied to an owner's UUID. form() sets its stats, owner and
 * lifetime. Each server tick then counts that lifetime down and plays a materialising phase for
 * the first BORN ticks. After that the soldier fights in melee, and fat soldiers also fire note
 * shots. Death is intercepted: while reforms remain, the soldier becomes an invulnerable, AI-less
 * scattered shell that revives after SCATTER_TICKS; otherwise it is discarded in a burst of notes.
 * The FAT, SCATTERED and AIMING values are synced so the client can render them, and target choice
 * and incoming hits both pass through mayFight, which defers to the owner's allegiances.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.abilities.utauta.NoteSoldiersAbility;
import com.garrezo.inomissing.abilities.utauta.UtaHelper;
import com.garrezo.inomissing.abilities.utauta.UtaParticles;
import com.garrezo.inomissing.entities.projectiles.UtaNoteShot;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A note soldier summoned by the Note Soldiers ability. When it dies it
 * scatters and reforms, up to {@value #REFORMS} times, before leaving for good.
 * Fat soldiers also fire note shots at their target.
 */
public class UtaNoteSoldierEntity extends SummonedAllyEntity {
    /**
     * Synced so the client can tell a fat soldier apart; only form() and loading write it.
     */
    private static final EntityDataAccessor<Boolean> FAT = SynchedEntityData
            .m_135353_(UtaNoteSoldierEntity.class, EntityDataSerializers.f_135035_);
    /**
     * The server sets this in scatter() and clears it when the countdown ends, and the client
     * reacts to each change in the data-update hook.
     */
    private static final EntityDataAccessor<Boolean> SCATTERED = SynchedEntityData
            .m_135353_(UtaNoteSoldierEntity.class, EntityDataSerializers.f_135035_);
    // Ticks left in the aiming pose.
    private static final EntityDataAccessor<Integer> AIMING = SynchedEntityData
            .m_135353_(UtaNoteSoldierEntity.class, EntityDataSerializers.f_135028_);

    /** Cap on reforms. */
    private static final int REFORMS = 2;
    /** Ticks a scattered soldier waits before he stands again. */
    public static final int SCATTER_TICKS = 60;
    /** Ticks a soldier is materialising, not fighting. */
    public static final int BORN = 14;
    /** Client clock: set when the soldier scatters or reforms. */
    public int scatteredAt = -1000;
    /**
     * Client tickCount when SCATTERED last turned false. The -1000 start gives a large gap against
     * tickCount before any change arrives.
     */
    public int reformedAt = -1000;
    /** Ticks between shots. */
    private static final int SHOT_EVERY = 50;

    /** Ticks the aiming pose holds after a shot. */
    private static final int AIM_TICKS = 12;

    /**
     * Remaining lifetime in ticks, set by form(). The server tick decrements it and hands it to
     * SummonedAllies.shouldLeave.
     */
    private int life;
    /**
     * Deaths still turned into scatters. With REFORMS at 2, the first two deaths scatter and the
     * third discards the soldier.
     */
    private int reforms = REFORMS;
    /** Countdown while scattered. */
    private int scattered;
    /** Ticks since the last shot. */
    private int sinceShot;

    public UtaNoteSoldierEntity(EntityType<? extends UtaNoteSoldierEntity> pType, Level pLevel) {
        super(pType, pLevel);
        // Steps up full blocks.
        this.m_274367_(1.0F);
    }

    /**
     * Default attributes for the entity type, on top of the tamable base set: thin-soldier values
     * of 24 health, 0.34 speed, 7 attack, 2 armor and 48 follow range. form() rewrites health and
     * attack for every soldier, and speed and armor for fat ones.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    /** Stand the soldier up under the caster's control for a set life. */
    public void form(LivingEntity owner, Vec3 at, int life, boolean fat) {
        // Tame first and record the owner's UUID, so owner lookups, the owner-based target goals
        // and mayFight all see the caster from the start.
        this.m_7105_(true);
        this.m_21816_(owner.m_20148_());
        SummonedAllies.prepare(this);
        this.f_19804_.m_135381_(FAT, fat);
        // Scale from the owner's awakening. For example, a factor of 1.5 gives a fat soldier
        // 40*1.5 = 60 health and 5*1.5 = 7.5 attack, and a thin one 36 health and 10.5 attack.
        double awakened = NoteSoldiersAbility.awakenedFactor(owner);
        this.m_21051_(Attributes.f_22276_).m_22100_((fat ? 40.0D : 24.0D) * awakened);
        this.m_21051_(Attributes.f_22281_).m_22100_((fat ? 5.0D : 7.0D) * awakened);
        if (fat) {
            this.m_21051_(Attributes.f_22279_).m_22100_(0.27D);
            this.m_21051_(Attributes.f_22284_).m_22100_(6.0D);
        }
        // Refill health after the maximum changed; otherwise health would keep its value from
        // creation instead of the new maximum.
        this.m_21153_(this.m_21233_());
        this.life = life;
        // Placed at the given point, facing the owner's yaw with level pitch.
        this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, owner.m_146908_(), 0.0F);
        // Marked persistent so it is not despawned for distance; it ends through life, the owner
        // checks or death.
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Each accessor must be registered here with its default before get or set can use it.
        this.f_19804_.m_135372_(FAT, false);
        this.f_19804_.m_135372_(SCATTERED, false);
        this.f_19804_.m_135372_(AIMING, 0);
    }

    public boolean isFat() {
        return this.f_19804_.m_135370_(FAT);
    }

    public boolean isScattered() {
        return this.f_19804_.m_135370_(SCATTERED);
    }

    /** Ticks left in the aiming pose. */
    public int aiming() {
        return this.f_19804_.m_135370_(AIMING);
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        // The inherited lookup is tried first. When it finds nothing but a UUID is stored, the
        // server level is searched by UUID, so owners the inherited lookup misses are still found.
        // On the client the fallback yields null.
        LivingEntity resolved = super.m_269323_();
        if (resolved != null || this.m_21805_() == null) {
            return resolved;
        }
        return this.m_9236_() instanceof ServerLevel server
                && server.m_8791_(this.m_21805_()) instanceof LivingEntity entity
                        ? entity : null;
    }

    public boolean sameOwner(UtaNoteSoldierEntity other) {
        // False whenever this soldier has no owner UUID, so ownerless soldiers never count as
        // allies of each other.
        return this.m_21805_() != null && this.m_21805_().equals(other.m_21805_());
    }

    /* AI: fight the owner's enemies, never the owner's allies. */

    private boolean mayFight(@Nullable LivingEntity target) {
        // With no resolvable owner this returns false for everyone. That stops all targeting, and
        // it also makes the hurt filter ignore every living attacker except a UtaTotMusicaEntity.
        LivingEntity owner = this.m_269323_();
        if (owner == null || target == null || target == owner) {
            return false;
        }
        // Soldiers of the same owner and any UtaTotMusicaEntity are excluded before the
        // ability-wide rule in UtaHelper is asked.
        if (target instanceof UtaNoteSoldierEntity other && this.sameOwner(other))
            return false;
        if (target instanceof UtaTotMusicaEntity)
            return false;
        return UtaHelper.mayFight(owner, target, NoteSoldiersAbility.INSTANCE.get());
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence: float in water, chase in melee at 1.25 speed, follow the
        // owner, then look at players.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25D, true));
        this.f_21345_.m_25352_(3, new SizedFollowOwnerGoal(this, 1.1D, 8.0D, 3.0D, false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));

        // Targets come, in order, from whoever hurts the owner, whoever the owner hurts, and
        // whoever hurt this soldier. Last comes the nearest living entity that mayFight accepts,
        // scanned on a random interval of 10 with no sight or reach requirement.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this)
        {
            @Override
            public boolean m_8036_()
            {
                // The retaliation goal only starts when the last attacker passes mayFight, so hits
                // from allies do not turn the soldier on them.
                return UtaNoteSoldierEntity.this.mayFight(UtaNoteSoldierEntity.this.m_21188_()) && super.m_8036_();
            }
        });
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false,
                false, this::mayFight));
    }

    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner)
    {
        // The owner-based target goals consult this hook, so they too are limited by mayFight; the
        // owner argument goes unused.
        return this.mayFight(target);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The inherited tick runs on both sides; everything after this drives synced flags and
        // particles and is server-only.
        if (!(this.m_9236_() instanceof ServerLevel level))
            return;
        LivingEntity owner = this.m_269323_();
        // Lifetime drains every server tick, even while forming or scattered, so time spent
        // scattered still counts toward expiry.
        this.life--;
        // Leaving is checked before anything else, so a soldier whose owner is gone or no longer
        // keeps it vanishes even mid-formation.
        if (SummonedAllies.shouldLeave(owner, this.life) || !UtaHelper.keeps(owner, this)) {
            this.goForGood();
            return;
        }
        // Materialising: no target, no AI, glitter spiralling up.
        if (this.forming()) {
            this.m_6710_(null);
            // AI stays off for the whole materialising phase; the tick that reaches BORN turns it
            // back on.
            this.m_21557_(true);
            float size = AkumaSpawnSize.get(this);
            // Glitter starts at tick 6, with two particles half a turn apart circling inward and
            // rising. At tick 6 the radius is 1.6 widths at foot height; at tick 13 it is (1 -
            // 7/8*0.6)*1.6 = 0.76 widths at 7/8 of the height.
            if (this.f_19797_ >= 6) {
                for (int i = 0; i < 2; i++) {
                    double a = this.f_19797_ * 0.9 + i * Math.PI;
                    double r = (1.0 - (this.f_19797_ - 6) / 8.0 * 0.6) * this.m_20205_() * 1.6;
                    UtaParticles.glitter(level, this.m_20182_().m_82520_(Math.cos(a) * r,
                            this.m_20206_() * (this.f_19797_ - 6) / 8.0, Math.sin(a) * r),
                            new Vec3(0, 0.02, 0), 16764480, 0.26F, 8, size);
                }
            }
            return;
        }
        // First tick standing: wake the AI.
        if (this.f_19797_ == BORN) {
            this.m_21557_(false);
            this.stood(level);
        }
        // The aiming countdown runs before the scattered check, so a pose set by a shot still runs
        // out while scattered.
        int aim = this.aiming();
        if (aim > 0)
            this.f_19804_.m_135381_(AIMING, aim - 1);
        // While scattered the soldier drops its target and only counts down; it reforms 60 ticks
        // after scatter().
        if (this.isScattered()) {
            this.m_6710_(null);
            if (--this.scattered <= 0) {
                // Countdown over: reform and stand again.
                this.f_19804_.m_135381_(SCATTERED, false);
                // Undo scatter()'s invulnerability and frozen AI together with the flag, so the
                // reformed soldier can be hurt and fight again.
                this.m_20331_(false);
                this.m_21557_(false);
                this.stood(level);
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_12214_.m_203334_(),
                        SoundSource.HOSTILE, 1.0F, 1.4F);
            }
            return;
        }
        LivingEntity target = this.m_5448_();
        // sinceShot only grows for fat soldiers, and it grows with or without a target. Once it
        // passes 50, the soldier fires on the first tick that a live, visible target stands in
        // range.
        if (this.isFat() && ++this.sinceShot >= SHOT_EVERY && target != null
                && target.m_6084_() && this.m_142582_(target)) {
            double dist = this.m_20280_(target);
            // Squared distance, so 16 to 324 means between 4 and 18 blocks. At 4 blocks or less no
            // shot fires and sinceShot keeps climbing.
            if (dist > 16.0D && dist < 324.0D) {
                this.sinceShot = 0;
                // Hold the aiming pose for the shot.
                this.f_19804_.m_135381_(AIMING, AIM_TICKS);
                UtaNoteShot shot = MissingProjectiles.UTA_NOTE_SHOT.get().m_20615_(level);
                if (shot != null) {
                    // Aimed at 60% of the target's height, at speed 1.1, with the owner-scaled
                    // damage from noteDamage().
                    shot.fire(this, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0),
                            1.1F, this.noteDamage());
                    level.m_7967_(shot);
                    // The burst sits one body width ahead of the eyes along the look direction and
                    // a quarter of the height lower.
                    UtaParticles.signBurst(level, this.m_146892_().m_82549_(this.m_20154_()
                            .m_82490_(this.m_20205_())).m_82520_(0, -this.m_20206_() * 0.25, 0),
                            3, 0.05, 6, AkumaSpawnSize.get(this));
                    level.m_5594_(null, this.m_20183_(), SoundEvents.f_12170_.m_203334_(),
                            SoundSource.HOSTILE, 1.0F, 1.2F);
                }
            }
        }
    }

    /** Down but not out: scatter, to reform later. */
    private void scatter(ServerLevel server) {
        // Each scatter spends one reform. The countdown restarts and health is refilled, so the
        // soldier reforms at full strength.
        this.reforms--;
        this.scattered = SCATTER_TICKS;
        this.m_21153_(this.m_21233_());
        this.f_19804_.m_135381_(SCATTERED, true);
        // The scattered form takes no damage and has no AI.
        this.m_20331_(true);
        this.m_21557_(true);
        this.m_6710_(null);
        // Motion, fire and effects are cleared so nothing keeps acting on the shell while it
        // waits.
        this.m_20256_(Vec3.f_82478_);
        this.m_20095_();
        this.m_21219_();
        Vec3 center = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);
        float size = AkumaSpawnSize.get(this);
        UtaParticles.signBurst(server, center, 14, 0.07, 16, size);
        UtaParticles.shards(server, center, 6, size);
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12218_.m_203334_(),
                SoundSource.HOSTILE, 1.2F, 0.6F);
    }

    /** A burst of notes as the soldier stands, after forming or reforming. */
    private void stood(ServerLevel server) {
        // Shared by the first standing tick and every reform.
        Vec3 center = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);
        float size = AkumaSpawnSize.get(this);
        UtaParticles.signBurst(server, center, 10, 0.1, 12, size);
        UtaParticles.glitterBurst(server, center, 4, 0.1, 16764480, 12, size);
    }

    /** True while materialising. */
    public boolean forming() {
        // Based on tickCount counting up from creation, so ticks 0 through 13 count as forming.
        return this.f_19797_ < BORN;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Only the client stamps these times, using its own tickCount at the moment the synced
        // flag changes.
        if (SCATTERED.equals(key) && this.m_9236_().m_5776_()) {
            if (this.isScattered())
                this.scatteredAt = this.f_19797_;
            else
                this.reformedAt = this.f_19797_;
        }
    }

    public int life() {
        return this.life;
    }

    /** Leave for good in a burst of notes. */
    public void goForGood() {
        // The removal check means only the first call bursts notes and discards. Later calls from
        // death, the death tick or the server tick do nothing.
        if (this.m_9236_() instanceof ServerLevel server && !this.m_213877_()) {
            UtaHelper.notes(server, this.m_20182_().m_82520_(0, 0.9, 0), 16, 0.7);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Scattered or forming soldiers take no damage.
        if (this.isScattered() || this.forming())
            return false;
        // Hits from the owner or the owner's allies are ignored.
        if (source.m_7639_() instanceof LivingEntity attacker && !(attacker instanceof UtaTotMusicaEntity)
                && (this.m_21830_(attacker) || !this.mayFight(attacker)))
            return false;
        // Only hits past both filters reach normal damage. Attackers that are not living entities
        // skip the ally filter, and UtaTotMusicaEntity attackers always pass it.
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Replaces normal death handling: the inherited death logic never runs, and the soldier is
        // either healed into the scattered shell or discarded.
        if (!(this.m_9236_() instanceof ServerLevel server) || this.m_213877_())
            return;
        if (this.reforms > 0)
            this.scatter(server);
        else
            this.goForGood();
    }

    @Override
    protected void m_6153_() {
        // The death-animation tick just discards the soldier, so no corpse lingers.
        this.goForGood();
    }

    // Scattered or forming soldiers can't be picked or pushed.
    @Override
    public boolean m_6087_() {
        return !this.isScattered() && !this.forming() && super.m_6087_();
    }

    @Override
    public boolean m_6094_() {
        return !this.isScattered() && !this.forming() && super.m_6094_();
    }

    @Override
    public boolean m_6573_(Player player) {
        // Soldiers can never be leashed.
        return false;
    }

    /**
     * Empty, so a soldier drops no loot.
     */
    @Override
    protected void m_6668_(DamageSource source) {
    }

    /** Damage of one note shot, scaled by the owner's awakening. */
    public float noteDamage() {
        // Read from the owner when each shot fires; for example, a factor of 1.5 gives 6 damage
        // per shot.
        return (float) (4.0D * NoteSoldiersAbility.awakenedFactor(this.m_269323_()));
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // The sound plays only when the melee hit lands.
        boolean hit = super.m_7327_(entity);
        if (hit)
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12316_,
                    SoundSource.HOSTILE, 0.7F, 1.3F);
        return hit;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saves lifetime, fat flag and scatter countdown; health, owner and position go through
        // the inherited save.
        tag.m_128405_("UtaLife", this.life);
        tag.m_128379_("UtaFat", this.isFat());
        tag.m_128405_("UtaScattered", this.scattered);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // reforms and sinceShot are not saved, so after a reload the soldier has its full reforms
        // again. A scattered soldier stays scattered, so its countdown still ends its invulnerability.
        this.life = tag.m_128451_("UtaLife");
        this.f_19804_.m_135381_(FAT, tag.m_128471_("UtaFat"));
        this.scattered = tag.m_128451_("UtaScattered");
        // The SCATTERED flag is rebuilt from the saved countdown rather than stored separately.
        this.f_19804_.m_135381_(SCATTERED, this.scattered > 0);
    }
}

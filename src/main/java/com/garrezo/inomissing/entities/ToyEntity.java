/*
 * Turns a living creature into a tamable toy that fights beside its maker and later turns back
 * into the creature it was. become snapshots the target's saved data, name and position along with
 * the maker's identity, deadline and curse generation. The tick checks that snapshot every 20
 * ticks and calls revert once the curse is spent or timed out. Dying spawns the stored body back
 * and kills it with the same source. The synced kind, tint and variant drive the hitbox and look,
 * and every snapshot field goes through save and load.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.inomissing.abilities.hobihobi.HobiCurseData;
import com.garrezo.inomissing.abilities.hobihobi.HobiHelper;
import com.garrezo.inomissing.abilities.hobihobi.HobiParticles;
import com.garrezo.inomissing.util.Awakened;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Hobi Hobi: a creature turned into a toy.
 *
 * <p>The toy keeps the original entity's NBT and name, and turns back into it
 * when the curse ends: when its maker's curse generation changes, when a player
 * maker is offline or the deadline has passed, or when a non-player maker's
 * curse is over. Killing the toy restores the original and kills it with the
 * same damage source.
 */
public class ToyEntity extends SummonedAllyEntity {
    /** Ticks between curse and contract checks. */
    private static final int CURSE_CHECK = 20;

    /** Share of the base value added to health and damage while the owner is awakened. */
    private static final double AWAKENED_SHARE = 0.5;

    /** How the toy is dressed, and its hitbox size. */
    public enum Kind {
        /**
         * The ordinal is what gets synced and saved, so reordering or inserting constants changes
         * the kind of every existing toy.
         */
        SOLDIER(0.5F, 1.0F),
        PLUSH(0.8F, 0.8F),
        WINDUP(0.7F, 0.9F),
        BEAR(0.6F, 0.85F),
        DUCK(0.6F, 0.75F),
        PUPPET(0.6F, 1.2F),
        ROCKING_HORSE(0.9F, 1.4F),
        ROBOT(0.65F, 1.35F);

        final EntityDimensions size;

        Kind(float width, float height) {
            this.size = EntityDimensions.m_20395_(width, height);
        }

        /**
         * Out-of-range indices fall back to SOLDIER, so a corrupt or old saved value still yields
         * a hitbox: with eight kinds, 8 or -1 both give SOLDIER.
         */
        static Kind of(int index) {
            return index >= 0 && index < values().length ? values()[index] : SOLDIER;
        }
    }

    /**
     * Fixed id so strengthen can find, remove and re-add the same modifier instead of stacking new
     * ones.
     */
    private static final UUID AWAKENED = UUID.fromString("5d0a7c34-61be-4f92-8e1d-3c7b5a9f2e48");

    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(ToyEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TINT = SynchedEntityData.m_135353_(ToyEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(ToyEntity.class,
            EntityDataSerializers.f_135028_);
    /** Number of texture variants. */
    public static final int VARIANTS = 3;

    /**
     * Saved data of the creature the toy was made from, or null once it has been restored on
     * death.
     */
    @Nullable
    private CompoundTag original;
    @Nullable
    private UUID maker;
    /**
     * Maker's curse generation at creation; any later difference marks the curse as spent.
     */
    private long generation;
    private boolean makerIsPlayer;
    /**
     * Long.MAX_VALUE means the deadline can never be reached.
     */
    private long until = Long.MAX_VALUE;
    private Component originalName = Component.m_237119_();

    public ToyEntity(EntityType<? extends ToyEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The health and damage bases here are what strengthen's half bonus is computed from: 8 health
     * becomes 12 and 2 damage becomes 3.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    /**
     * Mints the toy from its target. The caster, its curse deadline and its current
     * curse generation are snapshotted here.
     */
    public void become(LivingEntity target, LivingEntity caster, Kind kind, int tint, CompoundTag original) {
        // If the caster has no server, the generation is 0 and later checks compare against that.
        this.original = original;
        this.maker = caster.m_20148_();
        this.makerIsPlayer = caster instanceof Player;
        this.until = HobiHelper.until(caster);
        if (caster.m_20194_() != null) {
            this.generation = HobiCurseData.get(caster.m_20194_()).generation(caster.m_20148_());
        } else {
            this.generation = 0;
        }
        this.originalName = target.m_7755_();
        this.f_19804_.m_135381_(KIND, kind.ordinal());
        this.f_19804_.m_135381_(TINT, tint);
        this.f_19804_.m_135381_(VARIANT, this.f_19796_.m_188503_(VARIANTS));

        this.m_7678_(target.m_20185_(), target.m_20186_(), target.m_20189_(),
                target.m_146908_(), target.m_146909_());
        this.m_5616_(target.m_6080_());
        // Refreshing dimensions after setting KIND makes the hitbox match the chosen kind at once.
        this.m_21530_();
        this.m_6210_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(KIND, Kind.SOLDIER.ordinal());
        this.f_19804_.m_135372_(TINT, 0xE8DCC8);
        this.f_19804_.m_135372_(VARIANT, 0);
    }

    /**
     * Lower numbers win: the toy floats, then attacks, then follows its owner. Target selection
     * prefers whoever hurt the owner, then the owner's target, then its own attacker.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(4, new SizedFollowOwnerGoal(this, 1.1, 6.0, 2.0, false));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    public Kind getKind() {
        return Kind.of(this.f_19804_.m_135370_(KIND));
    }

    public int getTint() {
        return this.f_19804_.m_135370_(TINT);
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    @Nullable
    public UUID getMaker() {
        return this.maker;
    }

    /** Tames the toy to the player permanently and clears its current target and path. */
    public void bind(Player player) {
        this.m_7105_(true);
        this.m_21816_(player.m_20148_());
        this.until = Long.MAX_VALUE;
        this.strengthen();
        this.m_6710_(null);
        this.f_21344_.m_26573_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Checks run only on the server and only every CURSE_CHECK ticks. A toy with no maker
        // never reverts from here.
        if (!this.m_9236_().m_5776_() && this.f_19797_ % CURSE_CHECK == 0 && this.maker != null
                && this.m_20194_() != null) {
            boolean spent = HobiCurseData.get(this.m_20194_()).generation(this.maker) != this.generation;
            boolean timedOut;

            if (this.makerIsPlayer) {
                // A player maker must be online and the deadline not yet reached.
                ServerPlayer maker = this.m_20194_().m_6846_().m_11259_(this.maker);
                timedOut = (maker == null || this.m_20194_().m_129783_().m_46467_() >= this.until);
            } else {
                timedOut = HobiHelper.npcCurseOver(this.m_20194_(), this.maker, this.until);
            }
            if (spent || timedOut) {
                this.revert();
            }
        }
        // Runs even without a maker, so a bound toy's bonus follows its owner's awakened state.
        if (!this.m_9236_().m_5776_() && this.f_19797_ % CURSE_CHECK == 0) {
            this.strengthen();
        }
    }

    /** Sets the game time at which the toy reverts. */
    public void freeAt(long until) {
        this.until = until;
    }

    /**
     * Adds or removes the awakened bonus on health and attack damage, depending on
     * whether the owning player is awakened, keeping the health ratio.
     */
    private void strengthen() {
        // Without a tamed state, an owner id and a running server, curser stays null.
        ServerPlayer curser = this.m_21824_()
                && this.m_21805_() != null && this.m_20194_() != null
                ? this.m_20194_().m_6846_().m_11259_(this.m_21805_()) : null;

        AttributeInstance hp = this.m_21051_(Attributes.f_22276_);
        boolean awakened = Awakened.isAwakened(curser);

        // Nothing changes when the toy is dead or the bonus is already in the state wanted:
        // present exactly when awakened.
        if (!this.m_6084_() || awakened == (hp.m_22111_(AWAKENED) != null)) {
            return;
        }
        // Health is rescaled by ratio so toggling the bonus doesn't heal or hurt: at 6 of 8 the
        // ratio is 0.75, and with the bonus max health is 12, so health becomes 9.
        float ratio = this.m_21223_() / this.m_21233_();

        for (AttributeInstance attribute : new AttributeInstance[] {hp, this.m_21051_(Attributes.f_22281_)}) {
            // Removing first means the bonus never stacks, and leaving it off covers the
            // unawakened case.
            attribute.m_22120_(AWAKENED);
            if (awakened) {
                attribute.m_22125_(new AttributeModifier(AWAKENED, "Hobi Hobi awakened contract",
                        attribute.m_22115_() * AWAKENED_SHARE, AttributeModifier.Operation.ADDITION));
            }
        }
        this.m_21153_(this.m_21233_() * ratio);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Only a server-side death with a stored original spawns a body.
        if (!this.f_20890_ || !(this.m_9236_() instanceof ServerLevel level) || this.original == null) {
            return;
        }
        // Restore the original body and let it die from the same source.
        CompoundTag carry = this.original;
        // Clearing original before spawning means a repeat call cannot spawn the body twice.
        this.original = null;
        Entity restored = EntityType.m_20645_(carry, level, spawned -> {
            spawned.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.m_146908_(), this.m_146909_());
            return spawned;
        });
        if (restored == null) {
            return;
        }
        // If the add fails, a fresh UUID gets one more try; after a second failure no body is
        // left.
        if (!level.m_7967_(restored)) {
            restored.m_20084_(UUID.randomUUID());

            if (!level.m_7967_(restored)) {
                return;
            }
        }
        if (restored instanceof LivingEntity living) {
            if (source.m_7639_() instanceof Player player) {
                // Crediting the killing player on the restored body lets kill rewards go to them
                // as if they had killed it directly.
                living.m_6598_(player);
            }
            // Clear invulnerability frames so the killing blow lands.
            living.f_19802_ = 0;
            // Float.MAX_VALUE damage is meant to kill outright; if the body survives anyway, the
            // fallback below kills it.
            living.m_6469_(source, Float.MAX_VALUE);

            if (living.m_6084_()) {
                living.m_6074_();
            }
        } else {
            restored.m_6074_();
        }
    }

    /** Turns the toy back into the original entity and removes it. */
    public void revert() {
        // Client sides and toys that are already dead return here.
        if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_()) {
            return;
        }
        if (this.original != null) {
            Entity restored = EntityType.m_20645_(this.original, level, spawned -> {
                spawned.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        this.m_146908_(), this.m_146909_());
                return spawned;
            });

            // Only living bodies are moved to open space; other entities keep the toy's exact
            // position.
            if (restored instanceof LivingEntity living) {
                // Move the restored body to the nearest spot with room for its size.
                Vec3 loose = AkumaRoom.nearest(level, living,
                        living.m_6972_(living.m_20089_()), this.m_20182_(), 3);

                living.m_7678_(loose.f_82479_, loose.f_82480_, loose.f_82481_,
                        this.m_146908_(), this.m_146909_());
            }
            if (restored != null) {
                if (!level.m_7967_(restored)) {
                    // The UUID may still be in use; retry with a fresh one.
                    restored.m_20084_(UUID.randomUUID());

                    // When both adds fail, the method returns before the toy is removed, so the
                    // toy stays and the tick retries 20 ticks later.
                    if (!level.m_7967_(restored)) {
                        return;
                    }
                }
            }
        }
        // With no stored original, or if it fails to load, the toy is still removed with the same
        // effects, leaving no body behind.
        HobiParticles.cloud(level, this);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12016_, SoundSource.NEUTRAL, 1.0F, 0.6F);
        this.m_21455_(true, true);
        this.m_146870_();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        // Clients get KIND through the synced data, so the hitbox has to be refreshed here for
        // them to see the new size.
        if (KIND.equals(accessor)) {
            this.m_6210_();
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The size ignores the pose and depends only on the kind.
        return this.getKind().size;
    }

    @Override
    protected Component m_5677_() {
        // A toy made from a creature whose name text is empty falls back to the default name;
        // otherwise the name wraps the creature's name.
        return this.originalName.getString().isEmpty()
                ? super.m_5677_() : Component.m_237110_("entity.inomissing.toy.of", this.originalName);
    }

    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // Refuses the owner, toys and nutcrackers the owner owns, and anything mayBeSetOn rejects.
        return target != owner
                && (!(target instanceof ToyEntity toy) || !toy.m_21830_(owner))
                && (!(target instanceof NutcrackerEntity doll) || !doll.m_21830_(owner))
                && mayBeSetOn(target, owner);
    }

    /**
     * Whether a toy may be set on the target: never on something the setter owns,
     * and a player only if the setting player can harm them.
     */
    public static boolean mayBeSetOn(LivingEntity target, LivingEntity setter) {
        if (target instanceof OwnableEntity owned && setter.m_20148_().equals(owned.m_21805_())) {
            return false;
        }
        // A non-player target, or a target set on by a non-player, is allowed here unless the
        // setter owns it.
        return !(target instanceof Player tp) || !(setter instanceof Player sp) || sp.m_7099_(tp);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity newTarget) {
        // Ignore targets the owner is not allowed to attack.
        LivingEntity owner = this.m_269323_();

        // Clearing the target is always allowed, and a toy with no owner accepts any target.
        if (newTarget == null || owner == null || m_7757_(newTarget, owner)) {
            super.m_6710_(newTarget);
        }
    }

    public boolean m_7848_(Animal animal) {
        // Toys never breed.
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.original != null) {
            tag.m_128365_("Original", this.original);
        }
        if (this.maker != null) {
            tag.m_128362_("Maker", this.maker);
        }
        tag.m_128356_("Generation", this.generation);
        tag.m_128379_("MakerIsPlayer", this.makerIsPlayer);
        // The Long.MAX_VALUE default is saved as well, so a bound toy stays free of the deadline
        // after reloading.
        tag.m_128356_("Until", this.until);
        tag.m_128405_("Kind", this.f_19804_.m_135370_(KIND));
        tag.m_128405_("Tint", this.getTint());
        tag.m_128405_("Variant", this.getVariant());
        tag.m_128359_("OriginalName", Component.Serializer.m_130703_(this.originalName));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing Maker loads as null, which turns off the curse checks in the tick.
        this.original = tag.m_128441_("Original") ? tag.m_128469_("Original") : null;
        this.maker = tag.m_128403_("Maker") ? tag.m_128342_("Maker") : null;
        this.generation = tag.m_128454_("Generation");
        this.makerIsPlayer = tag.m_128471_("MakerIsPlayer");
        // A missing Until means no deadline. A missing Generation reads as 0, which differs from
        // any nonzero maker generation and reverts the toy at the next check.
        this.until = tag.m_128441_("Until") ? tag.m_128454_("Until") : Long.MAX_VALUE;
        // Kind is stored raw; getKind maps any out-of-range value to SOLDIER when it reads it.
        this.f_19804_.m_135381_(KIND, tag.m_128451_("Kind"));
        this.f_19804_.m_135381_(TINT, tag.m_128451_("Tint"));
        // floorMod keeps the variant within 0 to 2 even for bad data: a stored 5 gives 2, and -1
        // also gives 2.
        this.f_19804_.m_135381_(VARIANT, Math.floorMod(tag.m_128451_("Variant"), VARIANTS));
        MutableComponent name = tag.m_128441_("OriginalName")
                ? Component.Serializer.m_130701_(tag.m_128461_("OriginalName")) : null;
        // A missing name, or one that fails to parse to a component, leaves the empty name, which
        // the display name treats as no name.
        this.originalName = name != null ? name : Component.m_237119_();
    }
}

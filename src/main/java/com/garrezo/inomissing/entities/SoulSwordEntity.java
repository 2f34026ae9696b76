package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.sorusoru.HomieAbility;
import com.garrezo.inomissing.abilities.sorusoru.SoulSwordAbility;
import com.garrezo.inomissing.abilities.sorusoru.SunAbility;
import com.garrezo.inomissing.abilities.sorusoru.ThundercloudAbility;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * The homie of the Soul Sword ability.
 *
 * <p>It cuts whatever comes within reach and, every so often, performs a special
 * that depends on which other homies the owner has out. Its blade grows while the
 * owner's saber is on and shrinks again after, as read by {@link #bladeLength}.
 * The owner takes it back by interacting with it.
 */
public class SoulSwordEntity extends SoulHomieEntity {
    public static final float HEALTH = 40.0F;
    public static final float BLOW = 8.0F;
    public static final float SABER = 6.0F;
    public static final float IKOKU = 10.0F;
    public static final float COGNAC = 12.0F;
    public static final float RAITEI = 12.0F;

    /** Ticks between specials. */
    public static final int SPECIAL_EVERY = 80;

    private static final int BLOW_EVERY = 20;
    private static final double REACH = 2.5;
    /** How far the special reaches for the quarry. */
    private static final double IKOKU_REACH = 8.0;

    /**
     * Both values are synced to clients: LONG drives the blade easing in the client tick, and LOOK
     * lets clients see which powers the blade borrows.
     */
    private static final EntityDataAccessor<Boolean> LONG = SynchedEntityData.m_135353_(
            SoulSwordEntity.class, EntityDataSerializers.f_135035_);
    /** Which other homies it borrows power from — bitmask of {@link #FIRE} and {@link #LIGHTNING}. */
    private static final EntityDataAccessor<Byte> LOOK = SynchedEntityData.m_135353_(
            SoulSwordEntity.class, EntityDataSerializers.f_135027_);
    /**
     * FIRE and LIGHTNING are bit flags and can both be set, giving a value of 3.
     */
    public static final int FIRE = 1;
    public static final int LIGHTNING = 1 << 1;

    private int blow;
    /**
     * The first special can come after 40 ticks; the blow counter starts at 0, so the first blow
     * can land at once.
     */
    private int special = 40;
    private float blade = 1.0F;
    private float bladeO = 1.0F;

    public SoulSwordEntity(EntityType<? extends SoulSwordEntity> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_().m_22268_(Attributes.f_22276_, HEALTH).m_22268_(Attributes.f_22279_, 0.6)
                .m_22268_(Attributes.f_22280_, 0.6).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LONG, false);
        this.f_19804_.m_135372_(LOOK, (byte) 0);
    }

    @Override
    protected AbilityCore<?> core() { return SoulSwordAbility.INSTANCE.get(); }

    @Override
    protected boolean wanted(LivingEntity owner) { return SoulSwordAbility.isOut(owner); }

    @Override
    protected Vec3 besideOwner() { return new Vec3(1.0, 1.2, 0.0); }

    /**
     * Holds it 1.75 blocks from the quarry, on the side it already stands on,
     * at half the quarry's height.
     */
    @Override
    protected Vec3 overQuarry(LivingEntity owner, LivingEntity target) {
        // Only the horizontal offset counts, so the sword hovers beside the quarry rather than
        // above or below it.
        Vec3 guard = this.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1);
        // When the two are almost on the same spot, the offset is too short to normalise, so it
        // stays over the quarry's position.
        Vec3 away = guard.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : guard.m_82541_().m_82490_(1.75);
        return target.m_20182_().m_82549_(away).m_82520_(0, target.m_20206_() * 0.5, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Blade length is purely client-side: it moves 0.15 a tick between 1.0 and 2.5, so a full
        // grow or shrink takes 10 ticks.
        if (this.m_9236_().m_5776_()) {
            this.bladeO = this.blade;
            boolean long_ = this.f_19804_.m_135370_(LONG);
            this.blade = Mth.m_14036_(this.blade + (long_ ? 0.15F : -0.15F), 1.0F, 2.5F);
        }
    }

    /**
     * What the blade borrows, read off its owner: {@link #FIRE} while the Sun is
     * out, {@link #LIGHTNING} while the Thundercloud is out.
     */
    public static int look(LivingEntity owner) {
        return (HomieAbility.isOut(owner, SunAbility.INSTANCE.get()) ? FIRE : 0)
                | (HomieAbility.isOut(owner, ThundercloudAbility.INSTANCE.get()) ? LIGHTNING : 0);
    }

    public int look() {
        return this.f_19804_.m_135370_(LOOK);
    }

    /** The blade's length, eased between ticks. */
    public float bladeLength(float partialTick) {
        return Mth.m_14179_(partialTick, this.bladeO, this.blade);
    }

    @Override
    protected void act(ServerLevel level, LivingEntity owner, @Nullable LivingEntity target) {
        // LONG and LOOK are refreshed every tick, before the target check, so the look follows the
        // owner even with no quarry.
        boolean saber = SoulThundercloudEntity.saberOn(owner);
        this.f_19804_.m_135381_(LONG, saber);
        this.f_19804_.m_135381_(LOOK, (byte) look(owner));
        this.blow--;
        this.special--;

        if (target == null) return;

        // While the saber is on, the guard reaches 5 blocks and a blow deals 14.
        double range = saber ? 5.0 : REACH;
        // the special — out to the quarry at long range
        if (this.special <= 0 && this.m_20280_(target) <= Math.pow(AkumaSpawnSize.reach(this, IKOKU_REACH), 2)
                && this.m_142582_(target)) {
            this.special = SPECIAL_EVERY;
            this.casting(10);
            special(level, this, owner, target, this::strike);
            return;
        }
        // close guard
        if (this.blow > 0 || this.m_20280_(target) > range * range) return;
        this.blow = BLOW_EVERY;
        this.casting(6);
        if (this.strike(owner, target, saber ? 14.0F : BLOW, 0)) {
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.2F);
        }
    }

    /** The special; what it does depends on which other homies are out. */
    public static void special(ServerLevel level, LivingEntity homie, LivingEntity owner,
                               LivingEntity target, Striker striker) {
        // Sun takes precedence: with both Sun and Thundercloud out the special is Cognac, never
        // Raitei.
        if (HomieAbility.isOut(owner, SunAbility.INSTANCE.get())) {
            // with Sun out: Cognac — a burning cut through the quarry
            cut(level, homie, owner, target, striker, COGNAC, 4);
            level.m_5594_(null, homie.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.2F, 1.4F);
        } else if (HomieAbility.isOut(owner, ThundercloudAbility.INSTANCE.get())) {
            // with Thundercloud out: Raitei — a bolt on the quarry, hurting those close by as well
            bolt(level, target.m_20182_());
            striker.strike(owner, target, RAITEI, 0);
            // Everything within 2 blocks of the quarry's box takes SABER damage, apart from the
            // quarry, the owner and this homie; other allies are not excluded here.
            for (LivingEntity other : level.m_6443_(LivingEntity.class, target.m_20191_().m_82400_(2.0),
                    e -> e != target && e != owner && e != homie)) {
                striker.strike(owner, other, SABER, 0);
            }
        } else {
            cut(level, homie, owner, target, striker, IKOKU, 0);
            level.m_5594_(null, homie.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 0.6F);
        }
    }

    /** Cuts along a line towards the quarry, striking whoever is in it. */
    private static void cut(ServerLevel level, LivingEntity homie, LivingEntity owner,
                            LivingEntity target, Striker striker, float power, int look) {
        Vec3 from = homie.m_20182_().m_82520_(0, homie.m_20206_() * 0.5, 0);
        // The cut runs the full scaled reach in the quarry's direction, whatever the quarry's
        // distance.
        Vec3 to = from.m_82549_(target.m_20191_().m_82399_().m_82546_(from).m_82541_()
                .m_82490_(AkumaSpawnSize.reach(homie, IKOKU_REACH)));
        // A nonzero look picks flame particles at a tighter spacing; it is also passed to the
        // strike as its fire strength.
        beam(level, from, to, look > 0 ? ParticleTypes.f_123744_ : ParticleTypes.f_123766_, look > 0 ? 0.3 : 1.0);
        for (LivingEntity hit : level.m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(1.0),
                e -> e != owner && e != homie && e.m_6084_() && e.m_20191_().m_82400_(1.0).m_82371_(from, to).isPresent())) {
            striker.strike(owner, hit, power, look);
        }
    }

    /** The owner takes the blade back in. */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!this.m_21830_(player)) return InteractionResult.PASS;
        // The take-back runs on the server only; the client returns success so the hand swings
        // without doing it twice.
        if (!this.m_9236_().m_5776_()) SoulSwordAbility.takeBack(player, this);
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    /** A blow landed by this blade; returns whether it hit. */
    public interface Striker {
        boolean strike(LivingEntity owner, LivingEntity target, float power, int look);
    }
}

package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.inomissing.abilities.gunyogunyo.GolemsAbility;
import com.garrezo.inomissing.abilities.gunyogunyo.GunyoHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;

/**
 * A golem shaped from lumps by the Golems ability. It stays only while the
 * ability is on; once it comes apart it melts over {@link #MELT} ticks back
 * into the lumps it was shaped from.
 */
public class GunyoGolemEntity extends GashaSoldierEntity {

    /**
     * Health and damage also feed createAttributes; giant values derive from HEALTH, so changing
     * it changes the giant too.
     */
    public static final float HEALTH = 80.0F, DAMAGE = 10.0F;
    /** Ticks from coming apart to gone. */
    public static final int MELT = 20;
    private static final double THROW = 1.4;

    /** Stats of the giant form. */
    public static final float GIANT_HEALTH = HEALTH * 3.0F, GIANT_DAMAGE = 22.0F;
    private static final float GIANT_SIZE = 2.0F;
    private static final double GIANT_THROW = 2.0;
    private static final double GIANT_SPEED = 0.17;

    private static final EntityDataAccessor<Boolean> GIANT = SynchedEntityData.m_135353_(GunyoGolemEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> HEAD = SynchedEntityData.m_135353_(GunyoGolemEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MELTING = SynchedEntityData.m_135353_(GunyoGolemEntity.class, EntityDataSerializers.f_135028_);

    private boolean heldDown;

    public GunyoGolemEntity(EntityType<? extends GunyoGolemEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_().m_22268_(Attributes.f_22276_, HEALTH).m_22268_(Attributes.f_22279_, 0.22)
            .m_22268_(Attributes.f_22281_, DAMAGE).m_22268_(Attributes.f_22284_, 4.0).m_22268_(Attributes.f_22278_,1.0)
            .m_22268_(Attributes.f_22277_, 32.0);
    }

    /** Shape the lumps into a golem with the given head shape. */
    public void form(LivingEntity caster, Vec3 target, int head) {
        // Integer.MAX_VALUE is passed as the lifetime, so the golem lasts until the ability check
        // or death takes it apart.
        assemble(caster, target, Integer.MAX_VALUE);
        this.f_19804_.m_135381_(HEAD, head);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(HEAD, 0);
        f_19804_.m_135372_(MELTING, -1);
        f_19804_.m_135372_(GIANT, false);
    }

    public boolean isGiant() { return f_19804_.m_135370_(GIANT); }

    /** Grow this golem to a giant: bigger, stronger, more health, full health. */
    public void becomeGiant() {
        f_19804_.m_135381_(GIANT, true);
        giantStats();
        // Health is set after giantStats raises the maximum; set before, it would be clamped to
        // the old maximum of 80.
        m_21153_(GIANT_HEALTH);
    }

    /** Apply the giant's attributes; also re-applied when loading from NBT. */
    private void giantStats() {
        m_21051_(Attributes.f_22276_).m_22100_(GIANT_HEALTH);
        m_21051_(Attributes.f_22281_).m_22100_(GIANT_DAMAGE);
        m_21051_(Attributes.f_22279_).m_22100_(GIANT_SPEED);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        super.m_7350_(data);
        // Re-measure the hitbox when the giant flag syncs.
        if (GIANT.equals(data)) m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions dimensions = super.m_6972_(pose);
        return isGiant() ? dimensions.m_20388_(GIANT_SIZE) : dimensions;
    }

    /**
     * Collapse into lumps and vanish at once. Unlike {@link #comeApart}, this
     * does not melt and does not report the golem as broken.
     */
    public void mergeAway() {
        if (this.m_9236_() instanceof ServerLevel level) {
            GunyoHelper.lumps(level, m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0), 30, 0.6);
            level.m_5594_(null, m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.2F, 0.7F);
        }
        this.m_146870_();
    }

    public int headShape() {
        return f_19804_.m_135370_(HEAD);
    }

    public boolean isMelting() {
        return f_19804_.m_135370_(MELTING) >= 0;
    }

    /** While melting: 0 standing → 1 fully melted, across {@link #MELT} ticks. */
    public float melt(float partial) {
        int started = f_19804_.m_135370_(MELTING);
        if (started >= 0) {
            // The melt is measured from the game time in MELTING; a stored -1 means not melting.
            return Mth.m_14036_(((int) this.m_9236_().m_46467_() - started + partial) / (float) MELT, 0.0F, 1.0F);
        }
        // Not melting: fades from 1 to 0 over the first MELT ticks as the golem forms.
        return Mth.m_14036_(1.0F - (this.f_19797_ + partial) / (float) MELT, 0.0F, 1.0F);
    }

    /** In water or rain. */
    public boolean isWet() {
        return m_20070_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The ability check runs once a second on the server and stops once melting starts, so
        // comeApart is not retried.
        if (!this.m_9236_().m_5776_() && this.f_19797_ % 20 == 0 && !isMelting()) {
            LivingEntity caster = m_269323_();
            if (caster == null || !GolemsAbility.isOn(caster)) {
                comeApart();
            }
        }
    }

    @Override
    public boolean m_21525_() {
        // Held still while melting and while still forming.
        return isMelting() || this.f_19797_ < 20 || super.m_21525_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A melting golem takes no more damage.
        if (isMelting()) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Recorded before death handling so comeApart can report it: true when wet, or when the
        // killer has hardening or imbuing active or the damage carries haki.
        heldDown = isWet() || source.m_7639_() instanceof LivingEntity killer &&
                (HakiHelper.hasHardeningActive(killer) || HakiHelper.hasImbuingActive(killer)
                        || HakiCost.carriesHaki(source));
        super.m_6667_(source);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean struck = super.m_7327_(entity);
        if (struck && entity instanceof LivingEntity victim) {
            // The shove is flattened to horizontal; if the victim stands almost on the golem's
            // centre, the golem's facing is used instead.
            Vec3 away = victim.m_20182_().m_82546_(m_20182_()).m_82542_(1.0, 0.0, 1.0);
            AkumaMotion.shoveAlong(victim, away.m_82556_() > 0.0001 ? away.m_82541_() : m_20154_(),
                    isGiant() ? GIANT_THROW : THROW, 0.4);
        }
        return struck;
    }

    /** Come apart now — melting back to lumps over {@link #MELT} ticks. */
    @Override
    public void comeApart() {
        // Runs only once, on the server; the melt start tick saved below marks the golem as
        // melting, and later calls return early.
        if (!(this.m_9236_() instanceof ServerLevel level) || m_213877_() || isMelting()) return;
        this.f_19804_.m_135381_(MELTING, (int) this.m_9236_().m_46467_());
        // Health goes to zero so the death flow runs; m_6153_ then keeps the body around until
        // MELT ticks pass.
        this.m_21153_(0.0F);
        this.m_20256_(Vec3.f_82478_);
        LivingEntity caster = m_269323_();
        // The ability hears of the break only while still on, so a golem falling apart because the
        // ability ended does not report back.
        if (caster != null && GolemsAbility.isOn(caster))
            GolemsAbility.broken(caster, heldDown,isGiant());
        GunyoHelper.lumps(level, m_20182_().m_82520_(0.0, 1.2, 0.0), 30, 0.6);
        level.m_5594_(null, m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.6F, 0.6F);
    }

    @Override
    protected void m_6153_() {
        // A death without comeApart starts the melt here; once melting, removal waits MELT ticks
        // after the start tick.
        if (!isMelting()) comeApart();
        // MELT ticks after coming apart, vanish.
        else if (!this.m_9236_().m_5776_() && (int) this.m_9236_().m_46467_() - f_19804_.m_135370_(MELTING) >= MELT) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Head", headShape());
        tag.m_128379_("Giant", isGiant());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(HEAD, tag.m_128451_("Head"));
        // Giant attributes are not stored in the data flag, so they are applied again on load.
        if (tag.m_128471_("Giant")) {
            f_19804_.m_135381_(GIANT, true);
            giantStats();
        }
    }

    @Override
    protected SoundEvent blowSound() {
        return SoundEvents.f_215710_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_215710_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_215708_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(SoundEvents.f_215712_, 0.9F, 0.6F);
    }

}

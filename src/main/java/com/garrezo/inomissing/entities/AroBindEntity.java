/*
 * A binding sphere whose behaviour splits on whether it has a carrier. The carrier's entity id
 * sits in synced data, -1 when none, so isCarried gives the same answer on client and server. Free
 * binds report an airLoss of 2 and reapply slowness while shut; carried ones report 0 and add
 * nothing. AroHelper strips mark the shut and the release, and the static bound lets other code
 * ask whether a free bind has closed on a target.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.inomissing.abilities.aroaro.AroHelper;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

// A holding sphere that binds its target. A free bind smothers and slows its target while shut;
// one with a carrier only holds, with no air loss.
public class AroBindEntity extends HoldingSphereEntity {

    private static final EntityDataAccessor<Integer> CARRIER =
            SynchedEntityData.m_135353_(AroBindEntity.class, EntityDataSerializers.f_135028_);

    private int hold = 70;

    public AroBindEntity(EntityType<? extends AroBindEntity> type, Level level) {
        super(type, level);
    }

    public AroBindEntity(EntityType<? extends AroBindEntity> type, Level level, LivingEntity shooter, LivingEntity target, AbilityCore<?> core, int hold, @Nullable LivingEntity anchor) {
        // A null anchor gives the parent 3 for both float arguments, an anchor gives 0 for both.
        super(type, level, shooter, target, core, anchor == null ? 3F : 0F, anchor == null ? 3F : 0F);

        this.hold = hold;
        // Synced data carries the anchor's int id rather than the entity itself; -1 marks no
        // anchor.
        this.f_19804_.m_135381_(CARRIER, anchor == null ? -1 : anchor.m_19879_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();

        this.f_19804_.m_135372_(CARRIER, -1);
    }

    public int getCarrier() {
        return this.f_19804_.m_135370_(CARRIER);
    }

    public boolean isCarried() {
        return this.getCarrier() >= 0;
    }

    protected void copyTo(HoldingSphereEntity entity) {
        // Only hold is copied, and only when the other sphere is also an AroBindEntity.
        if (entity instanceof AroBindEntity bind)
            bind.hold = this.hold;
    }

    public int closeTicks() {
        return 6;
    }

    public int holdTicks() {
        return this.hold;
    }

    public int smotherInterval() {
        return 10;
    }

    protected int airLoss() {
        return this.isCarried() ? 0 : 2;
    }

    protected boolean holds(LivingEntity target) {
        return false;
    }

    protected void whileShut(LivingEntity target) {
        // The slowness lasts 3 ticks at amplifier 3 with no particles or icon, so it must be
        // reapplied while shut and fades soon after.
        if (!this.isCarried())
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 3, 3, false, false, false));
    }

    // Whether a free bind nearby has closed on this target.
    public static boolean bound(LivingEntity target) {
        // Searches the target's box grown by 0.5 in every direction; a bind counts once its tick
        // count reaches closeTicks, so at tick 5 it does not and at tick 6 it does.
        return !target.m_9236_().m_6443_(AroBindEntity.class,
                target.m_20191_().m_82400_(0.5), bind -> !bind.isCarried() && bind.getTarget() == target && bind.f_19797_ >= bind.closeTicks()).isEmpty();
    }

    protected boolean opensFrames() {
        return true;
    }

    protected void onShut(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel level))
            return;

        // Eight strips around the target's middle, spread by half its width: a target 0.6 wide
        // gives 0.3.
        AroHelper.strips(level, AroHelper.middle(target), 8, target.m_20205_() * 0.5);
        AroHelper.sound(level, target.m_20182_(), SoundEvents.f_11678_, 1F, 0.7F);
    }

    protected void onSmother(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel level)
            AroHelper.sound(level, target.m_20182_(), SoundEvents.f_11678_, 0.6F, 0.5F);
    }

    public void free() {
        var target = this.getTarget();

        // Six strips against eight on shut, skipped without a target or off the server; the bind
        // is discarded either way.
        if (target != null && this.m_9236_() instanceof ServerLevel level)
            AroHelper.strips(level, AroHelper.middle(target), 6, target.m_20205_() * 0.5);

        this.m_146870_();
    }

}

package com.garrezo.akumalib.api.abilities;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.TechniqueSource;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * A dive onto a quarry: the user picks its quarry, then flies at it for a few ticks; the first
 * tick it comes within strike reach it strikes (damage scaled by its size) and the dive ends. With
 * no quarry the use is refused with a short cooldown. The cooldown starts when the dive ends.
 */
public abstract class DiveStrikeAbility extends Ability {
    protected final ContinuousComponent continuousComponent;
    /** Deals the strike (and any blow a subclass lands along the dive). */
    protected final DealDamageComponent dealDamageComponent;
    @Nullable
    private LivingEntity quarry;

    protected DiveStrikeAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::diveTick)
                .addEndEvent(this::diveEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addUseEvent(this::startDive);
    }

    /** Whether the dive is under way. */
    public boolean isDiving() {
        return this.continuousComponent.isContinuous();
    }

    @Nullable
    public LivingEntity getQuarry() {
        return this.quarry;
    }

    protected abstract float diveReach();

    protected abstract double diveSpeed();

    protected abstract int diveTicks();

    protected abstract double strikeReach();

    protected abstract float diveDamage();

    protected abstract float diveCooldown();

    protected abstract boolean mayStrike(LivingEntity entity, LivingEntity target);

    /** The quarry to dive at (the first enemy in sight within the dive's reach), or null when there is none. */
    @Nullable
    protected LivingEntity findQuarry(LivingEntity entity) {
        return AkumaAim.inSight(entity, this.diveReach(), this.getCore());
    }

    protected void onDiveStart(LivingEntity entity) {
    }

    /** Called after the strike landed on the quarry. */
    protected void onStrike(ServerLevel level, LivingEntity entity, LivingEntity quarry) {
    }

    private void startDive(LivingEntity entity, IAbility ability) {
        // A use while already diving does nothing.
        if (entity.m_9236_().m_5776_() || this.isDiving()) {
            return;
        }
        LivingEntity found = this.findQuarry(entity);
        if (found == null) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.akumalib.needs_target"), true);
            }
            // No quarry means no dive and only a 10-tick cooldown, not diveCooldown.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Set before onDiveStart and before continuity starts, so both see the quarry.
        this.quarry = found;
        this.onDiveStart(entity);
        this.continuousComponent.startContinuity(entity, this.diveTicks());
    }

    private void diveTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity target = this.quarry;
        // A quarry that died or left the level ends the dive without a strike; diveEnd still
        // starts the full cooldown.
        if (target == null || !target.m_6084_() || target.m_9236_() != level) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Reach counts from body edges: strikeReach plus half of both m_20205_ values. Example:
        // 1.5 with 0.6 and 0.6 gives 2.1.
        double reach = this.strikeReach() + (entity.m_20205_() + target.m_20205_()) / 2.0D;
        // Once in reach the dive ends whether mayStrike allows the hit or the hit lands.
        if (entity.m_20270_(target) <= reach) {
            if (this.mayStrike(entity, target)) {
                // Damage goes through scaledDamage first, then AkumaSize.damage.
                float damage = AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(this.diveDamage()));
                if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage,
                        TechniqueSource.of(entity, this.getCore()))) {
                    // onStrike runs only when hurtBurst reports the hit landed.
                    this.onStrike(level, entity, target);
                }
            }
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Aims from the user's middle to the quarry's, each half its m_20206_ above its position.
        Vec3 way = target.m_20182_().m_82520_(0.0D, target.m_20206_() / 2.0D, 0.0D)
                .m_82546_(entity.m_20182_().m_82520_(0.0D, entity.m_20206_() / 2.0D, 0.0D));
        // When the two points nearly meet (under 1.0E-6), the motion is left as it was.
        if (way.m_82556_() > 1.0E-6D) {
            entity.m_20256_(way.m_82541_().m_82490_(this.diveSpeed()));
            entity.f_19864_ = true;
        }
        entity.f_19789_ = 0.0F;
    }

    private void diveEnd(LivingEntity entity, IAbility ability) {
        // Cleared on every end, so getQuarry() is null once the dive is over.
        this.quarry = null;
        // Falls are spared for 40 and the cooldown starts on every end, strike or not.
        SparedFalls.spare(entity, 40);
        this.cooldownComponent.startCooldown(entity, this.diveCooldown());
    }
}

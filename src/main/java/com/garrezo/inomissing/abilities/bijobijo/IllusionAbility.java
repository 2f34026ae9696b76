package com.garrezo.inomissing.abilities.bijobijo;

import com.garrezo.inomissing.util.GestureCastAbility;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Base of a held illusion: the cast continues while illusions stand, ends when none is left, and
 * its cooldown scales with how long it lasted.
 */
public abstract class IllusionAbility extends GestureCastAbility
{
    /** The lowest share of the cooldown paid when the illusion ends early. */
    public final static float LEAST_SHARE = 0.25F;
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::watch)
            .addEndEvent(this::end);

    private final float cooldown;
    private final int life;

    protected IllusionAbility(AbilityCore<? extends IAbility> core, AnimationId<? extends Animation<?, ?>> animation,
            int charge, float ceiling, float cooldown, int life)
    {
        super(core, animation, charge, ceiling);
        this.cooldown = cooldown;
        this.life = life;
    }

    /** The illusions the owner has standing. */
    protected abstract List<? extends Entity> illusions(
        ServerLevel level, LivingEntity owner);

    /** Puts an illusion away. */
    protected abstract void dismiss(ServerLevel level, Entity illusion);

    /** Whether starting again while the illusion is on adds another instead of ending the cast. */
    protected boolean addsAnother(LivingEntity user)
    {
        return false;
    }

    /** Whether the full cooldown is paid instead of one scaled by uptime. */
    protected boolean fullCooldown()
    {
        return false;
    }

    protected void made(LivingEntity entity)
    {
        if (!this.continuousComponent.isContinuous())
        {
            // Starting the continuity only when it is off lets added illusions reuse the running
            // cast instead of restarting its uptime.
            this.continuousComponent.startContinuity(entity, -1.0F);
        }
    }

    /** Whether the illusion is live. */
    public boolean isOn()
    {
        return this.continuousComponent.isContinuous();
    }

    /** Whether a new illusion may be started. */
    protected boolean mayStartIllusion(LivingEntity user)
    {
        return true;
    }

    @Override
    protected boolean mayStart(LivingEntity user)
    {
        // When the cast is off, only mayStartIllusion decides whether a new illusion may start.
        if (!this.continuousComponent.isContinuous())
            return this.mayStartIllusion(user);

        // While on, a start either adds another illusion or, for a player, ends the cast.
        if (this.addsAnother(user)) return true;
        // Only a player's repeated start ends the cast. A mob's start is refused and leaves the
        // illusions standing.
        if (user instanceof Player) this.continuousComponent.stopContinuity(user);
        return false;
    }

    /** Ends the cast once no illusion is left and none is being cast. */
    private void watch(LivingEntity owner, IAbility ability)
    {
        if (!(owner.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        // While a cast is still charging, no illusion exists yet, so the empty check is skipped to
        // avoid ending the cast before the first illusion appears.
        if (!this.castComponent.isCharging() && this.illusions(level, owner).isEmpty())
        {
            this.continuousComponent.stopContinuity(owner);
        }
    }

    private void end(LivingEntity owner, IAbility ability)
    {
        if (!(owner.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        // Every remaining illusion is dismissed before the cooldown starts, so none outlives the
        // cast.
        for (Entity illusion : this.illusions(level, owner))
        {
            this.dismiss(level, illusion);
        }
        // The share of the cooldown is uptime divided by life, clamped to between LEAST_SHARE and
        // 1. For example, with life 200 and 40 ticks of uptime, 0.2 is raised to 0.25, so a
        // cooldown of 100 becomes 25.
        float factor = this.fullCooldown() ? 1F
            : Math.max(LEAST_SHARE, Math.min(1F, this.continuousComponent.getContinueTime() / this.life));
        this.cooldownComponent.startCooldown(owner, this.cooldown * factor);
    }
}

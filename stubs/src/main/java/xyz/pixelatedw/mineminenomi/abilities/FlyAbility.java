// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.FlyAbility (plain: a passive flight: the user falls no damage and keeps within its height limit).
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * On each passive tick, records the user's Y while on the ground. Off the ground it clears fall
 * distance, and for a player higher than that Y plus getHeightDifference (30) it removes upward
 * motion. Until the first ground contact groundY is NaN, so no cap applies.
 */
public class FlyAbility extends PassiveAbility
{
    protected AnimationComponent animationComponent;
    private double groundY = Double.NaN;

    public FlyAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        this.addDuringPassiveEvent(this::fly);
    }

    @Nullable
    public Supplier<ParticleEffect<?>> getParticleEffects()
    {
        return null;
    }

    /**
     * How far above the ground the user may fly.
     */
    public int getHeightDifference(Player player)
    {
        return 30;
    }

    public float getSpeed(Player player)
    {
        return 0.2F;
    }

    private void fly(LivingEntity entity)
    {
        if (entity.m_20096_())
        {
            this.groundY = entity.m_20186_();
            return;
        }
        entity.f_19789_ = 0.0F;
        if (entity instanceof Player player && !Double.isNaN(this.groundY) && entity.m_20186_() > this.groundY + this.getHeightDifference(player))
        {
            Vec3 motion = entity.m_20184_();
            entity.m_20256_(new Vec3(motion.f_82479_, Math.min(0.0D, motion.f_82480_), motion.f_82481_));
        }
    }
}

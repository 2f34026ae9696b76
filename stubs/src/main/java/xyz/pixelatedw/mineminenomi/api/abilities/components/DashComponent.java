// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent (plain: pushes the user along its look for some ticks).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class DashComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<DashComponent> KEY = AbilityComponentKey.key("dash");

    private int dashTicks;
    private float speed;
    private boolean vertical;

    public DashComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * Pushes {@code entity} horizontally along where it looks at {@code speed}, now and on each of the next
     * {@code ticks} ticks.
     */
    public void timedDashXZ(LivingEntity entity, float speed, int ticks)
    {
        this.startDash(entity, speed, ticks, false);
    }

    /**
     * Like timedDashXZ, along the full look direction.
     */
    public void timedDashXYZ(LivingEntity entity, float speed, int ticks)
    {
        this.startDash(entity, speed, ticks, true);
    }

    private void startDash(LivingEntity entity, float speed, int ticks, boolean vertical)
    {
        this.speed = speed;
        this.vertical = vertical;
        this.dashTicks = ticks;
        this.push(entity, speed, vertical);
    }

    private void push(LivingEntity entity, float speed, boolean vertical)
    {
        Vec3 look = entity.m_20154_();
        Vec3 motion;
        if (vertical)
        {
            motion = look.m_82541_().m_82490_(speed);
        }
        else
        {
            Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_().m_82490_(speed);
            motion = new Vec3(flat.f_82479_, entity.m_20184_().f_82480_, flat.f_82481_);
        }
        entity.m_20256_(motion);
        entity.f_19864_ = true;
    }

    @Override
    public void doTick(LivingEntity entity)
    {
        if (this.dashTicks <= 0)
        {
            return;
        }
        this.dashTicks--;
        this.push(entity, this.speed, this.vertical);
    }
}

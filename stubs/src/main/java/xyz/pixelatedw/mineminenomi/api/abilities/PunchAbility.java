// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility (plain: using it readies the user's fists; the next direct hits run the ability's hit effect).
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public abstract class PunchAbility extends Ability
{
    /**
     * Only one readied punch of an entity at a time.
     */
    public static final AbilityPool PUNCH_POOL = new AbilityPool();

    protected final ContinuousComponent continuousComponent;
    protected final HitTriggerComponent hitTriggerComponent;
    protected final PoolComponent poolComponent;
    private int uses;

    public PunchAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this, this.isParallel()).addEndEvent(this::onPunchEnd);
        this.hitTriggerComponent = new HitTriggerComponent(this).addTryHitEvent(this::tryPunch);
        this.poolComponent = new PoolComponent(this, PUNCH_POOL);
        this.addComponents(this.continuousComponent, this.hitTriggerComponent, this.poolComponent);
        this.addUseEvent(this::readyPunch);
    }

    /**
     * How many hits a readied punch lasts (0 or less: no limit).
     */
    public int getUseLimit()
    {
        return 1;
    }

    /**
     * How long the punch stays ready, in ticks (0 or less: until used up or used again).
     */
    public float getPunchHoldTime()
    {
        return 0;
    }

    public float getPunchCooldown()
    {
        return 0;
    }

    /**
     * Extra damage added to each punch.
     */
    public float getPunchDamage()
    {
        return 0;
    }

    public boolean isParallel()
    {
        return false;
    }

    /**
     * Runs on each punch that lands; returning false does not count the punch as a use.
     */
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source)
    {
        return true;
    }

    /**
     * Whether a punch of {@code entity} may trigger the ability now.
     */
    public Result canTriggerHit(LivingEntity entity)
    {
        return Result.success();
    }

    /**
     * Whether {@code source} is a direct melee hit: the attacker itself dealt it.
     */
    public static boolean isDirectHit(DamageSource source)
    {
        return source.m_7639_() != null && source.m_7639_() == source.m_7640_();
    }

    protected void increaseUses()
    {
        this.uses++;
    }

    /**
     * Ends the readied state and clears the use count.
     */
    public void consumeUseAndStop()
    {
        this.uses = 0;
    }

    private void readyPunch(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.uses = 0;
        this.continuousComponent.startContinuity(entity, this.getPunchHoldTime());
    }

    private HitTriggerComponent.HitResult tryPunch(LivingEntity entity, LivingEntity target, DamageSource source, IAbility ability)
    {
        if (!this.continuousComponent.isContinuous() || !isDirectHit(source) || this.canTriggerHit(entity).isFail())
        {
            return HitTriggerComponent.HitResult.PASS;
        }
        if (this.getPunchDamage() > 0)
        {
            IDamageSourceHandler.getHandler(source).addDamage(this.getPunchDamage(), new IDamageSourceHandler.NuDamageValue(this.getCore(),
                    this.getCore().getSourceElement(), this.getCore().getSourceHakiNature(), this.getCore().getSourceTypes().toArray(new xyz.pixelatedw.mineminenomi.api.damagesources.SourceType[0])));
        }
        if (this.onHitEffect(entity, target, source))
        {
            this.increaseUses();
        }
        if (this.getUseLimit() > 0 && this.uses >= this.getUseLimit())
        {
            this.continuousComponent.stopContinuity(entity);
        }
        return HitTriggerComponent.HitResult.HIT;
    }

    private void onPunchEnd(LivingEntity entity, IAbility ability)
    {
        this.uses = 0;
        this.poolComponent.stopPoolInUse(entity);
        this.cooldownComponent.startCooldown(entity, this.getPunchCooldown());
    }
}

// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent (plain: hurts targets with the ability's damage source).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class DealDamageComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<DealDamageComponent> KEY = AbilityComponentKey.key("deal_damage");
    public static final Component STAT_NAME = Component.m_237113_("Damage");

    public DealDamageComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * The ability's damage source, dealt directly by {@code entity}.
     */
    public AbilityDamageSource getDamageSource(LivingEntity entity)
    {
        return ModDamageSources.getInstance().ability(entity, entity, this.getAbility().getCore());
    }

    /**
     * Hurts {@code target} by {@code damage} with the ability's damage source; returns whether it was hurt.
     */
    public boolean hurtTarget(LivingEntity entity, LivingEntity target, float damage)
    {
        return this.hurtTarget(entity, target, damage, this.getDamageSource(entity));
    }

    public boolean hurtTarget(LivingEntity entity, LivingEntity target, float damage, DamageSource source)
    {
        if (target == null || !target.m_6084_())
        {
            return false;
        }
        return target.m_6469_(source, damage);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float damage)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_NAME, damage).build().getStatDescription();
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_NAME, min, max).build().getStatDescription();
    }
}

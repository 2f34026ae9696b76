// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent (plain: makes the ability's explosions).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ExplosionComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<ExplosionComponent> KEY = AbilityComponentKey.key("explosion");

    public ExplosionComponent(@Nullable IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * A new explosion at x, y, z made by {@code source} for {@code entity}; call its m_46061_ to set it off.
     */
    public AbilityExplosion createExplosion(@Nullable Entity source, @Nullable LivingEntity entity, double x, double y, double z, float size)
    {
        return new AbilityExplosion(source, entity, this.getAbility(), x, y, z, size);
    }

    /**
     * Runs {@code action} with the explosion component of {@code ability} (a new one when it has none, or when
     * the ability is null).
     */
    public static void createExplosion(@Nullable IAbility ability, Consumer<ExplosionComponent> action)
    {
        ExplosionComponent component = ability == null ? null : ability.getComponent(KEY).orElse(null);
        action.accept(component != null ? component : new ExplosionComponent(ability));
    }

    /**
     * Runs {@code action} with a new explosion component belonging to no ability, for explosions made by
     * {@code source} alone.
     */
    public static void createExplosion(@Nullable Entity source, Consumer<ExplosionComponent> action)
    {
        action.accept(new ExplosionComponent(null));
    }
}

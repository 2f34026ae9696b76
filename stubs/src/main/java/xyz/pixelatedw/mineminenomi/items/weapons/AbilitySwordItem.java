// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem (plain: a sword made by an ability; it knows that ability).
package xyz.pixelatedw.mineminenomi.items.weapons;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class AbilitySwordItem<A extends IAbility> extends SwordItem {
    private final Supplier<AbilityCore<A>> ability;

    public AbilitySwordItem(Tier tier, Supplier<AbilityCore<A>> ability, int attackDamage) {
        this(tier, ability, attackDamage, -2.4F);
    }

    public AbilitySwordItem(Tier tier, Supplier<AbilityCore<A>> ability, int attackDamage, float attackSpeed) {
        super(tier, attackDamage, attackSpeed, new Item.Properties().m_41487_(1));
        this.ability = ability;
    }

    public AbilityCore<A> getAbilityCore() {
        return this.ability.get();
    }

    /** The holder's instance of the ability that made this sword, if it has it. */
    @Nullable
    public A getAbility(LivingEntity entity) {
        return AbilityCapability.get(entity).map(data -> data.getEquippedOrPassiveAbility(this.getAbilityCore())).orElse(null);
    }
}

// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData (plain: an entity's unlocked, equipped and passive abilities).
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;

public interface IAbilityData {
    int MAX_EQUIPPED = 80;

    boolean addUnlockedAbility(AbilityCore<?> core, AbilityUnlock unlock);

    boolean addUnlockedAbility(AbilityCore<?> core);

    boolean removeUnlockedAbility(AbilityCore<?> core);

    boolean hasUnlockedAbility(AbilityCore<?> core);

    Set<AbilityCore<?>> getUnlockedAbilities();

    void setEquippedAbility(int slot, @Nullable IAbility ability);

    /** Puts the ability in the first free slot; false when every slot is taken. */
    boolean addEquippedAbility(IAbility ability);

    @Nullable
    IAbility getEquippedAbility(int slot);

    @Nullable
    <T extends IAbility> T getEquippedAbility(AbilityCore<T> core);

    int getEquippedAbilitySlot(AbilityCore<?> core);

    int getEquippedAbilitySlot(IAbility ability);

    boolean removeEquippedAbility(AbilityCore<?> core);

    boolean removeEquippedAbility(IAbility ability);

    <T extends IAbility> Set<T> getEquippedAbilities();

    <T extends IAbility> Set<T> getEquippedAbilitiesWith(AbilityComponentKey<?>... keys);

    /** The equipped slots in order, with null for an empty slot. */
    List<IAbility> getRawEquippedAbilities();

    boolean addPassiveAbility(IAbility ability);

    @Nullable
    <T extends IAbility> T getPassiveAbility(AbilityCore<T> core);

    boolean removePassiveAbility(AbilityCore<?> core);

    boolean hasPassiveAbility(AbilityCore<?> core);

    <T extends IAbility> Set<T> getPassiveAbilities();

    @Nullable
    <T extends IAbility> T getEquippedOrPassiveAbility(AbilityCore<T> core);

    <T extends IAbility> Set<T> getEquippedAndPassiveAbilities();

    <T extends IAbility> Set<T> getEquippedAndPassiveAbilities(Predicate<IAbility> check);

    int getCombatBarSet();

    /** Runs one tick of every equipped and passive ability. */
    void tick(LivingEntity entity);
}

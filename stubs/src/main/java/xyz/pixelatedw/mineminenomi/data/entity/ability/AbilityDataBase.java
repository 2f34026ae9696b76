// Stand-in for the base mod's ability data (plain: keeps an entity's unlocked, equipped and passive abilities and ticks them).
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;

public class AbilityDataBase implements IAbilityData {
    protected final Entity owner;
    private final Map<AbilityCore<?>, AbilityUnlock> unlocked = new LinkedHashMap<>();
    private final IAbility[] equipped = new IAbility[MAX_EQUIPPED];
    private final List<IAbility> passives = new ArrayList<>();
    private int combatBarSet;

    public AbilityDataBase(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return this.owner;
    }

    @Nullable
    private LivingEntity living() {
        return this.owner instanceof LivingEntity living ? living : null;
    }

    @Override
    public boolean addUnlockedAbility(AbilityCore<?> core, AbilityUnlock unlock) {
        if (core == null) {
            return false;
        }
        boolean added = !this.unlocked.containsKey(core);
        this.unlocked.put(core, unlock);
        // A passive works as soon as it is unlocked.
        if (added && core.getType() == AbilityType.PASSIVE && !this.hasPassiveAbility(core)) {
            this.addPassiveAbility(core.createAbility());
        }
        return added;
    }

    @Override
    public boolean addUnlockedAbility(AbilityCore<?> core) {
        return this.addUnlockedAbility(core, AbilityUnlock.PROGRESSION);
    }

    @Override
    public boolean removeUnlockedAbility(AbilityCore<?> core) {
        boolean had = this.unlocked.remove(core) != null;
        this.removeEquippedAbility(core);
        this.removePassiveAbility(core);
        return had;
    }

    @Override
    public boolean hasUnlockedAbility(AbilityCore<?> core) {
        return this.unlocked.containsKey(core);
    }

    @Override
    public Set<AbilityCore<?>> getUnlockedAbilities() {
        return new LinkedHashSet<>(this.unlocked.keySet());
    }

    @Override
    public void setEquippedAbility(int slot, @Nullable IAbility ability) {
        if (slot < 0 || slot >= MAX_EQUIPPED) {
            return;
        }
        IAbility old = this.equipped[slot];
        LivingEntity living = this.living();
        if (old != null && old != ability && living != null) {
            old.onRemove(living);
        }
        this.equipped[slot] = ability;
        if (ability != null && ability != old && living != null) {
            ability.onEquip(living);
        }
    }

    @Override
    public boolean addEquippedAbility(IAbility ability) {
        if (ability == null || this.getEquippedAbilitySlot(ability.getCore()) >= 0) {
            return false;
        }
        for (int i = 0; i < MAX_EQUIPPED; i++) {
            if (this.equipped[i] == null) {
                this.setEquippedAbility(i, ability);
                return true;
            }
        }
        return false;
    }

    @Override
    @Nullable
    public IAbility getEquippedAbility(int slot) {
        return slot < 0 || slot >= MAX_EQUIPPED ? null : this.equipped[slot];
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends IAbility> T getEquippedAbility(AbilityCore<T> core) {
        int slot = this.getEquippedAbilitySlot(core);
        return slot < 0 ? null : (T) this.equipped[slot];
    }

    @Override
    public int getEquippedAbilitySlot(AbilityCore<?> core) {
        for (int i = 0; i < MAX_EQUIPPED; i++) {
            if (this.equipped[i] != null && this.equipped[i].getCore() == core) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getEquippedAbilitySlot(IAbility ability) {
        for (int i = 0; i < MAX_EQUIPPED; i++) {
            if (this.equipped[i] != null && this.equipped[i] == ability) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean removeEquippedAbility(AbilityCore<?> core) {
        int slot = this.getEquippedAbilitySlot(core);
        if (slot < 0) {
            return false;
        }
        this.setEquippedAbility(slot, null);
        return true;
    }

    @Override
    public boolean removeEquippedAbility(IAbility ability) {
        int slot = this.getEquippedAbilitySlot(ability);
        if (slot < 0) {
            return false;
        }
        this.setEquippedAbility(slot, null);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IAbility> Set<T> getEquippedAbilities() {
        Set<T> set = new LinkedHashSet<>();
        for (IAbility ability : this.equipped) {
            if (ability != null) {
                set.add((T) ability);
            }
        }
        return set;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IAbility> Set<T> getEquippedAbilitiesWith(AbilityComponentKey<?>... keys) {
        Set<T> set = new LinkedHashSet<>();
        for (IAbility ability : this.equipped) {
            if (ability != null && Arrays.stream(keys).allMatch(ability::hasComponent)) {
                set.add((T) ability);
            }
        }
        return set;
    }

    @Override
    public List<IAbility> getRawEquippedAbilities() {
        return new ArrayList<>(Arrays.asList(this.equipped));
    }

    @Override
    public boolean addPassiveAbility(IAbility ability) {
        if (ability == null || this.hasPassiveAbility(ability.getCore())) {
            return false;
        }
        this.passives.add(ability);
        LivingEntity living = this.living();
        if (living != null) {
            ability.onEquip(living);
        }
        return true;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends IAbility> T getPassiveAbility(AbilityCore<T> core) {
        for (IAbility ability : this.passives) {
            if (ability.getCore() == core) {
                return (T) ability;
            }
        }
        return null;
    }

    @Override
    public boolean removePassiveAbility(AbilityCore<?> core) {
        IAbility passive = this.getPassiveAbility(core);
        if (passive == null) {
            return false;
        }
        this.passives.remove(passive);
        LivingEntity living = this.living();
        if (living != null) {
            passive.onRemove(living);
        }
        return true;
    }

    @Override
    public boolean hasPassiveAbility(AbilityCore<?> core) {
        return this.getPassiveAbility(core) != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IAbility> Set<T> getPassiveAbilities() {
        Set<T> set = new LinkedHashSet<>();
        for (IAbility ability : this.passives) {
            set.add((T) ability);
        }
        return set;
    }

    @Override
    @Nullable
    public <T extends IAbility> T getEquippedOrPassiveAbility(AbilityCore<T> core) {
        T ability = this.getEquippedAbility(core);
        return ability != null ? ability : this.getPassiveAbility(core);
    }

    @Override
    public <T extends IAbility> Set<T> getEquippedAndPassiveAbilities() {
        return this.getEquippedAndPassiveAbilities(ability -> true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IAbility> Set<T> getEquippedAndPassiveAbilities(Predicate<IAbility> check) {
        Set<T> set = new LinkedHashSet<>();
        for (IAbility ability : this.equipped) {
            if (ability != null && check.test(ability)) {
                set.add((T) ability);
            }
        }
        for (IAbility ability : this.passives) {
            if (check.test(ability)) {
                set.add((T) ability);
            }
        }
        return set;
    }

    @Override
    public int getCombatBarSet() {
        return this.combatBarSet;
    }

    @Override
    public void tick(LivingEntity entity) {
        for (IAbility ability : this.getEquippedAndPassiveAbilities()) {
            ability.tick(entity);
        }
    }

    /** Takes over another entity's abilities (a player respawning or changing dimension). */
    public void copyFrom(AbilityDataBase other) {
        this.unlocked.putAll(other.unlocked);
        System.arraycopy(other.equipped, 0, this.equipped, 0, MAX_EQUIPPED);
        for (IAbility passive : other.passives) {
            if (!this.passives.contains(passive)) {
                this.passives.add(passive);
            }
        }
        this.combatBarSet = other.combatBarSet;
    }
}

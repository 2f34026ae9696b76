// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.IAbility (plain: what every ability instance offers).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public interface IAbility
{
    AbilityCore<? extends IAbility> getCore();

    Component getDisplayName();

    ResourceLocation getIcon(LivingEntity entity);

    /**
     * Runs the ability once for {@code entity}: its use checks, the use events and their callbacks.
     */
    void use(LivingEntity entity);

    Result canUse(LivingEntity entity);

    /**
     * Called once per tick of the holder for every ability it has equipped (and every passive).
     */
    void tick(LivingEntity entity);

    void onEquip(LivingEntity entity);

    void onRemove(LivingEntity entity);

    <C extends AbilityComponent<?>> Optional<C> getComponent(AbilityComponentKey<C> key);

    boolean hasComponent(AbilityComponentKey<?> key);

    CompoundTag save(CompoundTag nbt);

    void load(CompoundTag nbt);
}

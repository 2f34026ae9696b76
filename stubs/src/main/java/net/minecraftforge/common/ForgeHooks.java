// Stand-in for Forge's net.minecraftforge.common.ForgeHooks: the hooks vanilla code calls to post Forge's events
// (player attack, target change, drops) and the entity attribute sets the mods supplied.
package net.minecraftforge.common;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.Event;

public class ForgeHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();

    private ForgeHooks() {
    }

    /** The attribute sets mods gave their entity types through EntityAttributeCreationEvent. */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
        return Collections.unmodifiableMap(FORGE_ATTRIBUTES);
    }

    /**
     * Collects the mods' attribute sets (EntityAttributeCreationEvent), then their additions to existing types
     * (EntityAttributeModificationEvent), each through the given poster (every mod's bus).
     */
    public static void modifyAttributes(Consumer<Event> modBus) {
        modBus.accept(new EntityAttributeCreationEvent(FORGE_ATTRIBUTES));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> finalMap = new HashMap<>();
        modBus.accept(new EntityAttributeModificationEvent(finalMap));
        finalMap.forEach((type, builder) -> {
            AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
            AttributeSupplier.Builder newBuilder = supplier != null ? new AttributeSupplier.Builder(supplier) : new AttributeSupplier.Builder();
            newBuilder.combine(builder);
            FORGE_ATTRIBUTES.put(type, newBuilder.m_22265_());
        });
    }

    /** false when the player's attack is canceled. */
    public static boolean onPlayerAttackTarget(Player player, Entity target) {
        // Only the event decides here; Forge also returns false when the held item's
        // onLeftClickEntity handles the hit.
        return !MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
    }

    public static LivingChangeTargetEvent onLivingChangeTarget(LivingEntity entity, LivingEntity originalTarget,
                                                               LivingChangeTargetEvent.ILivingTargetType targetType) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(entity, originalTarget, targetType);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** true when the drops are canceled. */
    public static boolean onLivingDrops(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, int lootingLevel, boolean recentlyHit) {
        return MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(entity, source, drops, lootingLevel, recentlyHit));
    }
}

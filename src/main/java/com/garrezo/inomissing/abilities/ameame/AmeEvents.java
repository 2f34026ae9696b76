/*
 * Server-side Forge handlers for the syrup abilities. Every fifth tick, a syrup user who is not
 * yet floured checks for nearby flour item entities thrown by someone else and is floured by one
 * item from the first stack found. Each player's attack strength is stored when a swing starts. A
 * later direct, empty-handed melee hit on a stuck target then gets bonus damage scaled by that
 * stored strength. A separate method, given a registry event, aliases an old ability id to a new
 * one.
 */
package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Iterator;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Flour and its payoff.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class AmeEvents
{
    /**
     * The attack strength of a player's last swing, used to scale the bonus damage.
     */
    private static final String SWING = "inomissing:ame_swing";

    private AmeEvents()
    {
    }

    @SubscribeEvent
    public static void onFlourThrown(LivingEvent.LivingTickEvent event)
    {
        LivingEntity entity = event.getEntity();

        // Skips the client side, every tick whose age is not a multiple of five, entities already
        // floured and entities without the syrup passive.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 5 != 0 || AmeHelper.isFloured(entity) || !AmeHelper.isSyrup(entity))
        {
            return;
        }

        // Flour items thrown by someone else that touch a syrup user flour them.
        Iterator<ItemEntity> bags = entity.m_9236_().m_6443_(ItemEntity.class, entity.m_20191_().m_82400_(0.5D),
                itemEntity -> itemEntity.m_6084_() && itemEntity.m_32055_().m_204117_(AmeHelper.FLOUR) && itemEntity.m_19749_() != null && itemEntity.m_19749_() != entity).iterator();

        // Only the first matching stack is touched, and it loses one item per check. A stack
        // emptied by this is discarded.
        if (bags.hasNext())
        {
            ItemEntity bag = bags.next();
            bag.m_32055_().m_41774_(1);

            if (bag.m_32055_().m_41619_())
            {
                bag.m_146870_();
            }

            AmeHelper.flour(entity);
        }
    }

    @SubscribeEvent
    public static void onPummel(LivingHurtEvent event)
    {
        DamageSource source = event.getSource();

        if (event.getEntity().m_9236_().m_5776_() || !(source.m_7640_() instanceof LivingEntity attacker))
        {
            return;
        }

        // Only direct, empty-handed melee hits that bypass no armor and land on a stuck target get the bonus.
        if (source.m_7639_() != attacker || !(source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_)) || source.m_269533_(DamageTypeTags.f_268524_)
                || !attacker.m_21205_().m_41619_() || !AmeHelper.isStuck(event.getEntity()))
        {
            return;
        }

        // Non-players, and players with no swing recorded yet, count as full strength 1. For
        // example, a stored 0.5 halves the size-adjusted bonus of 4.
        float share = attacker instanceof Player && attacker.getPersistentData().m_128441_(SWING)
                ? attacker.getPersistentData().m_128457_(SWING) : 1F;

        // If the attacker has no syrup passive, map gets null and yields an empty Optional, so no
        // bonus is added.
        AbilityCapability.get(attacker).map(data -> ((AmeLogiaAbility) data.getPassiveAbility(AmeLogiaAbility.INSTANCE.get()))).ifPresent(ability ->
        {
            event.setAmount(event.getAmount() + AkumaSize.damage(attacker, ability, 4F) * share);
        });
    }

    @SubscribeEvent
    public static void onSwing(AttackEntityEvent event)
    {
        Player player = event.getEntity();

        if (!player.m_9236_().m_5776_())
        {
            // Set when the attack starts, so the hurt event that follows reads this swing's
            // strength.
            player.getPersistentData().m_128350_(SWING, player.m_36403_(0.5F));
        }
    }

    /**
     * Aliases the old spiked_charge ability id to spike_burst so that saved references still resolve.
     */
    public static void aliasMergedCharge(RegisterEvent event)
    {
        // Acts only on the ability registry, and only when it is exposed as a ForgeRegistry, which
        // offers addAlias.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey()) || !(event.getForgeRegistry() instanceof ForgeRegistry<?> registry))
        {
            return;
        }

        registry.addAlias(new ResourceLocation("inomissing", "spiked_charge"), new ResourceLocation("inomissing", "spike_burst"));
    }
}

package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Event handlers for the Hira Hira no Mi kit.
 * <ul>
 *   <li><b>Alias.</b> The old {@code corrida_glaive} ability id is aliased to
 *       {@code vipera_glaive}.</li>
 *   <li><b>Locked blows.</b> While the attacker is locked, their direct melee
 *       hits with an item in hand deal bonus damage, scaled by the square of
 *       the attack strength at swing time for players.</li>
 *   <li><b>Softened blows.</b> Melee damage dealt with an item in hand by an
 *       attacker under {@code hira_softened} is halved.</li>
 *   <li><b>Mend.</b> Breaking the locked item in the main hand mends it.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class HiraEvents {

    private HiraEvents() {}

    /** Registers the ability id alias. */
    public static void aliasFoldedMace(RegisterEvent event) {
        // Acts only on the ability registry; other registries pass through this event too.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())
                || !(event.getForgeRegistry() instanceof ForgeRegistry<?> registry)) return;

        registry.addAlias(new ResourceLocation("inomissing", "corrida_glaive"),
                new ResourceLocation("inomissing", "vipera_glaive"));
    }

    /**
     * Weak keys so entries drop once an entity is gone; holds the last recorded strength per
     * attacker.
     */
    private static final Map<LivingEntity, Float> CHARGE = new WeakHashMap<>();

    /** Records the attack strength at swing time. */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            // Strength read at swing time, before the attack resets it; read later it would be
            // near zero.
            CHARGE.put(event.getEntity(), event.getEntity().m_36403_(0.5F));
        }
    }

    /** The locked item breaking in the main hand is mended. */
    @SubscribeEvent
    public static void onLockedItemBroken(PlayerDestroyItemEvent event) {
        // Only main-hand breaks while locked are mended.
        if (!(event.getEntity() instanceof ServerPlayer user)
                || event.getHand() != InteractionHand.MAIN_HAND || !LockAbility.isLocked(user)) return;
        AbilityCapability.get(user)
                .map(abilities -> (LockAbility) abilities.getEquippedAbility(LockAbility.INSTANCE.get()))
                .ifPresent(locked -> locked.mend(user, event.getOriginal()));
    }

    /** Halves melee damage dealt with an item in hand by a softened attacker. */
    @SubscribeEvent
    public static void onSoftenedBlow(LivingDamageEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || event.getSource().m_7640_() != attacker || attacker.m_21205_().m_41619_()) return;
        if (attacker.m_21023_(MissingEffects.HIRA_SOFTENED.get())) {
            event.setAmount(event.getAmount() * 0.5F);
        }
    }

    /**
     * Adds the locked bonus for direct melee hits with an item in hand.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        final DamageSource source = event.getSource();
        if (event.getEntity().m_9236_().m_5776_()
                || !(source.m_7639_() instanceof LivingEntity attacker)
                || source.m_7640_() != attacker || attacker.m_21205_().m_41619_()
                || !PunchAbility.isDirectHit(source) || !LockAbility.isLocked(attacker)) return;
        // Players use their recorded attack strength; others count full.
        final float charge = attacker instanceof Player
                ? CHARGE.getOrDefault(attacker, 1.0F) : 1.0F;
        // The bonus scales with the square of the charge.
        final float bonus = Awakened.pick(attacker, 5F, 8F);
        // With bonus 5 and a half-charged swing, 5 × 0.5 × 0.5 adds 1.25.
        event.setAmount(event.getAmount() + bonus * charge * charge);
    }
}

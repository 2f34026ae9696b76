/*
 * Holds static Forge event handlers, subscribed through the EventBusSubscriber annotation, that
 * apply Toro Toro form rules to any living entity. A living tick handler freezes liquid-form
 * entities in the cold, checked on the server every COLD_EVERY ticks, and two effect handlers stop
 * the frozen pose when the frozen effect expires or is removed. Attacks by pool-form entities are
 * cancelled both at the player attack event and by damage type, right-clicking a pool-form entity
 * with a matching item jars it, and a can-use hook blocks a running Flow when the user is jarred
 * or lacks room. A separate registry method maps the pressure_jet id onto liquid_blast.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityCanUseEvent;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;

/**
 * Forge event handlers for the Toro Toro abilities: freezing in the cold, the
 * pool form's inability to attack, and scooping a pool into a jar.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ToroEvents
{
    /** How often the cold is checked, in ticks. */
    private static final int COLD_EVERY = 5;

    private ToroEvents() {}

    /** Freezes a liquid-form user standing in the cold. */
    @SubscribeEvent
    public static void onCold(LivingEvent.LivingTickEvent event)
    {
        LivingEntity entity = event.getEntity();
        // Skips the client and checks only when tickCount is a multiple of COLD_EVERY: with 5,
        // ticks 0, 5, 10 and so on, one tick in five.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % COLD_EVERY != 0)
            return;
        if (ToroHelper.inTheCold(entity) && ToroHelper.isLiquid(entity))
            ToroHelper.freeze(entity);
    }

    /**
     * Both expiry and early removal route to thaw, so the frozen pose stops however the effect
     * ends.
     */
    @SubscribeEvent
    public static void onThawed(MobEffectEvent.Expired event)
    {
        thaw(event.getEntity(), event.getEffectInstance());
    }

    @SubscribeEvent
    public static void onThawedNow(MobEffectEvent.Remove event)
    {
        thaw(event.getEntity(), event.getEffectInstance());
    }

    private static void thaw(LivingEntity entity, @Nullable MobEffectInstance effect)
    {
        if (entity.m_9236_().m_5776_())
            return;
        // The effect instance may be null here; any effect other than the frozen one is ignored.
        if (effect == null || effect.m_19544_() != MissingEffects.TORO_FROZEN.get())
            return;

        // Stop the frozen pose once the frozen effect ends.
        ModNetwork.sendToAllTrackingAndSelf(
                SToggleAnimationPacket.stopAnimation(entity, MissingAnimations.TORO_FROZEN_STIFF), entity);
    }

    /** A player in pool form cannot attack. */
    @SubscribeEvent
    public static void onPoolPlayerStrikes(AttackEntityEvent event)
    {
        // Covers player melee; the handler below covers other living attackers by damage source.
        if (ToroHelper.isPool(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPoolStrikes(LivingAttackEvent event)
    {
        // Only the two listed damage types are tested, so other sources from a pool-form entity
        // still go through.
        if (!event.getSource().m_276093_(DamageTypes.f_268464_) && !event.getSource().m_276093_(DamageTypes.f_268566_))
            return;
        // The attacker is the entity the damage source reports, and must be living to be tested
        // for pool form.
        if (event.getSource().m_7640_() instanceof LivingEntity attacker && ToroHelper.isPool(attacker))
            event.setCanceled(true);
    }

    /** Scooping someone in pool form into a jar. */
    @SubscribeEvent
    public static void onJar(PlayerInteractEvent.EntityInteract event)
    {
        // Non-living targets and the player themself are skipped, so no one can jar themselves.
        if (!(event.getTarget() instanceof LivingEntity target) || target == event.getEntity())
            return;
        if (!event.getItemStack().m_204117_(ToroHelper.JAR) || !ToroHelper.isPool(target))
            return;

        // The event is cancelled with SUCCESS before the jar attempt, so the item's own
        // interaction never runs on a pool-form target, even when jar returns false.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // Splash and sounds play only on the server and only when jar reports success.
        if (target.m_9236_() instanceof ServerLevel level && ToroHelper.jar(target))
        {
            ToroHelper.splash(level, target.m_20182_().m_82520_(0.0D, 0.2D, 0.0D), 16, 0.3D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11770_,
                    SoundSource.PLAYERS, 1.2F, 0.8F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11986_,
                    SoundSource.PLAYERS, 1.0F, 1.2F);
        }
    }

    /** Maps the old pressure_jet ability id onto liquid_blast. */
    public static void aliasMergedJet(RegisterEvent event)
    {
        // Registration fires once per registry; this acts only for the abilities registry and only
        // when it is a ForgeRegistry, which offers addAlias.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey()))
            return;
        if (event.getForgeRegistry() instanceof ForgeRegistry<?> forge)
            forge.addAlias(new ResourceLocation("inomissing", "pressure_jet"),
                    new ResourceLocation("inomissing", "liquid_blast"));
    }

    /** Keeps a running Flow from being used while the user is jarred or has no room. */
    @SubscribeEvent
    public static void onPoolLeavesTheForm(AbilityCanUseEvent event)
    {
        // Only a running FlowAbility is checked; other abilities and an idle Flow pass untouched.
        if (!(event.getAbility() instanceof FlowAbility flow) || !flow.isRunning())
            return;
        // The use goes ahead when the user is not jarred and FlowAbility.fitsHere accepts the
        // spot; otherwise it is cancelled.
        if (!ToroHelper.isJarred(event.getEntity()) && FlowAbility.fitsHere(event.getEntity()))
            return;

        event.setCanceled(true);
        // Only players are told why, as an action bar message, and being jarred takes precedence
        // over lack of room when both apply.
        if (event.getEntity() instanceof ServerPlayer player)
            player.m_5661_(Component.m_237115_(ToroHelper.isJarred(player)
                    ? "ability.inomissing.toro_jarred" : "ability.inomissing.toro_no_room"), true);
    }
}

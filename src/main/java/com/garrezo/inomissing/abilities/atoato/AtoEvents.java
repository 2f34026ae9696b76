package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSpearItem;

/** Hooks for the Ato Ato no Mi fruit: refusing weapons while an Art and restoring
 *  everything on knockout, death and wash-off. */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class AtoEvents {
    /** Wet time washes an Art off one tick in this many. */
    private static final int WASH_EVERY = 5;

    private AtoEvents() {}

    /** An Art cannot start using a refused item. */
    @SubscribeEvent
    public static void onUseItem(PlayerInteractEvent.RightClickItem event) {
        // Cancelling stops the use before it begins; checking for the Art effect first means
        // entities that are not Arts never have their item inspected.
        if (event.getEntity().m_21023_(MissingEffects.ART.get()) && refused(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    /** Items that are weapons / shields rather than abilities, so the ability lock below
     *  cannot catch them. */
    private static boolean refused(ItemStack stack) {
        // Sorting by use animation catches every bow, crossbow, trident-style spear and shield,
        // and the instanceof test adds mod spears whose animation is not SPEAR.
        UseAnim use = stack.m_41780_();
        return use == UseAnim.BOW
                || use == UseAnim.CROSSBOW
                || use == UseAnim.SPEAR
                || use == UseAnim.BLOCK
                || stack.m_41720_() instanceof ModSpearItem;
    }

    /** An Art cannot keep using a refused item. */
    @SubscribeEvent
    public static void onArtKeepsUsing(LivingEntityUseItemEvent.Tick event) {
        // This re-checks on every use tick, so a use that began before the entity became an Art is
        // cut off as soon as the effect lands.
        if (event.getEntity().m_21023_(MissingEffects.ART.get()) && refused(event.getItem())) {
            event.setCanceled(true);
        }
    }

    /** While an Art, Style and Equipment abilities are refused when a weapon is held in
     *  either hand. */
    @SubscribeEvent
    public static void onArtUsesWeapon(AbilityUseEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        AbilityCategory category = event.getAbility().getCore().getCategory();

        // The cancel and the message only happen on the server side, so the player is not told
        // twice.
        if (entity.m_9236_().m_5776_())
            return;
        if (!entity.m_21023_(MissingEffects.ART.get()))
            return;
        if (category != AbilityCategory.STYLE && category != AbilityCategory.EQUIPMENT)
            return;
        // A weapon in either the main hand or the offhand is enough to refuse; with both hands
        // empty or holding non-weapons the ability goes ahead.
        if (!ItemsHelper.isWeapon(entity.m_21205_()) && !ItemsHelper.isWeapon(entity.m_21206_()))
            return;

        // Only players get the action-bar message, but other entities are still cancelled.
        if (entity instanceof Player player)
            player.m_5661_(Component.m_237115_("ability.inomissing.art_weapon"), true);
        event.setCanceled(true);
    }

    /** Attackers under the exhibited effect deal a fraction of their damage. */
    @SubscribeEvent
    public static void onExhibitedHurts(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;
        // Damage from environmental sources has no living attacker, so it is never scaled.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker))
            return;
        if (attacker.m_21023_(MissingEffects.ATO_EXHIBITED.get()))
            event.setAmount(event.getAmount() * 0.6f);
    }

    /** Water washes an Art off. Checked every few ticks rather than every tick. */
    @SubscribeEvent
    public static void onArtWashedOff(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // With WASH_EVERY at 5, only ticks where the tick count is a multiple of 5 are checked,
        // which is one tick in five.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % WASH_EVERY != 0)
            return;
        if (!entity.m_21023_(MissingEffects.ART.get()) || !AkumaStates.soaked(entity))
            return;
        // Removing the effect also fires the Remove event, which produces the smoke.
        entity.m_21195_(MissingEffects.ART.get());
    }

    /** Smoke whenever the Art effect is removed. */
    @SubscribeEvent
    public static void onArtRemoved(MobEffectEvent.Remove event) {
        // Remove fires before the effect is gone, so the check for the Art effect in smoke still
        // passes.
        if (event.getEffect() == MissingEffects.ART.get()) {
            smoke(event.getEntity());
        }
    }

    /** Smoke when the Art effect runs out. */
    @SubscribeEvent
    public static void onArtWornOff(MobEffectEvent.Expired event) {
        // The effect instance is null-checked, so an expiry with no instance is skipped.
        if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() == MissingEffects.ART.get()) {
            smoke(event.getEntity());
        }
    }

    /** Smoke burst around an entity that is still an Art. */
    private static void smoke(LivingEntity entity) {
        // On the client the level is not a ServerLevel, so no particles are spawned there; the
        // height offset puts the burst at mid-body.
        if (entity.m_9236_() instanceof ServerLevel level && entity.m_21023_(MissingEffects.ART.get())) {
            AtoParticles.smoke(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() / 2.0D, 0.0D),
                    entity.m_20205_(), SizeScale.get(entity), AtoHelper.SMOKE);
        }
    }

    /** A fruit user falling unconscious restores everything they made. */
    @SubscribeEvent
    public static void onKnockedOut(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        // Only the moment the unconscious effect is added triggers this, so an effect that is
        // already running does not restore again.
        if (!entity.m_9236_().m_5776_() && event.getEffectInstance().m_19544_() == ModEffects.UNCONSCIOUS.get()
                && AtoHelper.hasFruit(entity)) {
            AtoHelper.restore(entity);
        }
    }

    /** A fruit user dying restores everything they made. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // This runs for every death on the server; hasFruit limits it to users of the fruit.
        if (!entity.m_9236_().m_5776_() && AtoHelper.hasFruit(entity)) {
            AtoHelper.restore(entity);
        }
    }
}

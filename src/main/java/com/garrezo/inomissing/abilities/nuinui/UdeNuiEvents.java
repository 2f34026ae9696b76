package com.garrezo.inomissing.abilities.nuinui;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.items.weapons.ChakramItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSpearItem;

/**
 * Enforces "arms sewn shut" on hits, draws and arrows — everything that happens with the arm.
 *
 * <p>All checks run on the server only.</p>
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class UdeNuiEvents
{
    private UdeNuiEvents()
    {
    }

    @SubscribeEvent
    public static void onUdeNuiServerTick(TickEvent.ServerTickEvent event)
    {
        // Expiry runs once per server tick, at the end phase.
        if (event.phase == TickEvent.Phase.END) UdeNuiAbility.tick();
    }

    @SubscribeEvent
    public static void onUdeNuiServerStopping(ServerStoppingEvent event)
    {
        UdeNuiAbility.clear();
    }

    @SubscribeEvent
    public static void onUdeNuiPlayerSwing(AttackEntityEvent event)
    {
        // Covers a player's own swing; LivingAttackEvent below covers the damage of every living
        // attacker.
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (UdeNuiAbility.areArmsSewn(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onUdeNuiMeleeHit(LivingAttackEvent event)
    {
        if (event.getEntity().m_9236_().m_5776_()) return;

        DamageSource source = event.getSource();

        // A bare hand and a weapon are the same loss here: it is the arm that is sewn, and an arm
        // that cannot swing cannot swing a blade either.
        boolean melee = source.m_276093_(DamageTypes.f_268464_)
                || source.m_276093_(DamageTypes.f_268566_)
                || source.m_276093_(DamageTypes.f_268511_);

        if (!melee) return;
        // The direct entity must be living; projectiles are left to the arrow handlers.
        if (!(source.m_7640_() instanceof LivingEntity attacker)) return;

        // Only direct hits count, not ones dealt through another entity.
        if (attacker != source.m_7639_()) return;

        if (UdeNuiAbility.areArmsSewn(attacker))
            event.setCanceled(true);
    }

    private static boolean handled(ItemStack stack)
    {
        // Anything drawn like a bow, crossbow or spear needs the arms.
        UseAnim anim = stack.m_41780_();
        // Checked by animation first, so any item that draws like a bow, crossbow or spear is
        // caught.
        if (anim == UseAnim.BOW || anim == UseAnim.CROSSBOW || anim == UseAnim.SPEAR) return true;

        // Crossbows and the mod's spears and chakrams count too, whatever their use animation.
        return stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof ModSpearItem
                || stack.m_41720_() instanceof ChakramItem;
    }

    @SubscribeEvent
    public static void onUdeNuiPlayerDraws(PlayerInteractEvent.RightClickItem event)
    {
        if (event.getLevel().m_5776_()) return;

        // Only the listed drawn weapons are blocked; other item use goes on.
        if (UdeNuiAbility.areArmsSewn(event.getEntity()) && handled(event.getItemStack()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onUdeNuiPlayerReleases(LivingEntityUseItemEvent.Stop event)
    {
        // Keeps a draw started before the sewing from being released after it.
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (UdeNuiAbility.areArmsSewn(event.getEntity()) && handled(event.getItem()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onUdeNuiArrowLoose(ArrowLooseEvent event)
    {
        if (event.getEntity().m_9236_().m_5776_()) return;

        // Stops a player's bow shot at the moment of release.
        if (UdeNuiAbility.areArmsSewn(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onUdeNuiArrowJoin(EntityJoinLevelEvent event)
    {
        // Arrows loaded from disk were shot before, so only newly spawned ones are checked.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;

        // Only vanilla arrows are stopped here.
        if (!"minecraft".equals(ForgeRegistries.ENTITY_TYPES.getKey(arrow.m_6095_()).m_135827_())) return;

        // Only non-player shooters are checked here.
        if (!(arrow.m_19749_() instanceof LivingEntity shooter) || shooter instanceof Player) return;

        if (UdeNuiAbility.areArmsSewn(shooter))
            event.setCanceled(true);
    }
}

package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.Masters;
import com.garrezo.inomissing.entities.ShiroBodyEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NoJump;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Event handlers for the Shiro Shiro castle: taking others inside, the Big
 * Father, deaths, logins and logouts, the periodic fruit check and the
 * protection of the castle dimension.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ShiroEvents
{
    /** How often, in server ticks, castle owners are checked for the fruit. */
    private static final int BEAT = 40;

    private ShiroEvents() { }

    /**
     * Maps the old into-the-castle ability id onto the open-doors ability.
     */
    public static void aliasMergedDoors(RegisterEvent event)
    {
        if(!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey()))
            return;
        if(!(event.getForgeRegistry() instanceof ForgeRegistry<?> registry))
            return;

        registry.addAlias(new ResourceLocation("inomissing", "shiro_into_the_castle"),
                new ResourceLocation("inomissing", "shiro_open_doors"));
    }

    /**
     * Right-clicking a castle owner (or their body) whose doors are open steps
     * inside their castle; right-clicking one of your own mobs while your doors
     * are open sends it into yours.
     */
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.EntityInteract e)
    {
        if(e.getHand() != InteractionHand.MAIN_HAND)
            return;
        if(!(e.getEntity() instanceof ServerPlayer shiro))
            return;
        if(!(e.getTarget() instanceof LivingEntity target))
            return;

        // A player is their own master; a body stands for its maker only while the maker is
        // online, otherwise the target is tried as a mob below.
        ServerPlayer master = target instanceof ServerPlayer player ? player
                : target instanceof ShiroBodyEntity body && body.getMaker() != null
                ? shiro.f_8924_.m_6846_().m_11259_(body.getMaker()) : null;
        LivingEntity moved = shiro;

        // Only when no owner was found: a mob that serves the clicker is moved into the clicker's
        // own castle instead.
        if(master == null && target instanceof Mob stranger && Masters.serves(stranger, shiro))
        {
            master = shiro;
            moved = stranger;
        }

        // Nothing moves when the mover is the owner themselves or the owner's doors are closed.
        if(master == null || moved == master || OpenDoorsAbility.open(master) == null)
            return;

        // A non-null result is a translation key shown on the action bar; the click is still
        // consumed.
        String err = ShiroCastle.of(shiro.f_8924_).take(master, moved);
        if(err != null)
            shiro.m_5661_(Component.m_237115_(err), true);

        // Cancelling with SUCCESS stops the normal entity interaction, such as trading or
        // mounting, after a take attempt.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * The Big Father cannot jump.
     */
    @SubscribeEvent
    public static void onFortressJumps(LivingEvent.LivingJumpEvent e)
    {
        if(BigFatherAbility.active(e.getEntity()) != null)
            NoJump.cancel(e.getEntity());
    }

    /**
     * Attacks on a guarded entity are cancelled.
     */
    @SubscribeEvent
    public static void onGuarded(LivingAttackEvent e)
    {
        // Guard times live on the server only, so client-side attacks are left alone.
        if(e.getEntity().m_9236_().m_5776_())
            return;
        if(ShiroHelper.guarded(e.getEntity()))
            e.setCanceled(true);
    }

    /**
     * The Big Father absorbs damage, and a fruit user who is hit signals their portal.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onStruck(LivingDamageEvent e)
    {
        LivingEntity who = e.getEntity();
        if(who.m_9236_().m_5776_() || e.getAmount() <= 0.0f)
            return;

        BigFatherAbility fortress = BigFatherAbility.active(who);
        if(fortress != null)
        {
            fortress.takeBlow(who, e.getAmount());
            // The whole blow goes to the fortress; the entity itself takes nothing.
            e.setAmount(0.0f);
        }

        // Runs even after the amount is zeroed, so a hit on the Big Father still signals the
        // portal.
        if(who instanceof ServerPlayer && ShiroHelper.hasFruit(who))
            ShiroHelper.signInside(who);
    }

    /**
     * Forgets guests who died in the castle, and empties an owner's castle when they die.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent e)
    {
        if(e.isCanceled())
            return;
        LivingEntity who = e.getEntity();
        if(!(who.m_9236_() instanceof ServerLevel level))
            return;
        ShiroCastle castle = ShiroCastle.of(level.m_7654_());

        // A guest who died in the castle dimension is dropped; an owner inside their own castle is
        // handled below.
        if(ShiroCastle.isCastle(level) && castle.guest(who.m_20148_()) != null && !castle.isInside(who.m_20148_()))
            castle.forget(who.m_20148_());

        if(!(who instanceof ServerPlayer dead) || !castle.hasCastle(dead.m_20148_()))
            return;

        // An owner who dies inside has no useful death spot, so guests go back to the stored
        // anchor.
        if(castle.isInside(dead.m_20148_()))
        {
            //Read the anchor before forgetting the owner.
            ShiroCastle.Anchor home = castle.anchor(level.m_7654_(), dead.m_20148_());
            // Forgetting may drop the anchor, which is why it is read first.
            castle.forget(dead.m_20148_());

            castle.ejectAll(level.m_7654_(), dead.m_20148_(),
                    home == null ? null : home.level(), home == null ? null : home.feet(), dead.m_146908_());
        }
        else
        {
            //Everybody inside comes out where the owner fell.
            castle.ejectAll(level.m_7654_(), dead.m_20148_(), level, dead.m_20182_(), dead.m_146908_());
        }
    }

    /**
     * An owner leaving the server comes out of the castle and takes everybody with them.
     */
    @SubscribeEvent
    public static void onLeave(PlayerEvent.PlayerLoggedOutEvent event)
    {
        if(!(event.getEntity() instanceof ServerPlayer player))
            return;
        // Owners only; other players leaving change nothing.
        if(!ShiroCastle.of(player.f_8924_).hasCastle(player.m_20148_()))
            return;

        ShiroCastle castle = ShiroCastle.of(player.f_8924_);

        // The owner comes out before the guests are ejected to the spot the owner then stands on.
        castle.comeOut(player.f_8924_, player.m_20148_());

        castle.ejectAll(player.f_8924_, player.m_20148_(), player.m_284548_(), player.m_20182_(), player.m_146908_());
    }

    /**
     * Lets the castle handle a player coming back online.
     */
    @SubscribeEvent
    public static void onJoin(PlayerEvent.PlayerLoggedInEvent event)
    {
        if(event.getEntity() instanceof ServerPlayer player)
            ShiroCastle.of(player.f_8924_).joined(player);
    }

    /**
     * Refits the castle every tick and, every {@link #BEAT} ticks, empties the
     * castles of owners who no longer have the fruit.
     */
    @SubscribeEvent
    public static void onBeat(TickEvent.ServerTickEvent e)
    {
        // Runs once per tick, after the world has ticked.
        if(e.phase != TickEvent.Phase.END || e.getServer() == null)
            return;
        MinecraftServer server = e.getServer();
        ShiroCastle castle = ShiroCastle.of(server);

        // Refitting happens every tick, before the BEAT check.
        castle.refit(server);

        // With BEAT at 40 the fruit check runs every two seconds at 20 ticks per second.
        if(server.m_129921_() % BEAT != 0)
            return;

        for(ServerPlayer player : server.m_6846_().m_11314_())
        {
            // Dead owners are skipped, so a respawning owner does not lose their castle here.
            if(!castle.hasCastle(player.m_20148_()) || !player.m_6084_())
                continue;
            if(ShiroHelper.hasFruit(player))
            {
                castle.hasFruitAgain(player.m_20148_());
                continue;
            }
            castle.ejectAll(server, player.m_20148_(), player.m_284548_(), player.m_20182_(), player.m_146908_());
            // Guests are ejected before the castle is emptied, landing where the owner stands.
            castle.empty(player);
        }
    }

    //Creative players, or allies of the owner of the castle at this x.
    private static boolean mayBuild(ServerLevel level, Player by, double x)
    {
        // Creative players may build anywhere in the castle dimension.
        if(by.m_7500_())
            return true;
        // Castles are told apart by x only; with no owner at x, or the owner offline, nobody but
        // creative players may build.
        UUID land = ShiroCastle.of(level.m_7654_()).ownerAt(x);
        ServerPlayer owner = land == null ? null : level.m_7654_().m_6846_().m_11259_(land);
        return owner != null && ShiroCastle.ally(owner, by);
    }

    @SubscribeEvent
    public static void onPlaceInCastle(BlockEvent.EntityPlaceEvent e)
    {
        if(!(e.getLevel() instanceof ServerLevel level) || !ShiroCastle.isCastle(level))
            return;
        // Placements by non-players, such as dispensers, are always cancelled in the castle.
        if(!(e.getEntity() instanceof Player player) || !mayBuild(level, player, e.getPos().m_123341_()))
            e.setCanceled(true);
    }

    @SubscribeEvent
    public static void onBreakInCastle(BlockEvent.BreakEvent e)
    {
        if(!(e.getLevel() instanceof ServerLevel level))
            return;
        if(ShiroCastle.isCastle(level) && !mayBuild(level, e.getPlayer(), e.getPos().m_123341_()))
            e.setCanceled(true);
    }

    /**
     * Beds and respawn anchors cannot be used in the castle, and only those
     * allowed to build may use items on blocks there.
     */
    @SubscribeEvent
    public static void onUseInCastle(PlayerInteractEvent.RightClickBlock e)
    {
        if(!(e.getLevel() instanceof ServerLevel level) || !ShiroCastle.isCastle(level))
            return;
        BlockState here = level.m_8055_(e.getPos());
        // Bed or anchor use is denied for everyone, creative included, so no respawn point is set
        // in the castle.
        if(here.m_60734_() instanceof BedBlock || here.m_60734_() instanceof RespawnAnchorBlock)
            e.setUseBlock(Event.Result.DENY);
        // Item use is denied separately, so a builder may still open doors and containers.
        if(!mayBuild(level, e.getEntity(), e.getPos().m_123341_()))
            e.setUseItem(Event.Result.DENY);
    }

    /**
     * Explosions in the castle break no blocks.
     */
    @SubscribeEvent
    public static void onBlastInCastle(ExplosionEvent.Detonate e)
    {
        // Entities are still hurt; only the block list is emptied.
        if(ShiroCastle.isCastle(e.getLevel()))
            e.getAffectedBlocks().clear();
    }

}

package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.items.KibiDangoItem;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;

/**
 * Event handlers for Kibi servants: feeding the dango, sending servants away or
 * freeing subjects, and keeping servants from turning on their master and kin.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KibiEvents
{
    private static final ResourceLocation COMMAND = new ResourceLocation("inomissing", "kibi_command");

    /** Ticks between a servant's periodic checks. */
    private static final int CHECK = 100;

    /** Ticks within which a second call confirms sending a servant away. */
    private static final int SURE = 60;

    /** Per player: id of the asked entity, tick of the first call, tick of the last handled call. */
    private static final Map<UUID, long[]> ASKED = ServerScopedMap.create();

    private KibiEvents() {}

    /**
     * Feeds a dango to a mob that eats it. The interaction is canceled so the
     * mob's own interaction does not run.
     */
    @SubscribeEvent
    public static void onDangoHeldOut(final PlayerInteractEvent.EntityInteract interact)
    {
        final ItemStack stack = interact.getItemStack();
        if (!(stack.m_41720_() instanceof KibiDangoItem) || !(interact.getTarget() instanceof Mob mob) || !KibiHelper.eats(mob))
        {
            return;
        }

        if (interact.getLevel() instanceof ServerLevel level)
        {
            KibiDangoItem.feed(level, interact.getEntity(), stack, mob);
        }

        // The event is canceled on both sides, although feeding only happens on the server. This
        // keeps the mob's own interaction from running on either side.
        interact.setCanceled(true);
        // The result depends on whether the level is client-side.
        interact.setCancellationResult(InteractionResult.m_19078_(interact.getLevel().m_5776_()));
    }

    /**
     * Sneaking with an empty main hand on one's own servant or subject asks to
     * send it away or free it; a second call within {@link #SURE} ticks does it.
     */
    @SubscribeEvent
    public static void onServantSentAway(final PlayerInteractEvent.EntityInteract interact)
    {
        final Player player = interact.getEntity();
        if (!(interact.getLevel() instanceof ServerLevel level) || !(interact.getTarget() instanceof LivingEntity target))
        {
            return;
        }

        /* The off-hand interaction of the same tick is swallowed once the main hand has handled it. */
        if (interact.getHand() == InteractionHand.OFF_HAND)
        {
            final long[] asked = ASKED.get(player.m_20148_());
            // Only the off-hand event for the entity and tick the main hand just handled is
            // swallowed. Any other off-hand use passes through untouched.
            if (asked != null && asked[0] == target.m_19879_() && asked[2] == level.m_46467_())
            {
                interact.setCanceled(true);
                interact.setCancellationResult(InteractionResult.SUCCESS);
            }

            return;
        }

        // Only sneaking with an empty main hand asks.
        if (!interact.getItemStack().m_41619_() || !player.m_6144_())
        {
            return;
        }

        // Non-null only for a Mob serving this player. Otherwise the target has to be a Player
        // that obeys them.
        final Mob lending = target instanceof Mob mob && KibiHelper.serves(mob, player) ? mob : null;
        if (lending == null && !(target instanceof Player && KibiSubjects.obeys(target, player)))
        {
            return;
        }

        final long tick = level.m_46467_();
        final long[] asked = ASKED.get(player.m_20148_());
        // A confirmation needs the same entity, at most SURE ticks after the first call, and a
        // later tick than that call. For example, asked at 1000, the call confirms from 1001
        // through 1060. A repeat within tick 1000 only asks again.
        if (asked != null && asked[0] == target.m_19879_() && tick - asked[1] <= SURE && tick != asked[1])
        {
            /* The first-call tick is pushed far into the past so the next call asks again. */
            ASKED.put(player.m_20148_(), new long[]{ target.m_19879_(), -4611686018427387904L, tick });
            if (lending != null)
            {
                KibiHelper.dismiss(lending);
            }
            else
            {
                KibiSubjects.release(level.m_7654_(), target.m_20148_());
            }

            player.m_5661_(lending != null
                    ? Component.m_237115_("item.inomissing.kibi_dango.sent_away")
                    : Component.m_237110_("item.inomissing.kibi_dango.freed", target.m_7755_()), true);
        }
        else
        {
            // A new ask stores the current tick as both first-call and last-handled tick. Asking
            // again resets the SURE window.
            ASKED.put(player.m_20148_(), new long[]{ target.m_19879_(), tick, tick });
            player.m_5661_(lending != null
                    ? Component.m_237115_("item.inomissing.kibi_dango.send_away")
                    : Component.m_237110_("item.inomissing.kibi_dango.free_them", target.m_7755_()), true);
        }

        interact.setCanceled(true);
        interact.setCancellationResult(InteractionResult.SUCCESS);
    }

    /** Lent servants do not breed. */
    @SubscribeEvent
    public static void onLentBreeds(final BabyEntitySpawnEvent breed)
    {
        if (KibiHelper.lentAndOver(breed.getParentA()) != null || KibiHelper.lentAndOver(breed.getParentB()) != null)
        {
            breed.setCanceled(true);
        }
    }

    /** A servant joining the level gets its equipment back. */
    @SubscribeEvent
    public static void onServantJoins(final EntityJoinLevelEvent join)
    {
        // Equipment is restored only on the server, and only for mobs with a master.
        if (!join.getLevel().m_5776_() && join.getEntity() instanceof Mob mob && KibiHelper.masterOf(mob) != null)
        {
            KibiHelper.equip(mob);
        }
    }

    /**
     * Keeps a servant from targeting those its master spares or players it
     * should not go for. With the master away, it only targets whoever hurt it.
     */
    @SubscribeEvent
    public static void onServantTargets(final LivingChangeTargetEvent target)
    {
        final LivingEntity chosen = target.getNewTarget();
        if (chosen == null || !(target.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_())
        {
            return;
        }

        final LivingEntity master = KibiHelper.master(mob);
        if (KibiHelper.masterAway(mob))
        {
            /* Only the last attacker may be targeted, and never a servant of the same master. */
            if (chosen == mob.m_21188_() && (!(chosen instanceof Mob rival) || !KibiHelper.masterOf(mob).equals(KibiHelper.masterOf(rival))))
            {
                return;
            }
            target.setCanceled(true);
            return;
        }
        // Read as: spared by the master, or a player this servant should not go for.
        if (master != null && (KibiHelper.spares(master, chosen) || chosen instanceof Player player && !KibiHelper.goesFor(mob, master, player)))
        {
            target.setCanceled(true);
        }
    }

    /** A servant's attacks never hit its master or servants of the same master. */
    @SubscribeEvent
    public static void onServantBlow(final LivingAttackEvent attack)
    {
        if (!(attack.getSource().m_7639_() instanceof Mob mob) || mob.m_9236_().m_5776_())
        {
            return;
        }

        final UUID master = KibiHelper.masterOf(mob);
        final LivingEntity struck = attack.getEntity();
        // A servant striking itself is never blocked.
        if (master != null && struck != mob && (struck.m_20148_().equals(master)
                || struck instanceof Mob kin && master.equals(KibiHelper.masterOf(kin))))
        {
            attack.setCanceled(true);
        }
    }

    /**
     * When a servant is hurt by its master, by a servant of the same master, or
     * by someone the master spares, it lets go of that attacker.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onServantStruck(final LivingHurtEvent hurt)
    {
        if (!(hurt.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_() || !(hurt.getSource().m_7639_() instanceof LivingEntity attacker))
        {
            return;
        }

        final UUID master = KibiHelper.masterOf(mob);
        if (master == null || attacker == mob)
        {
            return;
        }

        final LivingEntity caller = KibiHelper.master(mob);
        if (!attacker.m_20148_().equals(master) && !(attacker instanceof Mob kin && master.equals(KibiHelper.masterOf(kin)))
                && (caller == null || !KibiHelper.spares(caller, attacker)))
        {
            return;
        }

        // letGo is deferred to the tick queue instead of running inside the hurt event.
        AkumaTickQueue.run(() -> {
            /* Run later through the tick queue; the servant may have died by then. */
            if (mob.m_6084_())
            {
                KibiHelper.letGo(mob, attacker);
            }
        });
    }

    /** A converted servant passes its tie on to what it became. */
    @SubscribeEvent
    public static void onServantBecomes(final LivingConversionEvent.Post convert)
    {
        if (convert.getEntity() instanceof Mob old && convert.getOutcome() instanceof Mob fresh && !old.m_9236_().m_5776_())
        {
            KibiHelper.pass(old, fresh);
        }
    }

    /** Servants never despawn. */
    @SubscribeEvent
    public static void onServantLeftBehind(final MobSpawnEvent.AllowDespawn despawn)
    {
        if (KibiHelper.masterOf(despawn.getEntity()) != null)
        {
            despawn.setResult(Event.Result.DENY);
        }
    }

    /**
     * A mob hurt by a servant of another master turns on that servant.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onServantStrikes(final LivingHurtEvent hurt)
    {
        if (!(hurt.getSource().m_7639_() instanceof Mob servant) || servant.m_9236_().m_5776_() || !(hurt.getEntity() instanceof Mob target) || target == servant)
        {
            return;
        }

        final UUID master = KibiHelper.masterOf(servant);
        // A mob already targeting this servant is left as is. A mob of the same master is never
        // turned.
        if (master == null || master.equals(KibiHelper.masterOf(target)) || target.m_5448_() == servant)
        {
            return;
        }

        target.m_6710_(servant);
        /* Brain-driven mobs also get the target written into their memory. */
        if (target.m_5448_() == servant)
        {
            target.m_6274_().m_21879_(MemoryModuleType.f_26372_, servant);
        }
    }

    /** Every {@link #CHECK} ticks a mob checks its tie. */
    @SubscribeEvent
    public static void onServantLives(final LivingEvent.LivingTickEvent tick)
    {
        // Keyed on the mob's own tick count, so checks fall at ages 0, 100, 200 and spread out
        // across mobs.
        if (tick.getEntity().f_19797_ % CHECK != 0 || tick.getEntity().m_9236_().m_5776_() || !(tick.getEntity() instanceof Mob mob))
        {
            return;
        }

        look(mob);
    }

    /**
     * Checks a servant's tie: with the master away it drops any target but its
     * last attacker; a lent servant whose time is over or that is orphaned is
     * dismissed; otherwise it is freed when its master lost the fruit or it is
     * orphaned.
     */
    public static void look(final Mob servant)
    {
        // With the master away, any target other than the last attacker is dropped, and the mob
        // lets go of it.
        if (KibiHelper.masterAway(servant) && servant.m_5448_() != null && servant.m_5448_() != servant.m_21188_())
        {
            KibiHelper.letGo(servant, servant.m_5448_());
            servant.m_6710_(null);
        }
        // null means not lent. true means lent with its time over. false means still lent. A lent
        // servant never reaches the freeing checks below.
        final Boolean lent = KibiHelper.lentAndOver(servant);
        if (lent != null)
        {
            if (lent || KibiHelper.orphaned(servant))
            {
                KibiHelper.dismiss(servant);
            }
            return;
        }

        final LivingEntity master = KibiHelper.masterAnywhere(servant);
        // Read as: (master found and lost the fruit) or orphaned. A master that cannot be found
        // frees the servant only through orphaned.
        if (master != null && KibiHelper.lostFruit(master) || KibiHelper.orphaned(servant))
        {
            KibiHelper.free(servant);
        }
    }

    /** Attaches the command receiver to every non-tamable mob. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCreatureMade(final AttachCapabilitiesEvent<Entity> capabilities)
    {
        // Tamable animals get no command receiver.
        if (capabilities.getObject() instanceof Mob mob && !(mob instanceof TamableAnimal))
        {
            capabilities.addCapability(COMMAND, new Orders(mob));
        }
    }

    /** Offers the command receiver only while the mob has a master. */
    private static final class Orders implements ICapabilityProvider
    {
        private final Mob mob;
        @Nullable
        private LazyOptional<ICommandReceiver> orders;

        private Orders(final Mob mob)
        {
            this.mob = mob;
        }

        @Override
        public <T> LazyOptional<T> getCapability(final Capability<T> capability, @Nullable final Direction side)
        {
            if (capability != CommandReceiverCapability.INSTANCE || KibiHelper.masterOf(this.mob) == null)
            {
                return LazyOptional.empty();
            }

            // The receiver is built once per mob and reused. The master check above still runs on
            // every call.
            if (this.orders == null)
            {
                final KibiCommand command = new KibiCommand(this.mob);
                this.orders = LazyOptional.of(() -> command);
            }

            return this.orders.cast();
        }
    }
}

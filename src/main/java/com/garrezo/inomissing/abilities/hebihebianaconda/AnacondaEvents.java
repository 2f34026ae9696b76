package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.inomissing.util.BodyChain;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * The body chain tick for whichever anaconda form is active, the Snake Dance
 * and Shimetsuke hit handling, and the Marunomi stomach bookkeeping.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class AnacondaEvents {

    /** Persistent data key of the stomach tag. */
    private static final String DIGESTING = "inomissing.marunomi";

    /** Swallowed prey → their predator, weakly keyed by the prey, while the prey is being killed. */
    private static final Map<LivingEntity, LivingEntity> SWALLOWED = new WeakHashMap<>();

    /** Reflective handle on the entity's base experience reward. */
    private static final Method EXPERIENCE =
            ObfuscationReflectionHelper.findMethod(LivingEntity.class, "m_213860_");

    /**
     * Holds only static event handlers and is never instantiated.
     */
    private AnacondaEvents() {
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        final LivingEntity entity = event.getEntity();
        // Null when neither anaconda form is active; the loop below then drops both chains.
        final BodyChain.Kind form = AnacondaHelper.kind(entity);

        // Drop the chain of any form that is no longer active.
        for (final BodyChain.Kind other : new BodyChain.Kind[]{AnacondaHelper.TAIL, AnacondaHelper.BODY}) {
            // The null check means forget runs only for a chain that actually exists, so entities
            // in neither form do no work here.
            if (other != form && other.of(entity) != null) {
                other.forget(entity);
            }
        }
        if (form == AnacondaHelper.BODY) {
            // Re-create the body parts if they went missing.
            form.tick(entity, chain -> AnacondaWalkPointAbility.ensureParts(entity, chain));
        } else if (form == AnacondaHelper.TAIL) {
            // The tail has no parts to restore, so the callback is empty; the tick still runs so
            // the chain follows the user.
            form.tick(entity, chain -> {});
        }

        // Spit out the stomach once its digestion time is over.
        if (!entity.m_9236_().m_5776_()
                && entity.getPersistentData().m_128441_(DIGESTING)
                && entity.m_9236_().m_46467_()
                >= entity.getPersistentData().m_128469_(DIGESTING).m_128454_("until")) {
            // The "until" value is an absolute game time set in swallow, so the stomach keeps
            // across reloads and is only spat out on the server.
            spitOut(entity);
        }
    }

    /**
     * Snake Dance slips and Shimetsuke struggles. Runs before other handlers
     * so a slipped attack is cancelled early.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        final LivingEntity entity = event.getEntity();
        // Cancelling and struggle tracking happen only on the server side.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Returning here means a slipped attack never also counts as a struggle.
        if (SnakeDanceAbility.isDancing(entity) && SnakeDanceAbility.slips(entity, event.getSource())) {
            event.setCanceled(true);
            SnakeDanceAbility.slipped(entity);
            return;
        }

        // A direct hit from a living attacker counts as struggling against Shimetsuke.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && event.getSource().m_7640_() == attacker) {
            // Projectiles fail the check above, since their direct entity differs from the one
            // that caused the hit.
            ShimetsukeAbility.struggled(attacker);
        }
    }

    /** A hit of 8 damage or more makes a holding Shimetsuke user let go. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        final LivingEntity entity = event.getEntity();
        // Runs at LOWEST priority, so the amount is the one left after other handlers; exactly 8
        // already releases.
        if (entity.m_9236_().m_5776_() || event.getAmount() < 8) {
            return;
        }
        if (ShimetsukeAbility.isHolding(entity)) {
            AbilityCapability.get(entity).ifPresent(data -> {
                // Null when no Shimetsuke is equipped; the cast relies on the equipped ability for
                // that core being a ShimetsukeAbility.
                final ShimetsukeAbility ability = (ShimetsukeAbility) data
                        .getEquippedAbility(ShimetsukeAbility.INSTANCE.get());
                if (ability != null) {
                    ability.release(entity);
                }
            });
            return;
        }
    }

    // --- Marunomi ----------------------------------------------------------

    /** Whether this entity currently has something in its stomach. */
    public static boolean isDigesting(final LivingEntity entity) {
        return entity.getPersistentData().m_128441_(DIGESTING);
    }

    /**
     * Swallow the given entity: it is killed by the predator, its drops are
     * caught in the stomach and the body is removed.
     *
     * @return true if the prey died and was swallowed.
     */
    public static boolean swallow(final LivingEntity predator, final LivingEntity prey) {
        // The stomach and the map entry are set before the kill, because the drops event fired
        // during the death needs both. Any earlier stomach is overwritten.
        final CompoundTag stomach = new CompoundTag();
        stomach.m_128365_("items", new ListTag());
        // Digestion lasts 300 ticks from now, 15 seconds at 20 ticks per second.
        stomach.m_128356_("until", predator.m_9236_().m_46467_() + 300L);
        predator.getPersistentData().m_128365_(DIGESTING, stomach);
        SWALLOWED.put(prey, predator);

        // The kill runs only when this check on the prey fails; otherwise the prey stays alive and
        // the swallow is undone below.
        if (!prey.m_20147_()) {
            prey.m_21153_(0);
            // A player predator gets a player damage source so the death counts as a player kill.
            prey.m_6667_(predator instanceof final Player player
                    ? predator.m_269291_().m_269075_(player)
                    : predator.m_269291_().m_269333_(predator));
        }

        // A prey that survived is not swallowed; empty the stomach again.
        SWALLOWED.remove(prey);
        // The map entry is removed before this check, so it never outlives this call.
        if (!prey.m_21224_()) {
            predator.getPersistentData().m_128473_(DIGESTING);
            return false;
        }

        // Keep the experience a player's kill would have dropped.
        if (predator instanceof final Player player
                && predator.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
            // The tag is the same object already stored on the predator, so the xp reaches
            // spitOut; Math.max keeps a negative result out of it.
            stomach.m_128405_("xp", Math.max(0, ForgeEventFactory.getExperienceDrop(prey, player, experience(prey))));
        }

        // The body is removed without spawning anything, since its drops are already in the
        // stomach.
        prey.m_146870_();
        return true;
    }

    /** Catch everything a swallowed prey drops in its predator's stomach. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onDrops(final LivingDropsEvent event) {
        final LivingEntity predator = SWALLOWED.get(event.getEntity());
        // Ordinary deaths are not in the map and drop normally; a dead predator or an emptied
        // stomach also lets the drops fall.
        if (predator == null || !predator.m_6084_() || !isDigesting(predator)) {
            return;
        }

        // Type 10 reads a list of compound tags; the list is the stored one, so adding to it fills
        // the stomach.
        final ListTag stomach = predator.getPersistentData()
                .m_128469_(DIGESTING).m_128437_("items", 10);
        for (final ItemEntity drop : event.getDrops()) {
            stomach.add(drop.m_32055_().m_41739_(new CompoundTag()));
        }
        // Cancelled so the caught drops are not spawned in the world as well.
        event.setCanceled(true);
    }

    /** The entity's base experience reward, or 0 if it cannot be read. */
    private static int experience(final LivingEntity prey) {
        try {
            // Any reflective failure yields 0, so the player simply gets no experience for the
            // prey.
            return (int) EXPERIENCE.invoke(prey);
        } catch (final ReflectiveOperationException ignored) {
            return 0;
        }
    }

    /** A predator that dies spits out what it was digesting. */
    @SubscribeEvent
    public static void onDeath(final LivingDeathEvent event) {
        // Server side only, so the contents come out once.
        if (!event.getEntity().m_9236_().m_5776_() && isDigesting(event.getEntity())) {
            spitOut(event.getEntity());
        }
    }

    private static void spitOut(final LivingEntity predator) {
        // The tag is read before removal; removing first means a second call finds nothing to
        // spit.
        final CompoundTag stomach = predator.getPersistentData().m_128469_(DIGESTING);
        predator.getPersistentData().m_128473_(DIGESTING);

        if (predator.m_9236_() instanceof final ServerLevel level) {
            // Spawn point: ahead on the horizontal look direction by half the width plus 0.5, and
            // 0.3 up. A width of 2 puts it 1.5 blocks ahead.
            final Vec3 in = predator.m_20182_()
                    .m_82549_(predator.m_20154_().m_82542_(1, 0, 1)
                            .m_82490_(predator.m_20205_() / 2 + 0.5))
                    .m_82520_(0, 0.3, 0);

            final ListTag items = stomach.m_128437_("items", 10);
            for (int i = 0; i < items.size(); i++) {
                final ItemStack stack = ItemStack.m_41712_(items.m_128728_(i));
                // Empty stacks are skipped.
                if (!stack.m_41619_()) {
                    level.m_7967_(new ItemEntity(level, in.f_82479_, in.f_82480_, in.f_82481_, stack));
                }
            }

            if (stomach.m_128451_("xp") > 0) {
                ExperienceOrb.m_147082_(level, in, stomach.m_128451_("xp"));
            }
            // The sound plays only when something actually came out.
            if (!items.isEmpty() || stomach.m_128451_("xp") > 0) {
                level.m_5594_(null, predator.m_20183_(), SoundEvents.f_12098_, SoundSource.PLAYERS, 1, 0.6f);
            }
        }
    }
}

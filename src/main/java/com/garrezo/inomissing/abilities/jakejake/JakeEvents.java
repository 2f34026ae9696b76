package com.garrezo.inomissing.abilities.jakejake;

import com.garrezo.akumalib.api.abilities.MatterGiantAbility;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Awakened;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class JakeEvents {

    // re-entry guard for relaying damage, so the user taking a hit isn't relayed back again
    private static boolean relaying;

    private JakeEvents() {
    }

    /**
     * Someone wearing a puppet deals damage only through the Ningyo technique. Damage aimed at a
     * puppet wearer is cancelled and handed to the technique instead, unless it bypasses
     * invulnerability or is sourceless damage that passes the Matter Giant shell.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPuppetStruck(LivingAttackEvent event) {
        var target = event.getEntity();
        var source = event.getSource();
        if (target.m_9236_().m_5776_())
            return;

        // An attacker who wears a puppet has every hit cancelled unless it comes from the Ningyo
        // technique itself.
        if (source.m_7639_() instanceof LivingEntity attacker && NingyoAbility.worn(attacker) != null
                && !(source instanceof AbilityDamageSource abilitySource
                        && abilitySource.getAbilityCore() == NingyoAbility.INSTANCE.get())) {
            event.setCanceled(true);
            return;
        }

        var claim = NingyoAbility.worn(target);
        // Damage that bypasses invulnerability reaches the puppet wearer directly.
        if (claim == null || source.m_269533_(DamageTypeTags.f_268738_))
            return;

        // sourceless damage that passes the Matter Giant shell is left alone
        if (source.m_7639_() == null && MatterGiantAbility.passesShell(source))
            return;

        event.setCanceled(true);
        // Sourceless damage is handed on unless it is the excluded damage type; damage from a
        // living attacker is handed on only if the wearer may fight that attacker. Any other
        // damage is cancelled and dropped.
        boolean takes = source.m_7639_() == null ? !source.m_276093_(DamageTypes.f_268612_)
                : source.m_7639_() instanceof LivingEntity attacker
                        && AkumaAim.mayFight(target, attacker, NingyoAbility.INSTANCE.get());
        if (takes)
            claim.take(target, source, event.getAmount());
    }

    /**
     * Attacks from a possessed boss that still struggles, or from a jacket rider other than
     * through Rarara Ranbo, are cancelled. Hits on a jacket rider by an entity are cancelled
     * and passed on to the jacket's wearer.
     */
    @SubscribeEvent
    public static void onStruck(LivingAttackEvent event) {
        var victim = event.getEntity();
        // Skips while onWearerHurt is relaying, so the relayed hit on the user is not redirected
        // in turn.
        if (victim.m_9236_().m_5776_() || relaying)
            return;
        // damage that bypasses invulnerability is left alone
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_))
            return;

        // Cancels hits from a possessed boss whose jacket still struggles, and any hit from a
        // jacket rider not made through Rarara Ranbo.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && (attacker.m_21023_(MissingEffects.JAKE_POSSESSED.get()) && NemuHelper.boss(attacker)
                        && struggles(attacker)
                        || JakeHelper.jacket(attacker) != null && !(event.getSource() instanceof AbilityDamageSource abilitySource
                                && abilitySource.getAbilityCore() == RararaRanboAbility.INSTANCE.get()))) {
            event.setCanceled(true);
            return;
        }

        var wearer = JakeHelper.wearerOf(victim);
        // Sourceless damage on a rider is not redirected and lands on the rider.
        if (wearer == null || event.getSource().m_7639_() == null)
            return;

        event.setCanceled(true);
        // The wearer is not hit by its own attack, nor by damage the rider caused.
        if (event.getSource().m_7639_() != null && event.getSource().m_7639_() != wearer
                && event.getSource().m_7639_() != victim)
            wearer.m_6469_(event.getSource(), event.getAmount());
    }

    private static boolean struggles(LivingEntity entity) {
        var jacket = JakeHelper.wornBy(entity);
        // A boss with no jacket found counts as struggling; only a kind-0 jacket stops the
        // struggle.
        return jacket == null || jacket.kind() != 0;
    }

    /**
     * A morph technique used while wearing a puppet drops the puppet. While riding a jacket or
     * wearing a puppet, only the allowed techniques and continuous ones may be used.
     */
    @SubscribeEvent
    public static void onJacketTechnique(AbilityUseEvent.Pre pre) {
        var user = pre.getEntity();
        var core = pre.getAbility().getCore();
        var jacket = JakeHelper.jacket(user);
        // Puppet state is read only on the server; on the client only the jacket restriction
        // applies.
        var claim = user.m_9236_().m_5776_() ? null : NingyoAbility.worn(user);

        // Returning here lets the morph technique go ahead after the puppet is dropped.
        if (claim != null && core != NingyoAbility.INSTANCE.get()
                && pre.getAbility().hasComponent(ModAbilityComponents.MORPH.get())) {
            claim.leave(user);
            return;
        }

        boolean puppetAllowed = claim != null
                ? core == NingyoAbility.INSTANCE.get()
                : core == RararaRanboAbility.INSTANCE.get()
                        || core == PossessionAbility.INSTANCE.get()
                        || core == NininBaoriAbility.INSTANCE.get();
        boolean continuous = pre.getAbility().getComponent(ModAbilityComponents.CONTINUOUS.get())
                .map(ContinuousComponent::isContinuous).orElse(false);

        // Continuous techniques pass so that ones already running can still be ended.
        if (!user.m_9236_().m_5776_() && (jacket != null || claim != null) && !puppetAllowed && !continuous) {
            if (user instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.jake.only_ranbo"), true);
            pre.setCanceled(true);
        }
    }

    /**
     * Damage taken by a jacket's wearer shortens a kind-0 jacket and passes a share of the
     * damage on to the jacket's user. A boss's jacket is never shortened below 2 left.
     */
    @SubscribeEvent
    public static void onWearerHurt(LivingDamageEvent event) {
        var victim = event.getEntity();
        // Zero or negative damage neither shortens the jacket nor is relayed.
        if (victim.m_9236_().m_5776_() || relaying || event.getAmount() <= 0.0F)
            return;
        // The rider of a jacket is not treated as a wearer here.
        if (victim.m_20202_() instanceof JakeJacketEntity)
            return;

        var jacket = JakeHelper.wornBy(victim);
        var user = jacket == null ? null : jacket.user();
        if (user == null)
            return;

        if (jacket.kind() == 0) {
            // 20 is taken off normally, 10 when the user is awakened.
            int shortage = Awakened.pick(user, 20, 10);
            // For a boss with 5 left and a shortage of 20, min(20, 3) takes off 3, leaving 2; with
            // 1 left, max(0, -1) takes off nothing.
            jacket.shorten(NemuHelper.boss(victim)
                    ? Math.max(0, Math.min(shortage, jacket.left() - 2))
                    : shortage);
        }

        // Held around the relayed hit so onStruck and this handler ignore the damage it causes;
        // finally clears it even if the hit throws.
        relaying = true;
        try {
            var from = event.getSource().m_7639_();
            // Credits the original attacker when there is one other than the victim; otherwise
            // generic damage.
            var source = from != null && from != victim
                    ? user.m_269291_().m_269104_(victim, from)
                    : user.m_269291_().m_269425_();
            // Not awakened, 8 damage passes 2 to the user; awakened, 0.8.
            user.m_6469_(source, event.getAmount() * JakeHelper.share(user));
        } finally {
            relaying = false;
        }
    }

    /**
     * A puppet wearer can't break blocks.
     */
    @SubscribeEvent
    public static void onPuppetMines(PlayerInteractEvent.LeftClickBlock click) {
        if (NingyoAbility.isWorn(click.getEntity()))
            click.setCanceled(true);
    }

    /**
     * A puppet wearer can't mount vanilla entities.
     */
    @SubscribeEvent
    public static void onPuppetMounts(EntityMountEvent event) {
        if (event.isMounting() && event.getEntityMounting() instanceof Player player
                && NingyoAbility.isWorn(player)
                && "minecraft".equals(EntityType.m_20613_(event.getEntityBeingMounted().m_6095_()).m_135827_()))
            event.setCanceled(true);
    }

    /**
     * Shows the puppet's look to a player who starts tracking its wearer.
     */
    @SubscribeEvent
    public static void onPuppetSeen(PlayerEvent.StartTracking track) {
        var claim = track.getTarget() instanceof Player watched ? NingyoAbility.worn(watched) : null;
        if (claim != null && track.getEntity() instanceof ServerPlayer watcher)
            claim.showLook((Player) track.getTarget(), watcher);
    }

    /**
     * Sneaking doesn't take a player off a jacket; only a deliberate leave does.
     */
    @SubscribeEvent
    public static void onSneakOff(EntityMountEvent event) {
        // Skipped while JakeHelper.leaving is set, and for removed jackets, so deliberate and
        // cleanup dismounts still go through.
        if (event.isDismounting() && !event.getLevel().m_5776_() && !JakeHelper.leaving
                && event.getEntityBeingMounted() instanceof JakeJacketEntity jacket && !jacket.m_213877_()
                && event.getEntityMounting() instanceof Player player && player.m_6144_())
            event.setCanceled(true);
    }

    /**
     * Takes a logging-out player out of their jacket.
     */
    @SubscribeEvent
    public static void onJacketLeaves(PlayerEvent.PlayerLoggedOutEvent logout) {
        JakeHelper.leave(logout.getEntity());
    }

}

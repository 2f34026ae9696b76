/*
 * Runs a timed defensive stance. A use starts a continuous run of HOLD ticks. onStart sets the
 * shell's capacity and spawns a shell entity on the server. Each hit routed through the
 * damage-taken hook is cut to a tenth, and the rest is subtracted from that capacity and counted
 * as stopped. onTick ends the run once the capacity is used up or the shell entity is gone, and
 * otherwise keeps the user rooted. onEnd removes the entity, may fire a Hot Cream burst and starts
 * the cooldown; left, stopped and heated are per-deployment state shared by these callbacks.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.entities.KuriShellEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Cream Shell. The user shuts themselves in a shell of cream that stops most of the
 * damage they take and burns whoever strikes it bare-handed. With Hot Cream, the
 * stopped damage heats the cream, and when the shell ends it bursts in burning cream
 * if it stopped enough damage.
 */
public class CreamShellAbility extends Ability {

    /**
     * Length of one deployment in ticks, passed to triggerContinuity; 160 ticks is 8 seconds at 20
     * ticks per second, the same rate the tooltips divide by.
     */
    private static final int HOLD = 160;
    /**
     * Started in onEnd after the burst check, so the cooldown always counts from when the shell
     * ends, not from when it was raised.
     */
    private static final float COOLDOWN = 400F;

    /** Fraction of each hit that still gets through to the user inside the shell. */
    private static final float TAKEN = 0.10F;
    /** The shell's damage capacity — past this it breaks open. */
    private static final float HEALTH = 60F;
    /**
     * Burn length in ticks given to a bare-handed striker on every hit; the tooltip shows it as
     * 100 / 20 = 5 seconds.
     */
    private static final int BURN = 100;
    /**
     * Starting capacity used instead of HEALTH when the Hot Cream tier is 2 or more, chosen once
     * in onStart.
     */
    private static final float HEALTH_CARAMEL = 90F;
    /**
     * Heat gained per point of stopped damage; at 1, a hit that stops 18 points adds 18 heat,
     * before the cap is applied.
     */
    private static final float HEAT_PER_HP = 1F;
    /** Hard cap on the heat one deployment can build, no matter how hard it's struck. */
    private static final float HEAT_MOST = 60F;
    /**
     * Burst damage before scaling, indexed directly by the Hot Cream tier in burst, so the tier
     * must lie between 0 and 3 when a burst fires.
     */
    private static final float[] BURST = {10F, 14F, 18F, 24F};
    /**
     * Radius in blocks for picking burst targets; the visual ring instead uses the size-scaled
     * reach of this same value.
     */
    private static final float BURST_RADIUS = 4F;
    /**
     * Burn length in ticks put on each enemy caught in the burst.
     */
    private static final int BURST_BURN = 100;
    /** Minimum damage stopped before the blast actually goes off. */
    private static final float BURST_FROM = 10F;

    /**
     * Stat labels registered once and used by the tooltip lines built in INSTANCE.
     */
    private static final Component STAT_SHELL = MissingRegistry.stat("kuri_shell_health", "Shell Health");
    private static final Component STAT_STOPPED = MissingRegistry.stat("kuri_shell_stopped", "Damage Stopped");
    private static final Component STAT_BURN = MissingRegistry.stat("kuri_shell_burn", "Burn on Bare Hands");
    private static final Component STAT_CARAMEL = MissingRegistry.stat("kuri_shell_caramel", "Shell Health, Boiling");
    private static final Component STAT_BURST = MissingRegistry.stat("kuri_shell_burst", "Burst");
    private static final Component STAT_BURST_RADIUS = MissingRegistry.stat("kuri_shell_burst_radius", "Burst Radius");

    /**
     * Extra description line shown through KuriHelper.awakenedText for the Hot Cream behaviour.
     */
    private static final Component AWAKENED = Component.m_237115_(MissingRegistry.registerAbilityName("cream_shell.awakened",
            "Every blow it stops heats the cream. When the user comes out or the shell breaks, it bursts in burning cream if it stopped enough damage."));

    /**
     * Registers the ability under the id cream_shell; the lambda builds the core with its
     * description, tooltip stats, icon and goal wrapper.
     */
    public static final RegistryObject<AbilityCore<CreamShellAbility>> INSTANCE = MissingRegistry.registerAbility(
            "cream_shell", "Cream Shell", (id, v) -> {
        // Both description paragraphs are registered under the inomissing namespace and added
        // together as one description line.
        Component[] d = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
                ImmutablePair.of("The user shuts themselves in a thick shell of cream. Inside it the user takes almost no "
                        + "damage but can't move, can't attack and can't use other abilities of the fruit.", null),
                ImmutablePair.of("Whoever hits the shell with a bare hand is burnt. The shell breaks after stopping enough damage.", null)});
        return new AbilityCore.Builder<>(id, v, AbilityCategory.DEVIL_FRUITS, CreamShellAbility::new)
                .addDescriptionLine(d)
                .addDescriptionLine(KuriHelper.awakenedText(AWAKENED))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD),
                        AkumaSourceTooltip.iconless(),
                        (e, a) -> new AbilityStat.Builder(STAT_SHELL, HEALTH).withBuff(true).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_STOPPED, Math.round(HEALTH_CARAMEL))
                                .withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_BURN, (float) BURN / 20F)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        KuriHelper.awakened(STAT_CARAMEL, HEALTH_CARAMEL, ""),
                        KuriHelper.awakened(STAT_BURST, BURST[0], BURST[3], ""),
                        KuriHelper.awakened(STAT_BURST_RADIUS, BURST_RADIUS, "blocks"))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/cream_shell.png"))
                .addGoalWrapper((entity, a) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.ActiveGuard<>(entity, a)))
                .build("inomissing");
    });

    /**
     * Drives each deployment: start, tick and end callbacks run on this one ability instance and
     * share its fields.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * Used only by burst, to collect entities within BURST_RADIUS of the user.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    /**
     * Sends each incoming hit to struck, whose return value is the damage the user still takes.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnDamageEvent(this::struck);

    /**
     * Shell entity of the current deployment; it stays null on the client and after onEnd, and
     * onTick ends the run once it is no longer alive.
     */
    @Nullable
    private KuriShellEntity shell;
    /**
     * Capacity left this deployment; it is not clamped, so a breaking hit drives it to zero or
     * below, which both onTick and onEnd test.
     */
    private float left;
    /** Damage the shell has stopped this deployment. */
    private float stopped;
    /** Heat built up by blows while Hot Cream is available this deployment. */
    private float heated;

    public CreamShellAbility(AbilityCore<CreamShellAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.damageTakenComponent, this.rangeComponent);

        // The shell can't be used while CreamMonsterAbility.notColossus fails, and the same check
        // greys out its slot.
        this.addCanUseCheck(CreamMonsterAbility::notColossus);
        GreyedSlots.unless(this, CreamMonsterAbility::notColossus);

        // A use only starts the continuous run; all per-deployment setup happens in onStart.
        this.addUseEvent((entity, a) -> this.continuousComponent.triggerContinuity(entity, HOLD));
    }

    /** Whether an entity is currently inside their own Cream Shell. */
    public static boolean isShut(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Fails while the user is shut in the shell. */
    public static Result notShut(LivingEntity entity, IAbility a) {
        // Serves as a can-use check for other abilities, such as Cream Wave; the failure text is a
        // translation key.
        return isShut(entity) ? Result.fail(Component.m_237115_("ability.inomissing.kuri.shut_in_shell")) : Result.success();
    }

    private float struck(LivingEntity entity, IAbility a, DamageSource source, float amount) {
        // Hits outside a deployment, and any damage carrying this damage-type tag, pass through
        // whole and neither use up capacity nor add heat.
        if (!this.continuousComponent.isContinuous() || source.m_269533_(DamageTypeTags.f_268738_)) {
            return amount;
        }
        // A bare-handed striker, when KuriHelper.bareHand finds one, is burnt on every hit,
        // including the hit that breaks the shell.
        LivingEntity striker = KuriHelper.bareHand(source);
        if (striker != null) {
            KuriHelper.burn(entity, striker, BURN);
        }
        // The entity may already be dead before onTick notices; quiver is skipped then.
        if (this.shell != null && this.shell.m_6084_()) {
            this.shell.quiver();
        }
        // Particles and sound come only from the server level.
        if (entity.m_9236_() instanceof ServerLevel level) {
            KuriHelper.splash(level, entity.m_20182_().m_82520_(0D, 1.2D, 0D), 12, 0.5D, HotCreamAbility.tier(entity));
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12391_, SoundSource.PLAYERS, 1.4F, 0.7F);
        }
        // the shell eats this — most of the hurt never reaches the user
        float stop = amount * (1F - TAKEN);
        // Example: a 20-damage hit stops 18, so left falls from 60 to 42, stopped rises by 18 and
        // the user takes 2.
        this.left -= stop;
        this.stopped += stop;
        // Hot Cream turns the stopped damage into heat, never more than the heat cap for the whole deployment.
        HotCreamAbility cream = entity.m_9236_().m_5776_() ? null : HotCreamAbility.of(entity);
        if (cream != null) {
            // Example: with 50 heat built and 18 stopped, only 10 is added; once heated reaches
            // 60, later hits add 0 but fight is still called.
            float burst = Math.min(HEAT_MOST - this.heated, stop * HEAT_PER_HP);
            this.heated += burst;
            cream.fight(entity, burst);
        }
        // The breaking hit still lets through only this tenth; the shell ends on the next server
        // tick.
        return amount * TAKEN;
    }

    private void onStart(LivingEntity entity, IAbility a) {
        // Tier is read once per deployment, so capacity and the shell's look stay fixed even if
        // the tier changes mid-run.
        int tier = HotCreamAbility.tier(entity);
        this.left = (tier >= 2 ? HEALTH_CARAMEL : HEALTH);
        // Resetting here keeps stopped damage and heat from carrying over from an earlier
        // deployment.
        this.stopped = 0F;
        this.heated = 0F;
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Spawned only on the server and sized to match the user before it is added to the
            // level.
            this.shell = new KuriShellEntity(MissingProjectiles.KURI_SHELL.get(), level, entity, tier);
            AkumaSpawnSize.set(this.shell, AkumaSize.size(entity));
            level.m_7967_(this.shell);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.8F, 0.6F);
        }
    }

    /**
     * The burst when the shell ends: hurts and burns every enemy around the user,
     * with damage set by the Hot Cream tier.
     */
    private void burst(ServerLevel level, LivingEntity entity, HotCreamAbility cream) {
        int tier = HotCreamAbility.tier(entity);
        // Damage is the tier's BURST value passed through scaledDamage, then adjusted by SizeRule
        // against the Hot Cream core; every target takes the same amount.
        float damage = SizeRule.damage(entity, cream.getCore(), AkumaAbilityHelper.scaledDamage(BURST[tier]));
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, BURST_RADIUS)) {
            // The user and anyone mayFight rejects are skipped; damage is credited to the Hot
            // Cream core, not to the shell.
            if (target != entity && AkumaAim.mayFight(entity, target, this.getCore())) {
                AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, cream.getCore()), damage);
                KuriHelper.burn(entity, target, BURST_BURN);
            }
        }
        // The visual radius follows the user's size through AkumaSize.reach, and the splash
        // spreads over half of it.
        double r = AkumaSize.reach(entity, this, BURST_RADIUS);
        KuriHelper.ring(level, entity.m_20182_().m_82520_(0D, 0.6D, 0D), r, HotCreamAbility.tier(entity));
        KuriHelper.splash(level, entity.m_20182_().m_82520_(0D, 1.0D, 0D), 50, r * 0.5D, HotCreamAbility.tier(entity));
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1F, 1.3F);
    }

    private void onTick(LivingEntity entity, IAbility a) {
        // Breaking and rooting are decided on the server only.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Capacity is checked before the entity, so a broken shell ends the run even while the
        // shell entity is still alive.
        if (this.left <= 0F) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Ends the run when the shell entity was killed or never spawned.
        if (this.shell == null || !this.shell.m_6084_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // keeps the user rooted while the shell holds
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false));
    }

    /**
     * Visuals and the burst run before stopped is cleared, so the burst check still sees this
     * deployment's total.
     */
    private void onEnd(LivingEntity entity, IAbility a) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            KuriHelper.splash(level, entity.m_20182_().m_82520_(0D, 1.2D, 0D), 25, 0.7D, HotCreamAbility.tier(entity));
            // a shell broken by blows also throws a ring of cream outward
            if (this.left <= 0F) {
                // Ring radius follows the user's height: a 1.8-tall user gets 4 blocks, a 3.6-tall
                // user gets 8.
                KuriHelper.ring(level, entity.m_20182_().m_82520_(0D, 1.2D, 0D), 4D * entity.m_20206_() / 1.8D, HotCreamAbility.tier(entity));
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12389_, SoundSource.PLAYERS, 1.8F, 0.6F);
        }
        if (this.shell != null) {
            // The entity is discarded and the field cleared so the next onStart spawns a fresh
            // shell.
            this.shell.m_146870_();
            this.shell = null;
        }
        // The burst needs the server side, a living user and Hot Cream; the client-side check is
        // what lets the cast to ServerLevel below hold.
        HotCreamAbility cream = !entity.m_9236_().m_5776_() && entity.m_6084_() ? HotCreamAbility.of(entity) : null;
        // Example: stopped counts 90% of each hit, so just over 11.1 raw damage across the
        // deployment is needed to reach 10 and fire the burst.
        if (cream != null && this.stopped >= BURST_FROM) {
            this.burst((ServerLevel) entity.m_9236_(), entity, cream);
        }
        // Only stopped is cleared here; heated keeps its value until the next onStart.
        this.stopped = 0F;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

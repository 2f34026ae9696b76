/*
 * Turns the user into a flying, invisible swarm that cuts fightable entities it overlaps, with a
 * per-target cadence. A use goes through dispatchUseEvents, which first runs a CAST-tick charge
 * with the scatter-in animation. The charge's end event, onCast, then dispatches the real use,
 * which toggles the swarm for players or starts a timed hold for other users. While the swarm
 * runs, onTick keeps the invisibility topped up, whirls sheets and calls cut. When it ends, onEnd
 * lands the flight, plays the scatter-out animation, drops the swarm's own invisibility and starts
 * the cooldown. The cutAt map is instance state written by cut and cleared by onEnd.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import it.unimi.dsi.fastutil.ints.Int2LongMap;
import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * The user scatters into a flying swarm of paper that cuts the entities it passes through. NPCs hold the swarm for
 * {@code NPC_HOLD} ticks; players toggle it. A short charge plays the scatter-in animation before the swarm starts.
 * The swarm can't start while burning (unless warded) and ends when the user lands with Paper Flight spent.
 */
public class PaperSwarmAbility extends Ability {

    private static final float COOLDOWN = 40.0F;
    private static final float CUT_DAMAGE = 4.0F;
    private static final double CUT_REACH = 0.5D;
    /**
     * The smallest game-time gap between two landed cuts on one target; a target held inside the
     * swarm for 60 ticks is cut at ticks 0, 20 and 40 at most.
     */
    private static final int CUT_EVERY = 20;
    /**
     * The length of each invisibility refresh, and also the period of the rustle sound in onTick;
     * a refresh happens once the remaining time drops below 6.
     */
    private static final int HIDDEN_TICKS = 12;
    /**
     * The continuity length given to users that are not players, since they start the swarm rather
     * than toggle it.
     */
    private static final int NPC_HOLD = 600;
    private static final int CAST = 3;
    private static final int OUT = 4;

    /**
     * The tooltip damage uses the same scaled CUT_DAMAGE that cut deals, so the two change
     * together.
     */
    public static final RegistryObject<AbilityCore<PaperSwarmAbility>> INSTANCE = MissingRegistry.registerAbility("paper_swarm", "Paper Swarm", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PaperSwarmAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("The user scatters into a swarm of sheets of paper allowing them to fly, and the sheets cut the enemies the swarm goes through. Fire burns the sheets and stops the flight. The swarm ends when they land with no stamina left.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(CUT_DAMAGE)), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/paper_swarm.png"))
                    .addGoalWrapper(ZoanForms.Hold::new)
                    .build("inomissing"));

    /** The game time each entity id was last cut at; cleared when the swarm ends. */
    private final Int2LongMap cutAt = new Int2LongOpenHashMap();
    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;
    /**
     * Runs the charge before the swarm starts; its end event is what actually starts the swarm.
     */
    private final ChargeComponent castComponent;

    public PaperSwarmAbility(AbilityCore<PaperSwarmAbility> core) {
        super(core);
        // Start, tick and end events form the swarm's life cycle; end also runs when stop() is
        // called from outside the ability.
        this.continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this, false).addEndEvent(this::onCast);
        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        // A use is allowed if the swarm is already running, so it can always be switched off, or
        // if the user isn't burning or is warded; the same check greys out the slot.
        Ability.ICanUseEvent swarmAvailable = (e, a) ->
                this.continuousComponent.isContinuous() || !e.m_6060_() || PasaHelper.isWarded(e) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.pasa_burning"));
        this.addCanUseCheck(swarmAvailable);
        GreyedSlots.unless(this, swarmAvailable);
        this.addUseEvent((e, a) -> {
            // Players toggle the swarm; other users get a fixed NPC_HOLD run, but a use while it
            // is running toggles it off for them too.
            if (e instanceof Player || this.continuousComponent.isContinuous()) {
                this.continuousComponent.triggerContinuity(e);
            } else {
                this.continuousComponent.startContinuity(e, (float) NPC_HOLD);
            }
        });
    }

    // Starting the swarm goes through a short charge with the scatter-in animation; while it runs, use passes straight through.
    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // A running swarm skips the charge, so a second use stops it at once.
        if (this.continuousComponent.isContinuous()) {
            super.dispatchUseEvents(entity);
        } else if (!this.castComponent.isCharging()) {
            this.castComponent.startCharging(entity, CAST);
            this.animationComponent.start(entity, MissingAnimations.PASA_PAPER_SWARM_IN, CAST);
        }
    }

    private void onCast(LivingEntity entity, IAbility a) {
        // Only on the server, only if the user survived the charge, and only if the swarm didn't
        // start in the meantime, so a finished charge can't toggle a running swarm off.
        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && !this.continuousComponent.isContinuous()) {
            super.dispatchUseEvents(entity);
        }
    }

    public static boolean isSwarm(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Ends the user's swarm if it is running. */
    public static void stop(LivingEntity entity) {
        // Finds the equipped instance through the capability and does nothing if the capability is
        // absent or the ability isn't equipped or isn't running.
        AbilityCapability.get(entity).map(data -> data.getEquippedAbility(INSTANCE.get()))
                .filter(ability -> ability instanceof PaperSwarmAbility swarm && swarm.continuousComponent.isContinuous())
                .ifPresent(ability -> ((PaperSwarmAbility) ability).continuousComponent.stopContinuity(entity));
    }

    private void onStart(LivingEntity entity, IAbility a) {
        // Flight takes off through PaperFlightAbility's core, and onEnd lands through the same
        // core, so the two calls stay paired.
        AkumaFlight.takeOff(entity, PaperFlightAbility.INSTANCE);
        if (entity.m_9236_() instanceof ServerLevel level) {
            // A burst of 40 sheets at mid-body height, spread over the user's width.
            PasaHelper.sheets(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D), 40, entity.m_20205_());
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6F, 0.8F);
        }
    }

    private void onTick(LivingEntity entity, IAbility a) {
        // All swarm work happens on the server; the client tick returns early.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The swarm ends only when the user is on the ground and the Paper Flight passive reports
        // spent; a missing capability or passive counts as not spent, so the swarm keeps running.
        if (entity.m_20096_() && AbilityCapability.get(entity)
                .map(data -> (PaperFlightAbility) data.getPassiveAbility(PaperFlightAbility.INSTANCE.get()))
                .map(PaperFlightAbility::isSpent).orElse(false)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Holding the invisibility: top it up whenever it is nearly spent.
        MobEffectInstance hidden = entity.m_21124_(MobEffects.f_19609_);
        // Refreshes when the effect is absent or has fewer than 6 ticks left; for example, a
        // refresh at 5 remaining resets it to 12.
        if (hidden == null || hidden.m_19557_() < HIDDEN_TICKS / 2) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, HIDDEN_TICKS, 0, false, false, false));
        }
        PasaHelper.whirl(level, entity, entity.m_20205_() * 0.9D, entity.f_19797_);
        this.cut(level, entity);
        // With HIDDEN_TICKS at 12, the rustle plays on every 12th of the user's own ticks.
        if (entity.f_19797_ % HIDDEN_TICKS == 0) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.5F, 1.5F);
        }
    }

    private void cut(ServerLevel level, LivingEntity swarm) {
        long now = level.m_46467_();
        // Targets are living entities inside the user's box grown by CUT_REACH on each side,
        // excluding the user and any entity the helper says may not be fought.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, swarm.m_20191_().m_82400_(CUT_REACH),
                e -> e != swarm && AkumaAim.mayFight(swarm, e, INSTANCE.get()))) {
            // A target never cut defaults to half of Long.MIN_VALUE, which keeps the subtraction
            // from overflowing, so a new target always passes. For example, a target cut at 100
            // and checked at 115 gives 15 < 20 and is skipped; at 120 it is cut again.
            if (now - this.cutAt.getOrDefault(target.m_19879_(), Long.MIN_VALUE / 2) < CUT_EVERY) {
                continue; // each target is cut at most once every CUT_EVERY ticks
            }
            // Motion is saved before the hit so it can be put back afterwards.
            Vec3 carried = target.m_20184_();
            // A hit that doesn't land also skips the motion restore and the sheet burst, and the
            // target is tried again next tick.
            if (!AkumaSize.hurt(swarm, this, target, TechniqueSource.of(swarm, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(CUT_DAMAGE))) {
                continue;
            }
            this.cutAt.put(target.m_19879_(), now); // only a slice that lands spends the cadence
            target.m_20256_(carried); // restore the target's motion so the cut gives no knockback
            // A small burst of 6 sheets at the target's upper body marks each landed cut.
            PasaHelper.sheets(level, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D), 6, target.m_20205_() * 0.5D);
        }
    }

    private void onEnd(LivingEntity entity, IAbility a) {
        // Clearing here lets a new swarm cut every target at once.
        this.cutAt.clear();
        if (!entity.m_9236_().m_5776_()) {
            // The scatter-out animation starts only on the server.
            this.animationComponent.start(entity, MissingAnimations.PASA_PAPER_SWARM_OUT, OUT);
        }
        AkumaFlight.land(entity, PaperFlightAbility.INSTANCE);
        // Drop only the invisibility the swarm itself laid on: short and not ambient.
        MobEffectInstance hidden = entity.m_21124_(MobEffects.f_19609_);
        if (hidden != null && hidden.m_19557_() <= HIDDEN_TICKS && !hidden.m_19572_()) {
            entity.m_21195_(MobEffects.f_19609_);
        }
        if (entity.m_9236_() instanceof ServerLevel level) {
            PasaHelper.sheets(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D), 30, entity.m_20205_());
        }
        // The cooldown starts on every end, so switching the swarm off also costs the full
        // COOLDOWN.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

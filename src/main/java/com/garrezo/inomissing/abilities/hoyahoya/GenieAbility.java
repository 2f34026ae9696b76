/*
 * Runs the genie as a toggled continuous ability. The use event triggers continuity. The start
 * event slows the user and, on the server, spawns a HoyaGenieEntity. The tick event copies the
 * genie's health into the user's GenieLifeAbility, and it ends the ability when the genie is gone,
 * a heavy hit has landed or a holding effect is active. The end event removes the genie and starts
 * a cooldown. The genie field and the sentBack and broken flags are shared across these events and
 * reset at each start, and the static helpers let other abilities find the live genie.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class GenieAbility extends Ability {
    /**
     * Used when the ability ends for any reason other than the genie dying; BROKEN_COOLDOWN
     * replaces it when broken was set at the last server tick.
     */
    private static final float COOLDOWN = 300f;
    private static final float BROKEN_COOLDOWN = 1200f;
    /**
     * A hit must be larger than this share of the user's max health to send the genie back; the
     * tooltip's Math.round(50f * 0.3f) gives 15, printed as 15% of health.
     */
    public static final float HEAVY = 0.15f;
    /**
     * Applied with MULTIPLY_TOTAL, so speed is multiplied by 0.6; the tooltip prints
     * Math.round(0.4 * 100) = 40 with a leading minus, as -40%.
     */
    private static final double SLOW = -0.4;
    /**
     * Period, on the user's f_19797_ counter, at which hands() reapplies its effect; since that
     * effect lasts 12, each refresh lands before it runs out.
     */
    private static final int BEAT = 5;

    private static final net.minecraft.network.chat.Component STAT_HEALTH = MissingRegistry.stat("hoya_genie_health", "Genie Health");
    private static final net.minecraft.network.chat.Component STAT_LEASH = MissingRegistry.stat("hoya_genie_leash", "Genie Goes Up To");
    private static final net.minecraft.network.chat.Component STAT_EVERY = MissingRegistry.stat("hoya_genie_blow_every", "Genie Strikes Every");
    private static final net.minecraft.network.chat.Component STAT_SLOW = MissingRegistry.stat("hoya_genie_slow", "User Speed");
    private static final net.minecraft.network.chat.Component STAT_HEAVY = MissingRegistry.stat("hoya_genie_heavy", "Sent Back by a Hit Over");

    /**
     * The tooltip reads COOLDOWN, BROKEN_COOLDOWN and SLOW from the constants the logic uses,
     * while damage, strike rate, health and leash are literals written here.
     */
    public static final RegistryObject<AbilityCore<GenieAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_genie", "Genie", (abilityId, name) -> {
        var development = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                new Pair[]{
                        ImmutablePair.of(
                                "The user rubs their belly and a huge genie comes out, tied to them by a trail of smoke. It hunts the enemies around by itself and strikes them with its halberd. The other abilities are orders for the genie.",
                                null),
                        ImmutablePair.of(
                                "While the genie is out, the user walks slowly and can't attack or use items.",
                                null),
                        ImmutablePair.of(
                                "The genie can be attacked. It goes back in when it has no health left, or when the user takes a heavy hit or gets stunned. It keeps its health and slowly heals while it is in.",
                                null)}
        );

        // Mobs run the ability through MorphAbilityWrapperGoal, with distances limited to 0 to 30.
        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, GenieAbility::new)
                .addDescriptionLine(development)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN, BROKEN_COOLDOWN),
                        ContinuousComponent.getTooltip(),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(8f)),
                        HoyaHelper.stat(STAT_EVERY, 1.5f, "", "s"),
                        HoyaHelper.stat(STAT_HEALTH, 120f, "", ""),
                        HoyaHelper.stat(STAT_LEASH, 24f, "", " blocks"),
                        HoyaHelper.stat(STAT_SLOW, Math.round(-SLOW * 100), "-", "%"),
                        HoyaHelper.stat(STAT_HEAVY, Math.round(50f * 0.3f), "", "% of health"),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_genie.png"))
                .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, core) ->
                        (new MorphAbilityWrapperGoal(mob, core)).setMinDistance(0F).setMaxDistance(30F))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Built with true; triggerContinuity in the use event drives onStart, onTick and onEnd.
     */
    private final ContinuousComponent continuousComponent = (new ContinuousComponent(this, true))
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    /**
     * onDamage only raises a flag and returns the damage unchanged; onTick acts on the flag at the
     * next server tick.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnDamageEvent(this::onDamage);
    /**
     * Set only on the server in onStart and cleared in onEnd, so it is null on the client and
     * between uses.
     */
    private @Nullable HoyaGenieEntity genie;

    /**
     * Raised by a heavy hit while continuous; onTick stops the ability on it, and onEnd picks the
     * sent-back message from it.
     */
    private boolean sentBack;
    /**
     * Recomputed every server tick from m_21224_ on the genie; it zeroes the stored life, picks
     * the long cooldown and picks the broken message.
     */
    private boolean broken;

    public GenieAbility(AbilityCore<GenieAbility> core) {
        super(core);

        // Registers the speed modifier once here; onStart applies it and onEnd removes it.
        MorphStats.on(this.statsComponent, INSTANCE, "Genie")
                .movementSpeed(SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL);

        this.addComponents(this.continuousComponent, this.statsComponent, this.damageTakenComponent,
                this.animationComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    public static boolean isOut(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Returns the genie only if the equipped Genie ability is continuous and its genie is non-null
     * and passes m_6084_; otherwise it returns null, including when the ability is not equipped,
     * because Optional.map turns a null result into empty.
     */
    public static @Nullable HoyaGenieEntity genie(LivingEntity entity) {
        return AbilityCapability.get(entity).map(data -> data.getEquippedAbility(INSTANCE.get()))
                .filter(ability -> ability.continuousComponent.isContinuous()
                        && ability.genie != null && ability.genie.m_6084_())
                .map(ability -> ability.genie)
                .orElse(null);
    }

    /**
     * The test is strictly greater: with maxHealth 20 the limit is 3, so 3 damage is not heavy but
     * 3.5 is.
     */
    public static boolean isHeavy(float damage, float maxHealth) {
        return damage > maxHealth * HEAVY;
    }

    /**
     * Returns true on the first active effect that blocks movement, disables abilities or binds
     * hands. HOYA_MASTER is left out of the bind-hands test, so the effect that hands() keeps on
     * the user cannot count against them.
     */
    public static boolean isHeld(LivingEntity entity) {
        for (var instance : entity.m_21220_()) {
            var effect = instance.m_19544_();
            if (effect == ModEffects.MOVEMENT_BLOCKED.get() || effect instanceof IDisableAbilitiesEffect
                    || (effect instanceof IBindHandsEffect && effect != MissingEffects.HOYA_MASTER.get())) {
                return true;
            }
        }
        return false;
    }

    private float onDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
        // Checked only while continuous, so a hit taken while the genie is in does not carry over;
        // onStart also resets the flag.
        if (this.continuousComponent.isContinuous() && isHeavy(damage, entity.m_21233_())) {
            this.sentBack = true;
        }
        return damage;
    }

    // Short-lived effect, refreshed while the genie is out
    private void hands(LivingEntity entity) {
        // Only players get the effect; mobs skip it.
        if (!(entity instanceof Player)) {
            return;
        }

        // Applied with duration 12, amplifier 0 and flags false, false, true; onTick reapplies it
        // every BEAT, and onEnd removes it.
        entity.m_7292_(new MobEffectInstance(MissingEffects.HOYA_MASTER.get(),
                12, 0, false, false, true));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset first so flags from the last run cannot stop this one on its first tick.
        this.sentBack = false;
        this.broken = false;
        this.statsComponent.applyModifiers(entity);

        // Spawning happens only on the server, so genie stays null on the client; onTick returns
        // early there, which keeps that null from ending continuity.
        if (entity.m_9236_() instanceof ServerLevel level) {
            HoyaGenieEntity genie = HoyaGenieEntity.rise(MissingMobs.HOYA_GENIE.get(), level, entity);
            this.genie = genie;
            AkumaSpawnSize.inherit(genie, entity);
            GenieLifeAbility life = HoyaHelper.life(entity);
            if (life != null) {
                // Scales the stored life to the genie's own max. For example, 60 stored out of
                // 120, with a genie max of 200, gives 60 * (200 / 120) = 100. Math.max turns a
                // stored 0 into 1 instead of spawning the genie empty.
                genie.m_21153_(Math.max(1f, life.getValue() * (genie.m_21233_() / life.getMax())));
            }
            // Added to the level only after its size and health are set.
            level.m_7967_(genie);

            this.hands(entity);
            this.animationComponent.start(entity, MissingAnimations.HOYA_RUB);
            HoyaHelper.puffs(level, genie.chest(), 60, 1.2);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 2f, 0.7f);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Client ticks do nothing, so every stop check below runs on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Overwritten every tick, so onEnd sees only the genie's state at the last server tick.
        this.broken = this.genie != null && this.genie.m_21224_();
        boolean genieGone = this.genie == null || !this.genie.m_6084_();
        // Keep the stored genie health in step with the one out in the world
        GenieLifeAbility life = HoyaHelper.life(entity);
        // The life is written when the genie is dying, as 0, or is still out. A genie gone for any
        // other reason leaves the last value. This reverses onStart's scaling: 100 of 200 with a
        // life max of 120 stores 100 * (120 / 200) = 60.
        if (life != null && (this.broken || !genieGone)) {
            life.setValue(entity, this.broken ? 0f : this.genie.m_21223_() * (life.getMax() / this.genie.m_21233_()));
        }

        // Stopping runs onEnd, which vanishes the genie and starts the cooldown; the return keeps
        // hands() from reapplying the effect that onEnd just removed.
        if (genieGone || this.sentBack || GenieAbility.isHeld(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // With BEAT 5, the refresh falls on counts 0, 5, 10 and so on, 5 apart, well inside the 12
        // the effect lasts.
        if (entity.f_19797_ % BEAT == 0) {
            this.hands(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Runs on both sides, as onStart applied them on both sides.
        this.statsComponent.removeModifiers(entity);
        this.animationComponent.stop(entity);

        if (!entity.m_9236_().m_5776_()) {
            entity.m_21195_(MissingEffects.HOYA_MASTER.get());
            if (this.genie != null) {
                this.genie.vanish();
            }
            // When both flags are set, broken takes precedence and the broken message is sent.
            if (this.broken || this.sentBack) {
                WyHelper.sendMessage(entity, Component.m_237115_(this.broken
                        ? "ability.inomissing.hoya.genie_broken"
                        : "ability.inomissing.hoya.genie_sent_back"));
            }
        }

        // Cleared on both sides; broken stays set for the cooldown choice below and is reset only
        // at the next start.
        this.genie = null;
        // The cooldown is 1200 instead of 300 when the genie was dying at the last server tick.
        this.cooldownComponent.startCooldown(entity, this.broken ? BROKEN_COOLDOWN : COOLDOWN);
    }
}

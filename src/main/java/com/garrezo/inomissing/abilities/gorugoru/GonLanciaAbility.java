/*
 * Fires a volley of nine spikes over a short continuous window, taking gold from the user for each
 * spike as it leaves. onUseEvent resets the spike counter and starts both the animation and the
 * continuity. onTick, on the server only, releases a spike each time the continue time reaches the
 * next two-tick step, and aborts the volley if the user cannot pay. onEnd stops the animation of a
 * volley cut short and starts the cooldown, so the thrown counter is the state shared by all
 * three.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.GoruSpikeProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Gon Lancia — Goru Goru no Mi. Fires nine golden spikes from the
 * user's fingertips, one every {@link #BEAT} ticks. The gold of each
 * spike is left where it lands.
 * <p>
 * Mobs use it through {@link RepeaterAbilityWrapperGoal}.
 */
public class GonLanciaAbility extends Ability {
    /** Number of spikes in the volley. */
    private static final int SPIKES = 9;
    /** Ticks between two spikes. */
    private static final int BEAT = 2;
    /** Gold taken from the user for each spike. */
    private static final int SPIKE_GOLD = 1;
    /**
     * 9 spikes × 1 gold = 9. The can-use check asks for the whole volley's gold up front, although
     * the gold is taken one spike at a time in onTick.
     */
    public static final int COST = SPIKES * SPIKE_GOLD;
    private static final float DAMAGE = 3;
    private static final float SPEED = 2.6F;
    private static final float SPREAD = 2.5F;
    private static final float COOLDOWN = 200;

    public static final RegistryObject<AbilityCore<GonLanciaAbility>> INSTANCE = MissingRegistry.registerAbility("gon_lancia",
            "Gon Lancia", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GonLanciaAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user fires 9 golden spikes from their fingertips where they are looking, the gold of each spike is left where it lands.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            GoruGold.thrownTooltip(SPIKES),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_lancia.png"))
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.PROJECTILE)
                    .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                    .build("inomissing"));

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;
    /**
     * Counts the spikes fired in the current volley. It is reset on each use and forced to SPIKES
     * on abort, so both onTick and onEnd treat the volley as spent.
     */
    private int thrown;

    public GonLanciaAbility(AbilityCore<GonLanciaAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addCanUseCheck(GoruGold.costing(COST));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during a running volley is ignored rather than restarting it.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.thrown = 0;

        // The whole volley fires over the continuity, one spike per
        // BEAT; the animation runs a few ticks longer.
        int duration = SPIKES * BEAT;
        // With 9 spikes × 2 ticks = 18 ticks of continuity, the animation gets 22.
        this.animationComponent.start(entity, MissingAnimations.GON_LANCIA, duration + 4);
        this.continuousComponent.startContinuity(entity, duration);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // One spike per BEAT ticks, until the volley is spent.
        if (this.thrown >= SPIKES || this.continuousComponent.getContinueTime() < this.thrown * BEAT) {
            return;
        }
        // The counter rises before the gold is taken, so a failed payment still advances it before
        // the abort below sets it to SPIKES.
        this.thrown++;

        // A negative result means no spike. A user failing the check here gets -1 without any gold
        // being taken, and a successful take passes its amount to the projectile.
        int spent = entity.m_6084_() ? GoruGold.take(entity, SPIKE_GOLD) : -1;
        if (spent < 0) {
            // Marking the volley as spent lets onEnd skip a second animation stop, since the
            // animation is stopped on the next line.
            this.thrown = SPIKES;
            this.animationComponent.stop(entity);
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        GoruSpikeProjectile spike = new GoruSpikeProjectile(MissingProjectiles.GORU_SPIKE.get(),
                level, entity, this, DAMAGE, spent, 1.0F);
        // Launched along the user's two rotation angles at speed 2.6, with a spread of 2.5.
        spike.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0, SPEED, SPREAD);
        level.m_7967_(spike);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 0.6F, 1.7F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // A volley cut short still has its animation running.
        if (this.thrown < SPIKES) {
            this.animationComponent.stop(entity);
        }
        // The 200-tick cooldown starts when the continuity ends, whether the volley finished or
        // was aborted.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

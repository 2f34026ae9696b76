/*
 * Sends the first creature in sight that the user may fight ahead in time, for as long as the span
 * picked through the mode component sets. Using it works only on the server: it finds the target,
 * converts the span to ticks, asks TokiAhead to send it, then plays the animation and starts a
 * cooldown that grows with the span. If there is no target or the send is refused, the user gets
 * only a short cooldown, and players also get a message. The tooltip builds one page per span with
 * that span's cooldown.
 */
package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Sends the touched enemy ahead in time through {@link TokiAhead}; it vanishes and comes back
 * at the same place once the chosen {@link Span} has passed.
 */
public class SendAheadAbility extends Ability {
    private static final float REACH = 4.5F;
    private static final float COOLDOWN = 600F;
    /** Added to {@link #COOLDOWN} for every tick the target is sent ahead. */
    private static final float COOLDOWN_PER_TICK = 2F;

    public static final RegistryObject<AbilityCore<SendAheadAbility>> INSTANCE = MissingRegistry.registerAbility("send_ahead",
            "Send Ahead", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name, ImmutablePair.of("The enemy the user touches is "
                        + "sent ahead in time, they vanish, out of everyone's reach, and come back at the same place once the chosen time "
                        + "has passed.", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, SendAheadAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/send_ahead.png"))
                        .addGoalWrapper((mob, abilityCore) -> new OneShotGoals.CloseMelee<>(mob, abilityCore).setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** How long the target stays away; the cooldown grows with it. */
    private final AltModeComponent<Span> spanComponent = new AltModeComponent<>(this, Span.class, Span.THREE)
            .addChangeModeEvent((entity, instance, span) -> {
                // Switching span renames the ability, so the shown name always says the current
                // duration.
                this.setDisplayName(span.title());
                return true;
            });

    @Override
    public void appendDescription(Player entity, AbilityTooltip tooltip) {
        // The cooldown here repeats the formula in onUseEvent and must stay in step with it; for
        // TEN, 10 seconds is 200 ticks, so 600 + 200 × 2 = 1000.
        ModeTooltips.pages(this, entity, tooltip, this.spanComponent, Span::title,
                span -> ModeTooltips.text("inomissing", "send_ahead", 0),
                span -> new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN + span.seconds * 20F * COOLDOWN_PER_TICK),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless()});
    }

    public SendAheadAbility(AbilityCore<SendAheadAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.spanComponent);
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static LivingEntity touched(LivingEntity entity) {
        // A player may only send other players when PvP is allowed on the server.
        boolean canKill = entity.m_20194_() == null || entity.m_20194_().m_129799_() || !(entity instanceof Player);

        // A target is accepted only if the user may fight it, TokiAhead can send it, and it is not
        // a player unless canKill holds; canKill is always true for users that are not players.
        return SizeGrabs.firstInSight(entity, REACH, INSTANCE.get(),
                target -> AkumaAim.mayFight(entity, target, INSTANCE.get()) && TokiAhead.canSend(target)
                        && (canKill || !(target instanceof Player)));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On the client the method returns before any cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        LivingEntity target = touched(entity);
        // Spans are in seconds and TokiAhead takes ticks, at 20 ticks per second, so THREE gives
        // 60 ticks.
        int ticks = this.spanComponent.getCurrentMode().seconds * 20;

        // A target that was found but that TokiAhead refuses to send counts as a miss, the same as
        // finding no target.
        if (target == null || !TokiAhead.send(target, ticks, false)) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.nobody_to_send"), true);
            }
            // A miss gets only a 10-tick cooldown rather than the full one, so the user can
            // quickly try again.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.TOKI_SEND_AHEAD, 10);
        // For THREE, 600 + 60 × 2 = 720.
        this.cooldownComponent.startCooldown(entity, COOLDOWN + ticks * COOLDOWN_PER_TICK);
    }

    public enum Span {
        /**
         * THREE is the starting mode, as set in the mode component's constructor.
         */
        THREE(3), FIVE(5), TEN(10);

        public final int seconds;

        Span(int seconds) {
            this.seconds = seconds;
        }

        Component title() {
            return Component.m_237110_("ability.inomissing.send_ahead.span", this.seconds);
        }
    }
}

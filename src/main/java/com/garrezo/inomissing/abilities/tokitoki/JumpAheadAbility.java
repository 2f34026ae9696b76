/*
 * Sends the user ahead in time for a chosen span. A press starts a CAST-tick charge, and when the
 * charge ends onCast asks TokiAhead to send the user. On success it runs continuity for the same
 * number of ticks, and each tick ends continuity once the user is no longer away. A second press
 * while continuous sets byHisKey and stops continuity, so onEnd knows to call comeBack. The span
 * is an alt mode that cannot be changed while the user is away.
 */
package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class JumpAheadAbility extends Ability {

    /**
     * Base cooldown in ticks (300, 15 seconds); onEnd adds the ticks spent away.
     */
    private static final float COOLDOWN = 5 * 60;
    /**
     * Charge length in ticks before the user is sent.
     */
    public static final int CAST = 6;
    /**
     * Lengths in ticks of the leaving and returning poses.
     */
    private static final int POSE = 10;
    private static final int POSE_BACK = 4;

    public static final RegistryObject<AbilityCore<JumpAheadAbility>> INSTANCE = MissingRegistry.registerAbility("jump_ahead",
            "Jump Ahead",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, JumpAheadAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user leaps ahead in time, they vanish, out of everyone's reach, and come back at the same place once the chosen time has passed.", null),
                            Pair.of("Used again while away, it brings the user back at once.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/jump_ahead.png"))
                    .addGoalWrapper(TokiGoals.Flee::new)
                    .build("inomissing"));

    // How far the user leaps ahead, in seconds.
    public enum Span {

        FIVE(5), TEN(10), TWENTY(20), THIRTY(30);

        /**
         * Seconds are multiplied by 20 wherever ticks are needed.
         */
        public final int seconds;

        Span(int seconds) {
            this.seconds = seconds;
        }

        Component title() {
            return Component.m_237110_("ability.inomissing.jump_ahead.span", this.seconds);
        }
    }

    /**
     * Set only by a press while continuous, read and cleared in onEnd; when continuity ends any
     * other way, onEnd does not call comeBack.
     */
    private boolean byHisKey;

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onCast);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final AltModeComponent<Span> spanComponent = new AltModeComponent<>(this, Span.class, Span.FIVE)
            .addChangeModeEvent((entity, ability, option) -> {
                // The span is locked while the user is away; the display name is updated only when
                // a change is accepted.
                if (this.continuousComponent.isContinuous()) {
                    return false;
                }

                this.setDisplayName(option.title());
                return true;
            });

    @Override
    public void appendDescription(Player player, AbilityTooltip tip) {
        ModeTooltips.pages(this, player, tip, this.spanComponent, Span::title,
                option -> ModeTooltips.text("inomissing", "jump_ahead", 0, 1),
                option -> new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN, COOLDOWN + option.seconds * 20F),
                        ChargeComponent.getTooltip(CAST),
                        ContinuousComponent.getTooltip(option.seconds * 20F),
                        AkumaSourceTooltip.iconless()
                });
    }

    public JumpAheadAbility(AbilityCore<JumpAheadAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.spanComponent, this.castComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.castComponent.isCharging()) {
            // Ignored while the cast is still charging.
            return;
        }

        // Pressed again while away: end the jump and bring the user back.
        if (this.continuousComponent.isContinuous()) {
            // The flag must be set before stopContinuity, since stopping runs onEnd, which reads
            // it.
            this.byHisKey = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        // A user who is away without this ability's continuity running is brought back instead of
        // being sent again.
        if (TokiAhead.isAway(entity)) {
            TokiAhead.comeBack(entity);
            return;
        }

        if (!TokiAhead.canSend(entity)) {
            return;
        }

        // startCharging may not start the charge, so the pose and ring are shown only when
        // charging actually began.
        this.castComponent.startCharging(entity, CAST);

        if (!this.castComponent.isCharging()) {
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.TOKI_JUMP_AHEAD, POSE);
        TokiRing.close((ServerLevel) entity.m_9236_(), entity, TokiRing.Style.JUMP);
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        // A user who died during the charge is not sent.
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_()) {
            return;
        }

        // Players use the chosen span and other entities always use 10 seconds; THIRTY gives 30*20
        // = 600 ticks.
        int duration = (entity instanceof Player ? this.spanComponent.getCurrentMode().seconds : 10) * 20;

        // Continuity runs only when TokiAhead accepted the send, so a refused send leaves the
        // ability idle with no cooldown.
        if (TokiAhead.send(entity, duration, true)) {
            this.continuousComponent.startContinuity(entity, duration);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The away check is skipped until the continue time is past 2 ticks.
        if (!(entity.m_9236_() instanceof ServerLevel) || this.continuousComponent.getContinueTime() <= 2) {
            return;
        }

        // The user is no longer away: the span is over.
        if (!TokiAhead.isAway(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        if (this.byHisKey) {
            TokiAhead.comeBack(entity);
        }

        this.byHisKey = false;
        this.animationComponent.start(entity, MissingAnimations.TOKI_JUMP_AHEAD_BACK, POSE_BACK);
        // The time spent away is added to the base; ending after 100 ticks gives 300 + 100 = 400
        // ticks.
        this.cooldownComponent.startCooldown(entity, COOLDOWN + this.continuousComponent.getContinueTime());
    }
}

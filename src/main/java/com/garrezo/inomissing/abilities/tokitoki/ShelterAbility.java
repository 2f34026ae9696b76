package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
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
 * Sends the touched ally ahead in time, together with the allies standing within {@link #GROUP}
 * blocks of them (scaled with the user's size), {@link #MOST} at most. A player must be crouching
 * to be sent.
 */
public class ShelterAbility extends Ability {
    private static final float REACH = 4.5F;
    private static final float COOLDOWN = 400F;

    /** Radius around the touched ally within which other allies are taken along, before size scaling. */
    public static final double GROUP = 3;
    /** Most entities sent at once, the touched one included. */
    public static final int MOST = 5;

    public static final RegistryObject<AbilityCore<ShelterAbility>> INSTANCE = MissingRegistry.registerAbility("shelter",
            "Shelter", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name, ImmutablePair.of("The ally the user touches is "
                        + "sent ahead in time, out of danger, with the allies standing near them, " + MOST + " at most. They vanish, out of "
                        + "everyone's reach, and come back at the same place once the chosen time has passed. A player must be crouching to "
                        + "be sent.", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, ShelterAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shelter.png"))
                        .addGoalWrapper((mob, abilityCore) -> new TokiGoals.Rescue<>(mob, abilityCore, REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** How long the sheltered allies stay away when a player uses it. */
    private final AltModeComponent<Span> spanComponent = new AltModeComponent<>(this, Span.class, Span.FIVE)
            .addChangeModeEvent((entity, instance, span) -> {
                this.setDisplayName(span.title());
                return true;
            });

    @Override
    public void appendDescription(Player entity, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, entity, tooltip, this.spanComponent, Span::title,
                span -> ModeTooltips.text("inomissing", "shelter", 0),
                span -> new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN + span.seconds * 20F), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()});
    }

    public ShelterAbility(AbilityCore<ShelterAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.spanComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** The first accepted ally in sight that can be sent and where the ability may be used. */
    @Nullable
    private static LivingEntity touched(LivingEntity entity) {
        return SizeGrabs.firstInSight(entity, REACH, INSTANCE.get(),
                target -> accepts(entity, target) && TokiAhead.canSend(target)
                        && AkumaProtection.canUseAbilityAt(target, INSTANCE.get()));
    }

    /**
     * Whether the target may be sheltered by the user. Enemies never are; players only while
     * crouching; ownable entities only when they have no owner or are owned by the user.
     */
    public static boolean accepts(LivingEntity entity, LivingEntity target) {
        // Enemy status is checked before the player and owner rules, so a crouching enemy player
        // is still refused.
        if (AkumaTargeting.isEnemy(entity, target)) {
            return false;
        }

        if (target instanceof Player player) {
            return player.m_6144_();
        }

        // An ownable entity owned by anyone other than the user is refused, which keeps other
        // people's pets from being sent.
        return !(target instanceof OwnableEntity owned)
                || (owned.m_21805_() == null || owned.m_21805_().equals(entity.m_20148_()));
    }

    /** The touched entity followed by the nearest accepted allies around it, {@link #MOST} in total at most. */
    public static List<LivingEntity> group(LivingEntity entity, LivingEntity touched) {
        List<LivingEntity> group = new ArrayList<>();
        // The touched entity is added without re-checking; touched() has already applied the same
        // tests to it.
        group.add(touched);

        // Radius scaled with the user's size, measured around the touched entity.
        double reach = SizeRule.reach(entity, INSTANCE.get(), GROUP);
        // The box search is a coarse pre-filter. The distance check in the filter trims it to the
        // true radius, so box corners past reach are left out.
        AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class, touched.m_20191_().m_82400_(reach),
                        nearby -> nearby != entity && nearby != touched && touched.m_20270_(nearby) <= reach
                                && accepts(entity, nearby) && TokiAhead.canSend(nearby)
                                && AkumaProtection.canUseAbilityAt(nearby, INSTANCE.get()))).stream()
                .sorted(Comparator.comparingDouble(touched::m_20280_))
                .limit(MOST - 1L)
                .forEach(group::add);

        return group;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Grouping and sending run only on the server side.
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        LivingEntity target = touched(entity);
        // Only players choose the span; other users always send for ten seconds.
        int ticks = (entity instanceof Player ? this.spanComponent.getCurrentMode().seconds : 10) * 20;

        int sent = 0;
        // The touched ally is sent first because group() always places it at index 0. Each
        // member's send can fail on its own.
        if (target != null) {
            for (LivingEntity member : group(entity, target)) {
                if (TokiAhead.send(member, ticks, false, TokiRing.Style.SHELTER)) {
                    sent++;
                }
            }
        }

        // The full cooldown applies if at least one member was sent, even when others in the group
        // failed.
        if (sent == 0) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.no_ally_to_shelter"), true);
            }
            // The short cooldown after finding no one stops the ability from firing again every
            // tick.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.TOKI_SHELTER, 14);
        // Here the cooldown adds one tick per tick away: FIVE gives 400 + 100 = 500 ticks, and
        // THIRTY gives 400 + 600 = 1000.
        this.cooldownComponent.startCooldown(entity, COOLDOWN + ticks);
    }

    public enum Span {
        FIVE(5), TEN(10), TWENTY(20), THIRTY(30);

        public final int seconds;

        Span(int seconds) {
            this.seconds = seconds;
        }

        Component title() {
            return Component.m_237110_("ability.inomissing.shelter.span", this.seconds);
        }
    }
}

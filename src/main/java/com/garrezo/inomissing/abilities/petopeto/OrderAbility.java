/*
 * Turns the user's Peto Peto power into a two-mode command aimed at one entity they have collared.
 * The mode component holds the current PetoOrder and keeps the ability's name and icon in step
 * with it. On the server, the use handler finds the collared target in sight and applies the
 * effect for the current mode. It then pulses the target's collar, spends one of its orders
 * through PetoHelper and starts the cooldown. Mob users get a goal wrapper and a can-use check, so
 * they only act when a collared target is in range.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Command one collared target with a mode: Lie Down (short pin) or Drop (cannot strike).
 * Three orders break a collared player's collar.
 */
public class OrderAbility extends Ability {
    /**
     * Sight range for finding the collared target, also used as the AI goal's max distance and the
     * tooltip's line range.
     */
    private static final float REACH = 20;
    /**
     * Effect lengths in ticks: at twenty ticks a second, 50 is 2.5 seconds of pin and 80 is 4
     * seconds lowered; the tooltip shows the one matching the current mode.
     */
    private static final int PIN_TICKS = 50, LOWER_TICKS = 80;
    private static final float COOLDOWN = 120;

    public static final RegistryObject<AbilityCore<OrderAbility>> INSTANCE = MissingRegistry.registerAbility(
            "order",
            "Order",
            (abilityId, displayName) -> {
                // The four lines are registered in this order, and appendDescription picks them by
                // position, so reordering them changes every mode page.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The user gives a short order to the collared one they are looking at.",
                                null),
                        ImmutablePair.of("A collared player's collar breaks after 3 orders", null),
                        ImmutablePair.of("Lie Down pins them in place.", null),
                        ImmutablePair.of("Drop makes them unable to strike.", null));
                return new AbilityCore.Builder<OrderAbility>(abilityId, displayName,
                        AbilityCategory.DEVIL_FRUITS, OrderAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/order.png"))
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(
                                REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Starts in LIE_DOWN; on each mode change the event copies the new mode's name and icon onto
     * the ability.
     */
    private final AltModeComponent<PetoOrder> order = new AltModeComponent<>(
                            this, PetoOrder.class, PetoOrder.LIE_DOWN)
            .addChangeModeEvent((entity, ability, mode) -> {
                PetoOrder m = (PetoOrder) mode;
                this.setDisplayName(m.displayName);
                this.setDisplayIcon(m.icon);
                return true;
            });

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode. The index array is {0, 2 + ordinal, 1}: LIE_DOWN gives
        // {0, 2, 1} and DROP gives {0, 3, 1}, so each page shows the opening line, that mode's own
        // line, then the three-orders line.
        ModeTooltips.pages(this, player, tooltip, this.order,
                o -> o.displayName,
                o -> ModeTooltips.text("inomissing", "order", new int[] {0, 2 + o.ordinal(), 1}),
                o -> new AbilityDescriptionLine.IDescriptionLine[] {
                CooldownComponent.getTooltip(COOLDOWN),
                ContinuousComponent.getTooltip(o == PetoOrder.LIE_DOWN ? PIN_TICKS : LOWER_TICKS),
                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE)
        });
    }

    public OrderAbility(AbilityCore<OrderAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.order);
        // Sets the name and icon of the component's starting mode, so they are right before any
        // mode change happens.
        this.setDisplayName(PetoOrder.LIE_DOWN.displayName);
        this.setDisplayIcon(PetoOrder.LIE_DOWN.icon);
        // The ternary covers the whole or-chain. A Player user always passes, so for players the
        // missing-target case is handled in onUseEvent; a mob user passes only with a collared
        // target within the size-scaled REACH.
        this.addCanUseCheck((player, ability) -> player.m_9236_().m_5776_() ||
                player instanceof Player || PetoHelper.collaredInSight(player, REACH) != null
                ? Result.success()
                : Result.fail(Component
                        .m_237115_("ability.inomissing.peto_needs_collared")));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only a server level continues; anywhere else the handler returns at once.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        LivingEntity pet = PetoHelper.collaredInSight(entity, REACH);
        // With no collared target in sight, or if the protection check refuses this ability at the
        // target, the user gets a message and a cooldown of 10 rather than COOLDOWN.
        if (pet == null || !AkumaProtection.canUseAbilityAt(pet, INSTANCE.get())) {
            WyHelper.sendMessage(entity,
                    Component.m_237115_("ability.inomissing" + ".peto_needs_collared"));
            cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Lie Down: the pin effect lasts PIN_TICKS with amplifier 0, no ambient flag, particles
        // hidden and icon shown, and the user is its source; the extra navigation call applies
        // only when the target is a Mob.
        if (this.order.getCurrentMode() == PetoOrder.LIE_DOWN) {
            pet.m_8127_();
            pet.m_147207_(new MobEffectInstance(
ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 0, false, false, true), entity);
            if (pet instanceof Mob m) m.m_21573_().m_26573_();
        } else {
            // Drop: PETO_LOWERED lasts LOWER_TICKS, and PetoEvents cancels any attack whose direct
            // and causing entity is one carrying it; a Mob target is also passed to Quarry.forget.
            pet.m_147207_(new MobEffectInstance(MissingEffects.PETO_LOWERED.get(), LOWER_TICKS, 0, false, false, true), entity);
            if (pet instanceof Mob m) Quarry.forget(m);
        }

        // The pulse comes before spendOrder, so even the order that uses up a player's budget
        // shows on the collar. A collared player starts with 3 orders: the first two leave 2 and
        // 1, and the third reaches 0 and breaks the collar one tick later. Non-players are never
        // charged.
        PetoHelper.pulse(pet);
        PetoHelper.spendOrder(pet);
        level.m_5594_(null, pet.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.0F, 0.8F);

        // The animation and the full cooldown only follow a successful order.
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, 8);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

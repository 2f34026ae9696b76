/*
 * Gives players a two-mode toggle built on a continuous component. In Others mode, starting a run
 * only opens the doors, and other code can ask open() whether an entity currently has them open;
 * ending the run closes them. In Into the Castle mode, starting asks ShiroCastle to take the
 * player in, every fifth tick checks that the castle still holds them, and ending brings them out.
 * A crouching use in either mode skips all of that and expels non-allies. Each mode's cooldown
 * starts when its run ends, and the mode cannot change while a run is active.
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Open the Doors — the two doors of the castle inside the user's body.
 *
 * Others: while active, the doors stay open so others can be sent in.
 * Into the Castle: the user goes in; using it again brings them back out.
 * Using it while crouching, in either mode, throws out everyone inside who is not an ally.
 *
 * Only players may use it.
 */
public class OpenDoorsAbility extends Ability {

    /**
     * 20 * 2 = 40, applied after the doors close or after a crouch expels anyone; ENTER_COOLDOWN,
     * 100, follows leaving the castle.
     */
    private static final float COOLDOWN = 20f * 2;
    private static final float ENTER_COOLDOWN = 20f * 5;

    /**
     * Used only in the tooltip, where Others mode shows it with a fixed value of 10.
     */
    private static final Component STAT_CREATURES = MissingRegistry.stat("shiro_creatures", "Most Creatures Inside");

    public static final RegistryObject<AbilityCore<OpenDoorsAbility>> INSTANCE = MissingRegistry
            .registerAbility("shiro_open_doors",
                    "Open the Doors",
                    (abilityId, name) -> new AbilityCore.Builder<OpenDoorsAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, OpenDoorsAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                    ImmutablePair.of("The castle inside the user's body has two doors", null),
                                    ImmutablePair.of("Anyone who right clicks the user goes in, and the user right clicks their own animals and summons to send them in", null),
                                    ImmutablePair.of("The user goes in, their body stays outside and does not move. Use it again or go through the portal to come back. If the body is hit the user is brought back and takes the hit", null),
                                    ImmutablePair.of("Use it while crouching, in either mode, to throw out everyone inside who is not an ally", null)
                            ))
                            .setIcon(new net.minecraft.resources.ResourceLocation("inomissing", "textures/abilities/shiro_open_doors.png"))
                            .build("inomissing"));

    /**
     * The start, tick and end events below do the mode-specific work; onUseEvent only triggers or
     * stops the run.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Mode starts as Others. A change is refused while a run is active, because onEnd chooses
     * between closing the doors and leaving the castle from the mode at end time, and switching
     * mid-run would take the wrong branch. An accepted change also renames the ability to the
     * mode's name.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<Mode>(this, Mode.class, Mode.OTHERS)
            .addChangeModeEvent((entity, ability, mode) -> {
                if (this.continuousComponent.isContinuous()) {
                    return false;
                }
                this.setDisplayName(mode.displayName);
                return true;
            });

    @Override
    public void appendDescription(Player entity, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode: description text 1 or 2 of 3, then mode-specific
        // lines, with only Others listing the creature stat.
        ModeTooltips.pages(this, entity, tooltip, this.modeComponent,
                mode -> mode.displayName,
                mode -> mode == Mode.OTHERS
                        ? ModeTooltips.text("inomissing", "shiro_open_doors", 1, 3)
                        : ModeTooltips.text("inomissing", "shiro_open_doors", 2, 3),
                mode -> mode == Mode.OTHERS
                        ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        (player, ability) -> new AbilityStat.Builder(STAT_CREATURES, 10).build().getStatDescription(),
                        AkumaSourceTooltip.iconless(),
                }
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(ENTER_COOLDOWN),
                        AkumaSourceTooltip.iconless(),
                });
    }

    public OpenDoorsAbility(AbilityCore<OpenDoorsAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.modeComponent);
        // Non-players fail the use check with no message.
        this.addCanUseCheck(OpenDoorsAbility::canWork);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The entity's equipped ability if it is active in Others mode (doors open), otherwise null.
     */
    public static @Nullable OpenDoorsAbility open(@Nullable LivingEntity shiro) {
        // Returns null for a null entity, for one without the ability equipped, and when no run is
        // active or the mode is Into the Castle.
        if (shiro == null) return null;
        OpenDoorsAbility ability = AbilityCapability.get(shiro).map(props -> (OpenDoorsAbility) props.getEquippedAbility(INSTANCE.get())).orElse(null);
        return ability != null && ability.continuousComponent.isContinuous() && ability.modeComponent.isMode(Mode.OTHERS) ? ability : null;
    }

    private static Result canWork(LivingEntity entity, IAbility ability) {
        return entity instanceof Player ? Result.success() : Result.fail(null);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof ServerPlayer player)) return;

        // Crouching is checked first, so it expels even during an active run and leaves that run
        // going. The cooldown is COOLDOWN when at least one entity was thrown out, else 10.
        if (player.m_6047_()) {
            int expelled = ShiroCastle.of(player.f_8924_).expel(player);
            player.m_5661_(Component.m_237110_(expelled > 0
                    ? "ability.inomissing.shiro.expelled"
                    : "ability.inomissing.shiro.nobody_to_expel", expelled), true);
            this.cooldownComponent.startCooldown(entity, expelled > 0 ? COOLDOWN : 10F);
            return;
        }

        // A second use while running ends the run; in Into the Castle mode that brings the user
        // out through onEnd.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Going into the castle is not allowed while transformed into Big Father
        if (this.modeComponent.isMode(Mode.SELF) && BigFatherAbility.active(entity) != null) {
            player.m_5661_(Component.m_237115_("ability.inomissing.shiro.not_as_big_father"), true);
            return;
        }
        // Starting the run fires onStart, which does the work for the current mode.
        this.continuousComponent.triggerContinuity(entity);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof ServerPlayer player)) return;

        if (this.modeComponent.isMode(Mode.OTHERS)) {
            // The doors open.
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12627_, SoundSource.PLAYERS, 1.0F, 0.5F);
            player.m_5661_(Component.m_237115_("ability.inomissing.shiro.doors_open"), true);
            return;
        }

        // If the castle refuses entry, the player is told and the run is stopped at once, so the
        // ability does not stay active with the user outside.
        if (!ShiroCastle.of(player.f_8924_).goIn(player)) {
            player.m_5661_(Component.m_237115_("ability.inomissing.shiro.not_now"), true);
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Reached only after a successful entry.
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12626_, SoundSource.PLAYERS, 1.0F, 1.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Only Into the Castle runs are polled here; Others runs are left alone.
        if (!this.modeComponent.isMode(Mode.SELF) || !(entity instanceof ServerPlayer player)) return;
        // The check runs only when the counter is a multiple of 5, one tick in five.
        if (entity.f_19797_ % 5 != 0) return;

        // Once the castle no longer holds the user, the ability ends.
        if (!ShiroCastle.of(player.f_8924_).isInside(player.m_20148_())) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Closing the doors changes no castle state; it only plays a sound and starts the short
        // cooldown.
        if (this.modeComponent.isMode(Mode.OTHERS)) {
            // The doors close.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12626_, SoundSource.PLAYERS, 1.0F, 0.5F);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }

        if (entity instanceof ServerPlayer player) {
            // comeOut runs whenever an Into the Castle run ends, whether the user used the ability
            // again or onTick found the castle no longer holds them.
            ShiroCastle.of(player.f_8924_).comeOut(player.f_8924_, player.m_20148_());
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12627_, SoundSource.PLAYERS, 1.0F, 1.6F);
        }
        // ENTER_COOLDOWN applies to any entity ending a run in this mode, even one that is not a
        // server player.
        this.cooldownComponent.startCooldown(entity, ENTER_COOLDOWN);
    }

    /**
     * For each mode, the first string is its registry key suffix and the second its default
     * display name.
     */
    public enum Mode {
        OTHERS("open", "Open the Doors"),
        SELF("enter", "Into the Castle");

        private final Component displayName;

        Mode(String key, String displayName) {
            // The key becomes "shiro_open_doors.mode.open" or "shiro_open_doors.mode.enter", and
            // the registered name is wrapped as a translatable component used by the mode-change
            // event and the tooltip pages.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("shiro_open_doors.mode." + key, displayName));
        }
    }

}

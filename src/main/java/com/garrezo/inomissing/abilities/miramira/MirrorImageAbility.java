/*
 * Lets the user wear the look of a creature in sight, or hand the last copied look to another
 * creature. Each use goes through onUseEvent: a use while the look is held ends it, GIVEN mode
 * goes to give, and otherwise the first suitable creature within REACH in the line of sight is
 * copied through MiraImage and the look is held as a continuous effect for HOLD ticks. onTick ends
 * the hold once ManeLook reports no worn look, and onEnd takes the look off and starts the full
 * cooldown. Failed attempts send a message and start a short 10-tick cooldown instead of COOLDOWN.
 */
package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// MIRA: Mirror Image. take the look of a creature in sight, or give the last copied look to another one.
public class MirrorImageAbility extends Ability {

    /**
     * SELF puts a copied look on the user and GIVEN hands the last copied look to someone else;
     * SELF is the mode modeComponent starts in.
     */
    public enum Mode {
        SELF, GIVEN
    }

    /**
     * Line-of-sight reach in blocks, used both to find the one to copy and the one to give to, and
     * shown in the tooltip.
     */
    private static final float REACH = 6f;
    /**
     * Ticks the copied look is held on the user; a given look also lasts this long past the
     * current game time.
     */
    private static final int HOLD = 600;
    /**
     * Full cooldown in ticks, started when the hold ends or right after a successful give; every
     * failed attempt uses 10 ticks instead.
     */
    private static final float COOLDOWN = 400;

    /**
     * The tooltip lines read the same COOLDOWN, HOLD and REACH constants the code uses, so
     * changing a constant changes both.
     */
    public static final RegistryObject<AbilityCore<MirrorImageAbility>> INSTANCE = MissingRegistry.registerAbility("mira_image", "Mirror Image",
            (abilityName, id) -> {
        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                ImmutablePair.of("The user takes the look of whoever they look at. Creatures on the side of the one copied leave the user alone, "
                        + "and creatures that go for the one copied may go for the user instead.", null),
                ImmutablePair.of("The look falls when the user is hit or uses the ability again. It gives no strength and no abilities.", null),
                ImmutablePair.of("With the ability mode key the user gives the look of the last one they copied to whoever they look at instead. A player has to crouch to take it.", null));

        return new AbilityCore.Builder<>(abilityName, id, AbilityCategory.DEVIL_FRUITS, MirrorImageAbility::new).addDescriptionLine(descriptionText)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mira_image.png")).build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.SELF);
    /**
     * Every way the hold stops, whether from a second use or from onTick, goes through onEnd,
     * which is where the look is undone.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    public MirrorImageAbility(AbilityCore<MirrorImageAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.modeComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Order matters: the running-hold check comes first, so a use in GIVEN mode while a look is
     * held just ends that look instead of giving.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only the server side acts; on the client this use does nothing here.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        if (this.continuousComponent.isContinuous()) {
            // Stopping the hold fires onEnd, which takes the look off and starts the cooldown, so
            // no cleanup is needed here.
            this.continuousComponent.stopContinuity(entity);
            return;
        } else if (this.modeComponent.getCurrentMode() == Mode.GIVEN) {
            this.give(entity, level);
            return;
        }

        // Picks the first creature in sight within REACH that ManeMemory can record and that
        // protection allows this ability on.
        LivingEntity target = SizeGrabs.firstInSight(entity, REACH, MirrorImageAbility.INSTANCE.get(),
                e -> ManeMemory.canRecord(e) && AkumaProtection.canUseAbilityAt(e, MirrorImageAbility.INSTANCE.get()));
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mira.nobody"));
            // A miss costs 10 ticks of cooldown rather than the full COOLDOWN.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        // If put fails, the hold is not started and nothing further runs.
        if (!MiraImage.put(entity, target)) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mira.no_image"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        // Runs only after put has succeeded.
        MiraImage.copied(entity, target);
        MiraGestures.play(entity, this.animationComponent, MissingAnimations.MIRA_IMAGE_SELF, 12);
        MiraGestures.glint(level, MiraGestures.before(entity), MiraGestures.grow(entity), 7);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2f, 1.2f);
        // Starting the hold last means none of the failures above ever leaves a hold running.
        this.continuousComponent.triggerContinuity(entity, HOLD);
    }

    /**
     * Decides who may receive a look: not the user, only creatures ManeMemory can record, not one
     * already wearing a look, and not where protection forbids the ability. Players must be
     * crouching to accept, ownable creatures with an owner only when that owner is the user, and
     * anything else passes.
     */
    public static boolean mayGive(LivingEntity entity, LivingEntity target) {
        if (target == entity || !ManeMemory.canRecord(target) || ManeLook.worn(target) != null
                || !AkumaProtection.canUseAbilityAt(target, MirrorImageAbility.INSTANCE.get()))
            return false;

        if (target instanceof Player other)
            return other.m_6144_();
        if (target instanceof OwnableEntity own && own.m_21805_() != null && !own.m_21805_().equals(entity.m_20148_()))
            return false;
        return true;
    }

    private void give(LivingEntity entity, ServerLevel level) {
        // Give mode needs a face recorded from an earlier copy; without one it stops before
        // searching for a target.
        ManeMemory.Face face = MiraImage.lastCopied(entity);
        if (face == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mira.nobody_copied"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // Same line-of-sight search as copying, but filtered by mayGive.
        LivingEntity target = SizeGrabs.firstInSight(entity, REACH, MirrorImageAbility.INSTANCE.get(), e -> mayGive(entity, e));
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mira.nobody_to_give"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        // the gift lasts HOLD ticks from now
        if (!MiraImage.give(target, face, level.m_46467_() + HOLD)) {
            // Same short cooldown as the other failures.
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.mira.no_image"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        MiraGestures.play(entity, this.animationComponent, MissingAnimations.MIRA_IMAGE_GIVE, 12);
        // The glint is placed at 0.6 of the target's height on the target itself, not in front of
        // the user.
        MiraGestures.glint(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0), MiraGestures.grow(target), 7);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2f, 1f);
        // A give starts no hold on the user, so the full cooldown starts here instead of in onEnd.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Runs each tick of the hold; only the server checks whether the look is still worn.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // the look was lost some other way. the ability ends with it
        if (ManeLook.worn(entity) == null) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // put the user's own look back
        if (!entity.m_9236_().m_5776_())
            MiraImage.off(entity);
        // The cooldown starts on both sides, while the look is only removed on the server.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

/*
 * Keeps the boat the user rides weightless while a continuous phase runs. onStart records the boat
 * and turns off its gravity. onTick reapplies that on every server tick and clears its fall. onEnd
 * restores gravity, forgets the boat and starts the cooldown. The boat field is the only state
 * that links these handlers. The use check requires riding a boat only when the phase is off;
 * while it runs, any press passes through to triggerContinuity.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Fusen: the boat the user rides stays weightless while the ability is on.
 */
public class FusenAbility extends Ability {

    /**
     * Started in onEnd, so the cooldown counts from when the boat is released.
     */
    private static final float COOLDOWN = 40f;

    public static final double SPEED = 0.45d;
    public static final double BACK_SPEED = 0.20d;
    public static final double RISE_SPEED = 0.25d;

    public static final RegistryObject<AbilityCore<FusenAbility>> INSTANCE = MissingRegistry.registerAbility("fusen", "Fusen",
            (name, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The boat the user is sitting in becomes weightless and flies where they are looking,"
                                + " together with its passengers. The boat falls if the user leaves it or loses their powers.", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, FusenAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/fusen.png"))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;

    /**
     * Null before the start, after the end, and when onStart finds no boat or no server level. In
     * those cases onTick stops the phase on the next server tick.
     */
    @Nullable
    private Boat boat;

    public FusenAbility(AbilityCore<FusenAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.continuousComponent, this.animationComponent);
        // The ternary binds after the &&, so a press fails only when the phase is off and the user
        // is not riding a boat.
        Ability.ICanUseEvent canUse = (entity, ability) -> !this.continuousComponent.isContinuous()
                && !(entity.m_20202_() instanceof Boat)
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_boat"))
                : Result.success();
        this.addCanUseCheck(canUse);
        // The same check object is passed to GreyedSlots.unless, so the slot follows the same
        // condition as the use check.
        GreyedSlots.unless(this, canUse);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // On the client, or without a boat mount, nothing is recorded, which leaves onTick to end
        // the phase.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !(entity.m_20202_() instanceof Boat boat)) {
            return;
        }

        this.boat = boat;
        boat.m_20242_(true);

        this.animationComponent.start(entity, MissingAnimations.FUSEN, 14);
        level.m_8767_(ParticleTypes.f_123796_, boat.m_20185_(), boat.m_20186_() + 0.2D, boat.m_20189_(),
                16, 0.8D, 0.1D, 0.8D, 0.02D);
        level.m_5594_(null, boat.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.6f, 0.7f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        Boat boat = this.boat;
        // The phase stops when the boat is missing or dead, when the user is no longer riding this
        // boat, or when the user's powers are cut by unconsciousness, water weakness, sea-stone
        // weakness or sea-stone cuffs.
        if (boat == null || !boat.m_6084_() || entity.m_20202_() != boat || FuwaHelper.powerCut(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // keep the boat weightless and clear any fall it built up.
        boat.m_20242_(true);
        boat.m_183634_();
    }

    /**
     * The null check covers a phase that started without recording a boat. Gravity is given back
     * so the boat falls once it is released.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.boat != null) {
            this.boat.m_20242_(false);
            this.boat = null;
        }

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}

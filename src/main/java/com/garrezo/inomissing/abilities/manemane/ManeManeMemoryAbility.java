/*
 * Lets the user put on the look chosen in their memory and keep it for as long as a continuous
 * effect runs. A use first checks the chosen look, whether it can be worn and whether there is
 * room for it, then either takes it at once or starts a wind-up charge whose end checks everything
 * again. Every way the effect stops leads to onEnd, which takes the look off and starts the
 * cooldown. The tick handler ends the effect when the look has been removed somewhere else.
 * Protected hooks let subclasses change the wind-up, the gesture, the look that is worn, its
 * duration and the cooldown.
 */
package com.garrezo.inomissing.abilities.manemane;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Wears the look chosen in the memory until the ability is used again or a blow lands. The mode key
 * opens the memory.
 * <p>
 * Subclasses may add a wind-up before the look is taken, change the look or its duration.
 */
public class ManeManeMemoryAbility extends Ability {
    /**
     * This is the default value returned by cooldown() and the value shown in this core's tooltip;
     * a subclass overriding cooldown() does not change that tooltip.
     */
    private static final float COOLDOWN = 100;

    public static final RegistryObject<AbilityCore<ManeManeMemoryAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mane_mane_memory",
            "Mane Mane Memory", (name, core) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        (Pair) ImmutablePair.of(
                                "The user takes the look of someone they have touched, and keeps it until they use the ability again or receive a blow. A friend of a copied player holds back their first blow, and under a creature look the user makes its cries.",
                                null),
                        (Pair) ImmutablePair.of("The ability mode key opens the memory, where the look is chosen.",
                                null));
                return new AbilityCore.Builder<ManeManeMemoryAbility>(name, core,
                        AbilityCategory.DEVIL_FRUITS, ManeManeMemoryAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mane_mane_memory.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * Both the tick and end events run here, so a blow, a second use or a timed-out effect all go
     * through onEnd.
     */
    private final ContinuousComponent continuousComponent =
            new ContinuousComponent(this, true)
                    .addTickEvent(this::onTick)
                    .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The mode starts at SHUT, and since openMemory always returns false nothing in this code
     * moves it to OPEN.
     */
    private final AltModeComponent<Memory> memoryComponent =
            new AltModeComponent<>(this, Memory.class, Memory.SHUT)
                    .addChangeModeEvent((e, a, m) -> openMemory(e, a, m));
    /**
     * This is the wind-up charge used only when windUp() is above 0; when it finishes, onCastEnd
     * takes the look.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onCastEnd);

    public ManeManeMemoryAbility(AbilityCore<? extends ManeManeMemoryAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent,
                this.animationComponent,
                this.memoryComponent,
                this.castComponent);

        // Players always pass, so onUseEvent can tell them why a look failed; non-players are
        // blocked here instead, unless the effect is running, since a second use must still be
        // able to end it.
        this.addCanUseCheck((entity, ability) -> {
            // Non-players may only start when a chosen look can be taken.
            if (!(entity instanceof Player) && !this.continuousComponent.isContinuous() && !canTake(entity))
                return Result.fail(null);
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether a chosen look exists, can be worn and fits where the entity stands. */
    private static boolean canTake(LivingEntity entity) {
        ManeMemory.Face chosen = ManeMemory.chosen(entity);
        return chosen != null && ManeLook.canWear(chosen) && ManeLook.hasRoom(entity, chosen);
    }

    private void onUseEvent(LivingEntity entityLiving, IAbility ability) {
        // A use while the look is worn ends the effect, and the look comes off in onEnd; only the
        // base class plays its own drop animation.
        if (this.continuousComponent.isContinuous()) {
            if (this.isManeOwn()) {
                this.animationComponent.stop(entityLiving);
                this.animationComponent.start(entityLiving, MissingAnimations.MANE_MANE_DROP, 12);
            }
            this.continuousComponent.stopContinuity(entityLiving);
            return;
        }
        // The memory and the worn look are read only on the server, so the rest of the method does
        // nothing on the client.
        if (!(entityLiving.m_9236_() instanceof ServerLevel))
            return;

        ManeMemory.Face chosen = ManeMemory.chosen(entityLiving);
        // No chosen look gives "nobody_chosen"; a creature look with no size (an unknown type)
        // gives "look_not_taken".
        if (chosen == null || !ManeLook.canWear(chosen)) {
            if (entityLiving instanceof Player p)
                p.m_5661_(Component.m_237115_(
                        chosen == null ? "ability.inomissing.nobody_chosen"
                                : "ability.inomissing.look_not_taken"),
                        true);
            return;
        }
        if (!ManeLook.hasRoom(entityLiving, chosen)) {
            if (entityLiving instanceof Player p)
                p.m_5661_(Component.m_237115_("ability.inomissing.no_room_for_look"), true);
            return;
        }
        // A use during the charge does nothing, so a repeated key press cannot restart the wind-up
        // or skip it.
        if (this.windUp() > 0) {
            if (!this.castComponent.isCharging()) {
                // The look is taken when the charge ends.
                this.animationComponent.start(entityLiving, this.gesture(), this.gestureTicks());
                this.castComponent.startCharging(entityLiving, this.windUp());
                this.gestureStarted(entityLiving);
            }
            return;
        }
        this.take(entityLiving, chosen);
    }

    /**
     * The look is put on before the effect starts, so the first onTick finds it worn and does not
     * end the effect at once.
     */
    private void take(LivingEntity entityLiving, ManeMemory.Face chosen) {
        this.beforeLook(entityLiving);
        ManeLook.put(entityLiving, this.worn(chosen));
        // Base class: its own take animation. A subclass without a wind-up raises its arm here;
        // one with a wind-up already played its gesture when the charge began.
        if (this.isManeOwn()) {
            this.animationComponent.stop(entityLiving);
            this.animationComponent.start(entityLiving, MissingAnimations.MANE_MANE_TAKE, 12);
        } else if (this.windUp() == 0)
            this.animationComponent.start(entityLiving, ModAnimations.RAISE_RIGHT_ARM, 8);
        this.continuousComponent.startContinuity(entityLiving, this.lookTime());
    }

    /** At the end of the wind-up the chosen look is checked again before it is taken. */
    private void onCastEnd(LivingEntity entityLiving, IAbility ability) {
        // The choice, the surroundings or the user's life may have changed during the charge, so
        // every check is made again and the subclass gets a final say through stillMayTake.
        if (!(entityLiving.m_9236_() instanceof ServerLevel) || !entityLiving.m_6084_())
            return;
        ManeMemory.Face chosen = ManeMemory.chosen(entityLiving);
        if (chosen == null || !ManeLook.canWear(chosen) || !ManeLook.hasRoom(entityLiving, chosen)
                || !this.stillMayTake(entityLiving))
            return;
        this.take(entityLiving, chosen);
    }

    /** Whether this is the ability itself and not a subclass. */
    private boolean isManeOwn() {
        // An exact class match, so subclasses never get the base take and drop animations even
        // when they inherit everything else.
        return this.getClass() == ManeManeMemoryAbility.class;
    }

    /** Charge ticks before the look is taken; 0 takes it at once. */
    protected int windUp() { return 0; }
    protected AnimationId<? extends Animation<?, ?>> gesture() { return ModAnimations.RAISE_RIGHT_ARM; }
    protected int gestureTicks() { return 8; }
    protected void gestureStarted(LivingEntity entityLiving) { }
    /** Checked again when the wind-up ends. */
    protected boolean stillMayTake(LivingEntity entityLiving) { return true; }
    /**
     * Passed as the duration to startContinuity; subclasses return their own length.
     */
    protected float lookTime() { return -1; }
    protected float cooldown() { return COOLDOWN; }
    /** The look actually put on for the chosen one. */
    protected ManeMemory.Face worn(ManeMemory.Face chosen) { return chosen; }
    /** Runs just before the look is put on. */
    protected void beforeLook(LivingEntity entityLiving) { }

    /**
     * Runs every tick on the server while the effect is active and only watches for the look
     * disappearing.
     */
    private void onTick(LivingEntity entityLiving, IAbility ability) {
        if (!(entityLiving.m_9236_() instanceof ServerLevel))
            return;
        // The look was taken off elsewhere, e.g. by a blow.
        if (ManeLook.worn(entityLiving) == null)
            this.continuousComponent.stopContinuity(entityLiving);
    }

    private void onEnd(LivingEntity entityLiving, IAbility ability) {
        if (!(entityLiving.m_9236_() instanceof ServerLevel))
            return;
        // ManeLook.off returns early when nothing is worn, so ending after a blow already removed
        // the look only starts the cooldown.
        ManeLook.off(entityLiving);
        this.cooldownComponent.startCooldown(entityLiving, this.cooldown());
    }

    // The mode key only opens the memory screen; the mode itself never changes.
    private static boolean openMemory(LivingEntity entityLiving, IAbility ability, Memory memory) {
        // Only a server player is shown the memory; other users and the client side get nothing.
        if (entityLiving instanceof ServerPlayer player)
            ManeMemory.show(player);
        return false;
    }

    public enum Memory {
        SHUT, OPEN
    }
}

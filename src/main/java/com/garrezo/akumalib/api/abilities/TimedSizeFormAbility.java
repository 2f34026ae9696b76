/*
 * Runs a timed transformation picked from an enum of sizes. A use either stops a running form or,
 * if canTake passes, starts continuity for the chosen size's hold ticks. Continuity's start event
 * records the current mode as the taken size, starts the morph and applies the stats. Its end
 * event undoes those, removes every attribute bonus added through bonus, and starts a cooldown
 * scaled by how much of the hold was used. Bonuses should be added while the form is held, since
 * leave is the only place that removes them.
 */
package com.garrezo.akumalib.api.abilities;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * A big form taken for a while, in one of several sizes (the ability's modes): using it takes the
 * chosen size's form for its hold time, with the form's stats; using it again (or spending it)
 * leaves early. Leaving costs the share of the size's cooldown the form was held, but never less
 * than the least share.
 */
public abstract class TimedSizeFormAbility<S extends Enum<S> & TimedSizeFormAbility.Size> extends Ability {
    /** One size of the form. */
    public interface Size {
        Component displayName();

        /** Ticks the form holds. */
        int hold();

        /**
         * Full cooldown for this size; leave scales it by the share of the hold that was used.
         */
        float cooldown();
    }

    protected final ContinuousComponent continuousComponent;
    protected final MorphComponent morphComponent;
    protected final ChangeStatsComponent statsComponent;
    protected final AltModeComponent<S> modeComponent;
    @Nullable
    private S taken;
    private final List<Attribute> bonuses = new ArrayList<>();

    protected TimedSizeFormAbility(AbilityCore<? extends IAbility> core, Class<S> sizes) {
        super(core);
        // The first enum constant is the starting mode, so the size enum needs at least one
        // constant or this index throws.
        this.modeComponent = new AltModeComponent<>(this, sizes, sizes.getEnumConstants()[0]);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::take)
                .addEndEvent(this::leave);
        this.morphComponent = new MorphComponent(this);
        this.statsComponent = new ChangeStatsComponent(this);
        this.addComponents(this.modeComponent, this.continuousComponent, this.morphComponent, this.statsComponent);
        this.addUseEvent((entity, ability) -> {
            // A second use while in the form stops continuity, which fires leave and so starts the
            // scaled cooldown.
            if (this.continuousComponent.isContinuous()) {
                this.continuousComponent.stopContinuity(entity);
                return;
            }
            Result can = this.canTake(entity, this.getSize());
            if (can.isFail()) {
                // The refusal message goes only to players, shown above the hotbar; other entities
                // fail silently.
                if (entity instanceof Player player && can.getMessage() != null) {
                    player.m_5661_(can.getMessage(), true);
                }
                return;
            }
            // The start event fires take, which reads the current mode again as the taken size.
            this.continuousComponent.startContinuity(entity, this.getSize().hold());
        });
    }

    /** The size chosen now (the one taken, while in the form). */
    public S getSize() {
        // Pinning the taken size means switching modes mid-form does not change which size leave
        // undoes or charges.
        return this.taken != null ? this.taken : this.modeComponent.getCurrentMode();
    }

    public boolean isTaken() {
        return this.continuousComponent.isContinuous();
    }

    protected abstract MorphInfo morphOf(S size);

    protected Result canTake(LivingEntity entity, S size) {
        return Result.success();
    }

    protected void onTaken(LivingEntity entity, S size) {
    }

    protected void onLeft(LivingEntity entity, S size) {
    }

    /** The id the size's extra bonuses are kept under. */
    protected UUID sizeBonusId() {
        // A name-based UUID from the core's registry key, so the same ability gives the same id
        // across restarts.
        return UUID.nameUUIDFromBytes(("akumalib:size_form/" + this.getCore().getRegistryKey()).getBytes(StandardCharsets.UTF_8));
    }

    protected String sizeBonusName() {
        return "Size Form Bonus";
    }

    /** The least share of the size's cooldown that leaving costs. */
    protected float leastCooldownShare() {
        return 0.25F;
    }

    /** Leaves the form now. */
    public void spend(LivingEntity entity) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /** Adds a bonus that lasts while the form is held. */
    protected void bonus(LivingEntity entity, Attribute attribute, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);
        // Attributes the entity lacks are skipped without being listed, so the list indices stay
        // in step with the ids actually added.
        if (instance == null) {
            return;
        }
        // The id mixes the base id, this bonus's index and the attribute's name, so two bonuses on
        // one attribute get distinct ids; removing first keeps a repeated id from clashing with a
        // modifier already present.
        UUID id = UUID.nameUUIDFromBytes((this.sizeBonusId() + "/" + this.bonuses.size() + "/" + attribute.m_22087_())
                .getBytes(StandardCharsets.UTF_8));
        instance.m_22120_(id);
        instance.m_22125_(new AttributeModifier(id, this.sizeBonusName(), amount, operation));
        this.bonuses.add(attribute);
    }

    /** A bigger size's extras: more punch and armour, slower blows and walk. */
    protected void giantBonuses(LivingEntity entity, double punch, double armor, double slowerBlows, double slowerWalk) {
        this.bonus(entity, ModAttributes.PUNCH_DAMAGE.get(), punch, AttributeModifier.Operation.ADDITION);
        this.bonus(entity, Attributes.f_22284_, armor, AttributeModifier.Operation.ADDITION);
        // MULTIPLY_TOTAL scales the final value by one plus the amount, e.g. -0.2 leaves 80%
        // attack speed.
        this.bonus(entity, Attributes.f_22283_, slowerBlows, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.bonus(entity, Attributes.f_22279_, slowerWalk, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private void removeBonuses(LivingEntity entity) {
        for (int i = 0; i < this.bonuses.size(); i++) {
            Attribute attribute = this.bonuses.get(i);
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance != null) {
                // Rebuilds each id from the same index and attribute as bonus did; reordering or
                // removing list entries would miss modifiers.
                instance.m_22120_(UUID.nameUUIDFromBytes((this.sizeBonusId() + "/" + i + "/" + attribute.m_22087_())
                        .getBytes(StandardCharsets.UTF_8)));
            }
        }
        this.bonuses.clear();
    }

    private void take(LivingEntity entity, IAbility ability) {
        // The taken field is still null here, so the mode is read directly.
        S size = this.modeComponent.getCurrentMode();
        this.taken = size;
        this.morphComponent.startMorph(entity, this.morphOf(size));
        this.statsComponent.applyModifiers(entity);
        this.onTaken(entity, size);
    }

    private void leave(LivingEntity entity, IAbility ability) {
        // Read before taken is cleared below, otherwise getSize would fall back to the current
        // mode.
        S size = this.getSize();
        float held = this.continuousComponent.getContinueTime();
        this.morphComponent.stopMorph(entity);
        this.statsComponent.removeModifiers(entity);
        this.removeBonuses(entity);
        this.onLeft(entity, size);
        this.taken = null;
        // With a hold of 200 ticks: leaving after 40 gives share 0.2, raised to the 0.25 floor;
        // after 150 gives 0.75. A hold of zero or less always charges the full cooldown, and the
        // share never exceeds one.
        float share = size.hold() <= 0 ? 1.0F : Math.min(1.0F, held / size.hold());
        this.cooldownComponent.startCooldown(entity, size.cooldown() * Math.max(this.leastCooldownShare(), share));
    }
}

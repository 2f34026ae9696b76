/*
 * Turns the user into the full Seiryu dragon: a morph ability with large stat bonuses, a room
 * check before transforming, and start events that lay out the segmented body, take off, set the
 * dragon flag and multiply max health. End events clear the flag, remove the health modifier, land
 * the flight and forget the body. The room check stores its result in an instance field that grow
 * reads when the form starts, so the check must run before grow for the body to use it. The static
 * healthShare and ensureParts let per-tick event code restore the modifier and the parts.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;
import xyz.pixelatedw.mineminenomi.packets.server.ability.component.SUpdateAbilityComponentPacket;

public class SeiryuFlyPointAbility extends MorphAbility {

    /**
     * Used with MULTIPLY_TOTAL, which multiplies the total by one plus this value, so 0.50 gives
     * +50% max health.
     */
    private static final double HEALTH_SHARE = 0.50;

    private static final Component STAT_HEALTH_SHARE = MissingRegistry.stat("seiryu_health_share", "Max Health in Dragon Form");

    public static final RegistryObject<AbilityCore<SeiryuFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_fly_point",
            "Seiryu Fly Point",
            (key, name) -> {
                var text = AbilityHelper.registerDescriptionText("inomissing", key,
                        ImmutablePair.of("Transforms the user into the azure dragon, a huge flying serpent 30 blocks long with scales that take most blows. It needs room to transform", null));

                // The +50 in the advanced stat line is a literal, so it must be kept in step with
                // HEALTH_SHARE by hand; NPC users choose between forms through the shared FORMS
                // list.
                return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, SeiryuFlyPointAbility::new)
                        .addDescriptionLine(text)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (e, a) ->
                                new AbilityStat.Builder(STAT_HEALTH_SHARE, 50).withSign("+").withUnit(Component.m_237113_("%")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/seiryu_fly_point.png"))
                        .addGoalWrapper((m, i) -> new ZoanForms.Goal<>(m, i, SeiryuHelper.FORMS))
                        .build("inomissing");
            });

    public SeiryuFlyPointAbility(AbilityCore<SeiryuFlyPointAbility> core) {
        super(core);

        // Fails the transformation when there is no room, and stores the room result that grow
        // uses.
        this.addCanUseCheck(this::hasRoom);

        // Additions are applied before MULTIPLY_TOTAL, so base 20 plus this 45 is 65, and the
        // health share then raises it to 97.5.
        MorphStats.on(this.statsComponent, INSTANCE, "Seiryu Fly Point")
                .health(45.0, AttributeModifier.Operation.ADDITION)
                .punch(18.0)
                .armor(26.0).armorToughness(12.0)
                .toughness(16.0)
                .entityReach(REACH).blockReach(REACH)
                .knockbackResistance(1.0)
                .fallResistance(500.0);

        // Transforming lays out the body, takes off and applies the health share; reverting undoes it.
        this.continuousComponent.addStartEvent(this::grow);
        this.continuousComponent.addStartEvent((e, i) -> SeiryuHelper.setDragon(e, true));
        // healthShare returns early when the modifier is already present, so this call and the
        // per-tick call in the events cannot stack it.
        this.continuousComponent.addStartEvent((e, i) -> healthShare(e, true));

        this.continuousComponent.addEndEvent((e, i) -> SeiryuHelper.setDragon(e, false));
        this.continuousComponent.addEndEvent((e, i) -> healthShare(e, false));
        // Landing uses the flight ability's core so the flight started in grow ends with the form.
        this.continuousComponent.addEndEvent((e, i) -> {
            AkumaFlight.land(e, SeiryuFlightAbility.INSTANCE);
            SeiryuBody.forget(e);
        });
    }

    /**
     * Adds or removes the dragon form's max health modifier ({@link #HEALTH_SHARE}, multiplied
     * onto the total) on the server, keeping the current fraction of health.
     */
    public static void healthShare(LivingEntity user, boolean on) {
        // Null when the entity has no max health attribute; only the server changes the modifier.
        AttributeInstance health = user.m_21051_(Attributes.f_22276_);
        if (health == null || user.m_9236_().f_46443_) {
            return;
        }

        // Already in the wanted state, so nothing is added twice and health is not reset.
        if ((health.m_22111_(HEALTH_SHARE_UUID) != null) == on)
            return;

        // Taken before the change so the same proportion is restored after: 40 of 80 is 0.5, and
        // with the modifier max becomes 120, so health is set to 60.
        float fraction = user.m_21223_() / user.m_21233_();

        if (on) {
            health.m_22118_(new AttributeModifier(HEALTH_SHARE_UUID, "Seiryu Fly Point Health Share", HEALTH_SHARE, AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else {
            health.m_22120_(HEALTH_SHARE_UUID);
        }

        // Clamped to at least 1 so a small fraction never leaves the entity at zero health.
        user.m_21153_(Math.max(1F, fraction * user.m_21233_()));
    }

    /**
     * Fixed id so healthShare can find and remove the same modifier it added.
     */
    private static final java.util.UUID HEALTH_SHARE_UUID = java.util.UUID.fromString("5b0f6c2e-7d71-4a8e-9a3c-2f1e7c4d9b14");

    /**
     * Entity and block reach in the dragon form.
     */
    public static final double REACH = 12.0;



    /**
     * Upward speed set as the dragon takes off, with no horizontal motion.
     */
    private static final double TAKE_OFF = 0.9;

    /**
     * Result of SeiryuHelper.room from the last room check, read by grow; null until a check
     * stores one.
     */
    private Vec3 back;

    private Result hasRoom(LivingEntity user, IAbility ability) {
        // Already a dragon: the check passes without measuring and back keeps its old value.
        if (SeiryuHelper.isDragon(user)) {
            return Result.success();
        }

        this.back = SeiryuHelper.room(user);

        // A null room result means there is not enough space, and the transformation fails with
        // that message.
        return this.back != null ? Result.success() : Result.fail(ModI18nAbilities.MESSAGE_NOT_ENOUGH_SPACE);
    }

    private void grow(LivingEntity user, IAbility ability) {
        if (user.m_9236_().f_46443_)
            return;

        // Falls back to BodyChain.behind when no room result was stored.
        BodyChain footprint = SeiryuBody.KIND.layOut(user, this.back != null ? this.back : BodyChain.behind(user));

        addParts(user, footprint);

        // Starts the flight first, then sets motion straight up so the new body lifts clear.
        AkumaFlight.takeOff(user, SeiryuFlightAbility.INSTANCE);
        AbilityHelper.setDeltaMovement(user, 0.0D, TAKE_OFF, 0.0D);
    }

    /**
     * Adds the body parts along the chain when the entity is morphed into the dragon but
     * has no parts.
     */
    public static void ensureParts(LivingEntity user, BodyChain chain) {
        // Parts already exist, so nothing is added; this runs through the body chain's tick in the
        // event hooks.
        if (!BodyChain.partsOf(user).isEmpty())
            return;

        // Null when the entity has no ability capability.
        SeiryuFlyPointAbility ability = AbilityCapability.get(user)
                .map(data -> (SeiryuFlyPointAbility) data.getEquippedAbility(INSTANCE.get()))
                .orElse(null);

        // Only adds parts while actually morphed, so the dragon flag alone does not create them.
        if (ability != null && ability.morphComponent.isMorphed()) {
            ability.addParts(user, chain);
        }
    }

    /**
     * Adds the body parts along the chain and sends the updated morph component to the
     * entity and everyone tracking it.
     */
    private void addParts(LivingEntity user, BodyChain footprint) {
        SeiryuBody.KIND.addParts(user, this.getTransformation(), this.morphComponent, footprint);

        // Sent to trackers and the user so every client sees the morph component with its new
        // parts.
        ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityComponentPacket(user, this, this.morphComponent), user);
    }

    @Override
    public MorphInfo getTransformation() {
        // The dragon morph, the same one the flight ability's form names.
        return MissingMorphs.SEIRYU_DRAGON.get();
    }

}

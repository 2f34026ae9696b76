package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Kaijo: turns the user's own toy under the crosshair back into what it was.
 * The user's other toys are unaffected.
 */
public class KaijoAbility extends GestureCastAbility {

    // ===== STATS =====

    private static final float REACH = 10.0F;

    /** Reach once the user is awakened. */
    private static final float AWAKENED_REACH = 24.0F;

    private static final float COOLDOWN = 100.0F;

    /** The point at which the toy is reverted. */
    private static final int KEY_TICK = 3;

    /** Length of the gesture animation. */
    private static final int POSE_TICKS = 8;

    public static final RegistryObject<AbilityCore<KaijoAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kaijo",
            "Kaijo",
            (name, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", name,
                        ImmutablePair.of("The user turns the toy they are looking at back into what it was. "
                                + "The other toys stay toys.", null));

                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, KaijoAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                Awakened.either(
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.LINE)
                                ))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kaijo.png"))
                        .build("inomissing");
            });

    public KaijoAbility(AbilityCore<KaijoAbility> core) {
        super(core, MissingAnimations.HOBI_KAIJO, POSE_TICKS, KEY_TICK);

        this.addComponents(
                this.animationComponent,
                this.castComponent
        );

        // Refuse to start the gesture when no toy of the user's is in sight.
        this.addCanUseCheck((entity, ability) -> toy(entity) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_any_toy")));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.release(entity);
    }

    // ===== AIM =====

    /**
     * The first toy in the caster's line of sight within reach, and only a toy the caster made.
     */
    @Nullable
    private static LivingEntity toy(LivingEntity caster) {
        // Reach depends on whether the caster is awakened at the moment of the call, so waking up
        // between the check and the key tick widens it.
        return AkumaTargeting.firstInSight(caster, Awakened.pick(caster, REACH, AWAKENED_REACH),
                target -> {
                    // A toy creature counts only when its recorded maker matches the caster's id;
                    // whether it is tamed does not matter here.
                    if (target instanceof ToyEntity dummy) {
                        return caster.m_20148_().equals(dummy.getMaker());
                    }

                    // A toy player qualifies only when flagged as a toy and made by this caster;
                    // players made by others are passed over.
                    return target instanceof Player player
                            && HobiHelper.isToy(player)
                            && caster.m_20148_().equals(HobiHelper.makerOf(player));
                });
    }

    // ===== RELEASE =====

    /**
     * Server side: reverts the toy in sight, or applies a short cooldown when there is none.
     */
    private void release(LivingEntity caster) {
        // Reverting only happens on the server; the client's call does nothing.
        if (caster.m_9236_().m_5776_()) return;

        // A caster who died during the gesture is treated as having no toy in sight and gets the
        // short cooldown.
        LivingEntity toy = caster.m_6084_() ? this.toy(caster) : null;

        if (toy == null) {
            // Nothing to turn back: a short cooldown instead of the full one.
            this.cooldownComponent.startCooldown(caster, COOLDOWN * 0.1F);
            return;
        }

        // The full cooldown starts before the revert, so it is applied even if the revert ends
        // early.
        this.cooldownComponent.startCooldown(caster, COOLDOWN);

        if (toy instanceof ToyEntity dummy) {
            dummy.revert();

        } else if (toy instanceof ServerPlayer doll) {
            HobiHelper.revertPlayer(doll);
        }

        // The sound plays at the toy's position, which is taken after the revert.
        caster.m_9236_().m_5594_(null, toy.m_20183_(), SoundEvents.f_11794_, SoundSource.PLAYERS, 1.2F, 1.2F);
    }
}

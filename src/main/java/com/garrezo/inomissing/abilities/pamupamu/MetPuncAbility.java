/*
 * Registers a self-centred burst ability and gives it a head-slot use check, a delayed blast and
 * an AI trigger. Using it starts the pose animation and the cooldown at once, then hands a
 * callback to PamuHelper.atKeyMoment for the BURST moment. That callback reads the head slot
 * again, sprays particles textured with the worn item from the server level, and calls
 * PamuHelper.burst at the user's eyes. RADIUS sizes the blast, the range tooltip and the AI's
 * trigger distance alike, so changing it moves all three together.
 */
package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Met Punc. Inflates the helmet the user wears and bursts it into shrapnel
 * all around them. Can't be used without something on the head.
 */
public class MetPuncAbility extends Ability {

    /**
     * Shared by the burst, the AOE tooltip and the goal's max distance, so the AI only fires when
     * a target can actually be hit.
     */
    private static final float RADIUS = 3.5F;
    /**
     * The burst gets this raw value; only the tooltip shows it run through
     * AkumaAbilityHelper.scaledDamage.
     */
    private static final float DAMAGE = 14f;
    /**
     * 10 * 20 = 200 ticks, ten seconds at the standard 20 ticks per second.
     */
    private static final float COOLDOWN = 10 * 20;

    public static final RegistryObject<AbilityCore<MetPuncAbility>> INSTANCE = MissingRegistry.registerAbility("met_punc",
            "Met Punc",
            (abilityId, abilityName) -> {
                Component[] descriptionLine = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Makes the user's helmet inflate and explode into shrapnel all around them. The user needs to wear something on their head", null));

                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, MetPuncAbility::new)
                        .addDescriptionLine(descriptionLine)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        // used when a target is within the blast radius
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                                new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(RADIUS)))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/met_punc.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .build("inomissing");
            });

    /** The slam sits on its key frame — no shrapnel until the dome has split. */
    private static final int POSE_TICKS = 16;
    /**
     * Delay passed to atKeyMoment; at 9 it falls inside the 16-tick pose started with the
     * animation.
     */
    private static final int BURST = 9;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MetPuncAbility(AbilityCore<MetPuncAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // Runs before the use event; an empty head slot fails with the needs_helmet translation
        // key and the ability is not used.
        this.addCanUseCheck(MetPuncAbility::wearsHelmet);
        this.addUseEvent(this::onUseEvent);
    }

    private static Result wearsHelmet(LivingEntity entity, IAbility ability) {
        // Any non-empty head item passes, not only armour helmets.
        return entity.m_6844_(EquipmentSlot.HEAD).m_41619_()
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_helmet"))
                : Result.success();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The cooldown below is started right after this, not when the burst lands, so it runs
        // even if the burst is later skipped.
        this.animationComponent.start(entity, MissingAnimations.MET_PUNC, POSE_TICKS);

        // the helmet is read again at the burst: no helmet by then, no blast
        PamuHelper.atKeyMoment(entity, BURST, () -> {
            ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
            if (helmet.m_41619_()) return;

            if (entity.m_9236_() instanceof ServerLevel level) {
                // The particle carries the worn stack so the 24 fragments show its texture, spread
                // 0.4 by 0.3 by 0.4 around eye height with speed 0.35.
                level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, helmet),
                        entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 24, 0.4, 0.3, 0.4, 0.35);
            }

            // Passing the user as both first arguments and the eye position as centre puts the
            // blast at head level, where the shrapnel appears.
            PamuHelper.burst(entity, entity, this.getCore(), entity.m_146892_(), RADIUS, DAMAGE);
        });

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

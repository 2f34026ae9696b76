/*
 * Implements a toggled devil-fruit buff on a ContinuousComponent whose start and end events apply
 * and remove two MULTIPLY_TOTAL attribute modifiers held by a ChangeStatsComponent. Players may
 * use it at any time; other entities may only start it under the fire conditions in the can-use
 * check, and they then hold it for NPC_HOLD. onStart also plays a pose animation, particles and a
 * sound on the server. onEnd starts the cooldown, so the cooldown counts from when the buff ends.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class BokarinAbility extends Ability {

    /**
     * This public strength value appears in the advanced tooltip as the 'Fire That Burns Through'
     * stat; in this class it is only displayed.
     */
    public static final float INCINERATING = 20.0f;
    /**
     * With MULTIPLY_TOTAL the final attribute value is multiplied by 1 + amount, so -0.20 leaves
     * 80%: for example, 0.1 becomes 0.08.
     */
    private static final double SLOWER = -0.20;

    private static final float COOLDOWN = 100.0f;
    /**
     * The length passed to startContinuity when a non-player activates the ability.
     */
    private static final int NPC_HOLD  = 600;

    private static final Component STAT_BURNS = MissingRegistry.stat("mori_bokarin_burns", "Fire That Burns Through");

    public static final RegistryObject<AbilityCore<BokarinAbility>> INSTANCE = MissingRegistry.registerAbility("bokarin", "Bokarin",
            (name, displayName) -> new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, BokarinAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("The user fills their wood with water so fire doesn't deal extra damage to them anymore, except for very strong fire attacks. The user moves and attacks slower while active.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChangeStatsComponent.getTooltip(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_BURNS, INCINERATING).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bokarin.png"))
                    .build("inomissing"));

    /**
     * Each modifier has a fixed UUID so it keeps the same identity between apply and remove; both
     * use SLOWER, so the two attributes drop by the same fraction.
     */
    private static final AbilityAttributeModifier HEAVY_WALK = new AbilityAttributeModifier(
            UUID.fromString("3b7e5a90-6c1d-4f28-8e4b-9a2d7c5f1e06"),
            INSTANCE, "Bokarin Speed Modifier", SLOWER, AttributeModifier.Operation.MULTIPLY_TOTAL);
    private static final AbilityAttributeModifier HEAVY_BLOWS = new AbilityAttributeModifier(
            UUID.fromString("d4a81c37-9e52-4b6f-a073-5f8e2b9c4d15"),
            INSTANCE, "Bokarin Attack Speed Modifier", SLOWER, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private static final int POSE_TICKS = 12;

    public BokarinAbility(AbilityCore<BokarinAbility> core) {
        super(core);
        // The predicates tie both modifiers to isContinuous, so they count only while the ability
        // is running.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, HEAVY_WALK, (e) -> this.continuousComponent.isContinuous());
        this.statsComponent.addAttributeModifier(Attributes.f_22283_, HEAVY_BLOWS, (e) -> this.continuousComponent.isContinuous());

        addComponents(continuousComponent, statsComponent, animationComponent);

        // Non-player users only activate it while burning or after being hurt by fire
        addCanUseCheck((entity, ability) -> entity instanceof Player
                || continuousComponent.isContinuous()
                || entity.m_6060_()
                || (entity.m_21225_() != null && MoriHelper.isFire(entity.m_21225_())
        )
                ? Result.success() : Result.fail(null));

        // Players, and any entity already running it, go through triggerContinuity; a non-player
        // starting fresh gets startContinuity with NPC_HOLD. The can-use check lets any running
        // user through even after the fire conditions are gone, and a failed check carries a null
        // message.
        addUseEvent((entity, ability) -> {
            if (entity instanceof Player || continuousComponent.isContinuous())
                continuousComponent.triggerContinuity(entity);
            else
                continuousComponent.startContinuity(entity, NPC_HOLD);
        });
    }

    /**
     * A static query that hands this ability's registered core to Techniques.isRunning, so callers
     * need no reference to the ability instance.
     */
    public static boolean isOn(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The modifiers are applied before the ServerLevel check, so this step runs on both sides,
        // while the animation, particles and sound below run only on the server.
        statsComponent.applyModifiers(entity);

        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        animationComponent.start(entity, MissingAnimations.MORI_BOKARIN, POSE_TICKS);

        // Spawns 30 particles centred at 0.6 of the entity's m_20206_ height, spread by half its
        // m_20205_ width horizontally and by 0.3 of its height vertically, with speed 0.10.
        level.m_8767_(ParticleTypes.f_123769_,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6,
                entity.m_20189_(), 30,
                entity.m_20205_() * 0.5, entity.m_20206_() * 0.3, entity.m_20205_() * 0.5,
                0.10);
        // The sound plays at the entity's block position under the players source, with volume 1.0
        // and pitch 0.7.
        level.m_5594_(null, entity.m_20183_(),
                SoundEvents.f_11781_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The cooldown starts here rather than on use, so it begins only when the continuity ends,
        // not when the buff is switched on.
        statsComponent.removeModifiers(entity);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

/*
 * Defines a melee ability in which the user's hand morphs into a drill, winds up and then strikes
 * the nearest fightable entity in front of them. The WindUpStrikeAbility base receives the hold,
 * wind-up and cooldown values and calls onStart, strike and onEnd. onStart begins the morph,
 * animation and sound, strike does the hit, and onEnd undoes the morph and animation. A landed hit
 * shoves the target along the user's facing and applies NokoHelper's spore effect, and mobs use
 * the ability through a close-melee goal.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class SpinDrillAbility extends WindUpStrikeAbility {

    /**
     * Distance handed to AkumaAim.ahead when strike picks its target.
     */
    private static final double REACH = 3.2;
    public static final int WINDUP = 6;
    /**
     * Given both to the base class as the hold length and to the animation as its duration, so the
     * two stay in step.
     */
    private static final int HOLD = 16;
    /**
     * Base damage. The tooltip and the hit both pass it through AkumaAbilityHelper.scaledDamage,
     * so the shown and dealt numbers come from the same value.
     */
    private static final float DAMAGE = 12.0F;
    /**
     * Duration handed to NokoHelper.spore for a target that was hit.
     */
    private static final int SPORE_TICKS = 100;
    private static final float COOLDOWN = 140.0F;

    public static final RegistryObject<AbilityCore<SpinDrillAbility>> INSTANCE = MissingRegistry.registerAbility(
            "spin_drill", "Spin Drill", (id, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user's hand becomes a drill that pierces the enemy in "
                                + "front of them and fills the wound with poisonous spores", null));
                return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, SpinDrillAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/spin_drill.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability)
                                .setActivationDistance(3.5F))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SpinDrillAbility(AbilityCore<SpinDrillAbility> core) {
        // The base class takes HOLD, WINDUP and COOLDOWN in that order. continuousComponent,
        // registered below, is inherited from it, since it is not declared here.
        super(core, HOLD, WINDUP, COOLDOWN);
        this.addComponents(this.animationComponent, this.morphComponent, this.dealDamageComponent,
                this.continuousComponent);
        this.addCanUseCheck(NokoHelper.unburnt());
    }

    @Override
    protected void onStart(LivingEntity entity) {
        this.morphComponent.startMorph(entity, MissingMorphs.NOKO_DRILL.get());
        this.animationComponent.start(entity, MissingAnimations.SPIN_DRILL, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_,
                SoundSource.PLAYERS, 1.0F, 1.5F);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Reports true unconditionally, whatever morph is active.
        return true;
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel world) {
        // The facing is read before the hit, so the shove uses the direction the user had when
        // striking.
        Vec3 dir = AkumaAim.facing(entity);
        LivingEntity target = this.inFront(entity);
        // Knockback and spores follow only when hurtBurst reports true. A missing target or a
        // failed hit still falls through to the swing and sound below.
        if (target != null && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            AkumaMotion.shoveAlong(target, dir, 0.8, 0.25);
            NokoHelper.spore(target, entity, SPORE_TICKS, 0);
        }
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.9F, 0.7F);
    }

    @Nullable
    private LivingEntity inFront(LivingEntity entity) {
        // Candidates ahead within REACH are kept only if AkumaAim.mayFight allows them and they
        // pass the entity's m_142582_ check. The one with the smallest m_20280_ value wins, and
        // null is returned when none remain.
        return AkumaAim.ahead(entity, REACH, 0.2, this.getCore()).stream()
                .filter(e -> AkumaAim.mayFight(entity, e, this.getCore()) && entity.m_142582_(e))
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                .orElse(null);
    }

    @Override
    protected void onEnd(LivingEntity entity) {
        // Stops both the morph and the animation started in onStart, so the user leaves the drill
        // form when the ability ends.
        this.morphComponent.stopMorph(entity);
        this.animationComponent.stop(entity);
    }

}

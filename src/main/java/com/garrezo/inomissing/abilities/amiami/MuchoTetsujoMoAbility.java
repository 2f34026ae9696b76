/*
 * Implements an ability that traps one enemy in an iron cage. Each use must first pass canCage: an
 * iron check, then a fightable entity in sight within REACH. onUseEvent then takes the iron,
 * starts the throw animation and starts a short charge. When the charge ends, onThrow starts the
 * cooldown, looks for the target again and spawns an IronCageEntity. The cage launches from both
 * of the user's hands, which the static hand helper computes.
 */
package com.garrezo.inomissing.abilities.amiami;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.IronCageEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Mucho Tetsujo Mo — the user eats an iron ingot and traps the targeted enemy
 * in an iron cage that damages it while it shrinks.
 */
public class MuchoTetsujoMoAbility extends Ability {

    /**
     * Used both for targeting and for the NPC goal's maximum distance, so players and NPCs reach
     * equally far.
     */
    private static final float REACH = 16;

    /**
     * Passed to the cage as its first damage value, next to the squeeze damage.
     */
    private static final float CLOSE_DAMAGE = 3;

    private static final float SQUEEZE_DAMAGE = 2.25F;

    /**
     * Evaluates to 300 and is passed unchanged to both the tooltip and startCooldown.
     */
    private static final float COOLDOWN = 5F * 60F;

    private static final int ANIMATION_TICKS = 9;

    /**
     * Charge length, so the cage spawns two ticks after use, well before the 9-tick throw
     * animation ends.
     */
    private static final int CAGE_TICK = 2;

    /**
     * The builder lambda receives the registered ability and display names and returns the
     * finished core. The tooltip figures (12 scaled damage, 60 continuous) are fixed here and are
     * not computed from CLOSE_DAMAGE or SQUEEZE_DAMAGE.
     */
    public static final RegistryObject<AbilityCore<MuchoTetsujoMoAbility>> INSTANCE = MissingRegistry.registerAbility("mucho_tetsujo_mo", "Mucho Tetsujo Mo", (abilityName, descriptionName) -> {
        Component[] descriptions = AbilityHelper.registerDescriptionText("inomissing", abilityName, ImmutablePair.of("The user eats an iron ingot and creates an iron cage around the enemy they are looking at, the cage holds the enemy and deals damage while it shrinks.", null));

        return new AbilityCore.Builder<MuchoTetsujoMoAbility>(abilityName, descriptionName, AbilityCategory.DEVIL_FRUITS, MuchoTetsujoMoAbility::new)
                .addDescriptionLine(descriptions)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(12F)),
                        ContinuousComponent.getTooltip(60),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mucho_tetsujo_mo.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceElement(SourceElement.METAL)
                .addGoalWrapper((entity, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal<>(entity, core).setMaxDistance(REACH))
                .build("inomissing");
    });

    /**
     * The charge component's end event is what triggers onThrow, so the whole cage spawn hangs on
     * the charge finishing.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addEndEvent(this::onThrow);

    public MuchoTetsujoMoAbility(AbilityCore<MuchoTetsujoMoAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.chargeComponent);
        // Can-use checks run before the use event, so onUseEvent normally starts with iron present
        // and a target visible.
        this.addCanUseCheck(MuchoTetsujoMoAbility::canCage);
        this.addUseEvent(this::onUseEvent);
    }

    /** The first entity in the user's sight within reach that the user may fight. */
    private static LivingEntity target(LivingEntity entity) {
        // Each call scans the user's sight again, and it is called from canCage, onUseEvent and
        // onThrow. The entity found at throw time can therefore differ from the one checked at
        // use.
        return AkumaTargeting.firstInSight(entity, REACH, other -> AkumaAim.mayFight(entity, other, INSTANCE.get()));
    }

    /** Usable only with iron at hand and a target in sight. */
    private static Result canCage(LivingEntity entity, IAbility ability) {
        // The material check comes first, and its failure result, with its own message, is
        // returned unchanged. The target message appears only when iron is present.
        Result hasMaterial = NetMaterial.IRON.check(entity);
        if (hasMaterial.isFail())
            return hasMaterial;
        return target(entity) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Guards against a second use while charging, which would otherwise take another ingot and
        // restart the charge.
        if (this.chargeComponent.isCharging())
            return;
        LivingEntity target = target(entity);
        if (target == null)
            return;

        // The iron is taken at use time, before the charge. If the target is gone when the charge
        // ends, the iron is still spent. Under NetMaterial's rules, non-players and instant-build
        // players lose nothing.
        NetMaterial.IRON.consume(entity);

        this.animationComponent.start(entity, MissingAnimations.AMI_TETSUJO_THROW, ANIMATION_TICKS);
        // Charge ticks (2) are far shorter than the animation (9), so the cage appears early in
        // the throw motion.
        this.chargeComponent.startCharging(entity, CAGE_TICK);
    }

    private void onThrow(LivingEntity entity, IAbility ability) {
        // The cooldown starts before the alive and target checks, so it applies even when no cage
        // is spawned.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        LivingEntity target = target(entity);
        // Returns without spawning when the user is no longer alive or no fightable entity is in
        // sight any more.
        if (!entity.m_6084_() || target == null)
            return;

        IronCageEntity cage = new IronCageEntity(
                MissingProjectiles.IRON_CAGE.get(), entity.m_9236_(), target, entity,
                this.getCore(), CLOSE_DAMAGE, SQUEEZE_DAMAGE);
        // Both hand positions and the target are passed to thrownFrom, and its result is what gets
        // added to the world.
        entity.m_9236_().m_7967_(cage.thrownFrom(hand(entity, true), hand(entity, false), target));

        // The sound is played at the target's block position, not at the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_11669_, SoundSource.PLAYERS, 0.6F, 1.4F);
    }

    /** World position of the user's right or left hand, scaled with the user's size. */
    static Vec3 hand(LivingEntity entity, boolean rightHand) {
        // Every offset below is multiplied by the user's size scale, so larger users throw from
        // proportionally higher and wider points.
        float scale = SizeScale.get(entity);
        // Built from yaw only with zero pitch, so the forward vector stays horizontal whatever the
        // user's head tilt.
        Vec3 look = Vec3.m_82498_(0, entity.m_146908_());
        // Rotating (x, 0, z) to (-z, 0, x) gives the horizontal perpendicular; the sign flips it
        // for the other hand.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82490_(rightHand ? 1 : -1);
        // Example: at scale 2 the point is 2.5 up from the feet, 0.6 forward and 0.9 to the side.
        return entity.m_20182_()
                .m_82520_(0, 1.25D * scale, 0)
                .m_82549_(look.m_82490_(0.3D * scale))
                .m_82549_(right.m_82490_(0.45D * scale));
    }

}

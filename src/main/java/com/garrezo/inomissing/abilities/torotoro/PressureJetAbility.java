/*
 * Runs a held liquid jet along the user's line of sight. A use press either starts a continuous
 * phase lasting HOLD ticks or ends one that is already running. Each server tick of that phase
 * traces the jet up to the first solid block, damages every valid target whose widened hitbox
 * crosses that segment, and draws particles and sound. The end event, reached by timeout or by a
 * stop, halts the arm animation and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Pressure Jet. A thin, continuous jet of liquid aimed where the user looks.
 * Unlike Liquid Blast, it does not push: it strikes every enemy along the line
 * it sweeps.
 */
public class PressureJetAbility extends Ability {

    /**
     * Length of the jet in ticks: 20 * 2 = 40.
     */
    private static final float HOLD = 20f * 2f;
    private static final double REACH = 14d;
    private static final float DAMAGE = 4f;
    /**
     * Padding added to each target's hitbox before it is tested against the jet line, so a target
     * whose box is up to 0.35 blocks off the line is still hit.
     */
    private static final double THICK = 0.35;
    private static final float COOLDOWN = 280f;

    /**
     * The same core is passed to the damage source and the fight check in onTick, so hits are
     * credited to this ability.
     */
    public static final RegistryObject<AbilityCore<PressureJetAbility>> INSTANCE =
            MissingRegistry.registerAbility("pressure_jet", "Pressure Jet",
                    (key, name) -> {
                        var desc = AbilityHelper.registerDescriptionText("inomissing", key,
                                ImmutablePair.of("The user shoots a thin jet of liquid under pressure that follows where the user is looking. It goes through enemies and keeps hitting all those on its line, without pushing them", null),
                                ImmutablePair.of("Use the ability again to stop the jet", null)
                        );
                        return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, PressureJetAbility::new)
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(
                                        AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ContinuousComponent.getTooltip(HOLD),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                        AkumaSourceTooltip.iconless()
                                )
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/pressure_jet.png"))
                                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob,
                                        (AbilityCore<PressureJetAbility>) core).setActivationDistance((float) REACH))
                                .build("inomissing");
                    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The tick and end handlers are attached once here, so each use only starts or stops the
     * phase.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public PressureJetAbility(AbilityCore<PressureJetAbility> core) {
        super(core);
        this.addComponents(animationComponent, continuousComponent);
        // While the jet is running the check always passes, so a second press reaches onUseEvent
        // and stops it; otherwise ToroHelper.free decides whether it may start.
        this.addCanUseCheck((e, a) -> continuousComponent.isContinuous() ? Result.success() : ToroHelper.free(e, a));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Second press stops the jet early.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // The animation below is given the same HOLD length so the pointing pose lasts as long as
        // the jet.
        continuousComponent.startContinuity(entity, HOLD);
        animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, (int) HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12278_,
                SoundSource.PLAYERS, 1.2f, 1.8f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Tracing, damage and particles run only on the server; the client side returns at once.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Being frozen or in pool form ends the jet early.
        if (ToroHelper.isFrozen(entity) || ToroHelper.isPool(entity)) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        Vec3 look = entity.m_20154_();
        Vec3 from = entity.m_146892_();
        // The far end of the jet, REACH blocks along the look direction from the start point.
        Vec3 to = from.m_82549_(look.m_82490_(REACH));

        // Stop the sweep at the first solid block the jet hits.
        HitResult block = serverLevel.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity));
        // If nothing solid was hit, the jet keeps its full length.
        Vec3 end = block.m_6662_() == HitResult.Type.MISS ? to : block.m_82450_();

        // Strike every fair-game enemy within the jet segment's reach.
        var box = new AABB(from, end).m_82400_(1d);
        for (LivingEntity victim : serverLevel.m_6443_(LivingEntity.class, box,
                v -> v.m_20191_().m_82400_(THICK).m_82371_(from, end).isPresent()
                        && AkumaAim.mayFight(entity, v, (AbilityCore) INSTANCE.get()))) {
            // Motion is saved before the hit and put back after it, so the damage does not push
            // the target, as the description promises.
            Vec3 motion = victim.m_20184_();
            if (victim.m_6469_(TechniqueSource.of(entity, (AbilityCore) INSTANCE.get()), AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Reset after each landed hit so the hit on the next tick is not blocked.
                victim.f_19802_ = 0;
                victim.m_20256_(motion);
                ToroHelper.splash(serverLevel, victim.m_20182_().m_82520_(0, victim.m_20206_() * 0.6, 0), 6, 0.25);
            }
        }

        // Particle column from the muzzle to the impact point.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_);
        // When looking straight up or down, right is (0, 0, 0) and its squared length is below
        // 1.0E-4, so the zero vector is used instead of normalizing a zero vector.
        Vec3 muzzle = from.m_82549_(look.m_82490_(0.7)).m_82520_(0, -0.3, 0)
                .m_82549_(right.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : right.m_82541_().m_82490_(0.3));
        ToroHelper.jet(serverLevel, muzzle, end);
        // The impact splash is shown only where the jet met a block.
        if (block.m_6662_() != HitResult.Type.MISS) {
            ToroHelper.splash(serverLevel, end, 3, 0.15);
        }

        // With the continue time cast to int, the sound plays at times 0, 5, 10 and so on, about
        // eight times over a 40-tick jet.
        if ((int) continuousComponent.getContinueTime() % 5 == 0) {
            serverLevel.m_5594_(null, BlockPos.m_274446_(muzzle), SoundEvents.f_11917_,
                    SoundSource.PLAYERS, 0.9f, 1.7f);
        }
    }

    /**
     * Runs both when the jet times out and when it is stopped early, so the 280-tick cooldown
     * begins either way.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        animationComponent.stop(entity);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
